/*
 * Asks EasyPermissions for read and write permissions on behalf of the given fragment, with the
 * gallery rationale text, each time it is called as a () -> Unit.
 */
package com.pelvitec.two.zero.yun.page.mine

import com.pelvitec.two.zero.yun.R
import pub.devrel.easypermissions.EasyPermissions

class RequestGalleryPermissionsAction(
    private val fragment: ContactTypeSettingFragment,
    private val readPerms: String, private val writePerms: String
) : () -> Unit {
    override fun invoke() {
        requestPermissions()
    }

    private fun requestPermissions() {
        EasyPermissions.requestPermissions(
            fragment,
            fragment.getString(R.string.permission_gallery_text),
            1,
            readPerms, writePerms
        )
    }
}
