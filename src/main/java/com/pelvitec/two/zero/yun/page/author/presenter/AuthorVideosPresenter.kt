/*
 * Fetches one page of an author's videos: getAuthorVideos reads the author uid and page number
 * from the view, calls ApiBiz and hands the AuthorVideo result to updateProductItem. Loading is
 * shown before the request and hidden in every callback before the view is updated or told of a
 * failure.
 */
package com.pelvitec.two.zero.yun.page.author.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.bean.AuthorVideo
import com.pelvitec.two.zero.yun.page.author.view.IAuthorVideosViewImpl

class AuthorVideosPresenter(iAuthorVideosViewImpl: IAuthorVideosViewImpl) {

    private val mView:IAuthorVideosViewImpl = iAuthorVideosViewImpl

    private val mBiz:ApiBiz = ApiBiz()


    /**
     * 获取作者的全部视频
     */
    fun getAuthorVideos(){
        mView.showLoading()
        // Both values are read when the call is made, so the view decides which page is requested
        // next.
        val authorUid = mView.getAuthorUid()
        val pageNo = mView.getPageNo()
        mBiz.getAuthorVideos(authorUid, pageNo, object : IBaseApiResultListener{
            override fun successful(model: Any) {
                // The unchecked cast throws ClassCastException if the result is not an
                // AuthorVideo.
                val video = model as AuthorVideo
                mView.hideLoading()
                mView.updateProductItem(video)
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
}
