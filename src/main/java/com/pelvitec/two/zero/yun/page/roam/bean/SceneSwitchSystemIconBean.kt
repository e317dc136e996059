/*
 * Holds a scene-switch icon's url, frame, loacaPath and an optional Bitmap that stays null until
 * assigned.
 */
package com.pelvitec.two.zero.yun.page.roam.bean

import android.graphics.Bitmap

class SceneSwitchSystemIconBean {
    var url = ""
    var frame = 1
    var loacaPath = ""
    var bitmp: Bitmap? = null

}
