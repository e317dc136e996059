/*
 * Receives the results of JPush alias operations and retries those that fail with error code 6002
 * after a delay. A result without an alias means a delete, which is retried after 20 seconds;
 * otherwise the alias is set again after 60 seconds. Retries go through a Handler whose
 * handleMessage calls JPushInterface with the context saved from the latest result. That context
 * must be stored before any message is posted.
 */
package com.pelvitec.two.zero.yun.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class JPushAliasReceiver extends JPushMessageReceiver {
    private static final String TAG = JPushAliasReceiver.class.getSimpleName();
    private Context context;

    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_DELETE_ALIAS = 1002;

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the receiver.
     */
    private final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // The original sequence is carried in arg1 and the alias string in obj.
                    JPushInterface.setAlias(context, msg.arg1, (String) msg.obj);
                    break;
                case MSG_DELETE_ALIAS:
                    Log.d(TAG, "Delete alias in handler.");
                    // In the delete branch obj holds the boxed sequence passed to obtainMessage,
                    // unboxed back to int here.
                    JPushInterface.deleteAlias(context, (int)msg.obj);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
                    break;
            }
        }
    };

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);

        // Stored for the delayed handler calls, which run after this callback has returned.
        this.context = context;

        // 6002: operation timed out, retry later
        int errorCode = jPushMessage.getErrorCode();
        if (errorCode == 6002){
            if (jPushMessage.getAlias() == null){
                Message msg = handler.obtainMessage(MSG_DELETE_ALIAS, jPushMessage.getSequence());
                // 1000*20 ms is 20 seconds for a delete; a set waits 1000*60 ms, one minute.
                handler.sendMessageDelayed(msg, 1000*20);
            }else {
                Message msg = handler.obtainMessage(MSG_SET_ALIAS, jPushMessage.getSequence(), 0, jPushMessage.getAlias());
                handler.sendMessageDelayed(msg, 1000*60);
            }
        }
        // Every result is logged, including 6002 results just scheduled for retry.
        Log.i(TAG, "(0为成功) code:" + jPushMessage.getErrorCode() +
                " sequence:" + jPushMessage.getSequence() +
                " alias:" + jPushMessage.getAlias());
    }
}
