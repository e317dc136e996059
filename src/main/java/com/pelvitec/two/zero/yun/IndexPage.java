package com.pelvitec.two.zero.yun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ThreeFramework.jsonMaster.JSONArray;
import com.tools.AccountUtils;
import com.tools.DataListener;
import com.tools.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The first tab: the works of the followed members (for a logged-in member; otherwise a login
 * prompt) and the selected videos, each a paged list.
 */
public class IndexPage implements ContentPage, DataListener {

    private final Context context;
    private final View rootView;
    private final Button followButton, videoButton;
    private final RelativeLayout contentLayout;
    private final View loginLayout;
    private final List<Map<String, String>> rows = new ArrayList<>();
    private final ProductListAdapter adapter;
    private boolean showingVideos;

    public IndexPage(Context context) {
        this.context = context;
        adapter = new ProductListAdapter(context, rows);
        rootView = LayoutInflater.from(context).inflate(R.layout.view_index_page, null);
        followButton = (Button) rootView.findViewById(R.id.index_follow_button);
        videoButton = (Button) rootView.findViewById(R.id.index_video_button);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.frame_main_id_child_layout);
        loginLayout = rootView.findViewById(R.id.login_layout);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(false);
            }
        });
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(true);
            }
        });
        rootView.findViewById(R.id.fragment_login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountUtils.toLogin(IndexPage.this.context);
            }
        });
        show(false);
    }

    private void show(boolean videos) {
        showingVideos = videos;
        followButton.setSelected(!videos);
        videoButton.setSelected(videos);
        rows.clear();
        adapter.notifyDataSetChanged();
        contentLayout.removeAllViews();
        HashMap<String, String> params = new HashMap<>();
        if (!videos && !AccountUtils.isLogin(context)) {
            loginLayout.setVisibility(View.VISIBLE);
            return;
        }
        loginLayout.setVisibility(View.GONE);
        String url = "http://api.vrapp.example/api/index/v2/";
        if (videos) {
            params.put("is_selected", "1");
            url = "http://api.vrapp.example/api/video/list/";
        }
        contentLayout.addView(new RefreshListView(context, adapter, rows, url, this, params).getmRootView());
    }

    @Override
    public void dataCtreat(JSONArray json) {
        for (int i = 0; i < json.length(); i++) {
            rows.add(ProductListAdapter.row(json.getJSONObject(i)));
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void update(String args) {
    }

    /** Loads the shown list again (after a login the followed works are the member's). */
    @Override
    public void refresh() {
        show(showingVideos);
    }

    @Override
    public void setArgument(String argument) {
    }
}
