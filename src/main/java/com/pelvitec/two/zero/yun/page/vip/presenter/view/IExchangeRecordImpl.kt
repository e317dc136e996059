/*
 * Callback through which a presenter hands a loaded ExchangeRecordsBean to the exchange-record
 * view.
 */
package com.pelvitec.two.zero.yun.page.vip.presenter.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.page.vip.bean.ExchangeRecordsBean

interface IExchangeRecordImpl : IBaseUserViewImpl {
    /**
     * 获取兑换记录数据 成功
     */
    fun getRecordsSuccess(recordsBean: ExchangeRecordsBean)
}
