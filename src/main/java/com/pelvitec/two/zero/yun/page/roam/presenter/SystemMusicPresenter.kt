/*
 * Loads the system music list, the music tag list and the current user's info for a view. Each
 * public method shows loading and starts one request through ApiRoam or ApiBiz, passing an
 * anonymous IBaseUserApiResultListener. It then maps that listener's six outcomes onto view
 * callbacks. Every outcome calls hideLoading(false) to match the showLoading(false) made before
 * the request. Successful results arrive as Any and are cast to the type the view method expects.
 */
package com.pelvitec.two.zero.yun.page.roam.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.api.ApiRoam
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseViewImpl
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.MediaBean
import com.pelvitec.two.zero.yun.page.roam.bean.SystemMusicTagsBean
import com.pelvitec.two.zero.yun.page.roam.presenter.view.ISystemMusicImpl

import java.util.ArrayList

/**
 * Holds the view for its whole life and keeps no per-request state, so calls are independent of
 * each other.
 */
class SystemMusicPresenter (private val mView: ISystemMusicImpl) {

    /**
     * Shared by getSystemMusic and getSystemMusicTags.
     */
    private val iRoam = ApiRoam()

    /**
     * Used only by getUserInfo.
     */
    private val mBiz = ApiBiz()

    /**
     * tagId and free go to the API unchanged and are not checked here. Each branch hides loading
     * before notifying, so the view's callback runs with the indicator already closed.
     */
    fun getSystemMusic(tagId: Int, free: Int) {
        mView.showLoading(false)
        iRoam.getSystemMusic(tagId, free, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading(false)
                // Because of erasure, only the ArrayList type is checked at runtime. A model that
                // is not a list throws ClassCastException here, after hideLoading has already run.
                mView.getSystemMusicsSuccess(model as ArrayList<MediaBean>)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading(false)
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoading(false)
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoading(false)
                // The error outcome is shown as a failure message with the literal text error,
                // whereas getUserInfo routes it to errorHandling.
                mView.showFailedMsg("error")
            }

            override fun noNet() {
                mView.hideLoading(false)
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoading(false)
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * Uses the same outcome mapping as getSystemMusic but takes no parameters.
     */
    fun getSystemMusicTags() {
        mView.showLoading(false)
        iRoam.getSystemMusicTags(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading(false)
                mView.getSystemMusicsTagsSuccess(model as ArrayList<SystemMusicTagsBean>)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading(false)
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoading(false)
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoading(false)
                mView.showFailedMsg("error")
            }

            override fun noNet() {
                mView.hideLoading(false)
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoading(false)
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * Here the view callback runs first and hideLoading second, so the indicator stays up while
     * the result is handled. A failed cast therefore skips hideLoading.
     */
    fun getUserInfo(){
        mView.showLoading(false)
        mBiz.getUserInfo(object : IBaseUserApiResultListener{
            override fun successful(model: Any) {
                mView.updateUserInfo(model as LoginResult.Data.Member)
                mView.hideLoading(false)
            }

            override fun failed(failedMsg: String) {
                mView.showFailedMsg(failedMsg)
                mView.hideLoading(false)
            }

            override fun loginFailure() {
                mView.loginFailure()
                mView.hideLoading(false)
            }

            override fun error() {
                mView.errorHandling()
                mView.hideLoading(false)
            }

            override fun noNet() {
                mView.noNetHandling()
                mView.hideLoading(false)
            }

            override fun serverUpgrade() {
                mView.serverUpgradeHandling()
                mView.hideLoading(false)
            }
        })
    }

}
