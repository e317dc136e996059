/*
 * Loads one page of user agreements through ApiBiz and passes the UserAgreement result to the view
 * to update its list.
 */
package com.pelvitec.two.zero.yun.page.set.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.bean.UserAgreement
import com.pelvitec.two.zero.yun.page.set.view.IUserAgreementViewImpl

class IUserAgreementPresenter(iUserAgreementViewImpl: IUserAgreementViewImpl) {

    private val mView = iUserAgreementViewImpl
    private val mBiz = ApiBiz()

    /**
     * 获取用户协议
     * */
    fun getUserAgreements() {

        // The view drives paging: the page number is read at call time, so the view must change it
        // before asking for another page.
        val pageNo = mView.getPageNo()

        mView.showLoading()

        // The first two arguments are fixed constants passed as they are; only pageNo varies
        // between calls.
        mBiz.getUserAgreements(7, 20, pageNo, object : IBaseApiResultListener {
            override fun successful(model: Any) {
                mView.updateList(model as UserAgreement)
                mView.hideLoading()
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mView.errorHandling()
            }

            override fun noNet() {
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoading()
                mView.serverUpgradeHandling()
            }
        })
    }
}
