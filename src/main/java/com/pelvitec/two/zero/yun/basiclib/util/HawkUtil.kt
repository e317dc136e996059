/*
 * Holds the string keys shared by code that saves and reads local values, so every caller spells
 * the same key the same way. Renaming a constant is harmless, but changing its string value leaves
 * data saved under the old key unread.
 */
package com.pelvitec.two.zero.yun.basiclib.util

object HawkUtil {

    //获取登入本地用户信息
    const val KEY_LOCAL_USER = "key_local_user"
    const val KEY_PHOTO_NAME = "key_photo_name"
    const val KEY_PRIVACY_POLYCY = "key_privacy_polycy"
    const val KEY_LOGIN_NOT_VIP_AD_SHOW = "key_login_not_vip_ad_show"
    const val KEY_LOGIN_VIP_AD_SHOW = "key_login_vip_ad_show"
    const val KEY_APP_HUAWEI_CV60 = "key_app_huawei_cv60"
    const val KEY_LOCAL_3D_MODEL_VIP = "KEY_LOCAL_3D_MODEL_VIP"
    const val KEY_LOCAL_720_ROAM_VIP = "KEY_LOCAL_720_ROAM_VIP"
    const val KEY_LOCAL_DY3D_VIP = "KEY_LOCAL_DY3D_VIP"
    const val KEY_DY3D_TOKEN = "key_dy3d_token"
    const val KEY_TOKEN = "KEY_TOKEN"
    const val KEY_APP_OPERATION_COUNTS = "key_operation_counts" //应用操作次数
    const val KEY_VIEW_PRODUCT_COUNTS = "key_view_product_counts"
    const val KEY_FIND_TO_PREVIEW = "key_find_to_preview"

    const val KEY_MY_SPACE_CAPACITY = "key_my_space_capacity" // 存储用户空间

    /**
     * 记下通知弹框事件
     */
    const val KEY_NOTIFICATION_DIALOG = "key_notification_dialog"
}
