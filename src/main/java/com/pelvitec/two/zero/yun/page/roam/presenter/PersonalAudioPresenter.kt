/*
 * Presenter that loads a user's audio albums, pages of audio items and audio search results
 * through ApiRoam, and passes each outcome to the IPersonalAudioImpl view. Each method checks
 * connectivity first and returns without a request when offline. Otherwise it shows loading and
 * starts an asynchronous call. The call's listener maps success, failure message, login failure,
 * error, no network and server upgrade onto the matching view callbacks. Every non-success
 * callback hides loading before it reports. The presenter keeps no request state such as a current
 * page.
 */
package com.pelvitec.two.zero.yun.page.roam.presenter

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.api.ApiRoam
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.bean.MediaBean
import com.pelvitec.two.zero.yun.page.roam.presenter.view.IPersonalAudioImpl

/**
 * 用户录音
 */
class PersonalAudioPresenter(private val mView: IPersonalAudioImpl) {
    /**
     * One ApiRoam client per presenter. All three requests go through it, and results come back
     * only through the listener, never as a return value.
     */
    private val iRoam: ApiRoam = ApiRoam()

    // 获取录音相册
    fun getAudioAlbums(albumId: Int) {
        // When offline, the view is told at once and no request is made. Loading has not been
        // shown on this path, so nothing needs hiding.
        if (!QMUIDisplayHelper.hasInternet(App.mInstance)) {
            mView.noNetHandling()
            return
        }

        mView.showLoading()
        // The listener's successful model is cast straight to AlbumsBean, so any other payload
        // type throws ClassCastException inside the callback.
        iRoam.getMediaAlbums("audios", albumId, 0, object: IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.getAlbumsSuccess(model as AlbumsBean)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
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

    // 分页相册载入录音
    fun getAudios(albumId: Int, page: Int) {
        // Unlike the other two methods, this offline path also hides loading, so a spinner that is
        // already showing is cleared before noNetHandling.
        if (!QMUIDisplayHelper.hasInternet(App.mInstance)) {
            mView.hideLoading()
            mView.noNetHandling()
            return
        }

        mView.showLoading()
        // page is passed through unchanged. The presenter keeps no page counter, so the caller
        // owns paging and decides which page comes next.
        iRoam.getMedias("audios", albumId, 0, page,object: IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                // The cast to ArrayList<MediaBean> checks only the list type; the element type is
                // erased, so a wrong element type surfaces later, where an item is read as
                // AudiosBean.
                mView.getAudiosSuccess(model as ArrayList<MediaBean>)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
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

    /**
     * 搜索录音
     * @param: content 搜索内容
     */
    fun searchAudios(content: String, page: Int) {
        if (!QMUIDisplayHelper.hasInternet(App.mInstance)) {
            mView.noNetHandling()
            return
        }

        mView.showLoading()
        // Search results arrive on their own view callback, searchAudiosSuccess, so the view can
        // tell them apart from paged album results even though both carry ArrayList<MediaBean>.
        iRoam.searchMedias(1, content, page, object: IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.searchAudiosSuccess(model as ArrayList<MediaBean>)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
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
}
