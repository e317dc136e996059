/*
 * Runs the exchange-code screen's VIP requests and sends the outcomes to the view. Redeeming a
 * code checks the connection, shows loading, and on every outcome hides loading before calling the
 * matching view handler. Fetching user info quietly stops when offline. It reports only success,
 * login failure and server upgrade. The three rights refreshes ignore every outcome except
 * success. On success they save the first returned entry through ToolRightUtil and, in that save's
 * callback, post ExchangeCodeSuccessBusEvent on AppBus.
 */
package com.pelvitec.two.zero.yun.page.vip.presenter

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.api.ApiVip
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.page.mine.otto.ExchangeCodeSuccessBusEvent
import com.pelvitec.two.zero.yun.util.ToolRightUtil
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean
import com.pelvitec.two.zero.yun.page.vip.presenter.view.IExchangeCodeImpl

class ExchangeCodePresenter(private val mView: IExchangeCodeImpl) {
    /**
     * iVip serves exchange and rights requests, and mBiz serves the user-info request.
     */
    private val iVip = ApiVip()
    private val mBiz = ApiBiz()
    /**
     *兑换码兑换
     * @param code
     */
    fun exchangeCodeExchange(code: String){

        // The connection check comes before showLoading, so the offline path leaves no loading
        // indicator to hide.
        if (!QMUIDisplayHelper.hasInternet(App.mInstance)){
            mView.noNetHandling()
            return
        }
        mView.showLoading()
        // Each callback calls hideLoading first, so the indicator is dismissed whichever outcome
        // arrives.
        iVip.exchangeCodeExchange(code, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                //提示成功
                mView.exchangeCodeSuccess()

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

            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }
        })
    }

    /**
     * 请求用户信息数据
     */
    fun getUserInfo(){
        // When offline, the method returns without telling the view.
        if (!QMUIDisplayHelper.hasInternet(App.mInstance)){
            return
        }

        mBiz.getUserInfo(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                // The cast throws ClassCastException if the result is not a
                // LoginResult.Data.Member.
                mView.updateUserInfo(model as LoginResult.Data.Member)

            }

            override fun failed(failedMsg: String) {

            }

            override fun error() {

            }

            override fun noNet() {

            }

            override fun loginFailure() {
                mView.loginFailure()
            }

            override fun serverUpgrade() {
                mView.serverUpgradeHandling()
            }
        })
    }


    /**
     * This has no connection check. Failures, errors and offline results are dropped without
     * notice.
     */
    fun getToolRightsVip(){
        iVip.getToolRights(object : IBaseUserApiResultListener{
            override fun successful(model: Any) {
                val t = model as ToolRightsBean
                // first() throws NoSuchElementException if data is empty, and the cast throws if
                // that entry is not an ExprideBean. The bus event is posted only after the save
                // calls back.
                ToolRightUtil.save720RoamVip(t.data.first() as ToolRightsBean.ExprideBean){
                    //更新最新数据
                    AppBus.post(ExchangeCodeSuccessBusEvent())
                }
            }

            override fun failed(failedMsg: String) {
            }

            override fun error() {
            }

            override fun noNet() {
            }

            override fun loginFailure() {
            }

            override fun serverUpgrade() {
            }

        })
    }

    /**
     * Same flow as getToolRightsVip, but it uses get3DRights and saves through save3dModelVip.
     */
    fun get3dRightsVip(){
        iVip.get3DRights(object : IBaseUserApiResultListener{
            override fun successful(model: Any) {
                val t = model as ToolRightsBean
                ToolRightUtil.save3dModelVip(t.data.first() as ToolRightsBean.ExprideBean){
                    //更新最新数据
                    AppBus.post(ExchangeCodeSuccessBusEvent())
                }
            }

            override fun failed(failedMsg: String) {
            }

            override fun error() {
            }

            override fun noNet() {
            }

            override fun loginFailure() {
            }

            override fun serverUpgrade() {
            }

        })
    }

    /**
     * Same flow as getToolRightsVip, but it uses getDy3dRights and saves through saveDy3dVip.
     */
    fun getDy3dRightsVip(){
        iVip.getDy3dRights(object : IBaseUserApiResultListener{
            override fun successful(model: Any) {
                val t = model as ToolRightsBean
                ToolRightUtil.saveDy3dVip(t.data.first() as ToolRightsBean.ExprideBean){
                    //更新最新数据
                    AppBus.post(ExchangeCodeSuccessBusEvent())
                }
            }

            override fun failed(failedMsg: String) {
            }

            override fun error() {
            }

            override fun noNet() {
            }

            override fun loginFailure() {
            }

            override fun serverUpgrade() {
            }

        })
    }

}
