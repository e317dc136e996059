/*
 * Carries a mutable ArrayList of scenes, and the var property lets receivers replace that list.
 */
package com.pelvitec.two.zero.yun.page.roam.event

import com.pelvitec.two.zero.yun.page.management.bean.RoamBean

class SelectedScenesSuccess(var scenes: ArrayList<RoamBean.ScenesBean>)
