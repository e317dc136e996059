/*
 * Shows product search results in a grid inside a parent FindSearchFragment, with two tabs that
 * each start a new search through SearchPresenter. The presenter reads the query, page number and
 * type back from this fragment through getContent, getPageNo and getType. It then hands the JSON
 * results to updateProductItem, which appends them only when the returned selector matches the
 * active tab. Query text arrives as an Otto bus event. While the fragment is hidden the list is
 * cleared and mSearchTag postpones the load until onSupportVisible.
 */
package com.pelvitec.two.zero.yun.page.search

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.baidu.mobstat.StatService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvitec.two.zero.yun.basiclib.widget.TabSegment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.enums.SearchType
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.SearchContentBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.setGridMode
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showSearch
import com.pelvitec.two.zero.yun.basiclib.util.showSearchNoData
import com.pelvitec.two.zero.yun.bean.ProductSearchResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.channnel.ChannelFragment
import com.pelvitec.two.zero.yun.page.flutter.AuthorFlutterFragment
import com.pelvitec.two.zero.yun.page.follow.util.ProductUtil
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.search.multitype.SearchProductBinder
import com.pelvitec.two.zero.yun.page.search.presenter.SearchPresenter
import com.pelvitec.two.zero.yun.page.search.view.ISearchViewImpl
import com.squareup.otto.Subscribe
import kotlinx.android.synthetic.main.fragment_search_result.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONArray

class ProductSearchFragment : BaseFragment(false), ISearchViewImpl, OnLoadMoreListener {
    private lateinit var mParentFragment: BaseFragment

    /**
     * True when tab index 1 is selected; requests then pass selector 1, otherwise selector 2.
     */
    private var isSearchSelected = false
    /**
     * Set by onLoadMore and cleared in hideLoading, so showLoading does not cover the existing
     * list while a further page loads.
     */
    private var mIsLoadMore = false
    /**
     * Marks a query that arrived while the fragment was hidden, so onSupportVisible knows to run
     * it.
     */
    private var mSearchTag = false

    private lateinit var mPresenter: SearchPresenter

    private lateinit var mAdapter: MultiTypeAdapter
    private lateinit var mItems: Items

    private var mSearchContent = ""
    /**
     * One-based page counter. initLoad resets it, onLoadMore advances it, and the presenter reads
     * it through getPageNo.
     */
    private var mPageNo = 1

    override fun getUi(): Int {
        return R.layout.fragment_search_result
    }

    override fun getPageName(): String {
        return getString(R.string.product_search_page_name)
    }

    override fun initData() {
        mPresenter = SearchPresenter(this)
        // The cast throws if the parent is another fragment type; the parent is what pushes the
        // player, channel and author pages.
        mParentFragment = parentFragment as FindSearchFragment
        initMultiType()
    }

    private fun initMultiType() {
        mItems = Items()

        mAdapter = MultiTypeAdapter(mItems)
        // The binder takes three click callbacks: thumbnail (opens the player and logs a stat
        // event), channel, and author.
        mAdapter.register(
            ProductSearchResult::class.java,
            SearchProductBinder({ product ->
                ProductUtil.startTourPlayerFragment(
                    mContext, mParentFragment, product.dataId, product.name, product.remark, product.thumbUrl, true
                )
                StatService.onEvent(mContext, "search_product_click", "搜索结果页-作品缩略图点击")
            }, { product ->
                mParentFragment.start(ChannelFragment.newInstance(product.channel.id, product.channel.name))
            }, {
                mParentFragment.start(AuthorFlutterFragment(it.author.uid))
            })
        )

        recycler_view.setGridMode(mContext, spacing = 10)
        recycler_view.adapter = mAdapter
    }

    override fun initView() {
        // EmptyView 初始化绑定
        initEmptyView()
        // 上拉加载更多初始化
        initRefreshLayout()

        // Tabs 初始化
        initTabs()
    }

    private fun initEmptyView() {
        empty_view.bindView(recycler_view)
        empty_view.showSearch()
    }

    private fun initRefreshLayout() {
        // Both start disabled; updateProductItem enables load-more only once the list holds items.
        refresh_layout.setEnableRefresh(false)
        refresh_layout.setEnableLoadMore(false)
    }

    private fun initTabs() {
        tabs?.visibility = View.VISIBLE
        tabs?.setDefaultNormalColor(ContextCompat.getColor(mContext, R.color.tab_unselect_text_color))
        tabs?.setDefaultSelectedColor(ContextCompat.getColor(mContext, R.color.qmui_config_color_white))
        tabs?.setHasIndicator(false)
        tabs?.setIndicatorPosition(false)
        tabs?.setIndicatorWidthAdjustContent(true)
        tabs?.addTab(TabSegment.Tab("全部作品"))
        tabs?.addTab(TabSegment.Tab("精选作品"))
        tabs?.setMode(TabSegment.MODE_FIXED)
        tabs?.selectTab(0)
        tabs?.notifyDataChanged()
    }

    override fun initListener() {
        refresh_layout.setOnLoadMoreListener(this)
        tabs?.addOnTabSelectedListener(object : TabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // Example: tapping tab 1 sets the flag true, so initLoad requests selector 1;
                // tapping tab 0 requests selector 2.
                isSearchSelected = index == 1
                initLoad()
            }

            override fun onTabUnselected(index: Int) {}

            override fun onTabReselected(index: Int) {}

            override fun onDoubleTap(index: Int) {}
        })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mIsLoadMore = true
        // The counter is advanced before the request so the presenter reads the next page through
        // getPageNo.
        mPageNo++
        mPresenter.searchProducts(if (!isSearchSelected) 2 else 1)
    }

    private fun initLoad() {
        // Old items are cleared and the page reset so results from a previous query or tab are
        // never mixed with the new first page.
        mItems.clear()
        mAdapter.notifyDataSetChanged()
        mPageNo = 1
        mPresenter.searchProducts(if (!isSearchSelected) 2 else 1)
    }

    override fun showLoading(loading: Boolean) {
        // The full-screen loading state appears only for a first-page load.
        if (!mIsLoadMore && empty_view != null) empty_view.show(loading)
    }

    override fun hideLoading(loading: Boolean) {
        // The null checks guard against callbacks that arrive after the view is gone; this also
        // stops the load-more spinner.
        if (empty_view != null && refresh_layout != null) {
            empty_view.show(loading)
            refresh_layout.finishLoadMore()
            mIsLoadMore = false
        }
    }

    override fun showFailedMsg(failedMsg: String) {
        mContext.showFailedTip(failedMsg)
    }

    override fun errorHandling() {
        if (empty_view != null) {
            // Retry restarts from page 1 instead of repeating the failed page.
            empty_view.showError { initLoad() }
        }
    }

    override fun noNetHandling() {
        if (empty_view != null) {
            empty_view.showNetWorkError { initLoad() }
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun getContent() = mSearchContent

    override fun getPageNo() = mPageNo

    override fun getType() = SearchType.Product.type

    override fun getAuthorId(): Int {
        // Delegates explicitly to the ISearchViewImpl default implementation.
        return super<ISearchViewImpl>.getAuthorId()
    }

    override fun updateProductItem(listArray: JSONArray, selected: Int) {
        try {
            // A response is applied only if its selector matches the current tab. Example: with
            // tab 1 active, a late response for selector 2 is dropped.
            if (isSearchSelected) {
                if (selected == 1) {
                    val list: List<ProductSearchResult> = Gson().fromJson(
                        listArray.toString(),
                        object : TypeToken<List<ProductSearchResult>>() {}.type
                    )

                    mItems.addAll(list)
                    mAdapter.notifyDataSetChanged()
                    // A page under 31 items ends paging. Example: 30 results set no-more-data; 31
                    // keep load-more active.
                    refresh_layout.setNoMoreData(list.size < 31)
                }
            } else {
                if (selected == 2) {
                    val list: List<ProductSearchResult> = Gson().fromJson(
                        listArray.toString(),
                        object : TypeToken<List<ProductSearchResult>>() {}.type
                    )

                    mItems.addAll(list)
                    mAdapter.notifyDataSetChanged()
                    refresh_layout.setNoMoreData(list.size < 31)
                }
            }

            // This check also runs for a dropped response, so an empty list still shows the
            // no-data view.
            if (mItems.isEmpty()) {
                empty_view.showSearchNoData()
                refresh_layout.setEnableLoadMore(false)
            } else {
                refresh_layout.setEnableLoadMore(true)
            }

            // The view returns to the top only for a fresh first page, not for appended pages.
            if (mPageNo == 1) recycler_view.scrollToPosition(0)
        } catch (e: Exception) {
            // Parse or view errors are only logged; no error view is shown.
            e.printStackTrace()
        }
    }

    override fun onSupportVisible() {
        // Runs a query that was postponed while the fragment was hidden.
        if (mSearchTag) {
            initLoad()
            mSearchTag = false
        }
    }

    /**
     * Receives new query text posted on the Otto bus.
     */
    @Subscribe
    fun getSearchContent(searchContentBusEvent: SearchContentBusEvent) {
        mSearchContent = searchContentBusEvent.content
        // If the fragment is visible, the search runs at once and any pending flag is cleared.
        if (isSupportVisible()) {
            initLoad()
            mSearchTag = false
        } else {
            // If the fragment is hidden, stale results are cleared now and the load waits for
            // visibility.
            mItems.clear()
            mAdapter.notifyDataSetChanged()
            mSearchTag = true
        }
    }
}
