package com.pelvitec.two.zero.yun.basiclib.base

/**
 * A page whose data needs the user's login.
 */
interface IBaseUserViewImpl : IBaseViewImpl {
    /**
     * Called when a call made with the user's token reports that the login failed.
     */
    fun loginFailure()
}
