/*
 * Shows grid results for the older product search type under two tabs: index 0 for all works and
 * index 1 for featured works. A search term arrives over the app bus in getSearchContent. If the
 * page is visible it starts a first-page load through SearchPresenter at once; otherwise it clears
 * the list and sets mSearchTag so onSupportVisible loads it later. The presenter reads the term,
 * page number and type back through the getters, then calls the loading, error and
 * updateProductItem callbacks. Load-more raises mPageNo and asks for the next page of the current
 * tab, and each accepted reply is appended to mItems, which backs the adapter.
 */
package com.pelvitec.two.zero.yun.page.search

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
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showSearch
import com.pelvitec.two.zero.yun.basiclib.util.showSearchNoData
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.setGridMode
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

class ProductSearchOldfragment : BaseFragment(), ISearchViewImpl, OnLoadMoreListener {
    private lateinit var mPresenter: SearchPresenter
    private lateinit var mParentFragment: BaseFragment
    private lateinit var mItems: Items
    private lateinit var mAdapter: MultiTypeAdapter


    /**
     * True while the featured tab (index 1) is chosen; it picks the type code each request sends
     * and which replies updateProductItem accepts.
     */
    private var isSearchSelected: Boolean = false
    private var mSearchContent = ""
    private var mPageNo: Int = 1
    /**
     * Set while a load-more request is pending so showLoading leaves the empty view alone;
     * hideLoading clears it.
     */
    private var mIsLoadMore: Boolean = false
    /**
     * Marks a search term that arrived while the page was hidden and still has to be loaded.
     */
    private var mSearchTag: Boolean = false

    override fun getPageName() = "1.0全景漫游搜索页"

    override fun getUi(): Int = R.layout.fragment_search_result

    override fun initData() {
        mPresenter = SearchPresenter(this)
        // The cast throws if the parent is not a FindSearchFragment; the parent is what starts the
        // player, channel and author pages.
        mParentFragment = parentFragment as FindSearchFragment

        initMultiType()
    }

    private fun initMultiType() {
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems)

        // Each lambda receives the clicked ProductSearchResult: the first opens the player and
        // logs a stat event, the second opens the product's channel, and the third opens the
        // author's page.
        mAdapter.register(
            ProductSearchResult::class.java, SearchProductBinder(
                { product ->
                    ProductUtil.startPlayerFragment(mContext, mParentFragment, product.dataId)
                    StatService.onEvent(mContext, "search_product_click", "搜索结果页-作品缩略图点击")
                }, { product ->
                    mParentFragment.start(
                        ChannelFragment.newInstance(product.channel.id, product.channel.name)
                    )

                }, {
                    mParentFragment.start(
                        AuthorFlutterFragment(it.author.uid)
                    )
                }
            )
        )

        recycler_view.setGridMode(mContext, spacing = 10)
        recycler_view.adapter = mAdapter
    }

    override fun initView() {
        initEmptyView()
        initRefreshLayout()
        initTabs()
    }

    private fun initEmptyView() {
        empty_view.bindView(recycler_view)
        empty_view.showSearch()
    }

    private fun initRefreshLayout() {
        // Both pull actions start disabled; updateProductItem turns load-more on only once the
        // list holds results.
        refresh_layout.setEnableRefresh(false)
        refresh_layout.setEnableLoadMore(false)
    }

    private fun initTabs() {
        tabs?.visibility = View.VISIBLE
        tabs?.setDefaultNormalColor(
            ContextCompat.getColor(
                mContext,
                R.color.tab_unselect_text_color
            )
        )
        tabs?.setDefaultSelectedColor(
            ContextCompat.getColor(
                mContext,
                R.color.qmui_config_color_white
            )
        )
        tabs?.setHasIndicator(false)
        tabs?.setIndicatorPosition(false)
        tabs?.setIndicatorWidthAdjustContent(true)

        tabs?.addTab(TabSegment.Tab("全部作品"))
        tabs?.addTab(TabSegment.Tab("精选作品"))
        tabs?.setMode(TabSegment.MODE_FIXED)
        // Index 0 is the all-works tab, matching the index check in onTabSelected.
        tabs?.selectTab(0)
        tabs?.notifyDataChanged()
    }

    override fun initListener() {
        refresh_layout.setOnLoadMoreListener(this)
        tabs?.addOnTabSelectedListener(object : TabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // Any tab change drops the current list and reloads from page 1 with the new type
                // code.
                isSearchSelected = index == 1
                initLoad()

            }

            override fun onTabUnselected(index: Int) {

            }

            override fun onTabReselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {

            }
        })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mIsLoadMore = true
        // The page number is raised before the request, so getPageNo already returns the next page
        // when the presenter reads it.
        mPageNo++
        // 1 requests featured works only, 2 requests all works
        mPresenter.searchOldProducts(
            if (!isSearchSelected) {
                2
            } else {
                1
            }
        )
    }

    private fun initLoad() {
        // Clearing first keeps old results from showing under a new term or tab while the first
        // page loads.
        mItems.clear()
        mAdapter.notifyDataSetChanged()
        mPageNo = 1
        mPresenter.searchOldProducts(
            if (!isSearchSelected) {
                2
            } else {
                1
            }
        )
    }

    override fun showLoading(loading: Boolean) {
        // During load-more the refresh footer shows progress, so the empty view's loading state is
        // used only for first-page loads.
        if (!mIsLoadMore && empty_view != null) {
            empty_view.show(loading)
        }
    }

    override fun hideLoading(loading: Boolean) {
        // The null checks skip the work once the fragment's views are gone.
        if (empty_view != null && refresh_layout != null) {
            empty_view.show(loading)
            refresh_layout.finishLoadMore()
            mIsLoadMore = false
        }
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)
    }

    override fun errorHandling() {
        if (empty_view != null) {
            // The retry action reloads from page 1 for the current tab.
            showError(empty_view) {
                initLoad()
            }
        }
    }

    override fun noNetHandling() {
        if (empty_view != null) {
            showNetWorkError(empty_view) {
                initLoad()
            }
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(android.content.Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun getContent(): String = mSearchContent

    override fun getPageNo(): Int = mPageNo

    override fun getType(): Int {
        return SearchType.Product_OLD.type
    }

    /**
     * A reply is appended only when its selected code matches the current tab. For example, on the
     * featured tab a reply with selected 2 adds nothing, but the empty check below still runs.
     */
    override fun updateProductItem(listArray: JSONArray, selected: Int) {
        try {
            if (isSearchSelected) {
                if (selected == 1) {
                    val list = Gson().fromJson<List<ProductSearchResult>>(
                        listArray.toString(),
                        object : TypeToken<List<ProductSearchResult>>() {}.type
                    )
                    mItems.addAll(list)
                    mAdapter.notifyDataSetChanged()
                    // A page shorter than 31 entries counts as the last one: 30 items sets
                    // no-more-data, while 31 leaves load-more open.
                    refresh_layout.setNoMoreData(list.size < 31)
                }
            } else {
                if (selected == 2) {
                    val list = Gson().fromJson<List<ProductSearchResult>>(
                        listArray.toString(),
                        object : TypeToken<List<ProductSearchResult>>() {}.type
                    )
                    mItems.addAll(list)
                    mAdapter.notifyDataSetChanged()
                    refresh_layout.setNoMoreData(list.size < 31)
                }
            }
            // An empty list shows the no-data view and blocks load-more, so there is no request
            // for a page after nothing.
            if (mItems.isEmpty()) {
                empty_view.showSearchNoData()
                refresh_layout.setEnableLoadMore(false)
            } else {
                refresh_layout.setEnableLoadMore(true)
            }
            // A first page scrolls back to the top so a new search does not open mid-list.
            if (mPageNo == 1) {
                recycler_view.scrollToPosition(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs a search that arrived while the page was hidden, then clears the flag so it runs once.
     */
    override fun onSupportVisible() {
        if (mSearchTag) {
            initLoad()
            mSearchTag = false
        }
    }

    @Subscribe
    fun getSearchContent(searchContentBusEvent: SearchContentBusEvent) {
        // Stored here so getContent can hand it to the presenter for this and every later page.
        mSearchContent = searchContentBusEvent.content

        if (isSupportVisible) {
            initLoad()
            mSearchTag = false
        } else {
            // While hidden, stale results are cleared now and the request is put off until
            // onSupportVisible.
            mItems.clear()
            mAdapter.notifyDataSetChanged()
            mSearchTag = true
        }


    }
}
