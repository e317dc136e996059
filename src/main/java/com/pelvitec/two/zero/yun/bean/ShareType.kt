/*
 * Gives each share target a string tag, read through type; for example, WX_SESSION maps to
 * "ShareType.wechatSession".
 */
package com.pelvitec.two.zero.yun.bean

enum class ShareType(val type: String) {
     WX_SESSION ("ShareType.wechatSession"),
     WX_TIMELINE ("ShareType.wechatTimeline"),
     DOUYIN ("ShareType.douyin"),
     QQ ("ShareType.qq"),
     QZONE ("ShareType.qzone"),
     SINA ("ShareType.sinaWeibo")
}
