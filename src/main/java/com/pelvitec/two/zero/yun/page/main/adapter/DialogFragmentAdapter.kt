/*
 * Serves a fixed list of dialog fragments as pager pages: getItem indexes the list by position and
 * getCount returns its size, so positions must stay below that size.
 */
package com.pelvitec.two.zero.yun.page.main.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.pelvitec.two.zero.yun.basiclib.base.BaseDialogFragment

class DialogFragmentAdapter(fragmentManager: FragmentManager,fragmens:List<BaseDialogFragment>) : FragmentPagerAdapter(fragmentManager) {
    private val fragmens = fragmens

    override fun getItem(position: Int): BaseDialogFragment {
        return fragmens[position]
    }

    override fun getCount(): Int {
        return fragmens.size
    }
}
