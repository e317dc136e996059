package com.pelvitec.two.zero.yun.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * "login" and "logout" for the lists that need an account: after a login the member's list is
 * loaded, after a logout only the login prompt shows.
 */
class LoginReceiver extends BroadcastReceiver {

    private final MyIndexFragment fragment;

    LoginReceiver(MyIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if ("login".equals(intent.getAction())) {
            fragment.loginLayout.setVisibility(View.GONE);
            fragment.contentLayout.setVisibility(View.VISIBLE);
            // Cleared first, so loadData starts from an empty list.
            fragment.dataList.clear();
            fragment.loadData();
        } else if ("logout".equals(intent.getAction())) {
            // No load follows, so the adapter must be told of the clear here.
            fragment.dataList.clear();
            fragment.adapter.notifyDataSetChanged();
            // Every content layout is hidden, and only the login prompt stays.
            fragment.loginLayout.setVisibility(View.VISIBLE);
            fragment.panoramaLayout.setVisibility(View.GONE);
            fragment.attentionLayout.setVisibility(View.GONE);
            fragment.contentLayout.setVisibility(View.GONE);
        }
    }
}
