/*
 * Immutable data class of five strings, whose equality, hashCode and copy cover all five fields.
 */
package com.pelvitec.two.zero.yun.bean

data class ShareBean(val linkUrl: String,
                     val imageData: String,
                     val description: String,
                     val title: String,
                     val shareType: String) {

}
