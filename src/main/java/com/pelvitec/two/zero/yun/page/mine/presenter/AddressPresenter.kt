/*
 * Drives the address screens: each public method calls mView.showLoading, starts one ApiBiz
 * request and hands it an anonymous IBaseUserApiResultListener. Each of the six listener callbacks
 * forwards the outcome to the matching IAddressView method and then calls hideLoading. Nothing
 * counts requests in flight, so when two calls overlap, the first to finish hides the loader while
 * the other is still running.
 */
package com.pelvitec.two.zero.yun.page.mine.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.mine.bean.AddressBean
import com.pelvitec.two.zero.yun.page.mine.view.IAddressView
import java.util.ArrayList

/**
 * mView is a public var that the callbacks read through the presenter when they run, so assigning
 * a new view sends the results of requests already in flight to that new view.
 */
class AddressPresenter(var mView: IAddressView) {
    /**
     * Built once per presenter and reused by all four request methods.
     */
    private val mBiz: ApiBiz = ApiBiz()

    fun getAddressList(){
        mView.showLoading()
        mBiz.getAddressList(object : IBaseUserApiResultListener{
            override fun successful(model: Any) {
                // At run time the cast checks only that model is an ArrayList, because element
                // types are erased. A list holding other objects passes here and fails only where
                // an item is read as AddressBean, while a model that is not a list throws before
                // hideLoading runs.
                mView.getAddressListSuccess(model as ArrayList<AddressBean>)
                mView.hideLoading()
            }

            override fun failed(failedMsg: String) {
                mView.showFailedMsg(failedMsg)
                mView.hideLoading()
            }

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
     * All four values go to ApiBiz.addAddress exactly as given, with no check here on empty
     * strings or on the defaulted value.
     */
    fun addAddress(name: String, mobile: String, address: String,defaulted: Int){
        mView.showLoading()
        mBiz.addAddress(name, mobile, address, defaulted, object : IBaseUserApiResultListener{
            override fun successful(model: Any) {
                // The response model is ignored, so the view learns only that the add succeeded
                // and gets no new AddressBean back.
                mView.addAddressSuccess()
                mView.hideLoading()
            }

            override fun failed(failedMsg: String) {
                mView.showFailedMsg(failedMsg)
                mView.hideLoading()
            }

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
     * Omitted arguments reach ApiBiz.changeAddress unfiltered, as null for the strings and -1 for
     * defaulted. How those values are treated is decided by that call, not here. For example,
     * changeAddress(5, name = "A") sends id 5, name "A", null mobile, null address and defaulted
     * -1.
     */
    fun changeAddress(id: Int, name: String? = null, mobile: String? = null, address: String? = null,defaulted: Int = -1){
        mView.showLoading()
        mBiz.changeAddress(id, name, mobile, address, defaulted, object : IBaseUserApiResultListener{
            override fun successful(model: Any) {
                mView.changeAddressSuccess()
                mView.hideLoading()
            }

            override fun failed(failedMsg: String) {
                mView.showFailedMsg(failedMsg)
                mView.hideLoading()
            }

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

    fun deleteAddress(id: Int){
        mView.showLoading()
        mBiz.deleteAddress(id, object : IBaseUserApiResultListener{
            override fun successful(model: Any) {
                // As with add and change, the response model is dropped and only
                // deleteAddressSuccess reaches the view.
                mView.deleteAddressSuccess()
                mView.hideLoading()
            }

            override fun failed(failedMsg: String) {
                mView.showFailedMsg(failedMsg)
                mView.hideLoading()
            }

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
}
