/*
 * Permission request codes 0 to 6, each distinct, so a code that comes back can be matched to the
 * request that used it.
 */
package com.pelvitec.two.zero.yun.basiclib.util

object PermissionUtil {
    //拍摄权限请求码
    const val PERMISS_CAMTERA_REQUEST_CODE= 0x00
    //访问图库权限请求码
    const val PERMISS_GALLERY_REQUEST_CODE= 0x01
    //预览图保存权限
    const val PERMISS_DOWNLOAD_REQUEST_CODE= 0x02
    //预览图保存回调标示
    const val PERMISS_SAVE_QRCODE_CODE= 0x03
    //qq分享
    const val PERMISS_QQ_SHARE_CODE= 0x04
    //读取通讯录
    const val PERMISS_READ_CONTACTS= 0x05
    //高清图查询下载成功
    const val PERMISS_DOWNLOAD_PHOTO_CODE = 0x06

}
