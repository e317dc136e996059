/*
 * Defines the string keys under which values are passed between screens: article and product ids,
 * user ids, large photo viewing, share data, reports and message type. All the values are distinct
 * lowercase snake_case strings, so two constants never name the same key. Being const, they are
 * inlined wherever they are used.
 */
package com.pelvitec.two.zero.yun.basiclib.util

object ParamUtil {

    const val PARAM_ARTICLE_ID = "article_id"
    const val PARAM_ACTIVITY_ROOT_FRAGMENT = "activity_root_fragment"
    const val PARAM_IS_CURRENT_TASK = "is_current_task"
    //更新结果
    const val PARAM_UPDATE_RESULT ="update_result"
    //高清图展示
    const val PARAM_PHOTO_VIEW_IMAGE = "photo_view_image"
    /**
     * The photo viewer keys share the photo_view_ prefix so they cannot clash with keys from the
     * other groups.
     */
    const val PARAM_PHOTO_VIEW_TITLE = "photo_view_title"
    const val PARAM_PHOTO_VIEW_CURRENT_OIMAGE = "photo_view_current_image"
    const val PARAM_PHOTO_VIEW_IMAGE_LIST = "photo_view_image_list"
    const val PARAM_PHOTO_VIEW_IMAGE_INDEX = "photo_view_image_index"

    const val PARAM_PRODUCT_ID = "product_id"
    const val PARAM_USER_ID = "user_id"
    const val PARAM_USER_UID = "user_uid"
    /**
     * Every key in this share group starts with share_product_, the same prefix as the following
     * keys.
     */
    const val  PARAM_SHARE_PRODUCT_ID = "share_product_id"
    const val  PARAM_SHARE_PRODUCT_NAME = "share_product_name"
    const val  PARAM_SHARE_PRODUCT_DESC = "share_product_desc"
    const val  PARAM_SHARE_PRODUCT_THUMB_URl = "share_product_thumb_url"
    const val  PARAM_SHARE_PRODUCT_AUTHOR = "share_product_author"
    const val  PARAM_SHARE_PRODUCT_NICKNAME = "share_product_nickname"
    const val  PARAM_SHARE_PRODUCT_AVATAR_URL = "share_product_avatar_url"
    const val  PARAM_SHARE_PRODUCT_SCENE_ID = "share_product_scene_id"
    const val  PARAM_SHARE_PRODUCT_SCENE_INDEX = "share_product_scene_index"
    const val  PARAM_SHARE_PRODUCT_SOURCE = "share_product_source"
    /**
     * Its key also carries the share_product_ prefix, like the rest of the group.
     */
    const val  PARAM_SHARE_IS_SHOW_REPORT = "share_product_is_show_report"

    //举报
    const val PRODUCT_REPORT_TYPE = "product_report_type"
    /**
     * Unlike the other constants, the report keys have no PARAM_ prefix in their names, but their
     * values are plain keys like the rest.
     */
    const val PRODUCT_REPORT_DATA_ID = "product_report_data_id"

    const val PARAM_MESSAGE_TYPE = "message_type"
}
