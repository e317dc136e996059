package com.pelvitec.two.zero.yun.page.find.hc.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.pelvitec.two.zero.yun.page.base.BaseFragment

/**
 * Pages of a tabbed list (one fragment a tab, in the tabs' order).
 */
class FindPagerAdapter(fragmentManager: FragmentManager, private val fragments: List<BaseFragment>) :
    FragmentPagerAdapter(fragmentManager) {

    /**
     * Returns the list's own instance. FragmentPagerAdapter asks for it only when no fragment
     * exists yet for that position.
     */
    override fun getItem(position: Int): BaseFragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
