package com.pelvitec.two.zero.yun;

import org.json.JSONObject;

import io.socket.emitter.Emitter;

/** A new message arrived on the socket: the count of its tab goes up by one. */
class MessageListener implements Emitter.Listener {

    private final MainActivity activity;

    MessageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        // A missing or non-JSON argument gives type "", which counts as a message.
        final String type = args.length > 0 && args[0] instanceof JSONObject ? ((JSONObject) args[0]).optString("type") : "";
        // The counts are changed only on the UI thread, not the socket's.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.tabNames[0].equals(type)) {
                    activity.unreadIndex++;
                } else {
                    activity.unreadMessage++;
                }
                // The total goes up for either tab. No view is redrawn here.
                activity.unreadTotal++;
            }
        });
    }
}
