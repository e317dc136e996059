/*
 * Shows a product library as a MagicIndicator tab strip over a ViewPager of child fragments, with
 * the tab set picked by type. initView builds the navigator first, whose adapter reads mTitles
 * lazily, then initFragments fills mFragments and mTitles, attaches the pager adapter and makes
 * both sides refresh. ViewPagerHelper keeps the strip in step with swipes and a title tap moves
 * the pager, so both lists must keep the same length and order.
 */
package com.pelvitec.two.zero.yun.page.mine

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.find.hc.adapter.FindPagerAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * type 2, the default, gives four tabs and the add-homepage title; any other value gives only the
 * roam and pano tabs.
 */
class ProductLibFragment(var type: Int = 2): BaseFragment() {

    private lateinit var mCommonNavigator: CommonNavigator
    private var mPagerAdapter: FindPagerAdapter? = null
    /**
     * Parallel to mTitles: index i of mTitles labels page i of mFragments.
     */
    private val mFragments= ArrayList<BaseFragment>()
    private val mTitles=ArrayList<String>()

    override fun getPageName(): String {
        return "作品库"
    }

    override fun getUi(): Int {
        return R.layout.fragment_product_lib
    }

    override fun initView() {
        // Must run first, because initFragments calls notifyDataSetChanged on the lateinit
        // mCommonNavigator.
        initCommonNavigator()
        initFragments()
    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            pop()
        }
    }

    private fun initFragments() {
        // Example: type 2 gives roam, pano, 3D roam and 3D VR at indexes 0 to 3; type 1 stops
        // after index 1.
        mFragments.clear()
        mFragments.add(ProductLibRoamFragment(this,type))
        mFragments.add(ProductLibPanoFragment(this,type))
        mTitles.add(getString(R.string.roam_roam))
        mTitles.add(getString(R.string.pano_roam))

        requireView().findViewById<TextView>(R.id.tv_bar_title)?.text = getString(R.string.set_thumb_product)
        if(type==2){
            mFragments.add(ProductLib3DFragment(this))
            mFragments.add(ProductLib3DVrFragment(this))
            mTitles.add(getString(R.string.threeD_roam))
            mTitles.add(getString(R.string.threeD_vr))
            requireView().findViewById<TextView>(R.id.tv_bar_title)?.text = getString(R.string.add_homepage_product)
        }
        // The adapter is built only once both lists are complete; the two notify calls then make
        // the pager and the tab strip re-read their counts.
        initPagerAdapter()
        mPagerAdapter?.notifyDataSetChanged()
        mCommonNavigator.notifyDataSetChanged()
    }

    private fun initCommonNavigator() {

        //设置导航
        mCommonNavigator = CommonNavigator(context)
        // 0.5 scrolls the selected tab toward the middle when the tabs overflow the strip.
        mCommonNavigator.scrollPivotX = 0.5f
        mCommonNavigator.isAdjustMode = false //可滑动 居左
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = mTitles[index]
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.normalColor = Color.parseColor("#909090")
                simplePagerTitleView.selectedColor = Color.parseColor("#2E3141")
                // index is captured per title, so tapping the third tab shows page 2.
                simplePagerTitleView.setOnClickListener { requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = index } //切换viewpage
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(Color.parseColor("#286EFA"))
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator)?.navigator = mCommonNavigator
        // Marks tab 0 selected up front, matching the currentItem 0 set in initPagerAdapter.
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator)?.onPageSelected(0)
        if(requireView().findViewById<ViewPager>(R.id.viewPager)!=null){
            // Forwards pager scroll and selection events to the indicator so the underline follows
            // swipes.
            ViewPagerHelper.bind(requireView().findViewById(R.id.magicIndicator), requireView().findViewById(R.id.viewPager)) //ViewPager和导航栏关联
        }

    }

    private fun initPagerAdapter() {
        val fm = childFragmentManager
        mPagerAdapter = FindPagerAdapter(fm, mFragments)
        requireView().findViewById<ViewPager>(R.id.viewPager)?.adapter = mPagerAdapter
        requireView().findViewById<ViewPager>(R.id.viewPager)?.currentItem = 0
        requireView().findViewById<ViewPager>(R.id.viewPager)?.offscreenPageLimit = 1
    }
}
