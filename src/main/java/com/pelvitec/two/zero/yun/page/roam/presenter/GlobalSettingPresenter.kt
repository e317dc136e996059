/*
 * Bridges a view implementing IGlobalSettingImpl to ApiRoam for saving a product. saveCloudProduct
 * checks connectivity, shows the loading view and sends the request. For each of the six listener
 * outcomes it hides the loading view before passing the result, or the kind of failure, to the
 * matching view method.
 */
package com.pelvitec.two.zero.yun.page.roam.presenter

import com.loopj.android.http.RequestParams
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.api.ApiRoam
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.presenter.view.IGlobalSettingImpl

class GlobalSettingPresenter(
    private val mView: IGlobalSettingImpl
) {

    private val iRoam = ApiRoam()

    /**
     * 保存项目
     */
    fun saveCloudProduct(tid: String, params: RequestParams) {
        // When offline it returns before showLoadingView, so there is no loading view to hide and
        // no request is sent.
        if (!QMUIDisplayHelper.hasInternet(App.mInstance)) {
            mView.noNetHandling()
            return
        }
        mView.showLoadingView()
        iRoam.saveRoamProductData(tid, params, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoadingView()
                // The result must be a RoamBean; any other type throws ClassCastException here,
                // after the loading view has already been hidden.
                mView.saveProductSuccess(model as RoamBean)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoadingView()
                mView.showFailedMsg(failedMsg)
            }

            override fun loginFailure() {
                mView.hideLoadingView()
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoadingView()
                mView.errorHandling()
            }

            override fun noNet() {
                mView.hideLoadingView()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoadingView()
                mView.serverUpgradeHandling()
            }
        })
    }

}
