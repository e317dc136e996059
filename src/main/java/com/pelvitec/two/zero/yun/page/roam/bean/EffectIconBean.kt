/*
 * Mutable, serializable holder for an effect icon, with default style and rainStyle values.
 */
package com.pelvitec.two.zero.yun.page.roam.bean

import java.io.Serializable

class  EffectIconBean: Serializable {
    var url = ""
    var name = ""
    var style = "blinkstyle1"
    var rainStyle = 1
}
