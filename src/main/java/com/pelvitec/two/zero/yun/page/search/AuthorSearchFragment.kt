/*
 * Shows author search results as a paged list and acts as the view for SearchPresenter. The
 * presenter reads the query, page number, search type and author id through the getters here. It
 * reports back through the loading, error and result callbacks, and updateProductItem parses each
 * result page from JSON and appends it to the shared item list. A new query arrives as a bus
 * event: it reloads at once if the page is visible, otherwise it empties the list and flags a
 * reload for the next time the page becomes visible. Loading more raises mPageNo and repeats the
 * same request, while mIsLoadMore keeps the full-page loading view hidden.
 */
package com.pelvitec.two.zero.yun.page.search

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mobstat.StatService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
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
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.bean.AuthorSearchResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.flutter.AuthorFlutterFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.search.multitype.AuthorSearchBinder
import com.pelvitec.two.zero.yun.page.search.presenter.SearchPresenter
import com.pelvitec.two.zero.yun.page.search.view.ISearchViewImpl
import com.squareup.otto.Subscribe
import kotlinx.android.synthetic.main.fragment_search_result.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import me.yokeyword.fragmentation.ISupportFragment
import org.json.JSONArray

class AuthorSearchFragment :
    BaseFragment(false), ISearchViewImpl, OnLoadMoreListener {
    private lateinit var mItems: Items
    private lateinit var mAdapter: MultiTypeAdapter
    private lateinit var mPresenter: SearchPresenter
    /**
     * Set when a query arrives while this page is hidden; onSupportVisible consumes it and
     * reloads.
     */
    private var mSearchTag = false
    /**
     * Never changed here, so getAuthorId always returns -1.
     */
    private var mAuthorId = -1
    /**
     * One-based page number: initLoad resets it to 1 and onLoadMore raises it before each request.
     */
    private var mPageNo = 1
    private var mSearchContent = ""
    /**
     * True only from onLoadMore until hideLoading, so the empty view does not cover a list that is
     * fetching its next page.
     */
    private var mIsLoadMore = false
    private lateinit var mParentFragment: BaseFragment

    override fun getUi(): Int {
        return R.layout.fragment_search_result
    }

    override fun getPageName(): String {
        return getString(R.string.author_search_page_name)
    }

    override fun initData() {
        mPresenter = SearchPresenter(this)
        // Author clicks are started through this parent fragment rather than through this one; the
        // cast throws if the parent is another type.
        mParentFragment = parentFragment as FindSearchFragment
        initMultiType()
    }

    private fun initMultiType() {
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems).apply {
            register(AuthorSearchResult::class.java,AuthorSearchBinder{ model->
                mParentFragment.start(AuthorFlutterFragment(model.uid))
                StatService.onEvent(
                    mContext,
                    "search_author_click",
                    "搜索结果页-创作者点击"
                )
            })
        }

        recycler_view.adapter = mAdapter
    }

    override fun initView() {
        initEmptyView()
        initRefreshLayout()
    }

    private fun initEmptyView() {
        empty_view.bindView(recycler_view)
        empty_view.showSearch()
    }

    private fun initRefreshLayout() {
        // Both gestures stay off until a non-empty result page arrives; updateProductItem then
        // turns load-more on.
        refresh_layout.setEnableRefresh(false)
        refresh_layout.setEnableLoadMore(false)
    }

    override fun initListener() {
        refresh_layout.setOnLoadMoreListener(this)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mIsLoadMore = true
        mPageNo++
        mPresenter.searchProducts()
    }

    /**
     * Starts a fresh query from page 1; the cleared list reaches the adapter through the notify in
     * updateProductItem.
     */
    private fun initLoad() {
        mItems.clear()
        mPageNo = 1
        mPresenter.searchProducts()
    }

    override fun showLoading(loading: Boolean) {
        // The synthetic view lookups return null once the fragment has no view, so late presenter
        // callbacks are ignored.
        if (!mIsLoadMore && empty_view != null) {
            empty_view.show(loading)
        }
    }

    override fun hideLoading(loading: Boolean) {
        // Besides hiding the loading state, this ends the load-more animation and clears the
        // load-more flag for the next request.
        if (null != empty_view && null != refresh_layout) {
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
            empty_view.showError {
                // Retrying restarts from page 1 rather than repeating the failed page.
                initLoad()
            }
        }
    }

    override fun noNetHandling() {
        if (empty_view != null) {
            empty_view.showNetWorkError {
                //网路不佳 点击进行刷新
                initLoad()
            }
        }
    }

    override fun serverUpgradeHandling() {
        //服务器升级页面
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun loginFailure() {
        //登录失败
        AppBus.post(LoginFailureBusEvent())
    }

    override fun getContent(): String {
        return mSearchContent
    }

    override fun getPageNo(): Int {
        return mPageNo
    }

    override fun getType(): Int {
        return SearchType.Author.type
    }

    override fun getAuthorId(): Int {
        return mAuthorId
    }

    override fun updateProductItem(listArray: JSONArray, selected: Int) {
        try {
            // The array is parsed into a list of results and appended, so each page adds to the
            // ones before it.
            val mList = Gson().fromJson<List<AuthorSearchResult>>(
                listArray.toString(),
                object : TypeToken<List<AuthorSearchResult>>() {}.type
            )
            mItems.addAll(mList)
            mAdapter.notifyDataSetChanged()
            // A page of fewer than 32 entries counts as the last one: 20 results on page 3 stop
            // load-more, while exactly 32 leave it on, and the next page may then come back empty.
            refresh_layout.setNoMoreData(mList.size < 32)
            // Tests the whole list, not the new page, so an empty later page keeps the earlier
            // results on screen.
            if (mItems.isEmpty()) {
                //列表为空
                empty_view.showSearchNoData()
                refresh_layout.setEnableLoadMore(false)
            } else
                refresh_layout.setEnableLoadMore(true)
            // Only a first page jumps to the top, so loading more keeps the scroll position.
            if (mPageNo == 1) {
                recycler_view.scrollToPosition(0)
            }
        } catch (e: Exception) {
            // A parse failure is only printed; the list and the refresh state stay as they were.
            e.printStackTrace()
        }
    }

    override fun onSupportVisible() {
        if (mSearchTag) {
            initLoad()
            mSearchTag = false
        }
    }

    /**
     * Runs for each query posted on the bus and stores it for getContent.
     */
    @Subscribe
    fun getSearchContent(searchContentBusEvent: SearchContentBusEvent) {
        mSearchContent = searchContentBusEvent.content
        if (isSupportVisible) {
            initLoad()
            mSearchTag = false
        } else {
            // Stale results are dropped at once, so the hidden page never shows them for the new
            // query.
            mItems.clear()
            mAdapter.notifyDataSetChanged()
            mSearchTag = true
        }
    }
}
