/*
 * Lists the user's exchange-code redemption records in a pull-to-refresh list and manages the
 * loading, empty, error and offline states. ExchangeRecordPresenter does the fetch and reports
 * back through the IExchangeRecordImpl callbacks below. On success, records land in mItems and
 * ExchangeRecordBinder draws them. The refresh listener and the loading callbacks share
 * mIsRefresh, so a pull-to-refresh keeps its own indicator.
 */
package com.pelvitec.two.zero.yun.page.vip

import android.content.Intent
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showNoData
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.vip.bean.ExchangeRecordsBean
import com.pelvitec.two.zero.yun.page.vip.multitype.ExchangeRecordBinder
import com.pelvitec.two.zero.yun.page.vip.presenter.ExchangeRecordPresenter
import com.pelvitec.two.zero.yun.page.vip.presenter.view.IExchangeRecordImpl
import kotlinx.android.synthetic.main.fragment_exchange_record.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class ExchangeRecordFragment : BaseFragment(), IExchangeRecordImpl {

    /**
     * Built on first use with this fragment as its view, so the presenter's results arrive on the
     * callbacks below.
     */
    private val mPresenter by lazy {
        ExchangeRecordPresenter(this)
    }

    private val mItems by lazy {
        Items()
    }

    private val mAdapter by lazy {
        MultiTypeAdapter(mItems)
    }

    /**
     * True only during a pull-to-refresh fetch; the refresh listener sets it and hideLoading
     * clears it.
     */
    private var mIsRefresh: Boolean = false

    override fun initView() {
        initEmptyView()
        initRefreshView()
        initRecyclerView()
    }

    override fun initListener() {
        ivBack?.setOnClickListener {
            pop()
        }
    }

    override fun loadData() {
        mPresenter.getRecords()
    }

    private fun initEmptyView() {
        emptyView?.bindView(refresh)
    }

    private fun initRefreshView() {
        refresh?.setOnRefreshListener {
            // Set before loadData so showLoading sees it and skips the full-page loading view
            // while the refresh header spins.
            mIsRefresh = true
            loadData()
        }
    }

    private fun initRecyclerView() {
        mAdapter.register(ExchangeRecordsBean.RecordBean::class.java, ExchangeRecordBinder())
        recyclerView?.adapter = mAdapter
    }

    override fun getRecordsSuccess(recordsBean: ExchangeRecordsBean) {
        // Clearing first makes every load, including a refresh, replace the list; zero records
        // empty it and show the no-data state.
        mItems.clear()
        mItems.addAll(recordsBean.data)
        mAdapter.notifyDataSetChanged()
        if (recordsBean.data.size == 0) {
            emptyView?.showNoData()
        }
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun getPageName(): String {
        return "兑换码兑换记录"
    }

    override fun getUi(): Int {
        return R.layout.fragment_exchange_record
    }

    override fun showLoading(loading: Boolean) {
        // A first load or a retry shows the empty view's loading state; a refresh relies on its
        // header instead.
        if (!mIsRefresh) {
            emptyView?.show(true)
        }
    }

    override fun hideLoading(loading: Boolean) {
        // Ends both indicators, whichever was started, and resets the flag for later retries.
        emptyView?.show(false)
        refresh?.finishRefresh()
        mIsRefresh = false
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)
    }

    override fun errorHandling() {
        // Retry reruns loadData as a first load would, not as a refresh.
        emptyView?.showError {
            loadData()
        }
    }

    override fun noNetHandling() {
        emptyView?.showNetWorkError {
            loadData()
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }
}
