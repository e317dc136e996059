/*
 * Response listing authors, each with profile strings, product and selection counts, and products
 * with thumbnail, pid, id and name.
 */
package com.pelvitec.two.zero.yun.bean

class GroupAuthor {
    var success: Int = 0
    val data: Data = Data()
    val message = ""

    class Data {
        val list = listOf<Authr>()

        class Authr {
            var id: Int = 0
                private set
            val nickname = ""
            val location = ""
            val products =listOf<Product> ()
            val avatar = ""
            val uid = ""
            val remark = ""
            // popularity is a String here, while the search result types it as Any.
            val popularity = ""
            val thumb = ""

            var productCount: Int = 0
                private set
            var selectCount: Int = 0
                private set

            class Product {
                val thumb = ""
                val pid = ""
                var id: Int = 0
                    private set
                val name = ""
            }
        }
    }
}
