/*
 * Shows a folder-style browser of video albums and videos inside a ProductManagementFragment
 * parent. From it the user can open sub-albums and go back up, create, rename, move and delete
 * albums, and play, delete, move or share videos. It is the view side of ManagementVideoPresenter:
 * the presenter reads the page number, album id, uid and cover settings through the getters here
 * and answers through the success and error callbacks. A full load runs initLoad → getAlbums →
 * getAlbumsSuccess (appends child albums) → getAlbumProducts → getAlbumVideoSuccess (appends
 * videos), so album rows come before video rows in the shared mItems list.
 */
package com.pelvitec.two.zero.yun.page.management

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mobstat.StatService
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.ManagementVideoAlbumDeleteBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.RefreshManagementVideoBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.showEditTextDialog
import com.pelvitec.two.zero.yun.basiclib.util.showMessageNegativeDialog
import com.pelvitec.two.zero.yun.basiclib.util.showNoData
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.follow.VideoPlayerFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.CreateAlbumBean
import com.pelvitec.two.zero.yun.page.management.bean.VideoBean
import com.pelvitec.two.zero.yun.page.management.common.ManagementMoveType
import com.pelvitec.two.zero.yun.page.management.multitype.ManagementAlbumBinder
import com.pelvitec.two.zero.yun.page.management.multitype.ManagementVideoBinder
import com.pelvitec.two.zero.yun.page.management.presenter.ManagementVideoPresenter
import com.pelvitec.two.zero.yun.page.management.view.IManagementVideoViewImpl
import com.pelvitec.two.zero.yun.util.showShareVideoDialog
import com.squareup.otto.Subscribe
import kotlinx.android.synthetic.main.fragment_pano_management.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 *  @description : 点播视频管理界面
 */
class VideoManagementFragment : BaseFragment(false), IManagementVideoViewImpl, OnRefreshListener, OnLoadMoreListener {
    /**
     * Logged-in member's properties; supplies the uid for requests and the nickname for sharing.
     */
    private lateinit var mUser : LoginResult.Data.Member.Property
    /**
     * 1-based page index read by the presenter through getPageNo; initLoad resets it to 1 and
     * onLoadMore increments it.
     */
    private var mPageNo = 1
    /**
     * Album currently being requested. A value of 0 together with a parent id of 0 counts as the
     * top level.
     */
    private var mClickAlbumId = 0
    /**
     * Returned as-is by getCoverEnabled; nothing in this class changes it.
     */
    private var mEnable = 1
    lateinit var mPresenter: ManagementVideoPresenter
    private lateinit var mItems: Items
    private lateinit var mAdapter: MultiTypeAdapter
    /**
     * True only while a pull-to-refresh load is running, so initLoad and the hide callbacks know
     * to stop the refresh animation.
     */
    private var mIsRefresh = false
    /**
     * Album id whose album list last loaded successfully; albumNotExists rolls mClickAlbumId back
     * to it.
     */
    private var mSelectedAlbumId = 0
    /**
     * Parent of the displayed album. It decides whether back goes up a level or leaves the page.
     */
    private var mSelectedAlbumParentId = 0
    /**
     * Sort code sent to the presenter: 0 or 2, set by the sort dialog.
     */
    private var mSelectedSort = 0
    /**
     * Filter code 0–4. It is both the filter dialog index and the key for the filter label.
     */
    private var mSelectedFilter = 0
    /**
     * Same parent instance as mParentFragment, typed so that parent-specific calls such as
     * showTabs can be made.
     */
    private lateinit var mParentManagerFragment: ProductManagementFragment
    /**
     * Used for navigation: starting child fragments and the upgrade activity, and popping the
     * parent.
     */
    private lateinit var mParentFragment: BaseFragment
    // 选中的作品
    private lateinit var mSelectedProducts: VideoBean.Data
    // 选中的操作的相册
    lateinit var mSelectedOperatingAlbum: AlbumsBean.Data.Album

    /**
     * Modal tip shown and dismissed by the presenter through showLoadingView and hideLoadingView.
     */
    private lateinit var mLoadingView: QMUITipDialog

    // 布局
    override fun getUi(): Int = R.layout.fragment_pano_management

    /**
     * The presenter is created first because the adapter and title-bar listeners set up next all
     * call into it.
     */
    override fun initData() {
        mPresenter = ManagementVideoPresenter(this)
        // 和母 fragment 交互的 fragment
        initParentFragment()
        // 获取用户
        initUser()
        // 初始化 Adapter
        initAdapter()
        // 初始化相册
        initAlbum()
    }

    /**
     * Both casts throw ClassCastException unless the parent is a ProductManagementFragment.
     */
    private fun initParentFragment(){
        mParentManagerFragment = parentFragment as ProductManagementFragment
        mParentFragment = parentFragment as ProductManagementFragment
    }

    private fun initUser(){
        this.mUser = UserUtil.getUser().data.member.property
    }

    /**
     * Returns navigation to the top level. The next load is not triggered here.
     */
    private fun initAlbum() {
        mClickAlbumId = 0
    }

    private fun initAdapter(){
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems)
        // Tapping an album opens it by making it the requested album and reloading. Its more
        // button remembers the album for the album menu.
        mAdapter.register(AlbumsBean.Data.Album::class.java, ManagementAlbumBinder(onAlbumItemClickListener = {_,it->
            mClickAlbumId = it.id
            initLoad()
        }, onItemMoreClickListener = {_,it->mSelectedOperatingAlbum = it
            showAlbumMoreMenuDialog()}))
        // Three video callbacks: tap plays the video by vid on the parent's stack, the second asks
        // to delete it, and the third opens the more menu. The share entry appears only when
        // process equals 1.
        mAdapter.register(VideoBean.Data::class.java, ManagementVideoBinder ({_,it->
            mParentFragment.start(VideoPlayerFragment.newInstance(it.property.vid))
        },{_,it->mSelectedProducts = it
            showDeleteProductDialog()},{_,it->mSelectedProducts = it
            showProductMoreMenuDialog(it.process == 1)
            StatService.onEvent(mContext, "manage_more_click", "管理作品-更多按钮点击")
        }))
        // The empty view and refresh layout work on this same RecyclerView.
        rv.adapter = mAdapter
    }

    /**
     * Looks the view up again on every access. requireView throws IllegalStateException if this
     * runs before the view exists or after it is destroyed.
     */
    private val rv: RecyclerView
        get() = requireView().findViewById(R.id.recycler_view)

    override fun initView() {
        initTitleBar()
        initBindView()
        initLoadingView()
    }

    private fun initTitleBar(){
        // At every level the left text is hidden and the add and search icons are shown.
        // Back-button and close-icon visibility is set later, per level, in getAlbumVideoSuccess.
        product_titlebar_left_tv?.visibility = View.GONE
        iv_add?.visibility = View.VISIBLE
        iv_search?.visibility = View.VISIBLE
        product_titlebar_right_tv?.visibility = View.GONE
        // The back area moves up one album level, while the left text and close icon leave the
        // whole management page.
        product_titlebar_back_layout?.setOnClickListener { onBackClick() }
        product_titlebar_left_tv?.setOnClickListener { finishPage() }
        close_img?.setOnClickListener { finishPage() }
        iv_search?.setOnClickListener {
            mParentFragment.start(VideoSearchFragment())
            StatService.onEvent(mContext, "manage_search_click", "管理作品-搜索按钮点击")
        }
        // Does nothing if the fragment is detached. The entered name goes to createAlbum, and
        // createAlbumSuccess then inserts the new album row.
        iv_add?.setOnClickListener {
            val activity = activity ?: return@setOnClickListener
            activity.showEditTextDialog(title = getString(R.string.album_create_new_dictory_dialog_title), placeholder = getString(R.string.album_create_new_dictory_dialog_placeholder), onCancelListener = {}){
                value-> mPresenter.createAlbum(value)
            }
        }
    }

    /**
     * Connects the empty/error placeholder to the list so it can stand in for it.
     */
    private fun initBindView(){
        val rv = rv
        val empty = empty_view
        empty.bindView(rv)
    }

    private fun initLoadingView(){
        mLoadingView = mContext.getLoadingTip()
    }

    override fun initListener() {
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setOnLoadMoreListener(this)
        filter_layout.setOnClickListener { showFilterMenuDialog() }
        sort_img.setOnClickListener { showSortMenuDialog() }
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    /**
     * The presenter pairs showLoadingView with hideLoadingView around the calls it makes.
     */
    override fun showLoadingView() {
        mLoadingView.show()
    }

    /**
     * Besides closing the tip, this stops both the refresh and load-more animations and clears the
     * refresh flag.
     */
    override fun hideLoadingView() {
        mLoadingView.dismiss()
        refresh_layout?.finishRefresh()
        refresh_layout?.finishLoadMore()
        mIsRefresh = false
    }

    /**
     * The flag argument is ignored; the empty view's loading state is always switched on.
     */
    override fun showLoading(loading: Boolean) {
        empty_view?.show(true)
    }

    override fun hideLoading(loading: Boolean) {
        empty_view?.show(false)
        refresh_layout?.finishRefresh()
        mIsRefresh = false
    }

    /**
     * Pull-to-refresh reloads the current album from page 1.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mIsRefresh = true
        initLoad()
    }

    /**
     * Requests only the next page of videos. Album rows are fetched by initLoad alone, so they are
     * added just once, at the top.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPageNo++
        mPresenter.getAlbumProducts(mSelectedSort, mSelectedFilter)
    }

    /**
     * 动画结束初始化数据
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The first load waits until the enter animation has finished.
        initLoad()
    }

    override fun showFailedMsg(failedMsg: String) {
        mContext.showFailedTip(failedMsg)
    }

    /**
     * Both retry actions restart a full load of the current album.
     */
    override fun errorHandling() {
        empty_view?.showError { initLoad() }
    }

    override fun noNetHandling() {
        empty_view?.showNetWorkError { initLoad() }
    }

    /**
     * Launched from the parent, so the upgrade screen does not depend on this child's context.
     */
    override fun serverUpgradeHandling() {
        mParentFragment.startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun getAlbumId(): Int {
        return mClickAlbumId
    }

    /**
     * Requires that a video was picked first. Otherwise the lateinit mSelectedProducts throws
     * UninitializedPropertyAccessException.
     */
    override fun getMoveProductIds(): String {
        return this.mSelectedProducts.property.id.toString()
    }

    override fun getUid(): String {
        return mUser.uid
    }

    override fun getPageNo(): Int {
        return mPageNo
    }

    override fun getCoverEnabled(): Int {
        return mEnable
    }

    /**
     * Cover type is fixed at 1 for this page.
     */
    override fun getCoverType(): Int {
        return 1
    }

    /**
     * The list is cleared and the adapter notified at once, so old rows vanish before the
     * asynchronous album request answers. The parent is also asked to update its switch button and
     * space capacity on every reload.
     */
    private fun initLoad(){
        mPageNo = 1
        mItems.clear()
        mAdapter.notifyDataSetChanged()
        mPresenter.getAlbums(mSelectedSort)
        // For a pull-to-refresh the spinner stops right after the request is sent, not when data
        // arrives.
        if (mIsRefresh) {
            refresh_layout?.finishRefresh()
            mIsRefresh = false
        }
        mParentManagerFragment.setSwitchBtnAndSpaceCapacity()
    }

    /**
     * Records the requested id as the displayed album and its parent as the back target, then
     * chains the video request for the same sort and filter.
     */
    override fun getAlbumsSuccess(albums: AlbumsBean) {
        mSelectedAlbumId = mClickAlbumId
        val title = file_folder_tv.text
        // On the first load, where the label was empty and a name arrived, the label is hidden.
        // getAlbumVideoSuccess shows it again once the videos arrive.
        if (title.isEmpty() && albums.data.name.isNotEmpty()){
            file_folder_tv?.visibility = View.GONE
        }
        file_folder_tv.text = albums.data.name
        mSelectedAlbumParentId = albums.data.parentId
        this.mItems.addAll(albums.data.children)
        mPresenter.getAlbumProducts(mSelectedSort, this.mSelectedFilter)
    }

    /*展示每个分组下的分组或者视频列表*/
    override fun getAlbumVideoSuccess(video: VideoBean) {
        try {
            // The label follows mSelectedFilter; any code outside 0–4 shows the all-products text.
            filter_text.text = when(mSelectedFilter){
                0 -> getString(R.string.product_management_dialog_menu_filter_all_product)
                1 -> getString(R.string.product_management_dialog_menu_filter_unpublished_product)
                2 -> getString(R.string.product_management_dialog_menu_filter_selected_product)
                3 -> getString(R.string.product_management_dialog_menu_filter_auditing_upgrade)
                4 -> getString(R.string.product_management_dialog_menu_filter_audit_not_passed)
                else -> getString(R.string.product_management_dialog_menu_filter_all_product)
            }
            // The parent's tabs and the close icon appear only at the top level. Inside an album
            // the back area appears and the tabs are hidden.
            if (mSelectedAlbumParentId == 0 && getAlbumId() == 0) {
                product_titlebar_back_layout?.visibility = View.GONE
                mParentManagerFragment.showTabs(true)
                close_img?.visibility = View.VISIBLE
            }else {
                product_titlebar_back_layout?.visibility = View.VISIBLE
                mParentManagerFragment.showTabs(false)
                close_img?.visibility = View.GONE
            }
            if (!file_folder_tv.isShown) {
                file_folder_tv?.visibility = View.VISIBLE
            }
            // Videos are appended after the rows already present, so album rows stay first and
            // later pages follow earlier ones.
            this.mItems.addAll(video.data)
            mAdapter.notifyDataSetChanged()
            checkNoData()
            // A page with fewer than 30 videos turns off load-more. For example, 12 items stops
            // paging, while exactly 30 allows another request.
            refresh_layout?.setNoMoreData(video.data.size < 30)
        }catch (e: NullPointerException){
            e.printStackTrace()
        }
    }

    /*删除视频*/
    override fun deleteVideoSuccess(video: VideoBean.Data) {
        // The row is removed by equality with the object that was passed to deleteVideo.
        mItems.remove(video)
        mAdapter.notifyDataSetChanged()
        checkNoData()
        mContext.showSuccessTip(getString(R.string.management_products_delete_product_success_text))
    }

    /*创建文件夹*/
    override fun createAlbumSuccess(album: CreateAlbumBean.Data) {
        // The new album row is built locally from the response. createDate is seconds since the
        // epoch, for example 1700000000123 ms becomes 1700000000.
        val dirName = AlbumsBean.Data.Album()
        dirName.id = album.albumId
        dirName.name = album.name
        dirName.createDate = System.currentTimeMillis() / 1000
        // Inserted at index 0, so the new album is shown first, ahead of existing albums and
        // videos.
        mItems.add(0, dirName)
        mAdapter.notifyDataSetChanged()
        checkNoData()
    }

    override fun renameAlbumSuccess(name: String) {
        // The album object in mItems is changed in place, so notifying the adapter is enough to
        // redraw its name.
        this.mSelectedOperatingAlbum.name = name
        mAdapter.notifyDataSetChanged()
    }

    override fun deleteAlbumSuccess() {
        // Removes the album chosen in the last album menu.
        mItems.remove(this.mSelectedOperatingAlbum)
        mAdapter.notifyDataSetChanged()
        checkNoData()
        mContext.showSuccessTip(getString(R.string.management_products_delete_album_success_text))
    }

    /**
     * Resets to the top level and reloads everything.
     */
    override fun deleteAlbumNotExists() {
        initAlbum()
        initLoad()
    }

    /**
     * Only the requested id is rolled back to the album still on screen; no reload is started
     * here.
     */
    override fun albumNotExists() {
        mClickAlbumId = mSelectedAlbumId
    }

    /**
     * 删除视频弹出框
     */
    private fun showDeleteProductDialog(){
        // On confirm, the presenter deletes the video and deleteVideoSuccess removes its row. The
        // stat event below is logged when the dialog opens, not when the deletion is confirmed.
        mContext.showMessageNegativeDialog(getString(R.string.messagement_products_dlelete_products_dialog_title),
                "确认要删除“${mSelectedProducts.property.name}”作品吗？", positiveText = getString(R.string.messagement_products_dlelete_products_dialog_title), onCancelListener = {}){
            mPresenter.deleteVideo(mSelectedProducts)
        }
        StatService.onEvent(mContext, "product_manager_delete_click", "作品管理-删除按钮")
    }

    /* 作品更多菜单弹出框 */
    private fun showProductMoreMenuDialog(isShared: Boolean){
        // Menu indices are counted from the end so one set of checks fits both arrays. Shared
        // (size 4): share 0, move 1, delete 2, dismiss 3. Unshared (size 3): move 0, delete 1,
        // dismiss 2, and size − 4 = −1 never matches.
        var items = if (isShared) arrayOf(getString(R.string.product_management_more_dialog_menu_share_text),
                getString(R.string.product_management_more_dialog_menu_move_text),
                getString(R.string.product_management_more_dialog_menu_delete_text),
                getString(R.string.product_management_more_dialog_menu_dismiss_text)) else arrayOf(getString(R.string.product_management_more_dialog_menu_move_text),
                getString(R.string.product_management_more_dialog_menu_delete_text),
                getString(R.string.product_management_more_dialog_menu_dismiss_text))
        val builder = QMUIDialog.MenuDialogBuilder(mContext)
        builder
                .addItems(items) { dialog, index ->
                    if (index == items.size - 2) {
                        showDeleteProductDialog()
                        StatService.onEvent(mContext, "manage_menu_del", "管理作品-更多弹窗-删除点击")
                    }else if (index == items.size - 3) {
                        mParentFragment.start(VideoMoveFragment.newInstance(productId = mSelectedProducts.property.id))
                        StatService.onEvent(mContext, "manage_menu_move", "管理作品-更多弹窗-移动点击")
                    }else if (index == items.size - 4) {
                            val vid = mSelectedProducts.property.vid
                            val resourceTitle =  mSelectedProducts.property.name
                            val coverImgUrl = mSelectedProducts.property.thumbUrl
                            val description = mSelectedProducts.property.remark
                            showShareVideoDialog(vid = vid, name = resourceTitle, thumbUrl = coverImgUrl, describe =  description, nickname = mUser.nickname)
                            StatService.onEvent(mContext, "manage_menu_share", "管理作品-更多弹窗-分享点击")
                    }
                    // Every choice, including the dismiss entry, closes the menu.
                    dialog.dismiss()
                }
                .create().show()
    }


    /**
     * Album menu entries use fixed indices: 0 rename, 1 move, 2 delete. Index 3, dismiss, only
     * closes the menu.
     */
    private fun showAlbumMoreMenuDialog(){
        var items = arrayOf(getString(R.string.product_management_more_dialog_menu_rename_text),
                getString(R.string.product_management_more_dialog_menu_move_text),
                getString(R.string.product_management_more_dialog_menu_delete_text),
                getString(R.string.product_management_more_dialog_menu_dismiss_text))
        val builder = QMUIDialog.MenuDialogBuilder(mContext)
        builder
                .addItems(items) { dialog, index ->
                    if (index == 0){
                        // The field is prefilled with the current name. The new name and album id
                        // go to renameAlbum, which answers through renameAlbumSuccess.
                        mContext.showEditTextDialog(getString(R.string.management_products_rename_album_test),
                        getString(R.string.album_create_new_dictory_dialog_placeholder),
                        mSelectedOperatingAlbum.name, onCancelListener = {}){
                            value-> mPresenter.renameAlbum(value, this.mSelectedOperatingAlbum.id)
                        }
                    }else if (index == 1){
                        // Opens the move screen in album mode for the chosen album's id.
                        mParentFragment.start(VideoMoveFragment.newInstance(ManagementMoveType.ALBUM, mSelectedOperatingAlbum.id))
                    }else if (index == 2){
                        mContext.showMessageNegativeDialog(getString(R.string.messagement_products_dlelete_products_dialog_title),
                                getString(R.string.management_products_delete_album_dialog_message, mSelectedOperatingAlbum.name),
                                positiveText = getString(R.string.messagement_products_dlelete_products_dialog_title), onCancelListener = {}){
                            // Success comes back through deleteAlbumSuccess, which removes
                            // mSelectedOperatingAlbum from the list.
                            mPresenter.deleteAlbum(this.mSelectedOperatingAlbum.id)
                        }
                    }
                    dialog.dismiss()
                }
                .create().show()
    }

    private fun showSortMenuDialog(){
        // Dialog index 0 maps to sort code 0 and index 1 to sort code 2. Any non-zero code marks
        // the second entry as checked.
        var items = arrayOf(getString(R.string.product_management_dialog_menu_latest_revision), getString(R.string.product_management_dialog_menu_latest_creation))
        val builder = QMUIDialog.CheckableDialogBuilder(mContext)
            .setCheckedIndex(if (mSelectedSort != 0) 1 else 0)
        builder
                .addItems(items) { dialog, index ->
                    if (index == 0) {
                        if (mSelectedSort != 0) {
                            mSelectedSort = 0
                            initLoad()
                        }
                    } else if (index == 1) {
                        if (mSelectedSort != 2) {
                            mSelectedSort = 2
                            initLoad()
                        }
                    }
                    dialog.dismiss()
                }
                .create().show()
    }

    private fun showFilterMenuDialog() {
        var items = arrayOf(getString(R.string.product_management_dialog_menu_filter_all_product),
                getString(R.string.product_management_dialog_menu_filter_unpublished_product),
                getString(R.string.product_management_dialog_menu_filter_selected_product),
                getString(R.string.product_management_dialog_menu_filter_auditing_upgrade),
                getString(R.string.product_management_dialog_menu_filter_audit_not_passed))
        val builder = QMUIDialog.CheckableDialogBuilder(mContext)
            .setCheckedIndex(mSelectedFilter)
        builder
                .addItems(items) { dialog, index ->
                    when (index) {
                        0 -> if (mSelectedFilter != 0) {
                            mSelectedFilter = 0
                            initLoad()
                        }
                        1 -> if (mSelectedFilter != 1){
                            mSelectedFilter = 1
                            initLoad()
                        }
                        2 -> if (mSelectedFilter != 2){
                            mSelectedFilter = 2
                            initLoad()
                        }
                        3 -> if (mSelectedFilter != 3){
                            mSelectedFilter = 3
                            initLoad()
                        }
                        4 -> if (mSelectedFilter != 4){
                            mSelectedFilter = 4
                            initLoad()
                        }
                    }
                    dialog.dismiss()
                }
                .create().show()
    }

    /**
     * 检查是否有数据
     */
    private fun checkNoData(){
        // Shows the no-data placeholder when no album or video rows remain. Otherwise it hides the
        // placeholder.
        if (mItems.size <= 0) {
            empty_view.showNoData()
        }else {
            empty_view.show(false)
        }
    }

    /**
     *  刷新页面
     */
    @Subscribe
    fun refreshList(refreshManagementVideoBusEvent: RefreshManagementVideoBusEvent){
        // An init event resets navigation, sort and filter to their defaults before reloading.
        // Other events reload the current album with the current settings.
        if (refreshManagementVideoBusEvent.isInit) {
            mClickAlbumId = 0
            mSelectedAlbumId = 0
            mSelectedAlbumParentId = 0
            mSelectedSort = 0
            mSelectedFilter = 0
        }
        initLoad()
    }

    /**
     *  删除相册刷新页面
     */
    @Subscribe
    fun deleteAlbum(managementAlbumDeleteBusEvent: ManagementVideoAlbumDeleteBusEvent){
        // Resets to page 1, clears the list and re-requests albums for the current album with an
        // extra true flag. Unlike initLoad, it does not notify the adapter or update the parent
        // here.
        mPageNo = 1
        mItems.clear()
        mPresenter.getAlbums(mSelectedSort,true)
    }

    /**
     * 返回按钮点击
     */
    override fun onBackPressedSupport(): Boolean {
        // At the top level back goes to the default handling. Inside an album it moves up one
        // level and consumes the event.
        return if (mSelectedAlbumParentId == 0 && getAlbumId() == 0){
            super.onBackPressedSupport()
        } else {
            onBackClick()
            true
        }
    }

    /**
     *  返回上一级目录的处理
     */
    private fun onBackClick(){
        // Moves up by requesting the parent album. For example, in album 7 with parent 3, this
        // loads 3. Once that load succeeds, album 3's own parent becomes the next back target.
        if (mSelectedAlbumParentId != 0 || getAlbumId() != 0) {
            mClickAlbumId = mSelectedAlbumParentId
            initLoad()
        }
    }

    /**
     *  关闭页面
     */
    private fun finishPage() {
        // Pops this fragment and then the parent, leaving the management page entirely.
        pop()
        mParentFragment.pop()
    }

    /**
     * Page name used by the base fragment.
     */
    override fun getPageName(): String = "管理作品视频页"
}
