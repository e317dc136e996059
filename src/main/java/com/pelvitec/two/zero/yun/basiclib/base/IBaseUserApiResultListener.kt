package com.pelvitec.two.zero.yun.basiclib.base

/**
 * Result of an API call made with the user's token.
 */
interface IBaseUserApiResultListener : IBaseApiResultListener {
    /** HTTP 401: the token is missing or expired */
    fun loginFailure()
}
