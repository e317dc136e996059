package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 刷新搜索查询结果
 */
class RefreshManagementSearchAlbumListBusEvent {}
