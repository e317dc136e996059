package com.pelvitec.two.zero.yun;

import android.content.Context;
import android.view.View;

import com.tools.ListRowAdapter;

import java.util.List;
import java.util.Map;

/** The rows of the first version's work lists: a work's name, its author and its views. */
class ProductListAdapter extends ListRowAdapter {

    /**
     * This is the caller's own list. The adapter never adds rows; it reads what the caller put in.
     */
    private final List<Map<String, String>> rows;

    ProductListAdapter(Context context, List<Map<String, String>> rows) {
        super(context, R.layout.item_legacy_product);
        this.rows = rows;
    }

    @Override
    protected List<?> rows() {
        return rows;
    }

    @Override
    protected void bind(View convertView, int position) {
        Map<String, String> row = rows.get(position);
        // These keys must match the ones row() writes.
        setText(convertView, R.id.product_title_text, row.get("title"));
        setText(convertView, R.id.product_author_text, row.get("authorName"));
        setText(convertView, R.id.product_popularity_text, row.get("popularity"));
    }

    /** A row of a list page ("data.list" of the server's answer). */
    static Map<String, String> row(com.ThreeFramework.jsonMaster.JSONObject item) {
        // The server's name, member_nickname and pv are stored under the keys bind reads.
        Map<String, String> row = new java.util.HashMap<>();
        row.put("title", item.optString("name"));
        row.put("authorName", item.optString("member_nickname"));
        row.put("popularity", item.optString("pv"));
        return row;
    }
}
