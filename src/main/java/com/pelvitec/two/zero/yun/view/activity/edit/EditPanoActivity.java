/*
 * Runs an editor for one saved panorama product: it fetches the product JSON by the "pid" intent
 * extra, shows one of four EditPage views (scene, switch, music, title) in a shared container, and
 * posts edited JSON back to the server. Tab clicks and messages that pages send to messageHandler
 * both go through showPage, which decides which page is visible. A "preserve" message goes to
 * applyEdit, which changes the working copy editingData and calls saveData. panoData keeps the
 * last state the server returned; a failed save rebuilds editingData from it, and a successful
 * save fetches the data again.
 */
package com.pelvitec.two.zero.yun.view.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jsonMaster.JsonArrayWrapper;
import com.jsonMaster.JsonObjectWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.util.AccountManager;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.AppUtils;
import com.pelvitec.two.zero.yun.ui.PromptDialog;
import com.pelvitec.two.zero.yun.view.activity.base.BaseActivity;
import com.pelvitec.two.zero.yun.view.page.base.EditPage;
import com.pelvitec.two.zero.yun.view.page.edit.EditTitlePage;
import com.pelvitec.two.zero.yun.view.page.edit.MusicPage;
import com.pelvitec.two.zero.yun.view.page.edit.ScenePage;
import com.pelvitec.two.zero.yun.view.page.edit.SwitchPage;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class EditPanoActivity extends BaseActivity {

    private PromptDialog promptDialog;
    private String productId;

    /**
     * The page whose view sits in mainChildLayout. showPage reads its old value to decide whether
     * the container must be swapped, and saveData, onBackPressed, onPause and onDestroy compare it
     * by identity with the page fields.
     */
    private EditPage currentPage = null;
    /**
     * Each page is created on its first showPage call and then reused, so the same object gets
     * every later loadData call for that tab.
     */
    private EditPage scenePage = null;
    private EditPage switchPage = null;
    private EditPage musicPage = null;
    private EditPage titlePage = null;

    /**
     * Last "data" object returned by a successful fetch. It stays null until then, and it feeds
     * the pages and the resets of editingData.
     */
    private JsonObjectWrapper panoData;
    /**
     * Built from panoData's JSON text rather than sharing it, so applyEdit's changes leave
     * panoData untouched until the server accepts them and loadData replaces both.
     */
    private JsonObjectWrapper editingData;

    /**
     * Index last passed to showPage: 1 scene, 2 switch, 3 music, 4 title. The tab click handlers
     * read it to skip reopening the page already shown.
     */
    private int pageType = 1;

    @BindView(R.id.frame_main_id_child_layout)
    RelativeLayout mainChildLayout;
    @BindView(R.id.edit_pano_scene_image)
    ImageView sceneImage;
    @BindView(R.id.edit_pano_switch_image)
    ImageView switchImage;
    @BindView(R.id.edit_pano_music_image)
    ImageView musicImage;
    @BindView(R.id.edit_pano_scene_text)
    TextView sceneText;
    @BindView(R.id.edit_pano_switch_text)
    TextView switchText;
    @BindView(R.id.edit_pano_music_text)
    TextView musicText;

    @OnClick(R.id.edit_pano_scene_button) void clickScene() {
        // The scene tab also ignores clicks while the title page (4) is open. Before the first
        // fetch finishes, the page is opened with an empty string.
        if (pageType != 1 && pageType != 4) {
            if (panoData == null) {
                showPage(1, "");
            } else {
                showPage(1, panoData.toString());
            }
            // The music page object stays in its field after its view is removed from the
            // container, so leaving it sends the "pause_music" command. Nothing is sent if the
            // music tab was never opened.
            if (musicPage != null) {
                musicPage.loadData("pause_music");
            }
        }
    }

    @OnClick(R.id.edit_pano_switch_button) void clickSwitch() {
        if (pageType != 2) {
            if (panoData == null) {
                showPage(2, "");
            } else {
                showPage(2, panoData.toString());
            }
            if (musicPage != null) {
                musicPage.loadData("pause_music");
            }
        }
    }

    @OnClick(R.id.edit_pano_music_button) void clickMusic() {
        // Unlike the other two tabs, no pause command is sent here, since the music page itself is
        // being opened.
        if (pageType != 3) {
            if (panoData == null) {
                showPage(3, "");
            } else {
                showPage(3, panoData.toString());
            }
        }
    }

    /**
     * Receives requests from the pages, keyed by the "type" string in the message bundle. A
     * missing or unknown type is ignored. The no-argument Handler binds to the Looper of the
     * thread that creates the activity.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String s = msg.getData().getString("type");
            if (s != null) {
                switch (s) {
                    case "scene":
                        showPage(1, panoData.toString());
                        break;
                    case "switch":
                        showPage(2, panoData.toString());
                        break;
                    case "music":
                        showPage(3, panoData.toString());
                        break;
                    case "title":
                        // A title request without "buttonType" is dropped. With "title" the page
                        // gets {"name","remark"}; any other value gets {"name","id"}, which
                        // applyEdit later uses to pick a scene.
                        String t = msg.getData().getString("buttonType");
                        if (t != null) {
                            JsonObjectWrapper o = new JsonObjectWrapper();
                            o.put("name", msg.getData().getString("name"));
                            if (t.equals("title")) {
                                o.put("remark", msg.getData().getString("remark"));
                                showPage(4, o.toString());
                            } else {
                                o.put("id", msg.getData().getString("id"));
                                showPage(4, o.toString());
                            }
                        }
                        break;
                    case "preserve":
                        // The loading dialog is shown before the edit runs. The result that
                        // saveData's callbacks show later replaces it.
                        promptDialog.showLoading(getString(R.string.preserving));
                        promptDialog.show();
                        applyEdit(msg.getData().getString("preserve_type"), msg.getData().getString("data"));
                        break;
                    case "close":
                        // Broadcasts the refresh action before finishing, the same as
                        // onBackPressed does outside the title page.
                        Intent intent = new Intent();
                        intent.setAction(getString(R.string.broadcast_my_pano_refresh));
                        sendBroadcast(intent);
                        finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pano);

        init();
    }

    private void init() {
        // ButterKnife.bind must run before showPage, because showPage reads the bound tab views.
        // The scene page is shown with empty data so the container has content while the fetch is
        // in flight. productId must be set before loadData builds its URL.
        setStatusBarMode(true);
        ButterKnife.bind(this);
        promptDialog = new PromptDialog(this);
        showPage(1, "");
        productId = getIntent().getExtras().getString("pid");

        loadData();
    }

    /**
     * Pages 1 to 3 dim every tab, then highlight their own. Page 4 leaves the tab bar unchanged.
     * Any other index falls back to the scene page, and in that fallback "refresh" is passed to
     * loadData like any other string.
     */
    private void showPage(int index, String data) {
        pageType = index;

        EditPage oldPage = currentPage;
        switch (index) {
            case 1:
                resetTabs();
                sceneImage.setSelected(true);
                sceneText.setTextColor(ContextCompat.getColor(this, R.color.white));
                sceneImage.setImageResource(R.drawable.selector_edit_scene);
                if (scenePage == null) {
                    scenePage = new ScenePage(this);
                }
                // Only the scene case treats the string "refresh" as a command, calling refresh()
                // instead of loadData.
                if (data.equals("refresh")) {
                    scenePage.refresh();
                } else {
                    scenePage.loadData(data);
                }
                currentPage = scenePage;
                break;
            case 2:
                resetTabs();
                switchImage.setSelected(true);
                switchText.setTextColor(ContextCompat.getColor(this, R.color.white));
                switchImage.setImageResource(R.drawable.selector_edit_switch);
                if (switchPage == null) {
                    switchPage = new SwitchPage(this);
                }
                switchPage.loadData(data);
                currentPage = switchPage;
                break;
            case 3:
                resetTabs();
                musicImage.setSelected(true);
                musicText.setTextColor(ContextCompat.getColor(this, R.color.white));
                musicImage.setImageResource(R.drawable.selector_edit_music);
                if (musicPage == null) {
                    musicPage = new MusicPage(this);
                }
                musicPage.loadData(data);
                currentPage = musicPage;
                break;
            case 4:
                if (titlePage == null) {
                    titlePage = new EditTitlePage(this);
                }
                titlePage.loadData(data);
                currentPage = titlePage;
                break;
            default:
                resetTabs();
                sceneImage.setSelected(true);
                sceneText.setTextColor(ContextCompat.getColor(this, R.color.white));
                sceneImage.setImageResource(R.drawable.selector_edit_scene);
                if (scenePage == null) {
                    scenePage = new ScenePage(this);
                }
                scenePage.loadData(data);
                currentPage = scenePage;
        }
        // The view is swapped only when the new page differs from the old one by equals, so
        // reopening the same page just reloads its data. On the first call nothing is removed
        // before the view is added.
        if (oldPage != null && !oldPage.equals(currentPage)) {
            mainChildLayout.removeAllViews();
            mainChildLayout.addView(currentPage.getView(), new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } else if (oldPage == null) {
            mainChildLayout.addView(currentPage.getView(), new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Unselects all three tab images and sets every label to the dimmed colour. The showPage cases
     * then highlight one tab.
     */
    private void resetTabs() {
        sceneImage.setSelected(false);
        switchImage.setSelected(false);
        musicImage.setSelected(false);
        sceneText.setTextColor(ContextCompat.getColor(this, R.color.sixty_percent_transparent));
        switchText.setTextColor(ContextCompat.getColor(this, R.color.sixty_percent_transparent));
        musicText.setTextColor(ContextCompat.getColor(this, R.color.sixty_percent_transparent));
    }

    /**
     * GETs the product for productId. On success it replaces both panoData and editingData and
     * pushes the data to whatever page is current. saveData calls this again after an accepted
     * save.
     */
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        RequestParams requestParams = new RequestParams(params);
        // The header is added on the shared client object, so it is set again with the current
        // token before each request.
        ApiClient.client.addHeader("App-Authorization", AppUtils.getToken());
        ApiClient.get("https://api.pano-service.example/member/my/product/" + productId, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // Only status 200 is parsed. Other success codes leave everything unchanged and
                // show no dialog.
                if (statusCode == 200) {
                    try {
                        String res = new String(bytes, "UTF-8");
                        JsonObjectWrapper responseData = new JsonObjectWrapper(res);
                        Log.d(logTag, responseData.toString());
                        if (responseData.getInt("success") == 1) {
                            panoData = responseData.getJsonObject("data");
                            // Working copy that edits are applied to before saving
                            editingData = new JsonObjectWrapper(responseData.getJsonObject("data").toString());

                            // This goes to currentPage at the time the reply arrives, not to the
                            // page that was visible when the request started.
                            currentPage.loadData(panoData.toString());

                        } else {
                            // A reply whose "success" is not 1 leaves panoData and editingData as
                            // they were and shows the server's message.
                            promptDialog.showResult(responseData.getString("message"), true);
                            promptDialog.show();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // The status code goes to AccountManager before the generic failure dialog is
                // shown.
                AccountManager.getInstance().handleStatusCode(statusCode, EditPanoActivity.this);
                Log.d(logTag, "statusCode = " + statusCode);
                promptDialog.showResult(getString(R.string.get_data_failure), true);
                promptDialog.show();
            }
        });
    }

    /**
     * type selects what changes in editingData. data is JSON, except for "delete", where it is the
     * bare scene id. Nothing happens while editingData is null, that is, before the first fetch
     * succeeds.
     */
    private void applyEdit(String type, String data) {
        if (editingData != null) {
            JsonArrayWrapper scenes = editingData.getJsonArray("scenes");
            switch (type) {
                case "title":
                    JsonObjectWrapper title = new JsonObjectWrapper(data);
                    String id = title.optString("id");
                    // An empty id renames the panorama itself, otherwise the matching scene
                    if (id.equals("")) {
                        editingData.put("name", title.optString("name"));
                        editingData.put("remark", title.optString("remark"));
                        saveData();
                    } else {
                        // Scene ids are compared as decimal strings, so data id "42" matches a
                        // scene whose int id is 42. If no scene matches, no save request is sent.
                        for (int i = 0; i < scenes.length(); i++) {
                            JsonObjectWrapper scene = scenes.getJsonObject(i);
                            if (id.equals(String.valueOf(scene.getInt("id")))) {
                                scene.put("name", title.optString("name"));
                                saveData();
                                break;
                            }
                        }
                    }
                    break;
                case "delete":
                    for (int i = 0; i < scenes.length(); i++) {
                        JsonObjectWrapper scene = scenes.getJsonObject(i);
                        if (data.equals(String.valueOf(scene.getInt("id")))) {
                            // Removing inside the index loop is safe only because the loop breaks
                            // right after.
                            scenes.remove(i);
                            saveData();
                            break;
                        }
                    }
                    break;
                case "switch":
                    JsonObjectWrapper toggle = new JsonObjectWrapper(data);
                    // For example, {"type":"auto_play","enabled":1} sets autoplay.enabled to 1 on
                    // every scene, and "status" sets the top-level status. Any other type name
                    // becomes a key in the "flag" object, so type "x" with enabled 0 sets flag.x
                    // to 0.
                    String toggleType = toggle.getString("type");
                    if (toggleType.equals("auto_play")) {
                        for (int i = 0; i < scenes.length(); i++) {
                            JsonObjectWrapper scene = scenes.getJsonObject(i);
                            scene.getJsonObject("autoplay").putInt("enabled", toggle.getInt("enabled"));
                        }
                    } else if (toggleType.equals("status")) {
                        editingData.putInt("status", toggle.getInt("enabled"));
                    } else {
                        JsonObjectWrapper flag = editingData.getJsonObject("flag");
                        flag.putInt(toggleType, toggle.getInt("enabled"));
                    }
                    // Unlike "title" and "delete", this branch always saves.
                    saveData();
                    break;
                case "music":
                    JsonObjectWrapper music = new JsonObjectWrapper(data);
                    // The same track is written into every scene's config. For mediaId 7, each
                    // scene's existing sound object gets type 1, mediaId 7 and the given url.
                    int mediaId = music.getInt("mediaId");
                    String url = music.optString("url");
                    for (int i = 0; i < scenes.length(); i++) {
                        JsonObjectWrapper scene = scenes.getJsonObject(i);
                        JsonObjectWrapper config = scene.getJsonObject("config");
                        // A mediaId of -1 clears the scene's background sound
                        if (mediaId == -1) {
                            config.put("sound", new JsonObjectWrapper());
                        } else {
                            JsonObjectWrapper sound = config.optJsonObject("sound");
                            sound.putInt("type", 1);
                            sound.putInt("mediaId", mediaId);
                            sound.put("url", url);
                            config.put("sound", sound);
                        }
                    }
                    saveData();
                    break;
            }
        }
    }

    /**
     * POSTs the whole editingData as the form field "data". After an accepted save it shows
     * success and fetches again. Every failure path it handles shows a failure result, and when
     * the switch page is visible it calls enableSwitches.
     */
    private void saveData() {
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("data", editingData.toString());
        RequestParams params = new RequestParams(stringMap);
        ApiClient.client.addHeader("App-Authorization", AppUtils.getToken());
        ApiClient.post("https://api.pano-service.example/member/my/product/" + productId, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                if (statusCode == 200) {
                    try {
                        String res = new String(bytes, "UTF-8");
                        JsonObjectWrapper responseData = new JsonObjectWrapper(res);
                        Log.d(logTag, responseData.toString());
                        if (responseData.getInt("success") == 1) {
                            promptDialog.showResult(getString(R.string.preserve_success), false);
                            promptDialog.show();
                            // The fetch is asynchronous, so panoData is still the state from
                            // before the save when the lines below run.
                            loadData();
                            if (currentPage == switchPage) {
                                ((SwitchPage) switchPage).enableSwitches();
                            }
                            if (currentPage == titlePage) {
                                // The title page is left for the scene page at once, using that
                                // older panoData. The reload above then pushes fresh data to the
                                // scene page when it arrives.
                                showPage(1, panoData.toString());
                            }
                        } else {
                            // Discard the unsaved edits
                            editingData = new JsonObjectWrapper(panoData.toString());
                            // A rejected save does not fetch again. The page keeps what it showed,
                            // and editingData is back to the last fetched state.
                            promptDialog.showResult(responseData.getString("message"), true);
                            promptDialog.show();
                            if (currentPage == switchPage) {
                                ((SwitchPage) switchPage).enableSwitches();
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        promptDialog.showResult(getString(R.string.preserve_failure), true);
                        promptDialog.show();
                        if (currentPage == switchPage) {
                            ((SwitchPage) switchPage).enableSwitches();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                if (currentPage == switchPage) {
                    ((SwitchPage) switchPage).enableSwitches();
                }
                AccountManager.getInstance().handleStatusCode(statusCode, EditPanoActivity.this);
                // The working copy is rebuilt from the server state, so the next edit does not
                // carry over the failed one.
                editingData = new JsonObjectWrapper(panoData.toString());
                promptDialog.showResult(getString(R.string.preserve_failure), true);
                promptDialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back from the title page returns to the scene page instead of closing the editor.
        if (currentPage == titlePage) {
            showPage(1, panoData.toString());
        } else {
            Intent intent = new Intent();
            intent.setAction(getString(R.string.broadcast_my_pano_refresh));
            sendBroadcast(intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Other tabs already pause the music when opened, so a pause is needed here only while the
        // music page is visible.
        if (currentPage == musicPage) {
            musicPage.loadData("pause_music");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // "destroy_music" is sent only when the music page is current. If another tab is shown,
        // the music page gets no command here.
        if (currentPage == musicPage) {
            musicPage.loadData("destroy_music");
        }
    }
}
