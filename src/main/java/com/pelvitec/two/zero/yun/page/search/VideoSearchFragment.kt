/*
 * Shows the video results of a search and pages through them. The presenter reads the query, page
 * number and search type back from this fragment through its getters, and hands each page to
 * updateProductItem, which appends it to the shared item list. A query arrives as a bus event; if
 * the fragment is hidden, the search is deferred until it becomes visible. Loading, error and
 * no-data states are shown on an empty view bound to the list, and load more appends further
 * pages.
 */
package com.pelvitec.two.zero.yun.page.search

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mobstat.StatService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.enums.SearchType
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.SearchContentBusEvent
import com.pelvitec.two.zero.yun.basiclib.tool.LinearSpacingItemDecoration
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showSearch
import com.pelvitec.two.zero.yun.basiclib.util.showSearchNoData
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.bean.VideoSearchResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.channnel.ChannelVideoFragment
import com.pelvitec.two.zero.yun.page.follow.VideoPlayerFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.search.multitype.SearchVideoBinder
import com.pelvitec.two.zero.yun.page.search.presenter.SearchPresenter
import com.pelvitec.two.zero.yun.page.search.view.ISearchViewImpl
import com.squareup.otto.Subscribe
import kotlinx.android.synthetic.main.fragment_search_result.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONArray

/**
 * @desc    视频搜索Fragment
 */

class VideoSearchFragment : BaseFragment(false), ISearchViewImpl, OnLoadMoreListener {

    /**
     * Result taps open new pages through this parent's start method rather than from this
     * fragment.
     */
    private lateinit var mParentFragment: BaseFragment
    private lateinit var mPresenter: SearchPresenter
    /**
     * One-based page index that the presenter reads through getPageNo; initLoad resets it to 1 and
     * onLoadMore raises it.
     */
    private var mPageNo: Int = 1
    /**
     * True only while a load-more request runs, so that showLoading does not cover rows that are
     * already shown; hideLoading clears it.
     */
    private var mIsLoadMore: Boolean = false
    /**
     * Marks a query that arrived while the fragment was hidden and still has to be run.
     */
    private var mSearchTag: Boolean = false
    private var mSearchContent = ""
    override fun getUi() = R.layout.fragment_search_result

    override fun getPageName(): String = getString(R.string.video_search_page_name)

    override fun initData() {
        mPresenter = SearchPresenter(this)
        // The cast throws if the fragment is hosted by any other parent.
        mParentFragment = parentFragment as FindSearchFragment
        initMultiType()
    }

    private lateinit var mAdapter: MultiTypeAdapter
    private lateinit var mItems: Items
    private fun initMultiType() {
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems)
        // The first callback opens the player for the tapped result and logs a click event; the
        // second opens that result's channel page.
        mAdapter.register(
            VideoSearchResult::class.java,
            SearchVideoBinder({
                mParentFragment.start(
                    VideoPlayerFragment.newInstance(it.dataId)
                )
                StatService.onEvent(
                    mContext,
                    "search_product_click",
                    "搜索结果页-作品缩略图点击"
                )
            }, {
                mParentFragment.start(
                    ChannelVideoFragment.newInstance(it.channel.id, it.channel.name)
                )
            })
        )

        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        recycler_view?.layoutManager = layoutManager

        // Adds 10dp of spacing between rows.
        recycler_view?.addItemDecoration(
            LinearSpacingItemDecoration(
                QMUIDisplayHelper.dp2px(
                    mContext,
                    10
                )
            )
        )

        recycler_view?.adapter = mAdapter
    }

    override fun initView() {
        initEmptyView()
        initRefreshLayout()
    }

    private fun initEmptyView() {
        empty_view.bindView(recycler_view)
        // The empty view starts in the search-prompt state until a query arrives.
        empty_view.showSearch()
    }

    private fun initRefreshLayout() {
        refresh_layout.setEnableRefresh(false)
        // Both pull actions start off; updateProductItem switches load more on once the list holds
        // results.
        refresh_layout.setEnableLoadMore(false)
    }

    override fun initListener() {
        refresh_layout.setOnLoadMoreListener(this)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mIsLoadMore = true
        // The page is raised before the request because the presenter reads it back through
        // getPageNo.
        mPageNo++
        mPresenter.searchProducts()
    }

    private fun initLoad() {
        // Old results are cleared so that page 1 replaces the list instead of being appended to
        // it.
        mItems.clear()
        mPageNo = 1
        mPresenter.searchProducts()
    }

    override fun showLoading(loading: Boolean) {
        // During load more the list stays visible and the footer shows progress instead.
        if (!mIsLoadMore) {
            empty_view?.show(loading)
        }
    }

    override fun hideLoading(loading: Boolean) {
        empty_view ?: return
        // Quits if the views are already gone, for example when a response arrives after the view
        // was destroyed.
        refresh_layout ?: return
        empty_view?.show(loading)
        refresh_layout?.finishLoadMore()
        mIsLoadMore = false
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)
    }

    override fun errorHandling() {
        empty_view ?: return
        // Retry restarts from page 1 with the current query.
        empty_view.showError {
            initLoad()
        }
    }

    override fun noNetHandling() {
        empty_view ?: return
        empty_view.showNetWorkError {
            initLoad()
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun getContent(): String = mSearchContent

    override fun getPageNo(): Int = mPageNo

    override fun getType(): Int = SearchType.Video.type

    override fun updateProductItem(listArray: JSONArray, selected: Int) {
        try {
            // Each page is parsed from the raw JSON array into result beans.
            val products = Gson().fromJson<List<VideoSearchResult>>(listArray.toString(), object :
                TypeToken<List<VideoSearchResult>>() {}.type)
            mItems.addAll(products)
            mAdapter.notifyDataSetChanged()
            // A page shorter than 32 results marks the end: a page of 32 leaves load more
            // possible, while a page of 20 stops it.
            refresh_layout.setNoMoreData(products.size < 32)
            // This checks the whole list, so an empty later page keeps the earlier results and
            // leaves load more on.
            if (mItems.isEmpty()) {
                empty_view.showSearchNoData()
                refresh_layout.setEnableLoadMore(false)
            } else {
                refresh_layout.setEnableLoadMore(true)
            }
            // 返回顶部
            if (mPageNo == 1) {
                recycler_view.scrollToPosition(0)
            }

        } catch (e: Exception) {
            // Parse failures are only logged, and the list stays as it was.
            e.printStackTrace()
        }
    }

    override fun onSupportVisible() {
        // Runs a search that getSearchContent deferred while the fragment was hidden.
        if (mSearchTag) {
            initLoad()
            mSearchTag = false
        }
    }

    @Subscribe
    fun getSearchContent(searchContentBusEvent: SearchContentBusEvent) {
        mSearchContent = searchContentBusEvent.content
        // A visible fragment searches at once; a hidden one clears stale results and leaves the
        // query for onSupportVisible.
        if (isSupportVisible()) {
            initLoad()
            mSearchTag = false
        } else {
            mItems.clear()
            mAdapter.notifyDataSetChanged()
            mSearchTag = true
        }
    }


}
