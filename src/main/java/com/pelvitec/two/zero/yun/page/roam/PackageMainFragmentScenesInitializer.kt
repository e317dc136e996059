package com.pelvitec.two.zero.yun.page.roam

import com.pelvitec.two.zero.yun.page.management.bean.RoamBean

/**
 * Supplies an empty, mutable scene list as a starting value.
 */
internal object PackageMainFragmentScenesInitializer : () -> ArrayList<RoamBean.ScenesBean> {
    override fun invoke(): ArrayList<RoamBean.ScenesBean> {
        return ArrayList()
    }
}
