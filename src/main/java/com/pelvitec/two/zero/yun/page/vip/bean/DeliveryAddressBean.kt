/*
 * Holds a serializable delivery address whose toString yields JSON text instead of the data-class
 * default.
 */
package com.pelvitec.two.zero.yun.page.vip.bean

import java.io.Serializable

import org.json.JSONObject

data class DeliveryAddressBean(var name: String, var mobile: String, var area: String, var address: String) :
    Serializable {
    override fun toString(): String {
        val json = JSONObject()
        json.put("name", name)
        json.put("mobile", mobile)
        // Area and address merge into one space-separated field.
        json.put("address", "$area $address")
        return json.toString()
    }
}
