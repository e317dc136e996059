package com.pelvitec.two.zero.yun.basiclib.base

/**
 * What a presenter asks of its page while it loads data that needs no login.
 */
interface IBaseViewImpl {
    /**
     * These defaults apply in Kotlin only; Java callers must pass the flag.
     */
    fun showLoading(loading: Boolean = true)
    fun hideLoading(loading: Boolean = false)
    fun showFailedMsg(failedMsg: String)
    fun noNetHandling()
    fun errorHandling()
    fun serverUpgradeHandling()
}
