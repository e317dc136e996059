/*
 * Callbacks an address view receives when its address list loads or an address is deleted, changed
 * or added; each one does nothing by default.
 */
package com.pelvitec.two.zero.yun.page.mine.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.page.mine.bean.AddressBean

interface IAddressView:IBaseUserViewImpl {
    fun getAddressListSuccess(datas: ArrayList<AddressBean>){}
    fun deleteAddressSuccess(){}

    fun changeAddressSuccess(){}
    fun addAddressSuccess(){}

}
