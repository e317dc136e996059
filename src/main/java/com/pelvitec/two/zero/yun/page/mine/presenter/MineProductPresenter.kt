/*
 * Presenter for the author's works screen: it forwards a paged listing, a config edit, pinning and
 * deletion to ApiBiz and maps each listener outcome onto a matching view method. Every method
 * shows the loading indicator before its request, and every callback hides it. editUserConfig
 * hides it after notifying the view, while the other three hide it first. Only the listing and the
 * config calls hand a model to the view; pin and delete report success with no data.
 */
package com.pelvitec.two.zero.yun.page.mine.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.bean.AuthorRoam
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.page.mine.view.IMineProductImpl

class MineProductPresenter(private val mView:IMineProductImpl) {

    /**
     * A single ApiBiz shared by the four requests.
     */
    private val mBiz = ApiBiz()

    /**
     * authorId, sort and page go to ApiBiz unchanged; nothing here tracks the current page, so the
     * caller passes the page number each time.
     */
    fun getAuthorAllRoams(authorId:String,sort:Int,page:Int){
        mView.showLoading()
        mBiz.getAuthorAllRoams(authorId,sort,page,object : IBaseApiResultListener{
            override fun successful(model: Any) {
                mView.hideLoading()
                // Cast to the listing result; a model of another type throws ClassCastException
                // after the indicator is hidden.
                mView.getAuthorRomasSuccess(model as AuthorRoam)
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

    /**
     * Uses the user listener, so a login failure also reaches the view and closes the indicator.
     */
    fun editUserConfig(config:String){
        mView.showLoading()
        mBiz.editUserConfig(config,object : IBaseUserApiResultListener{
            override fun successful(model: Any) {
                // The view is updated before the indicator is hidden, the reverse of the other
                // methods, so the view's handler runs while loading is still shown.
                mView.editUserConfig(model as LoginResult.Data.Member)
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
     * id and top are passed as given; the reply model is ignored, and only the fact of success
     * reaches the view.
     */
    fun setHomePageTop(id:String,top:Int){
        mView.showLoading()
        mBiz.setHomePageTop(id,top,object : IBaseApiResultListener{
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.setHomepageTopSuccess()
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

    /**
     * ids is a single string passed as is; success carries no data to the view.
     */
    fun deletedHomePage(ids:String){
        mView.showLoading()
        mBiz.deletedHomePage(ids,object : IBaseApiResultListener{
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.deleteHomepageSuccess()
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
