package com.pelvitec.two.zero.yun.sdk.upload;

import android.content.Context;
import android.net.Uri;

import com.pelvitec.two.zero.yun.sdk.listener.YunRoamUploadListener;

/**
 * 全景图片上传类
 */
public class YunRoamUpload {

    /**
     * Result codes for adding a pano; 0 is success and 1 to 5 each name one rejection reason.
     */
    public static final int ADD_PANO_SUCCESS = 0;
    public static final int ADD_PANO_ERROR_URL_NULL = 1;
    public static final int ADD_PANO_ERROR_IMG_FORMAT = 2;
    public static final int ADD_PANO_ERROR_IMG_ASPECT_RADIO = 3;
    public static final int ADD_PANO_ERROR_IMG_SIZE = 4;
    public static final int ADD_PANO_ERROR_IMG_LOADED = 5;

    /**
     * Every public method of this class only forwards to this manager, so all list state lives
     * there.
     */
    private UploadRoamInterface imageUploadManager;

    /**
     * The manager is created once per instance, so each YunRoamUpload keeps its own upload list.
     */
    public YunRoamUpload(Context context) {
        imageUploadManager = new YunRoamUploadManager(context);
    }

    /**
     * 上传文件，转为全景图，名称为空
     *
     * @param file 图片文件路径
     */
    public void upload(String file) {
        // Uses an empty string as the name rather than null.
        upload(file, "");
    }

    /**
     * 上传文件，转为全景图
     *
     * @param file 图片文件路径
     * @param name 全景名称
     */
    public void upload(String file, String name) {
        // Defaults to category 0 and marks it as an official category.
        upload(file, name, 0, true);
    }

    /**
     * 上传单个文件，转为全景图
     *
     * @param file         图片文件路径
     * @param name         全景名称
     * @param categoryId   场景分类id
     * @param isOfficialId 是否是官方分类
     */
    public void upload(String file, String name, int categoryId, Boolean isOfficialId) {
        // The boxed Boolean is passed on as is, so a null given here reaches the manager.
        imageUploadManager.upload(file, name, categoryId, isOfficialId);
    }

    /**
     * 添加新的图片到列表
     *
     * @param filePath 图片文件路径
     */
    public void addPano(String filePath, int makeType, String tid) {
        // makeType and tid are stored with the entry. tid is the polygon id that setTid can change
        // later.
        imageUploadManager.putPano(filePath, makeType, tid);
    }

    /**
     * 添加新的图片到列表
     *
     * @param filePath 图片文件路径
     * @param name     名称
     */
    public void addPano(String filePath, String name, int makeType, String tid) {
        imageUploadManager.putPano(filePath, name, makeType, tid);
    }

    /**
     * 添加新的图片到列表
     *
     * @param Uri Uri
     */
    public void addPano(Uri Uri, int makeType, String tid) {
        imageUploadManager.putPano(Uri, makeType, tid);
    }

    /**
     * 添加新的图片到列表
     *
     * @param Uri  Uri
     * @param name 名称
     */
    public void addPano(Uri Uri, String name, int makeType, String tid) {
        imageUploadManager.putPano(Uri, name, makeType, tid);
    }

    /**
     * 设置场景名称
     *
     * @param position  要设置的position
     * @param sceneName 要设置的名字
     */
    public void setSceneName(int position, String sceneName) {
        // position is an index into the list built by addPano and goes to the manager without a
        // bounds check.
        imageUploadManager.setSceneName(position, sceneName);
    }

    /**
     * 设置场景分类id
     *
     * @param position      要设置的position
     * @param sceneCategory 要设置的分类id
     */
    public void setSceneCategoryId(int position, int sceneCategory) {
        imageUploadManager.setSceneCategoryId(position, sceneCategory);
    }

    /**
     * 设置全景图的多边形id
     *
     * @param position 要设置的position
     * @param tid      要设置的多边形id
     */
    public void setTid(int position, String tid) {
        imageUploadManager.setTid(position, tid);
    }

    /**
     * 获取当前上传图片列表大小
     *
     * @return 返回当前size
     */
    public int listSize() {
        // Returns the same value as getSize; both read the manager's getSize.
        return imageUploadManager.getSize();
    }

    /**
     * 删除待上传的图片
     *
     * @param position 要删除图片的position
     */
    public void removePano(int position) {
        imageUploadManager.removePano(position);
    }

    /**
     * 清空上传文件列表
     */
    public void clearAllPano() {
        imageUploadManager.clearAllPano();
    }

    /**
     * 取消上传
     */
    public void cancel() {
        imageUploadManager.cancel();
    }

    /**
     * 设置回调监听
     *
     * @param listener 监听实例
     */
    public void setYunImageUploadListener(YunRoamUploadListener listener) {
        imageUploadManager.setYunUploadListener(listener);
    }

    /**
     * 获取当前上传的size
     * @return 当前上传size
     */
    public int getSize() {
        return imageUploadManager.getSize();
    }

    /**
     * 销毁上传Manager
     */
    public void onDestroy() {
        // Call this when the owner is destroyed. The instance holds its manager and is not reset
        // afterwards.
        imageUploadManager.onDestroy();
    }

}
