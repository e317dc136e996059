/*
 * A ViewPager whose swiping can be switched off: while isScroll is false, both touch hooks return
 * false, so drags are neither intercepted nor used to change pages.
 */
package com.pelvitec.two.zero.yun.page.upload.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * @describe:  重写 ViewPager 的滑动方法，控制其禁止滑动
 */
class NoScrollViewPager : ViewPager {
    constructor(context: Context, attrs: AttributeSet?=null) : super(context, attrs)

    /**
     * Defaults to true, so the pager behaves like a plain ViewPager until a caller clears it.
     */
    var isScroll = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (isScroll) super.onInterceptTouchEvent(ev) else false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (isScroll) super.onTouchEvent(ev) else false
    }
}
