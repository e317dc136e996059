package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu Mobile Stat (com.baidu.mobstat:mtj-sdk). The served 4.0.7.6 jar has no
 * init(Context, String, String), which the app calls, and the statistics it sends to Baidu are a service that is
 * not part of this build. It keeps the settings the app makes and sends nothing.
 */
public final class StatService {
    private static String appKey;
    private static String appChannel;
    private static boolean authorized;

    private StatService() {
    }

    public static void init(Context context, String appKey, String channel) {
        StatService.appKey = appKey;
        appChannel = channel;
    }

    /** Whether the user has agreed to statistics; until then nothing may be collected. */
    public static void setAuthorizedState(Context context, boolean authorizedState) {
        authorized = authorizedState;
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannelWithCode) {
        appChannel = channel;
    }

    /**
     * Empty here; Baidu's SDK starts collecting and sending statistics.
     */
    public static void start(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static synchronized void onPageStart(Context context, String pageName) {
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
    }
}
