/*
 * Shows one author's roam resources as a paged grid and opens a player page when an item is
 * clicked. AuthorRoamsPresenter pulls the uid, id, sort order and page number through this view's
 * getters. It then calls back into showLoading/hideLoading, updateRoamItem or one of the error
 * handlers. initData must create the presenter and adapter before onLazyInitView starts the first
 * page-1 load. Later loads come from load-more, the retry buttons on EmptyView, or an
 * UpdateColumnBusEvent posted on the Otto bus.
 */
package com.pelvitec.two.zero.yun.page.author

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.UpdateColumnBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.UpdateProductsEmptyPopupBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.setGridMode
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.bean.AuthorRoam
import com.pelvitec.two.zero.yun.page.author.multitype.AuthorRoamBinder
import com.pelvitec.two.zero.yun.page.author.presenter.AuthorRoamsPresenter
import com.pelvitec.two.zero.yun.page.author.view.IAuthorRoamsViewImpl
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.follow.RoamPlayerFragment
import com.pelvitec.two.zero.yun.page.follow.util.ProductUtil
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.main.MainFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.mine.MineFragment
import com.pelvitec.two.zero.yun.page.mine.otto.UpdateAuthorPrductCountBusEvent
import com.squareup.otto.Subscribe
import java.util.ArrayList
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 作者全景资源Fragment
 */
class AuthorRoamsFragment : BaseFragment(false),
    IAuthorRoamsViewImpl,
    OnLoadMoreListener {

    /**
     * Filled once by initArgumentData from the keys that newInstance writes; a missing key falls
     * back to that call's default value.
     */
    private lateinit var mUid: String
    private var mId: Int = 0
    /**
     * The fragment whose start() opens player pages. When the host is MineFragment, this is the
     * MainFragment above it rather than the direct parent.
     */
    private lateinit var mParentFragment: BaseFragment                     //父Fragment
    private var mIsMine: Boolean = false                                    //是否是我自己

    private lateinit var mPresenter: AuthorRoamsPresenter
    private lateinit var mItems: Items
    private lateinit var mAdapter: MultiTypeAdapter
    /**
     * Kept alongside mItems with the same beans, and rebuilt from scratch whenever page 1 arrives.
     */
    private var mProducts: ArrayList<AuthorRoam.Data.ListBean> = ArrayList()

    /**
     * Page numbers start at 1 and the presenter reads them through getPageNo. onLoadMore raises
     * the number before it asks for data.
     */
    private var mPageNo = 1
    /**
     * While either flag is true, showLoading leaves EmptyView alone so the list already on screen
     * stays visible. hideLoading clears both flags.
     */
    private var mIsRefresh: Boolean = false
    private var mIsLoadMore: Boolean = false

    override fun getUi(): Int {
        return R.layout.fragment_author_products
    }

    override fun setStatusMode() {
    }

    override fun initData() {
        super.initData()
        // The order matters: the binder callback in initMultiType reads mUid and mParentFragment,
        // so both must be set first.
        mPresenter = AuthorRoamsPresenter(this)
        initParentFragment()
        initArgumentData()
        initMultiType()
    }

    override fun getPageName(): String {
        return if (parentFragment is MineFragment) getString(R.string.mine_roam_page_name) else getString(
            R.string.author_roam_page_name
        )
    }

    //判断不同的父Fragment
    private fun initParentFragment() {
        // Chooses the host that will launch player pages, based on which fragment contains this
        // one.
        mParentFragment = when {
            parentFragment is AuthorFragment -> parentFragment as AuthorFragment
            parentFragment is MineFragment -> parentFragment?.parentFragment as MainFragment
            else -> parentFragment as MineFragment
        }
    }

    //获取传递过来作者的uid
    private fun initArgumentData() {
        mUid = arguments!!.getString("user_uid", "")
        mId = arguments!!.getInt("user_id", 0)
        mIsMine = arguments!!.getBoolean("is_mine", false)
    }

    //配置multi type
    private fun initMultiType() {
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems)

        mAdapter.register(
            AuthorRoam.Data.ListBean::class.java,
            AuthorRoamBinder {
                // Worked out on each click. It is true under MineFragment; otherwise it is true
                // only for a logged-in user whose uid equals mUid.
                val isAuthor = if (parentFragment is MineFragment) true
                else mUid == UserUtil.uid && UserUtil.isLogin()
                // dataType selects the player: 0 and 2 go through ProductUtil's player and 3D
                // player, 1 opens RoamPlayerFragment directly, and 3 opens the 3D roam player with
                // the remark. Any other value does nothing.
                if (it.dataType == 0) {
                    ProductUtil.startPlayerFragment(context!!,mParentFragment, it.dataHashid.toString(), false)
                } else if (it.dataType == 1) {
                    mParentFragment.start(RoamPlayerFragment(it.dataHashid.toString(), it.name, it.thumbUrl, "", isAuthor))
                } else if(it.dataType == 2){
                    ProductUtil.start3DPlayerFragment(mParentFragment, it.dataHashid, it.thumbUrl)
                }else if(it.dataType == 3){
                    ProductUtil.start3DRoamPlayerFragment(mParentFragment, it.dataHashid, it.thumbUrl,it.remark)
                }
            }
        )
        // Lays the list out as a grid with 10 spacing before the adapter is attached.
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.setGridMode(mContext, spacing = 10)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter                        //recyclerview设置适配器
    }

    override fun initView() {
        // Binds EmptyView to the recycler view so it can switch between loading, error and list
        // states.
        requireView().findViewById<EmptyView>(R.id.empty_view)?.bindView(
            requireView().findViewById(
                R.id.recycler_view
            )
        )
        // Pull-to-refresh is turned off, so only load-more paging and full reloads remain.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setEnableRefresh(false)
    }

    override fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setOnLoadMoreListener(this)//加载更多
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mIsLoadMore = true
        mPageNo += 1
        mPresenter.getAuthorAllRoams()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initLoad()
    }

    /**
     * Every full reload starts again at page 1, so updateRoamItem clears the old list.
     */
    private fun initLoad() {
        mPageNo = 1
        mPresenter.getAuthorAllRoams()
    }

    override fun showLoading(loading: Boolean) {
        if (!mIsRefresh && !mIsLoadMore) requireView().findViewById<EmptyView>(R.id.empty_view)
            ?.show(loading)                    //显示loading
    }

    override fun hideLoading(loading: Boolean) {
        requireView().findViewById<EmptyView>(R.id.empty_view)?.let {
            // Ends the load-more animation and resets both flags whether the request succeeded or
            // failed, but only if the EmptyView is found.
            it.show(loading)                            //隐藏loading,如果有网络数据显示，否则显示重试
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()//加载更多完成
            mIsRefresh = false
            mIsLoadMore = false
        }
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)                                   //默认报错信息
    }

    override fun getAuthorUid(): String = mUid

    override fun getAuthorId() = mId

    /**
     * The sort order comes from the stored user's home data config, not from this fragment.
     */
    override fun getSotr(): Int = UserUtil.getUser().data.member.property.config.homeDataSort

    override fun getPageNo() = mPageNo

    override fun errorHandling() {
        requireView().findViewById<EmptyView>(R.id.empty_view)?.let {          //错误处理
            // Retry reloads from page 1, not from the page that failed.
            it.showError {
                initLoad()
            }
        }
    }

    override fun noNetHandling() {
        requireView().findViewById<EmptyView>(R.id.empty_view)?.let {          //网络异常处理
            it.showNetWorkError {
                initLoad()
            }
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(
            Intent(mContext, ServerUpgradeActivity::class.java)                   //服务器升级
        )
    }

    //更新全景列表
    override fun updateRoamItem(roam: AuthorRoam) {
        val products = roam.data.list
        // On page 1 the old rows are dropped; later pages are appended. For example, page 1 with
        // 20 beans and then page 2 with 7 beans gives 27 rows.
        if (mPageNo == 1) {
            mProducts = ArrayList()
            mItems.clear()
        }
        mProducts.addAll(products)
        mItems.addAll(products)
        // mItems can only be empty here if page 1 came back empty. In that case the empty popup
        // event carries mIsMine and the no-data text is shown.
        if (mItems.isEmpty()) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setNoMoreData(true)
            AppBus.post(UpdateProductsEmptyPopupBusEvent(mIsMine))                    //通知空页面
            requireView().findViewById<TextView>(R.id.tv_noData)?.visibility = View.VISIBLE
        } else {
            AppBus.post(UpdateProductsEmptyPopupBusEvent(false))
            requireView().findViewById<TextView>(R.id.tv_noData)?.visibility = View.GONE
        }
        // Posts the total count from the response, not the number of rows loaded so far.
        AppBus.post(UpdateAuthorPrductCountBusEvent(roam.data.count.toLong()))                   //通知更新作者产品数量
        // Treats 20 as the page size. A page of 20 keeps load-more enabled, while 7 (or 0) marks
        // the list as finished.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.setNoMoreData(products.size < 20)//不足一页时没有更多数据
        mAdapter.notifyDataSetChanged()
    }


    companion object {
        /**
         * Packs the three values under the keys that initArgumentData reads back.
         */
        fun newInstance(uid: String, id: Int, isMine: Boolean): AuthorRoamsFragment {
            val fragment =
                AuthorRoamsFragment()
            val bundle = Bundle()
            bundle.putString("user_uid", uid)
            bundle.putInt("user_id", id)
            bundle.putBoolean("is_mine", isMine)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * 收到更新通知
     */
    @Subscribe
    fun updateList(updateColumnBusEvent: UpdateColumnBusEvent) {
        // Setting the refresh flag keeps the bus-triggered reload from covering the current list
        // with the EmptyView loading state.
        mIsRefresh = true
        initLoad()
    }
}
