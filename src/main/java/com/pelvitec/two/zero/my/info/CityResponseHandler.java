/*
 * Handles the answer to the city list request. An answer whose success field is not 1 shows the
 * server's message. An accepted answer has its data.list parsed into the activity, and a failed
 * request shows the network error.
 */
package com.pelvitec.two.zero.my.info;

import android.widget.Toast;

import com.ThreeFramework.jsonMaster.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelvitec.two.zero.yun.R;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;

/** The cities arrived ("data.list" of {id, name}): they are listed with their index. */
class CityResponseHandler extends AsyncHttpResponseHandler {

    private final CityListActivity activity;

    CityResponseHandler(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject answer = new JSONObject(new String(responseBody, StandardCharsets.UTF_8));
        if (answer.optInt("success") != 1) {
            Toast.makeText(activity, answer.optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        // parseCities fills the activity's lists before the adapter is told, so the redraw reads
        // the new rows.
        activity.parseCities(answer.getJSONObject("data").getJSONArray("list"));
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(activity, R.string.legacy_network_error, Toast.LENGTH_SHORT).show();
    }
}
