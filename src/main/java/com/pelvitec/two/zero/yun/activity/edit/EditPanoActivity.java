/*
 * Hosts the pano editor. A tab bar switches among scene, switch and music pages, plus a title
 * page, shown one at a time in contentLayout. loadPano fetches the pano into panoData and into a
 * separate working copy, panoDataCopy, and passes the data to the current page. Pages report back
 * through messageHandler: a "preserve" message goes to handleUpdate, which edits panoDataCopy and
 * calls savePano to post the whole copy. A successful save reloads from the server, and a failed
 * one rolls panoDataCopy back to panoData.
 */
package com.pelvitec.two.zero.yun.activity.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ThreeFramework.jsonMaster.JSONArray;
import com.ThreeFramework.jsonMaster.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.activity.base.BaseActivity;
import com.pelvitec.two.zero.yun.page.base.EditPage;
import com.pelvitec.two.zero.yun.page.edit.MusicPage;
import com.pelvitec.two.zero.yun.page.edit.ScenePage;
import com.pelvitec.two.zero.yun.page.edit.SwitchPage;
import com.pelvitec.two.zero.yun.page.edit.TitlePage;
import com.pelvitec.two.zero.yun.page.common.DefaultEditPage;
import com.pelvitec.two.zero.yun.util.AppUtils;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.view.MessageDialog;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 编辑场景的主Activity，负责切换编辑场景，编辑开关，编辑音乐，编辑标题的页面显示和更新场景数据等内容
 * 
 *
 */
public class EditPanoActivity extends BaseActivity {
    // 定义所用到的变量
    private RelativeLayout contentLayout;
    private ImageView sceneImage, switchImage, musicImage;
    private TextView sceneText, switchText, musicText;
    private Button sceneButton, switchButton, musicButton;
    /**
     * Pages are created on first use and kept, so switching back reuses the same instance.
     * currentPage is the page whose view is attached to contentLayout.
     */
    private EditPage currentPage = null, scenePage = null, switchPage = null, musicPage = null, titlePage = null;
    private String panoId; // 获取传过来的全景的ID
    /**
     * panoData holds the last fetched server state. panoDataCopy is the working copy that
     * handleUpdate edits and savePano sends. Both stay null until loadPano succeeds.
     */
    private JSONObject panoData, panoDataCopy;

    // 当前显示的编辑页面类型
    private int editMode = 1;

    private Context context;

    private MessageDialog messageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pano);
        AppUtils.initWindowStyle(this, true);

        context = this;

        initViews();

        bindListeners();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.frame_main_id_child_layout);
        sceneImage = (ImageView) findViewById(R.id.edit_pano_scene_image);
        sceneText = (TextView) findViewById(R.id.edit_pano_scene_text);
        sceneButton = (Button) findViewById(R.id.edit_pano_scene_button);
        switchImage = (ImageView) findViewById(R.id.edit_pano_switch_image);
        switchText = (TextView) findViewById(R.id.edit_pano_switch_text);
        switchButton = (Button) findViewById(R.id.edit_pano_switch_button);
        musicImage = (ImageView) findViewById(R.id.edit_pano_music_image);
        musicText = (TextView) findViewById(R.id.edit_pano_music_text);
        musicButton = (Button) findViewById(R.id.edit_pano_music_button);

        messageDialog = new MessageDialog(context);

        // The scene tab is opened with empty data before loadPano runs, so currentPage is already
        // set when the load callback calls currentPage.update.
        switchTab(1, "");

        // 保存全景的id，获取全景信息使用
        panoId = getIntent().getExtras().getString("pid");

        // panoId is read from the "pid" extra before this call because loadPano builds the request
        // from it.
        loadPano();
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        sceneButton.setOnClickListener(tabClickListener);
        switchButton.setOnClickListener(tabClickListener);
        musicButton.setOnClickListener(tabClickListener);
    }

    /**
     * 切换编辑的内容
     * 
     * @param type
     *            切换页面的类型
     * @param data
     *            传给页面的数据
     */
    private void switchTab(int type, String data) {
        // editMode records the tab type (1 scene, 2 switch, 3 music, 4 title), so tabClickListener
        // can ignore taps on the tab that is already active.
        editMode = type;

        // The previous page is kept so that, after the switch, the code can tell whether
        // contentLayout needs its view swapped.
        EditPage tempPage = currentPage;

        switch (type) {
        case 1:
            resetTabs();
            sceneImage.setSelected(true);
            sceneText.setTextColor(context.getResources().getColor(R.color.white));
            sceneImage.setImageResource(R.drawable.selector_edit_scene);
            if (scenePage == null) {
                scenePage = new ScenePage(this);
            }
            // The data string "refresh" makes the scene page call refresh instead of receiving the
            // string through update.
            if (data.equals("refresh")) {
                scenePage.refresh();
            } else {
                scenePage.update(data);
            }
            currentPage = scenePage;
            break;
        case 2:
            resetTabs();
            switchImage.setSelected(true);
            switchText.setTextColor(context.getResources().getColor(R.color.white));
            switchImage.setImageResource(R.drawable.selector_edit_switch);
            if (switchPage == null) {
                switchPage = new SwitchPage(this);
            }
            switchPage.update(data);
            currentPage = switchPage;
            break;
        case 3:
            resetTabs();
            musicImage.setSelected(true);
            musicText.setTextColor(context.getResources().getColor(R.color.white));
            musicImage.setImageResource(R.drawable.selector_edit_music);
            if (musicPage == null) {
                musicPage = new MusicPage(this);
            }
            musicPage.update(data);
            currentPage = musicPage;
            break;
        // The title page leaves the tab highlights as they were, since resetTabs is not called
        // here.
        case 4:
            if (titlePage == null) {
                titlePage = new TitlePage(this);
            }
            titlePage.update(data);
            currentPage = titlePage;
            break;
        // Any other type highlights the scene tab. It creates a DefaultEditPage in the scene slot
        // only when no scene page exists yet.
        default:
            resetTabs();
            sceneImage.setSelected(true);
            sceneText.setTextColor(context.getResources().getColor(R.color.white));
            sceneImage.setImageResource(R.drawable.selector_edit_scene);
            if (scenePage == null) {
                scenePage = new DefaultEditPage(this);
            }
            scenePage.update(data);
            currentPage = scenePage;
            break;
        }

        // The view is replaced only when the page changed. On the first call nothing is removed,
        // and reselecting the same page keeps its view attached.
        if ((tempPage != null) && (!tempPage.equals(currentPage))) {
            contentLayout.removeAllViews();
            contentLayout.addView(currentPage.getView());
        } else if (tempPage == null) {
            contentLayout.addView(currentPage.getView());
        }
    }

    /**
     * 重置所有状态
     */
    private void resetTabs() {
        sceneImage.setSelected(false);
        switchImage.setSelected(false);
        musicImage.setSelected(false);

        sceneText.setTextColor(context.getResources().getColor(R.color.main_item_no_select_text_color));
        switchText.setTextColor(context.getResources().getColor(R.color.main_item_no_select_text_color));
        musicText.setTextColor(context.getResources().getColor(R.color.main_item_no_select_text_color));
    }

    /**
     * 获取可以编辑的全景详情
     */
    private void loadPano() {
        // 创建请求参数，这里不传参数
        HashMap<String, String> params = new HashMap<>();
        // No parameters are sent; the pano is identified by panoId appended to the request path.
        // The token header is set on the shared static client before sending.
        RequestParams requestParams = new RequestParams(params);

        // 初始化网络请求
        new ApiClient();

        // 添加请求头
        ApiClient.client.addHeader("App-Authorization", AppUtils.getAppToken(context));

        // 请求网络
        ApiClient.get("https://apiv3.panoserver.example/member/my/product/" + panoId, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                if (statusCode == 200) {
                    try {
                        String json = new String(response, "UTF-8");

                        JSONObject result = new JSONObject(json);

                        Log.d(shortClassName, result.toString());

                        if (result.getInt("success") == 1) {
                            panoData = result.getJSONObject("data");
                            // The copy is built by serializing and reparsing the data, so edits to
                            // panoDataCopy do not reach panoData until a save succeeds and the
                            // pano is fetched again.
                            panoDataCopy = new JSONObject(result.getJSONObject("data").toString());
                            // Whichever page is showing receives the full pano JSON as a string.
                            currentPage.update(panoData.toString());
                        } else {
                            messageDialog.setMessage(result.getString("message"), true);
                            messageDialog.show();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
                AppUtils.handleStatusCode(statusCode, context);
                Log.d(shortClassName, "statusCode = " + statusCode);
                // When the request fails, the editor keeps whatever data it had, or none on the
                // first load, and shows the load failure message.
                messageDialog.setMessage(getString(R.string.get_data_failure), true);
                messageDialog.show();
            }
        });
    }

    /**
     * 更新panoDataCopy
     * 
     * @param type
     *            需要更新的类型
     * @param data
     *            需要更新的数据
     */
    private void handleUpdate(String type, String data) {
        // 获取全景里面所有的场景
        JSONArray scenesData = panoDataCopy.getJSONArray("scenes");

        // handleUpdate relies on panoDataCopy having been set by a successful loadPano. Each
        // branch that changes data calls savePano itself. An unknown type, or an id that matches
        // no scene, changes and saves nothing.
        switch (type) {
        case "title":
            // 更新标题
            JSONObject updateData = new JSONObject(data);

            // 获取要更新的场景或者全景的ID
            String id = updateData.optString("id");

            // 如果id为空，表示更新的为全景的基本信息
            if (id.equals("")) {
                // An empty id means the pano's own name and remark are updated. A missing field is
                // written through optString's fallback value.
                panoDataCopy.put("name", updateData.optString("name"));
                panoDataCopy.put("remark", updateData.optString("remark"));
                // 更新后直接保存
                savePano();
            } else {
                // 更新场景信息
                for (int i = 0; i < scenesData.length(); i++) {
                    // Scene ids are compared as strings, so data id "12" matches a scene whose
                    // integer id is 12. Only the first match is renamed.
                    JSONObject oneScene = scenesData.getJSONObject(i);
                    // 如果id相等，则更新此信息
                    if (id.equals(String.valueOf(oneScene.getInt("id")))) {
                        oneScene.put("name", updateData.optString("name"));
                        // 更新后直接保存
                        savePano();
                        break;
                    }
                }
            }
            break;

        case "delete":
            // 删除场景
            for (int i = 0; i < scenesData.length(); i++) {
                // 获取场景的id
                int deleteId = scenesData.getJSONObject(i).getInt("id");

                // 如果获取的id等于被删除场景的id，就删除某个元素
                if (data.equals(String.valueOf(deleteId))) {
                    // Only the first scene whose id equals the data string is removed. The loop
                    // stops immediately, so the indexes shifted by the removal are never visited.
                    scenesData.remove(i);

                    // 更新后直接保存
                    savePano();
                    break;
                }
            }
            break;
        case "switch":
            // 更新开关
            JSONObject switchData = new JSONObject(data);
            // The "type" field selects the target. "auto_play" sets autoplay.enabled on every
            // scene, "status" sets the pano status, and any other value is used as a key inside
            // the pano's flag object.
            String switchType = switchData.getString("type");

            // 自动播放的开关
            if (switchType.equals("auto_play")) {
                for (int i = 0; i < scenesData.length(); i++) {
                    scenesData.getJSONObject(i).getJSONObject("autoplay").put("enabled", switchData.getInt("enabled"));
                }
            } else if (switchType.equals("status")) {
                // 全景状态的开关
                panoDataCopy.put("status", switchData.getInt("enabled"));
            } else {
                // 编辑的场景内容的开关
                panoDataCopy.getJSONObject("flag").put(switchType, switchData.getInt("enabled"));
            }

            // 更新后直接保存
            savePano();

            break;
        case "music":
            // 更新音乐
            JSONObject musicData = new JSONObject(data);
            // A mediaId of -1 replaces each scene's sound config with an empty object, which
            // removes the music. Any other id writes type 1, the mediaId and the url into each
            // scene's existing sound object.
            int mediaId = musicData.getInt("mediaId");
            String musicUrl = musicData.optString("url");

            for (int i = 0; i < scenesData.length(); i++) {
                // 获取场景的配置
                JSONObject config = scenesData.getJSONObject(i).getJSONObject("config");
                if (mediaId == -1) {
                    JSONObject soundData = new JSONObject();
                    config.put("sound", soundData);
                } else {
                    // 获取编辑的音乐
                    JSONObject soundData = config.optJSONObject("sound");

                    soundData.put("type", 1);
                    soundData.put("mediaId", mediaId);
                    soundData.put("url", musicUrl);
                    config.put("sound", soundData);
                }
            }

            // 更新后直接保存
            savePano();

            break;
        default:
            break;
        }
    }

    /**
     * 保存数据，成功后重新获取全景详情
     */
    private void savePano() {
        // 创建请求参数
        HashMap<String, String> params = new HashMap<>();
        // The whole working copy is posted as one "data" field, not just the part that changed.
        params.put("data", panoDataCopy.toString());
        RequestParams requestParams = new RequestParams(params);

        // 初始化网络请求
        new ApiClient();

        // 添加请求头
        ApiClient.client.addHeader("App-Authorization", AppUtils.getAppToken(context));

        // 请求网络
        ApiClient.post("https://apiv3.panoserver.example/member/my/product/" + panoId, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                if (statusCode == 200) {
                    try {
                        String json = new String(response, "UTF-8");

                        JSONObject result = new JSONObject(json);

                        Log.d(shortClassName, result.toString());

                        // On success, loadPano fetches the pano again, which resets both panoData
                        // and panoDataCopy from the server and updates the current page.
                        if (result.getInt("success") == 1) {
                            messageDialog.setMessage(getString(R.string.preserve_success), false);
                            messageDialog.show();
                            loadPano();
                        } else {
                            // A rejected save rolls the working copy back to the last fetched
                            // state, discarding the unsaved edit.
                            panoDataCopy = new JSONObject(panoData.toString());
                            messageDialog.setMessage(result.getString("message"), true);
                            messageDialog.show();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
                AppUtils.handleStatusCode(statusCode, context);
                // A network or HTTP failure rolls the working copy back in the same way before the
                // failure message is shown.
                panoDataCopy = new JSONObject(panoData.toString());
                messageDialog.setMessage(getString(R.string.preserve_failure), true);
                messageDialog.show();
            }
        });
    }

    /**
     * 定义按钮点击事件
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tab acts only when it is not already active. It passes the fetched pano JSON,
            // or an empty string while nothing has loaded yet.
            switch (v.getId()) {
            case R.id.edit_pano_scene_button:
                // 点击编辑场景的事件
                if (editMode != 1) {
                    if (panoData == null) {
                        switchTab(1, "");
                    } else {
                        switchTab(1, panoData.toString());
                    }

                    // Switching to the scene or switch tab sends "pause_music" to the music page,
                    // if that page has been created.
                    if (musicPage != null) {
                        musicPage.update("pause_music");
                    }
                }
                break;
            case R.id.edit_pano_switch_button:
                // 点击编辑开关的事件
                if (editMode != 2) {
                    if (panoData == null) {
                        switchTab(2, "");
                    } else {
                        switchTab(2, panoData.toString());
                    }

                    if (musicPage != null) {
                        musicPage.update("pause_music");
                    }
                }
                break;
            case R.id.edit_pano_music_button:
                // 点击编辑音乐的事件
                if (editMode != 3) {
                    if (panoData == null) {
                        switchTab(3, "");
                    } else {
                        switchTab(3, panoData.toString());
                    }
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * 处理编辑页面发来的消息
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The bundle's "type" string picks the action. The scene, switch and music branches
            // pass panoData directly, so they rely on loadPano having succeeded.
            switch (msg.getData().getString("type")) {
            case "scene":
                // 场景的点击事件
                switchTab(1, panoData.toString());
                break;
            case "switch":
                // 切换开关的事件
                switchTab(2, panoData.toString());
                break;
            case "music":
                // 音乐的点击事件
                switchTab(3, panoData.toString());
                break;
            case "title":
                // 点击切换至编辑标题
                String buttonType = msg.getData().getString("buttonType");

                JSONObject data = new JSONObject();
                data.put("name", msg.getData().getString("name"));
                // For buttonType "title", the page gets the name and remark with no id, which
                // handleUpdate treats as pano info. Otherwise it gets the name and the scene id.
                if (buttonType.equals("title")) {
                    data.put("remark", msg.getData().getString("remark"));
                    switchTab(4, data.toString());
                } else {
                    data.put("id", msg.getData().getString("id"));
                    switchTab(4, data.toString());
                }
                break;
            case "preserve":
                // 保存编辑的数据
                handleUpdate(msg.getData().getString("preserve_type"), msg.getData().getString("data"));
                break;
            case "close":
                // 通知刷新后关闭编辑页面
                Intent refreshIntent = new Intent();
                refreshIntent.setAction(getString(R.string.broadcast_my_pano_refresh));
                context.sendBroadcast(refreshIntent);
                EditPanoActivity.this.finish();
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Pressing back on the title page returns to the scene tab instead of leaving the editor.
        // Elsewhere it sends the refresh broadcast and finishes.
        if (currentPage == titlePage) {
            switchTab(1, panoData.toString());
        } else {
            Intent refreshIntent = new Intent();
            refreshIntent.setAction(getString(R.string.broadcast_my_pano_refresh));
            context.sendBroadcast(refreshIntent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Music is paused here only when the music page is showing. Pausing on tab changes is
        // handled by tabClickListener.
        if (currentPage == musicPage) {
            musicPage.update("pause_music");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // "destroy_music" is sent only when the music page is the current page at the time the
        // activity is destroyed.
        if (currentPage == musicPage) {
            musicPage.update("destroy_music");
        }
    }
}
