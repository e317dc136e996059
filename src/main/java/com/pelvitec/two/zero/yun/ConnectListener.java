package com.pelvitec.two.zero.yun;

import android.util.Log;

import com.tools.AccountUtils;

import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

/** The message socket is connected: the member authenticates with the login's token. */
class ConnectListener implements Emitter.Listener {

    private final MainActivity activity;

    ConnectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        JSONObject auth = new JSONObject();
        try {
            // Both values are read through MainActivity.appContext, not this activity.
            auth.put("member_id", AccountUtils.getMemberId(MainActivity.appContext));
            auth.put("token", AccountUtils.getToken(MainActivity.appContext));
        } catch (JSONException e) {
            Log.e("MainActivity", "auth", e);
            return;
        }
        // ReconnectListener also calls this with no arguments, which is fine since the arguments
        // are not read.
        activity.socket.emit("auth", auth);
    }
}
