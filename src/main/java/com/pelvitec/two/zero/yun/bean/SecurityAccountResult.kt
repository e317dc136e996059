/*
 * Response holding a success flag, a message and a nested security code.
 */
package com.pelvitec.two.zero.yun.bean

class SecurityAccountResult {

    var success: Int = 0

    val data = Data()

    val message: String = ""

    class Data {
        val securityCode: String = ""
    }
}
