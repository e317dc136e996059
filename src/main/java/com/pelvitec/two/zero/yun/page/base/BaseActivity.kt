package com.pelvitec.two.zero.yun.page.base

import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import android.view.WindowManager
import com.baidu.mobstat.StatService
import com.pelvitec.two.zero.yun.basiclib.base.IBaseInitImpl
import me.yokeyword.fragmentation.SupportActivity

/**
 * Base of the app's activities: a Fragmentation host whose set-up hooks (initData, initView,
 * initListener, loadData) run in this order once onCreate has finished (so after the subclass set
 * its content view), and whose page name is reported to page statistics while it is visible.
 */
abstract class BaseActivity : SupportActivity(), IBaseInitImpl {

    /** The name page statistics use for this activity. */
    abstract fun getPageName(): String?

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // super runs first, so the hooks see a finished onCreate and any restored state.
        super.onPostCreate(savedInstanceState)
        initData()
        initView()
        initListener()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // Pairs with onPageEnd in onPause, so getPageName must give the same name both times.
        StatService.onPageStart(this, getPageName())
    }

    override fun onPause() {
        super.onPause()
        StatService.onPageEnd(this, getPageName())
    }

    /**
     * Empty hooks, so subclasses override only the ones they need.
     */
    override fun initData() {
    }

    override fun initView() {
    }

    override fun initListener() {
    }

    override fun loadData() {
    }

    /**
     * 隐藏状态栏
     */
    fun hideStatus() {
        // From API 30 the insets controller is used; older releases use the fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Nothing happens if the window or its controller is null.
            window?.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * 显示状态栏
     */
    fun showStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.insetsController?.show(WindowInsets.Type.statusBars())
        } else {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
