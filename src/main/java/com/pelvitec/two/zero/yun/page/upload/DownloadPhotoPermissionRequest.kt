/*
 * Asks the system, through EasyPermissions, for the write and location permissions it was built
 * with, showing the download-photo rationale. Request code 6 is what the fragment's permission
 * callbacks receive for this request.
 */
package com.pelvitec.two.zero.yun.page.upload

import com.pelvitec.two.zero.yun.R
import pub.devrel.easypermissions.EasyPermissions

/**
 * UploadFragment 下载照片权限申请 Lambda。
 * 委托 EasyPermissions 申请 WRITE_EXTERNAL_STORAGE + ACCESS_COARSE_LOCATION。
 */
internal class DownloadPhotoPermissionRequest(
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
