/*
 * Shows one level of a user's album tree, with the child albums listed first and the album's
 * products after them. Albums and products can be opened, moved, renamed, deleted, shared or
 * edited, and in cover-choosing mode a product can be picked as the account cover. Loading runs as
 * a chain: initLoad clears the list and asks the presenter for albums, getAlbumsSuccess appends
 * the child albums and requests products, and getAlbumProductsSuccess appends products and updates
 * paging and the title bar. The presenter is built with this fragment as its view, and getters
 * such as getAlbumId and getPageNo expose the fragment's fields through that view interface.
 * Moving between folders means changing mClickAlbumId and reloading, while mSelectedAlbumId and
 * mSelectedAlbumParentId remember the level that last loaded.
 */
package com.pelvitec.two.zero.yun.page.management

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.mobstat.StatService
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.enums.ManagementType
import com.pelvitec.two.zero.yun.basiclib.enums.ShareProductSource
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.ManagementAlbumDeleteBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.ProductBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.RefreshManagementPanoBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showEditTextDialog
import com.pelvitec.two.zero.yun.basiclib.util.showMessageNegativeDialog
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showNoData
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.edit.ProductEditFragment
import com.pelvitec.two.zero.yun.page.follow.ProductPLayerFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.CreateAlbumBean
import com.pelvitec.two.zero.yun.page.management.bean.ProductsBean
import com.pelvitec.two.zero.yun.page.management.common.ManagementMoveType
import com.pelvitec.two.zero.yun.page.management.multitype.ManagementAlbumBinder
import com.pelvitec.two.zero.yun.page.management.multitype.ManagementProductBinder
import com.pelvitec.two.zero.yun.page.management.presenter.ManagementPanoPresenter
import com.pelvitec.two.zero.yun.page.management.view.IManagementPanoViewImpl
import com.pelvitec.two.zero.yun.util.showShareDialog
import com.squareup.otto.Subscribe

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class PanoManagementFragment : BaseFragment(false), IManagementPanoViewImpl, OnRefreshListener,
    OnLoadMoreListener {

    companion object {

        /**
         * Stores the mode under the "management_type" key, which initArgumentData reads back, so
         * the fragment must be created here rather than through the bare constructor, or that
         * later read fails on null arguments.
         */
        fun newInstance(type: ManagementType = ManagementType.Normal): PanoManagementFragment {
            val fragment = PanoManagementFragment()
            val bundle = Bundle()
            bundle.putSerializable("management_type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var mPresenter: ManagementPanoPresenter
    private lateinit var mAdapter: MultiTypeAdapter
    private lateinit var mItems: Items
    private lateinit var mLoadingView: QMUITipDialog
    private lateinit var mParentManagerFragment: ProductManagementFragment
    /**
     * Set only when an album's more button is pressed, and read by the rename, move and delete
     * actions and their success callbacks; reading it before any album was chosen throws, because
     * it is lateinit.
     */
    lateinit var mSelectedOperatingAlbum: AlbumsBean.Data.Album
    /**
     * Set by the product delete and more-button callbacks; getMoveProductIds and the delete and
     * share actions read it, so they are only valid after one of those callbacks has run.
     */
    private lateinit var mSelectedProducts: ProductsBean.Data
    private lateinit var mUser: LoginResult.Data.Member.Property
    private lateinit var mParentFragment: BaseFragment
    private lateinit var mType: com.pelvitec.two.zero.yun.basiclib.enums.ManagementType

    /**
     * Page number of the product request: initLoad resets it to 1 and onLoadMore raises it before
     * each extra request.
     */
    private var mPageNo = 1
    /**
     * Cover flag read through getCoverEnabled: setCover sets 1 to apply mCoverProductId, and
     * setDefaultCover sets 0.
     */
    private var mEnable = 1
    private var mCoverProductId = ""
    private var mDeleteSmsCode = ""
    /**
     * True only between onRefresh and the next initLoad or hide call, so that initLoad closes the
     * pull-to-refresh header.
     */
    private var mIsRefresh = false
    /**
     * Album the next request is for, read through getAlbumId; 0 means the root level.
     */
    private var mClickAlbumId = 0
    /**
     * Album of the last successful album load, used by albumNotExists to roll mClickAlbumId back
     * after a failed navigation.
     */
    private var mSelectedAlbumId = 0
    /**
     * Parent of the shown album, from the server; 0 together with a 0 album id means the root,
     * which decides back handling and title bar layout.
     */
    private var mSelectedAlbumParentId = 0
    /**
     * Sort value sent to the presenter: 0 for the first sort menu item and 2 for the second.
     */
    private var mSelectedSort = 0
    /**
     * Filter value sent to the presenter, from 0 to 4, equal to the index picked in the filter
     * dialog and to the label chosen in getAlbumProductsSuccess.
     */
    private var mSelectedFilter = 0

    override fun getPageName(): String {
        // Reads mType, so it throws if called before initArgumentData has run.
        return if (mType == com.pelvitec.two.zero.yun.basiclib.enums.ManagementType.ChoiceCover) {
            getString(R.string.product_management_choice_cover_page_name)
        } else {
            getString(R.string.product_management_page_name)
        }
    }

    override fun getUi(): Int = R.layout.fragment_pano_management

    override fun initData() {

        // Order matters: the binders built in initAdapter read mType, so the arguments must be
        // read first, and the presenter and user must exist before any click can reach them.
        mPresenter = ManagementPanoPresenter(this)

        initParentFragment()

        initArgumentData()

        initUser()

        initAdapter()

        initAlbum()
    }

    private fun initParentFragment() {
        // Both fields hold the same parent; the casts throw ClassCastException if this fragment is
        // hosted anywhere other than a ProductManagementFragment.
        mParentManagerFragment = parentFragment as ProductManagementFragment
        mParentFragment = parentFragment as ProductManagementFragment
    }

    private fun initArgumentData() {
        // The !! throws if the fragment was not created through newInstance.
        arguments!!.also {
            mType = it.getSerializable("management_type") as com.pelvitec.two.zero.yun.basiclib.enums.ManagementType
        }
    }

    private fun initUser() {
        mUser = UserUtil.getUser().data.member.property
    }

    private fun initAlbum() {
        mClickAlbumId = 0
    }

    private fun initAdapter() {
        mItems = Items()

        mAdapter = MultiTypeAdapter(mItems)

        // The first album callback opens the album by making it the target and reloading; the
        // second keeps it for the more-menu actions.
        mAdapter.register(
            AlbumsBean.Data.Album::class.java,
            ManagementAlbumBinder(mType,
                { _, album ->
                    mClickAlbumId = album.id
                    initLoad()
                },
                { _, album ->
                    mSelectedOperatingAlbum = album
                    showAlbumMoreMenuDialog() })
        )

        // Product callbacks, in order: open the player, edit or (in cover mode) set as cover,
        // delete, and open the more menu. Delete and more first store the product in
        // mSelectedProducts for the dialogs that follow.
        mAdapter.register(
            ProductsBean.Data::class.java,
            ManagementProductBinder(mType,
                { _, product ->
                    mParentFragment.start(
                        ProductPLayerFragment.newInstance(
                            product.property.pid
                        )
                    )
                },
                { _, product ->
                    if (mType == com.pelvitec.two.zero.yun.basiclib.enums.ManagementType.ChoiceCover) {
                        setCover(product.property.pid)
                    } else {
                        mParentFragment.start(
                            ProductEditFragment(
                                product.property.pid
                            )
                        )

                        StatService.onEvent(mContext, "manage_edit_click", "管理作品-编辑按钮点击")
                    }
                },
                { _, product ->
                    mSelectedProducts = product

                    showDeleteProductDialog()
                },
                { _, product ->
                    mSelectedProducts = product

                    showProductMoreMenuDialog()

                    StatService.onEvent(mContext, "manage_more_click", "管理作品-更多按钮点击")
                })
        )

        // requireView throws IllegalStateException if the view is not yet created, so initData
        // relies on running after the layout is inflated.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).also {
            it.adapter = mAdapter
        }
    }

    override fun initView() {

        initTitleBar()

        initBindView()

        initLoadingView()
    }

    private fun initTitleBar() {

        // Normal mode shows close, add and search, and cover mode shows the left and right text
        // buttons; because each check is an equality test, any other type hides both groups.
        requireView().findViewById<ImageView>(R.id.close_img)?.also {
            it.visibility = if (mType == com.pelvitec.two.zero.yun.basiclib.enums.ManagementType.Normal) View.VISIBLE else View.GONE
        }

        requireView().findViewById<TextView>(R.id.product_titlebar_left_tv)?.also {
            it.visibility =
                if (mType == com.pelvitec.two.zero.yun.basiclib.enums.ManagementType.ChoiceCover) View.VISIBLE else View.GONE
        }

        requireView().findViewById<ImageView>(R.id.iv_add)?.also {
            it.visibility = if (mType == com.pelvitec.two.zero.yun.basiclib.enums.ManagementType.Normal) View.VISIBLE else View.GONE
        }

        requireView().findViewById<ImageView>(R.id.iv_search)?.also {
            it.visibility = if (mType == com.pelvitec.two.zero.yun.basiclib.enums.ManagementType.Normal) View.VISIBLE else View.GONE
        }

        requireView().findViewById<TextView>(R.id.product_titlebar_right_tv)?.also {
            it.visibility =
                if (mType == com.pelvitec.two.zero.yun.basiclib.enums.ManagementType.ChoiceCover) View.VISIBLE else View.GONE
        }

        // The back layout moves up one album level; it is only shown when inside an album, as set
        // in getAlbumProductsSuccess.
        requireView().findViewById<LinearLayout>(R.id.product_titlebar_back_layout)?.also {
            it.setOnClickListener { onBackClick() }
        }

        requireView().findViewById<TextView>(R.id.product_titlebar_left_tv)?.also {
            it.setOnClickListener { finishPage() }
        }

        requireView().findViewById<ImageView>(R.id.close_img)?.also {
            it.setOnClickListener { finishPage() }
        }

        requireView().findViewById<ImageView>(R.id.iv_search)?.also {
            it.setOnClickListener {
                mParentFragment.start(ManagementSearchFragment())

                StatService.onEvent(mContext, "manage_search_click", "管理作品-搜索按钮点击")
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_add)?.also {
            it.setOnClickListener {
                // No dialog is shown if the fragment is detached from its activity; the cancel
                // handler is empty, and the typed name goes straight to the presenter.
                activity?.also { activity ->
                    activity.showEditTextDialog(
                        getString(R.string.album_create_new_dictory_dialog_title),
                        getString(R.string.album_create_new_dictory_dialog_placeholder),
                        { },
                        { input -> mPresenter.createAlbum(input) })
                }
            }
        }

        // The right text only shows in cover mode, where it restores the default cover.
        requireView().findViewById<TextView>(R.id.product_titlebar_right_tv)?.also {
            it.setOnClickListener { setDefaultCover() }
        }
    }

    private fun initBindView() {

        requireView().findViewById<EmptyView>(R.id.empty_view)
            .bindView(requireView().findViewById(R.id.recycler_view))
    }

    private fun initLoadingView() {
        mLoadingView = mContext.getLoadingTip()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Flagged so that initLoad closes the refresh header once the reload has been started.
        mIsRefresh = true

        initLoad()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Only products are fetched for the next page, and they are appended after the items
        // already shown; albums are loaded only once, on the first page.
        ++mPageNo

        mPresenter.getAlbumProducts(mSelectedSort, mSelectedFilter)
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // The first load waits for the enter animation to finish.
        initLoad()
    }

    private fun initLoad() {
        // Clears the list and notifies the adapter first, so that the old level is not shown while
        // the new one loads; albums must arrive before products so they stay at the top.
        mPageNo = 1

        mItems.clear()

        mAdapter.notifyDataSetChanged()

        mPresenter.getAlbums(mSelectedSort)

        // The refresh header is closed as soon as the request starts, not when data arrives.
        if (mIsRefresh) {

            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()

            mIsRefresh = false
        }

        // The parent is asked to update its switch button and space display on every reload.
        mParentManagerFragment.setSwitchBtnAndSpaceCapacity()
    }

    override fun initListener() {

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener(this)

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener(this)

        requireView().findViewById<RelativeLayout>(R.id.filter_layout).setOnClickListener {
            showFilterMenuDialog()
        }

        requireView().findViewById<ImageView>(R.id.sort_img).setOnClickListener {
            showSortMenuDialog()
        }
    }

    override fun getUid(): String = mUser.uid

    override fun getAlbumId(): Int = mClickAlbumId

    override fun getPid(): String = mCoverProductId

    /**
     * A single id of the selected product, as a string.
     */
    override fun getMoveProductIds(): String = mSelectedProducts.property.id.toString()

    override fun getPageNo(): Int = mPageNo

    /**
     * Always 1 from this screen.
     */
    override fun getCoverType(): Int = 1

    /**
     * 1 after setCover and 0 after setDefaultCover; it holds its initial value of 1 until either
     * runs.
     */
    override fun getCoverEnabled(): Int = mEnable

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun showLoadingView() {
        mLoadingView.show()
    }

    override fun hideLoadingView() {
        // Closes the dialog and both refresh and load-more indicators, so a request that ended in
        // any way leaves the list usable.
        mLoadingView.dismiss()

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()

        mIsRefresh = false
    }

    override fun showLoading(loading: Boolean) {
        // The empty view is shown whatever value is passed.
        requireView().findViewById<EmptyView>(R.id.empty_view)?.show(true)
    }

    override fun hideLoading(loading: Boolean) {
        requireView().findViewById<EmptyView>(R.id.empty_view)?.show(false)

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()

        mIsRefresh = false
    }

    override fun showFailedMsg(failedMsg: String) {
        mContext.showFailedTip(failedMsg)
    }

    override fun errorHandling() {
        if (requireView().findViewById<EmptyView>(R.id.empty_view) != null) {
            // The retry action reloads the current level from page 1.
            requireView().findViewById<EmptyView>(R.id.empty_view)!!.showError { initLoad() }
        }
    }

    override fun noNetHandling() {
        if (requireView().findViewById<EmptyView>(R.id.empty_view) != null) {
            requireView().findViewById<EmptyView>(R.id.empty_view)!!.showNetWorkError { initLoad() }
        }
    }

    override fun serverUpgradeHandling() {
        mParentFragment.startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun getAlbumsSuccess(albums: AlbumsBean) {
        // The requested album has loaded, so it becomes the fallback that albumNotExists restores.
        mSelectedAlbumId = mClickAlbumId

        // If the folder title was empty and a name arrives, the title is hidden until products
        // arrive; getAlbumProductsSuccess makes it visible again.
        if (requireView().findViewById<TextView>(R.id.file_folder_tv).text.isEmpty() && albums.data.name.isNotEmpty()) {

            requireView().findViewById<TextView>(R.id.file_folder_tv)?.also {
                it.visibility = View.GONE
            }
        }

        requireView().findViewById<TextView>(R.id.file_folder_tv).also {
            it.text = albums.data.name
        }

        // Kept for back navigation: onBackClick loads this id as the next level.
        mSelectedAlbumParentId = albums.data.parentId

        // Child albums go in before any products, which is why products are requested only after
        // this.
        mItems.addAll(albums.data.children)

        // Passes the same sort and filter that the album request used, so both halves of the list
        // agree.
        mPresenter.getAlbumProducts(mSelectedSort, mSelectedFilter)
    }

    override fun getAlbumProductsSuccess(products: ProductsBean) {

        // A NullPointerException anywhere in this block is printed and the rest of the update is
        // skipped, including adding the items and the paging flag.
        try {
            // In cover mode, products whose process is 2 are left out and cannot be picked as a
            // cover; normal mode keeps all of them.
            val data =
                if (mType == com.pelvitec.two.zero.yun.basiclib.enums.ManagementType.ChoiceCover) products.data.filter { it.process != 2 } else products.data

            // The labels follow the filter dialog's item order, and any value outside 0 to 4 shows
            // the first label.
            requireView().findViewById<TextView>(R.id.filter_text).text = when (mSelectedFilter) {

                0 -> getString(R.string.product_management_dialog_menu_filter_all_product)

                1 -> getString(R.string.product_management_dialog_menu_filter_unpublished_product)

                2 -> getString(R.string.product_management_dialog_menu_filter_selected_product)

                3 -> getString(R.string.product_management_dialog_menu_filter_single_product_upgrade)

                4 -> getString(R.string.product_management_dialog_menu_filter_audit_not_passed)

                else -> getString(R.string.product_management_dialog_menu_filter_all_product)
            }

            if (mType == com.pelvitec.two.zero.yun.basiclib.enums.ManagementType.Normal) {

                // At the root (no parent and no album), the parent tabs and close button are
                // shown; inside an album, the back layout replaces them and the tabs are hidden.
                if (mSelectedAlbumParentId == 0 && getAlbumId() == 0) {
                    requireView().findViewById<LinearLayout>(R.id.product_titlebar_back_layout)
                        ?.also {
                            it.visibility = View.GONE
                        }

                    mParentManagerFragment.showTabs(true)

                    requireView().findViewById<ImageView>(R.id.close_img)?.also {
                        it.visibility = View.VISIBLE
                    }
                } else {
                    requireView().findViewById<LinearLayout>(R.id.product_titlebar_back_layout)
                        ?.also {
                            it.visibility = View.VISIBLE
                        }

                    mParentManagerFragment.showTabs(false)

                    requireView().findViewById<ImageView>(R.id.close_img)?.also {
                        it.visibility = View.GONE
                    }
                }
            }

            // Undoes the hiding done in getAlbumsSuccess.
            if (!requireView().findViewById<TextView>(R.id.file_folder_tv).isShown) {

                requireView().findViewById<TextView>(R.id.file_folder_tv)?.also {
                    it.visibility = View.VISIBLE
                }
            }

            // Appends, so later pages from onLoadMore follow the earlier ones.
            mItems.addAll(data)

            mAdapter.notifyDataSetChanged()

            checkNoData()

            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.also {
                // Uses the unfiltered count, with 30 items as a full page. If 30 come back and 3
                // of them have process 2 in cover mode, 27 are shown and loading more stays
                // enabled.
                it.setNoMoreData(products.data.size < 30)
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    override fun deleteProductSuccess(product: ProductsBean.Data) {
        // Removes the product locally without reloading; checkNoData then shows the empty state if
        // it was the last item.
        mItems.remove(product)

        mAdapter.notifyDataSetChanged()

        checkNoData()

        // When the deleted product was the user's cover, an empty ProductBusEvent is posted.
        if (mUser.config.cover?.pid == product.property.pid) {
            AppBus.post(ProductBusEvent())
        }

        mContext.showSuccessTip(getString(R.string.management_products_delete_product_success_text))
    }

    override fun createAlbumSuccess(album: CreateAlbumBean.Data) {

        // Builds a list item from the create response so the new album appears without a reload;
        // createDate is in seconds, for example 1700000000123 ms becomes 1700000000.
        val album1 = AlbumsBean.Data.Album().apply {
            id = album.albumId
            name = album.name
            createDate = System.currentTimeMillis() / 1000
        }

        // Inserted at index 0, so it appears above the existing albums and products.
        mItems.add(0, album1)

        mAdapter.notifyDataSetChanged()

        checkNoData()
    }

    override fun renameAlbumSuccess(name: String) {
        // Renames the album object handed over by the binder; the list shows the new name only if
        // that object is the one held in mItems.
        mSelectedOperatingAlbum.name = name

        mAdapter.notifyDataSetChanged()
    }

    override fun deleteAlbumSuccess() {
        // Removed by equality with the stored album, without a reload.
        mItems.remove(mSelectedOperatingAlbum)

        mAdapter.notifyDataSetChanged()

        checkNoData()

        mContext.showSuccessTip(getString(R.string.management_products_delete_album_success_text))
    }

    override fun setUserCoverSuccess() {
        // Carries the chosen product id; finishPage runs once the success tip finishes, not right
        // away.
        AppBus.post(ProductBusEvent(mCoverProductId))

        mContext.showSuccessTip(getString(R.string.management_products_set_cover_success_text)) {
            finishPage()
        }
    }

    override fun deleteAlbumNotExists() {
        // The album is gone, so the screen goes back to the root and reloads.
        initAlbum()

        initLoad()
    }

    override fun albumNotExists() {
        // Rolls the target back to the last album that loaded, so later requests and back handling
        // use a valid id.
        mClickAlbumId = mSelectedAlbumId
    }

    private fun showDeleteProductDialog() {
        // An expired value of 0 leads to the separate vip delete dialog; any other value uses a
        // plain confirmation that deletes through the presenter.
        if (mSelectedProducts.expired == 0) {
            fragmentManager?.also {
                DeleteVipProductDialogFragment.newInstance(mSelectedProducts)
                    .show(it, "delete_vip_product_dialog")
            }
        } else {
            // mSelectedProducts is read when the user confirms, so it must not change while the
            // dialog is open.
            mContext.showMessageNegativeDialog(getString(R.string.messagement_products_dlelete_products_dialog_title),
                "确认要删除“${mSelectedProducts.property.name}”作品吗？",
                positiveText = getString(R.string.messagement_products_dlelete_products_dialog_title),
                onCancelListener = { },
                onSureListener = { run { mPresenter.deleteProduct(mSelectedProducts, mDeleteSmsCode) } })
        }

        // Logged whenever the dialog is opened, whether or not the user confirms; opening it from
        // the more menu logs a second event.
        StatService.onEvent(mContext, "product_manager_delete_click", "作品管理-删除按钮")
    }

    private fun showProductMoreMenuDialog() {

        // The item order defines the indexes handled below: 0 share, 1 move, 2 delete; 3 only
        // dismisses.
        val items = arrayOf<CharSequence>(
            getString(R.string.product_management_more_dialog_menu_share_text),
            getString(R.string.product_management_more_dialog_menu_move_text),
            getString(R.string.product_management_more_dialog_menu_delete_text),
            getString(R.string.product_management_more_dialog_menu_dismiss_text)
        )

        QMUIDialog.MenuDialogBuilder(mContext)
            .addItems(items) { dialog, index ->
                when (index) {
                    0 -> {
                        // The avatar URL is built by prefixing the user's avatar path with
                        // Constants.URL_USER_HEAD.
                        showShareDialog(
                            source = ShareProductSource.Management,
                            pid = mSelectedProducts.property.pid,
                            name = mSelectedProducts.property.name,
                            nickname = mUser.nickname,
                            thumbUrl = mSelectedProducts.property.thumbUrl,
                            describe = mSelectedProducts.property.remark,
                            author = mUser.nickname,
                            avatarUrl = Constants.URL_USER_HEAD + mUser.avatar
                        )

                        StatService.onEvent(mContext, "manage_menu_share", "管理作品-更多弹窗-分享点击")
                    }

                    1 -> {
                        // Moving passes the product's numeric id, not its pid.
                        mParentFragment.start(
                            ManagementMoveFragment.newInstance(
                                productId = mSelectedProducts.property.id
                            )
                        )

                        StatService.onEvent(mContext, "manage_menu_move", "管理作品-更多弹窗-移动点击")
                    }

                    2 -> {
                        showDeleteProductDialog()

                        StatService.onEvent(mContext, "manage_menu_del", "管理作品-更多弹窗-删除点击")
                    }
                }

                dialog.dismiss()
            }
            .create()
            .show()
    }

    private fun showAlbumMoreMenuDialog() {

        val items = arrayOf<CharSequence>(
            getString(R.string.product_management_more_dialog_menu_rename_text),
            getString(R.string.product_management_more_dialog_menu_move_text),
            getString(R.string.product_management_more_dialog_menu_delete_text),
            getString(R.string.product_management_more_dialog_menu_dismiss_text)
        )

        QMUIDialog.MenuDialogBuilder(mContext)
            .addItems(items) { dialog, index ->
                when (index) {
                    // The rename dialog is pre-filled with the current name, and the presenter
                    // gets the new name plus the album id.
                    0 -> {
                        mContext.showEditTextDialog(
                            getString(R.string.management_products_rename_album_test),
                            getString(R.string.album_create_new_dictory_dialog_placeholder),
                            mSelectedOperatingAlbum.name,
                            onCancelListener = { },
                            onSureListener = { input ->
                                mPresenter.renameAlbum(
                                    input,
                                    mSelectedOperatingAlbum.id
                                )
                            })
                    }

                    1 -> {
                        // Opens the move screen in album mode for the chosen album.
                        mParentFragment.start(
                            ManagementMoveFragment.newInstance(
                                type = ManagementMoveType.ALBUM,
                                albumId = mSelectedOperatingAlbum.id
                            )
                        )
                    }

                    2 -> {
                        // The album name is filled into the message's format string; only the
                        // confirm button deletes.
                        mContext.showMessageNegativeDialog(getString(R.string.messagement_products_dlelete_products_dialog_title),
                            String.format(
                                getString(
                                    R.string.management_products_delete_album_dialog_message
                                ),
                                mSelectedOperatingAlbum.name
                            ),
                            positiveText = getString(R.string.messagement_products_dlelete_products_dialog_title),
                            onCancelListener = { },
                            onSureListener = { mPresenter.deleteAlbum(mSelectedOperatingAlbum.id) })
                    }
                }

                dialog.dismiss()
            }
            .create()
            .show()
    }

    private fun showSortMenuDialog() {
        val items = arrayOf<CharSequence>(
            getString(R.string.product_management_dialog_menu_latest_revision),
            getString(R.string.product_management_dialog_menu_latest_creation)
        )

        // Menu index 1 maps to sort value 2, so the checked index is 0 for sort 0 and 1 for any
        // other value.
        QMUIDialog.CheckableDialogBuilder(mContext)
            .setCheckedIndex(if (mSelectedSort == 0) 0 else 1)
            .addItems(items) { dialog, index ->
                when (index) {
                    0 -> {
                        if (mSelectedSort != 0) {
                            mSelectedSort = 0

                            initLoad()
                        }
                    }

                    1 -> {
                        // A reload only runs when the choice changes; picking the current item
                        // just closes the dialog.
                        if (mSelectedSort != 2) {
                            mSelectedSort = 2

                            initLoad()
                        }
                    }
                }
                dialog.dismiss()
            }
            .create()
            .show()
    }

    private fun showFilterMenuDialog() {
        val items = arrayOf<CharSequence>(
            getString(R.string.product_management_dialog_menu_filter_all_product),
            getString(R.string.product_management_dialog_menu_filter_unpublished_product),
            getString(R.string.product_management_dialog_menu_filter_selected_product),
            getString(R.string.product_management_dialog_menu_filter_single_product_upgrade),
            getString(R.string.product_management_dialog_menu_filter_audit_not_passed)
        )

        // Filter values equal menu indexes, so the current filter doubles as the checked index,
        // and each branch reloads only on change.
        QMUIDialog.CheckableDialogBuilder(mContext)
            .setCheckedIndex(mSelectedFilter)
            .addItems(items) { dialog, index ->
                when (index) {
                    0 -> {
                        if (mSelectedFilter != 0) {
                            mSelectedFilter = 0

                            initLoad()
                        }
                    }

                    1 -> {
                        if (mSelectedFilter != 1) {
                            mSelectedFilter = 1

                            initLoad()
                        }
                    }

                    2 -> {
                        if (mSelectedFilter != 2) {
                            mSelectedFilter = 2

                            initLoad()
                        }
                    }

                    3 -> {
                        if (mSelectedFilter != 3) {
                            mSelectedFilter = 3

                            initLoad()
                        }
                    }

                    4 -> {
                        if (mSelectedFilter != 4) {
                            mSelectedFilter = 4

                            initLoad()
                        }
                    }
                }
                dialog.dismiss()
            }
            .create()
            .show()
    }

    private fun checkNoData() {
        // Counts albums and products together, so a level with only albums is not shown as empty.
        if (mItems.size > 0) {
            requireView().findViewById<EmptyView>(R.id.empty_view).show(false)
        } else {
            requireView().findViewById<EmptyView>(R.id.empty_view).showNoData()
        }
    }

    private fun setCover(pid: String) {
        // No request is sent without a network; the analytics event is logged in both cases.
        if (QMUIDisplayHelper.hasInternet(mContext)) {
            mCoverProductId = pid

            mEnable = 1

            mPresenter.setUserCover()
        } else {
            mContext.showFailedTip(getString(R.string.empty_view_net_work_error_text))
        }

        StatService.onEvent(mContext, "cover_list_set_cover", "封面作品列表-设为封面按钮点击")
    }

    private fun setDefaultCover() {
        if (QMUIDisplayHelper.hasInternet(mContext)) {
            // Only the flag changes here; mCoverProductId keeps whatever it last held.
            mEnable = 0

            mPresenter.setUserCover()
        } else {
            mContext.showFailedTip(getString(R.string.empty_view_net_work_error_text))
        }

        StatService.onEvent(mContext, "cover_list_set_default_cover", "封面作品列表-恢复默认按钮点击")
    }

    private fun finishPage() {
        // Pops this fragment and then the parent, leaving the whole management screen.
        pop()

        mParentFragment.pop()
    }

    @Subscribe
    fun refreshList(refreshManagementPanoBusEvent: RefreshManagementPanoBusEvent) {

        // An init event resets the screen to the root with the default sort and filter before
        // reloading; otherwise the current level is reloaded as it is.
        if (refreshManagementPanoBusEvent.isInit) {
            mItems.clear()

            mClickAlbumId = 0

            mSelectedAlbumId = 0

            mSelectedAlbumParentId = 0

            mSelectedSort = 0

            mSelectedFilter = 0
        }

        initLoad()
    }

    /**
     * Otto bus subscriber, called when an album deletion is posted.
     */
    @Subscribe
    fun deleteAlbum(managementAlbumDeleteBusEvent: ManagementAlbumDeleteBusEvent) {

        // Only the albums are refetched, with true passed as the second argument. mPageNo is
        // reset to 1.
        mPageNo = 1

        mItems.clear()

        mPresenter.getAlbums(mSelectedSort, true)
    }

    override fun onBackPressedSupport(): Boolean {
        // At the root, the default back handling runs; inside an album, back moves up one level
        // and the press is consumed.
        if (mSelectedAlbumParentId == 0 && getAlbumId() == 0) {
            return super.onBackPressedSupport()
        } else {
            onBackClick()

            return true
        }
    }

    private fun onBackClick() {
        if (mSelectedAlbumParentId != 0 || getAlbumId() != 0) {
            // Loads the parent of the shown album. For example, inside album 7 with parent 3,
            // album 3 is loaded next; with parent 0, the root is loaded.
            mClickAlbumId = mSelectedAlbumParentId
            initLoad()
        }
    }
}
