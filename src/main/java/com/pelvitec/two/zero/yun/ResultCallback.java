package com.pelvitec.two.zero.yun;

import android.widget.Toast;

import com.network.response.ResponseHandler;
import com.tools.AccountUtils;

import com.ThreeFramework.jsonMaster.JSONObject;

/** The tab screen's answer handler: a refused request shows the server's message, a lost login opens login. */
class ResultCallback extends ResponseHandler {

    private final MainActivity activity;

    ResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int statusCode, String body) {
        JSONObject answer = new JSONObject(body);
        // An answer without "success" counts as refused, and its message is shown.
        if (answer.optInt("success") != 1) {
            Toast.makeText(activity, answer.optString("message"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(int statusCode, String body) {
        // Errors other than 401 are ignored.
        if (statusCode == 401) {
            AccountUtils.toLogin(activity);
        }
    }
}
