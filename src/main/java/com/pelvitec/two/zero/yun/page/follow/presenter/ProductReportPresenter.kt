/*
 * Drives the report screen by loading the list of report reasons and submitting a report, then
 * routing each outcome of the ApiBiz call back to the view. Every one of the five result callbacks
 * ends the loading state it started: showLoading/hideLoading while reasons load, and the submit
 * loader while a report is sent. Failures take different routes in the two calls. While reasons
 * load, they go to the view's own handlers. On submit, most become a message through
 * showFailedMsg.
 */
package com.pelvitec.two.zero.yun.page.follow.presenter

import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.R as basicR
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.page.follow.bean.ReportReasonData
import com.pelvitec.two.zero.yun.page.follow.view.IProductReportViewImpl

class ProductReportPresenter(val mView: IProductReportViewImpl) {

    /**
     * The same ApiBiz instance serves both requests.
     */
    private val mBiz = ApiBiz()

    fun getReportReason() {
        mView.showLoading(true)
        mBiz.getProductReportReason(object : IBaseApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading(false)
                // The cast assumes the reason request yields ReportReasonData; any other model
                // type would throw ClassCastException here.
                mView.getReportReasonSuccess(model as ReportReasonData)
            }

            override fun error() {
                mView.hideLoading(false)
                mView.errorHandling()
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading(false)
                mView.showFailedMsg(failedMsg)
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

    fun commitReport(reasonId: Int, content: String, mobile: String) {
        mView.showSubmitLoading()
        // The type and data id are read from the view at submit time rather than stored in the
        // presenter, so they reflect whatever the view holds when the user commits.
        val dataId = mView.getDataId()
        val type = mView.getType()
        mBiz.getProductReport(
            type = type,
            dataId = dataId,
            reasonId = reasonId,
            content = content,
            mobile = mobile,
            resultListener = object : IBaseApiResultListener {
                // In this call the result is delivered before the submit loader is hidden, unlike
                // getReportReason, which hides loading first.
                override fun successful(model: Any) {
                    mView.getReportSuccess()
                    mView.hideSubmitLoading()
                }

                override fun error() {
                    // Error and no-network outcomes are turned into localized messages from string
                    // resources, while failed passes on the server's own text.
                    mView.showFailedMsg(App.mInstance.getString(R.string.product_report_commit_error))
                    mView.hideSubmitLoading()
                }

                override fun failed(failedMsg: String) {
                    mView.showFailedMsg(failedMsg)
                    mView.hideSubmitLoading()
                }

                override fun noNet() {
                    mView.showFailedMsg(App.mInstance.getString(basicR.string.empty_view_net_work_error_text))
                    mView.hideSubmitLoading()
                }

                override fun serverUpgrade() {
                    mView.serverUpgradeHandling()
                    mView.hideSubmitLoading()
                }

            })
    }

}
