package com.pelvitec.two.zero.yun;

import com.network.response.ResponseHandler;
import com.tools.AccountUtils;

import com.ThreeFramework.jsonMaster.JSONObject;

/** The answer to marking one message type read: on success the message tab's count is cleared. */
class MarkReadCallback extends ResponseHandler {

    private final MainActivity activity;
    private final String type;

    MarkReadCallback(MainActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResponse(int statusCode, String body) {
        // Anything but success 1 leaves every count unchanged.
        if (new JSONObject(body).optInt("success") != 1) {
            return;
        }
        // Only the first tab's type clears the index count. Every other type clears the message
        // count; the setting count is never cleared here.
        if (activity.tabNames[0].equals(type)) {
            activity.unreadIndex = 0;
        } else {
            activity.unreadMessage = 0;
        }
        // The total is summed again rather than decremented. For example, index 2, message 3 and
        // setting 1 give 3 after the messages are cleared.
        activity.unreadTotal = activity.unreadIndex + activity.unreadMessage + activity.unreadSetting;
    }

    @Override
    public void onError(int statusCode, String body) {
        // Errors other than 401 are ignored.
        if (statusCode == 401) {
            AccountUtils.toLogin(activity);
        }
    }
}
