/*
 * Wraps one non-null MediaBean as a music selection event.
 */
package com.pelvitec.two.zero.yun.page.roam.event

import com.pelvitec.two.zero.yun.bean.MediaBean

class SelectMusicEvent(val mediaBean: MediaBean)
