/*
 * Shows the user's products in a pager. Picking a cover gives a single panorama list; otherwise
 * the screen has panorama and video lists under tabs, a create button and a storage usage bar.
 * initData must run first: it reads the arguments written by newInstance and builds the presenter.
 * initView then shows or hides the tab strip, capacity block and create button by type and binds
 * the pager, and initListener ties tab selection to the button label and the button to an upload
 * page. In Normal mode, becoming visible asks the presenter for space capacity, and
 * getSpaceCapacitySuccess fills the bar and size labels.
 */
package com.pelvitec.two.zero.yun.page.management

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIProgressBar
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.enums.ManagementType
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.widget.TabSegment
import com.pelvitec.two.zero.yun.bean.ProductSummaryBean
import com.pelvitec.two.zero.yun.bean.SpaceCapacityBean
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.flutter.MemberPurchaseChooseFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.adapter.ProductPagerAdapter
import com.pelvitec.two.zero.yun.page.management.presenter.ProductPresenter
import com.pelvitec.two.zero.yun.page.management.view.IProductViewImpl
import com.pelvitec.two.zero.yun.util.ToolRightUtil
import com.pelvitec.two.zero.yun.page.upload.UploadFragment
import com.pelvitec.two.zero.yun.page.upload.UploadVideoFragment
import com.pelvitec.two.zero.yun.util.kbToGb
import com.pelvitec.two.zero.yun.util.kbToMb

/**
 * Description: 管理界面
 */
class ProductManagementFragment : BaseFragment(),
    IProductViewImpl {

    /**
     * Set in initArgumentData and read by getPageName, initView and onSupportVisible, so reading
     * it before initData throws for an uninitialized lateinit.
     */
    private lateinit var mType: ManagementType
    /**
     * Page and tab shown first, from the arguments, defaulting to 0.
     */
    private var mIndex: Int = 0

    /**
     * Page order matches tab order: index 0 is the panorama list and index 1, present only outside
     * ChoiceCover, is the video list.
     */
    private lateinit var mFragments: List<BaseFragment>
    private lateinit var mPagerAdapter: ProductPagerAdapter

    /**
     * Depends on mType, so it is only valid after initArgumentData has run.
     */
    override fun getPageName(): String =
         if (mType == ManagementType.ChoiceCover)
            getString(R.string.product_management_choice_cover_page_name)
        else
            getString(R.string.product_management_page_name)


    /**
     * Built in initData; getSpaceCapacity answers through getSpaceCapacitySuccess on this
     * fragment.
     */
    private lateinit var mPresenter: ProductPresenter

    override fun getUi(): Int = R.layout.fragment_product_management

    override fun initData() {
        initArgumentData()

        mPresenter = ProductPresenter(this)
    }

    /**
     * Both the !! and the cast throw if the fragment was created without the bundle that
     * newInstance writes.
     */
    private fun initArgumentData() {
        val arguments = this.arguments!!

        mType = arguments.getSerializable("management_type") as ManagementType
        mIndex = arguments.getInt("management_type_index", 0)

        // ChoiceCover gets only the panorama page, so its pager has a single item.
        mFragments = if (mType == ManagementType.ChoiceCover) {
            listOf(PanoManagementFragment.newInstance(mType))
        } else {
            listOf(PanoManagementFragment.newInstance(mType), VideoManagementFragment())
        }
    }

    override fun initView() {

        // In ChoiceCover initTab is skipped, so the tab strip stays hidden and never receives
        // tabs.
        if (mType == ManagementType.ChoiceCover) {
            requireView().findViewById<TabSegment>(R.id.tabs)?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.llSpaceCapacity)?.visibility = View.GONE
            requireView().findViewById<QMUIRoundButton>(R.id.btnCreate)?.visibility = View.GONE
        } else {
            requireView().findViewById<TabSegment>(R.id.tabs)?.visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.llSpaceCapacity)?.visibility = View.VISIBLE
            requireView().findViewById<QMUIRoundButton>(R.id.btnCreate)?.visibility = View.VISIBLE
            initTab()
        }

        initPagerAdapter()
    }

    private fun initTab() {

        requireView().findViewById<TabSegment>(R.id.tabs)?.reset()
        requireView().findViewById<TabSegment>(R.id.tabs)?.setDefaultNormalColor(ContextCompat.getColor(mContext, R.color.common_gray))
        requireView().findViewById<TabSegment>(R.id.tabs)?.setDefaultSelectedColor(ContextCompat.getColor(mContext, R.color.black))

        requireView().findViewById<TabSegment>(R.id.tabs)?.setHasIndicator(false)
        requireView().findViewById<TabSegment>(R.id.tabs)?.setIndicatorPosition(false)
        requireView().findViewById<TabSegment>(R.id.tabs)?.setIndicatorWidthAdjustContent(true)
        requireView().findViewById<TabSegment>(R.id.tabs)?.setTabTextSize(QMUIDisplayHelper.dp2px(mContext, 17))

        // Tabs are added in the same order as mFragments, so tab index and pager index refer to
        // the same page.
        requireView().findViewById<TabSegment>(R.id.tabs)?.addTab(TabSegment.Tab(getString(R.string.management_tab_pano_text)))
        requireView().findViewById<TabSegment>(R.id.tabs)?.addTab(TabSegment.Tab(getString(R.string.management_tab_video_text)))

        requireView().findViewById<TabSegment>(R.id.tabs)?.setupWithViewPager(requireView().findViewById<QMUIViewPager>(R.id.product_pager), false)

        // context!! throws if the fragment is not attached when the tabs are built.
        val padding: Int = QMUIDisplayHelper.dp2px(context!!, 20)
        requireView().findViewById<TabSegment>(R.id.tabs)?.setPadding(padding, 0, padding, 0)
        requireView().findViewById<TabSegment>(R.id.tabs)?.setItemSpaceInScrollMode(padding)
        requireView().findViewById<TabSegment>(R.id.tabs)?.setTabTextBold(true)
        requireView().findViewById<TabSegment>(R.id.tabs)?.setMode(0)

        // Matches the pager's currentItem set from the same mIndex in initPagerAdapter.
        requireView().findViewById<TabSegment>(R.id.tabs)?.selectTab(mIndex)
        requireView().findViewById<TabSegment>(R.id.tabs)?.notifyDataChanged()
    }

    private fun initPagerAdapter() {
        // Uses childFragmentManager, so the pages are nested fragments of this one.
        mPagerAdapter = ProductPagerAdapter(childFragmentManager, mFragments)
        requireView().findViewById<QMUIViewPager>(R.id.product_pager)?.adapter = mPagerAdapter
        // With swiping off, pages change only through the tabs or by setting currentItem.
        requireView().findViewById<QMUIViewPager>(R.id.product_pager)?.setSwipeable(false)
        // 设置选中的index
        requireView().findViewById<QMUIViewPager>(R.id.product_pager)?.currentItem = mIndex
        // The limit of 4 is above the at most two pages, so every page stays alive once created.
        requireView().findViewById<QMUIViewPager>(R.id.product_pager)?.offscreenPageLimit = 4
    }

    override fun initListener() {
        requireView().findViewById<TabSegment>(R.id.tabs)?.addOnTabSelectedListener(object : TabSegment.OnTabSelectedListener {
            override fun onTabUnselected(index: Int) {
            }

            // Tab 0 labels the button for creating a panorama tour, and any other tab labels it
            // for a panorama video.
            override fun onTabSelected(index: Int) {
                if (index == 0) {
                    requireView().findViewById<QMUIRoundButton>(R.id.btnCreate)?.text = "创建全景漫游"
                } else {
                    requireView().findViewById<QMUIRoundButton>(R.id.btnCreate)?.text = "创建全景视频"
                }
            }

            override fun onTabReselected(index: Int) {
            }

            override fun onDoubleTap(index: Int) {
            }
        })

        // Chooses the upload page from the pager's current item: 0 opens UploadFragment, anything
        // else opens UploadVideoFragment.
        requireView().findViewById<QMUIRoundButton>(R.id.btnCreate)?.setOnClickListener {
            if (requireView().findViewById<QMUIViewPager>(R.id.product_pager)?.currentItem == 0)
                start(UploadFragment())
            else
                start(UploadVideoFragment())
        }
        requireView().findViewById<TextView>(R.id.tvExpansion)?.setOnClickListener {


            // Preselection passed to the purchase chooser: tour VIP level below tour_Level1 gives
            // 1, a level from tour_Level1 up to below tour_Level5 gives 2, and tour_Level5 or
            // above gives 3.
            val selectedIndex = when {
                UserUtil.getTourVipLevel() < ToolRightUtil.tour_Level1 -> {
                    1
                }
                UserUtil.getTourVipLevel() >= ToolRightUtil.tour_Level1 && UserUtil.getTourVipLevel() < ToolRightUtil.tour_Level5 -> {
                    2
                }
                else ->  3
            }

            val yunMemberPurchasePopup: MemberPurchaseChooseFragment = MemberPurchaseChooseFragment(
                this,
                selectedIndex
            )

            // Shown through childFragmentManager, so it belongs to this fragment.
            yunMemberPurchasePopup.show(childFragmentManager)

        }
    }

    /**
     * Lets callers toggle the tab strip after setup without touching the pager.
     */
    fun showTabs(isShow: Boolean) {
        requireView().findViewById<TabSegment>(R.id.tabs)?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun showLoading(loading: Boolean) {
    }

    override fun hideLoading(loading: Boolean) {
    }

    override fun showFailedMsg(failedMsg: String) {
    }

    override fun noNetHandling() {
    }

    /**
     * Opens ServerUpgradeActivity when the presenter reports a server upgrade.
     */
    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    /**
     * Handled only by posting a LoginFailureBusEvent on AppBus for its subscribers.
     */
    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun errorHandling() {
    }

    override fun getProductSummarySuccess(productSummaryBean: ProductSummaryBean) {
    }

    /**
     * Percentage is used * 100 / total, truncated to Int; for example 512 used of 2048 gives 25.
     */
    override fun getSpaceCapacitySuccess(spaceCapacityBean: SpaceCapacityBean) {
        //避免 超出 百分之一百
        var index = (spaceCapacityBean.data.usedStorage * 100 / spaceCapacityBean.data.getTotalStorage()).toInt()
        requireView().findViewById<QMUIProgressBar>(R.id.pbExpansion)?.progress = index
        // Non-zero usage that truncates to 0 shows as 1 so the bar is not empty, and 100 or more
        // is clamped to 100; both override the value set just above.
        if ((spaceCapacityBean.data.usedStorage.toInt() != 0) && index == 0) {
            requireView().findViewById<QMUIProgressBar>(R.id.pbExpansion)?.progress = 1
        } else if (index >= 100) {
            requireView().findViewById<QMUIProgressBar>(R.id.pbExpansion)?.progress = 100
        }

        // Sizes above 1000 MB are shown in GB, for example 1500 MB used appears via kbToGb, while
        // 800 MB stays as MB.
        val usedStorageMb = spaceCapacityBean.data.usedStorage.kbToMb()

        if (usedStorageMb > 1000) {
            requireView().findViewById<TextView>(R.id.tvUsedStorage)?.text = "${spaceCapacityBean.data.usedStorage.kbToGb()}GB"
        } else {
            requireView().findViewById<TextView>(R.id.tvUsedStorage)?.text = "${usedStorageMb}MB"
        }
        val totalStorageMb = spaceCapacityBean.data.getTotalStorage().kbToMb()

        if (totalStorageMb > 1000.0) {
            requireView().findViewById<TextView>(R.id.totalStorage)?.text = "${spaceCapacityBean.data.getTotalStorage().kbToGb()}GB"
        } else {
            requireView().findViewById<TextView>(R.id.totalStorage)?.text = "${totalStorageMb}MB"
        }

        // The expansion link becomes visible only once capacity data has arrived.
        requireView().findViewById<TextView>(R.id.tvExpansion)?.visibility = View.VISIBLE

        // Stores the received capacity through UserUtil after the views are filled.
        UserUtil.saveMySpaceCapacity(spaceCapacityBean.data)
    }


    /* *
     * 当fragment被回调这个方法时，fragment处于可见状态
     * */
    override fun onSupportVisible() {
        // Only Normal mode requests capacity; ChoiceCover hides the capacity block, so it skips
        // the request.
        if (mType == ManagementType.Normal) {
            mPresenter.getSpaceCapacity()
        }
    }

    /**
     * Same request as onSupportVisible, for callers that need to refresh the capacity on demand.
     */
    fun setSwitchBtnAndSpaceCapacity() {
        if (mType == ManagementType.Normal) {
            mPresenter.getSpaceCapacity()
        }
    }


    companion object {
        /**
         * Defaults to Normal and index 0; the bundle keys must match those read in
         * initArgumentData.
         */
        fun newInstance(type: ManagementType = ManagementType.Normal, index: Int = 0): ProductManagementFragment {
            var fragment = ProductManagementFragment()
            val bundle = Bundle()
            bundle.putSerializable("management_type", type)
            bundle.putInt("management_type_index", index)
            fragment.arguments = bundle
            return fragment
        }

    }
}
