/*
 * Shows the member's panorama products as a refreshable list that can be filtered by album. The
 * constructor inflates the layout, binds its views, and gives one items list to both a PanoAdapter
 * and a RefreshListView. The RefreshListView gets this page as its callback and a base URL ending
 * in "page=". onDataLoaded parses each response's data.list into string maps and appends them to
 * that shared list, then shows or hides the empty-state layout. setAlbum switches the URL to one
 * album and reloads, a row tap opens ShowPanoActivity for that row, and the folder header starts
 * album selection for a result.
 */
package com.pelvitec.two.zero.yun.view.page.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jsonMaster.JsonArrayWrapper;
import com.jsonMaster.JsonObjectWrapper;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.adapter.PanoAdapter;
import com.pelvitec.two.zero.yun.ui.RefreshListView;
import com.pelvitec.two.zero.yun.ui.callback.Page;
import com.pelvitec.two.zero.yun.view.activity.ShowPanoActivity;
import com.pelvitec.two.zero.yun.view.activity.edit.AlbumActivity;
import com.pelvitec.two.zero.yun.view.page.base.EditPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PanoPage implements Page, EditPage
{
    @BindView (R.id.file_folder_text)
    TextView fileFolderText;
    @BindView (R.id.pano_content_layout)
    RelativeLayout panoContentLayout;
    @BindView (R.id.no_pano_layout)
    LinearLayout noPanoLayout;
    private View rootView;
    private PanoAdapter adapter;
    private RefreshListView refreshView;
    /**
     * The adapter, the refresh view and onDataLoaded all use this one list instance, so it must
     * not be reassigned after initViews.
     */
    private List<HashMap<String, String>> items;
    private Context context;
    /**
     * 0 means no album filter; the value goes both to the album picker and to the adapter.
     */
    private int albumId = 0;

    public PanoPage(Context context)
    {
        this.context = context;
        // Must run here because refresh, setAlbum and the data callbacks all dereference the views
        // and fields it creates.
        initViews();
    }

    @OnClick (R.id.file_folder_layout)
    void clickFileFolder()
    {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("isMove", false);
        // The context must be an Activity; the result goes to that activity's onActivityResult
        // with request code 1, not to this page.
        intent.putExtra("albumId", albumId);
        ((Activity)context).startActivityForResult(intent, 1);
    }

    @Override
    public View getView()
    {
        return this.rootView;
    }

    @Override
    public void refresh()
    {
        // Hides the empty-state layout before reloading so an earlier empty result is not still
        // shown.
        noPanoLayout.setVisibility(View.GONE);
        if (refreshView != null)
        {
            refreshView.refresh();
        }
    }

    @Override
    public void onLoadError(String result)
    {
    }

    @Override
    public void onDataLoaded(String result)
    {
        // A null or empty response leaves the list and the empty state unchanged.
        if (result != null && !result.equals(""))
        {
            JsonObjectWrapper object = new JsonObjectWrapper(result);

            // Expects a shape such as {"data":{"list":[{...}]}}, with one object per product.
            JsonArrayWrapper array = object.getObject("data").getArray("list");
            // The empty state is shown only when this response is empty and no earlier page
            // added items.
            if (array.length() <= 0 && items.isEmpty())
            {
                noPanoLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                noPanoLayout.setVisibility(View.GONE);
            }
            // Counts are stored as strings, so a pvCount of 12 becomes "12"; "productId" comes
            // from property "id", which is separate from "pid".
            for (int i = 0; i < array.length(); i++)
            {
                JsonObjectWrapper dataObject = array.getObject(i);
                HashMap<String, String> data = new HashMap<>();
                JsonObjectWrapper property = dataObject.getObject("property");
                data.put("pvCount", String.valueOf(dataObject.getInt("pvCount")));
                data.put("likeCount", String.valueOf(dataObject.getInt("likeCount")));
                data.put("status", String.valueOf(dataObject.getInt("status")));
                data.put("name", property.getString("name"));
                data.put("pid", property.getString("pid"));
                data.put("productId", property.getString("id"));
                data.put("thumbUrl", property.getString("thumbUrl"));
                data.put("createDate", property.getString("createDate"));
                data.put("remark", property.getString("remark"));
                // Appended rather than replaced, so rows from earlier responses stay in the list.
                items.add(data);
            }
        }
    }

    private void initViews()
    {
        // Inflated with no parent; panoContentLayout is filled only after ButterKnife.bind has set
        // the fields.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_pano_page, null);
        ButterKnife.bind(this, rootView);

        items = new ArrayList<>();
        adapter = new PanoAdapter(context, items);
        refreshView = new RefreshListView(context, adapter, items, "http://apiv3.pano-host.example/member/my/products?page=", this, new HashMap<String, String>());
        // Clearing first leaves the refresh view's root as the only child.
        panoContentLayout.removeAllViews();
        panoContentLayout.addView(refreshView.getmRootView());

        refreshView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Taps at a position past the loaded items, such as an extra row in the list, are
                // ignored.
                if (items.size() > position)
                {
                    Intent intent = new Intent(context, ShowPanoActivity.class);
                    intent.putExtra("pid", items.get(position).get("pid"));
                    intent.putExtra("name", items.get(position).get("name"));
                    intent.putExtra("thumbUrl", items.get(position).get("thumbUrl"));
                    intent.putExtra("remark", items.get(position).get("remark"));
                    context.startActivity(intent);
                }
            }
        });
    }

    public void setAlbum(int id, String name)
    {
        albumId = id;
        // The adapter gets the new album id before the reload starts.
        adapter.setAlbumId(albumId);
        // album id 0 lists all products without an album filter
        if (id == 0)
        {
            refreshView.setUrl("http://apiv3.pano-host.example/member/my/products?page=");
            refreshView.refresh();
        }
        else
        {
            // For id 7 the URL becomes "...products?albumId=7&page=", which ends in "page=" just
            // like the unfiltered URL.
            refreshView.setUrl("http://apiv3.pano-host.example/member/my/products?albumId=" + id + "&page=");
            refreshView.refresh();
        }
        // The header label is set from the caller's name, not from the response.
        fileFolderText.setText(name);
    }

    public void setSelection(int position)
    {
        // Scrolls the list directly to the given row.
        refreshView.getListView().setSelection(position);
    }
}
