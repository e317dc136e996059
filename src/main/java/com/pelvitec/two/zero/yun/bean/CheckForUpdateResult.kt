/*
 * Holds an update-check result. The outer class and its Data are both Serializable, so the whole
 * object can be written out as one.
 */
package com.pelvitec.two.zero.yun.bean

import java.io.Serializable

class CheckForUpdateResult : Serializable {
    var success = 0
    val message: String = ""
    val data = Data()

    class Data : Serializable {
        val version = 1
        val url: String = ""
        val title: String = ""
        val desc: String = ""
        var upgradeType = 1
        var launchTip = 1
    }
}
