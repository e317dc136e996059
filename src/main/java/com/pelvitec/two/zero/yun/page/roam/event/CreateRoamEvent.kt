/*
 * Wraps a single non-null RoamBean as a create-roam event.
 */
package com.pelvitec.two.zero.yun.page.roam.event

import com.pelvitec.two.zero.yun.page.management.bean.RoamBean

class CreateRoamEvent(val roamBean:RoamBean)
