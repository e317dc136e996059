/*
 * Asks EasyPermissions for camera, read and write permissions on behalf of the given fragment,
 * with the camera rationale text; calling it as a () -> Unit starts the request.
 */
package com.pelvitec.two.zero.yun.page.mine

import com.pelvitec.two.zero.yun.R
import pub.devrel.easypermissions.EasyPermissions

class RequestCameraPermissionsAction(
    private val fragment: ContactTypeSettingFragment,
    private val cameraPerms: String,
    private val readPerms: String,
    private val writePerms: String,
) : () -> Unit {
    override fun invoke() {
        requestPermissions()
    }

    private fun requestPermissions() {
        EasyPermissions.requestPermissions(
            fragment,
            fragment.getString(R.string.permission_camery_text),
            0,
            cameraPerms, readPerms, writePerms
        )
    }

}
