package com.pelvitec.two.zero.yun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ThreeFramework.jsonMaster.JSONArray;
import com.tools.DataListener;
import com.tools.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The second tab: works searched by a keyword, listed page by page (name, author and views).
 */
public class SearchPage implements ContentPage, DataListener {

    private final Context context;
    private final View rootView;
    private final EditText keywordEdit;
    private final RelativeLayout resultLayout;
    private final List<Map<String, String>> results = new ArrayList<>();
    private final ProductListAdapter adapter;

    public SearchPage(Context context) {
        this.context = context;
        adapter = new ProductListAdapter(context, results);
        rootView = LayoutInflater.from(context).inflate(R.layout.view_search_page, null);
        keywordEdit = (EditText) rootView.findViewById(R.id.search_keyword_edit);
        resultLayout = (RelativeLayout) rootView.findViewById(R.id.search_result_layout);
        ((Button) rootView.findViewById(R.id.search_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is trimmed, so a keyword of only spaces counts as empty.
                search(keywordEdit.getText().toString().trim());
            }
        });
    }

    private void search(String keyword) {
        // An empty keyword marks the field with an error and keeps the earlier results.
        if (keyword.isEmpty()) {
            keywordEdit.setError(context.getString(R.string.legacy_search_empty));
            return;
        }
        // Cleared first, so the new keyword's rows are not mixed with the old ones.
        results.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        // Each search builds a new RefreshListView on the shared results list. It calls dataCtreat
        // on this page with every page it loads.
        RefreshListView list = new RefreshListView(context, adapter, results,
                "http://api.vrapp.example/api/search/product/", this, params);
        // The previous search's list view is replaced.
        resultLayout.removeAllViews();
        resultLayout.addView(list.getmRootView());
    }

    @Override
    public void dataCtreat(JSONArray json) {
        // The rows are appended, so each further page adds to those already shown.
        for (int i = 0; i < json.length(); i++) {
            results.add(ProductListAdapter.row(json.getJSONObject(i)));
        }
    }

    @Override
    public View getView() {
        return rootView;
    }
}
