package com.melsatra.insta360.basemedia;

/**
 * Pref SDK 事件监听器
 */
public interface PrefSdkEventListener {
}
