package com.pelvitec.two.zero.yun.basiclib.base

/**
 * Result of an API call that needs no login.
 */
interface IBaseApiResultListener {
    /** success == 1: the parsed model */
    fun successful(model: Any)

    /** the server answered with another success value: its message */
    fun failed(failedMsg: String)

    /** no network connection */
    fun noNet()

    /** the request failed */
    fun error()

    /** HTTP 204: the server is being upgraded */
    fun serverUpgrade()
}
