package com.pelvitec.two.zero.yun;

import android.util.Log;

import io.socket.emitter.Emitter;

/** The socket is gone (logout or network); counts stay as they were. */
class DisconnectListener implements Emitter.Listener {

    private final MainActivity activity;

    DisconnectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        // The length check lets the listener be called with no arguments. The unread counts are
        // left unchanged.
        Log.d("MainActivity", "socket: Disconnect" + (args.length > 0 ? " " + args[0] : ""));
    }
}
