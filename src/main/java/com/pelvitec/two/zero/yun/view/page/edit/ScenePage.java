/*
 * Shows a panorama's title, its remark and a grid of its scenes. From here the user can open the
 * viewer, go to the title editor, or close editing. loadData parses the panorama JSON into panoId,
 * remark and thumbUrl, plus a list of scene maps for EditSceneGridAdapter, and the click handlers
 * later read those fields. Navigation inside the editor works by posting Messages with a "type"
 * key to EditPanoActivity's messageHandler, so context must be that activity. The viewer is
 * started with an Intent.
 */
package com.pelvitec.two.zero.yun.view.page.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jsonMaster.JsonArrayWrapper;
import com.jsonMaster.JsonObjectWrapper;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.adapter.EditSceneGridAdapter;
import com.pelvitec.two.zero.yun.view.activity.ShowPanoActivity;
import com.pelvitec.two.zero.yun.view.activity.edit.EditPanoActivity;
import com.pelvitec.two.zero.yun.view.page.base.EditPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScenePage implements EditPage {

    private Context context;
    private View rootView;

    @BindView(R.id.title_text)
    TextView                       titleText;
    @BindView(R.id.edit_title_and_remark_layout)
    RelativeLayout                 editTitleLayout;
    @BindView(R.id.edit_title_text)
    TextView                       editTitleText;
    @BindView(R.id.edit_remark_text)
    TextView remarkText;
    @BindView(R.id.scene_grid_view)
    GridView                       sceneGridView;
    private EditSceneGridAdapter sceneAdapter;
    private List<HashMap<String, String>> sceneList;
    /**
     * These stay empty until loadData receives non-empty data, and clickShowPano passes them on as
     * they are.
     */
    private String panoId = "", remark = "", thumbUrl = "";

    public ScenePage(Context context) {
        this.context = context;
        initView();
    }

    /**
     * 点击返回箭头，退出编辑界面
     */
    @OnClick(R.id.return_image)
    void clickReturn() {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("type", "close");
        message.setData(bundle);
        ((EditPanoActivity) context).messageHandler.sendMessage(message);
    }

    @OnClick(R.id.show_pano_text)
    void clickShowPano() {
        Intent intent = new Intent(context, ShowPanoActivity.class);
        intent.putExtra("pid", panoId);
        // editTitleText holds the same title that loadData puts into titleText.
        intent.putExtra("name", editTitleText.getText().toString());
        intent.putExtra("thumbUrl", thumbUrl);
        intent.putExtra("remark", remark);
        context.startActivity(intent);
    }

    @OnClick(R.id.edit_title_and_remark_layout)
    void clickEditTitle() {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        // "type" routes the message to the title page, and the current title and remark are sent
        // along with it.
        bundle.putString("type", "title");
        bundle.putString("buttonType", "title");
        bundle.putString("name", titleText.getText().toString());
        bundle.putString("remark", remark);
        message.setData(bundle);
        ((EditPanoActivity) context).messageHandler.sendMessage(message);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void reset() {

    }

    @Override
    public void loadData(String data) {
        // Cleared on every call, including calls with null or empty data.
        sceneList.clear();
        if (data != null && !data.equals("")) {
            JsonObjectWrapper jsonObject = new JsonObjectWrapper(data);
            panoId = jsonObject.getString("pid");
            String title = jsonObject.getString("name");
            remark = jsonObject.getString("remark");
            thumbUrl = jsonObject.getString("thumbUrl");
            JsonArrayWrapper jsonArray = jsonObject.getArray("scenes");
            titleText.setText(title);
            editTitleText.setText(title);
            // A null or empty remark shows the placeholder string instead.
            if (remark != null && !remark.equals("")) {
                remarkText.setText(remark);
            } else {
                remarkText.setText(R.string.set_pano_remark);
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JsonObjectWrapper sceneObject = jsonArray.getObject(i);
                HashMap<String, String> sceneMap = new HashMap<>();
                // Ids are read as integers and stored as strings; for example {"id":5,"panoId":2}
                // becomes {"id":"5","panoId":"2"}.
                sceneMap.put("id", String.valueOf(sceneObject.getInt("id")));
                sceneMap.put("panoId", String.valueOf(sceneObject.getInt("panoId")));
                sceneMap.put("name", sceneObject.getString("name"));
                sceneMap.put("thumbUrl", sceneObject.getString("thumbUrl"));
                sceneList.add(sceneMap);
            }
            sceneAdapter.setSceneList(sceneList);
            sceneAdapter.notifyDataSetChanged();
            // The title area is clickable only after valid data loads, so clickEditTitle cannot
            // post before then. Empty or null data disables it.
            editTitleLayout.setClickable(true);
        } else {
            editTitleLayout.setClickable(false);
        }
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_edit_scene_page, null);
        ButterKnife.bind(this, rootView);
        // The list and adapter are created after binding, because sceneGridView must already be
        // set.
        sceneList = new ArrayList<>();
        sceneAdapter = new EditSceneGridAdapter(context, sceneList);
        sceneGridView.setAdapter(sceneAdapter);
    }
}
