/*
 * Queues local images, audio and video along with their scene, hotspot and image indices, then
 * uploads each file to Qiniu storage and registers it as a media record on the platform server.
 * The add methods fill mData, and for a video they also add a cover frame to mVideoImage. upload()
 * fetches an upload token and then starts two independent chains. One chain walks mData, uploading
 * each file and posting its media record before it moves on. The other uploads the cover bytes one
 * after another. Results go to the single QiNiuUploadListener, and a failure stops its chain at
 * the current entry.
 */
package com.pelvitec.two.zero.yun.page.management.qiniuUpload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.net.HttpUtil;
import com.pelvitec.two.zero.yun.util.UserUtil;
import com.pelvitec.two.zero.yun.sdk.upload.ImageUtils;
import com.pelvitec.two.zero.yun.sdk.util.Api;
import com.pelvitec.two.zero.yun.sdk.util.Util;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its queue state per instance. Both positions only grow and are never reset here, so
 * calling upload() again resumes from the stored positions instead of starting over.
 */
public class QiNiuUpload {

    // 音频
    public static final int AUDIO = 1;
    // 图片
    public static final int IMAGE = 2;
    // 视频
    public static final int VIDEO = 3;

    private Context mContext;
    /**
     * Qiniu upload token. It stays empty until getQiNiuToken succeeds, and both the file upload
     * and the cover upload read it.
     */
    private String mToken = "";

    /**
     * 上传结果 监听者
     */
    private QiNiuUploadListener uploadListener = null;

    /** 当前正在上传的数据位置 */
    private int uploadingPosition = 0;

    /**
     * Index into mVideoImage of the cover being uploaded. It is advanced only after that cover's
     * upload succeeds.
     */
    private int videoThumbUploadingPosition = 0;

    /**
     * Upload queue filled by the add methods. Each entry holds path, size, name, modify_data, type
     * and the three indices as strings, and uploadQiNiu later adds the storage key under url.
     */
    public ArrayList<HashMap<String, String>> mData = new ArrayList<>();

    /**
     * Cover queue built by addNormalMedia for videos. data holds JPEG bytes, type holds the
     * Integer IMAGE so the cover gets a .jpg key, and the indices are strings.
     */
    public ArrayList<HashMap<String, Object>> mVideoImage = new ArrayList<>();



    public QiNiuUpload(Context context) {
        mContext = context;
    }

    /** 获取七牛上传token */
    private void getQiNiuToken() {

        // The user's token is added as a header on the shared client before the GET, and it stays
        // set on that client for the client's later requests.
        HttpUtil.INSTANCE.getClient().addHeader("App-Authorization", UserUtil.INSTANCE.getToken());
        HttpUtil.INSTANCE.get(Api.getInstance().getUrlQiNiu()+"uptoken/media", null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, final byte[] responseBody) {

                final String responseStr = new String(responseBody, Charset.forName("UTF-8"));
                // Only a 200 body with success 1 starts the uploads. Any other success value
                // reports -703 with the server message, and a body that is not valid JSON is only
                // printed, so the listener hears nothing.
                if(statusCode == 200) {
                    try {
                        final JSONObject json = new JSONObject(responseStr);
                        if (json.getInt("success") == 1) {
                            mToken =  json.getJSONObject("data").getString("token");
                            Log.e("token",mToken);
                            // The media chain is asynchronous, so it is already running when the
                            // cover chain starts. uploadVideoThumb reads index 0 of mVideoImage,
                            // so with no video queued the exception is caught below and only
                            // printed, while the media chain continues.
                            uploadQiNiu();//上传媒体文件
                            uploadVideoThumb();//上传视频封面
                        } else {
                            com.pelvitec.two.zero.yun.sdk.util.HttpUtil.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        returnOnFailure(-703, json.getString("message") + "获取七牛Token失败");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    com.pelvitec.two.zero.yun.sdk.util.HttpUtil.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            returnOnFailure(-703, "获取7牛token请求错误");
                        }
                    });

                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Unlike the other failure branches, this one calls the listener directly rather
                // than posting to the UI thread. The HTTP status is passed through as the code.
                returnOnFailure(statusCode, "获取七牛token失败1");
            }
        });

    }


    /**
     * 执行开始上传
     */
    public void upload() {
        // An empty queue sends no token request and no callback, not even onFinish.
        if (mData.isEmpty()) {
            return;
        }
        getQiNiuToken();
    }

    /**
     * 上传七牛
     */
    private void uploadQiNiu() {
        // uploadingPosition must index an existing entry. dealCreatProductData calls this again
        // only after checking that.
        final HashMap<String, String> dataMap = mData.get(uploadingPosition);
        String data = dataMap.get("path");

        // The key is built from what fileMd5 returns for the path, under the user id and the type
        // number. For example, uid 42, type 2 and hash abc give /42/2/abc.jpg.
        String path = Util.getInstance().fileMd5(data);


        int type = Integer.valueOf(dataMap.get("type"));


        String uid = UserUtil.INSTANCE.getUid();
        // A type other than 1, 2 or 3 leaves the key empty.
        String key="";
        switch (type) {
            case AUDIO://音频
                key="/"+uid+"/1/"+path+".mp3";
                break;
            case IMAGE://图片
                key="/"+uid+"/2/"+path+".jpg";
                break;
            case VIDEO://视频
                key="/"+uid+"/3/"+path+".mp4";
                break;
        }
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(data, key, mToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            // The storage key, not a full URL, is kept as url. creatNorMalProduct
                            // posts it and dealCreatProductData hands it to onSuccess.
                            dataMap.put("url",key);

                            creatNorMalProduct();//创建媒体库
                        } else {
                            com.pelvitec.two.zero.yun.sdk.util.HttpUtil.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String  name ="七牛上传失败";
                                    // This key is the one the SDK reports to complete, which
                                    // shadows the local key. Its extension picks the failure
                                    // message.
                                    if(key.contains(".jpg")){
                                        name = "七牛上传图片失败";
                                    }else if(key.contains(".mp4")){
                                        name="七牛上传视频失败";
                                    }else if(key.contains(".mp3")){
                                        name="七牛上传音频失败";
                                    }
                                    returnOnFailure(info.statusCode, name + info.error);
                                    Log.e("七牛上传失败1",String.valueOf(info.response));
                                    Log.e("七牛上传失败1",key);

                                }
                            });
                        }
                    }
                }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    public void progress(String key, double percent) {

                    }
                }, null));
    }

    /**
     * 创建媒体素材
     */
    private void creatNorMalProduct() {
        // Re-reads the entry at uploadingPosition. Only dealCreatProductData advances that
        // position, and only after this entry's response has been handled.
        final HashMap<String, String> dataMap = mData.get(uploadingPosition);
        FormBody.Builder mBuilder = new FormBody.Builder();
        mBuilder.add("name", dataMap.get("name"));
        mBuilder.add("url", dataMap.get("url"));
        mBuilder.add("size", dataMap.get("size"));
        mBuilder.add("albumId", "0");
        mBuilder.add("type", dataMap.get("type"));

        // The request is tagged image_upload. If the call ends up cancelled, onFailure stays
        // silent instead of reporting -701.
        Request request = new Request.Builder()
                .url(Api.getInstance().getUrlPlatformBase()+"member/my/media")
                .addHeader("App-Key", Api.getInstance().getAppKey())
                .addHeader("App-Authorization", Util.getInstance().getToken(mContext))
                .addHeader("Referer",Api.getInstance().getReferer())
                .addHeader("Origin", Api.getInstance().getReferer())
                .addHeader("User-Agent", Util.getInstance().getUserAgent(mContext))
                .tag("image_upload")
                .post(mBuilder.build())
                .build();

        // OkHttp runs enqueue callbacks on a background thread, so both branches hand their work
        // to the UI thread before touching the listener.
        com.pelvitec.two.zero.yun.sdk.util.HttpUtil.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                com.pelvitec.two.zero.yun.sdk.util.HttpUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!call.isCanceled()) {
                            returnOnFailure(-701, "创建素材：" + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_connection_server_failed));
                            Log.e("YunImageUpload", "Create normal product http failure", e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body on the network thread. Only the text and the
                // status code cross to the UI thread.
                String responseString = response.body().string();
                dealCreatProductData(responseString, response.code(), dataMap);
            }
        });
    }

    /**
     * 处理创建媒体数据
     */
    private void dealCreatProductData(final String dataStr, final int code, final HashMap<String, String> dataMap) {
        com.pelvitec.two.zero.yun.sdk.util.HttpUtil.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(dataStr);
                        int success = jsonObject.getInt("success");
                        // success 0 reports -703 with the server message. A value other than 0 or
                        // 1 ends the chain with no callback at all.
                        if (success == 0) {
                            returnOnFailure(-703, "处理创建素材：" + jsonObject.getString("message"));
                        } else if (success == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            int productId = data.getInt("mediaId");

                            if (uploadListener != null) {
                                // The indices come back as ints parsed from the strings the add
                                // methods stored. productId is the server's mediaId.
                                uploadListener.onSuccess(dataMap.get("url"), productId, Integer.valueOf(dataMap.get("scenesIndex")), Integer.valueOf(dataMap.get("hotspotIndex")),  Integer.valueOf(dataMap.get("imageIndex")));
                            }
                            //上传完成一个后自增
                            uploadingPosition += 1;

                            // The position advances only after a record is created, so any failure
                            // leaves it on the failed entry and nothing after it is uploaded. For
                            // example, with 3 entries the third success makes the position 3,
                            // which is not below 3, so onFinish fires.
                            if (uploadingPosition < mData.size()) {//递归
                                uploadQiNiu();
                            } else {//上传完成
                                if (uploadListener != null) {
                                    uploadListener.onFinish();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // -702 means the 200 body could not be parsed or lacked the expected
                        // fields.
                        returnOnFailure(-702, "处理创建素材catch：" + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_data_error));
                        Log.e("YunImageUpload", e.getMessage());
                    }
                } else {
                    // Any status other than 200 is passed as the failure code.
                    returnOnFailure(code, "处理创建素材code：" + mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_request_failure));
                    Log.d("YunImageUpload", "Create product failure code=" + code + "\n" + dataStr);
                }
            }
        });
    }

    /**
     * 设置上传 监听器
     */
    public void setYunImageUploadListener(QiNiuUploadListener uploadListener) {
        // Set this before calling the add methods, because they report their results only through
        // this listener.
        this.uploadListener = uploadListener;
    }

    /**
     * 回调失败结果
     */
    private void returnOnFailure(int code, String message) {
        // With no listener set, failures are dropped silently.
        if (uploadListener != null) {
            uploadListener.onFailure(code, message);
        }
    }
    //添加图片
    public void addNormalImage(String path,int type,int pos, int hotspotIndex,int imageIndex) {
        // imageOptimization only checks that the file decodes. The bitmap is recycled right away,
        // and the original path is what gets uploaded later. A null result reports code 2 and
        // queues nothing.
        Bitmap bitmap = ImageUtils.imageOptimization(path);
        if (bitmap == null) {
            if (uploadListener != null) {
                uploadListener.onAddImageResult(false, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_pano_format_error), 2);
            }
            return;
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the image header without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,options);

        int w = options.outWidth;
        int h = options.outHeight;
        long size = ImageUtils.getBitmapSize(path);
        String name = getFileName(path);

        HashMap<String, String> dataMap = new HashMap<>(16);
        File file = new File(path);
        dataMap.put("path",path);
        dataMap.put("size", String.valueOf(size));
        dataMap.put("name", name);
        dataMap.put("modify_data", String.valueOf(file.lastModified()));
        dataMap.put("type", String.valueOf(type));
        dataMap.put("scenesIndex", String.valueOf(pos));
        dataMap.put("hotspotIndex", String.valueOf(hotspotIndex));
        dataMap.put("imageIndex",imageIndex+"");
        // get2MImageData is only checked for null. Null reports code 5 and drops the entry;
        // otherwise the entry is queued and code 0 is reported.
        if(ImageUtils.get2MImageData(path)==null){
            if (uploadListener != null) {
                uploadListener.onAddImageResult(false, mContext.getApplicationContext().getString(R.string.seven_two_zero_yun_sdk_cut_picture_failure), 5);
            }
        }else {
            mData.add(dataMap);
            if (uploadListener != null) {
                uploadListener.onAddImageResult(true, "success", 0);
            }
        }
    }

    //添加音视频
    public void addNormalMedia(String path, int type, int pos, int hotspotIndex,int imageIndex) {

        // A null or empty path reports added false with code 0, the same code used for success, so
        // listeners must check added.
        if (path == null || path.isEmpty()) {
            if (uploadListener != null) {
                uploadListener.onAddImageResult(false,"七牛添加音视频失败",0);
            }
        }else{

            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
            // If setDataSource throws, nothing is queued. The failure is reported only for VIDEO
            // and AUDIO types; any other type returns with no callback.
            media.setDataSource(path);

            } catch (Exception e) {

            e.printStackTrace();
            if (uploadListener != null) {
                if(type==VIDEO){
                    uploadListener.onAddImageResult(false,"视频标注，视频格式或路径错误",0);
                }else if(type==AUDIO){
                    uploadListener.onAddImageResult(false,"语音标注、语音格式或路径错误",0);
                }
            }

            return;

            }

            // A video also queues a cover: the frame from getFrameAtTime, compressed to JPEG and
            // keyed by the video's own path. The cover therefore lands at /uid/2/hash.jpg beside
            // the video at /uid/3/hash.mp4.
            if(type==VIDEO){
                Bitmap bitmap = media.getFrameAtTime();
                byte[] data = bitmapToData(bitmap);

                HashMap<String,Object> hashMap = new HashMap<>();
                hashMap.put("path",path);
                hashMap.put("data",data);
                hashMap.put("type",IMAGE);
                hashMap.put("scenesIndex", ""+pos);
                hashMap.put("hotspotIndex", ""+hotspotIndex);
                hashMap.put("imageIndex",""+imageIndex);
                mVideoImage.add(hashMap);
            }


            HashMap<String, String> dataMap = new HashMap<>(16);
            File file = new File(path);
            long size = ImageUtils.getBitmapSize(path);
            String name = getFileName(path);

            dataMap.put("path",path);
            dataMap.put("size",String.valueOf(size));
            dataMap.put("name",name);
            dataMap.put("modify_data", String.valueOf(file.lastModified()));
            dataMap.put("type", String.valueOf(type));
            dataMap.put("scenesIndex", ""+pos);
            dataMap.put("hotspotIndex", ""+hotspotIndex);
            dataMap.put("imageIndex",""+imageIndex);
            // A successful media add gives no onAddImageResult callback, unlike addNormalImage.
            mData.add(dataMap);//添加上传集合
        }
    }
    /**
     * Backslashes are turned into slashes first, so both separators work. /sdcard/a.jpg splits
     * into "", sdcard and a.jpg and yields a.jpg, and C:\v\b.mp4 yields b.mp4.
     */
    private static String getFileName(String path){
        String newPath=path.replaceAll("\\\\","/");
        String name[]=newPath.split("/");
        String fileName= "";
        // A path with no separator, or one ending in a separator, leaves a single segment after
        // split, so the name is empty.
        if(name.length>1)
            fileName= name[name.length-1];
        return fileName;
    }
    //位图转byte[]
    private byte[] bitmapToData(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole frame is compressed at quality 100 into memory and stays there until its cover
        // upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return  baos.toByteArray();

    }
    /**
     * 上传视频封面
     **/
    private void uploadVideoThumb() {
        // The cover chain has its own position and never calls onFinish. It reports each cover
        // through onSuccess with productId 0 and with the SDK's key.
        final HashMap<String, Object> dataMap = mVideoImage.get(videoThumbUploadingPosition);
        byte[] data  = (byte[]) dataMap.get("data");
        String path  = Util.getInstance().fileMd5(dataMap.get("path").toString());
        // This casts back the Integer stored by addNormalMedia. That value is IMAGE, so for those
        // entries the .jpg branch is taken.
        int type = (int) dataMap.get("type");
        String uid = UserUtil.INSTANCE.getUid();
        String key="";
        switch (type) {
            case AUDIO://音频
                key="/"+uid+"/1/"+path+".mp3";
                break;
            case IMAGE://图片
                key="/"+uid+"/2/"+path+".jpg";
                break;
            case VIDEO://视频
                key="/"+uid+"/3/"+path+".mp4";
                break;
        }
        UploadManager uploadManager = new UploadManager();
        // Uploads the in-memory JPEG bytes rather than a file path, using the same token as the
        // media chain.
        uploadManager.put(data, key, mToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            //返回视频封面结果
                            if (uploadListener != null) {
                                uploadListener.onSuccess(key,0,Integer.valueOf(dataMap.get("scenesIndex").toString()),Integer.valueOf(dataMap.get("hotspotIndex").toString()),Integer.valueOf(dataMap.get("imageIndex").toString()));
                            }

                            //上传完成一个后自增
                            videoThumbUploadingPosition += 1;

                            // A failed cover stops the cover chain at that entry without affecting
                            // the media chain.
                            if (videoThumbUploadingPosition < mVideoImage.size()) {//递归
                                uploadVideoThumb();
                            }
                        } else {
                            com.pelvitec.two.zero.yun.sdk.util.HttpUtil.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    returnOnFailure(info.statusCode,"七牛上传视频封面失败"+uploadingPosition);
                                    Log.e("视频略缩图qiniuInfo",String.valueOf(info.response));
                                    Log.e("视频略缩图key",key);
                                }
                            });

                        }
                    }
                }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    public void progress(String key, double percent) {

                    }
                }, null));
    }
}
