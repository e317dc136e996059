/*
 * Hosts one WebFragment that shows a page. On creation the activity inflates its layout, reads the
 * url and title extras from the intent that launched it, and loads the fragment as root into the
 * frame container.
 */
package com.pelvitec.two.zero.yun.page.web

import android.content.Intent
import android.os.Bundle

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.base.BaseActivity

class WebActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        initRootFragment()
    }

    override fun getPageName(): String {
        return getString(R.string.login_page_name)
    }

    private fun initRootFragment() {
        val intent: Intent = intent
        // Both extras are required, because the !! operator throws when either one is missing.
        val url = intent.getStringExtra("url")!!
        val title = intent.getStringExtra("title")!!
        val webFragment = WebFragment(url, title)
        // The fragment is loaded only when no fragment of WebFragment's class is already present.
        if (findFragment(webFragment::class.java) == null) {
            loadRootFragment(R.id.frame_layout, webFragment)
        }
    }
}
