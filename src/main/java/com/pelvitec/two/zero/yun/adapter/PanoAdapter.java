/*
 * Shows a user's panorama projects in a list and carries out per-row actions on them. getView
 * fills each recycled row from a map of string fields and tags its edit, move and delete buttons
 * with the row position, and three shared click listeners read that tag back. Edit opens the
 * editing screen at once. Move and delete only record the position in a field and wait: move until
 * an album has been picked in another activity and moveToAlbum is called, delete until the
 * confirmation dialog's button runs deletePano. Both requests report through one shared prompt
 * dialog and, on success, send a refresh broadcast rather than editing the list here.
 */
package com.pelvitec.two.zero.yun.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jsonMaster.JsonObjectWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.util.AccountManager;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.AppUtils;
import com.pelvitec.two.zero.yun.util.ImageLoader;
import com.pelvitec.two.zero.yun.ui.PromptButtonDialog;
import com.pelvitec.two.zero.yun.ui.PromptDialog;
import com.pelvitec.two.zero.yun.view.activity.edit.AlbumActivity;
import com.pelvitec.two.zero.yun.view.activity.edit.EditPanoActivity;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

/**
 * 全景项目页面的列表布局 Adapter
 */
public class PanoAdapter extends BaseAdapter {

    /**
     * Used for inflating, strings, dialogs and starting screens. The move listener casts it to
     * Activity, so that action needs an Activity context.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Each map is one project with string values under thumbUrl, name, pvCount, likeCount,
     * createDate, status, pid and productId. The caller's list is held directly, so its later
     * contents are what the adapter shows after notifyDataSetChanged.
     */
    private List<HashMap<String, String>> panoList;   // 项目列表
    private PromptDialog promptDialog;   // 提示窗口
    private PromptButtonDialog deleteConfirmDialog;  // 删除确认窗口

    /**
     * Both positions are captured at click time and read later by moveToAlbum and deletePano.
     * Neither is reset afterwards, so each holds the last row clicked for that action.
     */
    private int movePosition;   // 记录要移动的项目
    private int deletePosition;  // 记录要删除的项目
    /**
     * Current album handed to the album picker. It stays 0 until setAlbumId is called.
     */
    private int albumId = 0;  // 相册 ID

    public PanoAdapter(Context context, List<HashMap<String, String>> panoList) {
        this.context = context;
        this.panoList = panoList;
        this.inflater = LayoutInflater.from(context);

        // Both dialogs are created once per adapter and reused for every row and every request.
        initDialogs();
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }


    /**
     * The confirm button is the only path to deletePano; the row's delete button merely shows this
     * dialog.
     */
    private void initDialogs() {
        promptDialog = new PromptDialog(context);
        deleteConfirmDialog = new PromptButtonDialog(context);
        deleteConfirmDialog.showTitle(context.getString(R.string.is_delete_pano));
        deleteConfirmDialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePano();
            }
        });
    }

    @Override
    public int getCount() {
        return panoList.size();
    }

    @Override
    public Object getItem(int position) {
        return panoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position itself, so it does not stay attached to a project when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Listeners are attached only when a row view is first inflated. Recycled views keep them,
        // so only the position tags below change per bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_pano_item, null);
            holder = new ViewHolder(convertView);
            holder.editLayout.setOnClickListener(editClickListener);
            holder.moveLayout.setOnClickListener(moveClickListener);
            holder.deleteLayout.setOnClickListener(deleteClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Re-tagging on every bind makes the shared listeners act on the row now shown, since a
        // recycled view arrives carrying an older position.
        holder.editLayout.setTag(position);
        holder.moveLayout.setTag(position);
        holder.deleteLayout.setTag(position);

        // The stored thumbUrl is appended to a fixed thumbnail host prefix to form the image URL.
        ImageLoader.getInstance().displayImage(holder.thumbImage, "http://thumb.pano-images.example/@" + panoList.get(position).get("thumbUrl"));
        holder.titleText.setText(panoList.get(position).get("name"));
        holder.pvCountText.setText(panoList.get(position).get("pvCount"));
        holder.likeCountText.setText(panoList.get(position).get("likeCount"));
        // createDate must be a numeric string holding a long, for example a millisecond count, or
        // parseLong throws while the row is drawn.
        holder.dateText.setText(AppUtils.formatDate(Long.parseLong(panoList.get(position).get("createDate"))));
        // Status 2 shows the not-public badge and any other status hides it. Setting both cases
        // also clears a badge left visible by a recycled row.
        if (Integer.parseInt(panoList.get(position).get("status"))==2){
            holder.noPublicLayout.setVisibility(View.VISIBLE);
        }else {
            holder.noPublicLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 编辑全景项目
     */
    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the position set in getView, so the edit screen receives the pid of the
            // row the user tapped.
            int position = (int)v.getTag();
            Intent intent = new Intent(context, EditPanoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("pid", panoList.get(position).get("pid"));
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    };

    /**
     * 移动全景项目
     */
    private View.OnClickListener moveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the position is stored now. The move happens when the chosen album is passed to
            // moveToAlbum after the picker returns.
            movePosition = (int)v.getTag();
            Intent intent = new Intent(context, AlbumActivity.class);
            intent.putExtra("isMove", true);
            // The picker is told this is a move and which album is current. It is started for a
            // result with request code 2, and that result is delivered to the hosting Activity,
            // not to this adapter.
            intent.putExtra("albumId", albumId);
            ((Activity)context).startActivityForResult(intent, 2);
        }
    };

    /**
     * 把项目移动到指定相册
     * @param albumId 移动至的相册 ID
     */
    public void moveToAlbum(int albumId) {
        // Skips the request when the recorded position is no longer inside the list. In that case
        // nothing is sent and no dialog appears.
        if (movePosition < panoList.size()) {
            String productId = panoList.get(movePosition).get("productId");
            HashMap<String, String> map = new HashMap<>();
            // Album 0 is sent as an empty string rather than "0". For example, albumId 5 sends
            // albumId=5 together with productIds set to the recorded row's productId.
            if (albumId == 0) {
                map.put("albumId", "");
            } else {
                map.put("albumId", String.valueOf(albumId));
            }
            // Only one product ID is sent: the one from the row recorded at click time.
            map.put("productIds", productId);
            RequestParams requestParams = new RequestParams(map);
            String url = "http://api.pano-service.example/member/my/albums/product";

            ApiClient.post(url, requestParams, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    // A 200 response is judged by its JSON body. success equal to 1 reports the
                    // move; any other value shows the server's message field as an error.
                    if (statusCode == 200) {
                        try {
                            String result = new String(binaryData, "UTF-8");
                            JsonObjectWrapper json = new JsonObjectWrapper(result);
                            Log.d("PanoAdapter", json.toString());

                            if (json.getInt("success")==1) {
                                promptDialog.showResult(context.getString(R.string.pano_move_success), false);
                                promptDialog.show();
                                // The adapter's own list is left unchanged. Reloading is up to
                                // whatever receives this broadcast action.
                                Intent intent = new Intent();
                                intent.setAction(context.getString(R.string.broadcast_my_pano_refresh));
                                context.sendBroadcast(intent);
                            }else {
                                promptDialog.showResult(json.getString("message"), true);
                                promptDialog.show();
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }else {
                        promptDialog.showResult(context.getString(R.string.pano_move_failure), true);
                        promptDialog.show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                    Log.d("PanoAdapter", "statusCode = "+statusCode);
                    promptDialog.showResult(context.getString(R.string.pano_move_failure), true);
                    promptDialog.show();
                    // After showing the failure dialog, the HTTP status is also passed to
                    // AccountManager along with the context.
                    AccountManager.getInstance().handleStatusCode(statusCode, context);
                }
            });
        }
    }

    /**
     * 删除全景项目
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            deletePosition = (int)v.getTag();
            deleteConfirmDialog.show();
        }
    };

    /**
     * 删除 deletePosition 位置的项目
     */
    private void deletePano() {
        // Unlike moveToAlbum, this reads the row without a size check, so the position recorded by
        // the last delete click must still be inside the list when the user confirms.
        String productId = panoList.get(deletePosition).get("productId");

        HashMap<String, String> map = new HashMap<>();
        // The request carries no parameters. The product is named by appending its ID as the last
        // path segment, so product ID 42 ends the URL with "/42".
        RequestParams requestParams = new RequestParams(map);
        String url = "http://api.pano-service.example/member/my/product";

        ApiClient.delete(url + "/" + productId, requestParams, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                if (statusCode == 200) {
                    try {
                        String result = new String(binaryData, "UTF-8");
                        JsonObjectWrapper json = new JsonObjectWrapper(result);
                        Log.d("PanoAdapter", json.toString());

                        if (json.getInt("success")==1) {
                            promptDialog.showResult(context.getString(R.string.delete_pano_success), false);
                            promptDialog.show();
                            Intent intent = new Intent();
                            intent.setAction(context.getString(R.string.broadcast_my_pano_refresh));
                            context.sendBroadcast(intent);
                        }else {
                            promptDialog.showResult(json.getString("message"), true);
                            promptDialog.show();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }else {
                    promptDialog.showResult(context.getString(R.string.delete_pano_failure), true);
                    promptDialog.show();
                }
                // This runs after every onSuccess outcome, whether the result was success, a
                // server message, a non-200 status or a decoding error. The confirmation dialog
                // therefore stays open only until a response arrives.
                deleteConfirmDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                // Failure also closes the confirmation dialog, so it is dismissed after either
                // callback.
                AccountManager.getInstance().handleStatusCode(statusCode, context);
                Log.d("PanoAdapter", "statusCode = "+statusCode);
                deleteConfirmDialog.dismiss();
                promptDialog.showResult(context.getString(R.string.delete_pano_failure), true);
                promptDialog.show();
            }
        });
    }

    /**
     * ViewHolder，采用 ButterKnife 框架绑定 Android 控件
     */
    class ViewHolder {
        /**
         * ButterKnife.bind fills these fields through the matching ViewBinding class. They must
         * stay non-private and keep these names and types for it to assign them.
         */
        @BindView(R.id.thumb_image)
        ImageView thumbImage;
        @BindView(R.id.title_text)
        TextView titleText;
        @BindView(R.id.pv_count_text)
        TextView pvCountText;
        @BindView(R.id.like_count_text)
        TextView likeCountText;
        @BindView(R.id.create_date_text)
        TextView dateText;
        @BindView(R.id.no_public_layout)
        RelativeLayout noPublicLayout;
        @BindView(R.id.edit_layout)
        RelativeLayout editLayout;
        @BindView(R.id.move_layout)
        RelativeLayout moveLayout;
        @BindView(R.id.delete_layout)
        RelativeLayout deleteLayout;
        /**
         * Binds all nine fields in one call. A layout lacking any of these IDs makes construction
         * throw.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
