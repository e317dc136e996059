/*
 * Static helpers for older screens. The token, user id and user info getters forward to the
 * AccountManager singleton, the keyboard methods go through the InputMethodManager, the status-bar
 * method toggles one flag on the decor view, and formatDate renders a millisecond time.
 */
package com.pelvitec.two.zero.yun.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the 1.x screens: the login state, the keyboard, the status bar and dates.
 */
public class AppUtils {

    /**
     * Returns "" rather than null when nobody is logged in or the preferences cannot be read yet.
     */
    public static String getToken() {
        return AccountManager.getInstance().getToken();
    }

    public static String getUserId() {
        return AccountManager.getInstance().getUserId();
    }

    public static String getUserInfo() {
        return AccountManager.getInstance().getUserInfo();
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Light mode draws dark status-bar icons (API 23 and up). */
    public static void setStatusBarMode(Activity activity, boolean lightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // The current flags are read first so that only the light-status-bar bit changes and
            // the other UI flags are kept.
            int flags = decor.getSystemUiVisibility();
            if (lightMode) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /** A time in milliseconds as yyyy-MM-dd. */
    public static String formatDate(Long time) {
        // A new formatter is made on each call, so no SimpleDateFormat is shared between threads.
        // A null time throws when it is unboxed.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
