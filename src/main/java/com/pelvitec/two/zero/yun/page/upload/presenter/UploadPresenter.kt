/*
 * Asks ApiBiz for the cloud space capacity and passes the outcome to the view. On success the view
 * gets the SpaceCapacityBean. Login failure and server upgrade are also passed on. Error, failure
 * and no-network are ignored, so in those cases the view gets no call.
 */
package com.pelvitec.two.zero.yun.page.upload.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.bean.SpaceCapacityBean
import com.pelvitec.two.zero.yun.page.upload.view.IUploadViewImpl

/**
 * 简介: 待上传页面数据交互类
 */
class UploadPresenter(iUploadViewImpl: IUploadViewImpl) {

    private val mBiz = ApiBiz()
    private val mView = iUploadViewImpl

    /**
     * 简介: 获取云空间容量信息
     */
    fun getSpaceCapacity() {

        mBiz.getSpaceCapacity(object: IBaseUserApiResultListener {
            override fun error() {
            }

            override fun failed(failedMsg: String) {
            }

            override fun successful(model: Any) {
                // The untyped result is cast to SpaceCapacityBean. Any other model type throws a
                // ClassCastException.
                model as SpaceCapacityBean
                mView.getSpaceCapacitySuccess(model)
            }

            override fun loginFailure() {
                mView.loginFailure()
            }

            override fun noNet() {
            }

            override fun serverUpgrade() {
                mView.serverUpgradeHandling()
            }
        })

    }

}
