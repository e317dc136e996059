/*
 * Shows a paged, pull-to-refresh list of user agreement articles, each of which opens its article
 * page in an X5WebFragment. The fragment is the view for IUserAgreementPresenter: it asks the
 * presenter to load when the enter animation ends, on refresh and on load-more. The view interface
 * supplies getPageNo for the page to fetch and receives the loading, list and error callbacks.
 * mPageNo, mIsRefresh and mIsLoadMore are the state shared across these steps. The flags keep the
 * full-page loading view hidden during gesture-driven loads, and hideLoading resets them after
 * each load.
 */
package com.pelvitec.two.zero.yun.page.set

import android.content.Intent
import android.os.Bundle
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.showNoData
import com.pelvitec.two.zero.yun.bean.UserAgreement
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.set.multitype.UserAgreementItemBinder
import com.pelvitec.two.zero.yun.page.set.presenter.IUserAgreementPresenter
import com.pelvitec.two.zero.yun.page.set.view.IUserAgreementViewImpl
import com.pelvitec.two.zero.yun.page.web.X5WebFragment
import kotlinx.android.synthetic.main.fragment_recyclerview.*
import kotlinx.android.synthetic.main.include_topbar.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import me.yokeyword.fragmentation.ISupportFragment

class UserAgreementFragment : BaseFragment(), IUserAgreementViewImpl, OnRefreshListener, OnLoadMoreListener {

    private lateinit var mPresenter: IUserAgreementPresenter
    /**
     * 1-based page number, reset to 1 by initLoad and raised by one on each load-more.
     */
    private var mPageNo = 1
    /**
     * Set only while a pull-to-refresh load is running, so that showLoading skips the full-page
     * loading view.
     */
    private var mIsRefresh = false
    private var mIsLoadMore = false
    private lateinit var mAdapter: MultiTypeAdapter
    private lateinit var mItems: Items

    override fun getPageName(): String = getString(R.string.user_agreement_page_name)

    override fun getUi(): Int = R.layout.fragment_recyclerview

    override fun initData() {
        mPresenter = IUserAgreementPresenter(this)
        initMultiType()
    }

    private fun initMultiType() {
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems)

        // Each ArticleData row opens the URL Constants.URL_ARTICLE + id + "&isApp=1" in SINGLETASK
        // mode; for example, id 7 gives URL_ARTICLE + "7&isApp=1".
        mAdapter.register(
            UserAgreement.Data.Article.ArticleData::class.java,
            UserAgreementItemBinder { articleData ->
                start(X5WebFragment(Constants.URL_ARTICLE + "${articleData.id}&isApp=1"), ISupportFragment.SINGLETASK)

            }
        )

        recycler_view?.adapter = mAdapter
    }


    override fun initView() {
        initTopBar()
        initEmptyView()

    }

    private fun initTopBar() {
        topbar?.apply {
            setTopBar(this, getString(R.string.set_agreement_text))
        }
    }

    private fun initEmptyView() {
        empty_view?.bindView(recycler_view)
    }

    override fun initListener() {
        refresh_layout?.setOnRefreshListener(this)
        refresh_layout?.setOnLoadMoreListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mIsRefresh = true
        initLoad()
    }

    /**
     * The page number is raised before the request so that getPageNo already returns the next
     * page; after page 1, a load-more asks for page 2.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mIsLoadMore = true
        mPageNo++
        mPresenter.getUserAgreements()
    }

    /**
     * The first load waits until the enter animation has finished.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        initLoad()
    }

    /**
     * Clears and redraws the list before fetching, so the new page 1 replaces the old rows instead
     * of being appended to them.
     */
    private fun initLoad() {
        mPageNo = 1
        mItems.clear()
        mAdapter.notifyDataSetChanged()
        mPresenter.getUserAgreements()
    }

    override fun showLoading(loading: Boolean) {
        // The full-page loading view appears only for the first load or a retry, because refresh
        // and load-more have their own indicators.
        if (!mIsRefresh && !mIsLoadMore)
            empty_view?.show(loading)
    }

    /**
     * Ends any kind of load in one place: it hides the empty view, stops both indicators and
     * clears both flags, so the next initial load or retry shows the full-page loading view again.
     */
    override fun hideLoading(loading: Boolean) {
        empty_view?.show(false)
        refresh_layout?.finishRefresh()
        refresh_layout?.finishLoadMore()
        mIsRefresh = false
        mIsLoadMore = false
    }


    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)
    }

    override fun errorHandling() {
        // Retry restarts from page 1 through initLoad.
        empty_view?.showError { initLoad() }
    }

    override fun noNetHandling() {
        empty_view?.showNetWorkError { initLoad() }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }


    override fun getPageNo(): Int = mPageNo

    /**
     * Appends the delivered page to the rows already shown. A page with fewer than 20 rows turns
     * off load-more; for example, 12 rows stops it, while 20 rows keeps it on.
     */
    override fun updateList(userAgreement: UserAgreement) {
        val articleData = userAgreement.data.article.data
        mItems.addAll(articleData)
        mAdapter.notifyDataSetChanged()

        // The no-data view appears only when the whole list is still empty after appending, so an
        // empty later page leaves the earlier rows visible.
        if (mItems.size <= 0)
            empty_view.showNoData()
        refresh_layout?.setNoMoreData(articleData.size < 20)
    }


}
