package com.pelvitec.two.zero.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The login screen's messages from its pages: {@code what} is the page to show (1 login, 2 phone
 * sign-up, 3 password reset, 4 WeChat, 5 terms), {@code obj} its argument.
 */
class LoginHandler extends Handler {

    private final LoginRegisterActivity activity;

    LoginHandler(LoginRegisterActivity activity) {
        // Bound to the main looper, so switchPage runs on the main thread whichever thread sends
        // the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null obj becomes "" rather than String.valueOf's "null".
        activity.switchPage(msg.what, msg.obj == null ? "" : String.valueOf(msg.obj));
    }
}
