/*
 * Fetches the cloud product for one id and hands it to an ICardShareView2. getCloudProduct turns
 * the loading indicator on, then calls ApiRoam. Each of the six callback branches turns the
 * indicator off again and routes to the matching view method, so loading is cleared whatever the
 * outcome.
 */
package com.pelvitec.two.zero.yun.page.roam.cardShare.presenter

import com.pelvitec.two.zero.yun.api.ApiRoam
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.cardShare.view.ICardShareView2

class CardSharePresenter2(private val mView: ICardShareView2) {

    /**
     * One ApiRoam instance serves every request this presenter makes.
     */
    private val iRoam = ApiRoam()

    fun getCloudProduct(tid: String) {
        mView.showLoading(true)
        iRoam.getCloudProduct(tid, object : IBaseUserApiResultListener {
            // On success the bean reaches the view before loading is hidden. The untyped model is
            // cast to RoamBean, so a model of another type throws here.
            override fun successful(model: Any) {
                mView.getCloudProductSuccess(model as RoamBean)
                mView.hideLoading(false)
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
                mView.showFailedMsg("删除失败")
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

}
