package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush (Jiguang push) SDK's JPushInterface. Push is a service that is not part of this build:
 * nothing registers with a push server, so no push broadcast and no alias result ever arrive. The broadcast
 * names are the SDK's, so the app's receivers match real JPush intents.
 */
public final class JPushInterface {
    private static final String TAG = "JPushInterface";

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    /**
     * Unlike the SDK's init, which starts the push service, this only logs, and only in debug
     * mode.
     */
    public static void init(Context context) {
        log("init: the push service is not available in this build");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        log("setAlias(" + sequence + ", " + alias + ") not sent: the push service is not available in this build");
    }

    public static void deleteAlias(Context context, int sequence) {
        log("deleteAlias(" + sequence + ") not sent: the push service is not available in this build");
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
