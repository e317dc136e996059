/*
 * Loads two summaries for the works home screen through ApiBiz: the user's space capacity and the
 * product summary. Each result goes to its own view callback. No loading view is shown. The
 * failed, error and noNet callbacks are empty, so on those outcomes the view is not told anything;
 * only login failure and server upgrade are passed on. The two requests share no state and can be
 * made in either order.
 */
package com.pelvitec.two.zero.yun.page.management.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.bean.ProductSummaryBean
import com.pelvitec.two.zero.yun.bean.SpaceCapacityBean
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.management.view.IProductViewImpl

/**
 * 作品 - 首页 - P
 */
class ProductPresenter(iProductViewImpl: IProductViewImpl) {

    /**
     * V & B
     */
    private val mView: IProductViewImpl = iProductViewImpl
    private val mBiz: ApiBiz = ApiBiz()

    /**
     * 获取用户空间容量
     */
    fun getSpaceCapacity() {
        mBiz.getSpaceCapacity(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                model as SpaceCapacityBean
                mView.getSpaceCapacitySuccess(model)
                // After the view is updated, the capacity data is also saved through UserUtil, so
                // the last successful value stays available outside this presenter.
                UserUtil.saveMySpaceCapacity(model.data)
            }

            // A server failure here leaves both the view and the saved capacity unchanged.
            override fun failed(failedMsg: String) {

            }

            override fun loginFailure() {
                mView.loginFailure()
            }

            override fun error() {

            }

            override fun noNet() {

            }

            override fun serverUpgrade() {
                mView.serverUpgradeHandling()
            }
        })
    }

    /**
     * 获取我的作品概况
     */
    fun getProductSummary() {
        mBiz.getProductSummary(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                model as ProductSummaryBean
                mView.getProductSummarySuccess(model)
            }

            override fun failed(failedMsg: String) {

            }

            override fun loginFailure() {
                mView.loginFailure()
            }

            override fun error() {

            }

            override fun noNet() {

            }

            override fun serverUpgrade() {
                mView.serverUpgradeHandling()
            }
        })
    }

}
