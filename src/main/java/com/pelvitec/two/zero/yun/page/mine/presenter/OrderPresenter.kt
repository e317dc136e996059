/*
 * Loads orders for the order screens: getOrderList and getOrderDetail each show the loader and
 * start one ApiBiz request. Each routes its six possible outcomes to iOrderManagerView and hides
 * the loader after each one. The success path casts the untyped model to the shape that each view
 * method expects.
 */
package com.pelvitec.two.zero.yun.page.mine.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.mine.bean.OrderBean
import com.pelvitec.two.zero.yun.page.mine.view.iOrderManagerView
import java.util.ArrayList

class OrderPresenter(iOrderManagerView: iOrderManagerView) {
    /**
     * This view is held as a private val, so unlike the public mView in AddressPresenter, it stays
     * fixed for the presenter's life.
     */
    private val mView: iOrderManagerView = iOrderManagerView
    private val mBiz: ApiBiz = ApiBiz()

    fun getOrderList(){
        mView.showLoading()
        mBiz.getOrderList(object : IBaseUserApiResultListener{
            override fun loginFailure() {
                mView.loginFailure()
                mView.hideLoading()
            }
            override fun successful(model: Any) {
                // Only the ArrayList type is checked at run time and the items are not, so a list
                // of other objects fails later, where an element is used as an OrderBean.
                mView.getOrderListSuccess(model as ArrayList<OrderBean>)
                mView.hideLoading()
            }

            override fun failed(failedMsg: String) {
                mView.showFailedMsg(failedMsg)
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

    fun getOrderDetail(orderNo: String){
        mView.showLoading()
        mBiz.getOrderDetail(orderNo, object : IBaseUserApiResultListener{
            override fun loginFailure() {
                mView.loginFailure()
                mView.hideLoading()
            }
            override fun successful(model: Any) {
                // This is a checked cast, so any model that is not an OrderBean throws a
                // ClassCastException here and the hideLoading call below is skipped.
                mView.getOrderDetailSuccess(model as OrderBean)
                mView.hideLoading()
            }

            override fun failed(failedMsg: String) {
                mView.showFailedMsg(failedMsg)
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
}
