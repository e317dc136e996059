package com.pelvitec.two.zero.my.panos;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ThreeFramework.jsonMaster.JSONArray;
import com.ThreeFramework.jsonMaster.JSONObject;
import com.pelvitec.two.zero.yun.R;
import com.tools.AccountUtils;
import com.tools.DataListener;
import com.tools.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** "My works" of the settings tab: the member's panoramas, page by page (name and views). */
public class MyPanoramasActivity extends Activity implements DataListener {

    final List<Map<String, String>> items = new ArrayList<>();

    private final BaseAdapter adapter = new BaseAdapter() {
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
                convertView = LayoutInflater.from(MyPanoramasActivity.this).inflate(R.layout.item_legacy_product, parent, false);
            }
            Map<String, String> row = items.get(position);
            ((TextView) convertView.findViewById(R.id.product_title_text)).setText(row.get("title"));
            ((TextView) convertView.findViewById(R.id.product_author_text)).setText(row.get("authorName"));
            ((TextView) convertView.findViewById(R.id.product_popularity_text)).setText(row.get("popularity"));
            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_panoramas);
        ((Button) findViewById(R.id.my_panoramas_return_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RelativeLayout content = (RelativeLayout) findViewById(R.id.frame_main_id_child_layout);
        RefreshListView list = new RefreshListView(this, adapter, items,
                "http://api.vrapp.example/api/member/" + AccountUtils.getUserId(this) + "/product/", this, new HashMap<String, String>());
        content.removeAllViews();
        content.addView(list.getmRootView());
    }

    @Override
    public void dataCtreat(JSONArray json) {
        for (int i = 0; i < json.length(); i++) {
            JSONObject item = json.getJSONObject(i);
            Map<String, String> row = new HashMap<>();
            row.put("title", item.optString("name"));
            row.put("authorName", item.optString("member_nickname"));
            row.put("popularity", item.optString("pv"));
            items.add(row);
        }
    }
}
