/*
 * Callback contract that lets a presenter deliver the fetched list of PackageBean entries to the
 * package-introduction view.
 */
package com.pelvitec.two.zero.yun.page.vip.presenter.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.page.vip.bean.PackageBean

interface IPackageIntroductionImpl : IBaseUserViewImpl {
    /**
     * 获取VIP套餐数据成功
     */
    fun getPackagesSuccess(packages: ArrayList<PackageBean>)
}
