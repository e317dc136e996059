/*
 * Shows the user's orders in a pull-to-refresh list and opens an order's detail when one is
 * tapped. OrderPresenter fetches the list and reports back through the iOrderManagerView
 * callbacks. Each success appends to mOrders, which the adapter reads directly, and the empty view
 * replaces the list when nothing is there. A refresh clears the list and reloads, while load-more
 * is switched off.
 */
package com.pelvitec.two.zero.yun.page.mine

import android.content.Intent
import android.view.View

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.mine.adapter.OrderManagerAdapter
import com.pelvitec.two.zero.yun.page.mine.bean.OrderBean
import com.pelvitec.two.zero.yun.page.mine.presenter.OrderPresenter
import com.pelvitec.two.zero.yun.page.mine.view.iOrderManagerView

import kotlinx.android.synthetic.main.fragment_order_manager.*

class OrderManagerFragment : BaseFragment(false),
    iOrderManagerView {

        private lateinit var mPresenter: OrderPresenter

        // One list instance is shared with the adapter, so it is changed in place and never
        // reassigned.
        private val mOrders by lazy {
            ArrayList<OrderBean>()
        }

        // Set in initView; the refresh and success callbacks use it, so they must not run before
        // initView.
        private lateinit var mAdapter: OrderManagerAdapter

        private lateinit var mLoadingView: QMUITipDialog

        private fun initLoadingView() {
            mLoadingView = getLoadingTip(mContext)
        }

        override fun initData() {
            mPresenter = OrderPresenter(this)
        }

        override fun loadData() {
            mPresenter.getOrderList()
        }

        override fun initView() {
            initLoadingView()
            initRecycleView()
        }

        private fun initRecycleView() {
            // Tapping a row starts OrderDetailFragment with that order's orderNo.
            mAdapter = OrderManagerAdapter(
                context!!, mOrders
            ) { _, orderBean ->
                start(OrderDetailFragment.newInstance(orderBean.orderNo))
            }
            recyclerView.adapter = mAdapter
        }

        override fun initListener() {
            refresh()
            iv_back?.setOnClickListener { pop() }
        }

        private fun refresh() {
            // Clearing first matters because getOrderListSuccess appends rather than replaces.
            refresh_layout?.setOnRefreshListener {
                mOrders.clear()
                mAdapter.notifyDataSetChanged()
                loadData()
            }
            // Load-more is turned off, and its listener does nothing.
            refresh_layout?.setEnableLoadMore(false)
            refresh_layout?.setOnLoadMoreListener {
            }
        }

        override fun getOrderListSuccess(arrayList: ArrayList<OrderBean>) {
            // Without the clear in refresh, a second success would list every order twice.
            mOrders.addAll(arrayList)
            mAdapter.notifyDataSetChanged()
            checkNoData()
        }

        private fun checkNoData() {
            // For example, zero orders returned after a refresh hide refresh_layout and show
            // rl_emptyView.
            if (mOrders.isEmpty()) {
                refresh_layout?.visibility = View.GONE
                rl_emptyView?.visibility = View.VISIBLE
            } else {
                refresh_layout?.visibility = View.VISIBLE
                rl_emptyView?.visibility = View.GONE
            }
        }

        // Login failure is posted to AppBus for other listeners to handle.
        override fun loginFailure() {
            AppBus.post(LoginFailureBusEvent())
        }

        // The loading flag is ignored here and in hideLoading.
        override fun showLoading(loading: Boolean) {
            mLoadingView.show()
        }

        override fun hideLoading(loading: Boolean) {
            mLoadingView.dismiss()
            // Also stops the pull-to-refresh indicator once loading ends.
            refresh_layout?.finishRefresh()
        }

        override fun errorHandling() {}

        override fun showFailedMsg(failedMsg: String) {
            showFailedTip(mContext, failedMsg)
        }

        override fun noNetHandling() {}

        override fun serverUpgradeHandling() {
            startActivity(
                Intent(
                    mContext, ServerUpgradeActivity::class.java
                )
            )
        }

        override fun getPageName(): String {
            return "订单管理页"
        }

        override fun getUi(): Int {
            return R.layout.fragment_order_manager
        }
    }
