/*
 * Photo record; name defaults to a placeholder, while id and timestamp are taken at creation.
 */
package com.pelvitec.two.zero.yun.page.photo.bean

import com.pelvitec.two.zero.yun.basiclib.util.formatDate
import java.io.Serializable

data class CameraBean(
    var name: String = "未命名",
    var path: String = "",
    val timeName: String = formatDate("yyyy.MM.dd HH:mm:ss"),
    val id: Long = System.currentTimeMillis()
) : Serializable
