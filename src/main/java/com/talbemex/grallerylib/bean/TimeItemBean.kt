/*
 * Serializable group of ImageTimeItemBean entries that share one date string, with its own checked
 * flag.
 */
package com.talbemex.grallerylib.bean

import java.io.Serializable

class TimeItemBean : Serializable {
    var isChecked = false
    var date = ""
    var itemList = ArrayList<ImageTimeItemBean>()
}
