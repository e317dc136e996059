/*
 * Serializable holder for a result flag, a message and a list of dated entries.
 */
package com.pelvitec.two.zero.yun.page.vip.bean

import java.io.Serializable

class ToolRightsBean : Serializable {

    /**
     * Readable anywhere but assignable only inside this class, like id below.
     */
    var success: Int = 0
        private set
    val data: ArrayList<ExprideBean> = ArrayList()
    val message: String = ""


    class ExprideBean : Serializable {
        var createDate: Long = 0
        var endDate: Long = 0
        var id: Int = 0
            private set
        var level: Int = 0
        var startDate: Long = 0
        var updateDate: Long = 0
        var expired = 1 //默认值为1
    }
}
