/*
 * Searches the signed-in member's albums and products by typed text, keeps a capped list of recent
 * searches saved with Hawk, and shows mixed album and product results in one paged list.
 * Submitting from the keyboard or tapping a saved record goes through doSearch, which moves or
 * inserts the record, saves the list, shows the results panel and calls initLoad. initLoad resets
 * the page and requests albums; getSearchAlbumsSuccess appends them and then requests products,
 * and getSearchProductsSuccess appends those and sets the count and end-of-data state. Loading
 * more only raises mPageNo and requests products again. The item callbacks store the tapped album
 * or product in a field before any menu or dialog reads it.
 */
package com.pelvitec.two.zero.yun.page.management

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.enums.ShareProductSource
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.ManagementAlbumDeleteBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.RefreshManagementPanoBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.RefreshManagementSearchListBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.showMessageNegativeDialog
import com.pelvitec.two.zero.yun.basiclib.util.showEditTextDialog
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showManagementSearchNoData
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.edit.ProductEditFragment
import com.pelvitec.two.zero.yun.page.follow.ProductPLayerFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.ProductsBean
import com.pelvitec.two.zero.yun.page.management.bean.SearchAlbumBean
import com.pelvitec.two.zero.yun.page.management.bean.SearchPanosBean
import com.pelvitec.two.zero.yun.page.management.multitype.ManagementAlbumBinder
import com.pelvitec.two.zero.yun.page.management.multitype.ManagementProductBinder
import com.pelvitec.two.zero.yun.page.management.multitype.ManagementSearchRecordBinder
import com.pelvitec.two.zero.yun.page.management.presenter.ManagementSearchPresenter
import com.pelvitec.two.zero.yun.page.management.type.ManagementSearchRecord
import com.pelvitec.two.zero.yun.page.management.view.IManagementSearchViewImpl
import com.pelvitec.two.zero.yun.util.showShareDialog
import com.squareup.otto.Subscribe

import kotlinx.android.synthetic.main.fragment_management_search.*

import org.json.JSONObject

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class ManagementSearchFragment : BaseFragment(), IManagementSearchViewImpl, OnLoadMoreListener {

    /**
     * Saved search history, newest first, kept index-for-index with mRecordItems. It is first
     * assigned in initRecordItem, which runs in onEnterAnimationEnd, so touching it earlier
     * throws.
     */
    private lateinit var mRecords: ArrayList<ManagementSearchRecord>
    private lateinit var mUser: LoginResult.Data.Member.Property
    /**
     * Backing list for the history adapter. checkRecord and deleteRecord change it at the same
     * indexes as mRecords so the two stay aligned.
     */
    private lateinit var mRecordItems: Items
    private lateinit var mRecordAdapter: MultiTypeAdapter
    /**
     * Holds both AlbumsBean.Data.Album and ProductsBean.Data entries in one list, albums first.
     * The adapter picks a binder by each entry's class.
     */
    private lateinit var mResultItems: Items
    private lateinit var mResultAdapter: MultiTypeAdapter
    private lateinit var mLoadingView: QMUITipDialog
    /**
     * Set by a product's more button before showMoreMenuDialog opens, and read by the share and
     * delete paths.
     */
    private lateinit var mSelectedProduct: ProductsBean.Data
    /**
     * Set by an album tap or more button. renameAlbumSuccess changes this same object, so the list
     * shows the new name after a refresh.
     */
    internal lateinit var mSelectAlbum: AlbumsBean.Data.Album
    internal lateinit var mPresenter: ManagementSearchPresenter

    /**
     * Page number the presenter reads through getPageNo. initLoad resets it to 1 and onLoadMore
     * raises it by one.
     */
    private var mPageNo = 1
    /**
     * Cap on saved searches. When the list is full, checkRecord drops the oldest (last) entry
     * before it inserts a new one.
     */
    private val mRecordMaxSize = 10
    override fun getUi(): Int = R.layout.fragment_management_search

    override fun getPageName(): String = getString(R.string.management_search_page_name)

    override fun initData() {
        // The presenter is created before any listener can fire, because every search and edit
        // path goes through it.
        mPresenter = ManagementSearchPresenter(this)
        initUser()
        initMultiType()
    }

    private fun initUser() {
        mUser = UserUtil.getUser().data.member.property
    }

    private fun initMultiType() {
        mRecordItems = Items()
        // Deleting a record removes only that entry. Tapping a record runs the same search again
        // through doSearch.
        mRecordAdapter = MultiTypeAdapter(mRecordItems).apply {
            register(
                ManagementSearchRecord::class.java,
                ManagementSearchRecordBinder(
                    onDeleteRecordListener = { _, record ->
                        deleteRecord(record)
                    },
                    onRecordItemClickListener = { _, record ->
                        doSearch(record)
                    })
            )
        }
        record_recycler_view.adapter = mRecordAdapter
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
        search_edit.hint = getString(R.string.management_search_input_hint_text)
    }


    private fun initEmptyView() {
        empty_view.bindView(result_recycler_view)
    }

    private fun initAdapter() {
        mResultItems = Items()
        mResultAdapter = MultiTypeAdapter(mResultItems)
        // Both album callbacks store the album first, so SearchAlbumFragment and the more menu use
        // the album that was tapped.
        val albumBinder = ManagementAlbumBinder(
            onAlbumItemClickListener = { _, album ->
                mSelectAlbum = album
                start(SearchAlbumFragment.newInstance(mSelectAlbum))
            },
            onItemMoreClickListener = { _, album ->
                mSelectAlbum = album
                showAlbumMoreMenuDialog()
            }
        )
        mResultAdapter.register(AlbumsBean.Data.Album::class.java, albumBinder)
        // The product's own delete callback does nothing. Deletion is reached only through the
        // more menu, which goes to showDeleteProductDialog.
        val productBinder = ManagementProductBinder(
            onProductItemClickListener = { _, product ->
                start(ProductPLayerFragment.newInstance(product.property.pid))
            },
            onProductItemEditClickListener = { _, it ->
                start(ProductEditFragment(it.property.pid))
            },
            onProductItemDeleteClickListener = { _, _ ->
            },
            onItemMoreClickListener = { _, product ->
                mSelectedProduct = product
                showMoreMenuDialog()
            })
        mResultAdapter.register(
            ProductsBean.Data::class.java,
            productBinder
        )
        result_count_header.attachTo(result_recycler_view)
        result_recycler_view.adapter = mResultAdapter
    }


    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        //弹出软键盘
        if (search_edit != null) showKeyboard(search_edit)
        // The history is loaded only after the enter animation ends. Until then mRecords has no
        // value and the history list is empty.
        initRecordItem()
        initRecordView()
    }

    private fun initRecordItem() {
        // Reads the list from the same key that updateRecordCache writes, and uses an empty list
        // when nothing is stored.
        mRecords = Hawk.get("key_management_search_records", arrayListOf())
        // Appends to whatever mRecordItems already holds, so callers clear it first to avoid
        // duplicates, as deleteAllRecord does.
        mRecordItems.addAll(mRecords)
        mRecordAdapter.notifyDataSetChanged()
    }

    private fun initRecordView() {
        if (search_history_view != null) {
            // The history panel stays hidden when no records are saved.
            search_history_view.visibility = if (mRecords.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun initListener() {
        if (cancel_text != null) cancel_text.setOnClickListener { pop() }
        if (search_edit != null) {
            search_edit.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Clearing the text brings back the history panel. Any non-empty text hides both
                // history and results until a search is submitted.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (search_edit.text.toString().isEmpty()) {
                        showRecord()
                    } else {
                        hideAll()
                    }
                }

            })

            // Focusing the field while it holds text hides the panels and the count, the same
            // state as editing.
            search_edit.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && search_edit.text.toString().isNotEmpty()) {
                    hideAll()
                    result_count_tv.visibility = View.INVISIBLE
                }
            }

            // Returns true for every editor action, so each action is consumed here, not only
            // search.
            search_edit.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        hideKeyboard(search_edit)
                        // Trimmed text is used for the saved record, so input of only spaces
                        // becomes empty and starts no search. The keyboard is still hidden.
                        val content = search_edit.text.toString().trim()
                        val searchRecord = ManagementSearchRecord(content)

                        // When the device is offline, a failure tip is shown and the search is not
                        // saved to history.
                        if (!QMUIDisplayHelper.hasInternet(mContext)) {
                            mContext.showFailedTip(getString(R.string.empty_view_net_work_error_text)!!)
                        } else {
                            if (content.isNotEmpty()) {
                                doSearch(searchRecord)
                            }
                        }
                    }
                }
                true
            }
        }

        if (del_all_record_tv != null) {
            del_all_record_tv.setOnClickListener {
                deleteAllRecord()// 清除全部历史记录
            }
        }
        record_recycler_view?.let {
            initRecyclerViewScrollListener(
                it
            )
        }
        refresh_layout.setOnLoadMoreListener(this)
    }


    /**
     * Only products are requested for later pages (the true argument). Albums come only from
     * initLoad on page one. hideLoadingView or hideLoading then ends the load-more animation.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPageNo++
        mPresenter.searchMyProducts(true)

    }

    private fun initRecyclerViewScrollListener(recyclerView: RecyclerView) {
        // Starting to drag the history list hides an open keyboard.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 隐藏软键盘
                    if (QMUIKeyboardHelper.isKeyboardVisible(activity) && search_edit != null)
                        hideKeyboard(search_edit)
                }
            }
        })
    }

    /**
     * Full restart of a search: page 1, empty results, then albums. The products request follows
     * from getSearchAlbumsSuccess. The retry handlers, the delete-album handler and the bus event
     * all use this path.
     */
    private fun initLoad() {
        mPageNo = 1
        mResultItems.clear()
        mPresenter.searchMyProductAlbums()
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun showLoadingView() {
        mLoadingView.show()
    }

    override fun hideLoadingView() {
        mLoadingView.dismiss()

        refresh_layout?.finishLoadMore()
    }

    override fun showLoading(loading: Boolean) {
        // The empty view shows its loading state over the result list it was bound to in
        // initEmptyView.
        empty_view?.let {
            it.show(loading)
        }
    }

    override fun hideLoading(loading: Boolean) {
        if (empty_view != null) {
            empty_view.show(false)
        }
        refresh_layout?.finishLoadMore()
    }

    override fun showFailedMsg(failedMsg: String) {
        mContext.showFailedTip(failedMsg)
    }

    /**
     * Retry from the error state runs the whole search again from page one, not only the failed
     * page.
     */
    override fun errorHandling() {
        empty_view?.let { view ->
            view.showError {
                initLoad()
            }
        }
    }


    /**
     * Same retry path as errorHandling, used when there is no network.
     */
    override fun noNetHandling() {
        empty_view?.let { view ->
            view.showNetWorkError {
                initLoad()
            }
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    /**
     * Returns the field's raw, untrimmed text, not the trimmed value used for the record.
     */
    override fun getContent(): String = search_edit.text.toString()

    override fun getPageNo(): Int = mPageNo

    override fun getSearchAlbumsSuccess(data: SearchAlbumBean) {
        // Albums are appended and products are requested only afterwards, so products always
        // follow albums in the list.
        mResultItems.addAll(data.data)
        mResultAdapter.notifyDataSetChanged()

        mPresenter.searchMyProducts()
    }

    /**
     * Fewer than 30 products in a response counts as the last page. The count covers all results,
     * albums included. For example, 3 albums and 12 products show the final count text with 15 and
     * turn load-more off, while 30 products show the load-count text and keep load-more on.
     */
    override fun getSearchProductsSuccess(data: SearchPanosBean) {
        mResultItems.addAll(data.data)
        mResultAdapter.notifyDataSetChanged()
        if (mResultItems.isEmpty()) {
            empty_view?.showManagementSearchNoData()
            result_count_tv.visibility = View.GONE
        } else {
            result_count_tv.visibility = View.VISIBLE

            if (data.data.size < 30) {
                result_count_tv.text =
                    String.format(getString(R.string.management_search_result_count_text), mResultItems.size)
            } else {
                result_count_tv.text = String.format(
                    getString(R.string.management_search_result_load_count_text),
                    mResultItems.size
                )
            }
        }

        refresh_layout?.setNoMoreData(data.data.size < 30)
    }

    override fun renameAlbumSuccess(name: String) {
        // Changes the stored album object in place and then redraws, with no reload. The bus event
        // tells other management screens to refresh.
        mSelectAlbum.name = name
        mResultAdapter.notifyDataSetChanged()
        AppBus.post(RefreshManagementPanoBusEvent())
    }

    override fun deleteAlbumSuccess() {
        // After an album is deleted, the whole search runs again, because the album list is not
        // changed locally.
        initLoad()
        mContext.showSuccessTip(getString(R.string.management_products_delete_album_success_text)!!)
        AppBus.post(ManagementAlbumDeleteBusEvent())
    }

    override fun deleteProductSuccess(product: ProductsBean.Data) {
        // Removes the deleted product object from the mixed list. The count text is rewritten even
        // when the list becomes empty and the count is hidden.
        mResultItems.remove(product)
        mResultAdapter.notifyDataSetChanged()
        if (mResultItems.size <= 0) {
            empty_view.showManagementSearchNoData()
            result_count_tv.visibility = View.GONE
        }
        mContext.showSuccessTip(getString(R.string.management_products_delete_product_success_text)!!)
        result_count_tv.text =
            String.format(getString(R.string.management_search_result_count_text), mResultItems.size)
        AppBus.post(RefreshManagementPanoBusEvent())
    }

    /**
     * 显示历史搜索界面
     */
    private fun showRecord() {
        // Failures from missing views are caught and printed so that a text change cannot crash
        // the page.
        try {
            search_record_view.visibility = View.VISIBLE
            search_history_view.visibility = View.VISIBLE
            search_result_view.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 隐藏历史搜索和搜索结果界面
     */
    private fun hideAll() {
        try {
            search_record_view.visibility = View.GONE
            search_history_view.visibility = View.GONE
            search_result_view.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示搜索结果界面
     */
    private fun showResult() {
        try {
            search_result_view.visibility = View.VISIBLE
            search_record_view.visibility = View.GONE
            search_history_view.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The record is saved and moved to the front first. The search then runs in the callback. If
     * the field already holds text, that text stays, and getContent sends it instead of the
     * record's content.
     */
    private fun doSearch(searchRecord: ManagementSearchRecord) {
        checkRecord(searchRecord) {
            if (search_edit != null) {
                search_edit.clearFocus()
                hideKeyboard(search_edit)
                if (search_edit.text.toString().isEmpty()) {
                    search_edit.setText(searchRecord.content)
                    search_edit.setSelection(searchRecord.content.length)
                }
            }
            showResult()
            initLoad()
        }
    }

    /**
     * 删除单个历史
     */
    private fun deleteRecord(searchRecord: ManagementSearchRecord) {
        // indexOf returns -1 when the record is absent, and removeAt(-1) then throws. The catch
        // prints the error, so neither list is changed.
        try {
            val pos = mRecords.indexOf(searchRecord)
            mRecords.removeAt(pos)
            mRecordItems.removeAt(pos)
            mRecordAdapter.notifyItemRemoved(pos)
            updateRecordCache()
            if (mRecords.isNullOrEmpty()) {
                search_history_view.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 删除全部历史记录
     */
    private fun deleteAllRecord() {
        // Both lists are emptied and the empty list is saved. Reloading from the cache then adds
        // nothing and hides the history panel.
        mRecords.clear()
        mRecordItems.clear()
        updateRecordCache()
        initRecordItem()
        initRecordView()
    }

    /**
     * Returns status and position in a JSONObject. The loop does not stop at a match, so the last
     * entry with equal content sets the position. With [a, b, a] and content a, the position is 2.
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

    /**
     * A new search goes in at index 0. If the list already holds 10, the last entry is dropped
     * first, so the size stays at 10. An existing search is moved to the front: searching b in [a,
     * b, c] gives [b, a, c]. The list is then saved and redrawn.
     */
    private fun checkRecord(searchRecord: ManagementSearchRecord, onCompleteListener: () -> Unit) {
        val json = getIsContainsRecord(searchRecord.content)
        val isContains = json.getBoolean("status")
        val pos = json.getInt("position")

        if (!isContains) {
            if (mRecords.size == mRecordMaxSize) {
                mRecords.removeAt(mRecords.lastIndex)
                mRecordItems.removeAt(mRecordItems.lastIndex)
            }
            mRecords.add(0, searchRecord)
            mRecordItems.add(0, searchRecord)
        } else {
            if (pos != -1) {
                val it = mRecords[pos]
                mRecords.removeAt(pos)
                mRecords.add(0, it)
                mRecordItems.removeAt(pos)
                mRecordItems.add(0, it)
            }
        }

        updateRecordCache()

        mRecordAdapter.notifyDataSetChanged()

        onCompleteListener()
    }

    private fun showDeleteProductDialog() {
        // A product with expired equal to 0 goes to a separate dialog fragment. Any other value
        // gets a plain confirmation that calls deleteProduct with an empty second argument.
        if (mSelectedProduct.expired == 0) {
            fragmentManager?.let {
                DeleteVipProductDialogFragment.newInstance(mSelectedProduct)
                    .show(it, "delete_vip_product_dialog")
            }
        } else {

            mContext.showMessageNegativeDialog(
                title = getString(R.string.messagement_products_dlelete_products_dialog_title),
                message = "确认要删除“${mSelectedProduct.property.name}”作品吗？",
                positiveText = getString(R.string.messagement_products_dlelete_products_dialog_title),
                onCancelListener = {

                },
                onSureListener = {
                    mPresenter.deleteProduct(mSelectedProduct, "")
                })
        }
    }

    private fun showMoreMenuDialog() {
        val items = arrayOf(
            getString(R.string.product_management_more_dialog_menu_share_text),// "分享"
            getString(R.string.product_management_more_dialog_menu_delete_text),// 删除
            getString(R.string.product_management_more_dialog_menu_dismiss_text) //取消
        )
        // Item indexes follow the array above: 0 shares, 1 opens the delete flow, 2 does nothing.
        // The menu closes after any choice.
        QMUIDialog.MenuDialogBuilder(mContext)
            .addItems(items) { dialog, which ->
                when (which) {
                    0 -> {
                        // Author fields come from the signed-in member. The avatar URL is built by
                        // adding the member's avatar to the Constants prefix.
                        showShareDialog(
                            source = ShareProductSource.Management,
                            pid = mSelectedProduct.property.pid,
                            name = mSelectedProduct.property.name,
                            nickname = mUser.nickname,
                            thumbUrl = mSelectedProduct.property.thumbUrl,
                            describe = mSelectedProduct.property.remark,
                            author = mUser.nickname,
                            avatarUrl = Constants.URL_USER_HEAD + mUser.avatar
                        )
                    }
                    1 -> {
                        showDeleteProductDialog()
                    }
                    2 -> {

                    }
                }
                dialog.dismiss()
            }
            .create()
            .show()
    }

    private fun showAlbumMoreMenuDialog() {
        val items = arrayOf(
            getString(R.string.product_management_more_dialog_menu_rename_text),// 重命名
            getString(R.string.product_management_more_dialog_menu_delete_text),// 删除
            getString(R.string.product_management_more_dialog_menu_dismiss_text) //取消
        )
        // Index 0 renames the stored album, index 1 asks before deleting it, and index 2 only
        // closes the menu.
        QMUIDialog.MenuDialogBuilder(mContext)
            .addItems(items) { dialog, which ->
                when (which) {
                    0 -> {
                        // The dialog opens with the current name. Success comes back through
                        // renameAlbumSuccess.
                        mContext.showEditTextDialog(
                            title = getString(R.string.management_products_rename_album_test)!!,
                            placeholder = getString(R.string.album_create_new_dictory_dialog_placeholder)!!,
                            defaultText = mSelectAlbum.name,
                            onCancelListener = { },
                            onSureListener = { name -> mPresenter.renameAlbum(name, mSelectAlbum.id) })
                    }
                    1 -> {
                        mContext.showMessageNegativeDialog(
                            title = getString(R.string.messagement_products_dlelete_products_dialog_title)!!,
                            message = getString(R.string.management_products_delete_album_dialog_message, mSelectAlbum.name),
                            positiveText = getString(R.string.messagement_products_dlelete_products_dialog_title)!!,
                            onCancelListener = {

                            },
                            onSureListener = {
                                mPresenter.deleteAlbum(mSelectAlbum.id)
                            })
                    }
                    2 -> {

                    }
                }
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * 更新缓存
     */
    private fun updateRecordCache() {
        // Saves the whole list under the key that initRecordItem reads, replacing any earlier
        // value.
        Hawk.put("key_management_search_records", mRecords)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Hides the keyboard when another page covers this one.
        if (search_edit != null) hideKeyboard(search_edit)
    }


    @Subscribe
    fun refreshList(refreshManagementSearchListBusEvent: RefreshManagementSearchListBusEvent) {
        initLoad()
    }
}
