/*
 * Shows the signed-in user's home-page works as a paged, sortable list where items can be pinned,
 * deleted one at a time or in batches, and selected all at once. initView reads the user's saved
 * sort setting, builds the adapter, then asks MineProductPresenter for page 1; the presenter
 * answers through the IMineProductImpl callbacks further down. mItems holds what is shown,
 * mSelectBeans holds the checked items, and mSelectBean holds the item a row action applies to.
 * Loads and deletions post EditHomepageSuccessBusEvent on EventBus so other pages can refresh, and
 * this fragment also listens for that event.
 */
package com.pelvitec.two.zero.yun.page.mine

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.bean.AuthorRoam
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.mine.multitype.MineProductBinder
import com.pelvitec.two.zero.yun.page.mine.otto.EditHomepageSuccessBusEvent
import com.pelvitec.two.zero.yun.page.mine.presenter.MineProductPresenter
import com.pelvitec.two.zero.yun.page.mine.view.IMineProductImpl

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MineProductFragment : BaseFragment(), IMineProductImpl {

    override fun getUi(): Int {
        return R.layout.fragment_mine_product
    }

    override fun getPageName(): String? {
        return "个人主页展示作品"
    }

    override fun loginFailure() {

    }

    /**
     * Order matters: initUserInfo sets the lateinit mUserProperty that upDateSortUI and initLoad
     * read, and initMultiType creates mItems and mAdapter before any load result can arrive. The
     * isRegistered check stops EventBus from registering the same subscriber twice.
     */
    override fun initView() {
        view?.findViewById<EmptyView>(R.id.empty_view)?.bindView(
                requireView().findViewById(R.id.recyclerView))
        initUserInfo()
        initMultiType()
        upDateSortUI()
        initLoad()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun initUserInfo() {
        mUser = UserUtil.getUser()
        // Starts from an empty Property, then swaps in the stored member's property, so the sort
        // setting comes from the saved login data.
        mUserProperty = LoginResult.Data.Member.Property()
        mUser?.let {
            mUserProperty = it.data.member.property
        }
    }

    private fun initLoad() {
        // Sends the user id, the current sort mode and the current page; the result arrives in
        // getAuthorRomasSuccess.
        mPresenter.getAuthorAllRoams(UserUtil.getId().toString(), mUserProperty.config.homeDataSort, mPage)
    }

    private lateinit var mUser: LoginResult

    private lateinit var mUserProperty: LoginResult.Data.Member.Property

    private fun upDateSortUI() {
        // Sort mode 0 shows the "newest created" label; any other value shows the "newest added"
        // label.
        if (mUserProperty.config.homeDataSort == 0) {
            view?.findViewById<TextView>(R.id.tv_sort)?.text = getString(R.string.sort_new_creat)
        } else {
            view?.findViewById<TextView>(R.id.tv_sort)?.text = getText(R.string.sort_new_add)
        }
    }

    private val mProducts = ArrayList<AuthorRoam.Data.ListBean>()

    private lateinit var mAdapter: MultiTypeAdapter
    private lateinit var mItems: Items

    private fun initMultiType() {
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems)
                .also {
                    // Each row gets three callbacks. Pin flips top between 0 and 1: an item with
                    // top 0 sends 1, and any other value sends 0. Delete sends that single id.
                    // Both set mSelectBean, so the success callbacks know a single row was the
                    // target.
                    it.register(AuthorRoam.Data.ListBean::class.java,
                            MineProductBinder(
                                    onClickSetTop = { item, _ ->
                                        mSelectBean = item
                                        val top = if (item.top == 0) 1 else 0
                                        mPresenter.setHomePageTop(item.id.toString(), top)
                                    },
                                    onClickDeleted = { item, _ ->
                                        mSelectBean = item
                                        mPresenter.deletedHomePage(item.id.toString())
                                    },
                                    onClickSelected = { item, i ->
                                        item.customSelected = !item.customSelected
                                        if (item.customSelected) {
                                            // When every row is checked the select-all button
                                            // turns on: 3 checked out of 3 sets it, and 2 out of 3
                                            // clears it.
                                            mSelectBeans.add(item)
                                        } else {
                                            mSelectBeans.remove(item)
                                        }
                                        view?.findViewById<Button>(R.id.btn_rootDir)?.isSelected = mSelectBeans.size == mItems.size
                                        mAdapter.notifyItemChanged(i)
                                    })
                    )
                }

        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter
    }

    /**
     * Created on first use, so the presenter already exists before initLoad makes the first
     * request.
     */
    private val mPresenter: MineProductPresenter by lazy { MineProductPresenter(this) }

    /**
     * Non-null means the last delete targeted one row; null makes deleteHomepageSuccess take the
     * batch branch.
     */
    private var mSelectBean: AuthorRoam.Data.ListBean?= null

    /**
     * Data from the last page loaded; its count is lowered after deletions and then posted to
     * other pages.
     */
    private var mRoamData: AuthorRoam.Data ?= null

    /**
     * Page numbers start at 1, and page 1 tells the success callback to replace the list instead
     * of adding to it.
     */
    private var mPage = 1

    override fun initListener() {

        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            mPage = 1
            initLoad()
        }
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener {
            // The page goes up before the request, and the result is appended to mItems.
            mPage++
            initLoad()
        }
        view?.findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            pop()
        }
        view?.findViewById<TextView>(R.id.tv_sort)?.setOnClickListener {
            showSort(it)
        }
        view?.findViewById<ImageView>(R.id.iv_sort)?.setOnClickListener {
            // The arrow icon opens the same popup, placed under the sort label rather than under
            // itself.
            showSort(view!!.findViewById(R.id.tv_sort))
        }

        view?.findViewById<QMUIRoundButton>(R.id.btn_del)?.setOnClickListener {
            if (mSelectBeans.size > 0) {
                // Clears the single target so the delete result takes the batch path. Ids are
                // joined with a leading comma, so ids 5 and 8 give ",5,8".
                mSelectBean = null
                var ids = ""
                for (bean in mSelectBeans) {
                    ids += "," + bean.id
                }
                mPresenter.deletedHomePage(ids)
            }
        }
        view?.findViewById<QMUIRoundButton>(R.id.btn_add)?.setOnClickListener {
            start(ProductLibFragment())
        }
        view?.findViewById<Button>(R.id.btn_rootDir)?.setOnClickListener {
            selectClick()
        }
        view?.findViewById<LinearLayout>(R.id.ll_rootDir)?.setOnClickListener {
            selectClick()
        }
    }

    private fun selectClick() {
        // Flips select-all, then gives every row the new state. Rows newly checked are added only
        // if not already in mSelectBeans, and turning it off clears the whole selection.
        view?.findViewById<Button>(R.id.btn_rootDir)?.isSelected = !view!!.findViewById<Button>(R.id.btn_rootDir).isSelected
        for (i in mItems) {
            // The cast relies on ListBean being the only type registered with the adapter.
            val bean = i as AuthorRoam.Data.ListBean
            bean.customSelected = view!!.findViewById<Button>(R.id.btn_rootDir).isSelected
            if (bean.customSelected && !mSelectBeans.contains(bean)) {
                mSelectBeans.add(bean)
            }
        }
        if (!view!!.findViewById<Button>(R.id.btn_rootDir).isSelected) {
            mSelectBeans.clear()
        }
        mAdapter.notifyDataSetChanged()
    }

    private fun showSort(v: View) {
        // The popup is built again on each tap. Each option resets to page 1 before reloading, so
        // the new order replaces the list.
        val m = LayoutInflater.from(context).inflate(R.layout.view_mine_product_sort, null)
        val popWindow: PopupWindow?= PopupWindow(m, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)
        //设置背景,默认透明
        popWindow?.setBackgroundDrawable(ColorDrawable(0))
        m.measure(0,0)
        val width: Int = m.measuredWidth
        val high: Int = m.measuredHeight
        //记录的显示位置
        val location = IntArray(2)
        //获取控件的位置，x,y
        v.getLocationOnScreen(location)
        //在按钮正下方弹出
        popWindow?.showAsDropDown(v, 0, 10)
        popWindow?.update()
        m.findViewById<TextView>(R.id.tv_new_creat)?.setOnClickListener {
            // Changes the sort mode on the in-memory property, so later refreshes and retries keep
            // this order.
            mUserProperty.config.homeDataSort = 0
            mPage = 1
            initLoad()
            upDateSortUI()
            popWindow?.dismiss()
        }
        m.findViewById<TextView>(R.id.tv_new_add)?.setOnClickListener {
            mUserProperty.config.homeDataSort = 1
            mPage = 1
            initLoad()
            popWindow?.dismiss()
            upDateSortUI()
        }
    }

    private val mSelectBeans = ArrayList<AuthorRoam.Data.ListBean>()
    /**
     * On page 1 the old rows, selections and select-all state are dropped, so a refresh or sort
     * change starts with nothing checked.
     */
    override fun getAuthorRomasSuccess(roam: AuthorRoam) {
        // 1. 接收数据并显示列表
        if (mPage == 1) {
            mItems.clear()
            mSelectBeans.clear()
            mSelectBean = null
            view?.findViewById<Button>(R.id.btn_rootDir)?.isSelected = false
        }
        mItems.addAll(roam.data.list)
        mAdapter.notifyDataSetChanged()

        // 2.列表没有了显示“没有数据”
        if (mItems.isEmpty()) {
            // No rows means nothing more to load, and the no-data text is shown.
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(true)
            view?.findViewById<TextView>(R.id.tv_noData)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextView>(R.id.tv_noData)?.visibility = View.GONE
        }

        // 3. 更新刷新对象
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(roam.data.list.size < 20)
        mRoamData = roam.data

        //4. 刷新上一页
        if (mPage == 1) {
            // Only a first-page load posts the event. It carries roam.data, so this fragment's own
            // subscriber skips it unless that data is null.
            EventBus.getDefault().post(EditHomepageSuccessBusEvent(roam.data))
        }
    }

    /**
     * Reloads from page 1 so the list shows the server's order after pinning instead of moving the
     * row locally.
     */
    override fun setHomepageTopSuccess() {
        // 直接刷新列表
        mPage = 1
        mPresenter.getAuthorAllRoams(UserUtil.getId().toString(), mUserProperty.config.homeDataSort, mPage)
        mSelectBean = null
    }

    /**
     * A single delete removes mSelectBean and lowers count by 1. A batch delete removes every
     * checked row and lowers count by the number checked: count 10 with 3 checked becomes 7. The
     * selection is cleared before the next step.
     */
    override fun deleteHomepageSuccess() {
        // 从mItems中移除mSelectBean
        mSelectBean?.let {
            mItems.remove(it)
            mAdapter.notifyDataSetChanged()
            if (mSelectBeans.contains(it)) {
                mSelectBeans.remove(it)
            }
            mRoamData?.count?.let{
                mRoamData!!.count -= 1
            }
            mSelectBean = null
        }?:let {
            mItems.removeAll(mSelectBeans.toSet())
            mAdapter.notifyDataSetChanged()
            mRoamData?.count?.let{
                mRoamData!!.count -= mSelectBeans.size
            }
            mSelectBeans.clear()
            view?.findViewById<Button>(R.id.btn_rootDir)?.isSelected = false
        }

        // 列表没有了显示“没有数据”
        if (mItems.isEmpty()) {
            view?.findViewById<Button>(R.id.btn_rootDir)?.isSelected = false
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(true)
            view?.findViewById<TextView>(R.id.tv_noData)?.visibility = View.VISIBLE
            mPage = 1
            initLoad()
        } else {
            view?.findViewById<TextView>(R.id.tv_noData)?.visibility = View.GONE
        }

        //刷新上一页
        EventBus.getDefault().post(EditHomepageSuccessBusEvent(mRoamData))
    }

    override fun showLoading(loading: Boolean) {
        loadingView.show()
    }

    /**
     * Ends both the refresh and load-more indicators, because either one may have started the
     * request.
     */
    override fun hideLoading(loading: Boolean) {
        loadingView.dismiss()
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)
    }

    /**
     * Retry reloads with the current mPage and sort, so it repeats the request that failed.
     */
    override fun errorHandling() {
        view?.findViewById<EmptyView>(R.id.empty_view)?.let {
            showError(it) {
                initLoad()
            }
        }
    }

    override fun noNetHandling() {
        view?.findViewById<EmptyView>(R.id.empty_view)?.let {
            showNetWorkError(it) {
                initLoad()
            }
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun editUserConfig(userInfo: LoginResult.Data.Member) {

    }

    /**
     * Unregisters what initView registered, so a destroyed fragment gets no more events.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * An event with null data asks for a fresh load from page 1, and events with data are ignored
     * here.
     */
    @Subscribe
    fun editHomepageSuccess(event: EditHomepageSuccessBusEvent) {
        if (event.data == null) {
            //重新载入
            mPage = 1
            initLoad()
        }
    }
}
