/*
 * Runs the package purchase flow and the VIP rights lookups for a view. getPackageDetail loads one
 * package. buyPackage creates an order and, on success, hands the view a string while the loading
 * view stays up. appBuy then requests payment for an order number and hides that loading view on
 * every outcome. getOrderDetail reads an order's status and folds three failure outcomes into a
 * null result. The three rights methods fetch quietly and store the first entry through
 * ToolRightUtil.
 */
package com.pelvitec.two.zero.yun.page.vip.presenter

import com.pelvitec.two.zero.yun.api.ApiVip
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.vip.bean.AppBuyBean
import com.pelvitec.two.zero.yun.page.vip.bean.PackageDetailsBean
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean
import com.pelvitec.two.zero.yun.page.vip.presenter.view.IPackageListImpl
import com.pelvitec.two.zero.yun.util.ToolRightUtil

/**
 * iVip serves detail, order and payment calls and mApiVip serves the three rights lookups; both
 * are ApiVip instances created with the presenter.
 */
class PackageListPresenter(private val mView: IPackageListImpl) {
    private val iVip = ApiVip()
    private val mApiVip = ApiVip()

    /**
     * Uses the showLoading/hideLoading pair, while the purchase and order methods use
     * showLoadingView/hideLoadingView.
     */
    fun getPackageDetail(packageId: Int) {
        mView.showLoading()
        iVip.getPackageDetail(packageId, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.getPackageSuccess(model as PackageDetailsBean)
            }

            override fun failed(failedMsg: String) {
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

    /**
     * title, remark and address go to the API unchanged, and address may be null; the constant 2
     * is passed as given.
     */
    fun buyPackage(packageId: Int, payMethod: Int, title: String, remark: String, address: String?) {
        mView.showLoadingView()
        iVip.buyPackage(packageId, payMethod, title, remark, 2, address, object : IBaseUserApiResultListener {
            // Only this outcome leaves the loading view shown, so a later call such as appBuy or
            // getOrderDetail must hide it.
            override fun successful(model: Any) {
                mView.buyPackageSuccess(model as String)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoadingView()
                mView.showFailedMsg(failedMsg)
            }

            // Error and no-network outcomes show fixed message strings through showFailedMsg, not
            // the errorHandling and noNetHandling that getPackageDetail uses.
            override fun error() {
                mView.hideLoadingView()
                mView.showFailedMsg("连接服务器失败")
            }

            override fun noNet() {
                mView.hideLoadingView()
                mView.showFailedMsg("网络连接失败")
            }

            override fun serverUpgrade() {
                mView.hideLoadingView()
                mView.serverUpgradeHandling()
            }

            override fun loginFailure() {
                mView.hideLoadingView()
                mView.loginFailure()
            }
        })
    }

    /**
     * Never shows the loading view itself but hides it on every outcome, so it relies on one
     * already shown, as buyPackage's success path leaves it.
     */
    fun appBuy(orderNo: String) {
        iVip.appPay(2, orderNo, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoadingView()
                mView.appBuySuccess(model as AppBuyBean)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoadingView()
                mView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mView.hideLoadingView()
                mView.showFailedMsg("连接服务器失败")
            }

            override fun noNet() {
                mView.hideLoadingView()
                mView.showFailedMsg("网络连接失败")
            }

            override fun serverUpgrade() {
                mView.hideLoadingView()
                mView.serverUpgradeHandling()
            }

            override fun loginFailure() {
                mView.hideLoadingView()
                mView.loginFailure()
            }
        })
    }

    fun getOrderDetail(orderNo: String) {
        mView.showLoadingView()
        iVip.getOrderStatus(orderNo, object : IBaseUserApiResultListener {
            // The status is cast to a nullable Int. failed, error and noNet also report null
            // through getOrderSuccess, so null is the only failure signal the view gets;
            // serverUpgrade and loginFailure keep their own handlers.
            override fun successful(model: Any) {
                mView.hideLoadingView()
                mView.getOrderSuccess(model as Int?)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoadingView()
                mView.getOrderSuccess(null)
            }

            override fun error() {
                mView.hideLoadingView()
                mView.getOrderSuccess(null)
            }

            override fun noNet() {
                mView.hideLoadingView()
                mView.getOrderSuccess(null)
            }

            override fun serverUpgrade() {
                mView.hideLoadingView()
                mView.serverUpgradeHandling()
            }

            override fun loginFailure() {
                mView.hideLoadingView()
                mView.loginFailure()
            }
        })
    }

    /**
     * Shows no loading view and ignores every non-success outcome, so a failure leaves the stored
     * rights as they were. On success only the first entry of data is saved, with an empty
     * completion lambda.
     */
    fun getToolRightsVip() {
        mApiVip.getToolRights(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                val data = (model as ToolRightsBean).data
                ToolRightUtil.save720RoamVip(data.first()) { }
            }

            override fun failed(failedMsg: String) {}
            override fun error() {}
            override fun noNet() {}
            override fun serverUpgrade() {}
            override fun loginFailure() {}
        })
    }

    /**
     * Works like getToolRightsVip, but saves the first entry through save3dModelVip.
     */
    fun get3dRightsVip() {
        mApiVip.get3DRights(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                val data = (model as ToolRightsBean).data
                ToolRightUtil.save3dModelVip(data.first()) { }
            }

            override fun failed(failedMsg: String) {}
            override fun error() {}
            override fun noNet() {}
            override fun serverUpgrade() {}
            override fun loginFailure() {}
        })
    }

    /**
     * Works like getToolRightsVip, but saves the first entry through saveDy3dVip.
     */
    fun getDy3dRightsVip() {
        mApiVip.getDy3dRights(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                val data = (model as ToolRightsBean).data
                ToolRightUtil.saveDy3dVip(data.first()) { }
            }

            override fun failed(failedMsg: String) {}
            override fun error() {}
            override fun noNet() {}
            override fun serverUpgrade() {}
            override fun loginFailure() {}
        })
    }
}
