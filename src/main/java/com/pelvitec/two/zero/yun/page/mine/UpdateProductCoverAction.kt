/*
 * Rebuilds the cover view when userCoverProductId is null or empty; otherwise it requests author
 * info for the current user's uid.
 */
package com.pelvitec.two.zero.yun.page.mine

class UpdateProductCoverAction(private val userCoverProductId: String?, private val fragment: MineFragment) :
    () -> Unit {
  override fun invoke() {
    if (userCoverProductId.isNullOrEmpty()) {
      fragment.initUserCoverView()
    } else {
      fragment.mPresenter.getAuthorInfo(fragment.mUserProperty!!.uid)
    }
  }
}
