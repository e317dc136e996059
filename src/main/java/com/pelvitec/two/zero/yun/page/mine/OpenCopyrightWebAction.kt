/*
 * Pushes a WebFragment for the host's author/gocopyright page with isApp=1 onto the parent
 * fragment, using SINGLETASK so an existing instance is reused.
 */
package com.pelvitec.two.zero.yun.page.mine

import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.page.web.WebFragment

import me.yokeyword.fragmentation.ISupportFragment

class OpenCopyrightWebAction(private val fragment: MineFragment) : () -> Unit {
  override fun invoke() {
    fragment.mParentFragment.start(
        WebFragment("${Constants.URL_HOST}author/gocopyright?isApp=1"), ISupportFragment.SINGLETASK
    )
  }
}
