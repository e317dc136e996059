package com.pelvitec.two.zero.yun.page.search.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.pelvitec.two.zero.yun.page.base.BaseFragment

/**
 * The search result pages (panoramas, tours, videos, authors), one per tab, in the tabs' order.
 */
class SearchResultPagerAdapter(fragmentManager: FragmentManager, private val fragments: List<BaseFragment>) :
    FragmentPagerAdapter(fragmentManager) {

    /**
     * The list's order is the tab order; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): BaseFragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
