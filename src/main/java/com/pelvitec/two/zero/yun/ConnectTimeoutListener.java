package com.pelvitec.two.zero.yun;

import android.util.Log;

import io.socket.emitter.Emitter;

/** The socket could not connect in time; socket.io tries again by itself. */
class ConnectTimeoutListener implements Emitter.Listener {

    private final MainActivity activity;

    ConnectTimeoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        // The length check lets the listener be called with no arguments.
        Log.d("MainActivity", "socket: ConnectTimeout" + (args.length > 0 ? " " + args[0] : ""));
    }
}
