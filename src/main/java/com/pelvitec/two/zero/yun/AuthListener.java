package com.pelvitec.two.zero.yun;

import io.socket.emitter.Emitter;

/** The socket accepted the login: the unread counts are asked for. */
class AuthListener implements Emitter.Listener {

    private final MainActivity activity;

    AuthListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        // The auth answer's arguments are not read. Any call asks for the unread counts.
        activity.socket.emit("unReadMessages");
    }
}
