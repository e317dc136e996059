/*
 * Presenter for the personal-info screen: each public method reads its inputs from the view,
 * usually shows a loading indicator, calls ApiBiz and routes the listener's outcome back to a
 * matching view method. Every outcome is forwarded: success, failed, error, no network, server
 * upgrade and, for user requests, login failure. All of these paths hide the indicator, with two
 * exceptions: the QR code request never shows one, and the upload-token success path leaves it up.
 * The only state is the view and one ApiBiz; uploadAvator takes its token and key from the view,
 * so the view must hold them before it is called.
 */
package com.pelvitec.two.zero.yun.page.mine.presenter

import android.content.Context
import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.bean.Job
import com.pelvitec.two.zero.yun.bean.Location
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.UploadAvatorResult
import com.pelvitec.two.zero.yun.bean.UploadToken
import com.pelvitec.two.zero.yun.page.mine.view.IMinePresonInfoViewImpl

/**
 * Each request's anonymous listener keeps a reference to mMineView, so every result is delivered
 * to the view passed in here.
 */
class MinePresonInfoPresenter(private val mMineView: IMinePresonInfoViewImpl){

    /**
     * One ApiBiz per presenter, shared by all six requests.
     */
    private val mMineBiz = ApiBiz()

    /**
     * 获取二维码
     */
    fun getQrCodeImage(){
        // Page URL and image URL are read from the view at call time; no loading indicator is
        // shown, so none of these callbacks hide one.
        mMineBiz.getQrCodeImage(mMineView.pageUrl,mMineView.imageUrl,object : IBaseApiResultListener{
            override fun successful(model: Any) {
                // The result is expected to be raw bytes; a model of any other type makes this
                // cast throw ClassCastException.
                mMineView.getQrCodeSuccess(model as ByteArray)
            }

            override fun failed(failedMsg: String) {
                mMineView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mMineView.errorHandling()
            }

            override fun noNet() {
                mMineView.noNetHandling()
            }

            override fun serverUpgrade() {
                mMineView.serverUpgradeHandling()
            }

        })
    }

    /**
     * 获所有城市列表
     */
    fun getLocations(){
        // Shown before the request so that each of the five callbacks can close it before
        // notifying the view.
        mMineView.showLoading()
        mMineBiz.getLocations(object : IBaseApiResultListener{
            override fun successful(model: Any) {
                mMineView.hideLoading()
                mMineView.getLocationsSuccess(model as Location)
            }

            override fun failed(failedMsg: String) {
                mMineView.hideLoading()
                mMineView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mMineView.hideLoading()
                mMineView.errorHandling()
            }

            override fun noNet() {
                mMineView.hideLoading()
                mMineView.noNetHandling()
            }

            override fun serverUpgrade() {
                mMineView.hideLoading()
                mMineView.serverUpgradeHandling()
            }

        })
    }

    /**
     * 获所行业
     */
    fun getJobs(type:Int = -1){
        // type is not sent to the server; the listener captures it and hands it back unchanged
        // with the job list, as -1 when the caller omits it.
        mMineView.showLoading()
        mMineBiz.getJobs(object : IBaseApiResultListener{
            override fun successful(model: Any) {
                mMineView.hideLoading()
                mMineView.getJobSuccess(model as Job,type)
            }

            override fun failed(failedMsg: String) {
                mMineView.hideLoading()
                mMineView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mMineView.hideLoading()
                mMineView.errorHandling()
            }

            override fun noNet() {
                mMineView.hideLoading()
                mMineView.noNetHandling()
            }

            override fun serverUpgrade() {
                mMineView.hideLoading()
                mMineView.serverUpgradeHandling()
            }

        })
    }

    /**
     * 编辑用户信息
     */
    fun editUserInfo(){
        // All nine fields are read from the view before the indicator appears, so the request
        // carries the values as they stood at this moment.
        val nickName = mMineView.nickName
        val cityId = mMineView.cityId
        val remark = mMineView.remark
        val avatar = mMineView.avatar
        val sex = mMineView.sex
        val birthday = mMineView.birthday
        val jobId = mMineView.jobId
        val characterId = mMineView.characterId
        val businessId = mMineView.businessId
        mMineView.showLoading()
        // A user listener, so besides the usual outcomes it can report loginFailure, which also
        // hides the indicator.
        mMineBiz.editUserInfo(nickName,cityId,remark,avatar,sex,birthday,jobId,characterId,businessId,object
        :IBaseUserApiResultListener{
            override fun successful(model: Any) {
                mMineView.hideLoading()
                // The reply is cast to the member record after the indicator is already hidden; a
                // model of another type throws here.
                mMineView.editUserInfoSuccess(model as LoginResult.Data.Member)
            }

            override fun failed(failedMsg: String) {
                mMineView.hideLoading()
                mMineView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mMineView.hideLoading()
                mMineView.errorHandling()
            }

            override fun noNet() {
                mMineView.hideLoading()
                mMineView.noNetHandling()
            }

            override fun serverUpgrade() {
                mMineView.hideLoading()
                mMineView.serverUpgradeHandling()
            }

            override fun loginFailure() {
                mMineView.hideLoading()
                mMineView.loginFailure()
            }
        })
    }

    /**
     * 获取上传 token
     */
    fun uploadToken(){
        mMineView.showLoading()
        // Unlike the other requests, success leaves the indicator on screen; only the failure-type
        // callbacks close it, so it stays up until the view hides it or a later request such as
        // uploadAvator finishes.
        mMineBiz.getUploadToken(object : IBaseUserApiResultListener{
            override fun successful(model: Any) {
                // 成功时不关闭加载框
                mMineView.getUploadTokenmSuccess(model as UploadToken)
            }

            override fun failed(failedMsg: String) {
                mMineView.hideLoading()
                mMineView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mMineView.hideLoading()
                mMineView.loginFailure()
            }

            override fun error() {
                mMineView.hideLoading()
                mMineView.errorHandling()
            }

            override fun noNet() {
                mMineView.hideLoading()
                mMineView.noNetHandling()
            }

            override fun serverUpgrade() {
                mMineView.hideLoading()
                mMineView.serverUpgradeHandling()
            }

        })
    }

    /**
     * 上传头像
     */
    fun uploadAvator(context: Context){
        // Path, key and token all come from the view, not directly from uploadToken's result, so
        // the view must already hold a token.
        val avatorPath = mMineView.avatorPath
        val key = mMineView.key
        val uploadToken = mMineView.uploadToken
        mMineView.showLoading()
        // context is passed straight through to ApiBiz along with the three values read above.
        mMineBiz.uploadAvator(context,avatorPath,key,uploadToken,object : IBaseApiResultListener{
            override fun successful(model: Any) {
                mMineView.hideLoading()
                // The reply is cast to the upload result; a model of another type throws after the
                // indicator has been hidden.
                mMineView.uploadAvatorSuccess(model as UploadAvatorResult)
            }

            override fun failed(failedMsg: String) {
                mMineView.hideLoading()
                mMineView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mMineView.hideLoading()
                mMineView.errorHandling()
            }

            override fun noNet() {
                mMineView.hideLoading()
                mMineView.noNetHandling()
            }

            override fun serverUpgrade() {
                mMineView.hideLoading()
                mMineView.serverUpgradeHandling()
            }

        })
    }
}
