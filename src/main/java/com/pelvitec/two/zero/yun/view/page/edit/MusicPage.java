/*
 * A background-music selection page. On construction it fetches the sound list over HTTP and
 * flattens it into one list for EditMusicAdapter. Each group adds an entry with only "name",
 * followed by one entry per sound with name, id and path. loadData doubles as a command channel:
 * "pause_music" and "destroy_music" drive the adapter's MediaPlayer, and any other non-empty
 * string is parsed as panorama JSON to choose the selected media id. playingId is shared by both
 * paths, so a selection found before the list arrives is applied when the list loads. The return
 * arrow posts a "close" message to EditPanoActivity.
 */
package com.pelvitec.two.zero.yun.view.page.edit;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jsonMaster.JsonArrayWrapper;
import com.jsonMaster.JsonObjectWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.adapter.EditMusicAdapter;
import com.pelvitec.two.zero.yun.ui.PromptDialog;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.AppUtils;
import com.pelvitec.two.zero.yun.view.activity.edit.EditPanoActivity;
import com.pelvitec.two.zero.yun.view.page.base.EditPage;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MusicPage implements EditPage {

    private Context context;
    private View rootView;
    private PromptDialog promptDialog;

    @BindView(R.id.bg_music_list_view)
    ListView                            musicListView;
    private EditMusicAdapter            musicAdapter;
    /**
     * Holds both group entries and sound entries in display order. The same instance is given to
     * the adapter at creation and again after each group loads.
     */
    private List<HashMap<String, String>> musicList;

    /**
     * -1 means nothing is selected. loadData writes it, and the network callback reads it to
     * restore the selection after loading.
     */
    private int playingId = -1;

    public MusicPage(Context context) {
        this.context = context;
        initView();
        // The request is asynchronous, so the list is still empty when the constructor returns.
        loadMusicList();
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

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void reset() {

    }

    @Override
    public void loadData(String data) {
        // Command strings are checked before any JSON parsing, so they never reach the parser.
        if (data != null && data.equals("pause_music")) {
            if (musicAdapter.getMediaPlayer().isPlaying()) {
                musicAdapter.getMediaPlayer().pause();
                // Passing -1 clears the adapter's playing position after pausing. If nothing is
                // playing, this does nothing.
                musicAdapter.setPlayingPosition(-1);
            }
        } else if (data != null && data.equals("destroy_music")) {
            // The player is reset and released, and then the adapter is given null. The player
            // check in the JSON branch below is wrapped in a NullPointerException catch.
            musicAdapter.getMediaPlayer().reset();
            musicAdapter.getMediaPlayer().release();
            musicAdapter.setMediaPlayer(null);
        } else if (data != null && !data.equals("")) {
            try {
                // Clears the adapter's playing position when the player is not currently playing.
                if (!musicAdapter.getMediaPlayer().isPlaying()) {
                    musicAdapter.setPlayingPosition(-1);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            JsonObjectWrapper jsonObject = new JsonObjectWrapper(data);
            JsonArrayWrapper sceneList = jsonObject.getArray("scenes");
            // Scenes are scanned in order, and the first one with a non-empty sound object
            // decides, via the return below. For [no sound, {type:1, mediaId:7}], playingId
            // becomes 7. If no scene has a sound, the last index sets -1. With an empty scenes
            // array the loop never runs and playingId keeps its old value.
            for (int i = 0; i < sceneList.length(); i++) {
                // "config" is read as required, while "sound" is optional and may come back null.
                JsonObjectWrapper sound = sceneList.getObject(i).getObject("config").optObject("sound");
                if (sound == null || sound.size() == 0) {
                    // Only the last scene resets the selection, so earlier scenes without a sound
                    // just let the scan continue.
                    if (i == sceneList.length() - 1) {
                        playingId = -1;
                        musicAdapter.selectMediaId(playingId);
                        musicAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Only a sound of type 1 supplies a mediaId; any other type clears the
                    // selection.
                    if (sound.optInt("type") == 1) {
                        playingId = sound.optInt("mediaId");
                    } else {
                        playingId = -1;
                    }
                    musicAdapter.selectMediaId(playingId);
                    musicAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_edit_music_page, null);
        ButterKnife.bind(this, rootView);
        // The list and adapter are created only after binding, because musicListView must already
        // be set.
        musicList = new ArrayList<>();
        musicAdapter = new EditMusicAdapter(context, musicList);
        musicListView.setAdapter(musicAdapter);
        promptDialog = new PromptDialog(context);
    }

    /**
     * 加载音乐列表
     */
    private void loadMusicList() {
        // An empty map produces a request with no query parameters.
        HashMap<String, String> soundMap = new HashMap<>();
        RequestParams requestParams = new RequestParams(soundMap);
        // The token header is added to the shared client before the request is sent.
        ApiClient.client.addHeader("App-Authorization", AppUtils.getToken());
        ApiClient.get("https://apiv3.app-server.example/system/sound", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Any other success status leaves the page unchanged.
                if (statusCode == 200) {
                    try {
                        String responseStr = new String(responseBody, "UTF-8");
                        JsonObjectWrapper jsonObject = new JsonObjectWrapper(responseStr);
                        Log.d(MusicPage.class.getSimpleName(), jsonObject.toString());
                        // A success flag other than 1 shows the server's "message" text in the
                        // prompt dialog.
                        if (jsonObject.getInt("success") == 1) {
                            JsonObjectWrapper data = jsonObject.getObject("data");
                            // Each key under "data" is one group. For
                            // {"k":{"name":"Calm","list":[{"name":"Rain","id":3,"path":"p"}]}},
                            // the list gains {name:Calm}, then {name:Rain, id:"3", path:p}.
                            for (Iterator<String> iterator = data.keys(); iterator.hasNext(); ) {
                                String key = iterator.next();

                                JsonObjectWrapper system = data.optObject(key);
                                String typeName = system.getString("name");
                                HashMap<String, String> group = new HashMap<>();
                                group.put("name", typeName);
                                musicList.add(group);

                                JsonArrayWrapper soundList = system.getArray("list");
                                for (int j = 0; j < soundList.length(); j++) {
                                    JsonObjectWrapper sound = soundList.getObject(j);
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("name", sound.getString("name"));
                                    // The numeric id is stored as a string because the list holds
                                    // string maps.
                                    map.put("id", String.valueOf(sound.getInt("id")));
                                    map.put("path", sound.getString("path"));
                                    musicList.add(map);
                                }
                                // The adapter is refreshed after every group rather than once at
                                // the end, and the selection from playingId is re-applied each
                                // time.
                                musicAdapter.setMusicList(musicList);
                                musicAdapter.selectMediaId(playingId);
                                musicAdapter.notifyDataSetChanged();
                            }
                        } else {
                            promptDialog.showResult(jsonObject.getString("message"), true);
                            promptDialog.show();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(MusicPage.class.getSimpleName(), "statusCode = " + statusCode + " error = " + error.getMessage());
                // Any network failure shows the same localized message in the prompt dialog.
                promptDialog.showResult(context.getString(R.string.get_background_music_failure), true);
                promptDialog.show();
            }
        });
    }
}
