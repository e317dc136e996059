/*
 * Holds one product search hit with its author and channel; pv turns the raw view count into
 * display text.
 */
package com.pelvitec.two.zero.yun.bean

import java.text.DecimalFormat

class ProductSearchResult {

    val author = Author()

    val channel = Channel()

    val dataId = ""

    var likeCount = 0
        private set

    val id = ""

    val keywords = ""

    val name = ""

    var pvCount = 0
        private set

    val remark = ""

    var selected = 0

    val thumbUrl = ""

    var updateDate: Long = 0
        private set

    val pv: String
        get() {
            val decimalFormat = DecimalFormat("#0.0")
            // Counts of 10000 and up are scaled to ten-thousands and 1000 to 9999 to thousands,
            // with one decimal, e.g. 12345 gives "1.2" and 1500 gives "1.5" before the suffix;
            // below 1000 the plain number is used.
            return if (pvCount >= 10000) {
                decimalFormat.format(pvCount / 10000.0) + "万人看过"
            } else if (pvCount >= 1000) {
                decimalFormat.format(pvCount / 1000.0) + "千人看过"
            } else {
                pvCount.toString() + "人看过"
            }
        }

    class Channel {
        var id = 0
            private set

        val name = ""
    }

    class Author {
        var id: Long = 0
            private set

        val avatar = ""

        val cert: Any = Any()

        val expired: Any = Any()

        val nickname = ""

        val uid = ""
    }

}
