/*
 * Serializable entry for a second-level roam menu, linked to a hotspot through hotspotId.
 */
package com.pelvitec.two.zero.yun.page.roam.bean

import com.pelvitec.two.zero.yun.page.roam.enum_.RoamSecondMenuType

import java.io.Serializable

class RoamSecondMenuBean :Serializable {
    var image = 0
    var hotspotId = ""
    var name = ""
    var mediaUrl=""
    var menuType = RoamSecondMenuType.MENU_INFO
    /**
     * visibe is an Int flag defaulting to 1, not a Boolean.
     */
    var visibe=1
}
