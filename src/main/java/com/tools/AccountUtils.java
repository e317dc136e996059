package com.tools;

import android.content.Context;

import com.pelvitec.two.zero.yun.util.AccountManager;

/**
 * The login of the first app version's screens; it is the app's one account
 * ({@link AccountManager}).
 */
public class AccountUtils {

    /** The logged-in member's id, "" when logged out (the login is the application's, not the context's). */
    public static String getMemberId(Context context) {
        return AccountManager.getInstance().getUserId();
    }
}
