package com.pelvitec.two.zero.yun.page.management.presenter

import com.pelvitec.two.zero.yun.page.management.bean.CloudProductBean
import com.pelvitec.two.zero.yun.api.ApiRoam
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.page.management.view.IPackageMainView

import java.util.ArrayList

/**
 * Presenter for the cloud product list; all network results are forwarded to IPackageMainView.
 */
class PackageMainPerterer(iPackageMainView: IPackageMainView) {

    /**
     * V & B
     */
    private val mView: IPackageMainView = iPackageMainView
    private val iRoam: ApiRoam = ApiRoam()

    /**
     * 获取云端作品
     */
    fun getCloudProduts(albumId: Int, sort: Int, filter: Int, page: Int) {
        // Each callback hides this indicator before forwarding its result.
        mView.showLoading()
        iRoam.getCloudProducts(albumId, sort, filter, page, object : IBaseUserApiResultListener {
            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }

            override fun successful(model: Any) {
                mView.hideLoading()
                // Only the list type is checked; element types are not, so a wrong element type
                // fails later where items are read.
                // The list is passed on as the view's element type.
                mView.getCloudProductsSuccess(model as ArrayList<CloudProductBean>)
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
