/*
 * Wraps one non-null MediaBean as a media selection success event.
 */
package com.pelvitec.two.zero.yun.page.roam.event

import com.pelvitec.two.zero.yun.bean.MediaBean

class SelectMediaSuccessEvent(val mediaBean: MediaBean)
