/*
 * Opens the camera menu only when both storage and coarse-location permissions are already
 * granted. Otherwise it shows a confirmation dialog whose confirm action passes the same two
 * permissions to DownloadPhotoPermissionRequest for the system prompt.
 */
package com.pelvitec.two.zero.yun.page.upload

import android.Manifest
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * UploadFragment 拍照按钮点击后的权限检查 Lambda。
 * 已有权限直接显示相机菜单；否则弹对话框申请写入相册+定位权限。
 * 委托 EasyPermissions.hasPermissions + showTwoActionDialog。
 */
internal class CameraPermissionCheck(
    private val fragment: UploadFragment,
) : () -> Unit {
    override fun invoke() {
        val perms =
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )
        // The grant check uses mContext, but the dialog uses the nullable context, so a detached
        // fragment skips the dialog without any feedback.
        if (EasyPermissions.hasPermissions(fragment.mContext, *perms)) {
            fragment.showCameraMenu()
        } else {
            fragment.context?.let { ctx ->
                ctx.showTwoActionDialog(
                    "是否允许示例应用获取写入相册权限和位置权限？",
                    "用于连接相机Wi-Fi拍照，并存入相册",
                    positiveText = "确定",
                    onConfirmListener = DownloadPhotoPermissionRequest(
                        fragment,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    ),
                )
            }
        }
    }
}
