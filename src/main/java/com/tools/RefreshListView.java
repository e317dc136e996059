package com.tools;

import android.content.Context;
import android.widget.BaseAdapter;

import com.ThreeFramework.jsonMaster.JSONObject;
import com.pelvitec.two.zero.yun.util.view.PanoRefreshListView;

import java.util.HashMap;
import java.util.List;

/**
 * The paged, pull-to-refresh list of the first app version's screens: the page number is appended
 * to the url, the parameters are sent with each page, and the rows of each page ("data.list") go
 * to the {@link DataListener} before the list is redrawn. Callers add {@link #getmRootView()} to
 * their layout.
 */
public class RefreshListView extends PanoRefreshListView {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RefreshListView(Context context, BaseAdapter adapter, List data, String url, final DataListener listener,
                           HashMap<String, String> params) {
        // The listener is used inside this callback, which is why it is final.
        super(context, adapter, data, url, response -> {
            // An empty response is skipped. Any other response is read as JSON, and its "data"
            // object's "list" array goes to the listener.
            if (!response.isEmpty()) {
                listener.dataCtreat(new JSONObject(response).getJSONObject("data").getJSONArray("list"));
            }
        }, params);
    }
}
