/*
 * View contract for a report screen: it supplies the item id and type, and receives reasons,
 * loading state and the submit result.
 */
package com.pelvitec.two.zero.yun.page.follow.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseViewImpl
import com.pelvitec.two.zero.yun.page.follow.bean.ReportReasonData

interface IProductReportViewImpl : IBaseViewImpl {

    fun getDataId(): Int
    fun getType(): Int

    fun getReportReasonSuccess(reportReasonData: ReportReasonData)

    fun showSubmitLoading()
    fun hideSubmitLoading()

    fun getReportSuccess()

}
