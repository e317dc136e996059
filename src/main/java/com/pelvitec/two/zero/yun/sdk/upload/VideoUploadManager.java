/*
 * Uploads one 2:1 MP4 video and publishes it, reporting progress and results through a
 * YunVideoUploadListener. uploadVideo resolves a path, and initVideo validates token, name,
 * extension, aspect ratio and size. It then opens a socket, and only after the first connect does
 * it register an upload task. The task's STS credentials drive an OSS put, after which the task is
 * marked done and the listener hears onMakingProduct. A later socket message with the matching
 * material id triggers the publish call, which ends in onSuccess, onNeedCaptcha or onFailure.
 * videoId, the two socket flags and the OSS task handle are shared across these steps, and
 * cancel() resets them all.
 */
package com.pelvitec.two.zero.yun.sdk.upload;

import com.pelvitec.two.zero.yun.sdk.R;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pelvitec.two.zero.yun.sdk.listener.YunVideoUploadListener;
import com.pelvitec.two.zero.yun.sdk.util.Api;
import com.pelvitec.two.zero.yun.sdk.util.HttpUtil;
import com.pelvitec.two.zero.yun.sdk.util.Util;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance runs one upload at a time: every new upload and every failure goes through
 * cancel(), which tears down the socket and clears the shared fields.
 */
class VideoUploadManager {

    // 上传视频最大3G
    private static final long UPLOAD_VIDEO_MAX_SIZE = (long) 3 * 1024 * 1024 * 1024;
    private static final int CODE_UPLOAD_BAIDU_FAILED = -705;

    /**
     * Handle of the running OSS put, kept so cancel() can stop it; null until the first put and
     * only replaced by the next one.
     */
    private OSSAsyncTask mOssTask;
    /**
     * May be null; every callback checks it before use, and onDestroy() sets it back to null.
     */
    private YunVideoUploadListener uploadListener = null;
    private Context mContext;

    /**
     * materialId returned by the upload-task request; matched against socket completion messages
     * and sent as materialIds when publishing; cancel() resets it to "".
     */
    private String videoId = "";
    /**
     * True from the first socket connect until completion or cancel; onDisconnect reports a
     * failure only while it is set.
     */
    private boolean isGetSocket = false;
    /**
     * Gate so only the first onSuccess or onFailure from a socket connection acts; later callbacks
     * from the same listener return early.
     */
    private boolean isFirstConnectSocket = true;

    /**
     * 构造方法
     * @param context
     */
    VideoUploadManager(Context context){
        mContext = context;
    }

    void setYunUploadListener(YunVideoUploadListener listener) {
        uploadListener = listener;
    }

    /**
     * 上传视频
     *
     * @param name
     * @param uri
     */
    void uploadVideo(String name, Uri uri) {
        // 判断视频
        if (uri == null) {
            if (uploadListener != null) {
                uploadListener.onFailure(-700,mContext.getString(R.string.seven_two_zero_yun_sdk_video_is_null));
            }
            return;
        }
        // If the Uri resolves to an empty path, initVideo reports its own path-empty error rather
        // than the null-video error above.
        String path = ImageUtils.getImageAbsolutePath(mContext, uri);
        initVideo(name, path);
    }

    /**
     * 上传视频
     *
     * @param name
     * @param path
     */
    void uploadVideo(String name, String path) {
        // Same -700 code and message as a null Uri; initVideo repeats a path check with a
        // different message.
        if (TextUtils.isEmpty(path)) {
            if (uploadListener != null) {
                uploadListener.onFailure(-700,mContext.getString(R.string.seven_two_zero_yun_sdk_video_is_null));
            }
            return;
        }
        initVideo(name, path);
    }
    /**
     * 取消全部上传
     */
    void cancel() {
        // Stops the OSS put; its failure callback sees a cancel exception and returns without
        // notifying.
        if (mOssTask != null) {
            mOssTask.cancel();
        }
        SocketUtils.getInstance().onDestroySocket();
        // Flags and videoId go back to their initial values so the next upload starts from a fresh
        // state.
        isGetSocket = false;
        isFirstConnectSocket = true;
        videoId = "";
        // Drops OkHttp calls tagged "video_upload", which here is the task-creation request; its
        // onFailure sees isCanceled() and stays silent.
        HttpUtil.getInstance().cancelTag("video_upload");
    }

    void onDestroy() {
        // Cancel runs before the listener is dropped, so UI-thread runnables still queued find a
        // null listener and do nothing.
        cancel();
        uploadListener = null;
    }

    /**
     * 上传视频初始化方法
     *
     * @param name
     * @param videoPath
     */
    private void initVideo(String name, String videoPath) {
        // Any upload already in flight is torn down first, even when the new request then fails
        // validation.
        cancel();
        // An empty token means the SDK has not registered, so nothing is sent.
        String token = Util.getInstance().getToken(mContext);
        if (TextUtils.isEmpty(token)) {
            if (uploadListener != null) {
                uploadListener.onFailure(-700,mContext.getString(R.string.seven_two_zero_yun_sdk_sdk_not_register));
            }
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            if (uploadListener != null) {
                uploadListener.onFailure(-700,mContext.getString(R.string.seven_two_zero_yun_sdk_video_path_is_null));
            }
            return;
        }

        if (TextUtils.isEmpty(name)) {
            if (uploadListener != null) {
                uploadListener.onFailure(-700,mContext.getString(R.string.seven_two_zero_yun_sdk_title_is_null));
            }
            return;
        }

        // The extension is the text after the last '.'; only exact "mp4" or "MP4" pass, so
        // "clip.Mp4" is rejected, and a path with no '.' is compared as a whole.
        String videoType = videoPath.substring(videoPath.lastIndexOf(".") + 1);
        if (!videoType.equals("MP4") && !videoType.equals("mp4")) {
            if (uploadListener != null) {
                uploadListener.onFailure(-700,mContext.getString(R.string.seven_two_zero_yun_sdk_video_is_not_mp4));
            }
            return;
        }
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(videoPath);

        // Width and height come back as strings from the file's metadata and are parsed to ints.
        int height = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int width = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        // Requires width to be exactly twice height: 3840x1920 gives 3840 % 1920 = 0 and 3840 /
        // 1920 = 2, so it passes. 1920x1080 gives 1920 % 1080 = 840 and fails. The modulo check is
        // what rejects 3841x1920, where integer division alone would still give 2.
        if (!(width % height == 0 && (width / height == 2))) {
            if (uploadListener != null) {
                uploadListener.onFailure(-700,mContext.getString(R.string.seven_two_zero_yun_sdk_video_aspect_ratio_error));
            }
            return;
        }
        long size = ImageUtils.getBitmapSize(videoPath);
        // The limit is 3 × 1024³ = 3,221,225,472 bytes; the long cast in its definition keeps the
        // product from overflowing int.
        if (size > UPLOAD_VIDEO_MAX_SIZE) {
            if (uploadListener != null) {
                uploadListener.onFailure(-700,mContext.getString(R.string.seven_two_zero_yun_sdk_video_too_large));
            }
            return;
        }
        // Duration metadata is in milliseconds; integer division truncates to whole seconds, so
        // 61,999 ms becomes 61.
        int duration = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        // Text after the last '/', e.g. "/sdcard/a/clip.mp4" gives "clip.mp4".
        String fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
        // The upload continues only once the socket connects; both name and fileName are carried
        // forward for later steps.
        connectSocket(name, fileName, videoPath, size, duration, width, height);
    }
    /**
     * Registers an upload task with the platform; on success its response supplies the OSS
     * credentials, bucket and key, and the material id used for the rest of the flow.
     */
    private void createUploadRequest(final String name, final String videoPath, final long size, int duration, int width, int height) {
        //设置请求体的属性
        FormBody.Builder builder = new FormBody.Builder();
        // The file's MD5 string is concatenated with duration and size, e.g. md5 + 61 + 1048576
        // gives md5 followed by "611048576". It is then Base64-encoded, and NO_WRAP keeps the form
        // value on one line.
        String fileId = Util.getInstance().fileMd5(videoPath) + duration + size;
        builder.add("fileId", Base64.encodeToString(fileId.getBytes(), Base64.NO_WRAP));
        builder.add("name", name);
        builder.add("size", String.valueOf(size));
        builder.add("duration", String.valueOf(duration));
        builder.add("width", String.valueOf(width));
        builder.add("height", String.valueOf(height));
        builder.add("albumId", "");

        // Every platform call carries the same app key, token, referer/origin and user-agent
        // headers; this one's tag lets cancel() drop it.
        Request.Builder requestBuilder = new Request.Builder()
                .url(Api.getInstance().getUrlPlatformBase() + "upload/videos/task")
                //Header 属性
                .addHeader("App-Key",  Api.getInstance().getAppKey())
                .addHeader("App-Authorization", Util.getInstance().getToken(mContext))
                .addHeader("Referer", Api.getInstance().getReferer())
                .addHeader("Origin", Api.getInstance().getReferer())
                .addHeader("User-Agent", Util.getInstance().getUserAgent(mContext))
                .post(builder.build())
                .tag("video_upload");

        //创建Call对象
        Call call = HttpUtil.getInstance().getOkHttpClient().newCall(requestBuilder.build());
        //执行Call
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                HttpUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A call dropped by cancel() already had its state reset, so no failure is
                        // reported.
                        if (call.isCanceled()) {
                            return;
                        }
                        returnOnFailure(-701, mContext.getString(R.string.seven_two_zero_yun_sdk_video_connect_error));
                        Log.d("YunVideoUpload", "Video uptoken http failure", e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the OkHttp callback thread, since reading is blocking I/O;
                // only parsing and listener work are posted to the UI thread.
                final String dataStr = response.body().string();
                HttpUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failures map three ways: a non-200 status becomes the failure code; a
                        // 200 with success other than 1 gives -703 with the server message;
                        // malformed JSON or a missing required field gives -702.
                        if (response.code() == 200) {
                            try {
                                JSONObject dataJson = new JSONObject(dataStr);
                                int success = dataJson.getInt("success");
                                if (success == 1) {
                                    JSONObject data = dataJson.getJSONObject("data");
                                    // Stored as a string so socket messages, whose id is read as a
                                    // string, can be compared with equals.
                                    videoId = data.getString("materialId");

                                    // Missing optional fields become "" or 0 through optString and
                                    // optInt rather than throwing; uploadAliYun reads every key
                                    // back with toString().
                                    HashMap<String,Object> uploadParam = new HashMap<>(16);
                                    uploadParam.put("fileId",data.optString("fileId"));
                                    uploadParam.put("materialId",data.optInt("materialId"));
                                    uploadParam.put("taskId",data.optInt("taskId"));
                                    uploadParam.put("accessKeyId",data.optString("accessKeyId"));
                                    uploadParam.put("accessKeySecret",data.optString("accessKeySecret"));
                                    uploadParam.put("securityToken",data.optString("securityToken"));
                                    uploadParam.put("region",data.optString("region"));
                                    uploadParam.put("endpointO",data.optString("endpointO"));
                                    uploadParam.put("bucketName",data.optString("bucketName"));
                                    uploadParam.put("key",data.optString("key"));
                                    uploadAliYun(uploadParam,name,videoPath);
                                } else {
                                    returnOnFailure(-703, dataJson.getString("message"));
                                }
                            } catch (JSONException e) {
                                returnOnFailure(-702, mContext.getString(R.string.seven_two_zero_yun_sdk_video_data_error));
                                Log.e("YunVideoUpload", e.toString());
                            }
                        } else {
                            returnOnFailure(response.code(), mContext.getString(R.string.seven_two_zero_yun_sdk_upload_video_request_failure));
                            Log.d("YunVideoUpload", "Video uptoken failure code=" + response.code() + "\n" + dataStr);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a fresh OSS client for each upload from the temporary STS credentials, then puts the
     * local file at videoPath into the given bucket and key.
     */
    private void uploadAliYun(final HashMap<String,Object> map ,String name,String videoPath){
        String key = map.get("key").toString();
        String bucketName = map.get("bucketName").toString();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(map.get("accessKeyId").toString(),map.get("accessKeySecret").toString(),map.get("securityToken").toString());
        OSS oss = new OSSClient(mContext,map.get("endpointO").toString(),credentialProvider,new ClientConfiguration());
        PutObjectRequest put = new PutObjectRequest(bucketName, key, videoPath);
        // Progress arrives on an OSS worker thread and is posted to the UI thread as a fraction,
        // e.g. 50 MB of 200 MB gives 0.25.
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

            @Override
            public void onProgress(PutObjectRequest putObjectRequest, final long currentSize, final long totalSize) {
                HttpUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadListener != null) {
                            uploadListener.onVideoUploading((double) currentSize / (double) totalSize);
                        }
                    }
                });
            }
        });

        // Kept in mOssTask so cancel() can stop it. onSuccess calls updateRequestTask straight
        // from the OSS callback thread, which only enqueues an HTTP call.
        mOssTask = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                //调用后端接口执行下一步
                updateRequestTask(map.get("taskId").toString());
            }
            @Override
            public void onFailure(PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
                HttpUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Client errors such as network or local IO problems get code -703;
                        // service errors pass through the HTTP status code from OSS.
                        // A cancelled put is ignored, as cancelled calls are.
                        if (clientException != null && clientException.isCanceledException()) {
                            return;
                        }
                        if (clientException != null) {
                            Log.i("Yun", clientException.toString()+"上传阿里云失败");
                            returnOnFailure(-703,"上传阿里云失败");
                        } else if (serviceException != null) {
                            Log.i("Yun", serviceException.toString()+"上传阿里云失败");
                            returnOnFailure(serviceException.getStatusCode(),"上传阿里云失败");
                        }
                    }
                });

            }
         });
    }

    /**
     * 视频上传完成后，通知后台。
     *
     */
    private void updateRequestTask(String taskId) {
        // Reports status "3" for the task at upload/videos/task/{taskId}. This request is tagged
        // "image_upload", so cancel()'s cancelTag("video_upload") does not match it.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("status", "3");
        Request.Builder requestBuilder = new Request.Builder()
                .url(Api.getInstance().getUrlPlatformBase() + "upload/videos/task/" + taskId)
                .addHeader("App-Key", Api.getInstance().getAppKey())
                .addHeader("App-Authorization", Util.getInstance().getToken(mContext))
                .addHeader("Referer", Api.getInstance().getReferer())
                .addHeader("Origin", Api.getInstance().getReferer())
                .addHeader("User-Agent", Util.getInstance().getUserAgent(mContext))
                .tag("image_upload")
                .post(builder.build());

        //创建Call对象
        Call call = HttpUtil.getInstance().getOkHttpClient().newCall(requestBuilder.build());
        //执行Call
        call.enqueue(new Callback() {

            @Override
            public void onFailure(final Call call, final IOException e) {
                HttpUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) {
                            return;
                        }
                        returnOnFailure(-701, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_connection_server_failed));
                        Log.d("YunVideoUpload", "Request update task http failure", e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the callback thread; setUpdateRequestTaskData does the
                // UI-thread posting.
                setUpdateRequestTaskData(response.body().string(), response.code());
            }
        });
    }

    /**
     * success == 1 only means the file is in place and server processing has started.
     * onMakingProduct fires without cancel(), so the socket stays open to receive the completion
     * message. Failures use the same code mapping as task creation.
     */
    private void setUpdateRequestTaskData(final String str, final int code) {

        HttpUtil.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == 200) {
                    try {
                        JSONObject dataJson = new JSONObject(str);
                        int success = dataJson.getInt("success");
                        if (success == 1) {
                            if (uploadListener != null) {
                                uploadListener.onMakingProduct();
                            }
                        } else {
                            String message = dataJson.getString("message");
                            returnOnFailure(-703, message);
                        }
                    } catch (JSONException e) {
                        returnOnFailure(-702, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_data_error));
                        Log.e("YunVideoUpload", e.getMessage());
                    }
                } else {
                    returnOnFailure(code, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_request_failure));
                    Log.d("YunVideoUpload", "Request update task failure code=" + code + "\n" + str);
                }
            }
        });
    }



    private void connectSocket(final String name, final String fileName, final String videoPath, final long size, final int duration, final int width, final int height) {
        // Any earlier socket is closed and the first-callback gate is re-armed before a new
        // connection opens.
        SocketUtils.getInstance().onDestroySocket();
        isFirstConnectSocket = true;
        SocketUtils.getInstance().socket(mContext, new AbstractSocketListener() {
            @Override
            public void onSuccess() {
                if (!isFirstConnectSocket) {
                    return;
                }
                isFirstConnectSocket = false;
                isGetSocket = true;
                // The task is registered under fileName, while name is held by this closure for
                // the later publish call.
                createUploadRequest( fileName, videoPath, size, duration, width, height);

            }

            @Override
            public void onFailure(int code, String message) {
                // Only a failure before the first successful connect is reported here; later drops
                // go through onDisconnect.
                if (!isFirstConnectSocket) {
                    return;
                }
                isFirstConnectSocket = false;
                returnOnFailure(code, message);
            }

            @Override
            public void onUpload(String data) {
                Log.i("Yun",data);
                try {
                    JSONObject socketMsgJson = new JSONObject(data);
                    int type = socketMsgJson.getInt("type");
                    int success = socketMsgJson.getInt("success");
                    // Only type 3 messages whose id equals videoId are acted on; other types or
                    // ids are ignored, and a message missing a field falls to -702.
                    if (type == 3) {
                        String id = socketMsgJson.getString("id");
                        if (videoId.equals(id)) {
                            if (success == 1) {
                                // Closing the socket and clearing isGetSocket before publishing
                                // means a later disconnect is no longer reported as a failure.
                                SocketUtils.getInstance().onDestroySocket();
                                isFirstConnectSocket = true;
                                isGetSocket = false;
                                createVideo(name);
                            } else {
                                returnOnFailure(-704, mContext.getString(R.string.seven_two_zero_yun_sdk_video_make_failure));
                            }
                        }
                    }
                } catch (JSONException e) {
                    returnOnFailure(-702, mContext.getString(R.string.seven_two_zero_yun_sdk_video_make_data_error));
                    Log.e("YunVideoUpload", e.toString());
                }
            }

            @Override
            public void onDisconnect() {
                // Disconnects before the first connect, or after completion or cancel, are ignored
                // because isGetSocket is false then.
                if (isGetSocket) {
                    returnOnFailure(-701, mContext.getString(R.string.seven_two_zero_yun_sdk_network_connect_error));
                }
            }
        });
    }

    /***
     * 视频上传完成后，通知后台。
     *
     */
    private void createVideo(final String title) {
        // Publishes the processed material as a video, with videoId as materialIds and fixed
        // values for source and album.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("name", title);
        builder.add("keywords", "");
        builder.add("channelId", "");
        builder.add("subChannel", "");
        builder.add("albumId", "0");
        builder.add("materialIds", videoId);
        builder.add("source", "2");
        Request.Builder requestBuilder = new Request.Builder()
                .url(Api.getInstance().getUrlPlatformBase() + "member/my/video_v2")
                .addHeader("App-Key", Api.getInstance().getAppKey())
                .addHeader("App-Authorization", Util.getInstance().getToken(mContext))
                .addHeader("Referer", Api.getInstance().getReferer())
                .addHeader("Origin", Api.getInstance().getReferer())
                .addHeader("User-Agent", Util.getInstance().getUserAgent(mContext))
                .tag("image_upload")
                .post(builder.build());

        //创建Call对象
        Call call = HttpUtil.getInstance().getOkHttpClient().newCall(requestBuilder.build());
        //执行Call
        call.enqueue(new Callback() {

            @Override
            public void onFailure(final Call call, final IOException e) {
                HttpUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) {
                            return;
                        }
                        returnOnFailure(-701, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_connection_server_failed));
                        Log.d("YunVideoUpload", "Create video http failure", e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String dataStr = response.body().string();
                createVideoData(dataStr, response.code(), title);
            }
        });
    }

    /*
     * 视频发布数据
     */
    private void createVideoData(final String str, final int code, final String title) {

        HttpUtil.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == 200) {
                    try {
                        JSONObject dataJson = new JSONObject(str);
                        int success = dataJson.getInt("success");
                        // Three cases: 0 with the server's captcha-required message goes to
                        // onNeedCaptcha, any other message with 0 gives -703, and 1 is success.
                        // Any other value of success produces no callback.
                        if (success == 0) {
                            String message = dataJson.getString("message");
                            if ("需要输入验证码".equals(message)) {
                                if (uploadListener != null) {
                                    // Holds the same fields as the publish form so the caller can
                                    // resubmit them with a captcha; no cancel() runs here, so
                                    // videoId is kept.
                                    HashMap<String, String> mapParam = new HashMap<>(16);
                                    mapParam.put("name", title);
                                    mapParam.put("keywords", "");
                                    mapParam.put("channelId", "");
                                    mapParam.put("subChannel", "");
                                    mapParam.put("albumId", "0");
                                    mapParam.put("materialIds", videoId);
                                    mapParam.put("source", "2");
                                    uploadListener.onNeedCaptcha(mapParam);
                                }
                            } else {
                                returnOnFailure(-703, message);
                            }
                        } else if (success == 1) {
                            // cancel() closes the socket and clears state before onSuccess
                            // receives the new video's "vid".
                            cancel();
                            JSONObject data = dataJson.getJSONObject("data");
                            if (uploadListener != null) {
                                uploadListener.onSuccess(data.optString("vid"));
                            }
                        }
                    } catch (JSONException e) {
                        returnOnFailure(-702, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_data_error));
                        Log.e("YunVideoUpload", e.getMessage());
                    }
                } else {
                    returnOnFailure(code, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_request_failure));
                    Log.d("YunVideoUpload", "Create video failure code=" + code + "\n" + str);
                }
            }
        });
    }

    /**
     * Resets every task, the socket and the flags before notifying, so a listener that starts a
     * new upload from onFailure finds no leftover state.
     */
    private void returnOnFailure(int code, String message) {
        cancel();
        if (uploadListener != null) {
            uploadListener.onFailure(code, message);
        }
    }

}
