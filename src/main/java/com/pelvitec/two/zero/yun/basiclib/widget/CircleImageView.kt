/*
 * Draws the image inside a circle. onDraw clips the canvas to a circle centred in the view, lets
 * the image view draw within it, and then strokes an optional ring on top.
 */
package com.pelvitec.two.zero.yun.basiclib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.pelvitec.two.zero.yun.basiclib.R

/**
 * 圆形图片（头像）：the image is clipped to the largest centred circle, with an optional border
 * (border_width / border_color; border_overlay draws it over the image instead of around it).
 */
class CircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The setters of borderWidth and borderColor call invalidate, so a change made in code shows
     * on the next draw. borderOverlay has no setter, so a change waits for some other redraw.
     */
    var borderWidth: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    var borderColor: Int = Color.BLACK
        set(value) {
            field = value
            invalidate()
        }
    var borderOverlay: Boolean = false

    private val clipPath = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0)
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0)
        borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK)
        borderOverlay = a.getBoolean(R.styleable.CircleImageView_border_overlay, false)
        a.recycle()
        // CENTER_CROP fills the whole view, so the circle cut out of it has no empty areas.
        scaleType = ScaleType.CENTER_CROP
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val outer = minOf(width, height) / 2f
        // Example: a 100x80 view with a 4px border has outer 40. The image radius is then 36, or
        // 40 with borderOverlay.
        val imageRadius = if (borderOverlay) outer else outer - borderWidth
        clipPath.reset()
        clipPath.addCircle(cx, cy, imageRadius, Path.Direction.CW)
        // save and restore keep the clip on the image alone, so the border stroke is not cut by
        // it.
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
        if (borderWidth > 0) {
            borderPaint.color = borderColor
            borderPaint.strokeWidth = borderWidth.toFloat()
            // A stroke is centred on its circle. A radius of outer - borderWidth / 2, here 38,
            // therefore covers 36 to 40 and stays inside the view.
            canvas.drawCircle(cx, cy, outer - borderWidth / 2f, borderPaint)
        }
    }
}
