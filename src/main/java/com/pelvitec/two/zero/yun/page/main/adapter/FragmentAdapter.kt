/*
 * Serves a fixed list of SupportFragment pages to a pager: list order sets page order, list size
 * sets getCount, and getItem hands back the held instance instead of creating one.
 */
package com.pelvitec.two.zero.yun.page.main.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import me.yokeyword.fragmentation.SupportFragment

class FragmentAdapter(fragmentManager: FragmentManager,fragmens:List<SupportFragment>) : FragmentPagerAdapter(fragmentManager) {
    private val fragmens = fragmens

    override fun getItem(position: Int): SupportFragment {
        return fragmens[position]
    }

    override fun getCount(): Int {
        return fragmens.size
    }
}
