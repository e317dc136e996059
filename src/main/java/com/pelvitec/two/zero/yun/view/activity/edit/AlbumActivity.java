/*
 * Album picker that loads the account's album list from the server, shows it in a ListView and
 * returns the picked album to the caller through setResult. onCreate binds the views, builds the
 * adapter over the albums list and shows a loading dialog. It then calls loadAlbums, whose
 * callback rebuilds that list and closes the dialog. The create dialog's confirm button posts a
 * new album through createAlbum, which reloads the list on success. The albumId extra marks the
 * current album, which is moved to the top and cannot be picked again.
 */
package com.pelvitec.two.zero.yun.view.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.jsonMaster.JsonArrayWrapper;
import com.jsonMaster.JsonObjectWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.AccountManager;
import com.pelvitec.two.zero.yun.util.AppUtils;
import com.pelvitec.two.zero.yun.adapter.PanoAlbumsAdapter;
import com.pelvitec.two.zero.yun.ui.CreateAlbumDialog;
import com.pelvitec.two.zero.yun.ui.PromptDialog;
import com.pelvitec.two.zero.yun.view.activity.base.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumActivity extends BaseActivity {

    //创建相册弹出框
    private CreateAlbumDialog createAlbumDialog;

    //提示框
    private PromptDialog promptDialog;

    //相册名字列表
    @BindView(R.id.album_name_list_view)
    ListView listView;

    /**
     * Shown only in move mode, which the isMove extra selects in initView.
     */
    @BindView(R.id.move_album_layout)
    RelativeLayout moveAlbumLayout;

    private PanoAlbumsAdapter albumsAdapter;

    private List<HashMap<String, Object>> albums;

    //当前相册id
    private int currentAlbumId = 0;

    @OnClick(R.id.close_image)
    void clickReturn() {
        finish();
    }

    @OnClick(R.id.create_album_text)
    void clickCreateAlbum() {
        createAlbumDialog.show();
    }

    @OnItemClick(R.id.album_name_list_view)
    void clickAlbumListItem(int position) {
        // The casts follow the types loadAlbums stores: an Integer for albumId and a String for
        // name.
        int albumId = (Integer) albums.get(position).get("albumId");
        String albumName = albums.get(position).get("name").toString();
        // Tapping the album the adapter reports as selected does nothing; any other album is
        // returned with RESULT_OK and the screen closes.
        if (albumsAdapter.getSelectedAlbumId() != albumId) {
            Intent intent = new Intent();
            intent.putExtra("albumId", albumId);
            intent.putExtra("albumName", albumName);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        initView();

        //加载相册名列表
        loadAlbums();
    }

    private void initView() {
        setStatusBarMode(true);

        ButterKnife.bind(this);

        //判断是否为移动相册模式
        boolean isMove = getIntent().getBooleanExtra("isMove", false);
        if (isMove) {
            moveAlbumLayout.setVisibility(View.VISIBLE);
        } else {
            moveAlbumLayout.setVisibility(View.GONE);
        }

        //当前相册id
        currentAlbumId = getIntent().getIntExtra("albumId", 0);

        // Created empty before the adapter, so the list starts blank until loadAlbums fills it.
        albums = new ArrayList<>();

        //添加适配器
        albumsAdapter = new PanoAlbumsAdapter(this, albums, currentAlbumId);
        listView.setAdapter(albumsAdapter);

        //实例化提示框
        promptDialog = new PromptDialog(this);

        //实例化新建弹出框
        createAlbumDialog = new CreateAlbumDialog(this);
        createAlbumDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name keeps the dialog open and sends nothing; once a request starts,
                // the input is cleared so the dialog opens empty next time.
                if (!createAlbumDialog.getAlbumName().equals("")) {
                    //新建相册
                    createAlbum(createAlbumDialog.getAlbumName());
                    createAlbumDialog.getNameInput().setText("");
                    createAlbumDialog.dismiss();
                }
            }
        });

        // This loading dialog is closed when loadAlbums receives the list; failures replace it
        // with an error message.
        promptDialog.showLoading(getString(R.string.loading));
        promptDialog.show();
    }

    /**
     * 加载全景相册列表
     */
    private void loadAlbums() {
        //获取Token
        String removeToken = AppUtils.getToken();
        // The map is empty because the only query value, page=1, is already in the URL, so only
        // the first page of albums is requested.
        HashMap<String, String> values = new HashMap<>();
        RequestParams params = new RequestParams(values);

        // The token header is set on the shared ApiClient.client, so later requests made through
        // that client also send it.
        ApiClient.client.addHeader("App-Authorization", removeToken);
        ApiClient.get("https://api.pano.example/member/my/products?page=1", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only a 200 response is parsed.
                if (statusCode == 200) {
                    try {
                        String results = new String(responseBody, "UTF-8");
                        JsonObjectWrapper json = new JsonObjectWrapper(results);
                        Log.d(logTag, json.toString());
                        if (json.getInt("success") == 1) {
                            JsonObjectWrapper data = json.getJsonObject("data");
                            // Clearing first stops a reload, such as the one after createAlbum,
                            // from appending duplicate entries.
                            albums.clear();

                            //得到相册列表
                            JsonArrayWrapper albumsArr = data.getJsonArray("albums");
                            int count = albumsArr.length();
                            for (int i = 0; i < count; i++) {
                                JsonObjectWrapper album = albumsArr.getJsonObject(i);
                                HashMap<String, Object> map = new HashMap<>();
                                // An album with id 0 is shown under the default_album text instead
                                // of its server name.
                                if (album.optInt("id") == 0) {
                                    map.put("name", getString(R.string.default_album));
                                    map.put("albumId", 0);
                                } else {
                                    map.put("name", album.optString("name"));
                                    map.put("albumId", album.optInt("id"));
                                }

                                // Example: with currentAlbumId 7 and a server order of 3, 7, 9,
                                // the list becomes 7, 3, 9. Without an albumId extra,
                                // currentAlbumId is 0, so the default album goes first.
                                if (currentAlbumId == album.optInt("id")) {
                                    //如果循环到当前相册，放到第一个位置
                                    albums.add(0, map);
                                } else {
                                    albums.add(map);
                                }
                            }

                            //通知适配器更新相册列表
                            albumsAdapter.setAlbums(albums);
                            albumsAdapter.notifyDataSetChanged();

                            //关闭加载框
                            if (promptDialog.isShowing()) {
                                promptDialog.dismiss();
                            }
                        } else {
                            promptDialog.showResult(json.getString("message"), true);
                            promptDialog.show();
                        }
                    } catch (Exception e) {
                        // Any exception raised while parsing is printed to the log and not shown
                        // to the user.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // AccountManager gets the status code first, and then the load failure text is
                // shown.
                AccountManager.getInstance().handleStatusCode(statusCode, AlbumActivity.this);
                Log.d(logTag, "statusCode = " + statusCode);

                promptDialog.showResult(getString(R.string.album_load_failure), true);
                promptDialog.show();
            }
        });
    }

    /**
     * 新建相册
     *
     * @param albumName 相册名
     */
    private void createAlbum(String albumName) {
        // Only the album name is sent; the App-Authorization header carries the account token.
        HashMap<String, String> values = new HashMap<>();
        values.put("name", albumName);
        RequestParams params = new RequestParams(values);

        ApiClient.client.addHeader("App-Authorization", AppUtils.getToken());
        ApiClient.post("https://api.pano.example/member/my/products/album", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    try {
                        String result = new String(responseBody, "UTF-8");
                        JsonObjectWrapper json = new JsonObjectWrapper(result);
                        Log.d(logTag, json.toString());
                        if (json.getInt("success") == 1) {
                            //提示成功
                            promptDialog.showResult(getString(R.string.create_album_success), false);
                            promptDialog.show();

                            //重新加载相册列表
                            loadAlbums();
                        } else {
                            promptDialog.showResult(json.getString("message"), true);
                            promptDialog.show();
                        }
                    } catch (UnsupportedEncodingException e) {
                        // Only the charset exception is caught here, unlike loadAlbums, which
                        // catches every Exception.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures are handled as in loadAlbums, but with the create failure text.
                AccountManager.getInstance().handleStatusCode(statusCode, AlbumActivity.this);
                Log.d(logTag, "statusCode = " + statusCode);

                promptDialog.showResult(getString(R.string.create_album_failure), true);
                promptDialog.show();
            }
        });
    }
}
