/*
 * Uploads a video in two steps on one instance: uploadThumb posts the picked image and keeps the
 * returned data.thumbUrl, then upload posts the title, that url and the video file and reports
 * data.vid. thumbUrl is the state that links the steps. uploadThumb clears it when it starts,
 * upload refuses with an error while it is null, and a successful video clears it, so each video
 * needs its own thumbnail. Events reach the callback only while one is set. Before each post the
 * current token is put on the shared client as the App-Authorization header.
 */
package com.pelvitec.two.zero.yun.sdk.upload;

import android.content.Context;
import android.net.Uri;

import com.jsonMaster.JsonObjectWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.sdk.R;
import com.pelvitec.two.zero.yun.sdk.util.VideoUploadCallback;
import com.pelvitec.two.zero.yun.sdk.util.file.ImageFileUtils;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;

import cz.msebera.android.httpclient.Header;

/**
 * Uploads a panoramic video of the SDK's video upload page as the member's work: first its
 * thumbnail (member/my/video/thumb, answered with the thumbnail's url), then the video with its
 * title and that url (member/my/video, answered with the video's vid). One upload at a time.
 */
public class VideoUploader {

    /**
     * Passed to every callback so the receiver knows which of the two steps an event belongs to.
     */
    public static final int OPERATION_THUMB = 1;
    public static final int OPERATION_VIDEO = 2;

    private static final String THUMB_URL = "https://api.pano.example/member/my/video/thumb";
    private static final String VIDEO_URL = "https://api.pano.example/member/my/video";

    private final Context context;
    private VideoUploadCallback callback;
    private RequestHandle thumbRequest;
    private RequestHandle videoRequest;
    /** The uploaded thumbnail's url, sent with the video; null until a thumbnail is uploaded. */
    private String thumbUrl;

    public VideoUploader(Context context) {
        this.context = context;
    }

    public void setCallback(VideoUploadCallback callback) {
        this.callback = callback;
    }

    public void uploadThumb(Uri uri) {
        // Cleared first, so a thumbnail upload that fails cannot leave an older url behind for
        // upload().
        thumbUrl = null;
        RequestParams params = new RequestParams();
        try {
            // The Uri is turned into a file path; a file that cannot be opened for the form ends
            // this step with an error and nothing is posted.
            params.put("file", new File(ImageFileUtils.getPath(context, uri)), "image/jpeg");
        } catch (FileNotFoundException e) {
            error(OPERATION_THUMB, context.getString(R.string.seven_two_zero_yun_sdk_thumb_not_null));
            return;
        }
        ApiClient.client.addHeader("App-Authorization", AppUtils.getToken());
        thumbRequest = ApiClient.client.post(context, ApiClient.serverUrl(THUMB_URL), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JsonObjectWrapper json = new JsonObjectWrapper(new String(responseBody));
                // An HTTP success still counts only when the body's success field is 1; otherwise
                // the server's message goes to onError.
                if (json.getInt("success") == 1) {
                    // Stored before the callback runs, so an upload() started from inside
                    // onSuccess already finds the url.
                    thumbUrl = json.getJsonObject("data").getString("thumbUrl");
                    if (callback != null) {
                        callback.onSuccess(OPERATION_THUMB, json.getString("message"), null);
                    }
                } else {
                    error(OPERATION_THUMB, json.getString("message"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                // A cancelled request also arrives here; that case is not reported.
                if (thumbRequest == null || !thumbRequest.isCancelled()) {
                    error(OPERATION_THUMB, context.getString(R.string.seven_two_zero_yun_sdk_request_failure));
                }
            }
        });
    }

    public void upload(String title, Uri uri) {
        // Precondition: a thumbnail must have been uploaded since the last successful video.
        if (thumbUrl == null) {
            error(OPERATION_VIDEO, context.getString(R.string.seven_two_zero_yun_sdk_thumb_not_null));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("name", title);
        params.put("thumbUrl", thumbUrl);
        try {
            params.put("video", new File(ImageFileUtils.getPath(context, uri)), "video/mp4");
        } catch (FileNotFoundException e) {
            error(OPERATION_VIDEO, context.getString(R.string.seven_two_zero_yun_sdk_video_path_is_null));
            return;
        }
        ApiClient.client.addHeader("App-Authorization", AppUtils.getToken());
        videoRequest = ApiClient.client.post(context, ApiClient.serverUrl(VIDEO_URL), params, new AsyncHttpResponseHandler() {
            // Per request, so onProcessing fires once and progress stops once every byte is sent.
            private boolean processing;

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Skips an unknown or zero total, which also keeps the division from dividing by
                // zero. Example: 5 MB written of 20 MB reports 0.25.
                if (totalSize > 0 && callback != null && !processing) {
                    callback.onProgress((double) bytesWritten / totalSize);
                    // With every byte written, the upload is done but the server is still working
                    // until onSuccess arrives.
                    if (bytesWritten >= totalSize) {
                        processing = true;
                        callback.onProcessing();
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JsonObjectWrapper json = new JsonObjectWrapper(new String(responseBody));
                if (json.getInt("success") == 1) {
                    // Cleared so the next video has to send a new thumbnail first.
                    thumbUrl = null;
                    if (callback != null) {
                        callback.onSuccess(OPERATION_VIDEO, json.getString("message"),
                                json.getJsonObject("data").getString("vid"));
                    }
                } else {
                    error(OPERATION_VIDEO, json.getString("message"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                // A request stopped by cancel() also ends here; that case stays silent.
                if (videoRequest == null || !videoRequest.isCancelled()) {
                    error(OPERATION_VIDEO, context.getString(R.string.seven_two_zero_yun_sdk_upload_video_request_failure));
                }
            }
        });
    }

    /** Stops the video upload under way; the uploaded thumbnail is kept for the next one. */
    public void cancel() {
        if (videoRequest != null) {
            // The handle is dropped after cancelling, so a second cancel() does nothing.
            videoRequest.cancel(true);
            videoRequest = null;
        }
    }

    public void release() {
        cancel();
        if (thumbRequest != null) {
            thumbRequest.cancel(true);
            thumbRequest = null;
        }
        // Once this is null no more events go out, even from requests still finishing; a new
        // callback can be set later.
        callback = null;
    }

    /**
     * Errors are dropped when no callback is set.
     */
    private void error(int operation, String message) {
        if (callback != null) {
            callback.onError(operation, message);
        }
    }
}
