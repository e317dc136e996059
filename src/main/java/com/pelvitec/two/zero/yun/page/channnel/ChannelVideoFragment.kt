/*
 * Shows one channel's videos as a paged, pull-to-refresh list beneath a header with the channel's
 * name, video count and remark. The presenter reads the channel id and page number back through
 * getChannelId and getPageNo, and returns results through setChannel and updateProductItem. A load
 * runs as a chain: initLoad asks for channels, setChannel picks the matching one and fills the
 * header, and only then are videos requested. mPageNo and mIsRefresh are shared between the
 * listeners and the presenter callbacks. initData must run before any load because the adapter,
 * items and presenter are lateinit.
 */
package com.pelvitec.two.zero.yun.page.channnel

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mobstat.StatService
import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.tool.LinearSpacingItemDecoration
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showNoData
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.bean.Channel
import com.pelvitec.two.zero.yun.bean.ChannelVideoProduct
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.channnel.multitype.ProductVideoBinder
import com.pelvitec.two.zero.yun.page.channnel.presenter.ChannelVideoPresenter
import com.pelvitec.two.zero.yun.page.channnel.view.IChannelVideoViewImpl
import com.pelvitec.two.zero.yun.page.follow.VideoPlayerFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import kotlinx.android.synthetic.main.fragment_channel.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * @description  单个频道视频
 */

class ChannelVideoFragment : BaseFragment(), IChannelVideoViewImpl, OnRefreshListener,
    OnLoadMoreListener {

    companion object {
        /**
         * Stores the id and name under the same keys that initArgumentData reads back, so the keys
         * must stay in step.
         */
        fun newInstance(channelId: Int, channelName: String): ChannelVideoFragment {
            val fragment = ChannelVideoFragment()
            val bundle = Bundle()
            bundle.putInt("channel_id", channelId)
            bundle.putString("channel_name", channelName)
            fragment.arguments = bundle
            return fragment
        }
    }

    /*ui*/
    private lateinit var mAdapter: MultiTypeAdapter
    /**
     * This is the adapter's backing list and is changed in place, so the positions passed to
     * notifyItemRangeInserted match what the adapter sees.
     */
    private lateinit var mItems: Items
    /*tool*/
    private lateinit var mPresenter: ChannelVideoPresenter
    /*date*/
    private var mPageNo = 1
    /**
     * Sent to the presenter through getChannelId and used by setChannel to pick the matching
     * channel entry.
     */
    private var mChannelId: Int = 0
    private var mChannelName: String? = ""
    /**
     * Set only when setChannel finds a matching id; updateProductItem dereferences it with !! on
     * page 1.
     */
    private var mChannel: Channel.Data? = null
    /**
     * True only during a pull-to-refresh, so showLoading leaves the empty view alone while the
     * refresh header is animating; hideLoading clears it.
     */
    private var mIsRefresh: Boolean = false

    override fun getUi(): Int {
        return R.layout.fragment_channel
    }

    override fun getPageName(): String {
        // Formats the channel name into the page-name string; before initData this name is still
        // the empty default.
        return getString(R.string.channel_video_page_name).format(mChannelName)
    }

    override fun initData() {
        initArgumentData()
        initMultitype()
        mPresenter = ChannelVideoPresenter(this)
    }

    private fun initArgumentData() {
        // Throws if the fragment was built without arguments, so newInstance is the expected way
        // to create it.
        mChannelId = arguments!!.getInt("channel_id")
        mChannelName = arguments!!.getString("channel_name")
    }

    private fun initMultitype() {
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems)
        mAdapter.register(
            ChannelVideoProduct.Date.ListBean::class.java,
            ProductVideoBinder {
                start(VideoPlayerFragment.newInstance(it.vid))
                StatService.onEvent(
                    mContext,
                    "channel_product_click",
                    "分类作品列表-作品缩略图点击"
                )
            })
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recycler_view?.layoutManager = layoutManager
        recycler_view?.addItemDecoration(LinearSpacingItemDecoration(QMUIDisplayHelper.dp2px(mContext, 10)))
        // The header is attached to the recycler view before the adapter is set.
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
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setOnLoadMoreListener(this)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        initLoad()
    }

    /**
     * Videos are not requested here: getChannels leads to setChannel, then updateChannelInfo,
     * which calls getVideos. If no channel matches mChannelId, no videos are requested.
     */
    private fun initLoad() {
        mPageNo = 1
        mItems.clear()
        mAdapter.notifyDataSetChanged()
        mPresenter.getChannels()
    }

    /**
     * 监听下拉刷新
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mIsRefresh = true
        initLoad()
    }

    /**
     * 监听上拉加载
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request so getPageNo returns the next page; after the first page,
        // 1 becomes 2.
        mPageNo++
        mPresenter.getVideos()
    }

    override fun showLoading(loading: Boolean) {
        if (!mIsRefresh)
            empty_view?.show(loading)
    }

    override fun hideLoading(loading: Boolean) {
        // When the view is gone, the whole block is skipped, including the reset of mIsRefresh.
        if (empty_view != null) {
            empty_view.show(loading)
            refresh_layout.finishRefresh()
            refresh_layout.finishLoadMore()
            mIsRefresh = false
        }
    }

    /*failed*/
    override fun showFailedMsg(errorMsg: String) {
        showFailedTip(mContext, errorMsg)
    }

    override fun errorHandling() {
        empty_view?.let {
            // Retry reloads from page 1 through the full channel-then-videos chain.
            showError(it) {
                initLoad()
            }
        }
    }

    override fun noNetHandling() {
        empty_view?.let {
            showNetWorkError(it) {
                initLoad()
            }
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    /*handle date*/
    override fun getChannelId(): Int {
        return mChannelId
    }

    override fun getPageNo(): Int {
        return mPageNo
    }

    override fun setChannel(channels: Channel) {
        // Stops at the first entry whose id matches; any later duplicate is ignored.
        for (data in channels.data) {
            if (mChannelId == data.id) {
                mChannel = data
                updateChannelInfo(data)
                break
            }
        }
    }

    override fun updateProductItem(video: ChannelVideoProduct) {
        // Appended rows start at the old size; with 32 items and a page of 32, positions 32 to 63
        // are inserted.
        val start = mItems.size
        mItems.addAll(video.data.list)
        mAdapter.notifyItemRangeInserted(start, video.data.list.size)
        // Only an empty running total shows the no-data view, so an empty later page keeps the
        // existing list.
        if (mItems.size <= 0) {
            empty_view.showNoData()
        } else {
            // The header count is replaced by the server count only for the first page.
            if (mPageNo == 1) {
                mChannel!!.pano_count = video.data.count
                updatePanoCount(mChannel!!.pano_count)
            }
            // Compares the accumulated total with 32: a first page of 20 items turns off
            // load-more, while 32 items keeps it on.
            refresh_layout?.setNoMoreData(mItems.size < 32)
        }
    }

    private fun updateChannelInfo(channel: Channel.Data) {
        // The isAdded guard skips header updates for callbacks that arrive after the fragment is
        // detached, because getString needs a host.
        if (isAdded) {
            setTopBar(topbar, getString(R.string.channel_name).format(channel.name), false, false)
            updatePanoCount(channel.pano_count)
            // An empty remark falls back to the string resource for "no remark".
            channel_remark.text =
                if (channel.remark.isNotEmpty()) channel.remark else getString(R.string.channel_no_remark)
            mPresenter.getVideos()
        }
    }

    private fun updatePanoCount(panoCount: Int) {
        if (isAdded) {
            // Used both for the count from the channel list and for the count from the first video
            // page.
            topbar.setSubTitle(getString(R.string.channel_pano_count).format(panoCount))
        }
    }
}
