/*
 * Collects local panorama pictures, checks each one when it is added, and then runs a multi-step
 * upload that ends in one product on the server. upload opens a socket first. The first socket
 * success requests one upload task per picture. The tasks' temporary storage credentials go into
 * taskDatas, and the pictures are put to object storage one at a time. After each put, the server
 * is told that task's status. Socket messages then report each panorama as made, and when every
 * task has reported, createProduct is posted and the listener gets the result. mData and taskDatas
 * are read by the same index (uploadingPosition). Every failure goes through returnOnFailure,
 * which calls cancel and so resets the shared counters and flags.
 */
package com.pelvitec.two.zero.yun.sdk.upload;

import com.pelvitec.two.zero.yun.sdk.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.obs.services.ObsClient;
import com.obs.services.model.ObjectMetadata;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.PutObjectRequest;
import com.obs.services.model.StorageClassEnum;
import com.pelvitec.two.zero.yun.sdk.listener.YunImageUploadListener;
import com.pelvitec.two.zero.yun.sdk.upload.util.Constant;
import com.pelvitec.two.zero.yun.sdk.util.Api;
import com.pelvitec.two.zero.yun.sdk.util.HttpUtil;
import com.pelvitec.two.zero.yun.sdk.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network and storage SDK callbacks arrive on background threads. Work that touches the listener
 * or parses responses is posted back through HttpUtil.runOnUiThread first.
 */
class YunImageUploadManager implements UploadImageInterface {
    private Context mContext;
    /**
     * One map per accepted picture, with keys path, size, scene_name and modify_data. Its index is
     * the position used by removePano and setSceneName, and during upload the same index selects
     * the local file for taskDatas at that index.
     */
    private List<HashMap<String, String>> mData;
    /**
     * One map per task returned by the server, in the order of its data array. The upload code
     * pairs taskDatas.get(i) with mData.get(i), so it relies on the server answering in the order
     * the panos array was sent.
     */
    private List<HashMap<String, Object>> taskDatas;
    /**
     * Handle of the OSS put currently running, kept so cancel can stop it. Each call to
     * uploadAliYun replaces it.
     */
    private OSSAsyncTask mOssTask;

    /**
     * 正在上传的位置
     */
    private int uploadingPosition = 0;
    /**
     * 全景图是否正在生成中
     */
    private boolean isMakingPano = false;
    /**
     * 是否是第一次链接websocket
     */
    private boolean isFirstConnectSocket = true;
    /**
     * 上传监听
     */
    private YunImageUploadListener uploadListener = null;
    /**
     * 全景生成成功的数量
     */
    private int makeSuccessCount = 0;

    /**
     * Both lists start empty. The context is used for string resources, the token and user agent
     * lookups, and building the OSS client.
     */
    YunImageUploadManager(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        taskDatas = new ArrayList<>();
    }

    /**
     * 设置上传监听
     *
     * @param listener 监听
     */
    @Override
    public void setYunUploadListener(YunImageUploadListener listener) {
        // May be null. Every callback site checks for null, so clearing it in onDestroy silences
        // asynchronous callbacks that arrive late.
        uploadListener = listener;
    }

    /**
     * 上传全景图片
     *
     * @param title    全景图片集合名称
     * @param keywords 关键词
     * @param albumId  相册id
     */
    @Override
    public void upload(String title, String keywords, int albumId) {
        // Returns at once. The outcome arrives later through the listener as onSuccess, onFailure
        // or onNeedCaptcha.
        init(title, keywords, albumId);
    }

    /**
     * 添加全景图片
     *
     * @param path 全景图本地地址
     */
    @Override
    public void putPano(String path) {
        // An empty scene name is stored when none is given.
        putPano(path, "");
    }

    /**
     * 添加全景图片
     *
     * @param uri 全景图本地地址
     */
    @Override
    public void putPano(Uri uri) {
        putPano(uri, "");
    }

    /**
     * 添加全景图片
     *
     * @param path     全景图本地地址
     * @param sceneName 场景名称
     */
    @Override
    public void putPano(String path, String sceneName) {
        // TextUtils.isEmpty treats both null and "" as missing, and either is reported with result
        // code 1.
        if (TextUtils.isEmpty(path)) {
            if (uploadListener != null) {
                uploadListener.onAddPanoResult(false, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_pano_path_is_null), 1);
            }
            return;
        }
        addImageList(path, sceneName);
    }

    /**
     * 添加全景图片
     *
     * @param uri      全景图本地地址
     * @param sceneName 场景名称
     */
    @Override
    public void putPano(Uri uri, String sceneName) {
        // When the Uri cannot be resolved to a file path, the same code 1 is reported as for an
        // empty path.
        String path = ImageUtils.getImageAbsolutePath(mContext, uri);
        if (TextUtils.isEmpty(path)) {
            if (uploadListener != null) {
                uploadListener.onAddPanoResult(false, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_pano_path_is_null), 1);
            }
            return;
        }
        addImageList(path, sceneName);
    }

    /**
     * 移除位置处的全景图
     *
     * @param position 全景图位置
     */
    @Override
    public void removePano(int position) {
        // Only mData changes here; taskDatas is left alone. List.remove(int) throws
        // IndexOutOfBoundsException for a position outside the list, unlike setSceneName.
        mData.remove(position);
    }

    /**
     * 获取全景图数量
     *
     * @return 全景图数量
     */
    @Override
    public int getSize() {
        return mData.size();
    }

    /**
     * 清空所有全景图
     */
    @Override
    public void clearAllPano() {
        // Unlike cancel, this does not stop the socket, the HTTP calls or the OSS put.
        mData.clear();
        taskDatas.clear();
    }

    /**
     * 设置位置处的全景图场景名称
     *
     * @param position  全景图位置
     * @param sceneName 场景名称
     */
    @Override
    public void setSceneName(int position, String sceneName) {
        // A position at or past the end of the list is ignored without notice.
        if (mData.size() > position) {
            mData.get(position).put("scene_name", sceneName);
        }
    }

    /**
     * 取消上传
     */
    @Override
    public void cancel() {
        // The socket is closed first, so no more making messages arrive. Then every OkHttp call
        // tagged "image_upload" is cancelled; their onFailure handlers check call.isCanceled and
        // stay silent. A cancelled OSS put reaches onFailure with a canceled ClientException,
        // which is also skipped. taskDatas is cleared but mData is kept, so a later upload resends
        // the same pictures.
        SocketUtils.getInstance().onDestroySocket();
        HttpUtil.getInstance().cancelTag("image_upload");
        if (mOssTask != null) {
            mOssTask.cancel();
        }
        isMakingPano = false;
        isFirstConnectSocket = true;
        uploadingPosition = 0;
        makeSuccessCount = 0;
        taskDatas.clear();
    }

    /**
     * 取消上传，清空全景图并移除监听
     */
    @Override
    public void onDestroy() {
        // cancel runs before the listener is cleared, so nothing cancel triggers can reach a
        // listener that is going away.
        cancel();
        clearAllPano();
        uploadListener = null;
    }

    private void init(String title, String keywords, int albumId) {
        // cancel runs first, so a repeated upload starts with zeroed counters and no old socket.
        cancel();
        // All three precondition failures use code -700. They are checked in this order: token,
        // then title, then an empty picture list.
        if (TextUtils.isEmpty(Util.getInstance().getToken(mContext))) {
            if (uploadListener != null) {
                uploadListener.onFailure(-700, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_sdk_not_register));
            }
            return;
        }
        if (TextUtils.isEmpty(title)) {
            if (uploadListener != null) {
                uploadListener.onFailure(-700, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_title_is_null));
            }
            return;
        }
        if (mData == null || mData.size() == 0) {
            if (uploadListener != null) {
                uploadListener.onFailure(-700, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_pano_is_null));
            }
            return;
        }
        // Only the connection starts here. The task request waits for the socket's first success,
        // so the socket is already open when making results come back.
        connectSocket(title, keywords, albumId);
    }

    /**
     * Runs the checks in order, each with its own result code: 2 means undecodable, 3 means wrong
     * aspect ratio, 4 means too large, 5 means cutting failed. 0 means accepted. The picture is
     * added to mData only after every check passes.
     */
    private void addImageList(String path, String sceneName) {
        // The bitmap serves only to prove the file decodes, and it is recycled at once to release
        // its pixel memory.
        Bitmap bitmap = ImageUtils.imageOptimization(path);
        if (bitmap == null) {
            if (uploadListener != null) {
                uploadListener.onAddPanoResult(false, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_pano_format_error), 2);
            }
            return;
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        long imageSize = ImageUtils.getBitmapSize(path);

        //是否是全景图
        if (width % height != 0 || width / height != 2) {
            if (uploadListener != null) {
                uploadListener.onAddPanoResult(false, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_aspect_ratio_error), 3);
            }
            return;
        }

        //大小是否超过120兆
        if (imageSize > (1024 * 1024 * 30 * 4)) {
            if (uploadListener != null) {
                uploadListener.onAddPanoResult(false, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_pano_size_too_large), 4);
            }
            return;
        }

        HashMap<String, String> mPano = new HashMap<>(16);
        File file = new File(path);
        mPano.put("path", path);
        mPano.put("size", String.valueOf(imageSize));
        mPano.put("scene_name", sceneName);
        // lastModified milliseconds are stored as text; together with the size and the file's MD5
        // they form fileId in requestTask.
        mPano.put("modify_data", String.valueOf(file.lastModified()));

        //切割图片
        if (ImageUtils.get2MImageData(path) == null) {
            if (uploadListener != null) {
                uploadListener.onAddPanoResult(false, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_cut_picture_failure), 5);
            }
            return;
        }

        mData.add(mPano);
        if (uploadListener != null) {
            uploadListener.onAddPanoResult(true, "success", 0);
        }
    }

    /**
     * Sends one JSON object per picture in mData order. fileId is the Base64 (NO_WRAP, so no line
     * breaks) of MD5 + modify_data + size joined as text. For example, MD5 "abc", modify_data
     * "1000" and size "2048" give the Base64 of "abc10002048".
     */
    private void requestTask(int albumId) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < mData.size(); i++) {
            JSONObject object = new JSONObject();
            try {
                object.put("fileId", Base64.encodeToString((Util.getInstance().fileMd5(mData.get(i).get("path"))
                        + mData.get(i).get("modify_data") + mData.get(i).get("size")).getBytes(), Base64.NO_WRAP));
                object.put("name", mData.get(i).get("scene_name"));
                object.put("watermarked", "0");
                object.put("size", mData.get(i).get("size"));
                object.put("albumId", albumId);
                object.put("exif", new JSONObject());
                object.put("gps", new JSONObject());
                object.put("action", 1);
                array.put(object);
            } catch (JSONException e) {
                Log.d("YunImageUpload", "Request task put data error\n" + e.getMessage());
            }
        }

        FormBody.Builder builder = new FormBody.Builder();
        // The whole array travels as the text of a single form field, "panos".
        builder.add("panos", array.toString());
        // This header set is shared by all three server requests. The "image_upload" tag is what
        // lets cancel abort them.
        Request request = new Request.Builder()
                .url(Constant.getUploadTask())
                .addHeader("App-Key", Api.getInstance().getAppKey())
                .addHeader("App-Authorization", Util.getInstance().getToken(mContext))
                .addHeader("Referer", Api.getInstance().getReferer())
                .addHeader("Origin", Api.getInstance().getReferer())
                .addHeader("User-Agent", Util.getInstance().getUserAgent(mContext))
                .tag("image_upload")
                .post(builder.build())
                .build();

        // OkHttp calls back on its own thread, so the listener is only reached after hopping to
        // the UI thread.
        HttpUtil.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                HttpUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelled calls stay silent because cancel has already reset the state.
                        if (!call.isCanceled()) {
                            returnOnFailure(-701, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_connection_server_failed));
                            Log.d("YunImageUpload", "Request task http failure", e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the OkHttp thread, since string() blocks and consumes it;
                // parsing happens later on the UI thread.
                setRequestTaskData(response.body().string(), response.code());
            }
        });
    }

    /**
     * Maps errors as follows: a non-200 status passes the HTTP code through, unparseable JSON
     * gives -702, and a success other than 1 gives -703 with the server's message. optString and
     * optInt give "" and 0 for absent keys, so a task with missing fields does not throw here.
     */
    private void setRequestTaskData(final String dataStr, final int code) {
        HttpUtil.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == 200) {
                    try {
                        JSONObject object = new JSONObject(dataStr);
                        int success = object.getInt("success");
                        if (success == 1) {
                            taskDatas.clear();
                            JSONArray dataArr = object.getJSONArray("data");
                            for (int i = 0; i < dataArr.length(); i++) {
                                JSONObject obj =  dataArr.optJSONObject(i);
                                HashMap<String, Object> data = new HashMap<>(16);
                                data.put("accessKeyId", obj.optString("accessKeyId"));
                                data.put("securityToken", obj.optString("securityToken"));
                                data.put("path", obj.optString("path"));
                                data.put("bucketName", obj.optString("bucketName"));
                                data.put("accessKeySecret", obj.optString("accessKeySecret"));
                                data.put("expired", obj.optInt("expired"));
                                data.put("panoId", obj.optInt("panoId"));
                                data.put("endpoint", obj.optString("endpoint"));
                                data.put("endpointO", obj.optString("endpointO"));
                                data.put("region", obj.optString("region"));
                                data.put("taskId", obj.optInt("taskId"));
                                data.put("fileId", obj.optString("fileId"));
                                taskDatas.add(data);
                            }
                            // Counters are reset right before the first put, because the puts
                            // chain one after another from index 0.
                            uploadingPosition = 0;
                            makeSuccessCount = 0;
                            uploadAliYun();
                        } else {
                            returnOnFailure(-703, object.getString("message"));
                        }
                    } catch (JSONException e) {
                        returnOnFailure(-702, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_data_error));
                        Log.e("YunImageUpload", e.getMessage());
                    }
                } else {
                    returnOnFailure(code, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_request_failure));
                    Log.d("YunImageUpload", "Request task failure code=" + code + "\n" + dataStr);
                }
            }
        });
    }

    /**
     * 上传华为云
     */
    private void uploadHuaWeiYun() {
        final HashMap<String, Object> map = taskDatas.get(uploadingPosition);
        String accessKeyId = map.get("accessKeyId").toString();
        String accessKeySecret = map.get("accessKeySecret").toString();
        String securityToken = map.get("securityToken").toString();
        String endPoint = map.get("endpoint").toString();
        if (!endPoint.startsWith("http")) {
            endPoint = "https://" + endPoint;
        }
        String bucketName = map.get("bucketName").toString();
        // The object key is the task path without its first character, then "/" + panoId +
        // "_all.jpg". For example, path "/pano/2" with panoId 15 gives "pano/2/15_all.jpg".
        String keyName = map.get("path").toString().substring(1) + "/" + map.get("panoId").toString() + "_all.jpg";
        final String filePath = mData.get(uploadingPosition).get("path");

        // 创建ObsClient实例
        final ObsClient obsClient = new ObsClient(accessKeyId, accessKeySecret, securityToken, endPoint);
        PutObjectRequest request = new PutObjectRequest();
        request.setBucketName(bucketName);
        request.setObjectKey(keyName);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setObjectStorageClass(StorageClassEnum.WARM);
        request.setMetadata(metadata);
        request.setFile(new File(filePath));
        request.setProgressListener(new ProgressListener() {
            @Override
            public void progressChanged(ProgressStatus status) {
                // 输出上传进度
                Log.i("PutObject华为云上传进度", "TransferPercentage:" + status.getTransferPercentage());
                final int percentage = status.getTransferPercentage();
                HttpUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadListener != null) {
                            uploadListener.onUploading(uploadingPosition, percentage, 100L);
                        }
                    }
                });
                // 上传完成后更新任务并上传下一张
                if (percentage == 100) {
                    updateRequestTask(uploadingPosition, map.get("expired").toString(), map.get("taskId").toString());
                    uploadingPosition++;
                    if (uploadingPosition < taskDatas.size()) {
                        uploadHuaWeiYun();
                    }
                }
            }
        });

        // putObject blocks, so it runs on a new thread; nothing here waits for it or reads its
        // result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                obsClient.putObject(request);
            }
        }).start();
    }

    /**
     * 上传阿里云
     */
    private void uploadAliYun() {
        // Builds a fresh OSS client per picture from that task's temporary STS credentials
        // (accessKeyId, accessKeySecret, securityToken) and its endpointO value.
        final HashMap<String, Object> map = taskDatas.get(uploadingPosition);
        // The picture this upload is for: the progress arrives on the main thread after the next one may have started.
        final int position = uploadingPosition;
        // The key is built the same way as in uploadHuaWeiYun: the path loses its first character,
        // then "/" + panoId + "_all.jpg" is appended.
        String path = map.get("path").toString().substring(1);
        String filename = path + "/" + map.get("panoId").toString() + "_all.jpg";
        String bucketName = map.get("bucketName").toString();
        String accessKeyId = map.get("accessKeyId").toString();
        String accessKeySecret = map.get("accessKeySecret").toString();
        String securityToken = map.get("securityToken").toString();
        String endPoint = map.get("endpointO").toString();

        OSSStsTokenCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        OSS oss = new OSSClient(mContext, endPoint, credentialProvider, new ClientConfiguration());
        com.alibaba.sdk.android.oss.model.ObjectMetadata metadata =
                new com.alibaba.sdk.android.oss.model.ObjectMetadata();
        // Sets the storage class through a raw request header instead of a typed setter.
        metadata.setHeader("x-oss-storage-class", "IA");

        // The local file comes from mData at the same index as the task, which is where the two
        // lists are paired.
        com.alibaba.sdk.android.oss.model.PutObjectRequest put =
                new com.alibaba.sdk.android.oss.model.PutObjectRequest(bucketName, filename,
                        mData.get(uploadingPosition).get("path"), metadata);
        put.setProgressCallback(new OSSProgressCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest>() {
            @Override
            public void onProgress(final com.alibaba.sdk.android.oss.model.PutObjectRequest request,
                                   final long currentSize, final long totalSize) {
                // Progress is passed on as bytes sent out of total bytes, not as a percentage.
                HttpUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadListener != null) {
                            uploadListener.onUploading(position, currentSize, totalSize);
                        }
                    }
                });
            }
        });

        // asyncPutObject returns immediately; the stored task is what cancel stops.
        mOssTask = oss.asyncPutObject(put, new OSSCompletedCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(com.alibaba.sdk.android.oss.model.PutObjectRequest putObjectRequest,
                                  PutObjectResult putObjectResult) {
                // Marks this task as status 3 on the server, then starts the next put. After the
                // last put, isMakingPano is set, so a socket disconnect from then on counts as a
                // failure.
                updateRequestTask(uploadingPosition, map.get("expired").toString(), map.get("taskId").toString());
                uploadingPosition++;
                if (uploadingPosition < taskDatas.size()) {
                    uploadAliYun();
                } else {
                    isMakingPano = true;
                }
            }

            @Override
            public void onFailure(com.alibaba.sdk.android.oss.model.PutObjectRequest putObjectRequest,
                                  final ClientException clientException, final ServiceException serviceException) {
                HttpUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A cancel-caused ClientException is ignored, and other client errors give
                        // -703. A ServiceException passes on the storage service's HTTP status
                        // code. A canceled client error with no service error reports nothing.
                        if (clientException != null && !clientException.isCanceledException()) {
                            Log.i("Yun", clientException.toString() + "上传阿里云失败");
                            returnOnFailure(-703, "上传阿里云失败");
                        } else if (serviceException != null) {
                            Log.i("Yun", serviceException.toString() + "上传阿里云失败");
                            returnOnFailure(serviceException.getStatusCode(), "上传阿里云失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * The taskId is appended to the URL path and status "3" goes in the form. position is only
     * carried through so onMakingPano can name the picture.
     */
    private void updateRequestTask(final int position, String expired, String taskId) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("status", "3");
        builder.add("expired", expired);
        Request request = new Request.Builder()
                .url(Constant.getUploadUpdateTask() + taskId)
                .addHeader("App-Key", Api.getInstance().getAppKey())
                .addHeader("App-Authorization", Util.getInstance().getToken(mContext))
                .addHeader("Referer", Api.getInstance().getReferer())
                .addHeader("Origin", Api.getInstance().getReferer())
                .addHeader("User-Agent", Util.getInstance().getUserAgent(mContext))
                .tag("image_upload")
                .post(builder.build())
                .build();

        HttpUtil.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                HttpUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()) {
                            returnOnFailure(-701, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_connection_server_failed));
                            Log.d("YunImageUpload", "Request update task http failure", e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                setUpdateRequestTaskData(position, response.body().string(), response.code());
            }
        });
    }

    /**
     * On success the listener hears that picture position has moved to making. Failures use the
     * same code mapping as setRequestTaskData.
     */
    private void setUpdateRequestTaskData(final int position, final String dataStr, final int code) {
        HttpUtil.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == 200) {
                    try {
                        JSONObject object = new JSONObject(dataStr);
                        int success = object.getInt("success");
                        if (success == 1) {
                            if (uploadListener != null) {
                                uploadListener.onMakingPano(position);
                            }
                        } else {
                            returnOnFailure(-703, object.getString("message"));
                        }
                    } catch (JSONException e) {
                        returnOnFailure(-702, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_data_error));
                        Log.e("YunImageUpload", e.getMessage());
                    }
                } else {
                    returnOnFailure(code, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_request_failure));
                    Log.d("YunImageUpload", "Request update task failure code=" + code + "\n" + dataStr);
                }
            }
        });
    }

    /**
     * Any earlier socket is destroyed first. isFirstConnectSocket lets only the first success or
     * failure after connecting act, so a reconnect does not request tasks again and a later
     * failure is not reported twice.
     */
    private void connectSocket(final String title, final String keywords, final int albumId) {
        SocketUtils.getInstance().onDestroySocket();
        isFirstConnectSocket = true;
        SocketUtils.getInstance().socket(mContext, new AbstractSocketListener() {
            @Override
            public void onSuccess() {
                if (isFirstConnectSocket) {
                    isFirstConnectSocket = false;
                    requestTask(albumId);
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                if (isFirstConnectSocket) {
                    isFirstConnectSocket = false;
                    returnOnFailure(code, errorMessage);
                }
            }

            @Override
            public void onUpload(String dataStr) {
                try {
                    JSONObject object = new JSONObject(dataStr);
                    // Both type and success must be present, or the message ends in -702. Only
                    // type 1 messages are handled.
                    int type = object.getInt("type");
                    int success = object.getInt("success");
                    if (type != 1) {
                        return;
                    }
                    if (success == 1) {
                        //生成全景图成功
                        int targetId = object.getInt("id");
                        StringBuilder panoIds = new StringBuilder();
                        for (int i = 0; i < taskDatas.size(); i++) {
                            HashMap<String, Object> map = taskDatas.get(i);
                            panoIds.append(map.get("panoId")).append(",");
                            if (String.valueOf(targetId).equals(map.get("panoId").toString())) {
                                makeSuccessCount = makeSuccessCount + 1;
                            }
                        }

                        // Once the count equals the number of tasks, the socket is closed and
                        // isMakingPano is cleared before createProduct, so that closing is not
                        // reported as a disconnect failure.
                        if (makeSuccessCount == taskDatas.size()) {
                            SocketUtils.getInstance().onDestroySocket();
                            isMakingPano = false;
                            isFirstConnectSocket = true;
                            // Removes the trailing comma, so "11,12,13," becomes "11,12,13".
                            panoIds.replace(panoIds.lastIndexOf(","), panoIds.lastIndexOf(",") + 1, "");
                            createProduct(title, keywords, albumId, panoIds.toString());
                            if (uploadListener != null) {
                                uploadListener.onMakingProduct();
                            }
                        }
                    } else {
                        // Any failed making message gives -704 and, through returnOnFailure, stops
                        // the whole upload.
                        returnOnFailure(-704, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_pano_make_failure));
                    }
                } catch (JSONException e) {
                    returnOnFailure(-702, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_pano_make_data_error));
                    Log.e("YunSocketListener", e.getMessage());
                }
            }

            @Override
            public void onDisconnect() {
                // A disconnect is reported only while waiting for panoramas. Earlier or later
                // disconnects are ignored here.
                if (isMakingPano) {
                    returnOnFailure(-701, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_network_connect_error));
                }
            }
        });
    }

    /**
     * Sends the product name, keywords, album and the comma-separated pano ids, with source fixed
     * at "2".
     */
    private void createProduct(String title, String keywords, int albumId, String targetIds) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("name", title);
        builder.add("keywords", keywords);
        builder.add("albumId", String.valueOf(albumId));
        builder.add("panoIds", targetIds);
        builder.add("source", "2");
        Request request = new Request.Builder()
                .url(Constant.getCreateProduct())
                .addHeader("App-Key", Api.getInstance().getAppKey())
                .addHeader("App-Authorization", Util.getInstance().getToken(mContext))
                .addHeader("Referer", Api.getInstance().getReferer())
                .addHeader("Origin", Api.getInstance().getReferer())
                .addHeader("User-Agent", Util.getInstance().getUserAgent(mContext))
                .tag("image_upload")
                .post(builder.build())
                .build();

        HttpUtil.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                HttpUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()) {
                            returnOnFailure(-701, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_connection_server_failed));
                            Log.d("YunImageUpload", "Create product http failure", e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                createProductData(response.body().string(), response.code(), title, keywords, albumId, targetIds);
            }
        });
    }

    /**
     * When success is 0 and the message matches the fixed captcha text, onNeedCaptcha gets the
     * same four arguments back, so the caller can submit them again. Other messages with success 0
     * give -703. Success 1 finishes the job. Any other success value is ignored.
     */
    private void createProductData(final String dataStr, final int code, final String title, final String keywords, final int albumId, final String targetIds) {
        HttpUtil.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == 200) {
                    try {
                        JSONObject object = new JSONObject(dataStr);
                        int success = object.getInt("success");
                        if (success == 0) {
                            if ("需要输入验证码".equals(object.getString("message"))) {
                                if (uploadListener != null) {
                                    uploadListener.onNeedCaptcha(title, keywords, albumId, targetIds);
                                }
                            } else {
                                returnOnFailure(-703, object.getString("message"));
                            }
                        } else if (success == 1) {
                            JSONObject dataObject = object.getJSONObject("data");
                            // cancel resets the counters and taskDatas but keeps mData, so the
                            // picture list is cleared separately once the product exists.
                            cancel();
                            mData.clear();
                            if (uploadListener != null) {
                                // The second argument is Api's image URL prefix with the pid
                                // appended directly.
                                uploadListener.onSuccess(dataObject.getString("pid"), Api.getInstance().getUrlImage() + dataObject.getString("pid"));
                            }
                        }
                    } catch (JSONException e) {
                        returnOnFailure(-702, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_data_error));
                        Log.e("YunImageUpload", e.getMessage());
                    }
                } else {
                    returnOnFailure(code, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_request_failure));
                    Log.d("YunImageUpload", "Create product failure code=" + code + "\n" + dataStr);
                }
            }
        });
    }

    /**
     * cancel runs before the listener hears of the failure. All running work stops and the state
     * is reset, so the listener may start a new upload from inside onFailure.
     */
    private void returnOnFailure(int code, String errorMessage) {
        cancel();
        if (uploadListener != null) {
            uploadListener.onFailure(code, errorMessage);
        }
    }
}
