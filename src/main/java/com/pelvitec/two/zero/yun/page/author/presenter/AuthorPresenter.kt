/*
 * Drives the author page: each public method reads what it needs from the view, shows loading,
 * asks ApiBiz or ApiRoam for data and sends the callback result back into the view. Results arrive
 * as Any and are cast to Author or RoamBean. Every failure branch hides loading first and then
 * calls the matching view handler. The presenter holds the view and both API objects for its whole
 * life and keeps no other state.
 */
package com.pelvitec.two.zero.yun.page.author.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.api.ApiRoam
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.bean.Author
import com.pelvitec.two.zero.yun.page.author.view.IAuthorViewImpl
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean

class AuthorPresenter(authorView: IAuthorViewImpl) {

    private val mAuthorView: IAuthorViewImpl = authorView
    /**
     * One ApiBiz per presenter, shared by both author-info methods.
     */
    private val mAuthorBiz: ApiBiz = ApiBiz()
    /**
     * Used only by getRoamInfo to fetch cover data.
     */
    private val iRoam: ApiRoam = ApiRoam()

    /**
     * 获取作者信息
     */
    fun getAuthorInfo() {
        // The id is read from the view at call time, so the view must already know which author it
        // shows.
        val authorId = mAuthorView.getAuthorUId()
        mAuthorView.showLoading()
        // This listener type carries loginFailure, so an expired login reaches the view's
        // loginFailure apart from ordinary failures.
        mAuthorBiz.getAuthorInfo(authorId, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                // The unchecked cast throws ClassCastException if the API hands back anything
                // other than an Author.
                val author = model as Author
                mAuthorView.updateAuthorInfo(author)
            }

            override fun failed(failedMsg: String) {
                mAuthorView.hideLoading()

                mAuthorView.showFailedMsg(failedMsg)
            }


            override fun loginFailure() {
                mAuthorView.hideLoading()
                mAuthorView.loginFailure()
            }


            override fun error() {

                mAuthorView.hideLoading()

                mAuthorView.errorHandling()
            }


            override fun noNet() {
                mAuthorView.hideLoading()
                mAuthorView.noNetHandling()

            }

            override fun serverUpgrade() {
                mAuthorView.hideLoading()
                mAuthorView.serverUpgradeHandling()
            }
        })
    }


    /**
     * 获取作者信息
     */
    fun getAuthorInfoNotMain() {
        val authorId = mAuthorView.getAuthorUId()
        mAuthorView.showLoading()
        // Same request as getAuthorInfo, but this listener type has no loginFailure callback, so
        // this path never calls the view's loginFailure.
        mAuthorBiz.getAuthorInfo(authorId, object : IBaseApiResultListener {
            override fun successful(model: Any) {
                val author = model as Author
                mAuthorView.updateAuthorInfo(author)
            }

            override fun failed(failedMsg: String) {
                mAuthorView.hideLoading()

                mAuthorView.showFailedMsg(failedMsg)
            }


            override fun error() {

                mAuthorView.hideLoading()

                mAuthorView.errorHandling()
            }


            override fun noNet() {
                mAuthorView.hideLoading()
                mAuthorView.noNetHandling()

            }

            override fun serverUpgrade() {
                mAuthorView.hideLoading()
                mAuthorView.serverUpgradeHandling()
            }
        })
    }


    /**
     * 获取漫游信息
     */
    fun getRoamInfo(coverData:String){
        // coverData is passed unchanged to ApiRoam; loading is shown here and hidden in every
        // callback, success included.
        mAuthorView.showLoading()
        iRoam.getHomePageCoverDataInfo(coverData, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {

                // The view gets the RoamBean before loading is hidden; a result of another type
                // makes the cast throw.
                mAuthorView.getRoamDataSuccess(model as RoamBean)

                mAuthorView.hideLoading()

            }

            override fun failed(failedMsg: String) {
                mAuthorView.hideLoading()

                mAuthorView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mAuthorView.hideLoading()
                mAuthorView.loginFailure()
            }

            override fun error() {
                mAuthorView.hideLoading()
                mAuthorView.showFailedMsg("删除失败")
            }

            override fun noNet() {
                mAuthorView.hideLoading()
                mAuthorView.noNetHandling()

            }

            override fun serverUpgrade() {
                mAuthorView.hideLoading()
                mAuthorView.serverUpgradeHandling()
            }
        })
    }
}
