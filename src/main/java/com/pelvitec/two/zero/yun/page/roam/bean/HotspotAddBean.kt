/*
 * Plain holder for a hotspot entry: its RoamHotspotType, title and image as an Int.
 */
package com.pelvitec.two.zero.yun.page.roam.bean

import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotType

class HotspotAddBean {
    var hotspotType = RoamHotspotType.SCENE_SWITCH
    var title = ""
    var image = 0
}
