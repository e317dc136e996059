/*
 * Holds a refine record's id, process value and createDate, and is Serializable so it can be
 * serialized whole.
 */
package com.pelvitec.two.zero.yun.page.management.bean

import java.io.Serializable

class RefineBean:Serializable {
    var id:String=""
    var process=0
    var createDate:Long=0
}
