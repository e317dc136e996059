/*
 * Names the APK file and its download folder under Constants.EXTERNAL_PATH.
 */
package com.pelvitec.two.zero.yun.basiclib.util

import com.pelvitec.two.zero.yun.basiclib.costant.Constants

object ApkUtil {

    const val APK_NAME = "720yun.apk"

    val APK_PATH = Constants.EXTERNAL_PATH + "/Download/"
}
