/*
 * Shows the members the logged-in member follows, page by page. The constructor builds a
 * RefreshListView over the items list, passing the member id as a request parameter and itself as
 * the data listener. Each page of JSON that arrives is turned by dataCtreat into rows appended to
 * items, and the inner adapter reads that same list to draw each nickname and popularity.
 */
package com.pelvitec.two.zero.my.focus;

import android.app.Activity;
import android.view.View;

import com.ThreeFramework.jsonMaster.JSONArray;
import com.ThreeFramework.jsonMaster.JSONObject;
import com.pelvitec.two.zero.yun.ContentPage;
import com.pelvitec.two.zero.yun.R;
import com.tools.AccountUtils;
import com.tools.DataListener;
import com.tools.ListRowAdapter;
import com.tools.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The list of the members the logged-in member follows, page by page (nickname and popularity). */
class MyFocusContent implements ContentPage, DataListener {

    private final Activity activity;
    /**
     * Shared by the list view, dataCtreat and FocusAdapter, so all three see the same rows.
     */
    private final List<Map<String, String>> items = new ArrayList<>();
    private final View rootView;

    MyFocusContent(Activity activity) {
        this.activity = activity;
        HashMap<String, String> params = new HashMap<>();
        params.put("member_id", AccountUtils.getMemberId(activity));
        rootView = new RefreshListView(activity, new FocusAdapter(), items,
                "http://api.vrtour.example/api/my/focus/", this, params).getmRootView();
    }

    @Override
    public void dataCtreat(JSONArray json) {
        // Each array element becomes one row holding only uid, nickname and popularity; rows are
        // appended, so a new page extends the list.
        for (int i = 0; i < json.length(); i++) {
            JSONObject member = json.getJSONObject(i);
            Map<String, String> row = new HashMap<>();
            row.put("uid", member.optString("uid"));
            row.put("nickname", member.optString("nickname"));
            row.put("popularity", member.optString("popularity"));
            items.add(row);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    private class FocusAdapter extends ListRowAdapter {

        FocusAdapter() {
            super(activity, R.layout.item_legacy_product);
        }

        @Override
        protected List<?> rows() {
            return items;
        }

        @Override
        protected void bind(View convertView, int position) {
            Map<String, String> row = items.get(position);
            setText(convertView, R.id.product_title_text, row.get("nickname"));
            // The product layout's author line is set empty, since these rows carry no author
            // value.
            setText(convertView, R.id.product_author_text, "");
            setText(convertView, R.id.product_popularity_text, row.get("popularity"));
        }
    }
}
