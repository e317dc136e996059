/*
 * Integer type codes for talk and like messages; both groups reuse values 1 to 3, so a code only
 * makes sense within its group.
 */
package com.pelvitec.two.zero.yun.page.message.common

/**
 * 留言类型
 */
const val TYPE_TALK_MESSAGE_PANO = 1
const val TYPE_TALK_MESSAGE_HD_MATRIX = 2
const val TYPE_TALK_MESSAGE_720 = 3
const val TYPE_LIKE_MESSAGE_PANO = 1
const val TYPE_LIKE_MESSAGE_OLD_VIDEO = 2
const val TYPE_LIKE_MESSAGE_NEW_VIDEO = 3
const val TYPE_LIKE_MESSAGE_HD_MATRIX = 4
const val TYPE_LIKE_MESSAGE_ROAM = 5
const val TYPE_LIKE_MESSAGE_3DMODEL = 6
