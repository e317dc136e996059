/*
 * Response pairing a status code with a list of ProjectInfo records.
 */
package com.pelvitec.two.zero.yun.bean

data class T3dVrInfoBean(
    val code: Int,
    val data: List<ProjectInfo>
)
