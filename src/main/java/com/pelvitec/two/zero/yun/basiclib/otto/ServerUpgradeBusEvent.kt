package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 服务器更新广播
 */
class ServerUpgradeBusEvent
