package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 开始启动类
 */
class ServiceStartedEvent
