/*
 * Wraps one non-null ScenesBean as a delete-local-scene success event.
 */
package com.pelvitec.two.zero.yun.page.roam.event

import com.pelvitec.two.zero.yun.page.management.bean.RoamBean

class DeleteLocalSceneSuccessEvent(val scene: RoamBean.ScenesBean)
