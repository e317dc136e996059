/*
 * Models a list of product entries, where each Data pairs counters and state flags with a Property
 * that holds identity, text and its Channel. Data, Property and Channel all implement Serializable
 * because serializing a Data also serializes the Property and Channel it holds. Removing
 * Serializable from any one of them would make serializing a Data fail with
 * NotSerializableException. The outer ProductsBean is not Serializable, so only Data entries, not
 * the whole result, can go through serialization.
 */
package com.pelvitec.two.zero.yun.page.management.bean

import java.io.Serializable
import java.util.ArrayList

class ProductsBean {


    var success: Int = 0
    val data = ArrayList<Data>()
    val message: String = ""

    class Data : Serializable {
        var process: Int = 0
        var status: Int = 0
        val likeCount: Int = 0
        val pvCount: Int = 0
        val property: Property = Property()
        var customSelected: Boolean = false
        //代表过期。 0 表示未过期  默认是过期
        var expired:Int=1
        var expireDate=""


        class Property : Serializable {
            var id: Long = 0
            var pid: String = ""
            var name: String = ""
            val createDate: Long = 0
            val updateDate: Long = 0
            val remark: String = ""
            val thumbUrl: String = ""
            val channel = Channel()
            val keywords: String = ""
            val message: String = ""
            var selected: Int = 0

            class Channel : Serializable {
                val count: Int = 0
                val name: String = ""
                val id: String = ""
            }

        }

    }
}
