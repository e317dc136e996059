/*
 * Shows a paged list of 3D VR products and folders, lets the user open folders, pick products and
 * add the picks to the home page through ProductLibPresenter. initData and the load-more listener
 * ask the presenter for one page of the open folder, and the presenter answers through the
 * IProductLibImpl callbacks, where get3DVrProductsSuccess appends the page to mItems, the list
 * behind mAdapter. Opening a folder pushes its id on folderStack and its item on mSelectAlbums,
 * and onBackClick pops both to go up a level. A folder change, a back step or a pull-to-refresh
 * clears mItems, the selection and the select-all button before page 1 is requested.
 */
package com.pelvitec.two.zero.yun.page.mine

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.bean.AddHomeReq
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.T3dVrListBean
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.CloudProductBean
import com.pelvitec.two.zero.yun.page.management.bean.ProductsBean
import com.pelvitec.two.zero.yun.page.mine.multitype.ProductLib3dVrBinder
import com.pelvitec.two.zero.yun.page.mine.otto.EditHomepageSuccessBusEvent
import com.pelvitec.two.zero.yun.page.mine.presenter.ProductLibPresenter
import com.pelvitec.two.zero.yun.page.mine.view.IProductLibImpl

import java.util.Stack

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus

/**
 * 作品库--3d空间漫游
 */
class ProductLib3DVrFragment() : BaseFragment(false), IProductLibImpl {

    /** The library page is the parent fragment that holds this tab, so the system can re-create the tab. */
    constructor(mParentFragment: ProductLibFragment) : this()

    /**
     * Throws if the fragment is not hosted inside a ProductLibFragment, so cancel and add-success
     * both depend on that parent.
     */
    val mParentFragment: ProductLibFragment get() = parentFragment as ProductLibFragment

    /**
     * Built on first use, with this fragment as the view that receives every result callback.
     */
    private val mPresenter: ProductLibPresenter by lazy {
        ProductLibPresenter(this)
    }

    private val mItems: Items = Items()
    private val mAdapter: MultiTypeAdapter = MultiTypeAdapter(mItems)
    /**
     * mPage is the last page that loaded, while mRequestPage is the page asked for; mRequestPage
     * is copied into mPage only when a response succeeds.
     */
    private var mPage = 1
    private var mRequestPage = 1
    /**
     * Folder items in the order they were opened, kept alongside folderStack only to name the
     * parent folder in the back label.
     */
    private val mSelectAlbums = arrayListOf<T3dVrListBean.DataBean.ProductInfo>()
    /**
     * Id of the folder being shown; onBackClick puts it back to this initial value when the last
     * folder is left.
     */
    var mClickAlbumId = ""
    /**
     * Number of folders in the most recently loaded page, not in all of mItems.
     */
    private var mAlbumsCount = 0
    private var mSelectedAlbumName: String? = null
    private val folderStack = Stack<String>()
    /**
     * Products ticked by the user; also reset whenever the list reloads.
     */
    private val mSelectedProducts: ArrayList<T3dVrListBean.DataBean.ProductInfo> = arrayListOf()

    override fun getUi(): Int {
        return R.layout.fragment_product_lib_roam
    }

    override fun initView() {

        requireView().findViewById<EmptyView>(R.id.empty_view)?.run {
            bindView(requireView().findViewById(R.id.recyclerView))
        }

        initMultiTypeAdapter()
    }

    override fun initData() {
        mRequestPage = mPage
        mPresenter.get3DVrProducts(mClickAlbumId, mPage)
    }

    /**
     * 初始化适配器
     */
    private fun initMultiTypeAdapter() {
        mItems.clear()

        mAdapter.register(
            T3dVrListBean.DataBean.ProductInfo::class.java,
            ProductLib3dVrBinder { item, position ->
                if (item.folder) {
                    // Opening the folder that is already current does not push it again, so the
                    // stack and the name list stay one entry per level.
                    if (item.id != mClickAlbumId) {
                        folderStack.push(item.id)
                        mSelectAlbums.add(item)
                    }
                    mClickAlbumId = item.id
                    mSelectedAlbumName = item.name
                    mPage = 1
                    mItems.clear()
                    requireView().findViewById<Button>(R.id.btn_rootDir)?.run {
                        isSelected = false
                    }
                    mSelectedProducts.clear()
                    // initData also resets mRequestPage to 1, so the response replaces the cleared
                    // list with the folder's first page.
                    initData()
                    showBack(true, item)
                } else {
                    // A product toggles its own flag, and the flag drives both the row's look and
                    // membership in mSelectedProducts.
                    item.customSelected = !item.customSelected

                    if (item.customSelected) {
                        mSelectedProducts.add(item)
                    } else {
                        mSelectedProducts.remove(item)
                    }
                    requireView().findViewById<Button>(R.id.btn_rootDir)?.run {
                        // Select-all lights up when every non-folder row is ticked, e.g. 10 rows
                        // with mAlbumsCount 2 needs 8 ticked products.
                        isSelected = mSelectedProducts.size == mItems.size - mAlbumsCount
                    }
                    // Only the tapped row is rebound; the other rows keep their state.
                    mAdapter.notifyItemChanged(position)
                }
            }
        )

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.run {
            adapter = mAdapter
        }
    }

    override fun initListener() {
        //下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            mPage = 1
            mItems.clear()
            requireView().findViewById<Button>(R.id.btn_rootDir)?.run {
                isSelected = false
            }
            mSelectedProducts.clear()
            initData()
        }
        //上拉加载
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener {
            // Loads the next page into the existing list; mPage advances only when it arrives.
            mRequestPage = mPage + 1
            mPresenter.get3DVrProducts(mClickAlbumId, mRequestPage)
        }

        //返回上一级
        requireView().findViewById<TextView>(R.id.tv_rootDir)?.setOnClickListener {
            onBackClick()
        }

        //全选
        requireView().findViewById<Button>(R.id.btn_rootDir)?.setOnClickListener {
            selectClick()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_rootDir)?.setOnClickListener {
            selectClick()
        }

        //取消
        requireView().findViewById<QMUIRoundButton>(R.id.btn_cancel)?.setOnClickListener {
            mParentFragment.pop()
        }
        //添加到首页
        requireView().findViewById<QMUIRoundButton>(R.id.btn_add)?.setOnClickListener {
            // Tapping add with nothing ticked sends no request.
            if (mSelectedProducts.isNotEmpty()) {
                val arrayListOf = arrayListOf<AddHomeReq>()
                mSelectedProducts.forEach {
                    arrayListOf.add(
                        AddHomeReq(
                            it.create_time,
                            it.id,
                            3,
                            it.create_time
                        )
                    )
                }
                // The same 3 is used in every entry and in the call itself.
                mPresenter.addHomePage(3, arrayListOf)
            }
        }
    }

    private fun selectClick() {
        requireView().findViewById<Button>(R.id.btn_rootDir)?.run {
            // Flips the button by reading its current state, and the branch below follows the new
            // state.
            isSelected = !requireView().findViewById<Button>(R.id.btn_rootDir).isSelected
        }
        // The selection is rebuilt from scratch, so ticks made one by one are dropped before
        // select-all applies.
        mSelectedProducts.clear()
        if (requireView().findViewById<Button>(R.id.btn_rootDir).isSelected) {
            mItems.forEach {
                // Only rows whose class is exactly ProductInfo are touched, and folders are never
                // ticked or added.
                if (it.javaClass == T3dVrListBean.DataBean.ProductInfo::class.java) {
                    val product = it as T3dVrListBean.DataBean.ProductInfo
                    if (!product.folder) {
                        product.customSelected = true
                        mSelectedProducts.add(product)
                    }
                }
            }
        } else {
            // Clearing also resets the flag on folder rows; mSelectedProducts was already emptied
            // above.
            mItems.forEach {
                if (it.javaClass == T3dVrListBean.DataBean.ProductInfo::class.java) {
                    val product = it as T3dVrListBean.DataBean.ProductInfo
                    product.customSelected = false

                }
            }
        }

        mAdapter.notifyDataSetChanged()
    }

    private fun onBackClick() {
        // Example: stack [A, B] while showing B pops B, shows A again and reloads page 1 of A; one
        // more back leaves the stack empty and shows the root.
        if (!folderStack.isEmpty()) {
            folderStack.pop()
            mClickAlbumId = if (!folderStack.isEmpty()) folderStack.peek() else ""
            mPage = 1
            mItems.clear()
            requireView().findViewById<Button>(R.id.btn_rootDir)?.run {
                isSelected = false
            }
            mSelectedProducts.clear()
            initData()
        }
        // Checked after the pop, so leaving the last folder restores the root label in the same
        // click.
        if (folderStack.isEmpty()) {
            showBack(false, null)
        }
        // The name list is trimmed in step with the stack, and the label then names the folder now
        // on top, e.g. [A, B] becomes [A] and reads A.
        if (mSelectAlbums.size > 0) {
            mSelectAlbums.removeAt(mSelectAlbums.size - 1)
            if (mSelectAlbums.size > 0) {
                requireView().findViewById<TextView>(R.id.tv_rootDir)?.run {
                    text = "返回上一級>${mSelectAlbums.last().name}"
                }
            }
        }
    }

    /**
     * title显示
     * @param isShow
     * @param album
     */
    private fun showBack(
        isShow: Boolean,
        album: T3dVrListBean.DataBean.ProductInfo?
    ) {
        if (isShow) {
            requireView().findViewById<TextView>(R.id.tv_rootDir)?.run {
                text = "返回上一級>${album?.name}"
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_rootDir)?.run {
                text = getString(R.string.management_root_directory)
            }
        }
    }

    override fun get3DVrProductsSuccess(data: T3dVrListBean) {
        // Because mPage only moves here, a failed load-more leaves it unchanged and the next
        // attempt asks for the same page again.
        mPage = mRequestPage
        mItems.addAll(data.data.list)
        mAdapter.notifyDataSetChanged()

        // Counted from this page alone, so after a load-more it reflects only the newest page.
        mAlbumsCount = data.data.list.count {
            it.folder
        }
        // A short page ends paging, e.g. limit 20 with 12 rows returned turns load-more off.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(data.data.list.size < data.data.limit)

        checkNoData()
    }

    override fun addHomePageSuccess() {
        mContext?.let {
            showSuccessTip(it, "操作成功")
        }
        // Other screens listening on the default EventBus learn the home page changed before this
        // tab's parent is popped.
        EventBus.getDefault().post(EditHomepageSuccessBusEvent(null))
        mParentFragment.pop()
    }

    private fun checkNoData() {
        // An empty list also disables load-more and shows the no-data text instead of the list.
        if (mItems.isEmpty()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(true)
            requireView().findViewById<TextView>(R.id.tv_noData)?.run {
                visibility = View.VISIBLE
            }
        } else requireView().findViewById<TextView>(R.id.tv_noData)?.run {
            visibility = View.GONE
        }
    }


    override fun getCloudProductsSuccess(data: ArrayList<CloudProductBean>) {

    }

    override fun getPageName(): String = "作品库-3d空间漫游"

    /**
     * The flag is ignored, and the loading view is shown on every call.
     */
    override fun showLoading(loading: Boolean) {
        loadingView.show()
    }

    /**
     * Both the refresh and load-more indicators are finished, whichever one started the request.
     */
    override fun hideLoading(loading: Boolean) {
        requireView().findViewById<EmptyView>(R.id.empty_view)?.run {
            show(false)
        }
        loadingView.dismiss()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
    }

    override fun showFailedMsg(failedMsg: String) {
        // Shows the presenter's message as a failure tip using this fragment's context.
        showFailedTip(mContext, failedMsg)
    }

    override fun errorHandling() {
        requireView().findViewById<EmptyView>(R.id.empty_view)?.run {
            // Retry repeats the last requested page of the current folder without clearing
            // mItems.
            showError(this) { mPresenter.get3DVrProducts(mClickAlbumId, mRequestPage) }
        }
    }

    override fun noNetHandling() {
        requireView().findViewById<EmptyView>(R.id.empty_view)?.run {
            showNetWorkError(this) { mPresenter.get3DVrProducts(mClickAlbumId, mRequestPage) }
        }
    }

    override fun serverUpgradeHandling() {
        // Server-upgrade responses leave this list and open the upgrade screen.
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun loginFailure() {
    }

    override fun editUserConfig(userInfo: LoginResult.Data.Member) {
    }

    override fun getPanoAlbums(albums: AlbumsBean) {
    }

    override fun get3DAlbums(albumsBean: AlbumsBean) {

    }

    override fun getRoamAlbums(albumsBean: AlbumsBean) {

    }

    override fun getPanoProductsSuccess(products: ProductsBean) {

    }

    override fun get3DProductsSuccess(data: ArrayList<CloudProductBean>) {
    }
}
