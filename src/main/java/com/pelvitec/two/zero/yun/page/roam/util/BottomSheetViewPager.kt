package com.pelvitec.two.zero.yun.page.roam.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager used inside a bottom sheet. Swiping between pages can be switched off (setScroll),
 * so pages change only through the tabs; after a page change it lays out again, so the sheet
 * looks up the scrolling child of the page now shown.
 */
class BottomSheetViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    /**
     * True lets the pager swipe; setScroll(false) leaves page changes to the tabs only.
     */
    private var isScroll = true

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Page sizes can differ, so a new layout pass runs on every page change.
                requestLayout()
            }
        })
    }

    fun setScroll(scroll: Boolean) {
        isScroll = scroll
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When swiping is off, the pager never takes touches from its children, and super is not
        // called at all.
        return isScroll && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false while swiping is off leaves the gesture to the views behind the pager.
        return isScroll && super.onTouchEvent(ev)
    }
}
