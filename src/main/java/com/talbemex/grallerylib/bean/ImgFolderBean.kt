package com.talbemex.grallerylib.bean

import com.talbemex.grallerylib.R

/**
 * A local album: the parent directory of its media. textColor and isSelected mark the album shown
 * in the album popup.
 */
class ImgFolderBean {
    var dir: String? = null
    var name: String? = null
    var firstImgPath: String? = null
    var count = 0
    var textColor = R.color.common_text_color_black
    var isSelected = false
}
