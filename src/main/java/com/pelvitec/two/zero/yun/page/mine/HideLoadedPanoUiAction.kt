/*
 * Calls toggleUI(false) on the page's interfaceObject inside the fragment's product_cover_view_720
 * web view, ignoring the result.
 */
package com.pelvitec.two.zero.yun.page.mine

import android.content.Context

import com.pelvitec.two.zero.yun.R
import com.jalvinor.pack.playerlib.base.BasicX5WebView

class HideLoadedPanoUiAction(private val fragment: MineFragment) : (Context) -> Unit {
  override fun invoke(context: Context) {
    // Does nothing when the view or web view is missing.
    fragment.view?.findViewById<BasicX5WebView>(R.id.product_cover_view_720)?.evaluateJavascript(
        "javascript:interfaceObject.toggleUI(false)", null
    )
  }
}
