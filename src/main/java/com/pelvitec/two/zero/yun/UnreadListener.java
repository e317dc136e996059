package com.pelvitec.two.zero.yun;

import org.json.JSONObject;

import io.socket.emitter.Emitter;

/**
 * The unread counts, one per message type ({@link MainActivity#tabNames}): the followed works'
 * count goes to the index tab, the talk, discuss, like and system counts to the message tab.
 */
class UnreadListener implements Emitter.Listener {

    private final MainActivity activity;

    UnreadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        // Socket events with no payload, or a payload that is not a JSON object, are ignored and
        // the previous counts stay.
        if (args.length == 0 || !(args[0] instanceof JSONObject)) {
            return;
        }
        final JSONObject counts = (JSONObject) args[0];
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // optInt gives 0 for a missing key, so an absent message type counts as nothing
                // unread.
                activity.unreadIndex = counts.optInt(activity.tabNames[0]);
                int messages = 0;
                for (int i = 1; i < activity.tabNames.length; i++) {
                    messages += counts.optInt(activity.tabNames[i]);
                }
                activity.unreadMessage = messages;
                // This event does not carry unreadSetting; the total adds whatever value it holds
                // now.
                activity.unreadTotal = activity.unreadIndex + activity.unreadMessage + activity.unreadSetting;
            }
        });
    }
}
