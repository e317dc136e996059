/*
 * Makes the same request as DownloadPhotoPermissionRequest, with the same rationale, request code
 * 6 and both permissions. The fragment's result handling therefore cannot tell a retry apart from
 * a first request.
 */
package com.pelvitec.two.zero.yun.page.upload

import com.pelvitec.two.zero.yun.R
import pub.devrel.easypermissions.EasyPermissions

/**
 * UploadFragment 下载照片权限申请 Lambda。
 * 委托 EasyPermissions 申请 writePerms + locationPerm（与 DownloadPhotoPermissionRequest 同流程）。
 */
internal class DownloadPhotoPermissionRetry(
    private val fragment: UploadFragment,
    private val writePerms: String,
    private val locationPerm: String,
) : () -> Unit {
    override fun invoke() {
        EasyPermissions.requestPermissions(
            fragment,
            fragment.getString(R.string.permission_download_photo_text),
            6,
            writePerms,
            locationPerm,
        )
    }
}
