/*
 * Holds a storage capacity response with a success flag, a message and the storage figures.
 */
package com.pelvitec.two.zero.yun.bean

class SpaceCapacityBean {
    var success = 0
    val data: Data = Data()
    val message: String = ""

    class Data {
        var levelStorage: Long = 1 //等级空间容量
        var shoppingStorage: Long = 1 //商品空间容量
        var usedStorage: Long = 1 //已使用容量

        fun getTotalStorage(): Long {
            return levelStorage + shoppingStorage
        }

        /**
         * Subtracts used storage from the total, e.g. 5 + 3 - 6 = 2, so the result is negative
         * when usage exceeds the sum.
         */
        fun getResidueStorage(): Long {
            return getTotalStorage() - usedStorage
        }
    }
}
