/*
 * Callback that receives a web page's HTML source from the JavaScript bridge.
 */
package com.pelvitec.two.zero.yun.page.follow.js

interface IJavaScriptLocalListener {
    /**
     * 获取网页源代码
     */
    fun showSource(html: String)
}
