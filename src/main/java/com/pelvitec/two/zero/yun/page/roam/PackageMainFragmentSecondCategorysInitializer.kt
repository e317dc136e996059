package com.pelvitec.two.zero.yun.page.roam

import com.pelvitec.two.zero.yun.page.management.bean.RoamBean

/**
 * Supplies an empty, mutable list for second-level categories.
 */
internal object PackageMainFragmentSecondCategorysInitializer : () -> ArrayList<RoamBean.CategoryBean> {
    override fun invoke(): ArrayList<RoamBean.CategoryBean> {
        return ArrayList()
    }
}
