package com.bytedance.sdk.open.douyin;

/** Stand-in for the Douyin OpenSDK's DouYinOpenConfig: the app's client key at Douyin. */
public class DouYinOpenConfig {
    public final String clientKey;

    public DouYinOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
