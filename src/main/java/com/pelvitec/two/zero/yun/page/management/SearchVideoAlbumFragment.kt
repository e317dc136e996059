/*
 * Shows the contents of an album picked from search results as one list of child albums followed
 * by videos, and lets the user go into sub-albums and back out to the starting album within the
 * same fragment. initLoad resets the page and the list and asks the presenter for the current
 * album's children. getAlbumsSuccess then chains the paged video request, and the presenter reads
 * the target album and page through getAlbumId and getPageNo. Item taps store the chosen album or
 * video, dialog callbacks hand it to the presenter, and the success callbacks edit the shared
 * mItems and post bus events so other management screens refresh.
 */
package com.pelvitec.two.zero.yun.page.management

import android.content.Intent
import android.os.Bundle
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.enums.ManagementType
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.ManagementAlbumDeleteBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.RefreshManagementPanoBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.RefreshManagementSearchAlbumListBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.RefreshManagementSearchListBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.showMessageNegativeDialog
import com.pelvitec.two.zero.yun.basiclib.util.showEditTextDialog
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showNoData
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.follow.VideoPlayerFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.VideoBean
import com.pelvitec.two.zero.yun.page.management.multitype.ManagementAlbumBinder
import com.pelvitec.two.zero.yun.page.management.multitype.ManagementVideoBinder
import com.pelvitec.two.zero.yun.page.management.presenter.SearchVideoAlbumPresenter
import com.pelvitec.two.zero.yun.page.management.view.ISearchVideoAlbumViewImpl
import com.pelvitec.two.zero.yun.util.showShareVideoDialog
import com.squareup.otto.Subscribe
import kotlinx.android.synthetic.main.fragment_search_album.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 搜索文件夹Fragment
 */
class SearchVideoAlbumFragment : BaseFragment(), ISearchVideoAlbumViewImpl, OnLoadMoreListener {


    /**
     * Read lazily, once, from the arguments that newInstance sets. A fragment built without those
     * arguments throws on first access because of the non-null assertion.
     */
    private val mInitialAlbum by lazy {
        arguments!!.getSerializable("management_search_album") as AlbumsBean.Data.Album
    }

    private lateinit var mPresenter: SearchVideoAlbumPresenter

    // loading
    private lateinit var mLoadingView: QMUITipDialog

    /**
     * Holds child albums first, then videos appended page by page. The adapter draws this same
     * list through the two binders registered in initAdapter.
     */
    private lateinit var mItems: Items

    private lateinit var mAdapter: MultiTypeAdapter

    private lateinit var mUser: LoginResult.Data.Member.Property

    // 点击相册id,进入相册
    private var mClickAlbumId = 0

    // 当前操作的视频对象
    private lateinit var mSelectedVideo: VideoBean.Data

    // 当前操作的相册对象
    private lateinit var mSelectedOperatingAlbum: AlbumsBean.Data.Album

    // 从初始相册进入，选中相册父id/选中ID
    private var mSelectedAlbumParentId = 0
    /**
     * Set only when an album response succeeds, together with mSelectedAlbumParentId. Both stay 0
     * until the first load succeeds, which onBackClick treats as having nothing to go back to.
     */
    private var mSelectedAlbumId = 0

    // 分页 Page
    private var mPageNo: Int = 1

    override fun getUi(): Int {
        return R.layout.fragment_search_album
    }

    /**
     * The presenter and adapter must exist before initLoad runs, from the enter animation or an
     * album tap. initAlbum points the first load at the album passed in.
     */
    override fun initData() {
        mPresenter = SearchVideoAlbumPresenter(this)
        initUser()
        initAdapter()
        initAlbum()
    }

    private fun initUser() {
        mUser = UserUtil.getUser().data.member.property
    }

    private fun initAdapter() {
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems)
        // Tapping a child album does not open a new fragment: it sets mClickAlbumId and reloads
        // this list with that album's contents.
        mAdapter.register(
            AlbumsBean.Data.Album::class.java,
            ManagementAlbumBinder(
                ManagementType.Normal,
                { _, album ->
                    // 点击相册并进入相册
                    mClickAlbumId = album.id
                    initLoad()
                },
                { _, album ->
                    // 更多
                    mSelectedOperatingAlbum = album
                    showAlbumMoreMenuDialog()
                }
            )
        )
        mAdapter.register(
            VideoBean.Data::class.java,
            ManagementVideoBinder(
                { _, video ->
                    // 查看视频详情
                    start(VideoPlayerFragment.newInstance(video.property.vid))
                },
                { _, video ->
                    // 删除视频作品
                    mSelectedVideo = video
                    showDeleteProductDialog()
                },
                { _, video ->
                    // 更多 分享/删除
                    mSelectedVideo = video
                    // Only videos with process equal to 1 get the share entry, which changes the
                    // menu length that showMoreMenuDialog uses to map indexes.
                    showMoreMenuDialog(video.process == 1)
                }
            )
        )
        recycler_view.adapter = mAdapter
    }

    private fun initAlbum() {
        mClickAlbumId = mInitialAlbum.id
    }

    override fun initView() {
        initBindView()
        initLoadingView()
        initTitle()
    }


    private fun initBindView() {
        empty_view.bindView(recycler_view)
    }

    private fun initLoadingView() {
        mLoadingView = mContext.getLoadingTip()
    }

    private fun initTitle() {
        album_name_text.text = mInitialAlbum.name
    }

    override fun initListener() {
        back_img.setOnClickListener { onBackClick() }
        refresh_layout?.setOnLoadMoreListener(this)
    }

    /**
     * Only the video request is repeated for later pages, so child albums are fetched once per
     * initLoad and not added twice.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPageNo++
        mPresenter.getAlbumVideos()
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        initLoad()
    }


    /**
     * The list is cleared and redrawn before the request, so old items disappear even if the load
     * then fails. getAlbumsSuccess appends the children and requests page 1 of the videos.
     */
    private fun initLoad() {
        mPageNo = 1
        mItems.clear()
        mAdapter.notifyDataSetChanged()
        mPresenter.getAlbums()
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun showLoadingView() {
        mLoadingView.show()
    }

    override fun hideLoadingView() {
        mLoadingView.dismiss()
        // Also ends the load-more footer, so a paging request that shows the tip dialog does not
        // leave the footer spinning.
        refresh_layout?.finishLoadMore()
    }

    override fun showLoading(loading: Boolean) {
        empty_view?.show(true)
    }

    override fun hideLoading(loading: Boolean) {
        empty_view?.show(false)
        refresh_layout?.finishLoadMore()
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)
    }

    override fun errorHandling() {
        // Synthetic view lookups return null once the fragment's view is gone, so a late presenter
        // callback skips the retry UI.
        if (empty_view != null) {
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

    /**
     * Returns the album most recently chosen for loading. It can differ from mSelectedAlbumId
     * until the albums response for that choice arrives.
     */
    override fun getAlbumId(): Int {
        return mClickAlbumId
    }

    override fun getPageNo(): Int {
        return mPageNo
    }

    /**
     * Commits the clicked id as the current album and records its parent for back navigation. For
     * example, entering album 20 whose parent is 12 sets parent 12 and current 20. The title
     * switches from the initial album's name to the loaded album's name.
     */
    override fun getAlbumsSuccess(albums: AlbumsBean) {
        mSelectedAlbumParentId = albums.data.parentId
        mSelectedAlbumId = mClickAlbumId

        album_name_text.text = albums.data.name
        mItems.addAll(albums.data.children)
        mPresenter.getAlbumVideos()
    }

    override fun getAlbumProductsSuccess(videos: VideoBean) {
        mItems.addAll(videos.data)
        mAdapter.notifyDataSetChanged()
        checkNoData()
        // Assumes pages of 30: a page of 12 videos turns load-more off, and a full page of 30
        // keeps it on.
        refresh_layout?.setNoMoreData(videos.data.size < 30)
    }

    override fun deleteProductSuccess(video: VideoBean.Data) {
        // Removes the deleted video from the list, then falls back to the no-data state if nothing
        // is left.
        mItems.remove(video)
        mAdapter.notifyDataSetChanged()
        checkNoData()
        showSuccessTip(mContext, getString(R.string.management_products_delete_product_success_text))
        // 更新目录
        AppBus.post(RefreshManagementPanoBusEvent())
        AppBus.post(RefreshManagementSearchListBusEvent())
    }

    override fun renameAlbumSuccess(name: String) {
        // Renames the album object handed over by the binder's more callback in place, and a full
        // redraw shows the new name.
        mSelectedOperatingAlbum.name = name
        mAdapter.notifyDataSetChanged()
        // 更新目录
        AppBus.post(RefreshManagementPanoBusEvent())
        AppBus.post(RefreshManagementSearchListBusEvent())
    }

    override fun deleteAlbumSuccess() {
        // Album deletion posts ManagementAlbumDeleteBusEvent, not RefreshManagementPanoBusEvent as
        // the video and rename paths do.
        mItems.remove(mSelectedOperatingAlbum)
        mAdapter.notifyDataSetChanged()
        checkNoData()
        showSuccessTip(mContext, getString(R.string.management_products_delete_album_success_text))
        // 更新目录
        AppBus.post(ManagementAlbumDeleteBusEvent())
        AppBus.post(RefreshManagementSearchListBusEvent())
    }

    private fun showDeleteProductDialog() {
        mContext.showMessageNegativeDialog(
            title = getString(R.string.messagement_products_dlelete_products_dialog_title),
            message = "确认要删除“${mSelectedVideo.property.name}”作品吗？",
            positiveText = getString(R.string.messagement_products_dlelete_products_dialog_title),
            onCancelListener = {},
            onSureListener = { mPresenter.deleteVideo(mSelectedVideo) })
    }

    /**
     * Indexes are matched from the end of the menu. With sharing there are 3 entries: index 0 is
     * share (3-3) and 1 is delete (3-2). Without sharing there are 2 entries: size-3 is -1 and
     * never matches, and index 0 is delete (2-2). The last entry, dismiss, matches no branch and
     * only closes the menu.
     */
    private fun showMoreMenuDialog(isShared: Boolean) {
        val items =
            if (isShared) arrayOf(
                getString(R.string.product_management_more_dialog_menu_share_text),
                getString(R.string.product_management_more_dialog_menu_delete_text),
                getString(R.string.product_management_more_dialog_menu_dismiss_text)
            ) else arrayOf(
                getString(R.string.product_management_more_dialog_menu_delete_text),
                getString(R.string.product_management_more_dialog_menu_dismiss_text)
            )
        QMUIDialog.MenuDialogBuilder(mContext)
            .addItems(items) { dialog, index ->
                when (index) {
                    items.size - 3 -> {
                        showShareVideoDialog(
                            vid = mSelectedVideo.property.vid,
                            name = mSelectedVideo.property.name,
                            thumbUrl = mSelectedVideo.property.thumbUrl,
                            describe = mSelectedVideo.property.remark,
                            nickname = mUser.nickname
                        )
                    }
                    items.size - 2 -> {
                        showDeleteProductDialog()
                    }
                }
                // Every choice closes the menu, including dismiss, which has no branch of its own.
                dialog.dismiss()
            }
            .create().show()
    }

    private fun showAlbumMoreMenuDialog() {
        val items = arrayOf(
            getString(R.string.product_management_more_dialog_menu_rename_text),
            getString(R.string.product_management_more_dialog_menu_delete_text),
            getString(R.string.product_management_more_dialog_menu_dismiss_text)
        )
        QMUIDialog.MenuDialogBuilder(mContext)
            .addItems(items) { dialog, index ->
                when (index) {
                    // This menu has a fixed length, so indexes are literal: 0 renames, 1 deletes,
                    // and 2 only dismisses.
                    0 -> {
                        // The entered text reaches renameAlbum as it, together with the id of the
                        // album being edited.
                        mContext.showEditTextDialog(
                            title = getString(R.string.management_products_rename_album_test),
                            placeholder = getString(R.string.album_create_new_dictory_dialog_placeholder),
                            defaultText = mSelectedOperatingAlbum.name,
                            onCancelListener = {},
                            onSureListener = { mPresenter.renameAlbum(it, mSelectedOperatingAlbum.id) }
                        )
                    }
                    1 -> {
                        // Fills the album name into the localized message template for the delete
                        // confirmation.
                        val msg =
                                String.format(
                                    getString(
                                        R.string.management_products_delete_album_dialog_message
                                    ),
                                    mSelectedOperatingAlbum.name
                                )
                        mContext.showMessageNegativeDialog(
                            title = getString(R.string.messagement_products_dlelete_products_dialog_title),
                            message = msg,
                            positiveText = getString(R.string.messagement_products_dlelete_products_dialog_title),
                            onCancelListener = {},
                            onSureListener = { mPresenter.deleteAlbum(mSelectedOperatingAlbum.id) }
                        )
                    }
                }
                dialog.dismiss()
            }
            .create().show()
    }

    /**
     * Called after every change to the list. An empty list shows the no-data state, otherwise the
     * empty view is hidden.
     */
    private fun checkNoData() {
        if (mItems.size <= 0) {
            empty_view.showNoData()
        } else {
            empty_view.show(false)
        }
    }


    /**
     * Returning true consumes the system back press, so it follows the same in-fragment navigation
     * as the back icon.
     */
    override fun onBackPressedSupport(): Boolean {
        onBackClick()
        return true
    }

    /**
     * If no album has loaded yet, or the current album is the starting one, the fragment closes.
     * Otherwise it reloads the parent. For example, starting at 12 and entering 20: back loads 12,
     * and a second back sees 12 equal to the initial id and pops.
     */
    private fun onBackClick() {
        if (mSelectedAlbumParentId == 0 && mSelectedAlbumId == 0) {
            pop()
        } else if (mSelectedAlbumId == mInitialAlbum.id) {
            pop()
        } else {
            // The parent id comes from the last albums response, so each step up uses the loaded
            // album's own parent.
            mClickAlbumId = mSelectedAlbumParentId
            initLoad()
        }
    }

    /**
     * Otto handler: when another screen posts this event, the list reloads from page 1 for the
     * album in mClickAlbumId.
     */
    @Subscribe
    fun refreshList(event: RefreshManagementSearchAlbumListBusEvent) {
        initLoad()
    }

    override fun getPageName(): String {
        return "视频作品搜索文件夹页"
    }

    companion object {
        /**
         * Stores the album under the key that mInitialAlbum reads. Creating the fragment any other
         * way leaves that lookup without its argument.
         */
        fun newInstance(album: AlbumsBean.Data.Album): SearchVideoAlbumFragment {
            val fragment = SearchVideoAlbumFragment()
            val bundle = Bundle()
            bundle.putSerializable("management_search_album", album)
            fragment.arguments = bundle
            return fragment
        }
    }

}
