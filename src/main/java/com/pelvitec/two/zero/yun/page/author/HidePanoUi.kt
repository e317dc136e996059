package com.pelvitec.two.zero.yun.page.author

import android.content.Context
import com.pelvitec.two.zero.yun.R
import com.jalvinor.pack.playerlib.base.BasicX5WebView

/**
 * Calls toggleUI(false) on interfaceObject in the page of the 720 cover view.
 */
internal class HidePanoUi(private val fragment: AuthorFragment) : (Context) -> Unit {
    override fun invoke(ctx: Context) {
        // Runs on the UI thread, as WebView calls require. Does nothing once the
        // fragment's view is gone.
        fragment.view?.findViewById<BasicX5WebView>(R.id.product_cover_view_720)?.evaluateJavascript("javascript:interfaceObject.toggleUI(false)", null)
    }
}
