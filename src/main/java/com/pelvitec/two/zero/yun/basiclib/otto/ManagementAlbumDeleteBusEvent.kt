package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 团队管理 删除专集
 */
class ManagementAlbumDeleteBusEvent {}
