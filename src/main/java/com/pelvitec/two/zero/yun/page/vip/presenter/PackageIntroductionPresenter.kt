/*
 * Loads the package list for the package introduction view. It shows loading, asks ApiVip for the
 * packages, and on each outcome hides loading before giving the view either the list or the
 * matching failure, error, offline, server-upgrade or login-failure handler.
 */
package com.pelvitec.two.zero.yun.page.vip.presenter

import com.pelvitec.two.zero.yun.page.vip.bean.PackageBean
import com.pelvitec.two.zero.yun.api.ApiVip
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.vip.presenter.view.IPackageIntroductionImpl
import java.util.ArrayList

class PackageIntroductionPresenter(private val mView: IPackageIntroductionImpl) {

    private val iVip = ApiVip()

    /**
     *  获取套餐
     */
    fun  getPackages(){
        // Loading is shown before the request, with no connection check. The noNet callback covers
        // the offline case instead.
        mView.showLoading()
        iVip.getPackages(object : IBaseUserApiResultListener {


            override fun successful(model: Any) {
                mView.hideLoading()
                // The cast checks only that the result is an ArrayList, because generics are
                // erased at runtime. Elements of another type would fail only when the view reads
                // them as PackageBean.
                mView.getPackagesSuccess(model as ArrayList<PackageBean>)
            }

            override fun failed(failedMsg : String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mView.hideLoading()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideLoading()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoading()
                mView.serverUpgradeHandling()
            }

            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }
        })
    }
}
