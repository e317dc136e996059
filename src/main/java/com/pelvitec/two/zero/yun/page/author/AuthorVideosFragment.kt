/*
 * Shows an author's videos as a paged list inside a host fragment, and opens channel or video
 * screens through that host when items are tapped. The presenter reads the uid, id and page number
 * back through the getters and hands each page to updateProductItem. A load-more request moves to
 * the next page, while a retry or a bus refresh starts again at page 1. mIsRefresh and mIsLoadMore
 * hide the full-screen loading view during these later loads, and hideLoading clears them.
 */
package com.pelvitec.two.zero.yun.page.author

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.UpdateColumnBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.UpdateVideosEmptyPopupBusEvent
import com.pelvitec.two.zero.yun.basiclib.tool.LinearSpacingItemDecoration
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.bean.AuthorVideo
import com.pelvitec.two.zero.yun.page.author.multitype.AuthorVideoBinder
import com.pelvitec.two.zero.yun.page.author.presenter.AuthorVideosPresenter
import com.pelvitec.two.zero.yun.page.author.view.IAuthorVideosViewImpl
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.channnel.ChannelVideoFragment
import com.pelvitec.two.zero.yun.page.follow.VideoPlayerFragment
import com.pelvitec.two.zero.yun.page.main.MainFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.mine.MineFragment
import com.squareup.otto.Subscribe

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * @description: 作者视频列表
 **/

class AuthorVideosFragment : BaseFragment(false), IAuthorVideosViewImpl, OnLoadMoreListener {

    companion object {
        /**
         * The argument keys must match the ones initArgumentData reads back.
         */
        fun newInstance(uid: String, id: Int, isMine: Boolean): AuthorVideosFragment {
            val fragment = AuthorVideosFragment()
            val bundle = Bundle()
            bundle.putString("user_uid", uid)
            bundle.putInt("user_id", id)
            bundle.putBoolean("is_mine", isMine)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set before a load that is not the first one, so that showLoading leaves the empty view
     * alone. hideLoading resets both.
     */
    private var mIsRefresh = false
    private var mIsLoadMore = false

    private lateinit var mUid: String
    private var mId = 0

    /**
     * The presenter reads this through getPageNo. A value of 1 makes updateProductItem replace the
     * list instead of appending to it.
     */
    private var mPageNo = 1

    private lateinit var mPresenter: AuthorVideosPresenter

    private lateinit var mItems: Items
    private lateinit var mAdapter: MultiTypeAdapter
    /**
     * Filled in step with mItems and replaced with a new list whenever page 1 arrives.
     */
    private var mProducts: ArrayList<AuthorVideo.Data> = ArrayList()
    /**
     * The fragment that starts the channel and player screens. initParentFragment sets it from the
     * actual parent.
     */
    private lateinit var mParentFragment: BaseFragment
    private var mIsMine = false


    override fun getUi() = R.layout.fragment_author_products

    override fun setStatusMode() {

    }

    override fun getPageName(): String {
        return if (parentFragment is MineFragment) getString(R.string.mine_video_page_name)
        else getString(R.string.author_video_page_name)
    }


    /**
     * initMultiType calls requireView, so the view must already exist when this runs.
     */
    override fun initData() {
        super.initData()
        mPresenter = AuthorVideosPresenter(this)
        initParentFragment()
        initArgumentData()
        initMultiType()
    }

    /**
     * An AuthorFragment host is used as it is. A MineFragment host gives way to its own parent,
     * which must be a MainFragment. Any other parent makes the last cast throw, so this fragment
     * must sit under one of these two.
     */
    private fun initParentFragment() {
        val tempParentFragment: Fragment? = parentFragment
        mParentFragment = if (tempParentFragment is AuthorFragment) {
            tempParentFragment
        } else if (tempParentFragment is MineFragment) {
            tempParentFragment.parentFragment as MainFragment
        } else {
            parentFragment as MineFragment
        }
    }


    /**
     * The non-null assertions require creation through newInstance. Missing keys fall back to an
     * empty uid, id 0 and false.
     */
    private fun initArgumentData() {
        mUid = arguments!!.getString("user_uid", "")
        mId = arguments!!.getInt("user_id", 0)
        mIsMine = arguments!!.getBoolean("is_mine", false)
    }

    private fun initMultiType() {
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems)
        // The binder takes two tap callbacks. A channel opens ChannelVideoFragment with its id and
        // name, and a video opens VideoPlayerFragment with its vid. Both are started on
        // mParentFragment, not on this child.
        mAdapter.register(
            AuthorVideo.Data::class.java,
            AuthorVideoBinder(
                { channel ->
                    mParentFragment.start(ChannelVideoFragment.newInstance(channel.id, channel.name))
                },
                { product ->
                    mParentFragment.start(VideoPlayerFragment.newInstance(product.vid))
                })
        )


        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.apply {
            // Converts 10dp to pixels for the gap between rows.
            val space = QMUIDisplayHelper.dp2px(mContext, 10)
            addItemDecoration(LinearSpacingItemDecoration(space))
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
    }

    override fun initView() {
        requireView().findViewById<EmptyView>(R.id.empty_view)?.bindView(requireView().findViewById<RecyclerView>(R.id.recycler_view))
        // Pull-to-refresh is off, so new data comes only from loading more at the bottom, from a
        // retry or from the bus event.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setEnableRefresh(false)
    }

    override fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setOnLoadMoreListener(this)
    }

    /**
     * The page moves forward before the fetch, so getPageNo already returns the new number. For
     * example, after page 1, scrolling to the end asks for page 2, and that result is appended.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mIsLoadMore = true
        mPageNo += 1
        mPresenter.getAuthorVideos()
    }

    /**
     * The first load waits until the fragment is lazily initialised.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initLoad()
    }

    /**
     * Resetting to page 1 makes the next result replace the current list.
     */
    private fun initLoad() {
        mPageNo = 1
        mPresenter.getAuthorVideos()
    }

    /**
     * The full-screen loader appears only for a first load or a retry, when neither flag is set.
     */
    override fun showLoading(loading: Boolean) {
        if (!mIsRefresh && !mIsLoadMore) {
            requireView().findViewById<EmptyView>(R.id.empty_view)?.show(loading)
        }
    }

    /**
     * The load-more indicator is stopped and the flags are cleared only if the empty view is
     * found.
     */
    override fun hideLoading(loading: Boolean) {
        requireView().findViewById<EmptyView>(R.id.empty_view)?.let {
            it.show(loading)
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            mIsRefresh = false
            mIsLoadMore = false
        }
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)
    }

    override fun getAuthorUid(): String = mUid

    override fun getAuthorId(): Int = mId
    override fun getPageNo(): Int = mPageNo

    /**
     * Retrying starts again from page 1.
     */
    override fun errorHandling() {
        requireView().findViewById<EmptyView>(R.id.empty_view)?.apply {
            showError(this) {
                initLoad()
            }
        }
    }

    override fun noNetHandling() {
        requireView().findViewById<EmptyView>(R.id.empty_view)?.apply {
            showNetWorkError(this) {
                initLoad()
            }
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    /**
     * The list is checked for emptiness after appending, so only an empty first page counts as
     * empty. The event then carries mIsMine, while a list with items always posts false. Pages
     * hold 50 items: 50 results leave loading more on, and 37 or 0 turn it off.
     */
    override fun updateProductItem(video: AuthorVideo) {
        val tempData = video.data
        if (mPageNo == 1) {
            mProducts = ArrayList()
            mItems.clear()
        }
        mProducts.addAll(tempData)
        mItems.addAll(tempData)
        if (mItems.isEmpty()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setNoMoreData(true)
            AppBus.post(UpdateVideosEmptyPopupBusEvent(mIsMine))
            requireView().findViewById<TextView>(R.id.tv_noData)?.visibility = View.VISIBLE
        } else {
            AppBus.post(UpdateVideosEmptyPopupBusEvent(false))
            requireView().findViewById<TextView>(R.id.tv_noData)?.visibility = View.GONE
        }
//        获取数据一页50条 返回数据小于50条则无更多数据
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            ?.setNoMoreData(tempData.size < 50)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Otto subscriber. It reloads only while the fragment is visible, and mIsRefresh stops that
     * reload from covering the list with the loading view.
     */
    @Subscribe
    fun updateList(updateColumnBusEvent: UpdateColumnBusEvent) {
        if (isSupportVisible) {
            mIsRefresh = true
            initLoad()
        }
    }

}
