/*
 * Callbacks that PanoAnimationView sends to its host: load success, load failure with one of its
 * ERROR_ type constants and a message, animation and recording completion, and the running count
 * of saved screenshots.
 */
package com.pelvitec.two.zero.yun.page.follow.ui;

public interface IPanoAnimationListener {

    /**
     * 加载成功
     */
    void onLoadedSuccess();

    /**
     * 加载失败
     * @param type 错误类型
     */
    void onLoadedFailed(int type, String msg);

    /**
     * 全景图动画执行完成
     */
    void onKrpAnimationComplete();

    /**
     * 全景图转成视频完成
     */
    void onKrpAnimationRecordComplete();

    /**
     * 全景图截图保存完成
     */
    void onScreenShotSaveComplete(int count);

}
