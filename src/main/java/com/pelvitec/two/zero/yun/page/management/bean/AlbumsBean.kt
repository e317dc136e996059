/*
 * Models an album list result: success, message and one Data node whose children hold Album
 * entries. Only Album is Serializable, so a single album can go through Java serialization but
 * Data and the outer bean cannot.
 */
package com.pelvitec.two.zero.yun.page.management.bean

import java.io.Serializable
import java.util.ArrayList

class AlbumsBean {
    var success:Int=0
    val message=""
    val data=Data()

    class Data{
        class Album: Serializable {
            var id=0
            var name=""
            var createDate:Long=0
            var updateDate:Long=0
        }
        val id=0
        val parentId=0
        val name=""
        val createDate=""
        val updateDate=""
        val children = ArrayList<Album>()

    }

}
