/*
 * Response with a success flag, a message and an untyped data payload.
 */
package com.pelvitec.two.zero.yun.bean

class SendCodeResult {

    var success: Int = 0

    var data: Any = Any()

    var message: String = ""
}
