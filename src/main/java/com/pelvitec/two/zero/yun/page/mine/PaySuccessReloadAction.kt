/*
 * Context callback that ignores its argument and reruns the fragment's initLoad.
 */
package com.pelvitec.two.zero.yun.page.mine

import android.content.Context

class PaySuccessReloadAction(private val fragment: MineFragment) : (Context) -> Unit {
  override fun invoke(context: Context) {
    fragment.initLoad()
  }
}
