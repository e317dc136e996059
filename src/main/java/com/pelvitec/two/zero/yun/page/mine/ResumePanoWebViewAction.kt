/*
 * Resumes the fragment's panorama web view when it can be seen, then calls sleepToPanoLoadSuccess
 * repeatedly. The fragment must be both visible and support-visible, and the web view itself must
 * be VISIBLE. Only then do onResume and resumeTimers run, followed by eleven calls with delays
 * from 0 to 10000 ms in 1000 ms steps.
 */
package com.pelvitec.two.zero.yun.page.mine

import android.content.Context
import android.view.View

import com.pelvitec.two.zero.yun.R
import com.jalvinor.pack.playerlib.base.BasicX5WebView

class ResumePanoWebViewAction(private val fragment: MineFragment) : (Context) -> Unit {
  override fun invoke(context: Context) {
    if (fragment.isVisible && fragment.isSupportVisible) {
      // A hidden or missing web view skips resuming entirely.
      if(fragment.view!!.findViewById<BasicX5WebView>(R.id.product_cover_view_720)?.visibility == View.VISIBLE) {
        fragment.view!!.findViewById<BasicX5WebView>(R.id.product_cover_view_720)?.onResume()
        fragment.view!!.findViewById<BasicX5WebView>(R.id.product_cover_view_720)?.resumeTimers()
        // 每隔一秒隐藏一次全景界面 UI，共 11 次
        fragment.sleepToPanoLoadSuccess(0)
        fragment.sleepToPanoLoadSuccess(1000)
        fragment.sleepToPanoLoadSuccess(2000)
        fragment.sleepToPanoLoadSuccess(3000)
        fragment.sleepToPanoLoadSuccess(4000)
        fragment.sleepToPanoLoadSuccess(5000)
        fragment.sleepToPanoLoadSuccess(6000)
        fragment.sleepToPanoLoadSuccess(7000)
        fragment.sleepToPanoLoadSuccess(8000)
        fragment.sleepToPanoLoadSuccess(9000)
        fragment.sleepToPanoLoadSuccess(10000)
      }
    }
  }
}
