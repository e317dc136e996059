/*
 * Callbacks an order screen receives for a loaded order list or for one order's detail; both do
 * nothing unless overridden.
 */
package com.pelvitec.two.zero.yun.page.mine.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.page.mine.bean.OrderBean

interface iOrderManagerView:IBaseUserViewImpl {

    fun getOrderListSuccess(arrayList: ArrayList<OrderBean>){

    }

    fun getOrderDetailSuccess(orderBean: OrderBean){

    }
}
