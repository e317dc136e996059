/*
 * Event with a read-only show flag, which the no-argument constructor sets to true.
 */
package com.pelvitec.two.zero.yun.page.roam.event

class DraftBoxEmptyPopupEvent {
    val isShow: Boolean

    constructor() {
        isShow = true
    }

    constructor(isShow: Boolean) {
        this.isShow = isShow
    }
}
