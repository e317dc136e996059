/*
 * Runs the second step of phone binding: the view supplies the phone number, password, SMS code or
 * security code, and each method submits them through ApiBiz to bind, bind with a unionid,
 * register, unbind or change the mobile number. It inherits sendSmsCode and singUpCustomCode, so
 * one presenter instance can request a code and then submit it. Every method reads its inputs,
 * shows the button spinner and calls ApiBiz. Each callback hides the spinner before passing the
 * outcome to the view. Calls made through the user listener also handle loginFailure, but
 * wxBindPhoneNumber and signUp use the plain listener and have no such branch.
 */
package com.pelvitec.two.zero.yun.page.login.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.page.login.view.IPhoneNumberBIndVerifiedViewImpl

/**
 * 绑定手机号二次验证页面
 *
 */
class PhoneNumberBindVerifiedPresenter (iPhoneNumberBIndVerifiedViewImpl: IPhoneNumberBIndVerifiedViewImpl)
    :PhoneNumberBindPresenter(iPhoneNumberBIndVerifiedViewImpl){

    /**
     * Overrides the parent's view with the narrower type so the extra getters and result methods
     * used here are reachable; it holds the same object the constructor passed to the parent.
     */
    override val mView = iPhoneNumberBIndVerifiedViewImpl
    /**
     * This instance is separate from the parent's private ApiBiz: inherited methods use the
     * parent's instance and the methods here use this one.
     */
    private val mBiz = ApiBiz()

    /** 绑定手机号  */
    fun bindPhoneNumber(){
        val phoneNumber = mView.getPhoneNumber()
        val passWord = mView.getPassWord()
        val smsCode = mView.getSmsCode()
        mView.showButtonLoading()
        // Arguments go in phone, password, code order here; unBindAccount below takes the code
        // before the password.
        mBiz.bindPhoneNumber(phoneNumber,passWord,smsCode,object : IBaseUserApiResultListener{

            override fun successful(model: Any) {
                mView.hideButtonLoading()
                mView.bindPhoneNumberSucces()
            }

            override fun failed(failedMsg: String) {
                mView.hideButtonLoading()
                mView.bindPhoneNumberFailed(failedMsg)
            }

            override fun loginFailure() {
                mView.hideButtonLoading()
                mView.loginFailure()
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

    /** 微信授权后绑定手机号  */
    fun wxBindPhoneNumber(unionid:String){
        val phoneNumber = mView.getPhoneNumber()
        val passWord = mView.getPassWord()
        val smsCode = mView.getSmsCode()
        mView.showButtonLoading()
        // The unionid comes from the caller, not the view; the other three inputs are read from
        // the view as in bindPhoneNumber.
        mBiz.wxBindMobile(unionid,phoneNumber,passWord,smsCode,object : IBaseApiResultListener{
            override fun successful(model: Any) {
                mView.hideButtonLoading()
                // Success yields a LoginResult, so the view receives login data rather than a bare
                // success signal; a different model type makes the cast throw.
                mView.wxBindMobileSuccess(model as LoginResult)
            }

            override fun failed(failedMsg: String) {
                mView.hideButtonLoading()
                mView.bindPhoneNumberFailed(failedMsg)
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

    /** 微信绑定手机号后注册  */
    fun signUp(unionid:String,nickname:String){
        val phoneNumber = mView.getPhoneNumber()
        val passWord = mView.getPassWord()
        val smsCode = mView.getSmsCode()
        mView.showButtonLoading()
        // Nickname and unionid come from the caller, and the arguments follow the order phone,
        // nickname, unionid, password, code.
        mBiz.signUp(phoneNumber,nickname,unionid,passWord,smsCode,object : IBaseApiResultListener{
            override fun error() {
                mView.hideButtonLoading()
                mView.errorHandling()
            }

            override fun successful(model: Any) {
                mView.hideButtonLoading()
                // Registration success goes to wxBindMobileSuccess with a LoginResult, so the view
                // handles a new account through the same path as a unionid binding.
                mView.wxBindMobileSuccess(model as LoginResult)
            }

            override fun failed(failedMsg: String) {
                mView.hideButtonLoading()
                mView.bindPhoneNumberFailed(failedMsg)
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
     * Reports through the same bind success and failure methods as bindPhoneNumber, plus
     * loginFailure from the user listener.
     */
    fun unBindPhoneNumber(){
        val phoneNumber = mView.getPhoneNumber()
        val passWord = mView.getPassWord()
        val smsCode = mView.getSmsCode()
        mView.showButtonLoading()
        // The password is read from the view but passed after the SMS code, following
        // unBindAccount's parameter order.
        mBiz.unBindAccount(phoneNumber,smsCode,passWord,object : IBaseUserApiResultListener{
            override fun successful(model: Any) {
                mView.hideButtonLoading()
                mView.bindPhoneNumberSucces()
            }

            override fun failed(failedMsg: String) {
                mView.hideButtonLoading()
                mView.bindPhoneNumberFailed(failedMsg)
            }

            override fun loginFailure() {
                mView.hideButtonLoading()
                mView.loginFailure()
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
     * Reads a security code from the view instead of a password, and outcomes go to the same bind
     * success and failure methods.
     */
    fun changeMobile(){
        val phoneNumber = mView.getPhoneNumber()
        val smsCode = mView.getSmsCode()
        val securityCode = mView.getSecurityCode()
        mView.showButtonLoading()
        // securityCode is the first argument, ahead of the new phone number and its SMS code.
        mBiz.changeMobile(securityCode,phoneNumber,smsCode,object : IBaseUserApiResultListener{
            override fun successful(model: Any) {
                mView.hideButtonLoading()
                mView.bindPhoneNumberSucces()
            }

            override fun failed(failedMsg: String) {
                mView.hideButtonLoading()
                mView.bindPhoneNumberFailed(failedMsg)
            }

            override fun loginFailure() {
                mView.hideButtonLoading()
                mView.loginFailure()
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
