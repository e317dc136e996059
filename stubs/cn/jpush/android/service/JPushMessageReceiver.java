package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

/**
 * Stand-in for the JPush SDK's JPushMessageReceiver, which turns the push service's broadcasts into callbacks.
 * The push service is not part of this build (see JPushInterface), so no such broadcast arrives.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    /**
     * Unlike the SDK's, dispatches no broadcast to callbacks.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
