/*
 * Serializable, mutable address record with id, name, mobile, address and defaulted value.
 */
package com.pelvitec.two.zero.yun.page.mine.bean

import java.io.Serializable

class AddressBean : Serializable {
    var isEdit = false
    var id = 0
    var name = ""
    var mobile = ""
    var address = ""
    var defaulted = 0
}
