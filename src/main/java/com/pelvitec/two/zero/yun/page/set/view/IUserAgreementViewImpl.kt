/*
 * Declares a view that reports a page number and receives a UserAgreement to show.
 */
package com.pelvitec.two.zero.yun.page.set.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseViewImpl
import com.pelvitec.two.zero.yun.bean.UserAgreement

interface IUserAgreementViewImpl : IBaseViewImpl {

    fun updateList(userAgreement: UserAgreement)

    fun getPageNo(): Int
}
