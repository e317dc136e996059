package com.pelvitec.two.zero.yun.page.roam

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.pelvitec.two.zero.yun.R

/**
 * A row of music "rooms" (the built-in background-music parts), one of which is selected.
 * setDefault selects the part whose id is given (none when it matches no part); tapping a part
 * selects it. getSelectDrawableId gives the selected part's icon, or null when none is selected.
 */
class QPartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** part id to its icon */
    private val mParts = listOf(
        1 to R.drawable.svg_music_room_1,
        2 to R.drawable.svg_music_room_2,
        3 to R.drawable.svg_music_room_3,
        4 to R.drawable.svg_music_room_4
    )

    /**
     * Null means no part is selected, and getSelectDrawableId then returns null.
     */
    private var mSelectedId: Int? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // This is 48 dp in pixels. For example, density 3 gives 144 px parts with a 36 px gap
        // after each.
        val size = (48 * resources.displayMetrics.density).toInt()
        mParts.forEach { (id, drawable) ->
            addView(ImageView(context).apply {
                setImageResource(drawable)
                // select finds children by this tag, so each view must keep its part id.
                tag = id
                setOnClickListener { select(id) }
            }, LayoutParams(size, size).apply { marginEnd = size / 4 })
        }
    }

    fun setDefault(id: Int?) {
        // An id matching no part clears the selection instead of keeping the old one.
        select(if (mParts.any { it.first == id }) id else null)
    }

    fun getSelectDrawableId(): Int? = mParts.firstOrNull { it.first == mSelectedId }?.second

    private fun select(id: Int?) {
        mSelectedId = id
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.isSelected = child.tag == id
            // Unselected parts are dimmed to half opacity.
            child.alpha = if (child.isSelected) 1f else 0.5f
        }
    }
}
