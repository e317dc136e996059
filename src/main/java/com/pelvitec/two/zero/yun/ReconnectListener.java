package com.pelvitec.two.zero.yun;

import android.util.Log;

import io.socket.emitter.Emitter;

/** The socket is back after a break; the member authenticates again. */
class ReconnectListener implements Emitter.Listener {

    private final MainActivity activity;

    ReconnectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        Log.d("MainActivity", "socket: Reconnect" + (args.length > 0 ? " " + args[0] : ""));
        // Sends auth again exactly as on a fresh connect. ConnectListener ignores the empty
        // arguments.
        new ConnectListener(activity).call();
    }
}
