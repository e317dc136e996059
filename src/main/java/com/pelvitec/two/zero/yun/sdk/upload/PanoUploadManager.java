/*
 * Collects the panorama paths picked on an upload page, then posts them with a title, remark and
 * album as one multipart request that creates a work. checkImage fills the image list,
 * onPanoDeleted and clearImages keep it matched to the page's rows, and startUpload reads it to
 * build the request. A successful upload empties the list. The callback must be set before
 * checkImage or startUpload, because both call it without a null check; every result, progress
 * report and failure goes through it.
 */
package com.pelvitec.two.zero.yun.sdk.upload;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.jsonMaster.JsonObjectWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.sdk.callback.UploadCallback;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Uploads panoramas of the 1.x upload page as one new work: checks each picked image (a 2:1
 * panorama), then sends the images with the title to member/my/product, one request.
 */
public class PanoUploadManager {

    private static final String PRODUCT_URL = "https://api.pano.example/member/my/product";

    private final Context context;
    /**
     * Paths are kept in the order of the page's rows, so a row's position is its index here and
     * its part name in the upload.
     */
    private final List<String> images = new ArrayList<>();
    private UploadCallback callback;
    private RequestHandle request;

    public PanoUploadManager(Context context) {
        this.context = context;
    }

    public void setUploadCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /** Accepts the image when it is a readable 2:1 panorama; the answer goes to onImageChecked. */
    public void checkImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the size from the file header, without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            callback.onImageChecked(false, context.getString(R.string.image_unreadable));
        } else if (options.outWidth != options.outHeight * 2) {
            callback.onImageChecked(false, context.getString(R.string.image_not_pano));
        } else {
            images.add(path);
            callback.onImageChecked(true, "");
        }
    }

    /** The image at position was removed from the page. */
    public void onPanoDeleted(int position) {
        // A position past the end is ignored. After a removal, the later paths move down one
        // place, as the rows do.
        if (position < images.size()) {
            images.remove(position);
        }
    }

    public void clearImages() {
        images.clear();
    }

    public void startUpload(final String title, String remark, int albumId) {
        RequestParams params = new RequestParams();
        params.put("name", title);
        params.put("remark", remark);
        params.put("albumId", String.valueOf(albumId));
        try {
            for (int i = 0; i < images.size(); i++) {
                // Parts are named pano0, pano1, and so on, in list order. A file that cannot be
                // found ends the upload with code -1 before any request is made.
                params.put("pano" + i, new File(images.get(i)), "image/jpeg");
            }
        } catch (FileNotFoundException e) {
            callback.onUploadFailure(-1, context.getString(R.string.image_unreadable));
            return;
        }
        // Taken now, so progress goes to the rows that existed when sending began.
        final int count = images.size();
        // The current token is set on the shared client before each post.
        ApiClient.client.addHeader("App-Authorization", AppUtils.getToken());
        request = ApiClient.client.post(context, ApiClient.serverUrl(PRODUCT_URL), params, new AsyncHttpResponseHandler() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                if (totalSize > 0) {
                    // One request carries all images; every row shows the same share.
                    for (int i = 0; i < count; i++) {
                        callback.onUploadProgress(i, bytesWritten, totalSize);
                    }
                    if (bytesWritten >= totalSize) {
                        callback.onMakingPano();
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JsonObjectWrapper json = new JsonObjectWrapper(new String(responseBody));
                if (json.getInt("success") == 1) {
                    JsonObjectWrapper product = json.getJsonObject("data");
                    // Reshapes the returned work into the JSON that the callback documents.
                    JsonObjectWrapper result = new JsonObjectWrapper()
                            .put("productPid", product.getString("pid"))
                            .put("productName", product.getString("name"))
                            .put("productThumbUrl", product.getString("thumbUrl"));
                    // The list is emptied only on success, so after a failure startUpload can send
                    // the same images again.
                    images.clear();
                    callback.onUploadSuccess(title, result.toString());
                } else {
                    callback.onUploadFailure(json.getInt("code"), json.getString("message"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (request != null && request.isCancelled()) {
                    return;
                }
                callback.onUploadFailure(statusCode, String.valueOf(error));
            }
        });
    }

    public void cancelUpload() {
        if (request != null) {
            // Clearing the handle makes a second call do nothing.
            request.cancel(true);
            request = null;
        }
    }

    public void destroy() {
        cancelUpload();
        images.clear();
    }
}
