/*
 * Requests an SMS code or a sign-up code for the phone binding flow. The view supplies the inputs
 * and receives the results. Each call may show the button spinner, runs one ApiBiz request and
 * maps its five listener outcomes onto view methods. The class and mView are open so the
 * second-step verified presenter can reuse these calls while working with a narrower view type.
 */
package com.pelvitec.two.zero.yun.page.login.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.page.login.view.IPhoneNumberBindViewImpl

/**
 * 绑定手机号
 */
open class PhoneNumberBindPresenter(iPhoneNumberBindViewImpl: IPhoneNumberBindViewImpl) {

    /**
     * Open so a subclass can override it with a narrower view type; the methods below read it
     * through the property getter, so in a subclass they see the overriding value.
     */
    open val mView = iPhoneNumberBindViewImpl
    private val mBiz = ApiBiz()

    fun sendSmsCode(captchaVerifyParam: String){
        val phoneNumber = mView.getPhoneNumber()
        val action = mView.getAction()
        val isChina = mView.getIsChina()
        mView.showButtonLoading()
        // The captcha parameter comes straight from the caller, alongside the phone number, region
        // flag and action read from the view.
        mBiz.sendSms(phoneNumber,isChina,action,captchaVerifyParam,object : IBaseApiResultListener{
            override fun successful(model: Any) {
                mView.hideButtonLoading()
                mView.sendSmsCodeSuccess()
            }

            override fun failed(failedMsg: String) {
                mView.hideButtonLoading()
                mView.sendSmsCodeFailed(failedMsg)
            }

            override fun error() {
                mView.hideButtonLoading()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideButtonLoading()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideButtonLoading()
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * When isShowLoading is false, the success and failure branches neither show nor hide the
     * spinner, so a call can run without touching the button; the error, noNet and serverUpgrade
     * branches call hideButtonLoading in either case.
     */
    fun singUpCustomCode(isShowLoading:Boolean = true){
        if (isShowLoading){
            mView.showButtonLoading()
        }

        mBiz.getSignUpCustomCode(object : IBaseApiResultListener{
            override fun successful(model: Any) {
                if (isShowLoading){
                    mView.hideButtonLoading()
                }
                // The result is cast to ByteArray before it goes to the view; any other model type
                // throws here.
                mView.getSignUpCodeSuccess(model as ByteArray)
            }

            override fun failed(failedMsg: String) {
                if (isShowLoading){
                    mView.hideButtonLoading()
                }
                // Failure goes to the same view handler as a failed SMS request.
                mView.sendSmsCodeFailed(failedMsg)
            }

            override fun error() {
                mView.hideButtonLoading()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideButtonLoading()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideButtonLoading()
                mView.serverUpgradeHandling()
            }
        })
    }

}
