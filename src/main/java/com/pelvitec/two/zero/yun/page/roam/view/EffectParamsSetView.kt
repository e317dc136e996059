/*
 * A slide-in panel for tuning a falling-particle effect shown on a PanoView, with a number
 * seekbar, a speed seekbar and small/middle/big preset buttons. Callers assign
 * mSelectedEffectRainBean, mEffectView and webPano, then call show(). show() runs loadData, which
 * snapshots the bean, syncs the seekbars and highlights the preset that matches the bean. Each
 * user edit writes into mSelectedEffectRainBean and pushes only the changed value to
 * webPano.updateSnowPlugin. Quit replays the snapshot to both the pano and the bean; save hands
 * the bean back to mEffectView and marks it changed.
 */
package com.pelvitec.two.zero.yun.page.roam.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.gson.Gson
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment
import com.pelvitec.two.zero.yun.page.roam.enum_.EffectRainStyleImageUrl
import com.pelvitec.two.zero.yun.page.roam.hotspot.EffectView
import com.jalvinor.pack.playerlib.PanoView

/*
 * desc: 效果参数调整View
 */
class EffectParamsSetView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * The layout is inflated with attachToRoot true, so its children become children of this view.
     * initListener must run after inflation because every listener is bound through findViewById
     * on those children.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_effect_params_set, this, true)
        // A clickable view consumes taps on its empty areas, so touches on the panel do not fall
        // through to the pano or views behind it.
        isClickable = true
        //事件监听
        initListener()
        findViewById<View>(R.id.topView)?.findViewById<TextView>(R.id.tv_title)
            ?.text = context.getString(R.string.adjustment_parameters)
        findViewById<View>(R.id.topView)?.findViewById<Button>(R.id.tv_save)
            ?.visibility = View.VISIBLE
    }

    lateinit var mRoamBean: RoamBean
    lateinit var packageMainFragment: PackageMainFragment

    var mShowScene: RoamBean.ScenesBean? = null
    /**
     * Snapshot of the bean taken each time the panel opens. The quit handler reads it to undo
     * every edit made since then.
     */
    var mOriginEffectRainBean: RoamBean.ScenesBean.EffectRainBean? = null
    /**
     * The bean being edited, mutated in place by both seekbars. It must be non-null before show(),
     * since loadData, setSeekBarProgress and the listeners dereference it with !!.
     */
    var mSelectedEffectRainBean: RoamBean.ScenesBean.EffectRainBean? = null

    /**
     * Source of the three preset beans per effect type and of updateEffectRain. It also receives
     * the edited bean on save.
     */
    var mEffectView: EffectView? = null
    var webPano: PanoView? = null
    /**
     * Set to true by every preset click and user seekbar drag. Save does not read it; save sets
     * mEffectView's own isChange instead.
     */
    var isChange = false

    /**
     * The Gson serialise-then-parse round trip gives a separate copy, so later edits do not touch
     * the snapshot. For example, dragging flakes from 50 to 80 leaves mOriginEffectRainBean.flakes
     * at 50. mEffectView must be set, because each preset getter result is forced with !!.
     */
    fun loadData() {
        mOriginEffectRainBean =
            Gson().fromJson(
                Gson().toJson(mSelectedEffectRainBean),
                RoamBean.ScenesBean.EffectRainBean::class.java
            )
        // The seekbars are synced before the preset check, so the controls show the bean's values
        // whether or not any preset matches.
        setSeekBarProgress()
        //解除选中状态
        notAllSelected()
        // Rain, snow, snowflake and bubble types each have their own preset getters. Every other
        // rainType falls back to getOtherNormal. Levels 1, 2 and 3 are passed as small, middle and
        // big.
        val selectType = mSelectedEffectRainBean?.rainType
        when (selectType) {
            EffectRainStyleImageUrl.RAIN.type -> {
                setAllSelectd(
                    mEffectView?.getRainNormal(1)!!, mEffectView?.getRainNormal(2)!!,
                    mEffectView?.getRainNormal(3)!!
                )
            }
            EffectRainStyleImageUrl.SNOW.type -> {
                setAllSelectd(
                    mEffectView?.getSnowNormal(1)!!, mEffectView?.getSnowNormal(2)!!,
                    mEffectView?.getSnowNormal(3)!!
                )
            }
            EffectRainStyleImageUrl.SNOW_FLAKE.type -> {
                setAllSelectd(
                    mEffectView?.getSnowFlakesNormal(1)!!, mEffectView?.getSnowFlakesNormal(2)!!,
                    mEffectView?.getSnowFlakesNormal(3)!!
                )
            }
            EffectRainStyleImageUrl.BUBBLE.type -> {
                setAllSelectd(
                    mEffectView?.getBubbleNormal(1)!!, mEffectView?.getBubbleNormal(2)!!,
                    mEffectView?.getBubbleNormal(3)!!
                )
            }
            else -> {
                setAllSelectd(
                    mEffectView?.getOtherNormal(1)!!, mEffectView?.getOtherNormal(2)!!,
                    mEffectView?.getOtherNormal(3)!!
                )
            }
        }
    }


    /**
     * The top bar, buttons and seekbars are looked up by id each time a handler runs, not cached
     * in fields.
     */
    fun initListener() {
        //退出,不保存，恢复原效果
        findViewById<View>(R.id.topView)?.findViewById<Button>(R.id.tv_quit)
            ?.setOnClickListener {
                // This builds the media URL the snapshot needs. Type 0 is user-supplied media: a
                // value starting with "http" is used as-is, and anything else gets a fixed host
                // prefix, so "x.png" becomes that prefix followed by "x.png". Types 1 to 9 map to
                // the enum's image URLs. Any other type yields an empty string.
                val type = mOriginEffectRainBean?.rainType
                val mediaUrl = when (type) {
                    //用户自定义
                    0 -> {
                        mOriginEffectRainBean?.mediaUrl!!.let {
                            if (it.startsWith("http")) {
                                mOriginEffectRainBean!!.mediaUrl
                            } else {
                                "https://media.example/@" + mOriginEffectRainBean?.mediaUrl
                            }
                        }
                    }
                    1 -> EffectRainStyleImageUrl.RAIN.imageUrl
                    2 -> EffectRainStyleImageUrl.SNOW.imageUrl
                    3 -> EffectRainStyleImageUrl.SNOW_FLAKE.imageUrl
                    4 -> EffectRainStyleImageUrl.BUBBLE.imageUrl
                    5 -> EffectRainStyleImageUrl.STAR.imageUrl
                    6 -> EffectRainStyleImageUrl.FACE.imageUrl
                    7 -> EffectRainStyleImageUrl.HEART.imageUrl
                    8 -> EffectRainStyleImageUrl.RED_ENVELOPE.imageUrl
                    9 -> EffectRainStyleImageUrl.COPPER_MONEY.imageUrl
                    else -> {
                        ""
                    }
                }
                // One call restores every tuned value from the snapshot, addressed by the selected
                // bean's id. The snapshot's int invert becomes a Boolean here: any nonzero value
                // means true.
                webPano?.apply {
                    updateSnowPlugin(
                        mSelectedEffectRainBean!!.id,
                        null,
                        mediaUrl,
                        mOriginEffectRainBean!!.scale,
                        mOriginEffectRainBean!!.flakes,
                        mOriginEffectRainBean!!.floor,
                        mOriginEffectRainBean!!.speed,
                        mOriginEffectRainBean!!.shake,
                        mOriginEffectRainBean!!.speedVariance,
                        mOriginEffectRainBean!!.wind,
                        mOriginEffectRainBean!!.windDir,
                        mOriginEffectRainBean!!.invert != 0,
                        null,
                        null,
                        null,
                        null
                    )
                }
                // The reverted values are copied back into the same selected bean object, so
                // whoever holds that reference sees the pre-edit state. rainType, mediaUrl and id
                // are not copied.
                mSelectedEffectRainBean?.apply {
                    flakes = mOriginEffectRainBean!!.flakes
                    scale = mOriginEffectRainBean!!.scale
                    speed = mOriginEffectRainBean!!.speed
                    floor = mOriginEffectRainBean!!.floor
                    speedVariance = mOriginEffectRainBean!!.speedVariance
                    invert = mOriginEffectRainBean!!.invert
                    wind = mOriginEffectRainBean!!.wind
                    windDir = mOriginEffectRainBean!!.windDir
                    shake = mOriginEffectRainBean!!.shake
                }
                hide()
            }
        //保存
        findViewById<View>(R.id.topView)?.findViewById<Button>(R.id.tv_save)
            ?.let {
                it.setOnClickListener {
                    // The edited bean is given back to mEffectView by reference, not copied.
                    mEffectView?.mSelectedEffectRainBean = mSelectedEffectRainBean
                    mEffectView?.isChange = true
                    hide()
                }
            }
        //大按钮
        findViewById<Button>(R.id.btn_big)?.setOnClickListener {
            // Clicking an already-selected preset does nothing. Otherwise this button is selected
            // (negating false gives true), the other two are cleared, and level 3 is applied
            // through mEffectView. The seekbars are then re-read from mSelectedEffectRainBean.
            if (!findViewById<Button>(R.id.btn_big).isSelected) {
                findViewById<Button>(R.id.btn_big).isSelected =
                    !findViewById<Button>(R.id.btn_big).isSelected
                findViewById<Button>(R.id.btn_middle).isSelected = false
                findViewById<Button>(R.id.btn_small).isSelected = false
                mEffectView?.updateEffectRain(3)
                setSeekBarProgress()
                isChange = true
            }
        }
        //小按钮
        findViewById<Button>(R.id.btn_small)?.setOnClickListener {
            // This is the same flow as the big button, but with level 1, matching the small slot
            // in setAllSelectd.
            if (!findViewById<Button>(R.id.btn_small).isSelected) {
                findViewById<Button>(R.id.btn_small).isSelected =
                    !findViewById<Button>(R.id.btn_small).isSelected
                findViewById<Button>(R.id.btn_big).isSelected = false
                findViewById<Button>(R.id.btn_middle).isSelected = false
                mEffectView?.updateEffectRain(1)
                setSeekBarProgress()
                isChange = true
            }
        }
        //中按钮
        findViewById<Button>(R.id.btn_middle)?.setOnClickListener {
            // This is the same flow as the big button, but with level 2, matching the middle slot
            // in setAllSelectd.
            if (!findViewById<Button>(R.id.btn_middle).isSelected) {
                findViewById<Button>(R.id.btn_middle).isSelected =
                    !findViewById<Button>(R.id.btn_middle).isSelected
                findViewById<Button>(R.id.btn_small).isSelected = false
                findViewById<Button>(R.id.btn_big).isSelected = false
                mEffectView?.updateEffectRain(2)
                setSeekBarProgress()
                isChange = true
            }
        }
        //数量拖动条
        findViewById<SeekBar>(R.id.seek_bar_number)?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Acting only when fromUser is true stops setSeekBarProgress's programmatic progress
            // changes from feeding back into the bean and the pano.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mSelectedEffectRainBean!!.flakes = progress
                    findViewById<TextView>(R.id.tv_number_progress)?.text =
                        mSelectedEffectRainBean!!.flakes.toString()

                    // Only the id and the new count are passed, in the fifth slot. That is the
                    // slot where the quit handler passes flakes.
                    webPano?.updateSnowPlugin(
                        mSelectedEffectRainBean!!.id,
                        null,
                        null,
                        null,
                        progress,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                    //解除选中状态
                    findViewById<Button>(R.id.btn_big).isSelected = false
                    // A hand-set value may match none of the presets, so the preset highlight is
                    // dropped on every drag.
                    findViewById<Button>(R.id.btn_middle).isSelected = false
                    findViewById<Button>(R.id.btn_small).isSelected = false
                    isChange = true
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        //速度拖动条
        findViewById<SeekBar>(R.id.seek_bar_speed)?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // The bar works in tenths. Progress 25 gives speed 2.5, which is stored, shown as
            // "2.5" and sent in the seventh argument slot. That is the slot where the quit handler
            // passes speed.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val speed = progress / 10.0
                    mSelectedEffectRainBean!!.speed = speed
                    findViewById<TextView>(R.id.tv_speed_progess)?.text =
                        speed.toString()

                    webPano?.updateSnowPlugin(
                        mSelectedEffectRainBean!!.id,
                        null,
                        null,
                        null,
                        null,
                        null,
                        speed,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                    //解除选中状态
                    findViewById<Button>(R.id.btn_big).isSelected = false
                    // As with the number bar, any manual speed change clears the preset highlight.
                    findViewById<Button>(R.id.btn_middle).isSelected = false
                    findViewById<Button>(R.id.btn_small).isSelected = false
                    isChange = true
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    /**
     * This is the inverse of the speed listener's division. speed 2.57 × 10 = 25.7 truncates to
     * progress 25, while the label still shows the exact "2.57". Setting progress from code
     * arrives with fromUser false, so the listeners ignore it.
     */
    private fun setSeekBarProgress() {
        findViewById<SeekBar>(R.id.seek_bar_number)?.progress =
            mSelectedEffectRainBean!!.flakes
        findViewById<TextView>(R.id.tv_number_progress)?.text =
            mSelectedEffectRainBean!!.flakes.toString()
        findViewById<SeekBar>(R.id.seek_bar_speed)?.progress =
            (mSelectedEffectRainBean!!.speed * 10).toInt()
        findViewById<TextView>(R.id.tv_speed_progess)?.text =
            mSelectedEffectRainBean!!.speed.toString()
    }

    /**
     * Each of the nine fields is checked against all three presets. If any field equals none of
     * them, all buttons are cleared. A button is then selected only when all nine fields equal
     * that preset exactly, including exact Double equality for speed. If two presets are
     * identical, both of their buttons light up.
     */
    private fun setAllSelectd(
        small: RoamBean.ScenesBean.EffectRainBean,
        middle: RoamBean.ScenesBean.EffectRainBean,
        big: RoamBean.ScenesBean.EffectRainBean
    ) {

        // For example, flakes 120 against presets 50, 100 and 150 matches none, so every button is
        // cleared here.
        if (mSelectedEffectRainBean?.flakes != small.flakes && mSelectedEffectRainBean?.flakes != middle.flakes && mSelectedEffectRainBean?.flakes != big.flakes
        ) {
            notAllSelected()
        }

        if (mSelectedEffectRainBean?.scale != small.scale && mSelectedEffectRainBean?.scale != middle.scale && mSelectedEffectRainBean?.scale != big.scale
        ) {
            notAllSelected()
        }

        if (mSelectedEffectRainBean?.speed != small.speed && mSelectedEffectRainBean?.speed != middle.speed && mSelectedEffectRainBean?.speed != big.speed
        ) {
            notAllSelected()
        }

        if (mSelectedEffectRainBean?.floor != small.floor && mSelectedEffectRainBean?.floor != middle.floor && mSelectedEffectRainBean?.floor != big.floor
        ) {
            notAllSelected()
        }

        if (mSelectedEffectRainBean?.speedVariance != small.speedVariance && mSelectedEffectRainBean?.speedVariance != middle.speedVariance && mSelectedEffectRainBean?.speedVariance != big.speedVariance
        ) {
            notAllSelected()
        }

        if (mSelectedEffectRainBean?.invert != small.invert && mSelectedEffectRainBean?.invert != middle.invert && mSelectedEffectRainBean?.invert != big.invert
        ) {
            notAllSelected()
        }

        if (mSelectedEffectRainBean?.wind != small.wind && mSelectedEffectRainBean?.wind != middle.wind && mSelectedEffectRainBean?.wind != big.wind
        ) {
            notAllSelected()
        }

        if (mSelectedEffectRainBean?.windDir != small.windDir && mSelectedEffectRainBean?.windDir != middle.windDir && mSelectedEffectRainBean?.windDir != big.windDir
        ) {
            notAllSelected()
        }

        if (mSelectedEffectRainBean?.shake != small.shake && mSelectedEffectRainBean?.shake != middle.shake && mSelectedEffectRainBean?.shake != big.shake
        ) {
            notAllSelected()
        }

        // For example, if every field equals the small preset, only btn_small ends up selected,
        // assuming the middle and big presets differ from it.
        if (mSelectedEffectRainBean?.flakes == small.flakes && mSelectedEffectRainBean?.scale == small.scale && mSelectedEffectRainBean?.speed == small.speed && mSelectedEffectRainBean?.floor == small.floor && mSelectedEffectRainBean?.speedVariance == small.speedVariance && mSelectedEffectRainBean?.invert == small.invert && mSelectedEffectRainBean?.wind == small.wind && mSelectedEffectRainBean?.windDir == small.windDir && mSelectedEffectRainBean?.shake == small.shake
        ) {
            findViewById<Button>(R.id.btn_small)?.isSelected = true
        }

        if (mSelectedEffectRainBean?.flakes == middle.flakes && mSelectedEffectRainBean?.scale == middle.scale && mSelectedEffectRainBean?.speed == middle.speed && mSelectedEffectRainBean?.floor == middle.floor && mSelectedEffectRainBean?.speedVariance == middle.speedVariance && mSelectedEffectRainBean?.invert == middle.invert && mSelectedEffectRainBean?.wind == middle.wind && mSelectedEffectRainBean?.windDir == middle.windDir && mSelectedEffectRainBean?.shake == middle.shake
        ) {
            findViewById<Button>(R.id.btn_middle)?.isSelected = true
        }

        if (mSelectedEffectRainBean?.flakes == big.flakes && mSelectedEffectRainBean?.scale == big.scale && mSelectedEffectRainBean?.speed == big.speed && mSelectedEffectRainBean?.floor == big.floor && mSelectedEffectRainBean?.speedVariance == big.speedVariance && mSelectedEffectRainBean?.invert == big.invert && mSelectedEffectRainBean?.wind == big.wind && mSelectedEffectRainBean?.windDir == big.windDir && mSelectedEffectRainBean?.shake == big.shake
        ) {
            findViewById<Button>(R.id.btn_big)?.isSelected = true
        }
    }

    /**
     * Clears all three preset buttons. loadData, and setAllSelectd when a field fits no preset,
     * call it before any preset is re-selected.
     */
    private fun notAllSelected() {
        findViewById<Button>(R.id.btn_small)?.isSelected = false
        findViewById<Button>(R.id.btn_middle)?.isSelected = false
        findViewById<Button>(R.id.btn_big)?.isSelected = false
    }

    /**
     * loadData runs before the panel becomes visible, so each opening takes a fresh snapshot and
     * shows controls that reflect the current bean.
     */
    fun show() {
        loadData()
        visibility = View.VISIBLE
    }

    /**
     * Hiding neither reverts nor saves anything. The quit handler restores the snapshot before
     * calling this.
     */
    fun hide() {
        visibility = View.GONE
    }

}
