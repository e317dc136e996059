package com.pelvitec.two.zero.yun.fragment;

import android.view.View;

import com.tools.AccountUtils;

/** The login prompt's button of a list that needs an account: opens login. */
class LoginClickListener implements View.OnClickListener {

    private final MyIndexFragment fragment;

    LoginClickListener(MyIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This only opens login. LoginReceiver reloads the list on the "login" action.
        AccountUtils.toLogin(fragment.context);
    }
}
