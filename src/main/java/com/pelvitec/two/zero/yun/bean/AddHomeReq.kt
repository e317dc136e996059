/*
 * Request holding a record's id, hash id, type and creation time.
 */
package com.pelvitec.two.zero.yun.bean

data class AddHomeReq(
        val dataId: Long,
        val dataHashid: String,
        val type: Int,
        val createDate: Long // 创建的时间
)
