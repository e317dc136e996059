/*
 * Holds the fixed event id strings for statistics, grouped by screen: splash ad, home and find
 * feed, channel, learn, article, login, upload, video creation, playback, search, share, messages,
 * profile pages, management, settings and product editing. Most entries are const val Strings,
 * which Kotlin inlines into each caller, so a changed value reaches a caller only after that
 * caller is recompiled. A few entries are (Int) -> String lambdas that build an id from an index
 * on each call; they are ordinary properties, set when StatId is first initialized. Every member
 * is a val, so nothing here changes at runtime.
 */
package com.pelvitec.two.zero.yun.basiclib.util

/**
 * 基础统计事件id
 *
 */
object StatId {

    //开屏广告
    const val OPEN_AD_CLICK = "open_ad_click"
    /**
     * The value string is what a caller passes on, not the constant name. Renaming a constant
     * leaves every recorded id unchanged, while editing a value produces a new id.
     */
    const val OPEN_AD_SKIP = "open_ad_skip"

    //首页-首页
    const val HOME_SHARE_WECHAT = "home_share_wechat"
    /**
     * The six home share targets use the suffixes wechat, pyq, qzone, qq, wb and link. PLAY_SHARE_
     * repeats these with a play_ prefix, while the MINE_ and AUTHOR_ share groups spell some
     * targets differently, for example weibo instead of wb.
     */
    const val HOME_SHARE_PYQ = "home_share_pyq"
    const val HOME_SHARE_QZONE = "home_share_qzone"
    const val HOME_SHARE_QQ = "home_share_qq"
    const val HOME_SHARE_WB = "home_share_wb"
    const val HOME_SHARE_LINK = "home_share_link"

    /**
     * Fixed banner slots are numbered from 1 and stop at 4. FIND_RECOMMEND_BANNER below instead
     * builds its id from any index it is given.
     */
    const val FIND_BANNER1_CLICK = "find_banner1_click"
    const val FIND_BANNER2_CLICK = "find_banner2_click"
    const val FIND_BANNER3_CLICK = "find_banner3_click"
    const val FIND_BANNER4_CLICK = "find_banner4_click"

    const val FIND_SEARCH_CLICK = "find_search_click"
    const val FIND_LEARN_BANNER_CLICK = "find_learn_banner_click"
    const val FIND_TUTORIAL_CLICK = "find_tutorial_click"
    const val FIND_INTERVIEW_CLICK = "find_interview_click"
    const val FIND_TOPIC_CLICK = "find_topic_click"
    const val FIND_RECOMMEND_BANNER_CLICK = "find_recommend_banner_click"
    /**
     * Adds 1 to a zero-based index, so FIND_RECOMMEND_BANNER(0) gives "find_recommend_banner_1"
     * and (2) gives "find_recommend_banner_3". There is no _click suffix. An index of -1 yields
     * "find_recommend_banner_0", and Int.MAX_VALUE wraps to Int.MIN_VALUE by Int overflow, giving
     * a negative number in the id.
     */
    val FIND_RECOMMEND_BANNER: (Int) -> String = {
        "find_recommend_banner_${it+1}"
    }
    const val FIND_PRODUCT_CHANNEL_CLICK = "find_product_channel_click"
    const val FIND_CHANNEL_CLICK = "find_channel_click"
    const val FIND_CHANNEL_PRODUCTS_CLICK = "find_channel_products_click"
    const val FIND_CHANNEL_THUMB_CLICK = "find_channel_thumb_click"

    /**
     * Inserts the index unchanged, with no +1: FIND_ATTENTION_CLICK(0) gives
     * "find_attention_0_click" and (3) gives "find_attention_3_click". A caller passing a
     * zero-based position therefore gets ids counted from 0, unlike FIND_RECOMMEND_BANNER and
     * SEARCH_HOT_CLICK, which count from 1.
     */
    val FIND_ATTENTION_CLICK: (Int) -> String = {
        "find_attention_${it}_click"
    }


    /**
     * Home comment ids come in like and unlike pairs, and the PLAY_COMMENT_ group mirrors them one
     * to one with a play_ prefix.
     */
    const val HOME_COMMENT_CONTENT = "home_comment_content"
    const val HOME_COMMENT_USER_CLICK = "home_comment_user_click"
    const val HOME_COMMENT_LIKE = "home_comment_like"
    const val HOME_COMMENT_UNLIKE = "home_comment_unlike"

    const val HOME_FIND_CLICK = "home_find_click"

    //频道
    const val CHANNEL_AUTHOR_COUNT_CLICK = "channel_author_count_click"
    /**
     * Followed and follow are separate ids, so a caller has to pick the one that matches the
     * author's current follow state. The same split appears in FANS_MSG_FOLLOW_CLICK and
     * FANS_MSG_FOLLOWED_CLICK.
     */
    const val CHANNEL_AUTHOR_FOLLOWED_CLICK = "channel_author_followed_click"
    const val CHANNEL_AUTHOR_FOLLOW_CLICK = "channel_author_follow_click"
    const val CHANNEL_PRODUCT_CLICK = "channel_product_click"

    //学习
    const val LEARN_AUTHOR_CLICK = "learn_author_click"
    /**
     * Author and contacts each have a plain click id and a follow id, while popular has only the
     * follow id.
     */
    const val LEARN_AUTHOR_FOLLOW_CLICK = "learn_author_follow_click"
    const val LEARN_CONTACTS_CLICK = "learn_contacts_click"
    const val LEARN_CONTACTS_FOLLOW_CLICK = "learn_contacts_follow_click"
    const val LEARN_POPULAR_FOLLOW_CLICK = "learn_popular_follow_click"

    /**
     * 文章
     */
    const val ARTICLE_COMMENT_COLLECTION_CLICK = "article_comment_shoucang_click"
    /**
     * ARTICLE_COMMENT_COLLECTION_CLICK, just above, records a value whose wording differs from its
     * constant name. Logs must therefore be searched by the value.
     */
    const val ARTICLE_COMMENT_INPUT_CLICK = "article_comment_input_click"
    const val ARTICLE_COMMENT_LIKE_CLICK = "article_comment_like_click"
    const val ARTICLE_FOLLOW_CLICK = "article_follow_click"
    const val ARTICLE_LIKE_CLICK = "article_like_click"
    const val ARTICLE_MORE_CLICK = "article_more_click"
    const val ARTICLE_SHARE_LINK = "article_share_link"
    const val ARTICLE_SHARE_PYQ = "article_share_pyq"
    const val ARTICLE_SHARE_QQ = "article_share_qq"
    const val ARTICLE_SHARE_QZONE = "article_share_qzone"
    const val ARTICLE_SHARE_WB = "article_share_wb"
    const val ARTICLE_SHARE_WECHAT = "article_share_wechat"
    const val ARTICLE_TAG_CLICK = "article_tag_click"


    /**
     * 登录&注册 id
     */
    const val LOGIN_LOGIN_CLICK = "login_login_click"//登录
    const val LOGIN_REGISTER_CLICK = "login_register_click"//注册
    const val LOGIN_FORGET_PASS_CLICK = "login_forget_pass_click"//忘记密码
    const val LOGIN_WECHAT_CLICK = "login_wechat_click"//微信登录

    /**
     * All four ids share the prefect_ text in their values, so one filter on that prefix covers
     * skip, button, job and city together.
     */
    const val PREFECT_SKIP_CLICK = "prefect_skip_click"
    const val PREFECT_BTN_CLOICK = "prefect_btn_cloick"
    const val PREFECT_JOB_CLICK = "prefect_job_click"
    const val PREFECT_CITY_CLICK = "prefect_city_click"

    /**
     * The three bind ids (send code, skip, submit) share the wechat_bind_ prefix.
     */
    const val WECHAT_BIND_SEND_SMS = "wechat_bind_send_sms"//绑定-发送验证码
    const val WECHAT_BIND_NUMBER_SKIP = "wechat_bind_number_skip"//绑定-跳过
    const val WECHAT_BIND_BTN_CLICK = "wechat_bind_btn_click"//绑定-提交

    /**
     * Number recovery and mail recovery have separate ids. The send-code and submit ids that
     * follow carry no number or mail part.
     */
    const val RECOVER_PASS_NUMBER_CLICK = "recover_pass_number_click"//找回密码-手机找回
    const val RECOVER_PASS_MAIL_CLICK = "recover_pass_mail_click"//找回密码-邮箱找回

    const val RECOVER_PASS_SEND_SMS = "recover_pass_send_sms"//找回密码-发送验证码
    const val RECOVER_PASS_BTN_CLICK = "recover_pass_btn_click"//找回密码-提交

    const val REGISTER_SEND_SMS_CLICK = "register_send_sms_click"//注册-发送验证码
    const val REGISTER_BTN_CLICK = "register_btn_click"//注册-注册按钮
    const val REGISTER_AGREEMENT_CLICK = "register_agreement_click"//注册-用户协议

    /**
     * 上传
     */
    const val TAB_UPLOAD_CLICK = "tab_upload_click"//上传按钮
    /**
     * TAB_UPLOAD_CLICK is the only id here whose value starts with tab_; every other upload id
     * starts with upload_.
     */
    const val UPLOAD_FILE_CLICK = "upload_file_click"//文件选择
    const val UPLOAD_SCENE_NAME_CLICK = "upload_scene_name_click"//场景名称点击
    const val UPLOAD_SCENE_DELETE_CLICK = "upload_scene_delete_click"//场景删除
    const val UPLOAD_ADD_PRODUCT_CLICK = "upload_add_product_click"//新建作品
    const val UPLOAD_START_CLICK = "upload_start_click"//开始上传
    const val UPLOAD_STOP_CLICK = "upload_stop_click"//停止上传

    /**
     * The non-wifi prompt has one id for continuing and one for cancelling. Each tap is recorded
     * under exactly one of them.
     */
    const val UPLOAD_NET_START_CLICK = "upload_net_start_click"//非wifi网络仍上传
    const val UPLOAD_NET_CANCEL_CLICK = "upload_net_cancel_click"//非wifi网络取消上传

    const val UPLOAD_SUCCESS_EDIT_CLICK = "upload_success_edit_click"//上传成功-修改上传详情
    /**
     * UPLOAD_SUCCESS_UPLOAD_CLICK and UPLOAD_FAILED_UPLOAD_CLICK differ only in success versus
     * failed, so counting every continue-upload tap means matching both values.
     */
    const val UPLOAD_SUCCESS_UPLOAD_CLICK = "upload_success_upload_click"//上传成功-继续上传
    //上传失败
    const val UPLOAD_FAILED_UPLOAD_CLICK = "upload_failed_upload_click"//上传失败-继续上传
    const val UPLOAD_FAILED_CANCEL_CLICK = "upload_failed_cancel_click"//上传失败-取消上传

    //视频创作
    const val VIDEO_SUBMIT_CLICK = "video_submit_click"//视频创作-提交作品
    /**
     * The generic frame id is followed by three shape ids, v, h and square, each a separate value
     * under the video_frame_ prefix.
     */
    const val VIDEO_FRAME_CLICK = "video_frame_click"//视频创作-画框
    const val VIDEO_FRAME_V_CLICK = "video_frame_v_click"//视频创作-画框-竖屏
    const val VIDEO_FRAME_H_CLICK = "video_frame_h_click"//视频创作-画框-横屏
    const val VIDEO_FRAME_SQUARE_CLICK = "video_frame_square_click"//视频创作-画框-方框

    const val VIDEO_MUSIC_CLICK = "video_music_click"//视频创作-背景音乐
    /**
     * Inserts the index unchanged: VIDEO_MUSIC_ITEM_CLICK(2) gives "video_music_2_click", and a
     * negative index puts a minus sign into the id.
     */
    val VIDEO_MUSIC_ITEM_CLICK:(Int)->String = {
        "video_music_${it}_click"//视频创作-音乐多选
    }

    /**
     * This value has the same video_music_<x>_click shape as the ids built by
     * VIDEO_MUSIC_ITEM_CLICK, with none in place of a number. A pattern filter on that shape
     * therefore matches it too.
     */
    const val VIDEO_MUSIC_NONE_CLICK = "video_music_none_click"//视频创作-无音乐

    const val VIDEO_TEMPLATE_CLICK = "video_template_click"//视频创作-模板点击
    const val VIDEO_TEMPLATE_BALL_CLICK = "video_template_ball_click"//视频创作-模板切换行星

    /**
     * The template switch ids share the video_template_ prefix with VIDEO_TEMPLATE_CLICK and
     * VIDEO_TEMPLATE_BALL_CLICK, and the last two carry no _click suffix.
     */
    const val VIDEO_TEMPLATE_H_CLICK = "video_template_h_click"//视频创作-模板切换H素材
    const val VIDEO_TEMPLATE_CRUISE_SWITCH = "video_template_cruise_switch"//视频创作-模板切换巡游Switch
    const val VIDEO_TEMPLATE_ASTEROID_CRUISE = "video_template_asteroid_cruise"//视频创作-模板切换行星巡游
    const val VIDEO_TEMPLATE_ASTEROID_ZOOM = "video_template_asteroid_zoom"//视频创作-模板切换行星变焦

    //播放详情
    const val PLAY_SHARE_WECHAT = "play_share_wechat"
    const val PLAY_SHARE_PYQ = "play_share_pyq"
    const val PLAY_SHARE_QZONE = "play_share_qzone"
    const val PLAY_SHARE_QQ = "play_share_qq"
    const val PLAY_SHARE_WB = "play_share_wb"
    const val PLAY_SHARE_LINK = "play_share_link"

    const val PLAY_COMMENT_CONTENT = "play_comment_content"
    const val PLAY_COMMENT_USER_CLICK = "play_comment_user_click"
    const val PLAY_COMMENT_LIKE = "play_comment_like"
    const val PLAY_COMMENT_UNLIKE = "play_comment_unlike"

    /**
     * 搜索页面
     */
    const val SEARCH_CLEAR_CLICK = "search_clear_click"//清空历史记录点击
    const val SEARCH_RECORD_CLICK = "search_record_click"//搜索历史点击
    /**
     * Adds 1 to the index, so SEARCH_HOT_CLICK(0) gives "search_hot_1_click" and (9) gives
     * "search_hot_10_click". SEARCH_HOT_AUTHOR_CLICK's value "search_hot_author_click" has the
     * same search_hot_<x>_click shape, so a pattern on that shape also catches the author id.
     */
    val SEARCH_HOT_CLICK: (Int) -> String = {
        "search_hot_${it + 1}_click"//热搜标签
    }
    const val SEARCH_AUTHOR_CLICK = "search_author_click"//搜索-相关作者item
    const val SEARCH_AUTHOR_FOLLOW = "search_author_follow"//搜索-相关作者关注
    const val SEARCH_HOT_AUTHOR_CLICK = "search_hot_author_click"//搜索-热门推荐item
    const val SEARCH_HOT_AUTHOR_FOLLOW = "search_hot_author_follow"//搜索-热门推荐关注
    const val SEARCH_PRODUCT_CLICK = "search_product_click"//搜索-产品直播item
    const val SEARCH_PRODUCT_THUMB_CLICK = "search_product_thumb_click"//搜索-点赞
    const val SEARCH_PREVIEW_CLICK = "search_preview_click"//搜索-关键字预览

    /**
     * 分享
     */
    const val SHARE_CANCEL_CLICK = "share_cancel_click"
    /**
     * The share dialog ids use a share_ prefix and full target names such as weibo and
     * wechat_moment. They do not overlap with the screen-specific share ids above or with the
     * TO_FRIEND_ ids below.
     */
    const val SHARE_COPY_LINK_CLICK = "share_copy_link_click"
    const val SHARE_QQ_CLICK = "share_qq_click"
    const val SHARE_QZONE_CLICK = "share_qzone_click"
    const val SHARE_WECHAT_FRIEND_CLICK = "share_wechat_friend_click"
    const val SHARE_WECHAT_MOMENT_CLICK = "share_wechat_moment_click"
    const val SHARE_WEIBO_CLICK = "share_weibo_click"
    /**
     * These two dialog ids have no _click suffix.
     */
    const val PLAYER_SHARE_DIALOG_VIDEO = "player_share_dialog_video"
    const val PREVIEW_SHARE_DIALOG_VIDEO = "preview_share_dialog_video"//预览分享

    /**
     * TO_FRIEND_ values also have no _click suffix and cover only four targets, with no weibo or
     * link entry.
     */
    const val TO_FRIEND_QZONE = "to_friend_qzone"
    const val TO_FRIEND_QQ = "to_friend_qq"
    const val TO_FRIEND_WECHAT = "to_friend_wechat"
    const val TO_FRIEND_PYQ = "to_friend_pyq"

    /**
     * 消息
     */
    const val MESSAGE_LIKE_CLICK = "message_like_click"//点赞
    /**
     * MESSGAE_TALK_CLICK and MESSAGE_COMMENT_CLICK carry the same label but hold different values,
     * so taps recorded under one are counted apart from the other.
     */
    const val MESSGAE_TALK_CLICK = "message_talk_click"//评论
    const val MESSAGE_COMMENT_CLICK = "message_comment_click"//评论
    const val MESSAGE_SYSTEM_CLICK = "message_system_click"//系统
    const val MESSAGE_FANS_CLICK = "message_fans_click"//粉丝
    const val MESSAGE_COLLECTED_CLICK = "message_collected_click"//收藏

    /**
     * COMMENT_AUTHOR_CLICK and COMMENT_MSG_AUTHOR_CLICK share a label but have distinct values, so
     * they count separately.
     */
    const val COMMENT_AUTHOR_CLICK = "comment_author_click"//点赞-头像和昵称点击
    const val COMMENT_MSG_PRODUCT_CLICK = "comment_msg_product_click"//点赞-作品点击
    const val COMMENT_MSG_AUTHOR_CLICK = "comment_msg_author_click"//点赞-头像和昵称点击

    const val FANS_MSG_FOLLOW_CLICK = "fans_msg_follow_click"//粉丝-关注
    const val FANS_MSG_FOLLOWED_CLICK = "fans_msg_followed_click"//粉丝-已关注
    const val FANS_MSG_AUTHOR_CLICK = "fans_msg_author_click"//粉丝-标题和头像点击

    /**
     * Comment messages use the talk_msg_ prefix in their values, while the tab id above uses
     * message_talk.
     */
    const val TALK_MSG_PRODUCT_NAME_CLICK = "talk_msg_product_name_click"//评论-作品
    const val TALK_MSG_AUTHOR_CLICK = "talk_msg_author_click"//评论-标题和头像点击

    const val COLLECTED_MSG_PRODUCT_CLICK = "collected_msg_product_click"//收藏-作品
    const val COLLECTED_MSG_AUTHOR_CLICK = "collected_msg_author_click"//收藏-标题和头像点击

    /**
     * 评论
     */
    const val COMMENT_CONTENT_CLICK = "comment_content_click"
    /**
     * These comment ids carry no screen prefix, unlike the HOME_COMMENT_ and PLAY_COMMENT_ groups,
     * whose values also drop the _click suffix.
     */
    const val COMMENT_LIKE_CLICK = "comment_like_click"
    const val COMMENT_CANCEL_LIKE_CLICK = "comment_cancel_like_click"

    /**
     * 个人中心
     */

    //首页-我的
    const val MINE_EDIT_CLICK = "mine_edit_click"
    /**
     * MINE_SC_ and AUTHOR_SC_ use the same three suffixes, jc, zt and ft. The same action
     * therefore gets different ids on one's own page and on another author's page.
     */
    const val MINE_FOLLOW_CLICK = "mine_follow_click"
    const val MINE_FANS_CLICK = "mine_fans_click"
    const val MINE_POPULAR_CLICK = "mine_popular_click"
    const val MINE_PRODUCT_CLICK = "mine_product_click"
    const val MINE_PRODUCT_MANAGER_CLICK = "mine_product_manager_click"
    const val MINE_SC_JC_CLICK = "mine_sc_jc_click"
    const val MINE_SC_ZT_CLICK = "mine_sc_zt_click"
    const val MINE_SC_FT_CLICK = "mine_sc_ft_click"
    const val MINE_SC_PRODUCT_CLICK = "mine_sc_product_click"
    const val MINE_COVER_CLICK = "mine_cover_click"
    const val MINE_INFO_CLICK = "mine_info_click"
    const val MINE_SET_CLICK = "mine_set_click"
    const val MINE_SHARE_WECHAT = "mine_share_wechat"
    /**
     * MINE_SHARE_WECHAT_CIRCLE records "mine_share_wehcat_circle"; match that exact text when
     * querying.
     */
    const val MINE_SHARE_WECHAT_CIRCLE = "mine_share_wehcat_circle"
    const val MINE_SHARE_QZONE = "mine_share_qzone"
    const val MINE_SHARE_QQ = "mine_share_qq"
    const val MINE_SHARE_WEIBO = "mine_share_weibo"
    const val MINE_SHARE_LINK = "mine_share_link"

    //封面列表
    const val COVER_LIST_SET_COVER = "cover_list_set_cover"
    /**
     * Setting a chosen cover and restoring the default cover are two separate ids.
     */
    const val COVER_LIST_SET_DEFAULT_COVER = "cover_list_set_default_cover"

    //他人主页
    const val AUTHOR_FOLLOW_CLICK = "author_follow_click"
    /**
     * The AUTHOR_ group parallels the MINE_ group with counts, products, the sc suffixes and six
     * share ids, and adds a separate cancel-follow id.
     */
    const val AUTHOR_FANS_COUNT_CLICK = "author_fans_count_click"
    const val AUTHOR_FOLLOW_COUNT_CLICK = "author_follow_count_click"
    const val AUTHOR_POPULARITY_COUNT_CLICK = "author_popularity_count_click"
    const val AUTHOR_PRODUCT_CLICK = "author_product_click"
    const val AUTHOR_SC_JC_CLICK = "author_sc_jc_click"
    const val AUTHOR_SC_ZT_CLICK = "author_sc_zt_click"
    const val AUTHOR_SC_FT_CLICK = "author_sc_ft_click"
    const val AUTHOR_COLLECTED_PRODUCT_CLICK = "author_collected_product_click"
    const val AUTHOR_CANCEL_FOLLOW_CLICK = "author_cancel_follow_click"
    const val AUTHOR_SHARE_WECHAT = "author_share_wechat"
    const val AUTHOR_SHARE_WECHAT_CIRCLE = "author_share_wehcat_circle"
    const val AUTHOR_SHARE_QZONE = "author_share_qzone"
    const val AUTHOR_SHARE_QQ = "author_share_qq"
    const val AUTHOR_SHARE_WEIBO = "author_share_weibo"
    const val AUTHOR_SHARE_LINK = "author_share_link"

    /**
     * 管理页面
     */
    const val MANAGE_EDIT_CLICK = "manage_edit_click"//编辑
    /**
     * The three menu values end in share, move and del, without the _click suffix.
     */
    const val MANAGE_SEARCH_CLICK = "manage_search_click"//查询
    const val MANAGE_MORE_CLICK = "manage_more_click"//更多
    const val MANAGE_MENU_SHARE = "manage_menu_share"//menu-分享
    const val MANAGE_MENU_MOVE = "manage_menu_move"//menu-移动
    const val MANAGE_MENU_DEL = "manage_menu_del"//menu-删除
    /**
     * 设置
     */
    const val SET_LOGIN_OUT_CLICK = "set_login_out_click"
    /**
     * The settings ids all share the set_ prefix and the _click suffix.
     */
    const val SET_AGENT_CLICK = "set_agent_click"
    const val SET_PRAISE_CLICK = "set_praise_click"
    const val SET_ABOUT_CLICK = "set_about_click"
    const val SET_FEEDBACK_CLICK = "set_feedback_click"
    const val SET_PHONE_CLICK = "set_phone_click"
    const val SET_MAIL_CLICK = "set_mail_click"
    const val SET_EDIT_PASSWORD_CLICK = "set_edit_password_click"

    /**
     * 作品管理
     */
    const val PRODUCT_MANAGER_EDIT_CLICK = "product_manager_edit_click"
    const val PRODUCT_MANAGER_DELETE_CLICK = "product_manager_delete_click"
    const val PRODUCT_MANAGER_MOVE_CLICK = "product_manager_move_click"
    /**
     * The value shortens the name's scene edit part to scene_et, so searches must use
     * "product_manager_scene_et_click".
     */
    const val PRODUCT_MANAGER_SCENE_EDIT_CLICK = "product_manager_scene_et_click"
    /**
     * 作品修改
     */
    const val PRODUCT_EDIT_TAB_BASIS_CLICK = "product_edit_tab_basis_click"//基础
    /**
     * The seven edit tabs follow one pattern, product_edit_tab_<name>_click, where the name
     * matches the constant's middle word.
     */
    const val PRODUCT_EDIT_TAB_EFFECT_CLICK = "product_edit_tab_effect_click"//效果
    const val PRODUCT_EDIT_TAB_MUSIC_CLICK = "product_edit_tab_music_click"//音乐
    const val PRODUCT_EDIT_TAB_HOTSPOT_CLICK = "product_edit_tab_hotspot_click"//热点
    const val PRODUCT_EDIT_TAB_SCENE_CLICK = "product_edit_tab_scene_click"//场景
    const val PRODUCT_EDIT_TAB_VIEW_CLICK = "product_edit_tab_view_click"//视角
    const val PRODUCT_EDIT_TAB_SWITCH_CLICK = "product_edit_tab_switch_click"//开关

    /**
     * The value uses info, not introduction, so logs show "product_edit_info_click".
     */
    const val PRODUCT_EDIT_INTRODUCTION_CLICK = "product_edit_info_click"//介绍

    const val PRODUCT_EDIT_PREVIEW_CLICK = "product_edit_preview_click"//预览
    const val PRODUCT_EDIT_SAVE_CLICK = "product_edit_save_click"//保存

    /**
     * Identifiers spelled GLOBAl and the one spelled GLOBAL are distinct in Kotlin, so references
     * must match the case exactly. Several values are shortened (pub, auto, shar, man, talk, s_ta,
     * star, menu) and do not match their constant names word for word.
     */
    const val PRODUCT_EDIT_GLOBAl_PV_CLICK = "product_edit_global_pv_click"
    const val PRODUCT_EDIT_GLOBAl_MAP_CLICK = "product_edit_global_map_click"//缩略图
    const val PRODUCT_EDIT_GLOBAl_PUBLIC_CLICK = "product_edit_global_pub_click"//公开显示
    const val PRODUCT_EDIT_GLOBAl_AUTOPLAY_CLICK = "product_edit_global_auto_click"//自动播放
    const val PRODUCT_EDIT_GLOBAl_LIKE_CLICK = "product_edit_global_like_click"//赞
    const val PRODUCT_EDIT_GLOBAl_SHARE_CLICK = "product_edit_global_shar_click"//分享
    const val PRODUCT_EDIT_GLOBAl_AUTHOR_CLICK = "product_edit_global_man_click"//作者
    const val PRODUCT_EDIT_GLOBAl_ENABLE_COMMENT_CLICK = "product_edit_global_talk_click"//开启评论
    const val PRODUCT_EDIT_GLOBAl_SHOW_COMMENT_CLICK = "product_edit_global_s_ta_click"//显示评论选择
    const val PRODUCT_EDIT_GLOBAl_VR_CLICK = "product_edit_global_vr_click"//vr按钮
    const val PRODUCT_EDIT_GLOBAl_ASTEROID_CLICK = "product_edit_global_star_click"//行星按钮
    const val PRODUCT_EDIT_GLOBAl_GYRO_CLICK = "product_edit_global_gyro_click"//陀螺仪按钮
    const val PRODUCT_EDIT_GLOBAl_SHOW_MENU_CLICK = "product_edit_global_menu_click"//显示菜单
    /**
     * This value, "product_edit_global_click", starts with the same product_edit_global_ text as
     * every GLOBAl_ value above. A filter on that prefix therefore matches all of them.
     */
    const val PRODUCT_EDIT_GLOBAL_SETTINGS_CLICK = "product_edit_global_click"

    //音乐
    const val PRODUCT_EDIT_MUSIC_SETTINGS_CLICK = "product_edit_music_click"

    //缩放
    const val PRODUCT_EDIT_VIEW_SETTING_CLICK = "product_edit_view_set_click"

    //场景
    const val PRODUCT_EDIT_SCENE_DELETE_CLICK = "product_edit_scene_del_click"

    //热点
    const val PRODUCT_EDIT_HOTSPOTS_ADD_CLICK = "product_edit_hotspot_add_click"
    /**
     * HOTSPOTS_ADD above uses hotspot in its value, while this and the following hotspot ids use
     * hot.
     */
    const val PRODUCT_EDIT_HOTSPOTS_DELETE_CLICK = "product_edit_hot_delete_click"
    const val PRODUCT_EDIT_HOTSPOTS_SCENE_CLICK = "product_edit_hot_scene_click"
    const val PRODUCT_EDIT_HOTSPOTS_ICON_CLICK = "product_edit_hot_icon_click"
    const val PRODUCT_EDIT_HOTSPOTS_ADD_NEXT_CLICK = "product_edit_hot_next_click"
    const val PRODUCT_EDIT_HOTSPOTS_ADD_CONFIRM_CLICK = "product_edit_hot_confirm_click"

    //效果
    const val PRODUCT_EDIT_EFFECT_NULL_CLICK = "product_edit_effect_null_click"
    /**
     * Effect values use short words (coin, love, red) that differ from the constant names. The
     * null option is its own id, "product_edit_effect_null_click".
     */
    const val PRODUCT_EDIT_EFFECT_COPPER_COINS_CLICK = "product_edit_effect_coin_click"
    const val PRODUCT_EDIT_EFFECT_HEART_CLICK = "product_edit_effect_love_click"
    const val PRODUCT_EDIT_EFFECT_RED_ENVELOPE_CLICK = "product_edit_effect_red_click"
    const val PRODUCT_EDIT_EFFECT_SNOW_CLICK = "product_edit_effect_snow_click"
    const val PRODUCT_EDIT_EFFECT_SUN_CLICK = "product_edit_effect_sun_click"
    const val PRODUCT_EDIT_EFFECT_RAIN_CLICK = "product_edit_effect_rain_click"

    //预览界面
    const val PREVIER_DOUBLE_CLICK = "previer_double_click"

    /**
     * 播放页面
     */
    const val PLAYER_MORE_CLICK = "player_more_click"//更多
    /**
     * Each player control has its own player_ id. Liked and like, and collected and cancel
     * collected, are separate values, so the caller chooses by current state.
     */
    const val PLAYER_SANDBOX_CLICK = "player_sandbox_click"//沙盒
    const val PLAYER_SCENES_CLICK = "player_scenes_click"//场景
    const val PLAYER_HD_SWITCH_CLICK = "player_hd_switch_click"//清晰度
    const val PLAYER_COMMENT_CLICK = "player_comment_click"//评论
    const val PLAYER_TALK_SWITCH_CLICK = "player_talk_switch_click"//评论开关
    const val PLAYER_TALK_CLICK = "player_talk_click"//评论按钮
    const val PLAYER_COLLECTED_CLICK = "player_collected_click"//收藏
    const val PLAYER_LIKE_CLICK = "player_like_click"//点赞
    const val PLAYER_LIKED_CLICK = "player_liked_click"//已点赞
    const val PLAYER_CANCEL_COLLECTED_CLICK = "player_cancel_collected_click"//取消收藏
    const val PLAYER_SHARE_CLICK = "player_share_click"//分享点击
    const val PLAYER_MUSIC_CLICK = "player_music_click"//音乐
    const val PLAYER_VOICE_CLICK = "player_voice_click"//音量
    const val PLAYER_INFO_CLICK = "player_info_click"//播放 详情
    const val PLAYER_VR_CLICK = "player_vr_click"//vr
    const val PLAYER_GYRO_SWITCH_CLICK = "player_gyro_switch_click"//陀螺仪
    /**
     * These values start with player_effect_, so logs should be searched by that text rather than
     * by the constant names. They share no value with the PRODUCT_EDIT_EFFECT_ ids.
     */
    const val PLAYER_OFFECT_NORMAL_CLICK = "player_effect_normal_click"//无效果
    const val PLAYER_OFFECT_ASTEROID_CLICK = "player_effect_asteroid_click"//小行星
    const val PLAYER_OFFECT_FISH_EYE_CLICK = "player_effect_fish_eye_click"//鱼眼
    const val PLAYER_OFFECT_CRYSTAL_CLICK = " player_effect_crystal_click"//晶体


}
