/*
 * Connects the market, purchase and VIP screens to the network layer: each public method starts
 * one request on ApiBiz or ApiVip and converts the listener outcome into calls on the held
 * IMarkentView. Success callbacks cast the untyped model to the bean that endpoint is expected to
 * return and pass it on, while failure, no-network, error, server-upgrade and login-failure
 * outcomes go to the matching view handlers or to fixed messages. The buy methods leave the
 * loading indicator showing on success, and appBuy and appAlipayBuy hide it on every outcome
 * without showing it. Called in that order, one indicator stays up from order creation through the
 * payment request. The VIP-rights and space-capacity methods store their results through
 * ToolRightUtil or UserUtil instead of the view and ignore most failures.
 */
package com.pelvitec.two.zero.yun.page.market.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.api.ApiVip
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.bean.SpaceCapacityBean
import com.pelvitec.two.zero.yun.page.market.bean.MarketDetailBean
import com.pelvitec.two.zero.yun.page.market.bean.MarketServerBean
import com.pelvitec.two.zero.yun.page.market.view.IMarkentView
import com.pelvitec.two.zero.yun.page.mine.bean.AddressBean
import com.pelvitec.two.zero.yun.page.vip.bean.AppBuyBean
import com.pelvitec.two.zero.yun.page.vip.bean.PackageDetailsBean
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean
import com.pelvitec.two.zero.yun.util.ToolRightUtil
import com.pelvitec.two.zero.yun.util.UserUtil

/**
 * mView is a var, and each callback reads the property when it runs rather than capturing it at
 * request time, so assigning a new view redirects results of requests still in flight.
 */
class MarketPresenter(var mView: IMarkentView) {

    /**
     * Both API objects are created once per presenter, and all requests from it share them.
     */
    private val mBiz = ApiBiz()
    private val iVip = ApiVip()

    /** =========================================================== 首个界面 ======================================================= */
    /**
     * 获取app市场数据
     */
    fun getMarketData() {
        // Every outcome below hides the indicator before notifying the view, so it never stays
        // visible after this request ends.
        mView.showLoading()
        mBiz.getMarketData(object : IBaseApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                // The cast throws ClassCastException if the listener delivers any other type; no
                // branch here guards against it.
                mView.getMarketData(model as MarketServerBean)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun noNet() {
                mView.hideLoading()
                mView.noNetHandling()
            }

            override fun error() {
                mView.hideLoading()
                mView.errorHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoading()
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * 获取二级界面数据
     */
    fun getMarketDetailData(pageId: Int) {
        // Unlike getMarketData, no loading indicator is shown, and no-network and error outcomes
        // become fixed failure messages instead of the view's dedicated handlers.
        mBiz.getMarketDetailData(pageId,object : IBaseApiResultListener {
            override fun successful(model: Any) {
                mView.getMarketDetailData(model as MarketDetailBean)
            }

            override fun failed(failedMsg: String) {
                mView.showFailedMsg(failedMsg)
            }

            override fun noNet() {
                mView.showFailedMsg("无网络")
            }

            override fun error() {
                mView.showFailedMsg("错误")
            }

            override fun serverUpgrade() {
                mView.serverUpgradeHandling()
            }
        })
    }


    /** =========================================================== 产品购买界面 ======================================================= */

    fun getAddressList() {
        mView.showLoading()
        mBiz.getAddressList(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                // The cast to ArrayList<AddressBean> is unchecked because of generic erasure, so
                // only the list type is verified here and a wrong element type would fail later
                // where elements are read. In this method the view is notified before hideLoading,
                // the reverse of the market methods.
                mView.getAddressListSuccess(model as ArrayList<AddressBean>)
                mView.hideLoading()
            }

            override fun failed(failedMsg: String) {
                mView.showFailedMsg(failedMsg)
                mView.hideLoading()
            }

            // IBaseUserApiResultListener adds this outcome, so every request through it must also
            // route a login failure to the view.
            override fun loginFailure() {
                mView.loginFailure()
                mView.hideLoading()
            }

            override fun error() {
                mView.errorHandling()
                mView.hideLoading()
            }

            override fun noNet() {
                mView.noNetHandling()
                mView.hideLoading()
            }

            override fun serverUpgrade() {
                mView.serverUpgradeHandling()
                mView.hideLoading()
            }
        })
    }

    /**
     * 获取商品详情
     */
    fun getPackageDetail(packageId: Int) {
        mView.showLoading()
        // Single-argument variant, used when the view needs only the detail bean itself.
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
     * The index is never sent to the server; it is handed back unchanged with the result, so the
     * view can match the reply to the item that asked for it.
     */
    fun getPackageDetail(packageId: Int, index: Int) {
        mView.showLoading()
        iVip.getPackageDetail(packageId, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.getPackageSuccess(model as PackageDetailsBean, index)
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
     * 用户购买
     */
    fun buyPackage(packageId: Int, payMethod: Int, title: String, remark: String, address: String?) {

        mView.showLoading()
        // The fixed 2 sits positionally between remark and address and is sent on every call from
        // this presenter, and address may be null. On success the indicator is deliberately not
        // hidden, leaving it up for the payment call that follows.
        iVip.buyPackage(packageId, payMethod, title, remark, 2, address,object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                // The string result is passed on unchanged; an order number for appBuy,
                // appAlipayBuy or getOrderDetail must come from the view.
                mView.buyPackageSuccess(model as String)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mView.hideLoading()
                // Here error and no-network become fixed messages instead of errorHandling and
                // noNetHandling, so the purchase screen only ever shows a message for them.
                mView.showFailedMsg("连接服务器失败")
            }

            override fun noNet() {
                mView.hideLoading()
                mView.showFailedMsg("网络连接失败")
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
     * 分类型购买
     */
    fun buyPackageLevel(
        code: Int,
        level: Int,
        afterDiscountPrice: Int,
        packageId: Int,
        payMethod: Int,
        title: String,
        remark: String
    ) {
        mView.showLoading()
        // Same flow as buyPackage, except that code, level and afterDiscountPrice are sent and no
        // address is sent.
        iVip.buyPackageLevel(
            code,
            level,
            afterDiscountPrice,
            packageId,
            payMethod,
            title,
            remark,
            object : IBaseUserApiResultListener {
                override fun successful(model: Any) {
                    // As in buyPackage, loading stays visible after success.
                    mView.buyPackageSuccess(model as String)
                }

                override fun failed(failedMsg: String) {
                    mView.hideLoading()
                    mView.showFailedMsg(failedMsg)
                }

                override fun error() {
                    mView.hideLoading()
                    mView.showFailedMsg("连接服务器失败")
                }

                override fun noNet() {
                    mView.hideLoading()
                    mView.showFailedMsg("网络连接失败")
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
     * 分类型即开型购买
     */
    fun buyPackageRealtime(
        code: Int,
        totalPrice: Int, packageId: Int, payMethod: Int, title: String, remark: String, address: String?
    ) {
        mView.showLoading()
        // Like buyPackageLevel, but a totalPrice replaces level and discounted price, and a
        // nullable address is sent.
        iVip.buyPackageRealtime(code, totalPrice, packageId, payMethod, title, remark, address, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                // Loading again stays up on success, like the other buy methods.
                mView.buyPackageSuccess(model as String)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mView.hideLoading()
                mView.showFailedMsg("连接服务器失败")
            }

            override fun noNet() {
                mView.hideLoading()
                mView.showFailedMsg("网络连接失败")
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
     * App支付
     */
    fun appBuy(orderNo: String) {
        // No showLoading here, yet every outcome hides it, which closes the indicator a preceding
        // buy call left open. The constant 2 is passed as the first argument on every call.
        iVip.appPay(2, orderNo, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                // The AppBuyBean goes to the view as is; starting the actual payment is left to
                // the view.
                mView.appBuySuccess(model as AppBuyBean)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mView.hideLoading()
                mView.showFailedMsg("连接服务器失败")
            }

            override fun noNet() {
                mView.hideLoading()
                mView.showFailedMsg("网络连接失败")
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
     * 支付宝支付
     */
    fun appAlipayBuy(orderNo: String) {
        // Same pattern as appBuy, but the success model is a String passed to appAlipayBuySuccess.
        iVip.appAlipayPay(2, orderNo, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.appAlipayBuySuccess(model as String)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mView.hideLoading()
                mView.showFailedMsg("连接服务器失败")
            }

            override fun noNet() {
                mView.hideLoading()
                mView.showFailedMsg("网络连接失败")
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
     * 获取订单详情
     */
    fun getOrderDetail(orderNo: String) {
        mView.showLoading()
        // Gets the order's status through getOrderStatus and hands the view an Int on success.
        iVip.getOrderStatus(orderNo, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.getOrderSuccess(model as Int)
            }

            // Failure, error and no-network all report null through the same success callback and
            // discard failedMsg, so the view sees one entry point and must treat null as an
            // unknown status.
            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.getOrderSuccess(null)
            }

            override fun error() {
                mView.hideLoading()
                mView.getOrderSuccess(null)
            }

            override fun noNet() {
                mView.hideLoading()
                mView.getOrderSuccess(null)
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

    /** =========================================================== VIP ======================================================= */

    /**
     * 720图像
     */
    fun getToolRightsVip() {
        // The fetched rights are cached via ToolRightUtil and the view is never told of success or
        // failure; the empty trailing lambda means nothing runs after saving.
        iVip.getToolRights(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                val vipBean = model as ToolRightsBean
                // first() throws NoSuchElementException when data is empty, and any entry after
                // the first is ignored.
                ToolRightUtil.save720RoamVip(vipBean.data.first()) {
                }
            }

            // Every non-success outcome is silently dropped, so a failed fetch leaves whatever
            // ToolRightUtil held before.
            override fun failed(failedMsg: String) {

            }

            override fun error() {

            }

            override fun noNet() {

            }

            override fun serverUpgrade() {

            }

            override fun loginFailure() {
            }
        })
    }


    /**
     * 720 3D建模
     */
    fun get3dRightsVip() {
        // Same shape as getToolRightsVip, but fetches 3D-modelling rights and stores only the
        // first entry through save3dModelVip.
        iVip.get3DRights(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                val vipBean = model as ToolRightsBean
                // As above, an empty data list makes first() throw.
                ToolRightUtil.save3dModelVip(vipBean.data.first()) {
                }
            }

            override fun failed(failedMsg: String) {

            }

            override fun error() {

            }

            override fun noNet() {

            }

            override fun serverUpgrade() {

            }

            override fun loginFailure() {

            }
        })
    }

    /**
     * 720的动态3D模型
     */
    fun getDy3dRightsVip() {
        // Same shape again for dynamic 3D rights, stored with saveDy3dVip; failures are ignored.
        iVip.getDy3dRights(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                val vipBean = model as ToolRightsBean
                // first() throws on an empty list, and later entries are discarded.
                ToolRightUtil.saveDy3dVip(vipBean.data.first()) {
                }
            }

            override fun failed(failedMsg: String) {

            }

            override fun error() {

            }

            override fun noNet() {

            }

            override fun serverUpgrade() {

            }

            override fun loginFailure() {

            }
        })
    }

    /**
     * Caches the user's space capacity through UserUtil without telling the view of success.
     */
    fun getSpaceCapacity() {
        mBiz.getSpaceCapacity(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                // The cast stands alone so that model is smart-cast to SpaceCapacityBean for the
                // data read below; a different type throws here.
                model as SpaceCapacityBean
                val spaceCapacityData = model.data
                UserUtil.saveMySpaceCapacity(spaceCapacityData)
            }

            // Failure, error and no-network are ignored, keeping any capacity saved earlier.
            override fun failed(failedMsg: String) {

            }

            override fun error() {

            }

            override fun noNet() {

            }

            override fun serverUpgrade() {
                // Only server upgrade and login failure reach the view from this request, and
                // neither touches the loading indicator, which this method never shows.
                mView.serverUpgradeHandling()
            }

            override fun loginFailure() {
                mView.loginFailure()
            }
        })
    }
}
