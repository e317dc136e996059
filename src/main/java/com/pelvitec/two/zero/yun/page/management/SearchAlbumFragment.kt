/*
 * Shows the contents of one management folder (its child folders, then its products), lets the
 * user drill into child folders, walk back up, and rename, delete or share items. Loads run in two
 * chained steps: initLoad clears the list and asks the presenter for the folder, getAlbumsSuccess
 * appends the child folders and requests products, and getAlbumProductsSuccess appends them and
 * redraws. mClickAlbumId and mPageNo are the shared state answered through getAlbumId and
 * getPageNo, while mSelectedAlbumId and mSelectedAlbumParentId record which folder was last loaded
 * for back navigation. Changes are broadcast on AppBus so other management screens can refresh.
 */
package com.pelvitec.two.zero.yun.page.management

import android.content.Intent
import android.os.Bundle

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
import com.pelvitec.two.zero.yun.basiclib.otto.RefreshManagementSearchAlbumListBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.RefreshManagementSearchListBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showEditTextDialog
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showMessageNegativeDialog
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showNoData
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.edit.ProductEditFragment
import com.pelvitec.two.zero.yun.page.follow.ProductPLayerFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.ProductsBean
import com.pelvitec.two.zero.yun.page.management.multitype.ManagementAlbumBinder
import com.pelvitec.two.zero.yun.page.management.multitype.ManagementProductBinder
import com.pelvitec.two.zero.yun.page.management.presenter.SearchAlbumPresenter
import com.pelvitec.two.zero.yun.page.management.view.ISearchAlbumViewImpl
import com.pelvitec.two.zero.yun.util.showShareDialog
import com.squareup.otto.Subscribe

import kotlinx.android.synthetic.main.fragment_search_album.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class SearchAlbumFragment : BaseFragment(), ISearchAlbumViewImpl, OnLoadMoreListener {

    companion object {
        /**
         * Stores the album under the same key that mInitialAlbum reads back, so this fragment
         * should be created through this factory.
         */
        fun newInstance(album: AlbumsBean.Data.Album): SearchAlbumFragment {
            val fragment = SearchAlbumFragment()
            val args = Bundle()
            args.putSerializable("management_search_album", album)
            fragment.arguments = args
            return fragment
        }
    }
    private lateinit var mPresenter: SearchAlbumPresenter

    private lateinit var mItems: Items
    private lateinit var mAdapter: MultiTypeAdapter

    /**
     * Product page counter: reset to 1 by initLoad and advanced only by onLoadMore.
     */
    private var mPageNo = 1
    /**
     * Parent id taken from the last successful folder response; it stays 0, like mSelectedAlbumId,
     * until one succeeds.
     */
    private var mSelectedAlbumParentId = 0
    private var mSelectedAlbumId = 0
    /**
     * Folder to fetch next, set from the starting album, from a tapped child folder, or from the
     * parent id when going back.
     */
    private var mClickAlbumId = 0

    private lateinit var mUser: LoginResult.Data.Member.Property

    private lateinit var mLoadingView: QMUITipDialog
    private lateinit var mSelectedOperatingAlbum: AlbumsBean.Data.Album
    private lateinit var mSelectedProduct: ProductsBean.Data

    /**
     * Resolved on first use; throws if the fragment has no arguments or the key is absent.
     */
    private val mInitialAlbum by lazy {
        arguments!!.getSerializable("management_search_album") as AlbumsBean.Data.Album
    }

    override fun initData() {
        mPresenter = SearchAlbumPresenter(this)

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
        // Tapping a folder row reloads this same page with that folder's id instead of opening a
        // new fragment; the more button keeps the album for the rename and delete dialogs.
        mAdapter.register(AlbumsBean.Data.Album::class.java,
                ManagementAlbumBinder(
                        onAlbumItemClickListener = { _, album ->
                            mClickAlbumId = album.id
                            initLoad()
                        },
                        onItemMoreClickListener = { _, album ->
                            mSelectedOperatingAlbum = album

                            showAlbumMoreMenuDialog()
                        }))

        // Product rows remember the tapped product in mSelectedProduct before opening a dialog,
        // because the dialog callbacks read that field later.
        mAdapter.register(ProductsBean.Data::class.java,
                ManagementProductBinder(
                        onProductItemClickListener = { _, product ->
                            start(ProductPLayerFragment.newInstance(product.property.pid))
                        },
                        onProductItemEditClickListener = { _, product ->
                            start(ProductEditFragment(product.property.pid))
                        },
                        onProductItemDeleteClickListener = { _, product ->
                            mSelectedProduct = product

                            showDeleteProductDialog()
                        },
                        onItemMoreClickListener = { _, product ->
                            mSelectedProduct = product

                            showProductMoreMenuDialog()
                        }))

        recycler_view.adapter = mAdapter
    }

    /**
     * Seeds the first fetch with the starting album; initLoad later in onEnterAnimationEnd uses
     * it.
     */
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
        back_img.setOnClickListener {
            onBackClick()
        }

        refresh_layout?.setOnLoadMoreListener(this)
    }

    /**
     * Only products are paged: the next page is appended after the items already shown, and child
     * folders are not fetched again.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPageNo++
        mPresenter.getAlbumProducts()
    }

    /**
     * The first load waits for the enter animation, by which point the adapter and list from
     * initData exist.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)

        initLoad()
    }

    /**
     * Every full reload starts here, on first show, drill-down, back navigation, retry and bus
     * refresh, so the list is emptied and paging restarts before the new folder arrives.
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

        refresh_layout?.finishLoadMore()
    }

    /**
     * Shows the empty view's loading state whatever the flag is.
     */
    override fun showLoading(loading: Boolean) {
        empty_view?.show(true)
    }

    override fun hideLoading(loading: Boolean) {
        empty_view?.show(false)

        refresh_layout?.finishLoadMore()
    }

    override fun showFailedMsg(failedMsg: String) {
        mContext.showFailedTip(failedMsg)
    }

    /**
     * Retry restarts from page 1 of the current folder rather than repeating a failed load-more.
     */
    override fun errorHandling() {
        empty_view?.showError {
            initLoad()
        }
    }

    override fun noNetHandling() {
        empty_view?.showNetWorkError {
            initLoad()
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    /**
     * The view interface reads these two values, so changing the fields changes the next request.
     */
    override fun getAlbumId() = mClickAlbumId
    override fun getPageNo() = mPageNo

    /**
     * Child folders are added first so they sit above products; the adapter is not notified here,
     * only after the chained product request succeeds.
     */
    override fun getAlbumsSuccess(albums: AlbumsBean) {
        mSelectedAlbumParentId = albums.data.parentId
        mSelectedAlbumId = mClickAlbumId

        album_name_text.text = albums.data.name

        mItems.addAll(albums.data.children)

        mPresenter.getAlbumProducts()
    }

    override fun getAlbumProductsSuccess(products: ProductsBean) {
        mItems.addAll(products.data)

        mAdapter.notifyDataSetChanged()

        checkNoData()

        // A page shorter than 30 ends paging: 12 items disables load-more, while exactly 30 keeps
        // it on.
        refresh_layout?.setNoMoreData(products.data.size < 30)
    }

    /**
     * The held album object is renamed in place, so its row redraws without a reload.
     */
    override fun renameAlbumSuccess(name: String) {
        mSelectedOperatingAlbum.name = name

        mAdapter.notifyDataSetChanged()

        AppBus.post(RefreshManagementPanoBusEvent())

        AppBus.post(RefreshManagementSearchListBusEvent())
    }

    /**
     * Removes the same album object that the more menu stored, so the row matching that reference
     * disappears.
     */
    override fun deleteAlbumSuccess() {
        mItems.remove(mSelectedOperatingAlbum)

        mAdapter.notifyDataSetChanged()

        checkNoData()

        mContext.showSuccessTip(getString(R.string.management_products_delete_album_success_text))

        AppBus.post(ManagementAlbumDeleteBusEvent())

        AppBus.post(RefreshManagementSearchListBusEvent())
    }

    /**
     * Removes the product object passed back on success, then shows the empty state if nothing is
     * left.
     */
    override fun deleteProductSuccess(product: ProductsBean.Data) {
        mItems.remove(product)
        mAdapter.notifyDataSetChanged()

        checkNoData()

        mContext.showSuccessTip(getString(R.string.management_products_delete_product_success_text))

        AppBus.post(RefreshManagementPanoBusEvent())

        AppBus.post(RefreshManagementSearchListBusEvent())
    }

    private fun showDeleteProductDialog() {
        // Products whose expired field is 0 go through a separate dialog fragment; every other
        // value gets a plain confirmation that deletes through the presenter.
        if (mSelectedProduct.expired == 0) {
            fragmentManager?.let {
                DeleteVipProductDialogFragment.newInstance(mSelectedProduct)
                        .show(it, "delete_vip_product_dialog")
            }
        } else {
            mContext.showMessageNegativeDialog(
                    getString(R.string.messagement_products_dlelete_products_dialog_title),
                    "确认要删除“${mSelectedProduct.property.name}”作品吗？",
                    positiveText = getString(R.string.messagement_products_dlelete_products_dialog_title),
                    onCancelListener = {},
                    onSureListener = {
                        mPresenter.deleteProduct(mSelectedProduct, "")
                    })
        }
    }

    private fun showProductMoreMenuDialog() {
        QMUIDialog.MenuDialogBuilder(mContext).addItems(
                arrayOf(getString(R.string.product_management_more_dialog_menu_share_text),
                        getString(R.string.product_management_more_dialog_menu_delete_text),
                        getString(R.string.product_management_more_dialog_menu_dismiss_text)))
        { dialog, index ->
            when (index) {
                // Menu indexes follow the array order: 0 share, 1 delete, 2 only dismisses.
                0 -> {
                    // Author and nickname both come from the logged-in user; the avatar URL is the
                    // fixed prefix plus the user's avatar path.
                    showShareDialog(
                            source = ShareProductSource.Management,
                            pid = mSelectedProduct.property.pid,
                            name = mSelectedProduct.property.name,
                            author = mUser.nickname,
                            thumbUrl = mSelectedProduct.property.thumbUrl,
                            describe = mSelectedProduct.property.remark,
                            nickname = mUser.nickname,
                            avatarUrl = Constants.URL_USER_HEAD + mUser.avatar)
                }
                // Reuses the same delete path as the row's delete button, including the expired
                // check.
                1 -> {
                    showDeleteProductDialog()
                }
            }

            dialog.dismiss()
        }.create().show()
    }

    private fun showAlbumMoreMenuDialog() {
        QMUIDialog.MenuDialogBuilder(mContext).addItems(
                arrayOf(getString(R.string.product_management_more_dialog_menu_rename_text),
                        getString(R.string.product_management_more_dialog_menu_delete_text),
                        getString(R.string.product_management_more_dialog_menu_dismiss_text)))
        { dialog, index ->
            when (index) {
                // Rename opens a text dialog prefilled with the current name and sends the new
                // text with the album id.
                0 -> {
                    mContext.showEditTextDialog(
                            getString(R.string.management_products_rename_album_test),
                            getString(R.string.album_create_new_dictory_dialog_placeholder),
                            defaultText = mSelectedOperatingAlbum.name,
                            onCancelListener = {

                            },
                            onSureListener = { text ->
                                mPresenter.renameAlbum(text, mSelectedOperatingAlbum.id)
                            })
                }
                // Delete asks for confirmation with the album name in the message before calling
                // the presenter.
                1 -> {
                    mContext.showMessageNegativeDialog(
                            getString(R.string.messagement_products_dlelete_products_dialog_title),
                            getString(R.string.management_products_delete_album_dialog_message, mSelectedOperatingAlbum.name),
                            positiveText = getString(R.string.messagement_products_dlelete_products_dialog_title),
                            onCancelListener = {},
                            onSureListener = {
                                mPresenter.deleteAlbum(mSelectedOperatingAlbum.id)
                            })
                }
            }

            dialog.dismiss()
        }.create().show()
    }

    /**
     * Counts folders and products together, so a folder with only subfolders is not shown as
     * empty.
     */
    private fun checkNoData() {
        if (mItems.size <= 0) {
            empty_view.showNoData()
        } else {
            empty_view.show(false)
        }
    }

    /**
     * Always consumes the back press so onBackClick decides between closing and moving up a level.
     */
    override fun onBackPressedSupport(): Boolean {
        onBackClick()
        return true
    }

    // Goes up to the parent folder until the album this page was opened with is shown again
    private fun onBackClick() {
        // Both ids are 0 only before any folder response has succeeded, so there is nowhere to
        // step back to.
        if (mSelectedAlbumParentId == 0 && mSelectedAlbumId == 0) {
            pop()
        } else {
            // Example: opened on album 5, the user taps child 8, whose response gives parent 5;
            // back sets mClickAlbumId to 5 and reloads, then after that success mSelectedAlbumId
            // is 5, so the next back pops.
            if (mSelectedAlbumId == mInitialAlbum.id) {
                pop()
            } else {
                mClickAlbumId = mSelectedAlbumParentId
                initLoad()
            }
        }
    }

    /**
     * Any screen posting this event makes the current folder reload from page 1.
     */
    @Subscribe
    fun refreshList(event: RefreshManagementSearchAlbumListBusEvent) {
        initLoad()
    }

    override fun getUi() = R.layout.fragment_search_album

    /**
     * Page name string reported to the base fragment.
     */
    override fun getPageName() = "作品搜索文件夹页"
}
