/*
 * Draws a range slider and turns touches into value changes. The setters keep the values ordered
 * and inside the range. onTouchEvent picks a thumb on press and sends every move through
 * moveThumb, which calls the matching setter and then the listener. onDraw maps values to pixels
 * with valueToX, and xToValue maps touches back. Touch handling and drawing share mDragThumb,
 * which decides which thumb is drawn enlarged and labelled.
 */
package com.pelvitec.two.zero.yun.page.roam.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.pelvitec.two.zero.yun.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Seek bar over [minProgress, maxProgress].
 * With centre mode off it has three thumbs: progress (left, lower limit), centerProgress (the
 * current value) and rightProgress (upper limit), kept in that order; the value of the thumb being
 * dragged is drawn above it and reported to the listener.
 * With centre mode on it has one thumb (progress), and the bar fills from the middle of the range
 * towards it, in progressColor above the middle and progressMinusColor below it.
 */
class CenterSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * Called during a drag with the value after the setter has limited it; the public setters
     * called from code do not call it.
     */
    interface OnSeekBarProgressListener {
        fun onProgress(progress: Float)
        fun onCenterProgress(progress: Float)
        fun onRightProgress(progress: Float)
    }

    private var backColor = Color.parseColor("#555555")
    private var backFrameColor = Color.TRANSPARENT
    private var backFrameSize = 0f
    private var backHeight = dp(4f)
    private var centerMode = false
    private var maxProgress = 180f
    private var minProgress = 0f
    private var progressColor = Color.parseColor("#2F7BFF")
    private var progressHeight = dp(4f)
    private var progressMinusColor = Color.parseColor("#FF6A3D")
    private var textBackColor = Color.parseColor("#2F7BFF")
    private var textBackRadius = dp(4f)
    private var textColor = Color.WHITE
    private var textSize = dp(12f)
    private var thumbColor = Color.WHITE
    private var thumbNormalRadius = dp(8f)
    private var thumbPressRadius = dp(11f)

    private var mProgress = 0f
    private var mCenterProgress = 90f
    private var mRightProgress = 180f

    val progress: Float get() = mProgress
    val centerProgress: Float get() = mCenterProgress
    val rightProgress: Float get() = mRightProgress

    private var mListener: OnSeekBarProgressListener? = null

    /** 0 = left (progress), 1 = centre, 2 = right; -1 when nothing is dragged */
    private var mDragThumb = -1

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mRect = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CenterSeekBar)
        backColor = a.getColor(R.styleable.CenterSeekBar_backColor, backColor)
        backFrameColor = a.getColor(R.styleable.CenterSeekBar_backFrameColor, backFrameColor)
        backFrameSize = a.getDimension(R.styleable.CenterSeekBar_backFrameSize, backFrameSize)
        backHeight = a.getDimension(R.styleable.CenterSeekBar_backHeight, backHeight)
        centerMode = a.getBoolean(R.styleable.CenterSeekBar_centerState, centerMode)
        maxProgress = a.getFloat(R.styleable.CenterSeekBar_maxProgress, maxProgress)
        minProgress = a.getFloat(R.styleable.CenterSeekBar_minProgress, minProgress)
        progressColor = a.getColor(R.styleable.CenterSeekBar_progressColor, progressColor)
        progressHeight = a.getDimension(R.styleable.CenterSeekBar_progressHeight, progressHeight)
        progressMinusColor = a.getColor(R.styleable.CenterSeekBar_progressMinusColor, progressMinusColor)
        textBackColor = a.getColor(R.styleable.CenterSeekBar_textBackColor, textBackColor)
        textBackRadius = a.getDimension(R.styleable.CenterSeekBar_textBackRadius, textBackRadius)
        textColor = a.getColor(R.styleable.CenterSeekBar_textColor, textColor)
        textSize = a.getDimension(R.styleable.CenterSeekBar_textSize, textSize)
        thumbColor = a.getColor(R.styleable.CenterSeekBar_thumbColor, thumbColor)
        thumbNormalRadius = a.getDimension(R.styleable.CenterSeekBar_thumbNormalRadius, thumbNormalRadius)
        thumbPressRadius = a.getDimension(R.styleable.CenterSeekBar_thumbPressRadius, thumbPressRadius)
        // This runs after both limits are read, because clamp uses them. With no progress
        // attribute, the left thumb starts at minProgress.
        mProgress = clamp(a.getFloat(R.styleable.CenterSeekBar_progress, minProgress))
        a.recycle()
        // The right thumb starts at the top of the range and the centre thumb halfway along it: a
        // range of 0..180 gives 180 and 90.
        mRightProgress = maxProgress
        mCenterProgress = clamp((minProgress + maxProgress) / 2)
    }

    fun OnSeekBarProgressListener1(listener: OnSeekBarProgressListener) {
        mListener = listener
    }

    fun setCenterModeEnable(enable: Boolean) {
        centerMode = enable
        invalidate()
    }

    fun setProgress(value: Float) {
        // Outside centre mode the left thumb may not pass the centre thumb: with centerProgress
        // 90, setProgress(120) stores 90. In centre mode the value only has to lie inside the
        // range.
        mProgress = if (centerMode) clamp(value) else min(clamp(value), centerProgress)
        invalidate()
    }

    fun setCenterProgress(value: Float) {
        // Held between the two outer thumbs: with progress 30 and rightProgress 150, a value of
        // 170 stores 150 and a value of 10 stores 30.
        mCenterProgress = max(progress, min(clamp(value), rightProgress))
        invalidate()
    }

    fun setRightProgress(value: Float) {
        mRightProgress = max(clamp(value), centerProgress)
        invalidate()
    }

    private fun clamp(value: Float) = max(minProgress, min(maxProgress, value))

    private fun dp(value: Float) = value * resources.displayMetrics.density

    /**
     * The bar is inset by the pressed thumb radius on each side, so an enlarged end thumb stays
     * inside the view. The bar sits at the bottom, which leaves room above it for the label.
     */
    private fun barLeft() = paddingLeft + thumbPressRadius
    private fun barRight() = width - paddingRight - thumbPressRadius
    private fun barY() = height - paddingBottom - thumbPressRadius

    /**
     * Maps a value to a pixel linearly: on 0..180 with the bar from x 20 to 380, the value 90
     * gives 20 + 0.5 × 360 = 200. An empty range puts every value at the left end.
     */
    private fun valueToX(value: Float): Float {
        val range = maxProgress - minProgress
        if (range <= 0f) return barLeft()
        return barLeft() + (value - minProgress) / range * (barRight() - barLeft())
    }

    /**
     * Inverse of valueToX, clamped so touches beyond the bar ends give the limits: on that bar, x
     * 290 gives 270 / 360 × 180 = 135. Before layout, when the bar has no width, it gives
     * minProgress.
     */
    private fun xToValue(x: Float): Float {
        val w = barRight() - barLeft()
        if (w <= 0f) return minProgress
        return clamp(minProgress + (x - barLeft()) / w * (maxProgress - minProgress))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Leaves height for the pressed thumb plus the label bubble above it; the width is
        // whatever the parent offers.
        val wanted = (paddingTop + paddingBottom + thumbPressRadius * 2 + textSize * 2 + textBackRadius * 2).toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = barY()
        mPaint.style = Paint.Style.FILL
        mPaint.color = backColor
        mRect.set(barLeft(), y - backHeight / 2, barRight(), y + backHeight / 2)
        canvas.drawRoundRect(mRect, backHeight / 2, backHeight / 2, mPaint)
        if (backFrameSize > 0f) {
            mPaint.style = Paint.Style.STROKE
            mPaint.strokeWidth = backFrameSize
            mPaint.color = backFrameColor
            canvas.drawRoundRect(mRect, backHeight / 2, backHeight / 2, mPaint)
            mPaint.style = Paint.Style.FILL
        }
        if (centerMode) {
            // The fill runs from the middle of the range to the thumb, in either direction. On
            // 0..180 the middle is 90, so progress 60 fills 60..90 in progressMinusColor and
            // progress 120 fills 90..120 in progressColor.
            val middle = valueToX((minProgress + maxProgress) / 2)
            val x = valueToX(progress)
            mPaint.color = if (x >= middle) progressColor else progressMinusColor
            mRect.set(min(middle, x), y - progressHeight / 2, max(middle, x), y + progressHeight / 2)
            canvas.drawRect(mRect, mPaint)
            drawThumb(canvas, x, y, 0, progress)
        } else {
            mPaint.color = progressColor
            // Fills from the left thumb to the right thumb. The centre thumb is drawn last, so it
            // stays on top where thumbs overlap.
            mRect.set(valueToX(progress), y - progressHeight / 2, valueToX(rightProgress), y + progressHeight / 2)
            canvas.drawRect(mRect, mPaint)
            drawThumb(canvas, valueToX(progress), y, 0, progress)
            drawThumb(canvas, valueToX(rightProgress), y, 2, rightProgress)
            drawThumb(canvas, valueToX(centerProgress), y, 1, centerProgress)
        }
    }

    private fun drawThumb(canvas: Canvas, x: Float, y: Float, index: Int, value: Float) {
        val pressed = mDragThumb == index
        mPaint.color = thumbColor
        canvas.drawCircle(x, y, if (pressed) thumbPressRadius else thumbNormalRadius, mPaint)
        if (!pressed) return
        // Whole values show without decimals and all others with one: 45.0 shows as 45, and 45.5
        // as 45.5.
        val text = if (value % 1 == 0f) value.toInt().toString() else String.format("%.1f", value)
        mPaint.textSize = textSize
        val textWidth = mPaint.measureText(text)
        // The bubble starts two text heights above the pressed thumb's top and is one and a half
        // text heights tall. The baseline at 1.1 text heights places the text inside it.
        val top = y - thumbPressRadius - textSize * 2
        mRect.set(x - textWidth / 2 - textBackRadius, top, x + textWidth / 2 + textBackRadius, top + textSize * 1.5f)
        mPaint.color = textBackColor
        canvas.drawRoundRect(mRect, textBackRadius, textBackRadius, mPaint)
        mPaint.color = textColor
        canvas.drawText(text, x - textWidth / 2, top + textSize * 1.1f, mPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled bar returns false, so it does not take the gesture.
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mDragThumb = nearestThumb(event.x)
                // Stops the parent from taking over the gesture as a scroll while a thumb is
                // dragged; this is released again on up or cancel.
                parent?.requestDisallowInterceptTouchEvent(true)
                moveThumb(event.x)
            }
            MotionEvent.ACTION_MOVE -> moveThumb(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The last position is applied before the drag ends. The thumb is then redrawn at
                // normal size without its label.
                moveThumb(event.x)
                mDragThumb = -1
                parent?.requestDisallowInterceptTouchEvent(false)
                invalidate()
            }
        }
        return true
    }

    private fun nearestThumb(x: Float): Int {
        if (centerMode) return 0
        val candidates = listOf(0 to progress, 1 to centerProgress, 2 to rightProgress)
        // Distance is measured in pixels. On a tie minByOrNull keeps the first match, so the lower
        // index wins: three thumbs stacked at one x pick the left thumb.
        return candidates.minByOrNull { abs(valueToX(it.second) - x) }!!.first
    }

    private fun moveThumb(x: Float) {
        // Nothing changes when no thumb is dragged (-1). The listener gets the stored value, not
        // the touched one: dragging the left thumb past a centre thumb at 90 reports 90.
        val value = xToValue(x)
        when (mDragThumb) {
            0 -> {
                setProgress(value)
                mListener?.onProgress(progress)
            }
            1 -> {
                setCenterProgress(value)
                mListener?.onCenterProgress(centerProgress)
            }
            2 -> {
                setRightProgress(value)
                mListener?.onRightProgress(rightProgress)
            }
        }
    }
}
