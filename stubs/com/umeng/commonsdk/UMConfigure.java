package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for UMeng's common SDK (com.umeng.umsdk:common). The served 9.8.9 AAR cannot be loaded under
 * Robolectric (its UMConfigure fails bytecode verification: "Expecting a stackmap frame"), and its work, device
 * statistics sent to UMeng's servers, is a service that is not part of this build. It keeps the app key and
 * channel the app configures and sends nothing.
 */
public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;

    private UMConfigure() {
    }

    /** Before privacy consent: only remembers the key and channel. */
    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    /** After privacy consent. */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        preInit(context, appKey, channel);
    }
}
