/*
 * Serializable settings for a selected mask media item.
 */
package com.pelvitec.two.zero.yun.page.roam.bean

import java.io.Serializable

class SelectMaskBean: Serializable {
    var enabled = 1
    var mediaId = 0
    var mediaUrl = ""
    var stick = 1//置底
    /**
     * Defaults leave the mask unscaled at 1f and unrotated at 0.
     */
    var scale = 1f//缩放
    var rotate = 0//角度
    var mediaName = ""
}
