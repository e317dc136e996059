/*
 * Wraps one non-null ScenesBean as a scene-switch selection success event.
 */
package com.pelvitec.two.zero.yun.page.roam.event

import com.pelvitec.two.zero.yun.page.management.bean.RoamBean

class SceneSwitchSelectedSuccessEvent(val scene: RoamBean.ScenesBean)
