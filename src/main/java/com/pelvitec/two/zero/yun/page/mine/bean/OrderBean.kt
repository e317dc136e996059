/*
 * Serializable order record with nested AddressInfo, DeliveryInfo and OrderDetailBean types. Eight
 * numeric fields have private setters, so only status, orderNo and packageName can be reassigned
 * from outside, and the vals keep their initializers as far as Kotlin code goes.
 */
package com.pelvitec.two.zero.yun.page.mine.bean

import java.io.Serializable

class OrderBean : Serializable {
    var createDate: Long = 0
        private set
    var id = 0
        private set
    var invoiced = 0
        private set
    var needHandle = 0
        private set
    var payDate: Long = 0
        private set
    var payMethod = 0
        private set
    var source = 0
        private set
    var status = 0
    var updateDate: Long = 0
        private set
    var orderNo = ""
    val payment = 1.0
    val packageId = 1
    var packageName = ""
    val payNo = ""
    val remark = ""
    val title = ""
    val attachment = ""
    //收货地址信息
    val addressInfo = ""
    //配送信息
    val deliveryInfo = ""
    val message = ""

    /**
     * The nested classes are not marked inner, so each can be created and serialized without an
     * OrderBean instance.
     */
    class AddressInfo : Serializable {
        var name = ""
        var mobile = ""
        var address = ""
    }

    class DeliveryInfo : Serializable {
        var company = ""
        var deliveryNo = ""
    }

    class OrderDetailBean : Serializable {
        var name = ""
        var desc = ""
        var status = ""
    }
}
