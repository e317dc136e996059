/*
 * Wraps a success code, message and data, where data gives total and selected counts for products
 * and videos and keeps the other sections as untyped Any.
 */
package com.pelvitec.two.zero.yun.bean

data class ProductSummaryBean(
    var success: Int = 0,
    val data: Data,
    val message: String = ""
) {

    data class Data(
        val product: Product,
        val video: Video,
        val liveRoom: Any,
        val signPano: Any,
        val matrix: Any,
        val pano: Any
    ) {

        data class Product(
            val total: Int,
            val selected: Int
        )

        data class Video(
            val total: Int,
            val selected: Int
        )

    }

}
