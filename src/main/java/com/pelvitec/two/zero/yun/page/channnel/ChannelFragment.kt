/*
 * Fragment that shows one channel's header and a paged grid of its products, with pull-to-refresh
 * and load-more. newInstance stores the channel id and name as arguments. When the enter animation
 * ends, initLoad resets paging and asks ChannelPresenter for the channel list. setChannel picks
 * the matching entry and fills the header, which then requests the first page of products. Each
 * updateProductItem call appends a page, and load-more bumps mPageNo before requesting the next
 * one. mIsRefresh is set by onRefresh, read by showLoading and cleared by hideLoading, so a
 * pull-to-refresh does not also show the empty view's loader.
 */
package com.pelvitec.two.zero.yun.page.channnel

import android.content.Intent
import android.os.Bundle
import com.baidu.mobstat.StatService
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.setHasHeaderGridMode
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showNoData
import com.pelvitec.two.zero.yun.bean.Channel
import com.pelvitec.two.zero.yun.bean.ChannelProduct
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.channnel.multitype.ProductBinder
import com.pelvitec.two.zero.yun.page.channnel.presenter.ChannelPresenter
import com.pelvitec.two.zero.yun.page.channnel.view.IChannelViewImpl
import com.pelvitec.two.zero.yun.page.follow.util.ProductUtil
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import kotlinx.android.synthetic.main.fragment_channel.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class ChannelFragment : BaseFragment(), IChannelViewImpl, OnRefreshListener, OnLoadMoreListener {

    private lateinit var mPresenter: ChannelPresenter

    private lateinit var mAdapter: MultiTypeAdapter

    private lateinit var mItems: Items

    //是否下拉刷新
    private var mIsRefresh = false

    //本页面渠道 id
    private var mChannelId = 0

    //渠道名称
    private var mChannelName: String? = ""

    //渠道信息
    private var mChannel: Channel.Data? = null

    //作品页码
    private var mPageNo = 1

    override fun getUi(): Int {
        return R.layout.fragment_channel
    }

    override fun getPageName(): String {
        // mChannelName comes from the arguments and can be null if the "channel_name" key is
        // absent.
        return String.format(getString(R.string.channel_page_name), mChannelName)
    }

    override fun initData() {
        initArgumentData()
        initMultitype()
        // The presenter is built after the list is set up and receives this fragment as its view.
        mPresenter = ChannelPresenter(this)
    }

    private fun initArgumentData() {
        // The !! throws if the fragment was created without the Bundle that newInstance attaches.
        mChannelId = arguments!!.getInt("channel_id")
        mChannelName = arguments!!.getString("channel_name")
    }

    private fun initMultitype() {
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems)
        mAdapter.apply {
            // Each ListBean row uses ProductBinder; a tap opens the player for product.pid and
            // logs a statistics event.
            register(ChannelProduct.Date.ListBean::class.java, ProductBinder { product ->
                ProductUtil.startPlayerFragment(mContext, this@ChannelFragment, product.pid)
                StatService.onEvent(mContext, "channel_product_click", "分类作品列表-作品缩略图点击")
            })
        }
        recycler_view.setHasHeaderGridMode(mContext, spacing = 10)
        channel_info_header.attachTo(recycler_view)
        recycler_view.adapter = mAdapter
    }

    override fun initView() {
        initTopbar()
        initEmptyView()
    }

    private fun initTopbar() {
        setTopBar(topbar, null, false, true)
    }

    private fun initEmptyView() {
        empty_view.bindView(content_layout)
    }

    override fun initListener() {
        refresh_layout.setOnRefreshListener(this@ChannelFragment)
        refresh_layout.setOnLoadMoreListener(this@ChannelFragment)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        initLoad()
    }

    private fun initLoad() {
        // Paging restarts at 1 and the list is emptied; products are requested only once
        // setChannel finds the matching channel.
        mPageNo = 1
        mItems.clear()
        mAdapter.notifyDataSetChanged()
        mPresenter.getChannels()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mIsRefresh = true
        initLoad()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number is raised before the request because the presenter reads it through
        // getPageNo.
        mPageNo++
        mPresenter.getProducts()
    }

    override fun showLoading(loading: Boolean) {
        // During a pull-to-refresh, the empty view's loader is not shown.
        if (!mIsRefresh)
            empty_view?.show(loading)
    }

    override fun hideLoading(loading: Boolean) {
        // The safe call skips this once the view is gone; otherwise it ends both refresh and
        // load-more and clears mIsRefresh.
        empty_view?.let {
            it.show(loading)
            refresh_layout.finishRefresh()
            refresh_layout.finishLoadMore()
            mIsRefresh = false
        }
    }

    override fun showFailedMsg(errorMsg: String) {
        showFailedTip(mContext, errorMsg)
    }

    override fun errorHandling() {
        empty_view?.apply {
            // Retry reruns the whole load from page 1, starting with the channel list.
            showError {
                initLoad()
            }
        }
    }

    override fun noNetHandling() {
        empty_view?.apply {
            showNetWorkError {
                initLoad()
            }
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun getChannelId(): Int {
        return mChannelId
    }

    override fun getPageNo(): Int {
        return mPageNo
    }

    override fun setChannel(channels: Channel) {
        // This is a linear search by id. If nothing matches, mChannel stays null, the header is
        // not filled and no products are requested.
        for (data in channels.data) {
            if (mChannelId == data.id) {
                mChannel = data
                updateChannelInfo(data)
                break
            }
        }
    }

    override fun updateProductItem(product: ChannelProduct) {
        mItems.addAll(product.data.list)
        // The insert range starts at the old size; for example, 32 existing rows plus 12 new ones
        // give a start of 32 and a count of 12.
        mAdapter.notifyItemRangeInserted(mItems.size - product.data.list.size, product.data.list.size)
        // The no-data view appears only when the whole list is still empty after appending.
        if (mItems.size <= 0) {
            empty_view.showNoData()
            return
        }
        // On the first page, the response's count replaces the channel's pano_count and updates
        // the subtitle; the !! relies on setChannel having matched.
        if (mPageNo == 1) {
            mChannel!!.apply {
                this.pano_count = product.data.count
                updatePanoCount(this.pano_count)
            }
        }
        // Load-more is turned off while the list holds fewer than 32 items; for example, 20 items
        // mean no more data.
        refresh_layout?.setNoMoreData(mItems.size < 32)
    }

    private fun updateChannelInfo(data: Channel.Data) {
        // Presenter callbacks can arrive after the fragment is detached, so views and resources
        // are touched only while it is added.
        if (isAdded) {
            setTopBar(
                topbar, String.format(
                    getString(R.string.channel_name),
                    data.name
                ), false, false
            )
            updatePanoCount(data.pano_count)
            // An empty remark falls back to the channel_no_remark string.
            channel_remark.text = if (data.remark.isNotEmpty()) data.remark
            else getString(R.string.channel_no_remark)
            mPresenter.getProducts()
        }
    }

    private fun updatePanoCount(panoCount: Int) {
        if (isAdded)
            topbar.setSubTitle(String.format(getString(R.string.channel_pano_count), panoCount))
    }

    companion object {

        /**
         * The Bundle keys match the ones initArgumentData reads back.
         */
        fun newInstance(channelId: Int, channelName: String) =
            ChannelFragment().apply {
                arguments = Bundle().apply {
                    putInt("channel_id", channelId)
                    putString("channel_name", channelName)
                }
            }
    }
}
