/*
 * Action that forwards straight to the fragment presenter's loginOut call.
 */
package com.pelvitec.two.zero.yun.page.mine

class LogoutAction(private val fragment: MineFragment) : () -> Unit {
  override fun invoke() = fragment.mPresenter.loginOut()
}
