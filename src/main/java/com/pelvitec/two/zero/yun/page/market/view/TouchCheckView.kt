package com.pelvitec.two.zero.yun.page.market.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Wraps the market's product list and remembers the direction of the last vertical gesture, so the
 * list can tell at its top or bottom whether to move to the previous or the next category.
 * The touches pass on to the children unchanged.
 */
class TouchCheckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Stays 0f until the first down event.
     */
    private var mDownY = 0f

    /** 1 when the finger moved up (the list scrolls towards its end), -1 when it moved down. */
    private var mScrollDirection = 1

    /**
     * Overriding dispatch rather than intercept means every event reaches this code, including
     * those the children consume.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> mDownY = ev.y
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // Measured from the down point, not from the last move. For example, down at y=500
                // then 600 gives -1, back to 550 still gives -1, and 450 gives 1.
                val dy = ev.y - mDownY
                // A zero dy leaves the last direction unchanged, and so does a cancel.
                if (dy > 0) {
                    mScrollDirection = -1
                } else if (dy < 0) {
                    mScrollDirection = 1
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /** The direction for RecyclerView.canScrollVertically: 1 down the list, -1 up it. */
    fun getScrollDirection(): Int = mScrollDirection

    /** True when the last gesture pulled the list down, towards the previous category. */
    fun scrollChangeUp(): Boolean = mScrollDirection == -1
}
