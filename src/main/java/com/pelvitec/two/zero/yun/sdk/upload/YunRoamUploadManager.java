/*
 * Collects panoramic images and MP4 videos, checks them, and turns them on the server into a new
 * roaming work or into scenes added to an existing one. putPano queues entries in mData. upload
 * opens a socket, and the socket's first successful connection triggers requestTask. requestTask
 * asks the server for upload tasks, one per video plus one batch for all images, and collects them
 * in taskDatas. Once every entry has a task, the files are uploaded one at a time in taskDatas
 * order and each task is marked done. Socket messages then confirm each material, and after the
 * last one the work is created or the scenes are added.
 */
package com.pelvitec.two.zero.yun.sdk.upload;

import com.pelvitec.two.zero.yun.sdk.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.obs.services.ObsClient;
import com.obs.services.model.ObjectMetadata;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.PutObjectRequest;
import com.obs.services.model.StorageClassEnum;
import com.pelvitec.two.zero.yun.sdk.listener.YunRoamUploadListener;
import com.pelvitec.two.zero.yun.sdk.upload.util.Constant;
import com.pelvitec.two.zero.yun.sdk.util.Api;
import com.pelvitec.two.zero.yun.sdk.util.HttpUtil;
import com.pelvitec.two.zero.yun.sdk.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
 * 云上传管理类
 * 上传全景图片和视频并制作漫游作品
 *
 */
public class YunRoamUploadManager implements UploadRoamInterface{

    /**
     * Upper bound for a video, compared directly against the value ImageUtils.getBitmapSize
     * returns for the file in addVideoList. Videos whose value exceeds it are refused before they
     * are queued.
     */
    private static final long UPLOAD_VIDEO_MAX_SIZE = 3221225472L;

    /**
     * Holds the most recently started OSS upload so that cancel can stop it. Each new upload
     * overwrites it, so only the current transfer can be cancelled.
     */
    private OSSAsyncTask mOssTask;
    /**
     * Index into taskDatas, not mData, of the file being uploaded. It advances after each
     * successful upload and is also the position reported to onUploading and onMakingPano.
     */
    private int uploadingPosition = 0;

    /**
     * 上传过程中，接受异常消息标记位
     */
    private boolean isMakingPano = false;
    /**
     * Ensures the socket's success or failure is acted on once per connection attempt. Later
     * success callbacks on the same connection must not request tasks again. connectSocket sets it
     * back to true, as do cancel and the code that finishes a run.
     */
    private boolean isFirstConnectSocket = true;
    /**
     * May be null. Every callback site checks it first, and onDestroy sets it to null so that late
     * asynchronous results are dropped.
     */
    private YunRoamUploadListener uploadListener = null;
    private Context mContext;
    /**
     * Queued entries in the order they were added, each a string map. Type "1" means image and "0"
     * means video. A task's "index" value refers back to a position in this list.
     */
    private List<HashMap<String , String>> mData;
    /**
     * Upload tasks returned by the server, filled asynchronously. Entries arrive in response
     * order, not mData order, which is why each one carries its mData "index". Uploading starts
     * only when its size equals mData's size.
     */
    private List<HashMap<String, Object>> taskDatas;
    //上传成功的key保存
    private ArrayList<String> keys;
    /**
     * Target work for addScenes. setTid overwrites it on each call, so the last value wins.
     */
    private String mTid;
    //位置和id集合
    private List<HashMap<String, Integer>> mIndexs;
    //素材位置和id集合
    private ArrayList<HashMap<String, String>> mCategoryIds;
    /**
     * Number of distinct materials the socket has confirmed as made. When it reaches
     * taskDatas.size(), the run finishes.
     */
    private int makeSuccessCount = 0;

    /**
     * Package-private, so instances are created from within this package. All lists start empty,
     * which lets the other methods use them without null checks.
     */
    YunRoamUploadManager(Context context){
        this.mContext = context;
        mData = new ArrayList<>();
        taskDatas = new ArrayList<>();
        keys = new ArrayList<>();
        mIndexs = new ArrayList<>();
        mCategoryIds = new ArrayList<>();
    }

    @Override
    public void setYunUploadListener(YunRoamUploadListener listener) {
        this.uploadListener = listener;
    }

    //全景vr目前没有使用到改变url
    @Override
    public void upload(String tid, String tidUrl, final int albumId, final Boolean isCreatProuduct) {
        // Delegates to init, which cancels any running upload before validating and starting a new
        // one.
        init(tid, tidUrl, albumId, isCreatProuduct);
    }

    /**
     * 添加全景图片或视频
     */
    @Override
    public void putPano(String path, int type, String sceneId) {
        // Delegates with an empty scene name. The name can be set later with setSceneName.
        putPano(path, "", type, sceneId);
    }

    @Override
    public void putPano(Uri path, int type, String sceneId) {
        // Same delegation for a content Uri. The Uri is resolved to a file path in the
        // four-argument overload.
        putPano(path, "", type, sceneId);
    }

    @Override
    public void putPano(String path, String sceneName, int type, String sceneId) {
        // A null or empty path is reported through onAddPanoResult with code 1 and nothing is
        // queued.
        if (TextUtils.isEmpty(path)){
            if (uploadListener != null) uploadListener.onAddPanoResult(false,
                    mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_pano_path_is_null), 1);
            return;
        }
        // Type 0 queues a video and type 1 an image. Any other type value is ignored without a
        // callback.
        addImageList(path,sceneName,type,sceneId);
    }

    @Override
    public void putPano(Uri path, String sceneName, int type, String sceneId) {
        // Uri inputs are turned into a file path by ImageUtils. If that yields nothing, the result
        // is treated like an empty path and reported with code 1.
        String imagePath = ImageUtils.getImageAbsolutePath(mContext, path);
        if (TextUtils.isEmpty(imagePath)){
            if (uploadListener != null) uploadListener.onAddPanoResult(false,
                    mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_pano_path_is_null), 1);
            return;
        }
        addImageList(imagePath, sceneName, type, sceneId);
    }

    @Override
    public void removePano(int position) {
        // Removes by position in mData. As with ArrayList, the position must lie in 0 to
        // getSize()-1.
        mData.remove(position);
    }

    @Override
    public int getSize() {
        return mData.size();
    }

    @Override
    public void clearAllPano() {
        // Only the queue and fetched tasks are cleared. mIndexs, keys and mCategoryIds are left as
        // they are.
        mData.clear();
        taskDatas.clear();
    }

    @Override
    public void setSceneName(int position, String sceneName) {
        // Out-of-range positions are silently ignored rather than reported.
        if (mData.size() > position) {
            mData.get(position).put("scene_name", sceneName);
        }
    }

    @Override
    public void setSceneCategoryId(int position, int sceneCategoryId) {
        if (mData.size() > position){
            // Stored as a string in the entry and copied into the task data. From there it reaches
            // the material list sent to the server and the category records given to the listener.
            mData.get(position).put("categoryId", "" + sceneCategoryId);
        }
    }

    @Override
    public void setTid(int position, String tid) {
        // Each call overwrites the target work and appends a new index entry, even for a repeated
        // position. addScenesData later fills these entries by order with the scene ids the server
        // returns.
        this.mTid = tid;
        HashMap<String, Integer> sceneIndex = new HashMap<>();
        sceneIndex.put("index",position);
        mIndexs.add(sceneIndex);
    }

    /**
     * 取消上传
     */
    @Override
    public void cancel() {

        // Tears down the socket first so that no more material messages are handled. It then
        // cancels every pending HTTP call tagged image_upload or video_upload.
        SocketUtils.getInstance().onDestroySocket();
        HttpUtil.getInstance().cancelTag("image_upload");
        HttpUtil.getInstance().cancelTag("video_upload");

        // Cancelling an OSS task reports a canceled ClientException, which the upload failure
        // callbacks deliberately skip.
        if (mOssTask != null) mOssTask.cancel();

        // Resets the run state so that a later upload starts from the first task. mData is kept,
        // so queued panoramas survive a cancel or failure and can be uploaded again.
        isMakingPano = false;
        isFirstConnectSocket = true;
        uploadingPosition = 0;
        makeSuccessCount = 0;
        taskDatas.clear();
    }

    @Override
    public void onDestroy() {
        // Cancels first, then drops the queue and the listener. Results that arrive after this
        // have no listener to reach.
        cancel();
        clearAllPano();
        uploadListener = null;
    }


    /**
     * 上传之前的准备
     */
    private void init(String tid, String tidUrl, int albumId, Boolean isCreatProuduct){

        // Stops any previous run before validating, so two uploads never share taskDatas or the
        // socket.
        cancel();

        // Each precondition failure is reported with code -700 directly to the listener. No
        // network work is started.
        if (TextUtils.isEmpty(Util.getInstance().getToken(mContext))) {
            if (uploadListener != null) uploadListener.onFailure(-700,
                    mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_sdk_not_register));
            return;
        }

        if (TextUtils.isEmpty(tid)) {
            if (uploadListener != null) uploadListener.onFailure(-700,
                    mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_title_is_null));
            return;
        }

        // An empty queue cannot produce any tasks, so the upload is refused here.
        if (mData == null || mData.size() == 0) {
            if (uploadListener != null) uploadListener.onFailure(-700,
                    mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_pano_is_null));
            return;
        }

        // Tasks are requested only after the socket connects, so that the server's make
        // notifications are not missed.
        connectSocket(tid, tidUrl , albumId,isCreatProuduct);
    }

    private void addImageList(String path, String sceneName, int type,String sceneId) {
        if (type == 0) {
            addVideoList(path, sceneName, sceneId);
        } else if (type == 1) {
            addImageList(path, sceneName,sceneId);
        }
    }

    /**
     * 存入图片数据
     * @param path
     * @param sceneId
     */
    private void addImageList(String path, String sceneName,String sceneId) {
        // Fully decodes the image only to confirm it can be read. The bitmap is recycled right
        // away and is not used further.
        Bitmap upLoadBitmap = ImageUtils.imageOptimization(path);
        if (upLoadBitmap == null){
            if (uploadListener != null) uploadListener.onAddPanoResult(false,
                    mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_pano_format_error), 2);
            return;
        }
        if (!upLoadBitmap.isRecycled()){
            upLoadBitmap.recycle();
        }

        // Bounds-only decoding reads the width and height without allocating pixel memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width  = options.outWidth;
        int height = options.outHeight;

        long size_MB = ImageUtils.getBitmapSize(path);
        // Accepts only an exact 2:1 ratio. For example, 4000x2000 gives remainder 0 and quotient
        // 2, so it passes. 4000x2001 fails the remainder test, and 6000x2000 fails the quotient
        // test with 3. Failures use code 3.
        if (width % height == 0 && (width / height) == 2) {
            // Images whose size value exceeds this limit are refused with code 4 before anything
            // is queued.
            if (size_MB > 125829120L) {
                if (uploadListener != null) uploadListener.onAddPanoResult(false,
                        mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_pano_size_too_large), 4);
                return;
            }

            HashMap<String, String> item = new HashMap<>(16);
            File pictureFile = new File(path);
            item.put("path", path);
            item.put("size", String.valueOf(size_MB));
            item.put("scene_name", sceneName);
            // The file's last-modified time is combined with its MD5 and size when requestTask
            // builds the image fileId.
            item.put("modify_data", String.valueOf(pictureFile.lastModified()));
            item.put("type", "1");
            item.put("sceneId",sceneId);

            // The returned data is used only as a check. A null result means the image could not
            // be prepared, and it is reported with code 5 instead of being queued.
            String imageString = ImageUtils.get2MImageData(path);
            if (imageString == null){
                if (uploadListener != null) uploadListener.onAddPanoResult(false,
                        mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_cut_picture_failure), 5);
            } else {
                // Only at this point is the image queued and success reported with code 0.
                mData.add(item);
                if (uploadListener != null) uploadListener.onAddPanoResult(true, "success", 0);
            }
        } else {
            if (uploadListener != null) uploadListener.onAddPanoResult(false,
                    mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_aspect_ratio_error), 3);
        }
    }

    /**
     * 存入视频数据
     * @param path
     * @param sceneId
     */
    private void addVideoList(String path, String sceneName, String sceneId) {
        // Unlike image errors, video errors go to onFailure with code -700, not to
        // onAddPanoResult, and nothing is queued.
        if (TextUtils.isEmpty(Util.getInstance().getToken(mContext))) {
            if (uploadListener != null) uploadListener.onFailure(-700,
                    mContext.getString(R.string.seven_two_zero_yun_sdk_sdk_not_register));
            return;
        }

        if (TextUtils.isEmpty(path)) {
            if (uploadListener != null) uploadListener.onFailure(-700,
                    mContext.getString(R.string.seven_two_zero_yun_sdk_video_path_is_null));
            return;
        }

        // Takes the text after the last dot. A path with no dot yields the whole path, which then
        // fails the check below.
        String name = path.substring(path.lastIndexOf(".") + 1);
        // The extension check is case-sensitive: only "mp4" or "MP4" is accepted, so "Mp4" is
        // rejected.
        if (!name.equals("MP4") && !name.equals("mp4")) {
            if (uploadListener != null) uploadListener.onFailure(-700,
                    mContext.getString(R.string.seven_two_zero_yun_sdk_video_is_not_mp4));
            return;
        }
        // Reads the video's dimensions and duration from the file's metadata.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(path);
        int videoHeight = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));//视频高
        int videoWidth = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));//视频宽

        // The same exact 2:1 test as for images. For example, 3840x1920 passes, while 3840x2160
        // leaves a remainder and fails.
        if (videoWidth % videoHeight != 0 || (videoWidth / videoHeight) != 2) {
            if (uploadListener != null) uploadListener.onFailure(-700,
                    mContext.getString(R.string.seven_two_zero_yun_sdk_video_aspect_ratio_error));
            return;
        }

        // The size value sent to the server and checked against UPLOAD_VIDEO_MAX_SIZE.
        long size_MB = ImageUtils.getBitmapSize(path);
        if (size_MB > UPLOAD_VIDEO_MAX_SIZE) {
            if (uploadListener != null) uploadListener.onFailure(-700,
                    mContext.getString(R.string.seven_two_zero_yun_sdk_video_too_large));
            return;
        }

        //视频时间
        int time = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;

        // The file name is the text after the last slash and is sent as the video's name in the
        // task request.
        String videoName = path.substring(path.lastIndexOf("/") + 1);
        HashMap<String, String> item = new HashMap<>(16);
        item.put("path", path);
        item.put("size", String.valueOf(size_MB));
        item.put("name", videoName);
        item.put("scene_name", sceneName);
        // The duration metadata is in milliseconds and is divided by 1000 with truncation, so
        // 90500 is stored as "90" seconds.
        item.put("duration", String.valueOf(time));
        item.put("width", String.valueOf(videoWidth));
        item.put("height", String.valueOf(videoHeight));
        item.put("type", "0");
        item.put("sceneId",sceneId);
        mData.add(item);
    }

    /**
     * socket连接成功之后调用，请求上传需要的task
     *
     * @param albumId
     */
    private void requestTask(int albumId){

        // Resets the counters and creates fresh key and category lists. The lists handed to the
        // listener by an earlier run are not modified afterwards.
        uploadingPosition = 0;
        makeSuccessCount = 0;
        taskDatas.clear();
        keys = new ArrayList<>();
        mCategoryIds = new ArrayList<>();

        JSONArray uploadArrays = new JSONArray();
        final ArrayList<JSONObject> tasks = new ArrayList<>();
        // Videos each get their own task request inside this loop. Images are collected into one
        // batched request sent after the loop.
        for (int i = 0; i < mData.size(); i++) {//mData是由本地图片和视频组成的
            final HashMap map = mData.get(i);
            final int position = i;
            // The type string decides the branch. Entries with any other type get no task, and
            // then taskDatas can never reach mData's size.
            if (mData.get(i).get("type").equals("0")) {
                //视频
                FormBody.Builder videoBody = new FormBody.Builder();
                // The fileId is the Base64, without line breaks, of the file's MD5 followed by its
                // duration and size strings.
                String fileName = Util.getInstance().fileMd5((String) map.get("path")) + map.get("duration") + map.get("size");
                videoBody.add("fileId", Base64.encodeToString(fileName.getBytes(), Base64.NO_WRAP));
                videoBody.add("name", (String) map.get("name"));
                videoBody.add("size", (String) map.get("size"));
                videoBody.add("duration", (String) map.get("duration"));
                videoBody.add("width", (String) map.get("width"));
                videoBody.add("height", (String) map.get("height"));
                // albumId is sent empty for videos, while image tasks carry the real albumId.
                videoBody.add("albumId", "");
                Request videoRequest = new Request.Builder()
                        .url(Util.getInstance().isTeamApi(mContext) ? Constant.getTeamVideoTask() : Constant.getVideoTask())
                        .addHeader("App-Key", Api.getInstance().getAppKey())
                        .addHeader("App-Authorization", Util.getInstance().getToken(mContext))
                        .addHeader("Referer" , Api.getInstance().getReferer())
                        .addHeader("Origin" , Api.getInstance().getReferer())
                        .addHeader("User-Agent",Util.getInstance().getUserAgent(mContext))
                        .post(videoBody.build())
                        .tag("video_upload")
                        .build();

                // The response is handled asynchronously. The captured map and position tie the
                // reply back to this mData entry.
                HttpUtil.getInstance().getOkHttpClient().newCall(videoRequest).enqueue(new Callback() {

                    @Override
                    public void onFailure(final Call call, final IOException e) {
                        HttpUtil.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Calls cancelled through cancel() are ignored, so a deliberate
                                // cancel does not produce a failure callback.
                                if (!call.isCanceled()){
                                    returnOnFailure(-701,
                                            "task请求" + mContext.getString(R.string.seven_two_zero_yun_sdk_video_connect_error));
                                    Log.d("YunVideoUpload1", "Video uptoken http failure", e);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {
                        // The body is read on the OkHttp thread before switching to the UI thread.
                        // Parsing and list updates then run on the UI thread.
                        final String dataStr = response.body().string();
                        HttpUtil.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Non-200 replies report the HTTP code itself as the failure code.
                                if (response.code() == 200) {
                                    JSONObject obj;
                                    try {
                                        obj = new JSONObject(dataStr);
                                        // A success field other than 1 is a server rejection and
                                        // is reported with -703 and the server's message.
                                        if (obj.getInt("success") == 1) {
                                            JSONObject data = obj.getJSONObject("data");
                                            //这里是阿里云的解析
                                            HashMap<String, Object> taskData = new HashMap<>(16);
                                            taskData.put("fileId", data.optString("fileId"));
                                            taskData.put("materialId", data.optInt("materialId"));
                                            taskData.put("taskId", data.optInt("taskId"));
                                            taskData.put("accessKeyId", data.optString("accessKeyId"));
                                            taskData.put("accessKeySecret", data.optString("accessKeySecret"));
                                            taskData.put("securityToken", data.optString("securityToken"));
                                            taskData.put("region", data.optString("region"));
                                            taskData.put("endpointO", data.optString("endpointO"));
                                            taskData.put("bucketName", data.optString("bucketName"));
                                            taskData.put("key", data.optString("key"));
                                            taskData.put("type", "0");
                                            // Keeps the local file path and the mData position
                                            // alongside the server credentials, so the upload can
                                            // find both later.
                                            taskData.put("path", map.get("path"));
                                            // Stored as an int here, while image tasks store a
                                            // string. Readers call toString() before parsing, so
                                            // both forms work.
                                            taskData.put("index", position);
                                            taskData.put("categoryId",map.get("categoryId"));
                                            taskData.put("sceneId",map.get("sceneId"));
                                            taskDatas.add(taskData);

                                            // Whichever response completes the set starts the
                                            // upload. For example, with 2 videos and 3 images
                                            // there are 3 responses, and the last one to arrive
                                            // brings the size to 5.
                                            if (taskDatas.size() == mData.size()) {//拿到所有上传需要的数据后调用上传方法
                                                // 从当前位置开始上传
                                                uploadAliYun();
                                            }

                                        } else {
                                            returnOnFailure(-703,
                                                    "上传全景视频task请求" + obj.getString("message"));
                                            Log.e("YunVideoUpload阿里2", obj.getString("message"));
                                        }
                                    } catch (JSONException e) {
                                        returnOnFailure(-702,
                                                "上传全景视频task请求catch" + mContext.getString(R.string.seven_two_zero_yun_sdk_video_data_error));
                                        Log.e("YunVideoUpload3", e.toString());
                                    }
                                } else {
                                    returnOnFailure(response.code(), "task请求1" + mContext.getString(R.string.seven_two_zero_yun_sdk_upload_video_request_failure));
                                    Log.e("YunVideoUpload4", "Video uptoken failure code=" + response.code() + "\n"
                                            + dataStr);
                                }
                            }
                        });
                    }
                });

            } else if (mData.get(i).get("type").equals("1")) {
                // Builds one element of the batched image request and a matching local record with
                // the mData index and category.
                JSONObject json = new JSONObject();
                JSONObject jsonObjectTask = new JSONObject();
                try {
                    // The image fileId is the Base64 of MD5 + last-modified time + size.
                    String fileName = Util.getInstance().fileMd5(mData.get(i).get("path"))
                            + mData.get(i).get("modify_data") + mData.get(i).get("size");
                    json.put("fileId", Base64.encodeToString(fileName.getBytes(), Base64.NO_WRAP));
                    json.put("name", mData.get(i).get("scene_name"));
                    json.put("watermarked", "0");
                    json.put("size", mData.get(i).get("size"));
                    json.put("albumId", albumId);
                    json.put("exif", new JSONObject());
                    json.put("gps", new JSONObject());
                    json.put("action", 1);
                    // Appending to uploadArrays and tasks in the same loop keeps them aligned by
                    // position. setRequestTaskData relies on this when pairing replies.
                    uploadArrays.put(json);
                    // JSON-building failures report code 1.
                    jsonObjectTask.put("index",i);
                    jsonObjectTask.put("categoryId",map.get("categoryId"));
                    jsonObjectTask.put("sceneId",map.get("sceneId"));
                    tasks.add(jsonObjectTask);
                } catch (JSONException e) {
                    Log.d("YunImageUpload5", "Request task put data error\n" + e.getMessage());
                    returnOnFailure(1, "Request task put data error");
                }
            }
        }

        //没有图片需要请求task
        if (uploadArrays.length() <= 0) return;

        // One form field, "panos", carries every image description as a JSON array string.
        FormBody.Builder body = new FormBody.Builder();
        body.add("panos", uploadArrays.toString());
        Request request = new Request.Builder()
                .url(Util.getInstance().isTeamApi(mContext) ? Constant.getTeamImageTask() : Constant.getUploadTask())
                .addHeader("App-Key", Api.getInstance().getAppKey())
                .addHeader("App-Authorization", Util.getInstance().getToken(mContext))
                .addHeader("Referer" , Api.getInstance().getReferer())
                .addHeader("Origin" , Api.getInstance().getReferer())
                .addHeader("User-Agent",Util.getInstance().getUserAgent(mContext))
                .tag("image_upload")
                .post(body.build())
                .build();
        // Failures follow the same rule as videos. Responses are passed to setRequestTaskData
        // along with the aligned task records.
        HttpUtil.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                HttpUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()){
                            returnOnFailure(-701,
                                    "上传全景图片task请求" + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_connection_server_failed));
                            Log.d("YunImageUpload6", "Request task http failure", e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The body is read here on the network thread. setRequestTaskData does the parsing
                // on the UI thread.
                setRequestTaskData(response.body().string(), response.code(), tasks);
            }
        });
    }

    /**
     * 返回data值
     *
     * @param dataStr
     * @param code
     */
    private void setRequestTaskData(final String dataStr, final int code, final ArrayList<JSONObject> tasks) {
        // ui线程
        HttpUtil.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same code handling as for videos: non-200 returns the HTTP code, a non-1
                // success returns -703, and bad JSON returns -702.
                if (code == 200) {
                    JSONObject obj;
                    try {
                        obj = new JSONObject(dataStr);
                        int status = obj.getInt("success");
                        Log.e("华为阿里参数", "success=" + status);
                        // The data array lists upload credentials and a panoId for each image in
                        // the batch.
                        if (status == 1) {
                            //这边是全景图片的回调
                            JSONArray data = obj.getJSONArray("data");// 返回到结果为全景id和路径
                            //拿所有的图片的上传路径和其他属性
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsuData = data.optJSONObject(i);
                                // Pairs the reply by position. The i-th returned entry is matched
                                // with the i-th image sent, which gives it its mData index,
                                // category and scene.
                                JSONObject jsonObject = tasks.get(i);
                                HashMap<String, Object> taskData = new HashMap<>(16);
                                taskData.put("accessKeyId", jsuData.optString("accessKeyId"));//阿里云上传和华为上传都需要
                                taskData.put("securityToken", jsuData.optString("securityToken"));//阿里云上传和华为上传都需要
                                taskData.put("path", jsuData.optString("path"));//阿里云上传和华为上传都需要
                                taskData.put("bucketName", jsuData.optString("bucketName"));//阿里云上传和华为上传都需要
                                taskData.put("accessKeySecret", jsuData.optString("accessKeySecret"));//阿里云上传和华为上传都需要
                                taskData.put("expired", jsuData.optInt("expired"));//更新任务需要
                                taskData.put("panoId", jsuData.optInt("panoId"));//全景id
                                taskData.put("endpointO", jsuData.optString("endpointO"));//阿里云上传需要
                                taskData.put("endpoint", jsuData.optString("endpoint"));//华为上传需要
                                taskData.put("region", jsuData.optString("region"));
                                taskData.put("taskId", jsuData.optInt("taskId"));//更新任务需要
                                taskData.put("fileId", jsuData.optString("fileId"));
                                taskData.put("type", "1");//这是全景图片的标示符
                                // The index is read back as a string from the JSON record, so
                                // image tasks hold "index" as a String.
                                taskData.put("index", jsonObject.getString("index"));
                                taskData.put("categoryId",jsonObject.getString("categoryId"));
                                taskData.put("sceneId",jsonObject.getString("sceneId"));
                                taskDatas.add(taskData);

                            }

                            // Same completion rule as for videos. The image batch may arrive
                            // before or after the video replies, and the upload starts only once
                            // all tasks are present.
                            if (taskDatas.size() == mData.size()) {//拿到所有上传需要的数据后调用上传方法
                                //上传所有图片
                                uploadAliYun();
                            }
                        } else {
                            returnOnFailure(-703,
                                    "上传全景图片task请求1" + obj.getString("message"));
                            Log.e("YunImageUpload阿里7", obj.getString("message"));
                        }
                    } catch (JSONException e) {
                        returnOnFailure(-702,
                                "上传全景图片task请求catch" + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_data_error));
                        Log.e("YunImageUpload8", e.getMessage());
                    }
                } else {
                    returnOnFailure(code, "上传全景图片task请求2" + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_request_failure));
                    Log.d("YunImageUpload9", "Request task failure code=" + code + "\n" + dataStr);
                }
            }
        });
    }

    /**
     * 存储从返回的data中获取的taskIds
     * 并在图片上传成功后，通过taskId去更新task状态
     */
    private void uploadHuaWeiYun(){
        // Works like uploadAliYun on the current uploadingPosition, but sends images through the
        // OBS client. Video entries are still sent to OSS.
        final HashMap hashitem = taskDatas.get(uploadingPosition);

        if (hashitem.get("type").equals("1")) {//全景图片
            final String accessKeyID = hashitem.get("accessKeyId").toString();
            final String accessKeySecret = hashitem.get("accessKeySecret").toString();
            final String securityToken = hashitem.get("securityToken").toString();
            final String endPoint = hashitem.get("endpoint").toString();
            String huaweiUrl = endPoint;

            //获取华为的地址终端
            if (!huaweiUrl.startsWith("http")) huaweiUrl = "https://" + huaweiUrl;
            final String bucketName = hashitem.get("bucketName").toString();
            // Drops the first character of the server path and appends the pano file name. For
            // example, path "/a/b" with panoId 42 gives "a/b/42_all.jpg".
            final String objectKey = hashitem.get("path").toString().substring(1)
                            + "/" + hashitem.get("panoId").toString() + "_all.jpg";
            String int_index = hashitem.get("index").toString();

            // The local file is found through the task's index back into mData, not through the
            // task's own "path", which is a server path.
            final String path = mData.get(Integer.valueOf(int_index)).get("path");

            // A new client is built for each file from that task's temporary credentials.
            final ObsClient obsClient = new ObsClient(accessKeyID,accessKeySecret,securityToken,huaweiUrl);

            final PutObjectRequest request = new PutObjectRequest();

            // Progress arrives on the thread doing the upload. Completion is detected only when
            // the reported percentage reaches 100.
            final ProgressListener progressListener = new ProgressListener() {
                @Override
                public void progressChanged(ProgressStatus status) {
                    // 获取上传进度百分比
                    int percentage =  status.getTransferPercentage();
                    Log.i("PutObject华为云上传进度", "TransferPercentage:" + status.getTransferPercentage());

                    // At 100 percent the task is marked done, the position advances, and the next
                    // upload starts from this callback. The uploaded file's path is then recorded
                    // in keys.
                    if (percentage == 100){
                        Log.e("YunRoamUploadManager4",path);
                        updateRequestTask(uploadingPosition, hashitem.get("expired").toString(),
                                hashitem.get("taskId").toString());
                        uploadingPosition++;
                        // The chain continues only while positions remain in taskDatas.
                        if (uploadingPosition < taskDatas.size()) uploadHuaWeiYun();
                        //这里是存下所有上传华为云成功的路径集合,返回到调用接口中
                        keys.add(path);

                    }
                }
            };

            request.setBucketName(bucketName);
            request.setObjectKey(objectKey);
            request.setProgressListener(progressListener);

            //低频访问存储类型
            ObjectMetadata metadata=new ObjectMetadata();
            // Stores the object in the WARM storage class.
            metadata.setObjectStorageClass(StorageClassEnum.WARM);
            request.setMetadata(metadata);

            File file = new File(path);
            request.setFile(file);

            // putObject runs on its own thread so the caller is not blocked while the file
            // transfers.
            Thread huaweiThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    obsClient.putObject(request);
                }
            });

            huaweiThread.start();

        }else if (hashitem.get("type").equals("0")){//视频
            //上传视频文件到阿里云
            String path = hashitem.get("path").toString();
            // Video tasks take the OSS video path with the task's own "path" value.
            uploadAliYun(hashitem,path);
        }
    }

    /**
     * 存储从返回的data中获取的taskIds
     * 并在图片上传成功后，通过taskId去更新task状态
     */
    private void uploadAliYun(){
        // Uploads taskDatas entries one after another. Each success starts the next, so only one
        // transfer runs at a time.
        final HashMap hashitem = taskDatas.get(uploadingPosition);
        if (hashitem.get("type").equals("1")){//全景图片

            // Same key scheme as the OBS path: server path without its first character, then "/" +
            // panoId + "_all.jpg".
            final String key = hashitem.get("path").toString().substring(1)
                    + "/" + hashitem.get("panoId").toString() + "_all.jpg";
            final String bucketName = hashitem.get("bucketName").toString();

            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                    hashitem.get("accessKeyId").toString(),
                    hashitem.get("accessKeySecret").toString(),
                    hashitem.get("securityToken").toString());

            // A new OSS client is created for each file from the task's endpointO and temporary
            // credentials.
            OSS aliyunOss = new OSSClient(mContext, hashitem.get("endpointO").toString(), credentialProvider,
                    new ClientConfiguration());

            com.alibaba.sdk.android.oss.model.ObjectMetadata meta = new com.alibaba.sdk.android.oss.model.ObjectMetadata();
            // Sets the storage class header to IA for the stored object.
            meta.setHeader("x-oss-storage-class", "IA");

            // The local file again comes from mData through the task's index.
            String int_index = hashitem.get("index").toString();
            com.alibaba.sdk.android.oss.model.PutObjectRequest request = new com.alibaba.sdk.android.oss.model.PutObjectRequest(bucketName, key,
                    mData.get(Integer.valueOf(int_index)).get("path") , meta);

            Log.e("YunRoamUploadManager3" , mData.get(Integer.valueOf(int_index)).get("path"));

            // Progress is moved to the UI thread and reported with uploadingPosition as read at
            // that moment.
            request.setProgressCallback(new OSSProgressCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest>() {
                @Override
                public void onProgress(com.alibaba.sdk.android.oss.model.PutObjectRequest request, final long currentSize, final long totalSize) {
                    HttpUtil.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (uploadListener != null)
                                uploadListener.onUploading(uploadingPosition, currentSize, totalSize);
                        }
                    });
                }
            });

            // The returned task is kept in mOssTask so that cancel can stop this transfer.
            mOssTask = aliyunOss.asyncPutObject(request, new OSSCompletedCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(com.alibaba.sdk.android.oss.model.PutObjectRequest request, PutObjectResult result) {
                    Log.e("YunRoamUploadManager4",key);
                    // The image task is updated with its expired value. Its position is captured
                    // before the increment, so onMakingPano reports this file.
                    updateRequestTask(uploadingPosition, hashitem.get("expired").toString() ,
                            hashitem.get("taskId").toString());
                    uploadingPosition++;

                    // After the last file, isMakingPano is set, so a socket disconnect while
                    // waiting for make results is reported as a failure.
                    if (uploadingPosition < taskDatas.size()) uploadAliYun();
                    else isMakingPano = true;
                    //这里是存下所有上传阿里云成功的key集合,返回到调用接口中
                    keys.add(key);
                }

                @Override
                public void onFailure(com.alibaba.sdk.android.oss.model.PutObjectRequest request, final ClientException clientException
                        , final ServiceException serviceException) {
                    HttpUtil.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Canceled client exceptions, such as those caused by cancel(), are
                            // skipped. Other client errors give -703, and service errors give the
                            // service's status code.
                            if (clientException != null && !clientException.isCanceledException()) {
                                Log.e("Yun10", clientException.toString() + "上传阿里云失败");
                                returnOnFailure(-703, "上传阿里云失败1");
                            } else if (serviceException != null) {
                                Log.e("Yun11", serviceException.toString() + "上传阿里云失败");
                                returnOnFailure(serviceException.getStatusCode(), "上传阿里云失败2");
                            }
                        }
                    });
                }
            });

        }else if (hashitem.get("type").equals("0")){//视频
            //上传视频文件到阿里云
            String path = hashitem.get("path").toString();
            uploadAliYun(hashitem,path);

        }
    }

    /**
     * Marks an image task as uploaded by posting status "3" with the task's expired value. The
     * response is handled by setUpdateRequestTaskData.
     */
    private void updateRequestTask(final int position, final String expired, String taskId) {
        FormBody.Builder body = new FormBody.Builder();
        // "3" is the status value sent to mark the upload as done.
        body.add("status", "3");
        body.add("expired", expired);

        Request request = new Request.Builder()
                .url(Util.getInstance().isTeamApi(mContext) ? Constant.getTeamImageUpdateTask(taskId) : Constant.getImageUpdateTask(taskId))
                .addHeader("App-Key", Api.getInstance().getAppKey())
                .addHeader("App-Authorization", Util.getInstance().getToken(mContext))
                .addHeader("Referer" , Api.getInstance().getReferer())
                .addHeader("Origin" , Api.getInstance().getReferer())
                .addHeader("User-Agent",Util.getInstance().getUserAgent(mContext))
                .tag("image_upload")
                .post(body.build())
                .build();

        // Connection failures on calls that were not cancelled report -701.
        HttpUtil.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                HttpUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()){
                            returnOnFailure(-701, "更新task"
                                    + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_connection_server_failed));
                            Log.d("YunImageUpload12", "Request update task http failure", e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The argument order (position, body, code) selects the image variant of
                // setUpdateRequestTaskData.
                setUpdateRequestTaskData(position, response.body().string(), response.code());
            }
        });
    }

    /**
     * 返回data值
     *
     * @param dataStr
     * @param code
     */
    private void setUpdateRequestTaskData(final int position, final String dataStr, final int code) {
        HttpUtil.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On a 200 reply with success 1, onMakingPano receives the taskDatas position.
                // Other outcomes go through returnOnFailure.
                if (code == 200) {
                    JSONObject obj;
                    try {
                        obj = new JSONObject(dataStr);
                        int status = obj.getInt("success");
                        // Only success 1 counts as updated.
                        if (status == 1) {
                            //更新成功
                            if (uploadListener != null) uploadListener.onMakingPano(position);
                        } else {
                            returnOnFailure(-703, "更新task1"
                                    + obj.getString("message"));
                            Log.e("YunImageUpload13", obj.getString("message"));
                        }
                    } catch (JSONException e) {
                        returnOnFailure(-702, "更新task2"
                                + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_data_error));
                        Log.e("YunImageUpload14", e.getMessage());
                    }
                } else {
                    returnOnFailure(code, "更新task3" + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_request_failure));
                    Log.e("YunImageUpload15", "Request update task failure code=" + code + "\n"
                            + dataStr);
                }
            }
        });
    }


    /**
     * Uploads a video file to OSS with the key the server assigned, instead of the pano key
     * scheme. Success continues the shared chain through uploadAliYun().
     */
    private void uploadAliYun(final HashMap<String, Object> task, final String path) {

        Log.e("videoPath" , path);

        // The object key comes directly from the server's task "key" field.
        final String key = task.get("key").toString();
        final String bucketName = task.get("bucketName").toString();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                task.get("accessKeyId").toString(),
                task.get("accessKeySecret").toString(),
                task.get("securityToken").toString());

        OSS aliyunOss = new OSSClient(mContext, task.get("endpointO").toString(), credentialProvider,
                new ClientConfiguration());

        // No storage-class metadata is set for videos, unlike images.
        com.alibaba.sdk.android.oss.model.PutObjectRequest request = new com.alibaba.sdk.android.oss.model.PutObjectRequest(bucketName, key, path);
        request.setProgressCallback(new OSSProgressCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest>() {
            @Override
            public void onProgress(com.alibaba.sdk.android.oss.model.PutObjectRequest request, final long currentSize, final long totalSize) {
                HttpUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadListener != null)  uploadListener.onUploading(uploadingPosition, currentSize, totalSize);
                    }
                });
            }
        });

        // Stored in mOssTask, as for images, so cancel can stop it.
        mOssTask = aliyunOss.asyncPutObject(request, new OSSCompletedCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(com.alibaba.sdk.android.oss.model.PutObjectRequest request, PutObjectResult result) {
                Log.e("xxx11" , key);
                // The video task is updated without an expired value, using the video update
                // endpoint.
                updateRequestTask(uploadingPosition, task.get("taskId").toString());
                uploadingPosition++;
                // Continues with the next task of any type, or sets isMakingPano after the last
                // one.
                if (uploadingPosition < taskDatas.size()) uploadAliYun();
                else isMakingPano = true;
                //这里是存下所有上传阿里云成功的key集合,返回到调用接口中
                keys.add(key);
            }

            @Override
            public void onFailure(com.alibaba.sdk.android.oss.model.PutObjectRequest request, final ClientException clientException,
                                  final ServiceException serviceException) {
                HttpUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The same failure split as for images, with video-specific messages.
                        if (clientException != null && !clientException.isCanceledException()) {
                            Log.e("Yun16", clientException.toString() + "上传阿里云失败");
                            returnOnFailure(-703, "上传视频阿里云失败1");
                        } else if (serviceException != null) {
                            Log.e("Yun17", serviceException.toString() + "上传阿里云失败");
                            returnOnFailure(serviceException.getStatusCode(), "上传视频阿里云失败2");
                        }
                    }
                });
            }
        });
    }

    /**
     * Marks a video task as uploaded with status "3". The call is tagged video_upload so that
     * cancel can abort it.
     */
    private void updateRequestTask(final int position, String taskId) {
        FormBody.Builder body = new FormBody.Builder();
        body.add("status", "3");

        Request request = new Request.Builder()
                .url(Util.getInstance().isTeamApi(mContext) ? Constant.getTeamVideoUpdateTask(taskId) : Constant.getVideoUpdateTask(taskId))
                .addHeader("App-Key", Api.getInstance().getAppKey())
                .addHeader("App-Authorization", Util.getInstance().getToken(mContext))
                .addHeader("Referer" , Api.getInstance().getReferer())
                .addHeader("Origin" , Api.getInstance().getReferer())
                .addHeader("User-Agent",Util.getInstance().getUserAgent(mContext))
                .tag("video_upload")
                .post(body.build())
                .build();

        HttpUtil.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                HttpUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()){
                            returnOnFailure(-701, "更新全景视频task"
                                    + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_connection_server_failed));
                            Log.d("YunVideoUpload18", "Request update task http failure", e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The argument order (body, code, position) selects the video variant of
                // setUpdateRequestTaskData.
                setUpdateRequestTaskData(response.body().string(), response.code(), position);
            }
        });
    }

    /**
     * 返回data值
     *
     * @param dataStr
     * @param code
     */
    private void setUpdateRequestTaskData(final String dataStr, final int code, final int position) {
        HttpUtil.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Mirrors the image variant: on success, onMakingPano(position) is called.
                // Failures use -703, -702 or the HTTP code.
                if (code == 200) {
                    JSONObject obj;
                    try {
                        obj = new JSONObject(dataStr);
                        int status = obj.getInt("success");
                        if (status == 1) {
                            if (uploadListener != null) uploadListener.onMakingPano(position);
                        } else {
                            returnOnFailure(-703, "更新全景视频task1"
                                    + obj.getString("message"));
                        }
                    } catch (JSONException e) {
                        returnOnFailure(-702, "更新全景视频task2"
                                + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_data_error));
                        Log.e("YunVideoUpload19", e.getMessage());
                    }
                } else {
                    returnOnFailure(code, "更新全景视频task3" + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_request_failure));
                    Log.e("YunVideoUpload20", "Request update task failure code=" + code + "\n"
                            + dataStr);
                }
            }
        });
    }

    /**
     * 连接socket，连接成功后请求task，并监听素材制作结果，
     * 所有素材制作完成后创建作品或添加场景
     * @param tid
     * @param tidURL
     */
    private void connectSocket(final String tid, final String tidURL, final int albumId,final Boolean isCreatProuduct) {
        // Closes any socket left from an earlier run, so its callbacks no longer drive this one.
        SocketUtils.getInstance().onDestroySocket();//先关闭上一次未结束的socket连接
        // Re-armed so that the coming connection's first success or failure is handled.
        isFirstConnectSocket = true;
        SocketUtils.getInstance().socket(mContext, new AbstractSocketListener() {
            @Override
            public void onSuccess() {
                // Tasks are requested only on the first success. A later success on the same
                // connection does not start duplicate uploads.
                if (isFirstConnectSocket) {//只在首次连接成功时请求task
                    isFirstConnectSocket = false;
                    requestTask(albumId);//需要socket链接成功的来请求
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Only the first failure before any success is reported. Later failures are left
                // to onDisconnect.
                if (isFirstConnectSocket) {//只处理首次连接失败
                    isFirstConnectSocket = false;
                    returnOnFailure(code, "socket链接" + message);
                    Log.e("connectSocketFailure24", message);
                }
            }

            @Override
            public void onUpload(String content) {

                //上传完成并返回成功的图片
                Log.e("contentxxx", content);
                try {
                    // Each message is JSON with "type", "success" and, on success, the material
                    // "id".
                    JSONObject obj = new JSONObject(content);
                    int type = obj.getInt("type");//1为全景图片，3为视频
                    int status = obj.getInt("success");
                    // Messages of other types are ignored.
                    if (type == 1 || type == 3) {

                        if (status == 1) {//1成功

                            //同一份素材可能返回多次成功，所以这里用一个list放材料id，
                            //下次来的时候如果已经存在相同的材料id，则不执行下面逻辑
                            int mCategoryId = obj.getInt("id");

                            // The server may confirm one material several times. A material id
                            // already recorded in mCategoryIds is skipped, so it is counted only
                            // once.
                            Boolean isSettingCategroyId = false;
                            Iterator iterator = mCategoryIds.iterator();
                            while (iterator.hasNext()){
                                HashMap<String, String> item = (HashMap<String, String>) iterator.next();
                                if (item.get("materialId").equals("" + mCategoryId)){
                                    isSettingCategroyId = true;
                                    break;
                                }
                            }
                            // A duplicate confirmation leaves the count and lists unchanged.
                            if (isSettingCategroyId) return;

                            HashMap<String, String> categoryTemp = new HashMap<>();
                            // The id is recorded even if no task matches it, so a repeat of the
                            // same id is ignored later.
                            categoryTemp.put("materialId", mCategoryId + "");

                            // Chooses between creating a new work and adding scenes to mTid. The
                            // material list has a different shape in each case.
                            if (isCreatProuduct){
                                JSONArray mAddMarerials = new JSONArray();
                                // The complete material list is rebuilt on every confirmation. At
                                // the final one, it holds every task in mData order.
                                for (int i = 0; i < taskDatas.size(); i++) {
                                    HashMap<String, Object> item = taskDatas.get(i);
                                    // Position in the outgoing array comes from the mData index,
                                    // not the taskDatas order.
                                    int index = Integer.valueOf(item.get("index").toString());
                                    JSONObject data = new JSONObject();
                                    if (item.get("type").equals("1")) {
                                        data.put("id", item.get("panoId"));
                                        data.put("type", "1");
                                        // Images are matched by panoId. A match also records that
                                        // entry's category and scene for the listener.
                                        if (String.valueOf(mCategoryId).equals(item.get("panoId").toString())){
                                            categoryTemp.put("categoryId", item.get("categoryId").toString());
                                            categoryTemp.put("sceneId", item.get("sceneId").toString());
                                            makeSuccessCount++;
                                        }

                                    } else if (item.get("type").equals("0")) {
                                        // Videos are identified by the server's materialId rather
                                        // than a panoId.
                                        data.put("id", item.get("materialId"));
                                        data.put("type", "0");
                                        if (String.valueOf(mCategoryId).equals(item.get("materialId").toString())){
                                            categoryTemp.put("categoryId", item.get("categoryId").toString());
                                            categoryTemp.put("sceneId", item.get("sceneId").toString());
                                            makeSuccessCount++;
                                        }
                                    }
                                    // JSONArray.put(index, value) pads with nulls when needed. For
                                    // example, if taskDatas holds indexes 2, 0, 1 in that order,
                                    // putting index 2 first gives [null, null, x], and the later
                                    // puts fill slots 0 and 1.
                                    mAddMarerials.put(index, data);
                                }

                                //判断素材是否制作完毕
                                Log.e("草稿箱是否制作完成", makeSuccessCount + "==" + taskDatas.size());
                                // Done once every task has been confirmed. For example, with 3
                                // tasks the third distinct matching id makes the count 3.
                                if (makeSuccessCount == taskDatas.size()){
                                    SocketUtils.getInstance().onDestroySocket();
                                    isMakingPano = false;
                                    // The socket is closed and the flags reset before the create
                                    // request, so a disconnect at this point is not reported as a
                                    // failure.
                                    isFirstConnectSocket = true;
                                    // 创建全景作品
                                    creatRoamProduct(tid, mAddMarerials, albumId);
                                    if (uploadListener != null) uploadListener.onMakingProduct();
                                }

                                // Added after the completion check, so the last confirmation is
                                // also included in the list later handed to the listener.
                                mCategoryIds.add(categoryTemp);
                            } else {
                                // For adding scenes, each element carries type, materialId,
                                // tempId, categoryId and sort. The same id serves as both
                                // materialId and tempId.
                                JSONArray mAddMarerials = new JSONArray();
                                for (int i = 0; i < taskDatas.size(); i++) {
                                    HashMap<String, Object> item = taskDatas.get(i);
                                    JSONObject data = new JSONObject();
                                    int index = Integer.valueOf(item.get("index").toString());
                                    // The task's type string is sent as given: "1" for images, "0"
                                    // for videos.
                                    data.put("type", item.get("type"));
                                    if (item.get("type").equals("1")) {
                                        data.put("materialId", item.get("panoId"));
                                        data.put("tempId", item.get("panoId"));
                                        data.put("categoryId", item.get("categoryId"));
                                        if (String.valueOf(mCategoryId).equals(item.get("panoId").toString())){
                                            categoryTemp.put("sceneId", item.get("sceneId").toString());
                                            makeSuccessCount++;
                                        }

                                    } else if (item.get("type").equals("0")) {
                                        data.put("materialId", item.get("materialId"));
                                        data.put("tempId", item.get("materialId"));
                                        data.put("categoryId", item.get("categoryId"));
                                        if (String.valueOf(mCategoryId).equals(item.get("materialId").toString())){
                                            categoryTemp.put("sceneId", item.get("sceneId").toString());
                                            makeSuccessCount++;
                                        }
                                    }
                                    // Every scene is sent with sort 0. Order is given only by the
                                    // array position taken from the mData index.
                                    data.put("sort", 0);
                                    mAddMarerials.put(index, data);
                                }


                                //判断素材是否添加完毕
                                Log.e("云端是否制作完成", makeSuccessCount + "==" + taskDatas.size());
                                // Same completion rule as for a new work. Here the scenes are
                                // added to the work named by mTid.
                                if (makeSuccessCount == taskDatas.size()){
                                    SocketUtils.getInstance().onDestroySocket();
                                    isMakingPano = false;
                                    isFirstConnectSocket = true;
                                    // 添加场景
                                    addScenes(mAddMarerials);
                                    if (uploadListener != null) uploadListener.onMakingProduct();
                                }

                                // Recorded after the check, as in the create branch.
                                mCategoryIds.add(categoryTemp);
                            }
                        } else {
                            // A reported make failure ends the whole run with -704.
                            returnOnFailure(-704, "socket链接1"
                                    + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_pano_make_failure));
                            Log.e("YunSocketListener25", "全景图片制作失败");
                        }
                    }
                } catch (JSONException e) {
                    returnOnFailure(-702, "socket链接2"
                            + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_pano_make_data_error));
                    Log.e("YunSocketListener26", e.getMessage());
                }

            }

            @Override
            public void onDisconnect() {
                // A disconnect counts as a failure only while waiting for make results, after the
                // last upload succeeded and before completion.
                if (isMakingPano) {
                    returnOnFailure(-701, "socket链接3"
                            + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_network_connect_error));
                    Log.e("YunSocketListener27", "网络链接失败");
                }
            }
        });
    }

    /**
     * 创建全景作品
     */
    private void creatRoamProduct(final String tid, JSONArray materials, int albumId) {

        // The work is named with tid. The materials are sent as the JSON array built from the
        // socket confirmations.
        FormBody.Builder body = new FormBody.Builder();
        body.add("name", tid);
        body.add("materials", materials.toString());
        body.add("albumId", String.valueOf(albumId));
        // templateId and source are sent as fixed values.
        body.add("templateId", "1");
        body.add("source", "2");

        Log.e("创建作品参数", materials.toString() + "==" + tid);

        // Tagged image_upload, so cancel can abort the create request as well.
        Request request = new Request.Builder()
                .url(Util.getInstance().isTeamApi(mContext) ? Constant.getTeamCreateRoam() : Constant.getCreateRoam())
                .addHeader("App-Key", Api.getInstance().getAppKey())
                .addHeader("App-Authorization", Util.getInstance().getToken(mContext))
                .addHeader("Referer" , Api.getInstance().getReferer())
                .addHeader("Origin" , Api.getInstance().getReferer())
                .addHeader("User-Agent",Util.getInstance().getUserAgent(mContext))
                .tag("image_upload")
                .post(body.build())
                .build();

        HttpUtil.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(final Call call, final IOException e) {
                HttpUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()){
                            returnOnFailure(-701, "创建作品"
                                    + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_connection_server_failed));
                            Log.e("YunImageUpload28", "Create product http failure", e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // materials and albumId are passed on so that a captcha request can hand them to
                // the listener for a retry.
                createRoamData(response.body().string(), response.code(), tid, materials,albumId);
            }
        });
    }

    /**
     * 返回data值
     *
     * @param dataStr
     * @param code
     */
    private void createRoamData(final String dataStr, final int code, final String tid, final JSONArray materials, final int albumId) {
        HttpUtil.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == 200) {
                    JSONObject obj;
                    try {
                        obj = new JSONObject(dataStr);
                        int status = obj.getInt("success");
                        // success 0 is a rejection. Only this exact server message is turned into
                        // onNeedCaptcha; any other message becomes a -703 failure.
                        if (status == 0) {
                            // The listener gets everything needed to resubmit the same work,
                            // including the category records gathered so far.
                            if (obj.getString("message").equals("需要输入验证码")) {
                                if (uploadListener != null) uploadListener.onNeedCaptcha(tid, materials,
                                        albumId, mCategoryIds);
                            } else {
                                returnOnFailure(-703, "创建作品1"
                                        + obj.getString("message"));
                            }
                            Log.e("YunImageUpload创建29", obj.getString("message"));
                        } else if (status == 1) {
                            JSONObject data = obj.getJSONObject("data");

                            // cancel resets the run and closes the socket, and the queue is then
                            // emptied. mCategoryIds and keys are kept because the listener
                            // receives them next.
                            cancel();

                            mData.clear();
                            if (uploadListener != null){
                                // The work's URL is the configured image URL prefix followed by
                                // the returned tid.
                                uploadListener.onSuccess(data.getString("tid"), Api.getInstance().getUrlImage()
                                        + data.getString("tid"), mCategoryIds);
                                uploadListener.onImagesSuccess(keys);
                            }
                        }
                    } catch (JSONException e) {
                        returnOnFailure(-702, "创建作品2"
                                + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_data_error));
                        Log.e("YunImageUpload30", e.getMessage());
                    }
                } else {
                    returnOnFailure(code, "创建作品3" + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_request_failure));
                    Log.d("YunImageUpload31", "Create product failure code=" + code
                            + "\n" + dataStr);
                }
            }
        });
    }


    /**
     * 添加场景
     * @param uploadArrays
     */
    private void addScenes(JSONArray uploadArrays) {
        // The scene list is sent as one form field "data" to the add-scene endpoint for mTid.
        FormBody.Builder body = new FormBody.Builder();
        body.add("data", uploadArrays.toString());


        Log.e("添加场景data" , uploadArrays.toString());

        // Chooses the team or personal endpoint, as every other request does.
        Request request = new Request.Builder()
                .url(Util.getInstance().isTeamApi(mContext) ? Constant.getTeamAddScene(mTid) : Constant.getAddScene(mTid))
                .addHeader("App-Key", Api.getInstance().getAppKey())
                .addHeader("App-Authorization", Util.getInstance().getToken(mContext))
                .addHeader("Referer" , Api.getInstance().getReferer())
                .addHeader("Origin" , Api.getInstance().getReferer())
                .addHeader("User-Agent",Util.getInstance().getUserAgent(mContext))
                .tag("image_upload")
                .post(body.build())
                .build();

        HttpUtil.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(final Call call, final IOException e) {
                HttpUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()){
                            returnOnFailure(-701, "添加场景"
                                    + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_connection_server_failed));
                            Log.e("YunImageUpload32", "Create product http failure", e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                addScenesData(response.body().string(), response.code());
            }
        });
    }



    /**
     * 添加场景返回data值
     * @param dataStr
     * @param code
     */
    private void addScenesData(final String dataStr, final int code) {
        HttpUtil.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == 200) {
                    JSONObject obj;
                    try {
                        obj = new JSONObject(dataStr);
                        int status = obj.getInt("success");
                        // Only success 0 and 1 are handled. Any other value produces no callback.
                        if (status == 0) {

                            returnOnFailure(-703, "添加场景1"
                                    + obj.getString("message"));
                            Log.e("addScenesData33", obj.getString("message"));
                        } else if (status == 1) {
                            JSONArray data = obj.getJSONArray("data");

                            // Resets the run and empties the queue before reporting success.
                            cancel();
                            mData.clear();

                            //将制作成功后返回的id 列表放到我们的位置默认列表中
                            List<HashMap<String, Integer>> indexs = mIndexs;
                            // mIndexs is replaced before the ids are filled in, so the next run
                            // starts with an empty list while the listener keeps this one.
                            mIndexs = new ArrayList<>();
                            // Ids are assigned by order. The i-th returned scene goes to the i-th
                            // setTid entry.
                            for (int i = 0; i < data.length(); i++){
                                JSONObject item = data.getJSONObject(i);
                                int id = item.getInt("id");
                                // Each index entry gains an "id" key next to its "index". For
                                // example, {index=0} becomes {index=0, id=15} when the first
                                // returned scene has id 15.
                                indexs.get(i).put("id", id);
                            }

                            // The listener receives the filled index list together with the
                            // category records from the socket confirmations.
                            if (uploadListener != null) uploadListener.onAddSceneSuccess(indexs, mCategoryIds);
                        }
                    } catch (JSONException e) {
                        returnOnFailure(-702, "添加场景2"
                                + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_data_error));
                        Log.e("YunImageUpload34", e.getMessage());
                    }
                } else {
                    returnOnFailure(code, "添加场景3" + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_request_failure));
                    Log.d("YunImageUpload35", "Create product failure code=" + code
                            + "\n" + dataStr);
                }
            }
        });
    }

    /**
     * Every asynchronous failure during a run goes through here.
     */
    private void returnOnFailure(int code, String message) {
        // Cancelling before notifying stops remaining uploads and resets the state, so the
        // listener can call upload again from inside onFailure.
        cancel();
        if (uploadListener != null){
            uploadListener.onFailure(code, message);
        }
    }
}
