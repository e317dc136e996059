package com.pelvitec.two.zero.yun.page.roam.event

import com.pelvitec.two.zero.yun.page.management.bean.RoamBean

/**
 * @Description: 添加本地场景事件
 */
class AddLocalSceneSuccessEvent(val scene: RoamBean.ScenesBean, val isTheta: Boolean = false)
