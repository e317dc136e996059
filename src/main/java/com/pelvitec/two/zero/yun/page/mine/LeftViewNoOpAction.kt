/*
 * Singleton action whose invocation does nothing, usable wherever a callback is required.
 */
package com.pelvitec.two.zero.yun.page.mine

object LeftViewNoOpAction : () -> Unit {
  override fun invoke() {
  }
}
