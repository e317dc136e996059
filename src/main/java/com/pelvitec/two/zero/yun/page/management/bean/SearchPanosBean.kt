/*
 * Wraps a search result whose data is a list of the same ProductsBean.Data entries, alongside
 * success and message.
 */
package com.pelvitec.two.zero.yun.page.management.bean

import java.util.ArrayList

class SearchPanosBean {
    var success: Int = 0
    val message = ""
    val data = ArrayList<ProductsBean.Data>()
}
