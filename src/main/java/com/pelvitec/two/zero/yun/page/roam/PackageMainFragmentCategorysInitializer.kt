/*
 * Each call returns a new, empty ArrayList of RoamBean.CategoryBean, so callers never share one
 * list.
 */
package com.pelvitec.two.zero.yun.page.roam

import com.pelvitec.two.zero.yun.page.management.bean.RoamBean

internal object PackageMainFragmentCategorysInitializer : () -> ArrayList<RoamBean.CategoryBean> {
    override fun invoke(): ArrayList<RoamBean.CategoryBean> {
        return ArrayList()
    }
}
