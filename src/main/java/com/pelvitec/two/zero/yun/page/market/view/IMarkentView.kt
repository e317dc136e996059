/*
 * Declares the result callbacks of the market screens. It adds them to the base view contract and
 * gives every callback an empty default body, so an implementer overrides only the callbacks it
 * needs and ignores the rest.
 */
package com.pelvitec.two.zero.yun.page.market.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseViewImpl
import com.pelvitec.two.zero.yun.page.market.bean.MarketDetailBean
import com.pelvitec.two.zero.yun.page.market.bean.MarketServerBean
import com.pelvitec.two.zero.yun.page.mine.bean.AddressBean
import com.pelvitec.two.zero.yun.page.vip.bean.AppBuyBean
import com.pelvitec.two.zero.yun.page.vip.bean.PackageDetailsBean

interface IMarkentView : IBaseViewImpl {
    fun loginFailure() {

    }

    fun getMarketData(data: MarketServerBean) {

    }

    fun getOrderSuccess(status: Int?) {

    }

    fun getMarketDetailData(data: MarketDetailBean) {

    }

    fun getPackageSuccess(packageDetailsBean: PackageDetailsBean) {

    }

    /**
     * This overload adds an index. An implementer must override the overload that is actually
     * called, because the other one stays a no-op.
     */
    fun getPackageSuccess(packageDetailsBean: PackageDetailsBean, index: Int) {

    }

    fun appBuySuccess(appBuyBean: AppBuyBean) {

    }

    fun buyPackageSuccess(orderNo: String) {

    }

    fun appAlipayBuySuccess(orderStr: String) {

    }

    /**
     * Receives a mutable ArrayList rather than a read-only List.
     */
    fun getAddressListSuccess(datas: ArrayList<AddressBean>) {

    }


}
