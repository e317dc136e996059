/*
 * Fetches cloud product data for a tid through ApiRoam and passes each callback outcome to the
 * view. The PreviewType sets how visible the request is. Only MESSAGE_LIKE shows a loading
 * indicator and reports failures, errors and no-network to the user; other types end quietly.
 * Login failure and server upgrade reach the view for every type.
 */
package com.pelvitec.two.zero.yun.page.roam.presenter

import com.pelvitec.two.zero.yun.api.ApiRoam
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.enum_.PreviewType
import com.pelvitec.two.zero.yun.page.roam.presenter.view.IRoamPreviewImpl

class RoamPreviewPresenter(private val mView: IRoamPreviewImpl) {
    private val iRoam = ApiRoam()
    /**
     * hideLoading runs on every outcome, even when showLoading was skipped for other types, so the
     * view's hideLoading has to handle being called without a matching show.
     */
    fun getCloudProduct(tid: String, mType: PreviewType) {
        if (mType == PreviewType.MESSAGE_LIKE) {
            mView.showLoading()
        }
        iRoam.getCloudProduct(tid, object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                // The success payload is cast to RoamBean, and any other model type throws
                // ClassCastException here.
                mView.getProductDataSuccess(model as RoamBean)
            }

            override fun failed(failedMsg: String) {
                if (mType == PreviewType.MESSAGE_LIKE) {
                    mView.showFailedMsg(failedMsg)
                }
                mView.hideLoading()
            }

            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }

            override fun error() {
                if (mType == PreviewType.MESSAGE_LIKE) {
                    mView.errorHandling()
                }
                mView.hideLoading()
            }

            override fun noNet() {
                if (mType == PreviewType.MESSAGE_LIKE) {
                    mView.noNetHandling()
                }
                mView.hideLoading()
            }

            override fun serverUpgrade() {
                mView.hideLoading()
                mView.serverUpgradeHandling()
            }
        })
    }


}
