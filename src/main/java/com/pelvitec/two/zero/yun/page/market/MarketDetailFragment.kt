/*
 * Shows one market service's detail page and lets the user pick a package and buy it. `initData`
 * asks `MarketPresenter` for the service by `pageId`. The reply, `getMarketDetailData`, picks the
 * package matching the service's `packageId` and requests its details. It also requests details
 * for every package by index. The single-package reply fills the page through `refreshData`. The
 * indexed replies fill `mPackageDetailsBeans`, which backs the package picker dialog, and the
 * dialog calls `selectPackageClick` to switch packages. A login success event arms a flag that
 * sends the next scroll back to the top.
 */
package com.pelvitec.two.zero.yun.page.market

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.LoginSuccessBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.loadPackageDetailThumb
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.databinding.FragmentMarketDetailBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.market.bean.MarketDetailBean
import com.pelvitec.two.zero.yun.page.market.bean.MarketServerBean
import com.pelvitec.two.zero.yun.page.market.presenter.MarketPresenter
import com.pelvitec.two.zero.yun.page.market.view.IMarkentView
import com.pelvitec.two.zero.yun.page.vip.bean.PackageDetailsBean
import com.pelvitec.two.zero.yun.page.web.WebFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.squareup.otto.Subscribe

/**
 * 商品服务详情页
 */
class MarketDetailFragment() :
    BaseFragment(), IMarkentView {

    /** The service travels in the arguments, so the system can re-create the page. */
    constructor(listBean: MarketServerBean.ProductService.ListBean) : this() {
        arguments = Bundle().apply { putSerializable("list_bean", listBean) }
    }

    /**
     * Read under the same "list_bean" key written by the secondary constructor; the `!!` throws if
     * the page was created without arguments.
     */
    val listBean by lazy { arguments!!.getSerializable("list_bean") as MarketServerBean.ProductService.ListBean }
    private lateinit var binding: FragmentMarketDetailBinding
    private val mPresenter by lazy { MarketPresenter(this) }
    /**
     * Lazy, so the tip is built on the first loading call, after `mContext` is available.
     */
    private val mLoadingView by lazy { mContext.getLoadingTip() }
    private var mData: MarketDetailBean? = null
    /**
     * Stays null until the first single-package reply, and while null the package picker and the
     * buy button do nothing.
     */
    private var mSelectPackageDetailsBean: PackageDetailsBean? = null

    //商品服务的paccagerId数据
    private var mSelectPackageInfo: MarketDetailBean.PackageInfo? = null

    //商品服务的details数据
    private val mPackageDetailsBeans = arrayListOf<PackageDetailsBean>()
    /**
     * Set by `loginSuccess` and cleared by the scroll listener after one jump to the top.
     */
    private var isLogin = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMarketDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getUi(): Int = R.layout.fragment_market_detail
    override fun getPageName(): String = "市场详情页"

    override fun initData() {
        mPresenter.getMarketDetailData(listBean.pageId)
    }


    override fun initListener() {
        binding.llPackage.setOnClickListener {
            pushPackageListDialogFeagment()
        }
        binding.tvPackageName.setOnClickListener {
            pushPackageListDialogFeagment()
        }
        binding.ivPackageRight.setOnClickListener {
            pushPackageListDialogFeagment()
        }
        binding.tvSelectPackage.setOnClickListener {
            pushPackageListDialogFeagment()
        }
        binding.ivBack.setOnClickListener {
            pop()
        }
        // Without login, posts a failure event for other subscribers to react to; when logged in
        // but no package details have arrived yet, the tap is ignored.
        binding.btnBuy.setOnClickListener {
            if (UserUtil.isLogin()) {
                mSelectPackageDetailsBean?.let {
                    start(OrderConfirmFragment(it))
                }
            } else {
                AppBus.post(LoginFailureBusEvent())
            }
        }
        // Any scroll change while the flag is set snaps the page to (0, 0) once and then clears
        // the flag, so later scrolling is free.
        binding.scrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (isLogin) {
                binding.scrollView.scrollTo(0, 0)
                isLogin = false
            }
        }
    }

    private fun pushPackageListDialogFeagment() {
        // Guards the `!!` below: the dialog only opens once a selected package exists.
        mSelectPackageDetailsBean ?: return
        var f = PackageListDialogFrament(
            mPackageDetailsBeans, mSelectPackageDetailsBean!!, mData
        )
        // Gives the dialog a way back to this page so a choice there can reach
        // `selectPackageClick`.
        f.mMarketDetailFragment = this
        f.show(childFragmentManager)
    }

    private fun refreshData() {
        binding.tvBarTitle.text = mData?.name
        // `mSelectPackageInfo` is set in `getMarketDetailData` before the request whose reply
        // calls this, so the `!!` relies on that order.
        binding.ivThumb.loadPackageDetailThumb(mSelectPackageInfo!!.thumb)
        binding.tvPrice.text = "¥${mSelectPackageDetailsBean?.cashRealPrice}"
        binding.tvPrice1.text = "¥${mSelectPackageDetailsBean?.cashOriginPrice}"
        binding.tvTitle.text = mData?.name
        binding.tvRemark.text = mData?.remark
        binding.tvPackageName.text = mSelectPackageDetailsBean?.name
        binding.tvPackageExplan.visibility = if (mSelectPackageInfo?.remark.isNullOrEmpty()) {
            View.GONE
        } else {
            binding.tvPackageExplan.text = mSelectPackageInfo?.remark
            View.VISIBLE
        }
        // Removing each "</p>\n\n<p>" joins neighbouring paragraphs into one, dropping the blank
        // gap between them.
        var content = mData?.content?.replace("</p>\n\n<p>", "")
        content?.replace("\n", "")

        // `Constants.ORIGIN` serves as the base URL so relative links and images in the HTML
        // resolve against it; nothing loads when the content is null.
        content?.let { binding.webContent.loadDataWithBaseURL(Constants.ORIGIN, it, "text/html", "utf-8", null) }
        binding.tvPriceBottom.text = "¥${mSelectPackageDetailsBean?.cashRealPrice}"
        binding.tvPackageNameBottom.text = mSelectPackageDetailsBean?.name

        binding.webContent.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning true for every request keeps the WebView from navigating itself; links
                // containing "http" open in a new `WebFragment` instead, and others are simply
                // dropped.
                val url = request?.url.toString()
                if (url.contains("http") || url.contains("https")) {
                    start(WebFragment(url))
                }
                return true
            }
        }
    }

    /**
     * Finds the package whose `packageId` equals the chosen details' `id`, the last match winning;
     * with no match the previous selection's thumb and remark stay. Updates the same package views
     * as `refreshData` but leaves the title, remark and web content alone.
     */
    fun selectPackageClick(packageDetailsBean: PackageDetailsBean) {
        mData?.packageInfo?.forEach {
            if (it.packageId == packageDetailsBean.id)
                mSelectPackageInfo = it
        }
        mSelectPackageDetailsBean = packageDetailsBean
        binding.ivThumb.loadPackageDetailThumb(mSelectPackageInfo!!.thumb)
        binding.tvPrice.text = "¥${mSelectPackageDetailsBean?.cashRealPrice}"
        binding.tvPrice1.text = "¥${mSelectPackageDetailsBean?.cashOriginPrice}"
        binding.tvPackageName.text = mSelectPackageDetailsBean?.name
        binding.tvPackageExplan.visibility = if (mSelectPackageInfo?.remark.isNullOrEmpty()) {
            View.GONE
        } else {
            binding.tvPackageExplan.text = mSelectPackageInfo?.remark
            View.VISIBLE
        }
        binding.tvPriceBottom.text = "¥${mSelectPackageDetailsBean?.cashRealPrice}"
        binding.tvPackageNameBottom.text = mSelectPackageDetailsBean?.name

    }

    /**
     * Each request carries its index, and a placeholder is appended in the same pass, so the list
     * size equals the package count and the indexed reply's `removeAt(index)` replaces the right
     * entry. For example, three packages give three placeholders, and the reply for index 1 swaps
     * the middle one.
     */
    private fun getPackageDetailList() {
        mData?.packageInfo?.forEachIndexed { index, packageInfo ->
            mPresenter.getPackageDetail(packageInfo.packageId, index)
            var packageDetailsBean = PackageDetailsBean()
            mPackageDetailsBeans.add(packageDetailsBean)
        }
    }

    /**
     * If no package matches `listBean.packageId`, no single-package request is made and
     * `refreshData` never runs.
     */
    override fun getMarketDetailData(data: MarketDetailBean) {
        mData = data
        mData?.packageInfo?.forEach {
            if (it.packageId == listBean.packageId) {
                mSelectPackageInfo = it
                mPresenter.getPackageDetail(it.packageId)
            }
        }
        //加载服务上的所有的详情数据
        getPackageDetailList()
    }

    /**
     * Reply to the non-indexed request: becomes the shown selection and fills the whole page.
     */
    override fun getPackageSuccess(packageDetailsBean: PackageDetailsBean) {
        mSelectPackageDetailsBean = packageDetailsBean
        refreshData()
    }

    /**
     * Reply to an indexed request: only updates the picker's list and leaves the page as shown.
     */
    override fun getPackageSuccess(packageDetailsBean: PackageDetailsBean, index: Int) {
        mPackageDetailsBeans.removeAt(index)
        mPackageDetailsBeans.add(index, packageDetailsBean)
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)
    }

    override fun errorHandling() {
    }

    override fun noNetHandling() {
    }

    override fun serverUpgradeHandling() {
    }

    /**
     * The flag is not read; every call shows the one shared tip.
     */
    override fun showLoading(loading: Boolean) {
        mLoadingView.show()
    }

    override fun hideLoading(loading: Boolean) {
        mLoadingView.dismiss()
    }

    /**
     * Otto calls this for each posted `LoginSuccessBusEvent` while this object is registered on
     * the bus.
     */
    @Subscribe
    fun loginSuccess(loginSuccessBusEvent: LoginSuccessBusEvent) {
        Log.e("xxxxqq", "登录成功")
        isLogin = true
    }

    override fun onResume() {
        super.onResume()
        binding.webContent.onResume()
        // `resumeTimers` resumes layout, parsing and JavaScript timers for all WebViews in the
        // process, not just this one.
        binding.webContent.resumeTimers()
    }
}
