/*
 * Singleton callback with an empty body; invoking it changes nothing.
 */
package com.pelvitec.two.zero.yun.page.mine

object PermissionResultNoOpAction : () -> Unit {
  override fun invoke() {
  }
}
