/*
 * Holds a list result: Data pairs a count with a list of ListBean items, each carrying ids, status
 * codes, counters and timestamps. The only logic is pv, which turns pvCount into a short viewer
 * label.
 */
package com.pelvitec.two.zero.yun.bean

import java.text.DecimalFormat

class AuthorRoam {
    var success = 0
    val data = Data()
    val message: String = ""

    class Data {
        var count = 0
        val list: List<ListBean> = emptyList()

        class ListBean {
            val id = 1
            var dataType = 1
            var dataId = 1
            var dataHashid: String = ""
            var name: String = ""
            var thumbUrl: String = ""
            var process = 1
            var status = 1
            var privilege = 1
            var sceneCount = 1
            var publishPlatform = 1
            var pvCount = 0
            var likeCount = 0
            var sceneType: String = ""
            var createDate: Long = 0
            var expireDate: Long = 0
            var expired = 1
            var remark: String = ""
            var selected = 0
            var customSelected = false
            var top = 0
            var joinDate: Long = 0
            // Computed again on each read and formatted to one decimal place, for example 12345
            // gives "1.2万人看过", 1500 gives "1.5千人看过" and 999 gives "999人看过".
            val pv: String
                get() {
                    val format = DecimalFormat("#0.0")
                    // The 10000 check must come first, because any count that passes it also
                    // passes the 1000 check.
                    return if (pvCount >= 10000) {
                        format.format(pvCount / 10000.0) + "万人看过"
                    } else if (pvCount >= 1000) {
                        format.format(pvCount / 1000.0) + "千人看过"
                    } else {
                        pvCount.toString() + "人看过"
                    }
                }
        }
    }
}
