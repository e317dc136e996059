package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 刷新搜索列表
 */
class RefreshManagementSearchListBusEvent {}
