/*
 * Inflates a camera-choice panel into itself and wires its buttons. Each button slides the panel
 * away with hiden() and then pushes a ThetaFragment, an Insta360Fragment1 or a product list onto
 * the host BaseFragment. The camera fragments carry mVersionType and mSelectCategoryId. show() and
 * hiden() animate topMargin between the screen height and 0 over 200 ms. mFragmentName must match
 * the parent layout before either is called.
 */
package com.pelvitec.two.zero.yun.page.photo.view

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.market.ProductServiceListFragment
import com.pelvitec.two.zero.yun.page.photo.Insta360Fragment1
import com.pelvitec.two.zero.yun.page.roam.ThetaFragment

class SelectCaremaView : RelativeLayout {

    /**
     * Host on which start() is called; lateinit, but the only constructor assigns it before any
     * click can happen.
     */
    private lateinit var mFragment: BaseFragment
    private var mVersionType = 0
    /**
     * Selects the LayoutParams cast: 1 for a RelativeLayout parent, 2 for FrameLayout, any other
     * value for ConstraintLayout. A mismatch throws ClassCastException on the first animation
     * frame.
     */
    var mFragmentName = 1
    /**
     * Read when a button is clicked, so changes made after construction still reach the started
     * fragment.
     */
    var mSelectCategoryId = 1
    /**
     * Inflating with attachToRoot true must come before initListener. Otherwise findViewById
     * returns null and the ?. calls would skip those listeners silently.
     */
    constructor(context: Context, fragment: BaseFragment, versionType: Int) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_choose_camera, this, true)
        mFragment = fragment
        mVersionType = versionType
        initListener()
    }

    /**
     * Each handler starts the slide-out first and then starts the next fragment, so the animation
     * runs while navigation proceeds.
     */
    private fun initListener() {
        findViewById<QMUIRoundButton>(R.id.btn_theta)?.setOnClickListener {
            hiden()
            val fragment = ThetaFragment()
            fragment.mVersionType = mVersionType
            fragment.selectCategoryId = mSelectCategoryId
            mFragment.start(fragment)
        }
        findViewById<QMUIRoundButton>(R.id.btn_insta360)?.setOnClickListener {
            hiden()
            val fragment = Insta360Fragment1()
            fragment.mVersionType = mVersionType
            fragment.selectCategoryId = mSelectCategoryId
            mFragment.start(fragment)
        }
        findViewById<TextView>(R.id.tv_buy)?.setOnClickListener {
            hiden()
            // Opens the product list directly, passing neither version nor category.
            mFragment.start(ProductServiceListFragment(-1))
        }
        findViewById<Button>(R.id.btn_close)?.setOnClickListener {
            hiden()
        }
    }

    fun show() {
        // On a 2000 px screen, topMargin steps from 2000 to 0, sliding the panel up from below the
        // screen.
        val valueAny = ValueAnimator.ofInt(QMUIDisplayHelper.getScreenHeight(context), 0)
        valueAny.addUpdateListener {
            val i = it.animatedValue as Int
            if (mFragmentName == 1) {
                // Reassigning layoutParams triggers a relayout; only mutating the object would not
                // redraw the new margin.
                val layoutParams = this.layoutParams as LayoutParams
                layoutParams.topMargin = i
                this.layoutParams = layoutParams
            } else if (mFragmentName == 2) {
                val layoutParams = this.layoutParams as FrameLayout.LayoutParams
                layoutParams.topMargin = i
                this.layoutParams = layoutParams
            } else {
                val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                // The margin is measured from the top of mTitle, and the anchor is reapplied on
                // every frame.
                layoutParams.topToTop = R.id.mTitle
                layoutParams.topMargin = i
                this.layoutParams = layoutParams
            }
        }
        valueAny.duration = 200
        valueAny.start()
    }

    fun hiden() {
        // This reverses show(), moving the panel below the screen; it stays in the hierarchy and
        // is not removed.
        val valueAnimator = ValueAnimator.ofInt(0, QMUIDisplayHelper.getScreenHeight(context))
        valueAnimator.addUpdateListener {
            val i = it.animatedValue as Int
            if (mFragmentName == 1) {
                val layoutParams = this.layoutParams as LayoutParams
                layoutParams.topMargin = i
                this.layoutParams = layoutParams
            } else if (mFragmentName == 2) {
                val layoutParams = this.layoutParams as FrameLayout.LayoutParams
                layoutParams.topMargin = i
                this.layoutParams = layoutParams
            } else {
                val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = i
                layoutParams.topToTop = R.id.mTitle
                this.layoutParams = layoutParams
            }
        }
        valueAnimator.duration = 200
        valueAnimator.start()
    }
}
