package com.pelvitec.two.zero.yun.page.set.accountLogout.event

/**
 * 注销短信验证码倒计时：剩余秒数，每秒在 EventBus 上发一次
 */
class TimerEvent(val time: Int)
