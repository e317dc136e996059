/*
 * Blocks the app behind a server-upgrade screen until the channel request succeeds. A
 * ServerUpgradePresenter receives this activity as its view and reports back through the
 * IServerUpgradeVIewImpl callbacks. Those callbacks toggle between the empty view and the content
 * layout, or show retry states. Success posts ServerUpgradeBusEvent on AppBus and finishes the
 * activity, and back presses are only logged, so success is the only exit this class provides.
 */
package com.pelvitec.two.zero.yun.page.main

import android.os.Bundle
import android.util.Log
import android.view.View
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.ServerUpgradeBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.databinding.FragmentServerUpgradeBinding
import com.pelvitec.two.zero.yun.page.base.BaseActivity
import com.pelvitec.two.zero.yun.page.main.presenter.ServerUpgradePresenter
import com.pelvitec.two.zero.yun.page.main.view.IServerUpgradeVIewImpl

class ServerUpgradeActivity : BaseActivity(), IServerUpgradeVIewImpl {

    private lateinit var binding: FragmentServerUpgradeBinding
    /**
     * Created in initData. Every initLoad call depends on it being set first.
     */
    private lateinit var mPresenter: ServerUpgradePresenter

    override fun getPageName(): String {
        return getString(R.string.server_upgrade_page_name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentServerUpgradeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initData() {

        mPresenter = ServerUpgradePresenter(
            this
        )
    }

    override fun initView() {
        hideStatus()
        initEmptyView()
    }

    private fun initEmptyView() {
        // Binds the empty view to contentLayout so it can stand in for that layout during loading
        // and failures.
        binding.emptyView.bindView(binding.contentLayout)
    }

    override fun initListener() {
        binding.refreshTv?.setOnClickListener {
            initLoad()
        }
    }

    /**
     * In this class, a request starts only from the refresh button or the retry actions of the
     * error views.
     */
    private fun initLoad() {
        mPresenter.getChannels()
    }

    override fun showLoading(loading: Boolean) {
        // While loading, the content is hidden so that only the empty view's loading state shows.
        binding.emptyView?.show(loading)
        binding.contentLayout?.visibility = View.GONE
    }

    override fun hideLoading(loading: Boolean) {
        binding.emptyView.show(loading)
        binding.contentLayout?.visibility = View.VISIBLE
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(this, failedMsg)
    }

    override fun loginFailure() {

    }

    override fun serverUpgradeHandling() {

    }

    override fun errorHandling() {
        // The retry action re-runs the same channel request, as does the no-network case below.
        binding.emptyView?.let {
            it.showError {
                initLoad()
            }
        }
    }

    override fun noNetHandling() {
        binding.emptyView?.let {
            it.showNetWorkError {
                initLoad()
            }
        }
    }

    override fun getChannelsSuccess() {
        // Listeners on AppBus are notified before this screen closes itself.
        AppBus.post(
            ServerUpgradeBusEvent()
        )
        finish()
    }

    override fun onBackPressedSupport() {
        // Overrides the default back handling with only a log call, so back never leaves this
        // screen.
        Log.e("TAG", "返回")
    }
}
