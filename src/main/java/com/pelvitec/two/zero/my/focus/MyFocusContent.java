package com.pelvitec.two.zero.my.focus;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ThreeFramework.jsonMaster.JSONArray;
import com.ThreeFramework.jsonMaster.JSONObject;
import com.pelvitec.two.zero.yun.ContentPage;
import com.pelvitec.two.zero.yun.R;
import com.tools.AccountUtils;
import com.tools.DataListener;
import com.tools.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The list of the members the logged-in member follows, page by page (nickname and popularity). */
class MyFocusContent implements ContentPage, DataListener {

    private final Activity activity;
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

    private class FocusAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_legacy_product, parent, false);
            }
            Map<String, String> row = items.get(position);
            ((TextView) convertView.findViewById(R.id.product_title_text)).setText(row.get("nickname"));
            ((TextView) convertView.findViewById(R.id.product_author_text)).setText("");
            ((TextView) convertView.findViewById(R.id.product_popularity_text)).setText(row.get("popularity"));
            return convertView;
        }
    }
}
