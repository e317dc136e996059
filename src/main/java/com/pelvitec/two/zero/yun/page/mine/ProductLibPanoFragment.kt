/*
 * Shows a panorama product library as a browsable album tree, with album entries listed ahead of
 * products in one adapter list. Products can be picked either as a single cover choice (type 1) or
 * as a multi-selection to add to the home page. Loading runs as a chain: initData asks the
 * presenter for the current album's children, the getPanoAlbums callback appends them and requests
 * a page of products, and getPanoProductsSuccess appends that page. Album clicks push onto a
 * breadcrumb stack and reload from page one, and the back link pops the stack and reloads the
 * parent. After a successful save the result is reported through bus events and this tab is popped
 * from the parent page.
 */
package com.pelvitec.two.zero.yun.page.mine

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.gson.Gson
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.ProductBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.bean.AddHomeReq
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.T3dVrListBean
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.CloudProductBean
import com.pelvitec.two.zero.yun.page.management.bean.ProductsBean
import com.pelvitec.two.zero.yun.page.mine.multitype.ProductLibPanoBinder
import com.pelvitec.two.zero.yun.page.mine.multitype.ProductLibRoamAlbumBinder
import com.pelvitec.two.zero.yun.page.mine.otto.EditHomepageSuccessBusEvent
import com.pelvitec.two.zero.yun.page.mine.presenter.ProductLibPresenter
import com.pelvitec.two.zero.yun.page.mine.view.IProductLibImpl

import kotlinx.android.synthetic.main.fragment_product_lib_roam.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus

class ProductLibPanoFragment() :
    BaseFragment(false),
    IProductLibImpl {

    /**
     * The type travels in the arguments, and the library page is the parent fragment that holds this tab, so the
     * system can re-create the tab.
     */
    constructor(mParentFragment: ProductLibFragment, type: Int = 2) : this() {
        arguments = Bundle().apply { putInt("type", type) }
    }

    /**
     * Cast on every access, so it throws if this tab is hosted by anything other than a
     * ProductLibFragment.
     */
    val mParentFragment: ProductLibFragment get() = parentFragment as ProductLibFragment
    /**
     * Read once from the arguments, so a tab created without arguments fails here on first use.
     */
    val type by lazy { arguments!!.getInt("type") }

    override fun getUi(): Int {
        return R.layout.fragment_product_lib_roam
    }

    /**
     * Album whose contents are loaded; onBackClick treats 0 as the root level.
     */
    var mClickAlbumId: Int = 0 //当前点中的AlbumId
    private var mSelectedAlbumId = 0 //已选中的主题Id
    private var mSelectedAlbumName: String? = null //已选中相册名称
    /**
     * Parent of the album last loaded, taken from the album response; onBackClick moves to it.
     */
    private var mSelectedAlbumParentId: Int = 0
    private lateinit var mUser: LoginResult
    private val mPresenter by lazy { ProductLibPresenter(this) }
    private var mItems = Items()
    /**
     * The adapter shares mItems, so every change to that list has to be followed by a notify call.
     */
    private var mAdapter = MultiTypeAdapter(mItems)
    private var mPage = 1
    /**
     * Breadcrumb stack of opened albums, newest last, used only to label the back link.
     */
    private val mSelectAlbums = ArrayList<AlbumsBean.Data.Album>() //选中的相册

    private val mSelectedProducts = ArrayList<ProductsBean.Data>() //选中的产品
    /**
     * Number of album entries at the head of mItems; products follow them, so the product count is
     * mItems.size minus this value.
     */
    private var mAlbumsCount = 0
    override fun initView() {
        empty_view?.bindView(recyclerView)
        initMultiTypeAdapter()
        mUser = UserUtil.user
        if (type == 1) {
            btn_rootDir?.visibility = View.GONE
            tv_def?.visibility = View.VISIBLE
            btn_add?.text = "确认操作"
        }
    }

    override fun initData() {
        mPresenter.getPanoAlbums(mClickAlbumId, 0)
    }

    private fun initMultiTypeAdapter() {
        mItems.clear()
        mAdapter.register(ProductsBean.Data::class.java, ProductLibPanoBinder { data, position ->
            if (type == 1) {
                for (any in mItems) {
                    if (any is ProductsBean.Data) {
                        any.customSelected = false
                    }
                }
                mSelectedProducts.clear()
                data.customSelected = !data.customSelected
                if (data.customSelected) {
                    mSelectedProducts.add(data)
                }
                mAdapter.notifyDataSetChanged()
                return@ProductLibPanoBinder
            }

            // Multi-choice mode, where each tap adds or removes just this product.
            data.customSelected = !data.customSelected
            if (data.customSelected) {
                mSelectedProducts.add(data)
            } else {
                mSelectedProducts.remove(data)
            }
            // Keeps the select-all toggle in step with the list: with 3 albums and 5 products,
            // mItems.size is 8, so it turns on only once all 5 products are selected (5 == 8 - 3).
            btn_rootDir?.isSelected = mSelectedProducts.size == mItems.size - mAlbumsCount
            mAdapter.notifyItemChanged(position)
        })
        mAdapter.register(AlbumsBean.Data.Album::class.java,
            ProductLibRoamAlbumBinder { item, _ ->
                mClickAlbumId = item.id
                mSelectedAlbumName = item.name
                mPage = 1
                mItems.clear()
                initData()
                mSelectAlbums.add(item)
                showBack(true, item)
            })
        recyclerView?.adapter = mAdapter
    }

    override fun initListener() {
        refreshLayout?.setOnRefreshListener {
            reloadFromFirstPage()
        }
        refreshLayout?.setOnLoadMoreListener {
            // Load-more requests only the next product page, and the results are appended after
            // the rows already shown.
            mPage++
            mPresenter.getPanoProducts(mClickAlbumId, 0, 0, mPage)
        }

        tv_rootDir?.setOnClickListener {
            onBackClick()
        }

        btn_rootDir?.setOnClickListener {
            selectClick()
        }

        ll_rootDir?.setOnClickListener {
            selectClick()
        }

        btn_cancel?.setOnClickListener {
            mParentFragment.pop()
        }

        btn_add?.setOnClickListener {
            if (type == 1) {
                if (mSelectedProducts.isNotEmpty()) {
                    // In cover mode only one product can be selected, so the first entry is the
                    // chosen cover.
                    val cloudProduct = mSelectedProducts.first()
                    // Restoring the default cover (tv_def) leaves the cover null, so one is made
                    // before the picked product is set on it.
                    mUser.data.member.property.config.cover = mUser.data.member.property.config.cover ?: LoginResult.Data.Member.Property.Config.Cover()
                    mUser.data.member.property.config.cover?.pid = cloudProduct.property.pid
                    mUser.data.member.property.config.cover?.type = 1
                    val gson = Gson()
                    // The whole config object is serialized and sent, not just the cover fields.
                    val configStr = gson.toJson(mUser.data.member.property.config)
                    mPresenter.editUserConfig(configStr)
                }
            } else {
                if (mSelectedProducts.isNotEmpty()) {
                    val addHomeReqs = ArrayList<AddHomeReq>()
                    // Each selected product becomes one home-page request, built from its id, pid
                    // and creation date.
                    for (data in mSelectedProducts) {
                        val addHomeReq = AddHomeReq(
                            data.property.id,
                            data.property.pid,
                            0,
                            data.property.createDate
                        )
                        addHomeReqs.add(addHomeReq)
                    }
                    mPresenter.addHomePage(0, addHomeReqs)
                }
            }
        }


        tv_def?.setOnClickListener {
            // Clearing the selection makes editUserConfig post an empty pid, which marks that the
            // default cover was restored.
            mSelectedProducts.clear()
            mUser.data.member.property.config.cover = null
            val gson = Gson()
            val configStr = gson.toJson(mUser.data.member.property.config)
            mPresenter.editUserConfig(configStr)
        }
    }

    /**
     * Select-all rebuilds mSelectedProducts from scratch, so earlier single taps cannot leave
     * duplicates in it.
     */
    private fun selectClick() {
        btn_rootDir?.isSelected = !btn_rootDir.isSelected
        mSelectedProducts.clear()
        if (btn_rootDir.isSelected) {
            for (any in mItems) {
                if (any is ProductsBean.Data) {
                    any.customSelected = true
                    mSelectedProducts.add(any)
                }
            }
        } else {
            for (any in mItems) {
                if (any is ProductsBean.Data) {
                    any.customSelected = false
                }
            }
        }

        mAdapter.notifyDataSetChanged()
    }

    /**
     * Example: at album B (parent 5) reached from root through A, this reloads album 5, shrinks
     * the stack from [A, B] to [A] and sets the label to point back to A. At the root, with no
     * parent and no open album, nothing reloads.
     */
    private fun onBackClick() {
        if (mSelectedAlbumParentId == 0) {
            showBack(false, null)
        }
        if (mSelectedAlbumParentId != 0 || mClickAlbumId != 0) {
            mClickAlbumId = mSelectedAlbumParentId
            mPage = 1
            mItems.clear()
            initData()
        }
        if (mSelectAlbums.size > 0) {
            mSelectAlbums.removeAt(mSelectAlbums.size - 1)
            if (mSelectAlbums.size > 0) {
                tv_rootDir?.text = "返回上一級>" + mSelectAlbums.last().name
            }
        }
    }

    private fun showBack(show: Boolean, item: AlbumsBean.Data.Album?) {
        if (show) {
            tv_rootDir?.text = "返回上一級>" + item?.name
        } else {
            tv_rootDir?.text = getString(R.string.management_root_directory)
        }
    }

    override fun getPageName(): String {
        return "作品库-全景漫游"
    }

    override fun loginFailure() {

    }

    override fun getRoamAlbums(albumsBean: AlbumsBean) {

    }

    override fun getPanoAlbums(albumsBean: AlbumsBean) {
        // mSelectedAlbumParentId is only refreshed here, so a back click before this response
        // arrives uses the previous parent.
        mSelectedAlbumId = mClickAlbumId
        mSelectedAlbumName = albumsBean.data.name
        mSelectedAlbumParentId = albumsBean.data.parentId
        mItems.addAll(albumsBean.data.children)
        // mItems was cleared before this request, so its size at this point is the number of child
        // albums.
        mAlbumsCount = mItems.size
        // Selections do not carry over between albums, because the product rows are replaced.
        mSelectedProducts.clear()
        // Products are requested only after the albums arrive, which keeps the albums at the head
        // of the list.
        mPresenter.getPanoProducts(mClickAlbumId, 0, 0, mPage)
    }

    override fun get3DAlbums(albumsBean: AlbumsBean) {

    }

    override fun getCloudProductsSuccess(data: ArrayList<CloudProductBean>) {


    }

    override fun get3DVrProductsSuccess(data: T3dVrListBean) {


    }

    override fun get3DProductsSuccess(data: ArrayList<CloudProductBean>) {

    }

    override fun getPanoProductsSuccess(products: ProductsBean) {
        // Pages are appended, so page 1 has to start from a cleared list.
        mItems.addAll(products.data)
        mAdapter.notifyDataSetChanged()
        checkNoData()
    }

    override fun editUserConfig(userInfo: LoginResult.Data.Member) {
        mContext?.showSuccessTip(getString(R.string.management_products_set_cover_success_text))
        mUser.data.member = userInfo
        // The pid posted depends on whether a product was picked or the default cover was
        // restored.
        UserUtil.saveUserGetResult(mUser) {
            if (mSelectedProducts.isEmpty()) {
                AppBus.post(ProductBusEvent(""))
            } else {
                AppBus.post(ProductBusEvent(mSelectedProducts.first().property.pid))
            }
        }
        // The tab is popped right after the save starts and does not wait for its callback.
        mParentFragment.pop()
    }

    override fun addHomePageSuccess() {
        mContext?.showSuccessTip("操作成功")
        EventBus.getDefault().post(EditHomepageSuccessBusEvent(null))
        mParentFragment.pop()
    }

    private fun checkNoData() {
        // An empty list turns off load-more as well as showing the no-data label.
        if (mItems.isNullOrEmpty()) {
            refreshLayout?.setNoMoreData(true)
            tv_noData?.visibility = View.VISIBLE
        } else {
            tv_noData?.visibility = View.GONE
        }
    }

    override fun showLoading(loading: Boolean) {
        loadingView.show()
    }

    /**
     * Both refresh and load-more are finished here, because either one may have started the
     * request.
     */
    override fun hideLoading(loading: Boolean) {
        empty_view?.show(false)
        loadingView.dismiss()
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }

    override fun showFailedMsg(failedMsg: String) {
        mContext.showFailedTip(failedMsg)
    }

    /**
     * Restarting at page 1 with an empty list lets the album-then-products chain rebuild the whole
     * view.
     */
    private fun reloadFromFirstPage() {
        mPage = 1
        mItems.clear()
        initData()
    }

    override fun errorHandling() {
        // A retry starts again from the first page: albums reload first, and their callback then
        // requests products.
        empty_view?.showError {
            reloadFromFirstPage()
        }
    }

    override fun noNetHandling() {
        empty_view?.showNetWorkError {
            reloadFromFirstPage()
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }
}
