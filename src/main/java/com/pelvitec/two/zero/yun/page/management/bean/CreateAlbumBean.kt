/*
 * Holds the result of creating an album: success, message, and the new name and albumId, which
 * stays -1 unless a value is filled in.
 */
package com.pelvitec.two.zero.yun.page.management.bean

class CreateAlbumBean {

    var success: Int = 0
    val message = ""
    val data=Data()
    class Data{
        var name=""
        val albumId=-1
    }
}
