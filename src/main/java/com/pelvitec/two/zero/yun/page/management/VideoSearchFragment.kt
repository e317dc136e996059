/*
 * Runs a search over the user's own albums and videos. It also keeps a search history of up to 10
 * entries, held in memory and stored with Hawk. Typing into the field hides both panels; an empty
 * field brings the history back. A search starts from the keyboard's search action or from a tap
 * on a history entry; either way checkRecord moves or inserts the entry at the top and saves it
 * before any results load. Loading is chained: initLoad asks the presenter for albums, the album
 * callback appends them and then asks for products, and load-more asks only for further product
 * pages. Album and video menus send rename and delete requests to the presenter; the success
 * callbacks update the list and post bus events.
 */
package com.pelvitec.two.zero.yun.page.management

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.ManagementVideoAlbumDeleteBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.RefreshManagementSearchListBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.RefreshManagementVideoBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showEditTextDialog
import com.pelvitec.two.zero.yun.basiclib.util.showMessageNegativeDialog
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showManagementSearchNoData
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.basiclib.widget.ClearEditText
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.follow.VideoPlayerFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.SearchAlbumBean
import com.pelvitec.two.zero.yun.page.management.bean.VideoBean
import com.pelvitec.two.zero.yun.page.management.bean.VideoSearchBean
import com.pelvitec.two.zero.yun.page.management.multitype.ManagementAlbumBinder
import com.pelvitec.two.zero.yun.page.management.multitype.ManagementSearchRecordBinder
import com.pelvitec.two.zero.yun.page.management.multitype.ManagementVideoBinder
import com.pelvitec.two.zero.yun.page.management.presenter.VideoSearchPresenter
import com.pelvitec.two.zero.yun.page.management.type.ManagementSearchRecord
import com.pelvitec.two.zero.yun.page.management.view.IVideoSearchViewImpl
import com.pelvitec.two.zero.yun.util.showShareVideoDialog
import com.squareup.otto.Subscribe
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONObject

/**
 * Acts as the view for VideoSearchPresenter, which reads the query and page through getContent and
 * getPageNo and reports back through the callbacks below.
 */
class VideoSearchFragment : BaseFragment(), IVideoSearchViewImpl, OnLoadMoreListener {
    lateinit var mPresenter: VideoSearchPresenter
    private lateinit var mUser: LoginResult.Data.Member.Property

    private lateinit var mResultItems: Items

    private lateinit var mResultAdapter: MultiTypeAdapter

    private lateinit var mRecordItems: Items
    private lateinit var mRecordAdapter: MultiTypeAdapter

    private lateinit var mLoadingView: QMUITipDialog

    /**
     * The product page number. initLoad resets it to 1, onLoadMore raises it before each request,
     * and the presenter reads it through getPageNo.
     */
    private var mPageNo = 1
    /**
     * The history cap: checkRecord drops the oldest entry once this many are stored, before adding
     * a new one.
     */
    private val mRecordMaxSize = 10

    /**
     * The persisted history, newest first. Every edit changes mRecordItems the same way at the
     * same index, because positions are shared between the two lists.
     */
    private lateinit var mRecords: ArrayList<ManagementSearchRecord>

    /**
     * Set by an album click or by the album's more button; the rename, delete and open actions all
     * act on it.
     */
    lateinit var mSelectAlbum: AlbumsBean.Data.Album
    /**
     * Set only by a video's more button; the share and delete dialogs read it.
     */
    private lateinit var mSelectedVideo: VideoBean.Data

    override fun getUi(): Int {
        return R.layout.fragment_management_search
    }

    override fun getPageName(): String {
        return "作品管理-视频搜索页"
    }

    override fun initData() {
        // The presenter is created before any request can be made; every load path goes through
        // it.
        mPresenter = VideoSearchPresenter(this)
        initUser()
        initMultiType()
    }

    private fun initUser() {
        mUser = UserUtil.getUser().data.member.property
    }

    //records
    private fun initMultiType() {
        mRecordItems = Items()
        mRecordAdapter = MultiTypeAdapter(mRecordItems).apply {
            register(
                ManagementSearchRecord::class.java,
                ManagementSearchRecordBinder(
                    onDeleteRecordListener = { _, item: ManagementSearchRecord ->
                        deleteRecord(item)
                    },
                    onRecordItemClickListener = { _, item ->
                        doSearch(item)
                    }
                )
            )
        }
        // mRecyclerView resolves through requireView, so this step needs the fragment's view to
        // exist already.
        mRecyclerView.adapter = mRecordAdapter
    }

    override fun initView() {
        initLoadingView()
        initSearchEdit()
        initEmptyView()
        initAdapter()
    }

    private fun initLoadingView() {
        mLoadingView = mContext.getLoadingTip()
    }

    private fun initSearchEdit() {
        mSearchEt.hint = getString(R.string.management_search_input_hint_text)
    }

    private fun initEmptyView() {
        // Lets the empty view show loading, error and no-data states over the result list.
        mEmptyView.bindView(mResultRecyclerView)
    }

    /**
     * Each lazy view below resolves through requireView and caches its first lookup. Touching one
     * before the view exists throws.
     */
    private val rootView: View get() = requireView()

    private val mRecyclerView: RecyclerView by lazy {
        rootView.findViewById(R.id.record_recycler_view)
    }

    private val mResultRecyclerView: RecyclerView by lazy {
        rootView.findViewById(R.id.result_recycler_view)
    }

    private val mSearchEt: ClearEditText by lazy {
        rootView.findViewById(R.id.search_edit)
    }

    private val mEmptyView by lazy {
        rootView.findViewById<EmptyView>(R.id.empty_view)
    }

    private val mSearchResultView: LinearLayout by lazy {
        rootView.findViewById<LinearLayout>(R.id.search_result_view)
    }

    private fun initAdapter() {
        mResultItems = Items()
        mResultAdapter = MultiTypeAdapter(mResultItems).apply {
            // An album tap opens that album's search page. The more button opens the rename/delete
            // menu; both first record the album in mSelectAlbum.
            val albumBinder = ManagementAlbumBinder(
                onAlbumItemClickListener = { _, item: AlbumsBean.Data.Album ->
                    mSelectAlbum = item
                    start(SearchVideoAlbumFragment.newInstance(mSelectAlbum))
                },
                onItemMoreClickListener = { _, item: AlbumsBean.Data.Album ->
                    mSelectAlbum = item
                    showAlbumMoreMenuDialog()
                })
            register(AlbumsBean.Data.Album::class.java, albumBinder)

            // A tap plays the video by its vid. The more menu offers sharing only when process
            // equals 1. The delete callback here does nothing, so deletion goes only through the
            // menu.
            val multiBinder = ManagementVideoBinder(
                onVideoItemClickListener = { _, item ->
                    start(VideoPlayerFragment.newInstance(item.property.vid))
                }, onVideoItemDeleteClickListener = { _, _ ->
                },
                onItemMoreClickListener = { _, item ->
                    mSelectedVideo = item
                    showMoreMenuDialog(item.process == 1)
                })

            register(VideoBean.Data::class.java, multiBinder)

        }
        // Attaches the count header to the result list so it scrolls with the results.
        rootView.findViewById<RecyclerViewHeader>(R.id.result_count_header).attachTo(
            mResultRecyclerView
        )
        mResultRecyclerView.adapter = mResultAdapter
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        mSearchEt?.let {
            this.showKeyboard(it)
        }
        // History is loaded only after the enter animation ends, so the history panel fills in at
        // that point.
        initRecordItem()
        initRecordView()
    }

    private val mSearchHistoryView: RelativeLayout by lazy {
        rootView.findViewById<RelativeLayout>(R.id.search_history_view)
    }

    private val mResultCountTV: TextView by lazy {
        rootView.findViewById<TextView>(R.id.result_count_tv)
    }

    private fun initRecordItem() {
        // Falls back to an empty list when nothing has been stored under this key.
        mRecords = Hawk.get("key_management_video_search_records", arrayListOf())
        mRecordItems.addAll(mRecords)
        mRecordAdapter.notifyDataSetChanged()
    }

    private fun initRecordView() {
        mSearchHistoryView?.let {
            // The history header is shown only while at least one record exists.
            it.visibility = if (!mRecords.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun initListener() {
        mCancelText?.let {
            it.setOnClickListener { pop() }
        }
        mSearchEt?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Any text hides both history and results until a search is submitted. For
                // example, typing "a" hides everything, and clearing the field shows the history
                // again.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (mSearchEt.text.toString().isNotEmpty()) {
                        hideAll()
                    } else {
                        showRecord()
                    }
                }
            })
            // Focus coming back to a non-empty field hides the panels again. INVISIBLE keeps the
            // count row's space in the layout.
            it.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    if (it.text.toString().isNotEmpty()) {
                        hideAll()
                        mResultCountTV.visibility = View.INVISIBLE
                    }
                }
            }
            // Only the search action does anything, but true is returned for every action, so the
            // field keeps them all. The text is trimmed, so whitespace-only input starts no
            // search. Offline, a failure tip is shown and no record is saved.
            it.setOnEditorActionListener { textView, actionId, keyEvent ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(mSearchEt!!)
                    val record = mSearchEt!!.text.toString().trim()
                    if (QMUIDisplayHelper.hasInternet(mContext)) {
                        if (record.isNotEmpty()) {
                            doSearch(ManagementSearchRecord(record))
                        }
                    } else {
                        mContext.showFailedTip(getString(R.string.empty_view_net_work_error_text))
                    }
                }
                true
            }
        }
        mDelAllRecordTV?.let {
            it.setOnClickListener { deleteAllRecord() }
        }
        mRecyclerView?.let {
            initRecyclerViewScrollListener(it)
        }
        // The refresh layout is used only for loading more pages; this fragment sets no
        // pull-to-refresh listener.
        mRefreshLayout.setOnLoadMoreListener(this)
    }

    @Subscribe
    fun refreshList(refreshManagementSearchListBusEvent: RefreshManagementSearchListBusEvent) {
        initLoad()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raises the page and asks only for products; albums are fetched once per search, in
        // initLoad.
        mPageNo++
        mPresenter.searchMyProducts(true)
    }

    private fun initRecyclerViewScrollListener(recyclerView: RecyclerView?) {
        recyclerView?.let {
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            // Dragging the history list hides the keyboard when it is showing.
                            // activity!! assumes the fragment is still attached.
                            if (QMUIKeyboardHelper.isKeyboardVisible(activity!!) && mSearchEt != null) {
                                hideKeyboard(mSearchEt)
                            }
                        }
                    }
                }
            })
        }
    }

    private val mRefreshLayout: SmartRefreshLayout by lazy {
        rootView.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
    }

    /**
     * Clears old results without notifying the adapter; the next notify comes when the album
     * results arrive. Products are requested only after albums succeed, in getSearchAlbumsSuccess.
     */
    private fun initLoad() {
        mPageNo = 1
        mResultItems.clear()
        mPresenter.searchMyAlbums()
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun showLoadingView() {
        mLoadingView.show()
    }

    override fun hideLoadingView() {
        // Also ends any load-more animation, so a failed page request does not leave the footer
        // spinning.
        mLoadingView.dismiss()
        mRefreshLayout?.let {
            it.finishLoadMore()
        }
    }

    override fun showLoading(loading: Boolean) {
        mEmptyView?.let { it.show(loading) }
    }

    override fun hideLoading(loading: Boolean) {
        mEmptyView?.let { it.show(false) }
        mRefreshLayout?.let {
            it.finishLoadMore()
        }
    }

    override fun showFailedMsg(failedMsg: String) {
        mContext.showFailedTip(failedMsg)
    }

    override fun errorHandling() {
        // Retry runs the full initLoad chain, starting again from page 1.
        mEmptyView?.let { it.showError { initLoad() } }
    }

    override fun noNetHandling() {
        mEmptyView?.let { it.showNetWorkError { initLoad() } }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    /**
     * Returns the raw field text, with no trimming.
     */
    override fun getContent(): String {
        return mSearchEt.text.toString()
    }

    override fun getPageNo() = mPageNo

    /**
     * The second step of the chain: albums go to the top of the results, then the product search
     * starts.
     */
    override fun getSearchAlbumsSuccess(data: SearchAlbumBean) {
        mResultItems.addAll(data.data)
        mResultAdapter.notifyDataSetChanged()
        mPresenter.searchMyProducts()
    }

    override fun getSearchProductsSuccess(data: VideoSearchBean) {
        mResultItems.addAll(data.data)
        mResultAdapter.notifyDataSetChanged()
        // The empty check covers albums too, so a search that finds albums but no videos still
        // shows a count instead of the no-data view.
        val isNull = mResultItems.isEmpty()
        if (isNull) {
            mEmptyView?.let { it.showManagementSearchNoData() }
            mResultCountTV.visibility = View.GONE
        } else {
            mResultCountTV.visibility = View.VISIBLE
            // A product page of fewer than 30 items uses the final count text and turns off
            // load-more. For example, 2 albums and a 30-video page give 32 with the "load" text; a
            // next page of 5 gives 37 with the final text and no more data.
            if (data.data.size < 30) {
                mResultCountTV.text =
                    String.format(getString(R.string.management_search_result_count_text), mResultItems.size)
            } else {
                mResultCountTV.text =
                    String.format(getString(R.string.management_search_result_load_count_text), mResultItems.size)
            }
        }
        mRefreshLayout?.let {
            it.setNoMoreData(data.data.size < 30)
        }
    }

    override fun renameAlbumSuccess(name: String) {
        // Updates the selected album's name and redraws the list, then tells the other management
        // pages to refresh.
        mSelectAlbum.name = name
        mResultAdapter.notifyDataSetChanged()
        AppBus.post(RefreshManagementVideoBusEvent())
    }

    override fun deleteAlbumSuccess() {
        // Deleting an album reloads the whole search from page 1 rather than removing one row.
        initLoad()
        mContext.showSuccessTip(getString(R.string.management_products_delete_album_success_text))
        AppBus.post(ManagementVideoAlbumDeleteBusEvent())
    }

    override fun deleteProductSuccess(video: VideoBean.Data) {
        // Removes by equality. When the list becomes empty, the no-data view appears and the count
        // row is hidden, but the count text is still rewritten to 0.
        mResultItems.remove(video)
        mResultAdapter.notifyDataSetChanged()
        if (mResultItems.size <= 0) {
            mEmptyView.showManagementSearchNoData()
            mResultCountTV.visibility = View.GONE
        }
        mContext.showSuccessTip(getString(R.string.management_products_delete_product_success_text))
        mResultCountTV.text =
            String.format(getString(R.string.management_search_result_count_text), mResultItems.size)
        AppBus.post(RefreshManagementVideoBusEvent())
    }

    private val mRecordView: LinearLayout by lazy {
        rootView.findViewById<LinearLayout>(R.id.search_record_view)
    }

    /**
     * History state: the history panels are shown and results are hidden. It is called when the
     * field becomes empty.
     */
    private fun showRecord() {
        try {
            mRecordView.visibility = View.VISIBLE
            mSearchHistoryView.visibility = View.VISIBLE
            mSearchResultView.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Typing state: all three panels are hidden.
     */
    private fun hideAll() {
        try {
            mRecordView.visibility = View.GONE
            mSearchHistoryView.visibility = View.GONE
            mSearchResultView.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Results state. doSearch calls it after setText, so it wins over the hideAll that the text
     * change fires.
     */
    private fun showResult() {
        try {
            mSearchResultView.visibility = View.VISIBLE
            mRecordView.visibility = View.GONE
            mSearchHistoryView.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val mDelAllRecordTV: TextView by lazy {
        rootView.findViewById<TextView>(R.id.del_all_record_tv)
    }

    private val mCancelText: TextView by lazy {
        rootView.findViewById<TextView>(R.id.cancel_text)
    }

    /**
     * The history is saved and reordered first, and the search runs in the callback. When the
     * field is empty (a history tap), it is filled with the record's text and the cursor is placed
     * at the end.
     */
    private fun doSearch(searchRecord: ManagementSearchRecord) {
        checkRecord(searchRecord) {
            mSearchEt?.let {
                it.clearFocus()
                hideKeyboard(it)
                if (it.text.toString().isEmpty()) {
                    it.setText(searchRecord.content)
                    it.setSelection(searchRecord.content.length)
                }
            }
            showResult()
            initLoad()
        }
    }

    private fun deleteRecord(searchRecord: ManagementSearchRecord) {
        try {
            // Uses the index in mRecords for both lists, which relies on them staying in the same
            // order. If the record is not found, removeAt(-1) throws, and the catch only prints
            // it.
            val position = mRecords.indexOf(searchRecord)
            mRecords.removeAt(position)
            mRecordItems.removeAt(position)
            mRecordAdapter.notifyItemRemoved(position)
            updateRecordCache()
            if (mRecords.isEmpty()) mSearchHistoryView.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun deleteAllRecord() {
        // Clears both lists and saves the empty list, then reloads from Hawk; the reload adds back
        // whatever is stored under the key, and then the header's visibility is updated.
        mRecords.clear()
        mRecordItems.clear()
        updateRecordCache()
        initRecordItem()
        initRecordView()
    }

    /**
     * A linear scan by content text. If two entries matched, the later one's index would be kept.
     * The result is returned as a JSON object holding a status flag and a position (-1 when not
     * found).
     */
    private fun getIsContainsRecord(content: String): JSONObject {
        val json = JSONObject()
        json.put("status", false)
        json.put("position", -1)
        mRecords.forEach {
            if (it.content == content) {
                json.put("status", true)
                json.put("position", mRecords.indexOf(it))
            }
        }
        return json
    }

    private fun checkRecord(searchRecord: ManagementSearchRecord, onCompleteListener: () -> Unit) {
        val json = getIsContainsRecord(searchRecord.content)
        val status = json.getBoolean("status")
        val position = json.getInt("position")
        if (!status) {
            // At the cap, the oldest (last) entry is dropped so the size stays at 10. For example,
            // with 10 records, a new "x" removes index 9 and goes in at index 0.
            if (mRecords.size == mRecordMaxSize) {
                mRecords.removeAt(mRecords.lastIndex)
                mRecordItems.removeAt(mRecordItems.lastIndex)
            }
            mRecords.add(0, searchRecord)
            mRecordItems.add(0, searchRecord)
        } else {
            // An existing entry moves to the top. For example, "b" at index 3 is removed and added
            // back at 0, and entries 0 to 2 shift down by one.
            if (position != -1) {
                val record = mRecords[position]
                mRecords.removeAt(position)
                mRecords.add(0, record)
                mRecordItems.removeAt(position)
                mRecordItems.add(0, record)
            }
        }
        // Saves the whole list and redraws the history. Only then does the caller's search run.
        updateRecordCache()
        mRecordAdapter.notifyDataSetChanged()
        onCompleteListener()
    }

    private fun showDeleteProductDialog() {
        // The delete request is made from onCancelListener, whose button is labelled with the
        // dialog title; onSureListener does nothing.
        mContext.showMessageNegativeDialog(
            title = getString(R.string.messagement_products_dlelete_products_dialog_title),
            message = "确认要删除“" + mSelectedVideo.property.name + "”作品吗？",
            negativeText = getString(R.string.messagement_products_dlelete_products_dialog_title),
            onSureListener = {
            },
            onCancelListener = {
                mPresenter.deleteVideo(mSelectedVideo)
            }
        )
    }

    private fun showMoreMenuDialog(isShared: Boolean) {
        // Shows the share entry only when isShared is true; the delete and dismiss entries are
        // always present.
        val modifyItems = if (isShared)
            arrayOf(
                getString(R.string.product_management_more_dialog_menu_share_text),
                getString(R.string.product_management_more_dialog_menu_delete_text),
                getString(R.string.product_management_more_dialog_menu_dismiss_text)
            )
        else
            arrayOf(
                getString(R.string.product_management_more_dialog_menu_delete_text),
                getString(R.string.product_management_more_dialog_menu_dismiss_text)
            )
        val builder = QMUIDialog.MenuDialogBuilder(mContext)
        // The indices count from the end of the menu. In the 3-item menu, 0 means share and 1
        // means delete. In the 2-item menu, size-3 is -1 and never matches, and 0 means delete.
        // The last entry only closes the dialog.
        builder.addItems(modifyItems) { dialog, which ->
            if (which == modifyItems.size - 3) {
                this.showShareVideoDialog(
                    vid = mSelectedVideo.property.vid,
                    name = mSelectedVideo.property.name,
                    thumbUrl = mSelectedVideo.property.thumbUrl,
                    describe = mSelectedVideo.property.remark,
                    nickname = mUser.nickname
                )
            } else if (which == modifyItems.size - 2) {
                showDeleteProductDialog()
            }
            dialog.dismiss()
        }.create().show()
    }

    private fun showAlbumMoreMenuDialog() {
        val modifyItems =
            arrayOf(
                getString(R.string.product_management_more_dialog_menu_rename_text),
                getString(R.string.product_management_more_dialog_menu_delete_text),
                getString(R.string.product_management_more_dialog_menu_dismiss_text)
            )
        val builder = QMUIDialog.MenuDialogBuilder(mContext)
        // The positions are fixed: 0 renames, 1 deletes, and 2 only closes the dialog.
        builder.addItems(modifyItems) { dialog, which ->
            when (which) {
                0 -> {
                    mContext.showEditTextDialog(
                        title = getString(R.string.management_products_rename_album_test),
                        placeholder = getString(R.string.album_create_new_dictory_dialog_placeholder),
                        defaultText = mSelectAlbum.name,
                        onCancelListener = { },
                        onSureListener = { text ->
                            mPresenter.renameAlbum(text, mSelectAlbum.id)
                        })
                }
                1 -> {
                    mContext.showMessageNegativeDialog(
                        title = getString(R.string.messagement_products_dlelete_products_dialog_title),
                        message = getString(
                            R.string.management_products_delete_album_dialog_message,
                            mSelectAlbum.name
                        ),
                        negativeText = getString(R.string.messagement_products_dlelete_products_dialog_title),
                        onSureListener = {
                        },
                        onCancelListener = {
                            mPresenter.deleteAlbum(mSelectAlbum.id)
                        }
                    )
                }
            }
            dialog.dismiss()
        }.create().show()
    }

    private fun updateRecordCache() {
        // Stores the whole list under the same key that initRecordItem reads, so the history
        // survives the next visit.
        Hawk.put("key_management_video_search_records", mRecords)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Hides the keyboard whenever the fragment stops being visible, for example when an album
        // or the player is opened on top of it.
        mSearchEt?.let {
            hideKeyboard(it)
        }
    }
}
