/*
 * Event that carries a changed scene, which may be null, along with two flags, isRenameHotspot and
 * isRenameSandTable.
 */
package com.pelvitec.two.zero.yun.page.roam.event

import com.pelvitec.two.zero.yun.page.management.bean.RoamBean

class ChangeRoamContentSuccessEvent {
    var scenesBean: RoamBean.ScenesBean? = null
    var isRenameHotspot: Boolean
    var isRenameSandTable: Boolean

    /**
     * The no-argument form sends no scene and sets both rename flags to true.
     */
    constructor() {
        scenesBean = null
        isRenameHotspot = true
        isRenameSandTable = true
    }

    constructor(
        scenesBean: RoamBean.ScenesBean?,
        isRenameHotspot: Boolean,
        isRenameSandTable: Boolean
    ) {
        this.scenesBean = scenesBean
        this.isRenameHotspot = isRenameHotspot
        this.isRenameSandTable = isRenameSandTable
    }
}
