package com.pelvitec.two.zero.yun.page.management.qiniuUpload;

/**
 * 七牛 上传监听者
 *
 */
public abstract class QiNiuUploadListener {

    /**
     * 上传和创建成功
     */
    public void onSuccess(String path, int productId, int scenesIndex, int hotspotIndex,int imageIndex) {
    }

    /**
     * 上传失败 (且不再上传 剩余内容)
     */
    public void onFailure(int code, String message) {
    }

    /**
     * 上传进行中
     */
    public void onUploading(int percentage, long sended, long totle) {
    }

    /**
     * 添加结果
     *
     * @param added true:添加成功  false:添加失败
     * @param error 添加失败原因
     * @param code  0:成功或音视频添加失败  2:格式错误  5:裁剪图片失败
     */
    public void onAddImageResult(boolean added, String error, int code) {
    }

    /**
     * 全部上传完成后调用
     */
    public void onFinish() {
    }

}
