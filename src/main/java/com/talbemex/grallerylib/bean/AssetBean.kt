/*
 * Serializable data class holding one media asset's ids, name, url, width, height, size and
 * timestamps; only sort and isChecked can be changed, and isChecked starts false.
 */
package com.talbemex.grallerylib.bean

import java.io.Serializable

data class AssetBean(val createdAt: Long,
                     val productId: Int,
                     val name: String,
                     val updateAt: Long,
                     val id: Int,
                     var sort: Int,
                     val url: String,
                     val width: Int,
                     val height: Int,
                     val size: Int,
                     var isChecked: Boolean = false) : Serializable
