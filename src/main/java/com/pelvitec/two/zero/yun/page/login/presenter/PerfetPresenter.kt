/*
 * Drives the profile-completion screen by sending requests to ApiBiz and passing each asynchronous
 * answer back to the view. Each public method shows a loading indicator, starts one request and
 * passes an anonymous listener to it. Every callback hides the same indicator it started with
 * before calling exactly one view method for the outcome, so a new branch must keep that pairing
 * or the spinner stays visible. The location and job lookups use the screen-wide indicator. The
 * submit uses the button indicator and the user listener variant, which adds a loginFailure
 * branch.
 */
package com.pelvitec.two.zero.yun.page.login.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.bean.Job
import com.pelvitec.two.zero.yun.bean.Location
import com.pelvitec.two.zero.yun.page.login.view.IPerfetViewImpl

class PerfetPresenter (iPerfetViewImpl: IPerfetViewImpl){

    private val mView = iPerfetViewImpl
    private val mBiz = ApiBiz()

    /** 获取位置选择 */
    fun getLocations(){
        mView.showLoading()
        mBiz.getLocations(object : IBaseApiResultListener{
            override fun successful(model: Any) {
                mView.hideLoading()
                // The cast throws ClassCastException if the biz layer delivers anything other than
                // a Location for this request.
                mView.updateLocations(model as Location)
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
        })
    }

    /** 获取职位 */
    fun getJobs(type:Int = -1){
        // type is never sent with the request; it is only handed back unchanged to updateJobs so
        // the view can tell which caller asked, and it is -1 when the caller omits it.
        mView.showLoading()
        mBiz.getJobs(object : IBaseApiResultListener{
            override fun successful(model: Any) {
                mView.hideLoading()
                // As with locations, a model that is not a Job makes this cast throw inside the
                // callback.
                mView.updateJobs(model as Job, type)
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
        })
    }

    /** 完善信息提交  */
    fun perfectUserInfo(){
        // The four ids are read from the view before the button spinner starts, so the request
        // carries whatever the selections hold at the moment of the call.
        val jobId = mView.getJobId()
        val cityId = mView.getCityId()
        val characterId = mView.getCharacterId()
        val businessId = mView.getBusinessId()
        mView.showButtonLoading()
        mBiz.perfectUserInfo(jobId,cityId,characterId,businessId, object : IBaseUserApiResultListener{
            override fun successful(model: Any) {
                mView.hideButtonLoading()
                mView.perfetuserInfoSuccess()
            }

            override fun failed(failedMsg: String) {
                mView.hideButtonLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mView.hideButtonLoading()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideButtonLoading()
                mView.noNetHandling()
            }

            // Only the user listener variant has this branch; it sends the outcome to the view's
            // loginFailure handler instead of showFailedMsg.
            override fun loginFailure() {
                mView.hideButtonLoading()
                mView.loginFailure()
            }

            override fun serverUpgrade() {
                mView.hideButtonLoading()
                mView.serverUpgradeHandling()
            }
        })
    }



}
