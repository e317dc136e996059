/*
 * Loads image media through ApiRoam for a view implementing IImageMediaImpl: the list of albums,
 * the images inside an album page by page, and a paged search. Each method returns early through
 * noNetHandling when offline. Otherwise it calls showLoading, sends the request and routes each
 * listener outcome to the matching view method. The presenter keeps no paging or search state, so
 * every call depends only on its arguments.
 */
package com.pelvitec.two.zero.yun.page.roam.presenter

import com.pelvitec.two.zero.yun.bean.MediaBean
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.api.ApiRoam
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.roam.presenter.view.IImageMediaImpl

class ImageMediaPresenter(
    private val mView: IImageMediaImpl
) {

    private val iRoam = ApiRoam()
    /**
     * 获取图集列表
     */
    fun getImageAlbums(albumId: Int) {
        if (!QMUIDisplayHelper.hasInternet(App.mInstance)) {
            mView.noNetHandling()
            return
        }
        mView.showLoading()
        // albumId is forwarded as given, together with the "images" kind and a fixed 0. On success
        // the result is cast to AlbumsBean, which throws ClassCastException for any other type.
        iRoam.getMediaAlbums("images", albumId, 0, object : IBaseUserApiResultListener {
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

    /**
     * 获取图集内的图片列表
     */
    fun getImagesMedia(albumId: Int, page: Int) {
        if (!QMUIDisplayHelper.hasInternet(App.mInstance)) {
            // hideLoading runs even though this call has not shown anything yet, so an indicator
            // still on screen from an earlier request is cleared before noNetHandling.
            mView.hideLoading()
            mView.noNetHandling()
            return
        }
        mView.showLoading()
        // page is forwarded unchanged, so the caller tracks which page to fetch next; each call
        // delivers one page through getMediaSuccess.
        iRoam.getMedias("images", albumId, 0, page, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                // The cast to ArrayList<MediaBean> does not check the elements, so a list with
                // another element type fails only later, when an element is read as a MediaBean.
                mView.getMediaSuccess(model as ArrayList<MediaBean>)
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
     * 搜索图片媒体
     */
    fun searchImageMedia(content: String, page: Int) {
        // Unlike getImagesMedia, the offline path here does not call hideLoading.
        if (!QMUIDisplayHelper.hasInternet(App.mInstance)) {
            mView.noNetHandling()
            return
        }
        mView.showLoading()
        // The search passes a fixed 2 along with content and page; content is sent exactly as
        // given, even when it is empty.
        iRoam.searchMedias(2, content, page, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.searchMediaSuccess(model as ArrayList<MediaBean>)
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
