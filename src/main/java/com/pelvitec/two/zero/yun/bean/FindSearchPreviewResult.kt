/*
 * Response whose data is typed Any, so callers must cast it before use.
 */
package com.pelvitec.two.zero.yun.bean

class FindSearchPreviewResult {

    var success: Int = 0
    val data: Any = Any()
    val message = ""

}
