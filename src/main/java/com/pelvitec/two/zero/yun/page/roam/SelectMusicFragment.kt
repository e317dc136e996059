/*
 * A bottom-sheet dialog lets the user pick music from two tabbed pages: system music and personal
 * audio. initData builds both child pages and must run before initView, because initPagerAdapter
 * reads mFragments. initView links the tab bar to the pager, and initListener wires the buttons.
 * onStart sizes the sheet to 90% of the screen and keeps it expanded. Switching tabs or quitting
 * stops playback in both pages, and quitting also resumes playback in mPackageMainFragment, which
 * the caller must assign beforehand.
 */
package com.pelvitec.two.zero.yun.page.roam

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseBottomSheetDialogFragment
import com.pelvitec.two.zero.yun.basiclib.widget.TabSegment
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.management.adapter.ProductPagerAdapter
import com.pelvitec.two.zero.yun.page.roam.util.BottomSheetViewPager

class SelectMusicFragment : BaseBottomSheetDialogFragment() {
    /**
     * Both the tab bar and the pager start at this index, so they open on the same page; nothing
     * here changes it from 0.
     */
    private var mIndex = 0
    lateinit var mSystemMusicFragment:SystemMusicFragment
    lateinit var mPersonalAudioFragment:PersonalAudioFragment
    lateinit var mPackageMainFragment: PackageMainFragment
    private lateinit var mFragments:List<BaseFragment>
    private lateinit var mPagerAdapter: ProductPagerAdapter

    override fun getUi(): Int {
        return R.layout.fragment_select_music
    }

    override fun onStart() {
        super.onStart()
        // The Material sheet container gets a fixed height of 90% of the screen height, so a 2000
        // px screen gives 1800 px, and a transparent background lets the layout's own background
        // show.
        dialog?.window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.layoutParams?.height =
            (QMUIDisplayHelper.getScreenHeight(context) * 0.9).toInt()
        dialog?.window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.setBackgroundResource(R.color.transparent)
        // The code is posted so it runs after layout, when the view has been attached inside the
        // sheet container that BottomSheetBehavior.from needs as its parent.
        view?.post {
            val parent = view?.parent as View
            val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(parent)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Setting peekHeight equal to the sheet height and turning off hiding stop a drag from
            // collapsing the sheet or hiding it off screen.
            bottomSheetBehavior.peekHeight =
                (QMUIDisplayHelper.getScreenHeight(context) * 0.9).toInt()
            bottomSheetBehavior.isHideable = false
        }
    }

    fun show(manager: FragmentManager?) {
        // A null manager means the dialog is silently not shown.
        if (manager == null) return
        super.show(manager, "select_music")
    }

    override fun initData() {
        mSystemMusicFragment = SystemMusicFragment()
        mPersonalAudioFragment = PersonalAudioFragment()
        // The list order is the pager's page order and must match the tab order in initTab, with
        // index 0 for system music and index 1 for personal audio.
        mFragments = listOf<BaseFragment>(mSystemMusicFragment,mPersonalAudioFragment)
    }

    override fun initView() {
        initTab()
        initPagerAdapter()
    }

    private fun initTab() {
        requireView().findViewById<TabSegment>(R.id.tabs)?.reset()
        requireView().findViewById<TabSegment>(R.id.tabs)?.setDefaultNormalColor(ContextCompat.getColor(mContext, R.color.app_primary_text_gray_color))
        requireView().findViewById<TabSegment>(R.id.tabs)?.setDefaultSelectedColor(ContextCompat.getColor(mContext,R.color.app_primary_text_color))
        requireView().findViewById<TabSegment>(R.id.tabs)?.setHasIndicator(true)
        requireView().findViewById<TabSegment>(R.id.tabs)?.setIndicatorPosition(false)
        requireView().findViewById<TabSegment>(R.id.tabs)?.setIndicatorWidthAdjustContent(true)
        requireView().findViewById<TabSegment>(R.id.tabs)?.setTabTextSize(QMUIDisplayHelper.dp2px(mContext,14))

        // Tabs are added in the same order as mFragments, so tab index and page index refer to the
        // same page.
        requireView().findViewById<TabSegment>(R.id.tabs)?.addTab(TabSegment.Tab(getString(
            R.string.select_music_system_music)
        ))
        requireView().findViewById<TabSegment>(R.id.tabs)?.addTab(TabSegment.Tab(getString(
            R.string.select_music_personal_audio)
        ))

        requireView().findViewById<TabSegment>(R.id.tabs)?.setupWithViewPager(requireView().findViewById<BottomSheetViewPager>(R.id.viewPager), false)
        requireView().findViewById<TabSegment>(R.id.tabs)?.tabTextBold = true
        requireView().findViewById<TabSegment>(R.id.tabs)?.mode = 1
        requireView().findViewById<TabSegment>(R.id.tabs)?.selectTab(mIndex)
        requireView().findViewById<TabSegment>(R.id.tabs)?.notifyDataChanged()
    }

    private fun initPagerAdapter() {
        mPagerAdapter = ProductPagerAdapter(childFragmentManager, mFragments)
        requireView().findViewById<BottomSheetViewPager>(R.id.viewPager)?.adapter = mPagerAdapter
        // Pages are reached through the tab bar, which initTab links to this pager.
        requireView().findViewById<BottomSheetViewPager>(R.id.viewPager)?.setScroll(false)
        requireView().findViewById<BottomSheetViewPager>(R.id.viewPager)?.currentItem = mIndex
    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_title)?.setText(getString(R.string.select_music))
        // INVISIBLE keeps the save button's space in the layout, so the title bar does not shift.
        requireView().findViewById<Button>(R.id.tv_save)?.visibility = View.INVISIBLE
        // Stopping both pages before resuming mPackageMainFragment means only one source is
        // playing afterwards; if that field was never assigned, this throws
        // UninitializedPropertyAccessException.
        requireView().findViewById<Button>(R.id.tv_quit)?.setOnClickListener {
            dismiss()
            stopMediaPlay()
            mPackageMainFragment.startMediaPlay()
        }

        // Any preview playing in either page stops when the user switches tabs.
        requireView().findViewById<TabSegment>(R.id.tabs)?.setOnTabClickListener(object : TabSegment.OnTabClickListener{
            override fun onTabClick(index: Int) {
                stopMediaPlay()
            }
        })
    }

    fun showTabs(isShow:Boolean){
        // GONE also removes the tab bar's space, so the pager moves up.
        requireView().findViewById<TabSegment>(R.id.tabs)?.visibility = if(isShow)View.VISIBLE else View.GONE
    }

    /**
     * Calls into both child pages, so initData must already have run.
     */
    fun stopMediaPlay() {
        mSystemMusicFragment.stopMediaPlay()
        mPersonalAudioFragment.stopMediaPlay()
    }
}
