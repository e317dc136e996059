package com.pelvitec.two.zero.yun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/** The rows of the first version's work lists: a work's name, its author and its views. */
class ProductListAdapter extends BaseAdapter {

    private final Context context;
    private final List<Map<String, String>> rows;

    ProductListAdapter(Context context, List<Map<String, String>> rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_legacy_product, parent, false);
        }
        Map<String, String> row = rows.get(position);
        ((TextView) convertView.findViewById(R.id.product_title_text)).setText(row.get("title"));
        ((TextView) convertView.findViewById(R.id.product_author_text)).setText(row.get("authorName"));
        ((TextView) convertView.findViewById(R.id.product_popularity_text)).setText(row.get("popularity"));
        return convertView;
    }

    /** A row of a list page ("data.list" of the server's answer). */
    static Map<String, String> row(com.ThreeFramework.jsonMaster.JSONObject item) {
        Map<String, String> row = new java.util.HashMap<>();
        row.put("title", item.optString("name"));
        row.put("authorName", item.optString("member_nickname"));
        row.put("popularity", item.optString("pv"));
        return row;
    }
}
