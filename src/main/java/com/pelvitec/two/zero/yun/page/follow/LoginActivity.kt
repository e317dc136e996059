/*
 * Hosts the login flow by inflating the main layout and loading a LoginFragment as the root of the
 * frame layout. It only does this when no fragment of that class is found, so a re-created
 * activity keeps its restored fragment.
 */
package com.pelvitec.two.zero.yun.page.follow

import android.os.Bundle
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.base.BaseActivity
import com.pelvitec.two.zero.yun.page.login.LoginFragment

class LoginActivity:BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initRootFragment()
    }

    override fun getPageName(): String {
        return getString(R.string.login_page_name)
    }

    private fun initRootFragment() {
        val loginFragment = LoginFragment()
        // The new instance here only supplies the class for the lookup, and it is dropped when a
        // fragment of that class already exists.
        val mLoginFragment = findFragment(loginFragment.javaClass)
        if (mLoginFragment == null) {
            loadRootFragment(R.id.frame_layout, loginFragment)
        }
    }
}
