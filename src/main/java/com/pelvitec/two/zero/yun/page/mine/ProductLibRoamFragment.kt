/*
 * Lists the folders and cloud products of one roam folder and lets the user pick products. The
 * picks either become the member's cover (type 1) or go to the homepage (any other type). initData
 * asks the presenter for the folders of mClickAlbumId. getRoamAlbums then puts those folders at
 * the head of mItems and requests page mPage of products, which getCloudProductsSuccess appends
 * after them. Tapping a folder adds it to mSelectAlbums and reloads, and back reloads the parent.
 * Selection lives in both mSelectedProducts and each bean's customSelected flag, so the two must
 * be changed together.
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
import com.pelvitec.two.zero.yun.page.mine.multitype.ProductLibRoamAlbumBinder
import com.pelvitec.two.zero.yun.page.mine.multitype.ProductLibRoamBinder
import com.pelvitec.two.zero.yun.page.mine.otto.EditHomepageSuccessBusEvent
import com.pelvitec.two.zero.yun.page.mine.presenter.ProductLibPresenter
import com.pelvitec.two.zero.yun.page.mine.view.IProductLibImpl

import kotlinx.android.synthetic.main.fragment_product_lib_roam.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus

/**
 * Acts as the view for ProductLibPresenter; the 3D, pano and 3D VR callbacks are empty here, and
 * only the roam album and cloud product callbacks fill the list.
 */
class ProductLibRoamFragment(): BaseFragment(false),IProductLibImpl {

    /**
     * The type travels in the arguments, and the library page is the parent fragment that holds this tab, so the
     * system can re-create the tab.
     */
    constructor(mParentFragment: ProductLibFragment, type: Int = 2) : this() {
        // Only type is stored; the mParentFragment argument is not kept, because the getter below
        // reads parentFragment instead.
        arguments = Bundle().apply { putInt("type", type) }
    }

    /**
     * Precondition: the fragment must be a child of a ProductLibFragment, otherwise this cast
     * throws when pop is called.
     */
    val mParentFragment: ProductLibFragment get() = parentFragment as ProductLibFragment
    /**
     * Read once on first use; arguments must be set, as the secondary constructor does, or the !!
     * throws.
     */
    val type by lazy { arguments!!.getInt("type") }

    override fun getUi(): Int =R.layout.fragment_product_lib_roam
    private lateinit var mUser: LoginResult
    /**
     * Number of folder entries at the head of mItems, so products are mItems.size minus this.
     */
    private var mAlbumsCount:Int=0
    //用户当前点击进入的文件夹的id
    var mClickAlbumId = 0
    private var mSelectedAlbumId = 0
    private var mSelectedAlbumName:String?=null
    //用于判断用户当前选择的文件夹是不是根目录
    private var mSelectedAlbumParentId = 0
    private val mPresenter: ProductLibPresenter by lazy {
        ProductLibPresenter(this)
    }

    /**
     * Mixed list of folders and products that the adapter reads directly, so every change must be
     * followed by a notify call.
     */
    private val mItems = Items()
    private val mAdapter = MultiTypeAdapter(mItems)
    /**
     * Product page for the current folder; folders are fetched only when a load starts over at
     * page 1.
     */
    private var mPage = 1
    override fun getPageName(): String ="作品库-720漫游"
    /**
     * 解决后退（可返回父层级文件夹）
     */
    private val mSelectAlbums = arrayListOf<AlbumsBean.Data.Album>()

    /**
     * In type 1 this holds at most one product; otherwise it holds every checked product.
     */
    private val mSelectedProducts = arrayListOf<CloudProductBean>()
    override fun initView() {
        empty_view?.bindView(recyclerView)
        initMultiTypeAdapter()
        mUser = UserUtil.getUser()
        // Cover mode hides select-all, shows restore-default and relabels the confirm button.
        if(type==1){
            btn_rootDir?.visibility = View.GONE
            tv_def?.visibility = View.VISIBLE
            btn_add?.text = "确认操作"
        }
    }

    override fun initData() {
        mPresenter.getRoamAlbums(mClickAlbumId,0)
    }

    private fun initMultiTypeAdapter(){
        mItems.clear()
        mAdapter.register(CloudProductBean::class.java, ProductLibRoamBinder { item, position ->
            if(type==1){
                // Single select: every product flag is cleared first, so the toggle below always
                // leaves the tapped product selected, even if it was selected before.
                for (item0 in mItems) {
                    if(item0::class.java == CloudProductBean::class.java){
                        (item0 as CloudProductBean).customSelected=false
                    }
                }
                mSelectedProducts.clear()
                item.customSelected = !item.customSelected
                if(item.customSelected){
                    mSelectedProducts.add(item)
                }
                mAdapter.notifyDataSetChanged()
            }else{
                // Multi select toggles only the tapped product and keeps mSelectedProducts in step
                // with its flag.
                item.customSelected = !item.customSelected
                if(item.customSelected){
                    mSelectedProducts.add(item)
                }else{
                    mSelectedProducts.remove(item)
                }
                // Example: 3 folders and 5 products give mItems.size 8 and mAlbumsCount 3, so
                // select-all turns on once 5 products are picked.
                btn_rootDir?.isSelected = mSelectedProducts.size == mItems.size-mAlbumsCount
                mAdapter.notifyItemChanged(position)
            }
        })
        // Entering a folder resets the page, empties the list and reloads, then records the folder
        // so back can show its name.
        mAdapter.register(AlbumsBean.Data.Album::class.java, ProductLibRoamAlbumBinder { item, position ->
            mClickAlbumId = item.id
            mSelectedAlbumName = item.name
            mPage = 1
            mItems.clear()
            initData()
            mSelectAlbums.add(item)
            showBack(true,item)
        })
        recyclerView?.adapter = mAdapter
    }

    override fun initListener() {
        refreshLayout?.setOnRefreshListener {
            reloadFromFirstPage()
        }
        refreshLayout?.setOnLoadMoreListener {
            // Load-more requests only the next product page, which is appended; the folders are
            // not fetched again.
            mPage++
            mPresenter.getCloudProduts(mClickAlbumId,0,0,mPage)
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
            // Cover mode uses the first selected product; with nothing picked the button does
            // nothing.
            if(type == 1){
                if(mSelectedProducts.isNotEmpty()){
                    val mSelectedProduct = mSelectedProducts.first()
                    // Restoring the default cover (tv_def) leaves the cover null, so one is made
                    // before the picked product is set on it.
                    mUser.data.member.property.config.cover=mUser.data.member.property.config.cover ?: LoginResult.Data.Member.Property.Config.Cover()
                    mUser.data.member.property.config.cover?.pid=mSelectedProduct.tid
                    mUser.data.member.property.config.cover?.type=3
                    val gson = Gson()
                    // The whole config object is serialized and sent, not just the cover.
                    val json = gson.toJson(mUser.data.member.property.config)
                    mPresenter.editUserConfig(json)
                }
            }else{
                if(mSelectedProducts.isNotEmpty()){
                    // One request entry is built for each selected product, in selection order.
                    val addHomeReqs = arrayListOf<AddHomeReq>()
                    for(item in mSelectedProducts){
                        addHomeReqs.add(AddHomeReq(item.id,item.tid,1,item.createDate))
                    }
                    mPresenter.addHomePage(1,addHomeReqs)
                }
            }
        }
        tv_def?.setOnClickListener {
            // Clearing the selection makes editUserConfig post an empty tid, which marks the
            // default cover.
            mSelectedProducts.clear()
            mUser.data.member.property.config.cover=null
            val gson = Gson()
            val json = gson.toJson(mUser.data.member.property.config)
            mPresenter.editUserConfig(json)
        }
    }

    private fun selectClick(){
        // Select-all sets every product flag and fills mSelectedProducts; deselect clears the
        // flags and leaves the list empty.
        btn_rootDir?.isSelected = !btn_rootDir?.isSelected!!
        mSelectedProducts.clear()
        if(btn_rootDir?.isSelected!!){
            for (item in mItems) {
                if(item::class.java == CloudProductBean::class.java){
                    (item as CloudProductBean).customSelected=true
                    mSelectedProducts.add(item)
                }
            }
        }else{
            for (item in mItems) {
                if(item::class.java == CloudProductBean::class.java){
                    (item as CloudProductBean).customSelected=false
                }
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 后退
     * 数组移除末端
     * 切换重置
     */
    private fun onBackClick() {
        //说明已经是根目录 返回不可使用
        if(mSelectedAlbumParentId == 0){
            showBack(false,null)
        }
        // Example: inside folder 7 whose parent is 0, the label resets and folder 0 is reloaded;
        // at the root, where both ids are 0, nothing reloads.
        if(mSelectedAlbumParentId != 0||mClickAlbumId!=0){
            mClickAlbumId = mSelectedAlbumParentId
            mPage = 1
            mItems.clear()
            initData()
        }
        //当层级大于某一层级后 自动显示返回上一层
        if(mSelectAlbums.size>0){
            // Drops the folder being left; if deeper folders remain, the label names the new last
            // one.
            mSelectAlbums.removeAt(mSelectAlbums.size - 1)
            if(mSelectAlbums.size  > 0){
                tv_rootDir?.text = "返回上一級>${mSelectAlbums.last().name}"
            }
        }
    }

    private fun showBack(isShow:Boolean, album: AlbumsBean.Data.Album?){
        if(isShow){
            tv_rootDir?.text = "返回上一級>${album?.name}"
        }else{
            tv_rootDir?.text = getString(R.string.management_root_directory)
        }
    }

    override fun get3DAlbums(albumsBean: AlbumsBean) {

    }

    override fun getRoamAlbums(albumsBean: AlbumsBean) {
        // Records the current folder's parent, which onBackClick relies on to go up.
        mSelectedAlbumId = mClickAlbumId
        mSelectedAlbumName = albumsBean.data.name
        mSelectedAlbumParentId = albumsBean.data.parentId
        // Folders are added first so they come before products; mAlbumsCount equals mItems.size
        // only because every caller of initData clears mItems first.
        mItems.addAll(albumsBean.data.children)
        mAlbumsCount = mItems.size
        // Changing folders drops the earlier selection, since the new beans start unselected.
        mSelectedProducts.clear()
        // Products are requested only after the folders arrive, which keeps folders ahead of
        // products in the list.
        mPresenter.getCloudProduts(mClickAlbumId,0,0,mPage)
    }

    override fun getPanoAlbums(albums: AlbumsBean) {

    }

    override fun get3DProductsSuccess(data: ArrayList<CloudProductBean>) {

    }

    override fun getCloudProductsSuccess(data: ArrayList<CloudProductBean>) {
        // Each page is appended after the folders and the earlier pages.
        mItems.addAll(data)
        mAdapter.notifyDataSetChanged()
        checkNoData()
    }

    override fun getPanoProductsSuccess(products: ProductsBean) {

    }

    override fun editUserConfig(userInfo: LoginResult.Data.Member) {
        mContext?.let { showSuccessTip(it,getString(R.string.management_products_set_cover_success_text)) }
        // The returned member replaces the stored one before saving, so the saved user holds the
        // server's config.
        mUser.data.member = userInfo
        UserUtil.saveUserGetResult(mUser){
            if (mSelectedProducts.isNotEmpty()) {
                // The bus event is posted from the save callback, with the chosen product's tid or
                // an empty string after restore-default.
                AppBus.post(ProductBusEvent(mSelectedProducts.first().tid))
            } else {
                AppBus.post(ProductBusEvent(""))
            }
        }
        // pop is called right after handing off the save, not from inside its callback.
        mParentFragment.pop()
    }

    override fun addHomePageSuccess() {
        mContext?.let { showSuccessTip(it,"操作成功") }
        // Tells other screens that the homepage changed, then closes this tab.
        EventBus.getDefault().post(EditHomepageSuccessBusEvent(null))
        mParentFragment.pop()
    }

    override fun get3DVrProductsSuccess(data: T3dVrListBean) {

    }

    override fun loginFailure() {

    }

    /**
     * 请求数据后 列表为空时 设置已无更多数据并显示无数据提示
     */
    private fun checkNoData(){
        // The empty tip shows only when there are neither folders nor products; it also stops
        // further load-more.
        if(mItems.isEmpty()){
            refreshLayout?.setNoMoreData(true)
            tv_noData?.visibility = View.VISIBLE
        }else{
            tv_noData?.visibility = View.GONE
        }
    }

    override fun showLoading(loading: Boolean) {
        // The loading flag is ignored; every call shows the same loading view.
        loadingView.show()
    }

    override fun hideLoading(loading: Boolean) {
        // Ends both the refresh and the load-more animation, whichever one started the request.
        empty_view?.show(false)
        loadingView.dismiss()
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext,failedMsg)
    }

    private fun reloadFromFirstPage() {
        // Starts over at page 1 of the current folder, with folders fetched again.
        mPage = 1
        mItems.clear()
        initData()
    }

    override fun errorHandling() {
        // Retry reloads from the current folder. The list is cleared first, so earlier items do
        // not stay in mItems.
        empty_view?.showError {
            reloadFromFirstPage()
        }
    }

    override fun noNetHandling() {
        // Like the error case, a retry reloads the current folder from page 1.
        empty_view?.showNetWorkError {
            reloadFromFirstPage()
        }
    }

    override fun serverUpgradeHandling() {
        // Server upgrade opens a separate screen and leaves this fragment as it is.
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

}
