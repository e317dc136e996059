/*
 * Mutable set of four strings, all empty by default, that is Serializable for Java serialization.
 */
package com.pelvitec.two.zero.yun.bean

import java.io.Serializable

class ShareConfigBean : Serializable {
    var title = ""
    var desc = ""
    var imgUrl = ""
    var remark = ""
}
