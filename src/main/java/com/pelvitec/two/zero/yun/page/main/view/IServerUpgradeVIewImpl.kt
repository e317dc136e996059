package com.pelvitec.two.zero.yun.page.main.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl

/**
 * 视图层回调接口
 */
interface IServerUpgradeVIewImpl : IBaseUserViewImpl{
  //拉取频道列表成功
  fun getChannelsSuccess()
}
