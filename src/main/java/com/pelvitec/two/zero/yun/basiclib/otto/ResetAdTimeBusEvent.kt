package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 重置广告时间
 */
class ResetAdTimeBusEvent
