/*
 * Requests the single read permission it is given, with the gallery rationale and request code 1,
 * which keeps its results apart from the code-6 photo download flow.
 */
package com.pelvitec.two.zero.yun.page.upload

import com.pelvitec.two.zero.yun.R
import pub.devrel.easypermissions.EasyPermissions

/**
 * UploadFragment 相册权限申请 Lambda。
 * 委托 EasyPermissions 申请 readPerms，依赖 fragment 提供 string。
 */
internal class GalleryPermissionRequest(
    private val fragment: UploadFragment,
    private val readPerms: String,
) : () -> Unit {
    override fun invoke() {
        EasyPermissions.requestPermissions(
            fragment,
            fragment.getString(R.string.permission_gallery_text),
            1,
            readPerms,
        )
    }
}
