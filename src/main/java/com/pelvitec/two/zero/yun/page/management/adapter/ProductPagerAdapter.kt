package com.pelvitec.two.zero.yun.page.management.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.pelvitec.two.zero.yun.page.base.BaseFragment

/**
 * Pages a fixed list of fragments, one page each, in list order.
 */
class ProductPagerAdapter(fm: FragmentManager, private val mFragments: List<BaseFragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Only the current page is resumed; the others are held at started. So work done in onResume
     * runs for the visible page alone.
     */
    override fun getItem(position: Int): Fragment = mFragments[position]

    override fun getCount(): Int = mFragments.size
}
