/*
 * Fixed label strings for click events. Most labels name a screen, then a dialog or control, then
 * the action, joined by hyphens. One entry is a function that builds a label from a number.
 */
package com.pelvitec.two.zero.yun.basiclib.util

object StatLabel {

    /**
     * Labels for the share dialog on the home screen, one for each target: copy link, Weibo, QQ
     * Zone, WeChat Moments, WeChat friend and QQ friend.
     */
    const val HOME_SHARE_LINK = "首页-分享弹窗-复制链接点击"
    const val HOME_SHARE_WB = "首页-分享弹窗-微博点击"
    const val HOME_SHARE_QZONE = "首页-分享弹窗-QQ空间点击"
    const val HOME_SHARE_PYQ = "首页-分享弹窗-朋友圈好友点击"
    const val HOME_SHARE_WECHAT = "首页-分享弹窗-微信好友点击"
    const val HOME_SHARE_QQ = "首页-分享弹窗-QQ好友点击"

    const val PREVIEW_SHARE_DIALOG_VIDEO = "首页-分享弹窗-生成视频点击"

    /**
     * The same share targets as on the home screen, but for the dialog on the work display screen.
     */
    const val PLAY_SHARE_LINK = "作品展示-分享弹窗-复制链接点击"
    const val PLAY_SHARE_WB = "作品展示-分享弹窗-微博点击"
    const val PLAY_SHARE_QZONE = "作品展示-分享弹窗-QQ空间点击"
    const val PLAY_SHARE_PYQ = "作品展示分享弹窗-朋友圈好友点击"
    const val PLAY_SHARE_WECHAT = "作品展示分享弹窗-微信好友点击"
    const val PLAY_SHARE_QQ =  "作品展示-分享弹窗-QQ好友点击"

    const val PLAYER_SHARE_DIALOG_VIDEO = "作品展示-分享弹窗-生成视频点击"

    const val PLAYER_SHARE_CLICK = "作品展示-分享按钮点击"

    /**
     * This is a val holding a lambda rather than a const, because it builds its text at call time.
     * An item of 3 gives "生成视频-音乐-音乐3点击".
     */
    val VIDEO_MUSIC_ITEM_CLICK = { item: Int -> "生成视频-音乐-音乐$item" + "点击" }


    /**
     * Share dialog labels with no screen prefix, so they do not tell which screen opened the
     * dialog.
     */
    const val SHARE_COPY_LINK_CLICK = "分享弹窗-复制链接点击"

    const val TALK_MSG_PRODUCT_NAME_CLICK = "说一说消息列表-作品标题点击"

    const val TALK_MSG_AUTHOR_CLICK = "说一说消息列表-用户头像&昵称点击"

    const val SHARE_WEIBO_CLICK = "分享弹窗-微博点击"

    const val SHARE_QZONE_CLICK = "分享弹窗-QQ空间点击"

    const val SHARE_WECHAT_MOMENT_CLICK = "分享弹窗-朋友圈点击"

    const val SHARE_WECHAT_FRIEND_CLICK = "分享弹窗-微信好友点击"

    const val SHARE_QQ_CLICK = "分享弹窗-QQ好友点击"

    /**
     * Labels for the video generation screen: the submit button, music, the frame choices
     * (landscape, portrait, square) and the templates.
     */
    const val VIDEO_SUBMIT_CLICK = "生成视频-生成视频按钮点击"

    const val VIDEO_MUSIC_CLICK = "生成视频-音乐点击"

    const val VIDEO_FRAME_CLICK = "生成视频-画幅点击"

    const val VIDEO_FRAME_H_CLICK = "生成视频-画幅-横屏点击"

    const val VIDEO_FRAME_V_CLICK = "生成视频-画幅-竖屏点击"

    const val VIDEO_FRAME_SQUARE_CLICK = "生成视频-画幅-正方形点击"

    const val VIDEO_TEMPLATE_CLICK = "生成视频-模版点击"

    /**
     * Each template switch has its own label, so the five template styles can be counted apart.
     */
    const val VIDEO_TEMPLATE_CRUISE_SWITCH = "生成视频-模版-巡游切换点击"

    const val VIDEO_TEMPLATE_BALL_CLICK = "生成视频-模版-水晶球切换点击"

    const val VIDEO_TEMPLATE_ASTEROID_ZOOM = "生成视频-模版-小行星缩放点击"

    const val VIDEO_TEMPLATE_ASTEROID_CRUISE = "生成视频-模版-小行星巡游点击"

    const val VIDEO_TEMPLATE_H_CLICK = "生成视频-模版-水平巡游点击"


    //编辑作品界面
    const val PRODUCT_EDIT_TAB_BASIS_CLICK = "编辑作品-Tab栏-基础点击"

    /**
     * Labels for the edit work screen's tab bar, preview and save buttons, and its basic settings
     * entries.
     */
    const val PRODUCT_EDIT_TAB_HOTSPOT_CLICK = "编辑作品-Tab栏-热点点击"

    const val PRODUCT_EDIT_TAB_VIEW_CLICK = "编辑作品-Tab栏-视角点击"

    const val PRODUCT_EDIT_TAB_EFFECT_CLICK = "编辑作品-Tab栏-特效点击"

    const val PRODUCT_EDIT_PREVIEW_CLICK = "编辑作品-预览按钮点击"

    const val PRODUCT_EDIT_SAVE_CLICK = "编辑作品-保存按钮点击"

    const val PRODUCT_EDIT_INTRODUCTION_CLICK = "编辑作品-基础-作品简介点击"

    const val PRODUCT_EDIT_GLOBAL_SETTINGS_CLICK = "编辑作品-基础-全局设置点击"

    /**
     * Global switch labels start with 全局开关 and have no edit screen prefix, unlike the labels
     * around them.
     */
    const val PRODUCT_EDIT_GLOBAl_PUBLIC_CLICK = "全局开关-公开作品"

    const val PRODUCT_EDIT_GLOBAl_PV_CLICK = "全局开关-浏览量"

    const val PRODUCT_EDIT_GLOBAl_LIKE_CLICK = "全局开关-点赞"

    const val PRODUCT_EDIT_GLOBAl_ENABLE_COMMENT_CLICK = "全局开关-说一说功能"

    const val PRODUCT_EDIT_GLOBAl_SHOW_COMMENT_CLICK = "全局开关-显示说一说"

    const val PRODUCT_EDIT_GLOBAl_AUTOPLAY_CLICK = "全局开关-自动巡游"

    const val PRODUCT_EDIT_GLOBAl_ASTEROID_CLICK = "全局开关-小行星开场"

    const val PRODUCT_EDIT_GLOBAl_GYRO_CLICK = "全局开关-手机陀螺仪"

    const val PRODUCT_EDIT_GLOBAl_VR_CLICK = "全局开关-VR眼镜"

    const val PRODUCT_EDIT_GLOBAl_SHOW_MENU_CLICK = "全局开关-默认显示场景选择"

    const val PRODUCT_EDIT_GLOBAl_SHARE_CLICK = "全局开关-分享"

    const val PRODUCT_EDIT_GLOBAl_AUTHOR_CLICK = "全局开关-作者名称"

    const val PRODUCT_EDIT_MUSIC_SETTINGS_CLICK = "编辑作品-基础-音乐设置点击"

    const val PRODUCT_EDIT_VIEW_SETTING_CLICK = "编辑作品-视角-设为初始视角点击"

    /**
     * Labels for the hotspot flow, in the order the user goes through it: add, the dialog's next
     * and confirm steps, then editing the icon or scene and deleting.
     */
    const val PRODUCT_EDIT_HOTSPOTS_ADD_CLICK = "编辑作品-热点-添加热点点击"

    //热点弹窗
    const val PRODUCT_EDIT_HOTSPOTS_ADD_NEXT_CLICK = "编辑作品-热点-热点弹窗-下一步点击"

    const val PRODUCT_EDIT_HOTSPOTS_ADD_CONFIRM_CLICK = "编辑作品-热点-热点弹窗-确认点击"

    const val PRODUCT_EDIT_HOTSPOTS_ICON_CLICK = "编辑作品-热点-编辑热点-图标点击"

    const val PRODUCT_EDIT_HOTSPOTS_SCENE_CLICK = "编辑作品-热点-编辑热点-场景点击"

    const val PRODUCT_EDIT_HOTSPOTS_DELETE_CLICK = "编辑作品-热点-编辑热点-删除点击"

    /**
     * Labels for the effect options: snow, rain, red envelopes, copper coins, sunlight, hearts,
     * and the no effect choice.
     */
    const val PRODUCT_EDIT_EFFECT_SNOW_CLICK = "编辑作品-特效-下雪点击"

    const val PRODUCT_EDIT_EFFECT_RAIN_CLICK = "编辑作品-特效-下雨点击"

    const val PRODUCT_EDIT_EFFECT_RED_ENVELOPE_CLICK = "编辑作品-特效-下红包点击"

    const val PRODUCT_EDIT_EFFECT_COPPER_COINS_CLICK = "编辑作品-特效-下铜钱点击"

    const val PRODUCT_EDIT_EFFECT_SUN_CLICK = "编辑作品-特效-太阳光点击"

    const val PRODUCT_EDIT_EFFECT_HEART_CLICK = "编辑作品-特效-下爱心点击"

    /**
     * Choosing no effect has its own label, separate from the six effect choices.
     */
    const val PRODUCT_EDIT_EFFECT_NULL_CLICK = "编辑作品-特效-无特效点击"
}
