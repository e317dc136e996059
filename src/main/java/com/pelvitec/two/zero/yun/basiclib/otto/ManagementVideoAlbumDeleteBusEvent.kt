package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 视频专辑删除
 */
class ManagementVideoAlbumDeleteBusEvent {}
