/*
 * Lets the user pick an album or create a new one. onCreate builds the views and the create
 * dialog, then binds listeners, then loadAlbums fetches the member's albums into the albums list
 * that backs AlbumAdapter. Tapping an album other than the current one returns its id and name
 * with RESULT_OK and closes the screen. Confirming a non-empty name in the dialog posts it through
 * createAlbum, which reloads the list on success. Both requests set the App-Authorization header
 * on the static ApiClient.client just before sending.
 */
package com.pelvitec.two.zero.yun.activity.edit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ThreeFramework.jsonMaster.JSONArray;
import com.ThreeFramework.jsonMaster.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.adapter.AlbumAdapter;
import com.pelvitec.two.zero.yun.activity.base.BaseActivity;
import com.pelvitec.two.zero.yun.util.AppUtils;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.view.MessageDialog;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择相册：创建相册，选择相册
 * 
 *
 */
public class AlbumActivity extends BaseActivity {
    // 定义所用到的变量
    private ImageView closeImage;
    private RelativeLayout moveAlbumLayout;
    private TextView createAlbumText;
    private ListView albumListView;
    private AlbumAdapter albumAdapter;
    /**
     * Backing list shared by reference with AlbumAdapter. Each entry holds an Integer "albumId"
     * and a "name", and loadAlbums clears and refills it in place.
     */
    private List<HashMap<String, Object>> albums;
    private MessageDialog messageDialog;
    private EditText albumNameEdit;
    private TextView dialogCancelText, dialogConfirmText;
    private LayoutInflater inflater;
    private View dialogView;
    private Dialog createAlbumDialog;
    /**
     * Album passed in by the caller as the "albumId" extra, or 0 if the extra is absent. It is
     * used to put that album first in the list.
     */
    private int currentAlbumId = 0;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        AppUtils.initWindowStyle(this, true);

        context = this;

        // initViews must run before bindListeners, which attaches listeners to the views and
        // dialog it creates. loadAlbums comes last because its callback fills the adapter set up
        // there.
        initViews();

        bindListeners();

        loadAlbums();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        closeImage = (ImageView) findViewById(R.id.close_image);
        moveAlbumLayout = (RelativeLayout) findViewById(R.id.move_album_layout);
        createAlbumText = (TextView) findViewById(R.id.create_album_text);
        albumListView = (ListView) findViewById(R.id.album_name_list_view);

        // The move layout is shown only when the caller sets the "isMove" extra; otherwise it
        // stays hidden.
        boolean isMove = getIntent().getBooleanExtra("isMove", false);

        if (isMove) {
            moveAlbumLayout.setVisibility(View.VISIBLE);
        } else {
            moveAlbumLayout.setVisibility(View.GONE);
        }

        currentAlbumId = getIntent().getIntExtra("albumId", 0);

        albums = new ArrayList<>();
        // The adapter gets the same list object that loadAlbums later mutates, so a refill
        // followed by notifyDataSetChanged is enough to redraw it.
        albumAdapter = new AlbumAdapter(context, albums, currentAlbumId);
        albumListView.setAdapter(albumAdapter);

        messageDialog = new MessageDialog(context);

        inflater = LayoutInflater.from(context);
        // The dialog view is inflated once and reused. Each path that closes the dialog clears the
        // edit text, so the next opening starts empty.
        dialogView = inflater.inflate(R.layout.dialog_create_album, null);
        createAlbumDialog = new Dialog(context, R.style.Create_Album_Dialog);
        albumNameEdit = (EditText) dialogView.findViewById(R.id.create_album_edit);
        dialogCancelText = (TextView) dialogView.findViewById(R.id.dialog_cancel_text);
        dialogConfirmText = (TextView) dialogView.findViewById(R.id.dialog_confirm_text);
        createAlbumDialog.setContentView(dialogView);
        // The dialog is not cancelable, so only the cancel and confirm texts close it.
        createAlbumDialog.setCancelable(false);

        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Integer division happens before the multiply. A 1080 px wide screen gives 1080 / 4 =
        // 270, times 3 = 810 px, and a 1082 px screen also gives 810.
        layoutParams.width = displayMetrics.widthPixels / 4 * 3;
        dialogView.setLayoutParams(layoutParams);
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        createAlbumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createAlbumDialog.show();
            }
        });

        albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // loadAlbums stores "albumId" as an Integer, so this cast unboxes it.
                int albumId = (int) albums.get(position).get("albumId");
                String albumName = albums.get(position).get("name").toString();
                // Tapping the album that is already current does nothing and keeps the screen
                // open. Any other album is sent back to the caller as the result.
                if (albumAdapter.getCurrentAlbumId() != albumId) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("albumId", albumId);
                    resultIntent.putExtra("albumName", albumName);
                    AlbumActivity.this.setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        });

        dialogCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                albumNameEdit.setText("");
                createAlbumDialog.dismiss();
            }
        });

        dialogConfirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name is ignored and the dialog stays open. Otherwise the name is
                // posted, then the field is cleared and the dialog closed.
                if (!albumNameEdit.getText().toString().equals("")) {
                    createAlbum(albumNameEdit.getText().toString());
                    albumNameEdit.setText("");
                    createAlbumDialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取我的相册列表
     */
    private void loadAlbums() {
        // 获取appToken
        String appToken = AppUtils.getAppToken(context);

        // 创建请求参数，这里不传参数
        HashMap<String, String> params = new HashMap<>();
        // No query parameters are added and the request asks only for page 1. The token header is
        // set on the shared static client immediately before the request.
        RequestParams requestParams = new RequestParams(params);

        // 初始化网络请求
        new ApiClient();

        // 添加请求头
        ApiClient.client.addHeader("App-Authorization", appToken);

        // 请求网络
        ApiClient.get("https://apiv3.panoserver.example/member/my/products?page=1", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Only status 200 is parsed; any other success code leaves the list as it was.
                if (statusCode == 200) {
                    try {
                        String json = new String(response, "UTF-8");

                        JSONObject result = new JSONObject(json);

                        Log.d(shortClassName, result.toString());

                        // A "success" value other than 1 leaves the current list untouched. An
                        // exception while parsing is caught below with the same effect.
                        if (result.getInt("success") == 1) {
                            JSONObject data = result.getJSONObject("data");

                            // The list is cleared only after a valid response, so a reload, such
                            // as the one after createAlbum, replaces the entries instead of
                            // appending to them.
                            albums.clear();

                            JSONArray albumArray = data.getJSONArray("albums");
                            for (int i = 0; i < albumArray.length(); i++) {
                                JSONObject albumInfo = albumArray.getJSONObject(i);
                                HashMap<String, Object> album = new HashMap<>();

                                // The album with id 0 is shown under the localized default album
                                // name instead of the server's name.
                                if (albumInfo.optInt("id") == 0) {
                                    album.put("name", getString(R.string.default_album));
                                    album.put("albumId", 0);
                                } else {
                                    album.put("name", albumInfo.optString("name"));
                                    album.put("albumId", albumInfo.optInt("id"));
                                }

                                // The current album is inserted at the front and the rest keep
                                // server order. With currentAlbumId 5 and ids 0, 3, 5, the list
                                // becomes 5, 0, 3.
                                if (currentAlbumId == albumInfo.optInt("id")) {
                                    albums.add(0, album);
                                } else {
                                    albums.add(album);
                                }
                            }
                            // setData receives the same list instance the adapter already holds,
                            // and then a redraw is requested.
                            albumAdapter.setData(albums);
                            albumAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
                // The status code is passed to AppUtils and logged, and the list is left
                // unchanged.
                AppUtils.handleStatusCode(statusCode, context);
                Log.d(shortClassName, "statusCode = " + statusCode);
            }
        });
    }

    /**
     * 创建相册
     * 
     * @param albumName
     *            相册的名称
     */
    private void createAlbum(String albumName) {
        // 创建请求参数
        HashMap<String, String> params = new HashMap<>();
        // The new album's name is the only form field posted.
        params.put("name", albumName);
        RequestParams requestParams = new RequestParams(params);

        // 初始化网络请求
        new ApiClient();

        // 添加请求头
        ApiClient.client.addHeader("App-Authorization", AppUtils.getAppToken(context));

        // 请求后台返回是否成功
        ApiClient.post("https://apiv3.panoserver.example/member/my/products/album", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                if (statusCode == 200) {
                    try {
                        String json = new String(response, "UTF-8");

                        JSONObject result = new JSONObject(json);

                        Log.d(shortClassName, result.toString());
                        // On success a confirmation is shown and loadAlbums fetches the list again
                        // so the new album appears. Otherwise the server's message is shown.
                        if (result.getInt("success") == 1) {
                            messageDialog.setMessage(getString(R.string.create_album_success), false);
                            messageDialog.show();
                            loadAlbums();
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
                // On a transport or HTTP error, AppUtils handles the status code and then the
                // creation failure message is shown.
                AppUtils.handleStatusCode(statusCode, context);
                Log.d(shortClassName, "statusCode = " + statusCode);
                messageDialog.setMessage(getString(R.string.create_album_failure), true);
                messageDialog.show();
            }
        });
    }
}
