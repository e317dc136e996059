/*
 * Browses an album tree, lists the products inside the current album, and adds the ticked products
 * to the home page through the presenter. initData asks for the albums under mClickAlbumId. The
 * get3DAlbums callback puts those child albums at the head of mItems, records how many there are,
 * then requests a page of products. get3DProductsSuccess appends that page. Album rows therefore
 * always come before product rows, with mAlbumsCount marking the boundary. Every reload must reset
 * mPage and clear mItems before initData, or rows are duplicated. mSelectAlbums records the albums
 * opened so far, for back navigation.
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
import com.pelvitec.two.zero.yun.page.mine.multitype.ProductLibRoamAlbumBinder
import com.pelvitec.two.zero.yun.page.mine.multitype.ProductLibRoamBinder
import com.pelvitec.two.zero.yun.page.mine.otto.EditHomepageSuccessBusEvent
import com.pelvitec.two.zero.yun.page.mine.presenter.ProductLibPresenter
import com.pelvitec.two.zero.yun.page.mine.view.IProductLibImpl
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.EventBus

class ProductLib3DFragment() : BaseFragment(false), IProductLibImpl {

    /** The library page is the parent fragment that holds this tab, so the system can re-create the tab. */
    constructor(mParentFragment: ProductLibFragment) : this()

    /**
     * The cast throws if this fragment is hosted by anything other than a ProductLibFragment.
     */
    val mParentFragment: ProductLibFragment get() = parentFragment as ProductLibFragment

    /**
     * Album whose contents are shown; 0 at start, meaning the root level.
     */
    var mClickAlbumId = 0
    private val mPresenter: ProductLibPresenter by lazy { ProductLibPresenter(this) }
    override fun getPageName(): String {
        return "作品库-720漫游"
    }

    override fun initView() {
        requireView()?.findViewById<EmptyView>(R.id.empty_view)?.bindView(requireView()?.findViewById<RecyclerView>(R.id.recyclerView)!!)
        initMultiTypeAdapter()
    }

    override fun initData() {
        mPresenter.get3DAlbums(mClickAlbumId, 0)
    }

    private val mItems: Items by lazy { Items() }
    private val mAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }
    /**
     * Product page to request; load-more increments it first, so the first load-more asks for page
     * 2.
     */
    private var mPage = 1
    /**
     * Number of album rows at the head of mItems, set after each albums response.
     */
    private var mAlbumsCount = 0
    private fun initMultiTypeAdapter() {
        mItems.clear()
        mAdapter.register(CloudProductBean::class.java, ProductLibRoamBinder { item, position ->
            item.customSelected = !item.customSelected
            if (item.customSelected) {
                mSelectedProducts.add(item)
            } else {
                mSelectedProducts.remove(item)
            }

            // Lights the select-all button only when every product row is ticked. For example,
            // with 3 albums and 5 products, mItems has 8 rows, so 5 selections are needed.
            requireView()?.findViewById<Button>(R.id.btn_rootDir)?.isSelected = mSelectedProducts.size == (mItems.size - mAlbumsCount)
            mAdapter.notifyItemChanged(position)
        })
        // Opening an album resets paging, clears the list and reloads from that album, then pushes
        // it onto mSelectAlbums and shows its name in the back label.
        mAdapter.register(AlbumsBean.Data.Album::class.java, ProductLibRoamAlbumBinder { album, position ->
            mClickAlbumId = album.id
            mSelectedAlbumName = album.name
            mPage = 1
            mItems.clear()
            initData()

            mSelectAlbums.add(album)
            showBack(true, album)
        })

        requireView()?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter
    }


    override fun initListener() {
        requireView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            reloadFromFirstPage()
        }
        requireView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener {
            ++mPage
            mPresenter.get3DProduts(mClickAlbumId, 0, 0, mPage)
        }


        requireView()?.findViewById<TextView>(R.id.tv_rootDir)?.setOnClickListener {
            onBackClick()
        }

        requireView()?.findViewById<Button>(R.id.btn_rootDir)?.setOnClickListener {
            selectClick()
        }

        requireView()?.findViewById<LinearLayout>(R.id.ll_rootDir)?.setOnClickListener {
            selectClick()
        }

        requireView()?.findViewById<QMUIRoundButton>(R.id.btn_cancel)?.setOnClickListener {
            mParentFragment.pop()
        }

        requireView()?.findViewById<QMUIRoundButton>(R.id.btn_add)?.setOnClickListener {
            // Does nothing when no product is ticked.
            if (!mSelectedProducts.isNullOrEmpty()) {
                val list = ArrayList<AddHomeReq>()
                mSelectedProducts.forEach {
                    // Each ticked product becomes one request entry carrying its id, tid and
                    // createDate, plus the same constant 2 that is passed to addHomePage.
                    list.add(AddHomeReq(it.id, it.tid, 2, it.createDate))
                }
                mPresenter.addHomePage(2, list)
            }
        }
    }

    private fun selectClick() {
        // Flips the select-all state; the branch below reads the new value.
        requireView()?.findViewById<Button>(R.id.btn_rootDir)?.isSelected = !requireView()?.findViewById<Button>(R.id.btn_rootDir)?.isSelected!!
        // Clearing first means selecting all rebuilds the list from scratch, and deselecting
        // leaves it empty.
        mSelectedProducts.clear()
        if (requireView()?.findViewById<Button>(R.id.btn_rootDir)?.isSelected!!) {
            mItems.forEach {
                // Compares the exact runtime class, so album rows are skipped.
                if (it.javaClass == CloudProductBean::class.java) {
                    (it as CloudProductBean).customSelected = true
                    mSelectedProducts.add(it)
                }
            }
        } else {
            mItems.forEach {
                if (it.javaClass == CloudProductBean::class.java) {
                    (it as CloudProductBean).customSelected = false
                }
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    // 判断是否在子分类中
    private fun onBackClick() {
        // A parent id of 0 means the current album sits directly under the root, so the label goes
        // back to the root-directory text.
        if (mSelectedAlbumParentId == 0) {
            showBack(false, null)
        }

        // Moves up one level. For example, inside album 7 whose parent is 3, mClickAlbumId becomes
        // 3 and the list reloads; the next albums response then records 3's parent. At the root,
        // both values are 0 and nothing reloads.
        if (mSelectedAlbumParentId != 0 || mClickAlbumId != 0) {
            mClickAlbumId = mSelectedAlbumParentId
            mPage = 1
            mItems.clear()
            initData()
        }

        // Pops the current album; if others remain, the label names the new last entry.
        if (mSelectAlbums.size > 0) {
            mSelectAlbums.removeAt(mSelectAlbums.size - 1)
            if (mSelectAlbums.size > 0) {
                requireView()?.findViewById<TextView>(R.id.tv_rootDir)?.text = "返回上一級>" + mSelectAlbums.last().name
            }
        }
    }

    private var mSelectedAlbumName: String? = null
    private var mSelectedAlbumId = 0
    /**
     * Refreshed from every albums response; onBackClick uses it to decide where "up" leads.
     */
    private var mSelectedAlbumParentId = 0
    /**
     * Albums opened in order, the last being the current one.
     */
    private val mSelectAlbums = arrayListOf<AlbumsBean.Data.Album>()

    private fun showBack(isShow: Boolean, album: AlbumsBean.Data.Album?) {
        if (isShow) {
            requireView()?.findViewById<TextView>(R.id.tv_rootDir)?.text = "返回上一級>" + album?.name
        } else {
            requireView()?.findViewById<TextView>(R.id.tv_rootDir)?.text = getString(R.string.management_root_directory)
        }
    }

    private val mSelectedProducts = arrayListOf<CloudProductBean>()
    override fun get3DAlbums(albumsBean: AlbumsBean) {
        // Assumes mItems was just cleared by the caller, so the count taken below equals the
        // number of child albums.
        mSelectedAlbumId = mClickAlbumId
        mSelectedAlbumName = albumsBean.data.name
        mSelectedAlbumParentId = albumsBean.data.parentId
        mItems.addAll(albumsBean.data.children)
        mAlbumsCount = mItems.size

        // A fresh album view starts with nothing ticked.
        mSelectedProducts.clear()

        // Chains the product request for the same album and current page, so products always load
        // after albums.
        mPresenter.get3DProduts(mClickAlbumId, 0, 0, mPage)
    }

    override fun get3DProductsSuccess(data: ArrayList<CloudProductBean>) {
        // Appends, so load-more pages accumulate under the album rows.
        mItems.addAll(data)
        mAdapter.notifyDataSetChanged()
        checkNoData()
    }

    override fun addHomePageSuccess() {
        mContext?.showSuccessTip("操作成功")
        // Posts the event with a null payload, then closes the page through the parent.
        EventBus.getDefault().post(EditHomepageSuccessBusEvent(null))
        mParentFragment.pop()
    }

    private fun checkNoData() {
        // Reports no data only when there are neither albums nor products, and then also stops
        // further load-more.
        if (mItems.isNullOrEmpty()) {
            requireView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(true)
            requireView()?.findViewById<TextView>(R.id.tv_noData)?.visibility = View.VISIBLE
        } else {
            requireView()?.findViewById<TextView>(R.id.tv_noData)?.visibility = View.GONE
        }
    }


    override fun showLoading(loading: Boolean) {
        // Shows the loading view whatever the flag.
        loadingView.show()
    }

    override fun hideLoading(loading: Boolean) {
        requireView()?.findViewById<EmptyView>(R.id.empty_view)?.show(false)
        loadingView.dismiss()
        // Finishes both the refresh and load-more indicators, since either gesture may have
        // started the request.
        requireView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        requireView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
    }

    override fun showFailedMsg(failedMsg: String) {
        mContext.showFailedTip(failedMsg)
    }

    private fun reloadFromFirstPage() {
        // Same reset as opening an album: page 1, empty list, then the albums-then-products chain.
        mPage = 1
        mItems.clear()
        initData()
    }

    override fun errorHandling() {
        requireView()?.findViewById<EmptyView>(R.id.empty_view)?.run {
            // Retrying reloads mClickAlbumId from page 1 after clearing mItems.
            showError {
                reloadFromFirstPage()
            }
        }
    }

    override fun noNetHandling() {
        requireView()?.findViewById<EmptyView>(R.id.empty_view)?.run {
            // Retrying reloads the current album from page 1.
            showNetWorkError {
                reloadFromFirstPage()
            }
        }
    }

    override fun serverUpgradeHandling() {
        // Opens the server-upgrade screen when the presenter reports that state.
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun loginFailure() {

    }

    override fun editUserConfig(userInfo: LoginResult.Data.Member) {

    }

    override fun getPanoAlbums(albums: AlbumsBean) {
    }

    override fun getPanoProductsSuccess(products: ProductsBean) {
    }

    override fun getRoamAlbums(albumsBean: AlbumsBean) {
    }

    override fun getCloudProductsSuccess(data: ArrayList<CloudProductBean>) {
    }

    override fun get3DVrProductsSuccess(data: T3dVrListBean) {
    }


    override fun getUi(): Int {
        return R.layout.fragment_product_lib_roam
    }
}
