/*
 * Declares one callback that gives the view the loaded cloud products as a java.util.ArrayList.
 */
package com.pelvitec.two.zero.yun.page.management.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.page.management.bean.CloudProductBean

import java.util.ArrayList

interface IPackageMainView : IBaseUserViewImpl {
    fun getCloudProductsSuccess(data: ArrayList<CloudProductBean>)
}
