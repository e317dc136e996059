/*
 * Provides a panel for editing the horizontal and vertical look-at limits of the scene held by
 * PackageMainFragment, using two range seek bars. show() copies the scene's stored limits into the
 * bars and their labels. Each later bar movement pushes only the end that changed, plus a matching
 * target angle, to the fragment's PanoView. save() reads the labels back into the scene's view
 * bean. mPackageMainFragment must be assigned before show, save or any bar movement, and vertical
 * values are negated between the bar and the scene.
 */
package com.pelvitec.two.zero.yun.page.roam.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneEditType
import com.jalvinor.pack.playerlib.PanoView

class ViewLimitView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Last values seen by each bar; -1 means nothing seen yet, so the first range callback of a
     * bar only records values and sends nothing to the panorama.
     */
    private var hLastLeftValue = -1.0f
    private var hLastRightValue = -1.0f
    private var vLastLeftValue = -1.0f
    private var vLastRightValue = -1.0f

    init {
        // Attaching the layout to this view must happen before initListener, whose findViewById
        // calls look up the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_view_limit, this, true)
        initListener()
        isClickable = false
        isEnabled = false
        // setOnClickListener makes the panel clickable again, so the empty listener consumes taps
        // instead of letting them reach views behind the panel.
        setOnClickListener {

        }
        findViewById<TextView>(R.id.tv_title)?.text = context.getString(R.string.view_limit)
    }

    /**
     * Must be assigned before show() is called or any bar callback fires, since nearly every
     * method dereferences it.
     */
    lateinit var mPackageMainFragment: PackageMainFragment

    private fun initData() {
        // Throws if the scene has no view bean; only save() creates one when it is missing.
        val view = mPackageMainFragment.mShowScene.view!!

        // toInt() truncates toward zero before the bar gets the value, so 45.7 becomes 45.
        findViewById<RangeSeekBar>(R.id.hSeekBar).setProgress(
            view.hLookAtMin.toInt().toFloat(),
            view.hLookAtMax.toInt().toFloat()
        )

        findViewById<TextView>(R.id.tvHLookAtMin).text = view.hLookAtMin.toInt().toString()
        findViewById<TextView>(R.id.tvHLookAtMax).text = view.hLookAtMax.toInt().toString()
        // The vertical bar is inverted: its left end shows the negated maximum
        val vLookAtMin = view.vLookAtMax
        val vLookAtMax = view.vLookAtMin
        // Example: stored vLookAtMin -30 and vLookAtMax 60 give a bar range of -60 to 30 and
        // labels "-60" and "30".
        findViewById<RangeSeekBar>(R.id.vSeekBar).setProgress(
            -vLookAtMin.toInt().toFloat(),
            -vLookAtMax.toInt().toFloat()
        )
        findViewById<TextView>(R.id.tvVLookAtMin).text = (-vLookAtMin.toInt()).toString()
        findViewById<TextView>(R.id.tvVLookAtMax).text = (-vLookAtMax.toInt()).toString()
    }

    private fun initListener() {
        findViewById<Button>(R.id.tv_quit)?.setOnClickListener {
            hidden()
        }

        findViewById<RangeSeekBar>(R.id.hSeekBar)?.run {
            setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar?,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean
                ) {
                    // Labels follow only user drags; initData sets them itself when values are
                    // loaded programmatically.
                    if (isFromUser) {
                        this@ViewLimitView.findViewById<TextView>(R.id.tvHLookAtMin).text = leftValue.toInt().toString()
                        this@ViewLimitView.findViewById<TextView>(R.id.tvHLookAtMax).text = rightValue.toInt().toString()
                    }
                    // Only one end is sent per callback, and the left end is checked first. The
                    // target moves to that end so the viewer shows the edge being dragged.
                    // Example: last values (0, 180) and new values (10, 180) send hLookAtMin 10
                    // and hTargetAt 10.
                    if (hLastLeftValue != -1.0f && hLastLeftValue != leftValue) {
                        mPackageMainFragment.view!!.findViewById<PanoView>(R.id.webPano)?.updateView(
                            hLookAtMin = leftValue.toDouble(), hTargetAt = leftValue.toDouble()
                        )
                    } else if (hLastRightValue != -1.0f && hLastRightValue != rightValue) {
                        mPackageMainFragment.view!!.findViewById<PanoView>(R.id.webPano)?.updateView(
                            hLookAtMax = rightValue.toDouble(), hTargetAt = rightValue.toDouble()
                        )
                    }
                    // Recorded on every callback, including the first, so the next callback can
                    // tell which end moved.
                    hLastLeftValue = leftValue
                    hLastRightValue = rightValue
                }

                override fun onStartTrackingTouch(
                    view: RangeSeekBar?,
                    isLeft: Boolean
                ) {

                }

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

                }
            })
        }
        findViewById<RangeSeekBar>(R.id.vSeekBar)?.run {
            setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar?,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean
                ) {
                    if (isFromUser) {
                        this@ViewLimitView.findViewById<TextView>(R.id.tvVLookAtMin).text = leftValue.toInt().toString()
                        this@ViewLimitView.findViewById<TextView>(R.id.tvVLookAtMax).text =
                            rightValue.toInt().toString()
                    }
                    // The vertical bar is negated here too: a left value of -60 sends vLookAtMax
                    // 60 and vTargetAt 60, and a right value of 30 sends vLookAtMin -30.
                    if (vLastLeftValue != -1.0f && vLastLeftValue != leftValue) {
                        mPackageMainFragment.view!!.findViewById<PanoView>(R.id.webPano)?.updateView(
                            vTargetAt = -leftValue.toDouble(),
                            vLookAtMax = -leftValue.toDouble()
                        )
                    } else if (vLastRightValue != -1.0f && vLastRightValue != rightValue) {
                        mPackageMainFragment.view!!.findViewById<PanoView>(R.id.webPano)?.updateView(
                            vTargetAt = -rightValue.toDouble(),
                            vLookAtMin = -rightValue.toDouble()
                        )
                    }
                    vLastLeftValue = leftValue
                    vLastRightValue = rightValue
                }

                override fun onStartTrackingTouch(
                    view: RangeSeekBar?,
                    isLeft: Boolean
                ) {

                }

                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

                }
            })
        }
        findViewById<Button>(R.id.tv_save)?.setOnClickListener {
            save()
        }
    }

    private fun save() {

        if (mPackageMainFragment.mShowScene.view == null) {
            // Creates the bean when it is missing so the non-null assertions below cannot fail.
            mPackageMainFragment.mShowScene.view = RoamBean.ScenesBean.ViewBean()
        }

        mPackageMainFragment.mShowScene.view!!.hLookAtMin =
            findViewById<TextView>(R.id.tvHLookAtMin).text.toString().toDouble()
        mPackageMainFragment.mShowScene.view!!.hLookAtMax =
            findViewById<TextView>(R.id.tvHLookAtMax).text.toString().toDouble()
        // Min and max swap and flip sign to undo initData's inversion: labels "-60" and "30" give
        // vLookAtMin -30 and vLookAtMax 60.
        mPackageMainFragment.mShowScene.view!!.vLookAtMin =
            -findViewById<TextView>(R.id.tvVLookAtMax).text.toString().toDouble()
        mPackageMainFragment.mShowScene.view!!.vLookAtMax =
            -findViewById<TextView>(R.id.tvVLookAtMin).text.toString().toDouble()
        // The panel hides before the fragment is flagged, so the edit type is reset to VIEWS by
        // the time isChange is set.
        hidden()
        mPackageMainFragment.isChange = true
        if (!mPackageMainFragment.isLocal) {
            // For scenes that are not local, the preview button's background is switched to the
            // red drawable.
            mPackageMainFragment.view!!.findViewById<TextView>(R.id.tv_preview)?.background =
                resources.getDrawable(R.drawable.red_radius5)
        }
        context.showSuccessTip(context.getString(R.string.product_edit_view_settings_success))
    }

    fun show() {
        // initData runs before the panel becomes visible, so the bars never show stale limits from
        // an earlier scene.
        initData()
        this@ViewLimitView.visibility = View.VISIBLE
        // The play-video icon is hidden while the panel is open, and hidden() restores it for the
        // same scene type.
        if (mPackageMainFragment.mShowScene.type == 0) {// video
            mPackageMainFragment.view!!.findViewById<ImageView>(R.id.ivPlayVideo)?.visibility =
                View.GONE
        }
    }

    fun hidden() {
        this@ViewLimitView.visibility = View.GONE
        // Closing the panel, either by quitting or after saving, always returns the fragment to
        // the VIEWS edit type.
        mPackageMainFragment.mCurrentSceneEditType = SceneEditType.VIEWS
        if (mPackageMainFragment.mShowScene.type == 0) {// video
            mPackageMainFragment.view!!.findViewById<ImageView>(R.id.ivPlayVideo)?.visibility =
                View.VISIBLE
        }
    }
}
