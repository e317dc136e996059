/*
 * Shows a bottom-sheet picker for browsing image albums and their media, searching media, and
 * returning one chosen item. Loading starts in initLoad and goes through ImageMediaPresenter,
 * whose callbacks land in the IImageMediaImpl overrides here. An album response is followed by a
 * request for the first media page, so the list holds sub-albums first and media after them.
 * mItems is what the adapter shows, and mMediaItems keeps a copy of the browse list so it can be
 * restored when a search is cleared. The isSearch flag decides whether paging and reloads call the
 * search request or the album/media requests.
 */
package com.pelvitec.two.zero.yun.page.roam

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseBottomSheetDialogFragment
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showNoData
import com.pelvitec.two.zero.yun.basiclib.widget.ClearEditText
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.bean.MediaBean
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.roam.event.SelectMediaSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.multitype.ImageMediaAlbumBinder
import com.pelvitec.two.zero.yun.page.roam.multitype.ImageMediaBinder
import com.pelvitec.two.zero.yun.page.roam.presenter.ImageMediaPresenter
import com.pelvitec.two.zero.yun.page.roam.presenter.view.IImageMediaImpl
import com.jalvinor.pack.baselib.ext.hideKeyboard
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.EventBus

class ImageMediaLibraryFragment : BaseBottomSheetDialogFragment(), IImageMediaImpl {

    override fun getUi(): Int {
        return R.layout.fragment_image_media_library
    }

    /**
     * Holds the last media item reported as selected. Deselecting only disables the add button and
     * leaves this value in place, so the disabled button is what stops a stale post.
     */
    private var mSelectMediaBean: MediaBean? = null

    private lateinit var mPresenter: ImageMediaPresenter

    /**
     * Holds the parentId from the most recent album response. Back navigation copies it into
     * mSelectedAlbum.id to move up one level.
     */
    private var mSelectedAlbumParentId = 0

    private val mItems: Items by lazy {
        Items()
    }

    private val mAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(mItems)
    }

    /**
     * An id of 0 stands for the library root in the back handler, in updateTopbar and in every
     * presenter request.
     */
    private var mSelectedAlbum = AlbumsBean.Data.Album()

    /**
     * Works as a stack of the albums entered: a tap pushes, back pops, and the last entry's name
     * becomes the title.
     */
    private val mSelectedAlbums = ArrayList<AlbumsBean.Data.Album>()

    /**
     * Snapshot of the browse list (albums plus media) taken after each media page. The search
     * handlers copy it back into mItems when the query becomes blank.
     */
    private val mMediaItems: Items by lazy {
        Items()
    }

    private var mSearchContent = ""

    /**
     * Browse and search keep separate 1-based page counters, so paging in one mode does not shift
     * the other.
     */
    private var mPage = 1

    private var mSearchPage = 1

    private var isSearch = false

    private var isFirst = true

    /**
     * Records whether the last browse page was short. It is applied again to the refresh layout
     * when leaving search, because search results change that state.
     */
    private var mMediaNoMoreData = false

    private val mLoadingView: QMUITipDialog by lazy {
        mContext.getLoadingTip()
    }

    private var mBinder: ImageMediaBinder? = null

    override fun onStart() {
        super.onStart()
        // Caps the sheet at 90% of screen height; for example, a 2000 px screen gives 1800.
        val maxHeight = (QMUIDisplayHelper.getScreenHeight(context) * 0.9).toInt()
        this.dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height =
            maxHeight
        this.dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(R.color.transparent)
        // Posted so the view is attached, and its parent is the sheet container that
        // BottomSheetBehavior.from needs.
        this.view?.post {
            val bottomSheetBehavior =
                BottomSheetBehavior.from(view?.parent as View)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.peekHeight = maxHeight
            bottomSheetBehavior.isHideable = false
        }
        // Back presses and outside taps are ignored, so the sheet closes only through dismiss() in
        // the click handlers.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    fun show(fm: FragmentManager?) {
        // A null manager shows nothing.
        fm?.let { super.show(it, "select_image_media_lib") }
    }

    override fun initData() {
        // The presenter must be assigned before initLoad, because initLoad calls it straight away.
        mPresenter = ImageMediaPresenter(this)
        initLoad()
    }

    override fun initView() {
        requireView().findViewById<EmptyView>(R.id.emptyView)?.bindView(requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout))
        initRefresh()
        initAdapter()

        requireView().findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.material_library)

        // INVISIBLE keeps the button's space in the layout while hiding it.
        requireView().findViewById<Button>(R.id.tv_save)?.visibility = View.INVISIBLE
    }

    override fun initListener() {
        requireView().findViewById<Button>(R.id.tv_quit)?.setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_second_back)?.setOnClickListener {
            // At the root, back closes the sheet. Inside an album it moves to the parent, pops the
            // stack and reloads.
            if (mSelectedAlbum.id == 0) {
                dismiss()
            } else {
                // Changes the id on the current album object in place instead of replacing the
                // object.
                mSelectedAlbum.id = mSelectedAlbumParentId
                if (!mSelectedAlbums.isNullOrEmpty()) {
                    mSelectedAlbums.removeAt(mSelectedAlbums.size - 1)
                }
                if (mSelectedAlbum.id == 0) {
                    requireView().findViewById<TextView>(R.id.tv_title)?.text =
                        getString(R.string.material_library)
                    requireView().findViewById<TextView>(R.id.tv_second_title)?.text =
                        getString(R.string.material_library)

                } else {
                    requireView().findViewById<TextView>(R.id.tv_title)?.text = mSelectedAlbums
                        .last().name

                    requireView().findViewById<TextView>(R.id.tv_second_title)?.text = mSelectedAlbums
                        .last().name

                }
                initLoad()
            }
        }
        requireView().findViewById<ClearEditText>(R.id.etSearch)?.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only an emptied field acts here. A non-blank query is sent only by the
                // keyboard's search action.
                if (requireView().findViewById<ClearEditText>(R.id.etSearch)?.text.toString().trim().isBlank()) {
                    isSearch = false
                    mItems.clear()
                    mItems.addAll(mMediaItems)
                    updateDataView()
                    updateTopbar()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setNoMoreData(mMediaNoMoreData)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int,
                count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int,
                before: Int, count: Int) {
            }
        })
        // Returns true for every action, so the IME event is always consumed.
        requireView().findViewById<ClearEditText>(R.id.etSearch)?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 隐藏键盘
                requireView().findViewById<ClearEditText>(R.id.etSearch)?.hideKeyboard()
                mSearchContent = requireView().findViewById<ClearEditText>(R.id.etSearch)?.text.toString().trim()
                if (mSearchContent.isBlank()) {
                    mItems.clear()
                    mItems.addAll(mMediaItems)
                    updateDataView()
                    updateTopbar()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setNoMoreData(mMediaNoMoreData)
                    isSearch = false
                } else {
                    mSearchPage = 1
                    // Clears the visible list so results replace it; mMediaItems keeps the browse
                    // list for a later restore.
                    mItems.clear()

                    //请求搜索
                    mPresenter.searchImageMedia(mSearchContent, mSearchPage)

                    isSearch = true
                }
            }
            true
        }

        requireView().findViewById<QMUIRoundButton>(R.id.btn_add)?.setOnClickListener {
            // Does nothing until a media item has been selected. When one is, it posts the item on
            // the default EventBus and closes.
            mSelectMediaBean?.let {
                EventBus.getDefault().post(SelectMediaSuccessEvent(it))
                dismiss()
            }
        }
    }

    /**
     * Resets both page counters and both lists. In search mode with a query it reruns page 1 of
     * the search. Otherwise it fetches the current album's children, and getAlbumsSuccess chains
     * the media request from there.
     */
    private fun initLoad() {
        mPage = 1

        mSearchPage = 1

        mItems.clear()
        mMediaItems.clear()

        if (isSearch) {
            if (mSearchContent.isBlank()) {
                isSearch = false
                mPresenter.getImageAlbums(mSelectedAlbum.id)
            } else {
                mPresenter.searchImageMedia(mSearchContent, mSearchPage)
            }
        } else {
            mPresenter.getImageAlbums(mSelectedAlbum.id)
        }
    }

    private fun initAdapter() {
        // Tapping an album enters it: it becomes current, is pushed on the stack, search mode is
        // dropped, and the content reloads under the album's name.
        mAdapter.register(AlbumsBean.Data.Album::class.java, ImageMediaAlbumBinder { _, album ->
            mSelectedAlbum = album
            mSelectedAlbums.add(album)

            isSearch = false
            initLoad()
            requireView().findViewById<TextView>(R.id.tv_title).text = album.name
            requireView().findViewById<TextView>(R.id.tv_second_title)?.text = album.name

        })
        // The binder reports each selection change; only a selection enables the add button.
        mAdapter.register(MediaBean::class.java, ImageMediaBinder { bean, selected ->
            if (selected) {
                mSelectMediaBean = bean
                requireView().findViewById<QMUIRoundButton>(R.id.btn_add)?.isEnabled = true
            } else {
                requireView().findViewById<QMUIRoundButton>(R.id.btn_add)?.isEnabled = false
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
    }

    private fun initRefresh() {
        // Requests the next page for the active mode. Search mode with a blank query falls back to
        // browse paging and clears the flag.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setOnLoadMoreListener {
            if (isSearch) {
                if (mSearchContent.isBlank()) {
                    mPage++
                    isSearch = false
                    mPresenter.getImagesMedia(mSelectedAlbum.id, mPage)
                } else {
                    mSearchPage++
                    mPresenter.searchImageMedia(mSearchContent, mSearchPage)
                }
            } else {
                mPage++
                mPresenter.getImagesMedia(mSelectedAlbum.id, mPage)
            }
        }
    }

    /**
     * Adds sub-albums first, then asks for media of the same album at mPage, which initLoad has
     * set to 1.
     */
    override fun getAlbumsSuccess(albumsBean: AlbumsBean) {
        mSelectedAlbumParentId = albumsBean.data.parentId
        mItems.addAll(albumsBean.data.children)

        updateTopbar()
        mPresenter.getImagesMedia(mSelectedAlbum.id, mPage)
    }

    /**
     * Appends the page and snapshots the whole list. Fewer than 30 items marks the last page: 12
     * items stops load-more, while exactly 30 allows another request.
     */
    override fun getMediaSuccess(audioBean: ArrayList<MediaBean>) {
        mItems.addAll(audioBean)
        mMediaItems.clear()
        mMediaItems.addAll(mItems)
        updateDataView()
        mMediaNoMoreData = audioBean.size < 30

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setNoMoreData(audioBean.size < 30)
    }

    /**
     * Search results are never copied to mMediaItems, so clearing the query brings back the browse
     * list.
     */
    override fun searchMediaSuccess(audioBean: ArrayList<MediaBean>) {
        mItems.addAll(audioBean)
        updateDataView()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setNoMoreData(audioBean.size < 30)
    }

    private fun updateDataView() {
        mAdapter.notifyDataSetChanged()

        // The empty message depends on whether the list came from a search or from browsing.
        if (mItems.size <= 0) {
            requireView().findViewById<EmptyView>(R.id.emptyView)?.let {
                it.showNoData(if (isSearch) {
                    getString(R.string.select_image_search_null)
                    } else {
                        getString(R.string.select_image_null)
                    }, false)
            }
        } else {
            requireView().findViewById<EmptyView>(R.id.emptyView)?.show(false)
        }
    }

    private fun updateTopbar() {
        // The search bar shows only at the root, where both the parent id and the current id are
        // 0. Any deeper level shows the second bar with its back control instead.
        if (mSelectedAlbumParentId == 0 && mSelectedAlbum.id == 0) {
            requireView().findViewById<LinearLayout>(R.id.llSearch)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_second)?.visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llSearch)?.visibility = View.INVISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_second)?.visibility = View.VISIBLE
        }
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun showLoading(loading: Boolean) {
        // The argument is ignored; the shared dialog is shown once, however many requests call
        // this.
        if (!mLoadingView.isShowing) {
            mLoadingView.show()
        }
    }

    override fun hideLoading(loading: Boolean) {
        if (mLoadingView.isShowing) {
            mLoadingView.dismiss()
        }
        // Also ends the load-more indicator, so paging can be triggered again after each request.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
    }

    override fun showFailedMsg(failedMsg: String) {
        mContext.showFailedTip(failedMsg)
    }

    override fun errorHandling() {
        requireView().findViewById<EmptyView>(R.id.emptyView)?.let {
            // The retry action reruns initLoad, which resets paging and starts from the current
            // album or query.
            showNetWorkError(it) {
                initLoad()
            }
        }
    }

    override fun noNetHandling() {
        requireView().findViewById<EmptyView>(R.id.emptyView)?.let {
            showNetWorkError(it) {
                initLoad()
            }
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters this fragment from the default EventBus when it is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
