/*
 * Extends the base API result listener with a callback for failed login.
 */
package com.pelvitec.two.zero.yun.page.mine.listener

import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener

interface IMineApiResultLIstener : IBaseApiResultListener {

    fun loginFailure()

}
