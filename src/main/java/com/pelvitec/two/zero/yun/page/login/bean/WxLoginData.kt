/*
 * Holds a login response: success flag, message, and a nested isNew value.
 */
package com.pelvitec.two.zero.yun.page.login.bean

class WxLoginData {
    var data = Data()
    var success = 0
    var message: String = ""
    class Data {
        var isNew = 0
    }
}
