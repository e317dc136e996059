/*
 * Sends a link to the screen that opens it. checkLink tests the URL against product, article and
 * mini-program patterns in a fixed order, and the first match wins. A match opens the native
 * product player, an X5 web page or a WeChat mini program, and anything else falls back to a plain
 * WebFragment. Every fragment is started on the caller's fragment in SINGLETASK mode.
 */
package com.pelvitec.two.zero.yun.page.find.util

import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.follow.ProductPLayerFragment
import com.pelvitec.two.zero.yun.page.web.WebFragment
import com.pelvitec.two.zero.yun.page.web.X5WebFragment
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import me.yokeyword.fragmentation.ISupportFragment
import java.util.regex.Pattern

object LinkUtil {

    /**
     * 链接分发
     */
    fun checkLink(url: String, parentFragment: BaseFragment) {
        if (url.contains(Constants.URL_PRODUCT)) {
            val m = Pattern.compile("${Constants.URL_PRODUCT}(.*)").matcher(url)
            if (m.find()) {
                // The id is the text after the product prefix up to the first "?", so
                // "<prefix>abc123?from=app" gives "abc123".
                val id = m.group(1)!!.split("?")[0]
                // Ids of at most 11 characters open the native player; longer ones open a web page
                // rebuilt from the prefix and the id, without the original query.
                if (id.length <= 11) {
                    parentFragment.start(ProductPLayerFragment.newInstance(id), ISupportFragment.SINGLETASK)
                } else {
                    val pUrl = Constants.URL_PRODUCT + id
                    parentFragment.start(X5WebFragment(pUrl), ISupportFragment.SINGLETASK)
                }
            }
        } else if (url.contains(Constants.URL_ARTICLE)) {
            var aUrl = url + "&isApp=1"
            parentFragment.start(X5WebFragment(aUrl), ISupportFragment.SINGLETASK)
        } else if (url.contains("article?id=")) {
            var aUrl = url + "&isApp=1"
            parentFragment.start(X5WebFragment(aUrl), ISupportFragment.SINGLETASK)
        } else if (url.startsWith("gh_")) {
            val mWXapi = WXAPIFactory.createWXAPI(
                    App.mInstance.applicationContext,
                    "YOUR_WECHAT_APP_ID"
            )
            val req = WXLaunchMiniProgram.Req()
            req.userName = url
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            mWXapi.sendReq(req)
        } else {
            parentFragment.start(WebFragment(url), ISupportFragment.SINGLETASK)
        }
    }
}
