/*
 * Events the krpano page reports back: page ready, image loaded, animation finished, the image
 * data of each recorded frame, and recording finished. JsCallbackFunction forwards them on the
 * main thread.
 */
package com.pelvitec.two.zero.yun.page.follow.js;

public interface IJsCallbackListener {

    /**
     * 全景预览常规方式加载完成
     */
    void onKrpanoReady();

    /**
     * 全景预览图片加载完成
     */
    void onKrpImageLoaded();

    /**
     * 全景图动画执行完成
     */
    void onKrpAnimationComplete();

    /**
     * 全景图转成视频的截图图像
     * @param imageUrl 截图地址
     */
    void onKrpAnimationRecordUpdated(String imageUrl);

    /**
     * 全景图转成视频完成
     */
    void onKrpAnimationRecordComplete();

}
