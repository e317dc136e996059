package com.pelvitec.two.zero.yun.sdk.upload;

import android.content.Context;
import android.net.Uri;

import com.pelvitec.two.zero.yun.sdk.listener.YunImageUploadListener;

/**
 * Public entry point for image uploads; all work is delegated to YunImageUploadManager.
 */
public class YunImageUpload{

    /**
     * 添加全景图成功
     */
    public static final int ADD_PANO_SUCCESS = 0;
    /**
     * url为空
     */
    public static final int ADD_PANO_ERROR_URL_NULL = 1;
    /**
     * 图片格式错误
     */
    public static final int ADD_PANO_ERROR_IMG_FORMAT = 2;
    /**
     * 图片长宽比错误
     */
    public static final int ADD_PANO_ERROR_IMG_ASPECT_RADIO = 3;
    /**
     * 图片大小过大
     */
    public static final int ADD_PANO_ERROR_IMG_SIZE = 4;
    /**
     * 已经加载过图片
     */
    public static final int ADD_PANO_ERROR_IMG_LOADED = 5;

    private UploadImageInterface imageUploadManager;

    /**
     * 构造方法
     * @param context
     */
    public YunImageUpload(Context context){
        imageUploadManager = new YunImageUploadManager(context);
    }
    /**
     * 直接上传图片
     * @param fileUrl :文件路径
     */
    public void upload(String fileUrl){
        upload(fileUrl,"");
    }

    /**
     * 直接上传图片
     * @param fileUrl :文件路径
     * @param sceneName :场景名称
     */
    public void upload(String fileUrl,String sceneName){
        // An empty scene name and category 0 are the defaults used by the shorter overloads.
        upload(fileUrl,sceneName,0);
    }

    /***
     * 直接上传图片
     * @param fileUrl :文件路径
     * @param sceneName :场景名称
     * @param categoryId :文件分类id,默认为0
     */
    public void upload(String fileUrl ,String sceneName,int categoryId){
        imageUploadManager.upload(fileUrl,sceneName,categoryId);
    }

    /***
     * 添加360全景图片
     * @param url :文件路径
     */
    public void addPano(String url){
        imageUploadManager.putPano(url);
    }

    /***
     * 添加360全景图片
     * @param url :文件路径
     * @param sceneName :场景名称
     */
    public void addPano(String url, String sceneName){
        imageUploadManager.putPano(url,sceneName);
    }

    /***
     * 添加360全景图片
     * @param url
     */
    public void addPano(Uri url){
        imageUploadManager.putPano(url);
    }

    /***
     * 添加360全景图片
     * @param url :文件路径
     * @param sceneName :场景名称
     */
    public void addPano(Uri url, String sceneName){
        imageUploadManager.putPano(url,sceneName);
    }

    /**
     * 设置指定图片的场景名称
     * @param position 指定图片位置
     * @param sceneName 场景名称
     */
    public void setSceneName(int position, String sceneName){
        imageUploadManager.setSceneName(position,sceneName);
    }

    /***
     * 获得已提交360图片个数
     * @return :size
     */
    public int listSize(){
        return imageUploadManager.getSize();
    }

    /***
     * 删除指定位置的360全景图片
     * @param position 指定图片位置
     */
    public void removePano(int position){
        imageUploadManager.removePano(position);
    }

    /***
     * 清空全部已添加的360全景图片
     */
    public void clearAllPano(){
        imageUploadManager.clearAllPano();
    }

    /***
     * 取消上传
     */
    public void cancel(){
        imageUploadManager.cancel();
    }

    /***
     * 上传过程、成功或失败回调
     * @param listener :
     */
    public void setYunImageUploadListener(YunImageUploadListener listener){
        imageUploadManager.setYunUploadListener(listener);
    }

    public void onDestroy(){
        imageUploadManager.onDestroy();
    }


}
