/*
 * Runs a search screen that shows one of three panes: a default content list holding the search
 * history row, a live list of suggested keywords, or a tabbed pager of result pages. Typing in or
 * focusing the search box shows the suggestion pane, asks the presenter for suggestions and
 * cancels pending HTTP requests. The presenter reads the box text, tab type and author id back
 * through the view interface and returns suggestions to updatePreviewItem. Searches from the
 * keyboard, a history entry or a suggestion all go through doSearch. doSearch reorders the
 * history, stores it in Hawk under one key, rebuilds the history row, shows the result pane and
 * posts a bus event carrying the search text. The lateinit presenter, lists and adapters are
 * created in initData, and every later path uses them.
 */
package com.pelvitec.two.zero.yun.page.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.baidu.mobstat.StatService
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.pelvitec.two.zero.yun.basiclib.widget.TabSegment
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.enums.PreSearch
import com.pelvitec.two.zero.yun.basiclib.net.HttpUtil
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.SearchContentBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.bean.FindSearchPreviewResult
import com.pelvitec.two.zero.yun.bean.SearchRecord
import com.pelvitec.two.zero.yun.bean.SearchRecords
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.find.multitype.recommend.BoothBinder
import com.pelvitec.two.zero.yun.page.find.type.recommend.BoothItem
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.search.adapter.SearchResultPagerAdapter
import com.pelvitec.two.zero.yun.page.search.multitype.FindSearchItemTitleBinder
import com.pelvitec.two.zero.yun.page.search.multitype.FindSearchPreviewBinder
import com.pelvitec.two.zero.yun.page.search.multitype.FindSearchRecordBinder
import com.pelvitec.two.zero.yun.page.search.presenter.FindSearchPresenter
import com.pelvitec.two.zero.yun.page.search.type.FindSearchItemTitle
import com.pelvitec.two.zero.yun.page.search.type.FindSearchRecordList
import com.pelvitec.two.zero.yun.page.search.view.IFindSearchViewImpl

import kotlinx.android.synthetic.main.fragment_find_search.*

import org.json.JSONObject

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

// 首页搜索页面
class FindSearchFragment(private var defaultSearch: String = "") : BaseFragment() , IFindSearchViewImpl {
    override fun getUi(): Int =
         R.layout.fragment_find_search
    override fun getPageName(): String =
         getString(R.string.find_search_page_name)

    /**
     * Built with this fragment as its view, so the presenter reads the search state through the
     * getters below.
     */
    private lateinit var mPresenter: FindSearchPresenter
    /**
     * Returned to the presenter through getAuthorId; nothing in this class changes it from its
     * starting -1.
     */
    private  var mAuthorId: Int= -1

    // 预览
    private lateinit var mPreviewItems: Items
    private lateinit var mPreviewAdapter : MultiTypeAdapter

    // 默认展示
    private lateinit var mContentAdapter: MultiTypeAdapter
    private lateinit var mContentItems : Items
    /**
     * History list, newest first. checkRecord keeps it at no more than 5 entries. The same list
     * object is wrapped by FindSearchRecordList and SearchRecords, so changing it changes both the
     * shown row and what is stored.
     */
    private lateinit var mRecords: ArrayList<SearchRecord>

    // 搜索结果
    private lateinit var mPagerAdapter: SearchResultPagerAdapter
    /**
     * Current result category. It is reported to the presenter as an int and is reset whenever the
     * tab or page changes.
     */
    private lateinit var mPreSearch: PreSearch

    /**
     * Slot in mContentItems that holds the history row. It stays 0, so the history row is kept as
     * the first content item.
     */
    private var mRecordItemIndex = 0
    override fun loginFailure() {
        // Only forwards the failure on the app bus; this screen does nothing else with it.
        AppBus.post(LoginFailureBusEvent())
    }

    override fun showLoading(loading: Boolean) {
    }

    override fun showFailedMsg(failedMsg: String) {
    }

    override fun hideLoading(loading: Boolean) {
    }

    override fun serverUpgradeHandling() {
        // Opens the upgrade screen on top; this fragment is not popped.
        startActivity(
                Intent(
                        mContext,
                        ServerUpgradeActivity::class.java)
        )
    }

    override fun noNetHandling() {
    }

    override fun errorHandling() {
    }

    override fun getAuthorId(): Int {
        return mAuthorId
    }
    override fun getPreSearchType(): Int {
        // Gives the presenter the enum's int type, not the enum itself.
        return mPreSearch.type
    }

    override fun getPreviewSearchContent(): String {
        return search_edit?.text.toString()
    }
    // 获得预览关键词的反馈
    override fun updatePreviewItem(findSearchPreviewResult: FindSearchPreviewResult) {
        // The result data is untyped, so suggestions are applied only when it is a List; any other
        // value leaves the current suggestions on screen.
        val data = findSearchPreviewResult.data
        if (data is List<*>) {
            // Unchecked cast: the preview adapter registers a binder only for String, so the
            // elements are assumed to be Strings.
            val previews = data as List<String>
            // Replaces the suggestions rather than adding to them.
            mPreviewItems.clear()
            mPreviewItems.addAll(previews)
            mPreviewAdapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        // The presenter is created before anything that might call it. Both init methods below
        // call requireView, so initData must run after the view exists.
        mPresenter = FindSearchPresenter(this)
        initPreSearch()
        initContentMultiType()
        initPreviewMultiType()
    }

    // 默认是我要买货
    private fun initPreSearch() {
        mPreSearch = PreSearch.PicProduct
    }
    private fun initContentMultiType() {
        mContentItems = Items()
        mContentAdapter = MultiTypeAdapter(mContentItems)
        mContentAdapter.register(BoothItem::class.java, BoothBinder())
        mContentAdapter.register(FindSearchItemTitle::class.java, FindSearchItemTitleBinder())
        // The record binder gets two callbacks: the first runs when a single record is tapped, the
        // second clears the whole history.
        mContentAdapter.register(FindSearchRecordList::class.java, FindSearchRecordBinder(
                { searchRecord ->
                    doSearch(searchRecord)
                    StatService.onEvent(mContext, "search_record_click", "搜索页-搜索历史点击")
                },{
                    // Clearing order: empty the list, store the empty list, then initRecordItem
                    // reloads. It finds no records and adds nothing.
                    mRecords.clear()
                    updateRecordCache()
                    initRecordItem()
                    // Removes the history row from slot 0; for example [history, booth, ...]
                    // becomes [booth, ...]. This assumes the row is present at that slot.
                    mContentItems.removeAt(mRecordItemIndex)
                    mContentAdapter.notifyDataSetChanged()
                    StatService.onEvent(mContext, "search_clear_click", "搜索页-搜索历史-清空按钮点击")
                }))
        requireView().findViewById<RecyclerView>(R.id.content_recycler_view).adapter = mContentAdapter
    }
    private fun initPreviewMultiType() {
        // 预览列表
        mPreviewItems = Items()
        mPreviewAdapter =  MultiTypeAdapter(mPreviewItems)
        // Each String item is drawn as a suggestion. Tapping one searches it as a new record.
        mPreviewAdapter.register(String::class.java, FindSearchPreviewBinder({
            preview ->
            doSearch(SearchRecord(preview))
            StatService.onEvent(mContext, "search_preview_click", "搜索页-预搜索关键词点击")
        }))
        requireView().findViewById<RecyclerView>(R.id.preview_recycler_view).adapter = mPreviewAdapter
    }

    override fun initView() {
        initTabAndPagerAdapter()

    }
    private fun initTabAndPagerAdapter() {
        if (isAdded) {
            // Page order must match the tab titles below and the index mapping in
            // updatePreSearchType: 0 and 1 are products, 2 is videos and 3 is authors.
            val fragments: List<BaseFragment> = listOf(ProductSearchOldfragment(),
                    ProductSearchFragment(),
                    VideoSearchFragment(),
                    AuthorSearchFragment())
            val childFragmentManager = childFragmentManager
            mPagerAdapter = SearchResultPagerAdapter(childFragmentManager, fragments)
            search_pager?.adapter = mPagerAdapter
            // 页面切换时保持页面状态
            search_pager?.offscreenPageLimit = fragments.size - 1
            tabs?.setDefaultNormalColor( ContextCompat.getColor(mContext!!, R.color.tab_unselect_text_color))
            tabs?.setDefaultSelectedColor( ContextCompat.getColor(mContext!!, R.color.tab_select_text_color))
            tabs?.setHasIndicator(true)
            tabs?.setIndicatorPosition(false)
            tabs?.setIndicatorWidthAdjustContent(true)
            tabs?.addTab(TabSegment.Tab(getString(R.string.search_tab_product_old_text)))
            tabs?.addTab(TabSegment.Tab(getString(R.string.search_tab_product_text)))
            tabs?.addTab(TabSegment.Tab(getString(R.string.search_tab_video_text)))
            tabs?.addTab(TabSegment.Tab(getString(R.string.search_tab_author_text)))
            tabs?.setupWithViewPager(search_pager, false)
             tabs?.setMode(TabSegment.MODE_FIXED)
        }
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // Adds the history row before a default search runs. checkRecord can then find and replace
        // it at slot 0 instead of adding a second row.
        initRecordItem()
        // This runs once the enter animation ends, after the record block has been loaded.
        // A non-empty defaultSearch fills the box and starts the first search.
        if (defaultSearch.isNotEmpty()) {
            doSearch(SearchRecord(defaultSearch))
        }
    }

    private fun initRecordItem() {
        // Returns null when nothing has been stored yet.
        val records: SearchRecords? = Hawk.get("key_search_records", null)
        // A missing or empty stored list gives a new empty list. Otherwise the stored list is used
        // directly as mRecords.
        mRecords =  if (records?.list.isNullOrEmpty()) arrayListOf() else records?.list!!
       if (mRecords.isNotEmpty()) {
           // add appends to the end. On a fresh content list that end is slot 0, which matches
           // mRecordItemIndex.
           mContentItems.add(FindSearchRecordList(mRecords))
           mContentAdapter.notifyDataSetChanged()
       }
    }
    override fun initListener() {
        cancel_text?.setOnClickListener {
            pop()
        }
        // 输入内容变化时刷新预览
        search_edit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every text change, including the setText inside doSearch.
                searchEditEvent()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // 获得焦点时刷新预览
        search_edit?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                searchEditEvent()
            }
        }
        // 键盘确认搜索
        search_edit?.setOnEditorActionListener { _, actionId, _ ->
            // 3 即 EditorInfo.IME_ACTION_SEARCH
            if (actionId == 3)  {
                search_edit?.let { hideKeyboard(it) }
                // Trimming turns a whitespace-only entry into an empty string, which is then
                // ignored.
                val searchContent = search_edit?.text.toString().trim()
                // 保存到搜索列表 原始数据 删除可能存在的空白 ;涉及到记录的去重
                val searchRecord = SearchRecord(searchContent)
                // Without a network connection only a tip is shown. The history is left unchanged
                // and no search starts.
                if (!QMUIDisplayHelper.hasInternet(mContext)) {
                    val warning = getString(R.string.empty_view_net_work_error_text)
                    showFailedTip(mContext,warning)
                } else if (searchContent.isNotEmpty() ) {
                    // 显示搜索结果
                    doSearch(searchRecord)
                }
            }
            // Returns true for every action, so the IME event is always marked as handled.
            true
        }
        // 滑动列表收键盘
        content_recycler_view?.let {
            initRecyclerViewScrollListener(it)
        }
        preview_recycler_view?.let {
            initRecyclerViewScrollListener(it)
        }
        // 检测tab switch
        tabs?.addOnTabSelectedListener(object : TabSegment.OnTabSelectedListener{
            override fun onDoubleTap(index: Int) {

            }

            override fun onTabReselected(index: Int) {

            }

            override fun onTabSelected(index: Int) {
                // The tab listener and the page listener both update the type, so switching by tap
                // or by swipe gives the same mapping.
                updatePreSearchType(index)
            }

            override fun onTabUnselected(index: Int) {

            }
        })
        // 检测pager switch
        search_pager?.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                updatePreSearchType(position)
            }
        })
    }

    private fun updatePreSearchType(index: Int) {
        // 更新搜索内容
        mPreSearch = when (index) {
            // Both product pages share one preview type. Any unexpected index falls back to
            // products.
            0, 1 -> PreSearch.PicProduct
            2 -> PreSearch.VIDEO
            3 -> PreSearch.AUTHOR
            else -> PreSearch.PicProduct
        }
    }

    // 拖动列表时收起键盘
    private fun initRecyclerViewScrollListener(recyclerView: RecyclerView?) {
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 只有拖动界面的时候收键盘
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && QMUIKeyboardHelper.isKeyboardVisible(activity)) {
                    search_edit?.let { hideKeyboard(it) }
                }
            }
        })
    }

    private fun searchEditEvent() {
        // 输入框有内容时显示预览页面并请求预览数据,否则显示默认内容
        if (search_edit?.text.toString().isNotEmpty()) {
            showPreview()
            // 请求正式的预览数据
            mPresenter.preSearch()
        } else {
            showContent()
        }
        // 取消未完成的请求
        try {
            // Cancels requests tied to this context. Any exception is caught and printed so typing
            // continues.
            HttpUtil.getClient().cancelRequests(mContext, true)
        } catch (e : Exception) {
            e.printStackTrace()
        }


    }

    // 显示搜索预览
    private fun showPreview() {
        // 清空预览列表
        mPreviewItems.clear()
        mPreviewAdapter.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.preview_recycler_view).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.content_recycler_view).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.search_result_view).visibility = View.GONE
    }
    private fun showContent() {
        // 隐藏预览版面
        requireView().findViewById<RecyclerView>(R.id.content_recycler_view).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.preview_recycler_view).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.search_result_view).visibility = View.GONE
    }

    private fun showResult() {
        // 显示结果
        requireView().findViewById<LinearLayout>(R.id.search_result_view).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.content_recycler_view).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.preview_recycler_view).visibility = View.GONE
    }

    // 开始搜索收键盘
    private fun doSearch(searchRecord: SearchRecord) {
        try {
            // The view changes run only after checkRecord has updated the history. Any exception
            // thrown inside is printed, and the result pane is then not shown.
            checkRecord(searchRecord) {
                search_edit?.clearFocus()
                search_edit?.let { hideKeyboard(it) }
                // setText fires the text watcher, which switches to the preview pane. showResult
                // runs afterwards, so the result pane is what ends up visible.
                search_edit?.setText(searchRecord.content)
                // 显示搜索结果
                showResult()
               // The result pages get the text from this bus event.
               AppBus.post(SearchContentBusEvent(searchRecord.content))
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports the match as a JSON object with a status and a position. The loop checks every
     * record, so the last matching record sets the position, which comes from indexOf.
     */
    private fun getIsContainsRecord(content: String): JSONObject {
        val isContainsRecord = JSONObject()
        isContainsRecord.put("status", false)
        isContainsRecord.put("position", -1)
        for (record in mRecords) {
            if (record.content == content){
                isContainsRecord.put("status", true)
                isContainsRecord.put("position", mRecords.indexOf(record))
            }
        }
        return  isContainsRecord
    }

    /**
     * Moves a repeated search to the top, or adds a new one with a cap of 5. For example,
     * searching b in [a,b,c] gives [b,a,c]. Searching f in [a,b,c,d,e] drops e and gives
     * [f,a,b,c,d].
     */
    private fun checkRecord(searchRecord: SearchRecord, onCompleteListener: () -> Unit) {
        // 判断已经存在内容是否
        val query = getIsContainsRecord(searchRecord.content)
        val status = query.getBoolean("status")
        val position = query.getInt("position")
        if (status ) {
            // 把该条记录放在最顶上
            if (position != -1) {
                val oldRecord = mRecords[position]
                mRecords.removeAt(position)
                mRecords.add(0,oldRecord)
            }

        } else {
            // 列表满5条时删除最后一条
            if (mRecords.size == 5) {
                mRecords.removeAt(mRecords.lastIndex)
            }
            mRecords.add(0,searchRecord)
        }
        // The history is stored before the row is rebuilt, so storage matches the screen even if a
        // later step fails.
        updateRecordCache()
        // 更新搜索记录内容，刷新搜这个recycleView
        // 1.是否存在历史记录列表，构建历史记录列表
        if (mContentItems.size > mRecordItemIndex) {
            // 说明是记录是有内容的,需要删除
            if (mContentItems[mRecordItemIndex] is FindSearchRecordList) {
                mContentItems.removeAt(mRecordItemIndex)
            }
        }
        mContentItems.add(mRecordItemIndex,FindSearchRecordList(mRecords))
        mContentAdapter.notifyDataSetChanged()
        onCompleteListener()
    }

    private fun updateRecordCache() {
        // Overwrites the stored history with the current list.
        Hawk.put("key_search_records", SearchRecords(mRecords))
    }
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Hides the keyboard whenever this page stops being visible.
        search_edit?.let { hideKeyboard(it) }
    }
    override fun onBackPressedSupport(): Boolean {
        pop()
        // Pops this fragment and returns true so the back press goes no further.
        return true
    }
}
