/*
 * Models a list of video entries shaped like ProductsBean's, but keyed by vid, with a Channel that
 * has no count and a Data with no selection or expiry fields. Data, Property and Channel each
 * implement Serializable, since serializing one Data also walks into its Property and Channel. The
 * outer VideoBean is not Serializable.
 */
package com.pelvitec.two.zero.yun.page.management.bean

import java.io.Serializable
import java.util.ArrayList

class VideoBean {

    var success:Int=0
    val message=""
    val data=ArrayList<Data>()

    class Data :Serializable{
        var process: Int = 0
        var status: Int = 0
        val likeCount: Int = 0
        val pvCount: Int = 0
        val property:Property= Property()


        class Property :Serializable{
            var id:Long=0
            var vid=""
            var name=""
            val createDate:Long=0
            val updateDate:Long=0
            val remark=""
            val thumbUrl=""
            val channel= Channel()
            val keywords=""
            val message=""
            var selected:Int=0

            class Channel :Serializable{
                val id=""
                val name=""
            }
        }
    }
}
