/*
 * Pages a replaceable list of fragments through a FragmentStatePagerAdapter. setFragments swaps
 * the list and notifies. Because getItemPosition always answers POSITION_NONE, the ViewPager
 * discards every existing page on that notify and calls getItem again, so the new list takes
 * effect.
 */
package com.pelvitec.two.zero.yun.page.mine.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.pelvitec.two.zero.yun.page.base.BaseFragment

class AuthorPagerAdapter(private val fragmentManager: FragmentManager, private var fragments: List<BaseFragment>): FragmentStatePagerAdapter(fragmentManager) {
    override fun getItem(position: Int): BaseFragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    fun setFragments(list: List<BaseFragment>) {
        fragments = list
        notifyDataSetChanged()
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
