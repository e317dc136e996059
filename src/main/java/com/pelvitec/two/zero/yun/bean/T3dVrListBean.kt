/*
 * Paged list response: a status code and message wrap one page of items, together with the total
 * count, page number and page size.
 */
package com.pelvitec.two.zero.yun.bean

data class T3dVrListBean(
    val code: Int, val data: DataBean, val msg: String
) {
    data class DataBean(
        val total: Int, val page: Int, val limit: Int, val list: List<ProductInfo>
    ) {
        /**
         * Only folder and customSelected are var, so these flags can be changed on an item after
         * parsing.
         */
        data class ProductInfo(
            val id: String,
            val name: String,
            val cover: String,
            val type: String,
            val create_time: Long,
            val update_time: Long,
            /**是否为文件夹*/
            var folder: Boolean = false,
            val fid: String,
            /**自定义，用于判断是否是当前选中项*/
            var customSelected: Boolean = false
        )
    }
}
