/*
 * Event carrying a page index, which the no-argument constructor sets to 0.
 */
package com.pelvitec.two.zero.yun.page.roam.event

class RoamChangeCloudPageEvent {

    val index: Int

    constructor(index: Int) {
        this.index = index
    }

    constructor() {
        index = 0
    }


}
