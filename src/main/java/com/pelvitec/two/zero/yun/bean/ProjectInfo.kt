/*
 * Immutable record of one project, with its publish, selected and content flags each paired with a
 * timestamp; T3dVrInfoBean carries a list of these.
 */
package com.pelvitec.two.zero.yun.bean

data class ProjectInfo(
    val author: String,
    val cover: String,
    val create_time: Long,
    val description: String,
    val id: String,
    val name: String,
    val pv: Int,
    val type: String,
    val publish: Int,
    val publish_time: Long,
    val uid: String,
    val like: Int,
    val selected: Int,
    val selected_time: Long,
    val content: Int,
    val content_time: Long
)
