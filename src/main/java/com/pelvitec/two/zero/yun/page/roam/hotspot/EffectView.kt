/*
 * Edits one sun (lens-flare) or falling-particle effect on the current scene shown in a PanoView,
 * working on a Gson deep copy of the stored effect bean. The caller sets mRoamBean, mShowScene,
 * webPano and packageMainFragment, calls show() to register for media-picker events, and then
 * calls loadEffectSunData or loadEffectRainData. Those calls hand off to loadData, which fills the
 * icon list and puts the effect into the pano. Icon taps, handle drags and parameter changes push
 * updates to the pano and mark isChange. Save writes the copy back into the scene's effect list
 * and second-menu list and persists it through HawkUtil; quit can instead restore the original.
 * hide() then resets all editing state.
 */
package com.pelvitec.two.zero.yun.page.roam.hotspot

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.tool.BaseHorizontalSpacingItemDecoration
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.ImageMediaLibraryFragment
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment
import com.pelvitec.two.zero.yun.page.roam.bean.EffectIconBean
import com.pelvitec.two.zero.yun.page.roam.bean.RoamSecondMenuBean
import com.pelvitec.two.zero.yun.page.roam.bean.TempViewBean
import com.pelvitec.two.zero.yun.page.roam.enum_.EffectRainStyleImageUrl
import com.pelvitec.two.zero.yun.page.roam.enum_.EffectSunStyle
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamSecondMenuType
import com.pelvitec.two.zero.yun.page.roam.event.SelectMediaSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.multitype.EffectAdapter
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import com.pelvitec.two.zero.yun.sdk.util.Util
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import com.jalvinor.pack.playerlib.PanoListener
import com.jalvinor.pack.playerlib.PanoView

import kotlinx.android.synthetic.main.view_effect.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Only the XML-inflation constructor exists. State comes in two parallel pairs, origin and
 * selected, one pair for sun and one for rain, and mSelectedEffectType says which pair is active.
 */
class EffectView : ConstraintLayout {


    /**
     * The tid of this bean is the key passed to HawkUtil.editScene, so it must be set before save
     * or delete runs.
     */
    lateinit var mRoamBean: RoamBean
    /**
     * Scene whose effect list is edited; saveEffect and deletedEffect dereference it with !!, so
     * it must be set before either runs.
     */
    var mShowScene: RoamBean.ScenesBean? = null
    /**
     * Every pano call below is safe-called, so while this is null the bean state still changes but
     * nothing is drawn.
     */
    var webPano: PanoView? = null
    var mEffectIcons: ArrayList<EffectIconBean> = ArrayList()
    /**
     * Working copy that icon taps, drags and presets change; it only reaches the scene when
     * saveEffect runs.
     */
    var mSelectedEffectSunBean: RoamBean.ScenesBean.EffectSunBean? = null
    /**
     * The bean already stored in the scene; null means the effect being edited is new, which
     * changes how save, quit and delete behave.
     */
    var mOriginEffectSunBean: RoamBean.ScenesBean.EffectSunBean? = null
    var mSelectedEffectRainBean: RoamBean.ScenesBean.EffectRainBean? = null
    var mOriginEffectRainBean: RoamBean.ScenesBean.EffectRainBean? = null
    /**
     * Drives the branch taken in loadData, saveEffect, deletedEffect and the adapter callback.
     */
    var mSelectedEffectType = 0 // 0 sun  1 rain
    /**
     * Set when an effect is added or a style is picked; the quit button only shows the discard
     * dialog when this is true, and hide() clears it.
     */
    var isChange = false
    /**
     * True when the effect already exists in the pano, so loadData only shows it instead of adding
     * a new plugin.
     */
    var mIsShowEffect = false
    var mAdapter: EffectAdapter? = null
    /**
     * One id is used to add the drag handle, read its location and delete it, so only one handle
     * exists at a time.
     */
    var mImageFrameHotspotId = "sunlight_drag_handler"
    lateinit var packageMainFragment: PackageMainFragment
    /**
     * Custom-style icon remembered while the media library is open, so selectMediaSuccess can
     * apply its rainStyle afterwards.
     */
    var mSelectEffectIconBean: EffectIconBean? = null

    /**
     * Inflation must come first because the recycler and listener setup look up the inflated
     * children. setOnClickListener makes the view clickable again, so taps on empty areas of this
     * panel are consumed here and do not reach the views beneath.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_effect, this, true)
        this.initRecyclerView()
        this.initListener()
        this.isClickable = false
        this.isEnabled = false
        this.setOnClickListener {}
    }

    /**
     * A null bean means a new effect, and loadData then creates one. A non-null bean is kept as
     * the origin, and the selected copy is made by a JSON round trip, so edits do not touch the
     * scene's bean until save.
     */
    fun loadEffectSunData(
        effectSunBean: RoamBean.ScenesBean.EffectSunBean? = null,
        isShowEffect: Boolean = false
    ) {
        topView?.findViewById<Button?>(R.id.tv_save)?.visibility = View.VISIBLE
        this.recyclerView.visibility = View.VISIBLE
        // INVISIBLE, not GONE, so the type chooser keeps its layout space while the style list is
        // shown.
        this.ll_effect_type.visibility = View.INVISIBLE
        topView?.findViewById<TextView?>(R.id.tv_title)?.text =
            context.getString(R.string.effect_sun_effect)
        this.ll_bottom.visibility = View.VISIBLE
        // The parameter button is only offered for the rain-type effect.
        this.tv_adjustment_params.visibility = View.GONE
        this.mAdapter?.effectType = 0
        this.mSelectedEffectType = 0
        // With no bean passed, the selected bean keeps what it holds; after hide() that is null,
        // so loadData starts a fresh effect.
        if (effectSunBean != null){
            this.mOriginEffectSunBean = effectSunBean
            // Deep copy: origin and selected are separate objects from here on, which is why
            // saveEffect compares them by JSON.
            this.mSelectedEffectSunBean = Gson().fromJson(Gson().toJson(effectSunBean), RoamBean.ScenesBean.EffectSunBean::class.java)
        }
        this.mIsShowEffect = isShowEffect
        this.loadData()
    }

    fun loadEffectRainData(
        effectRainBean: RoamBean.ScenesBean.EffectRainBean? = null,
        isShowEffect: Boolean = false
    ) {
        topView?.findViewById<Button?>(R.id.tv_save)?.visibility = View.VISIBLE
        this.recyclerView.visibility = View.VISIBLE
        this.ll_effect_type.visibility = View.INVISIBLE
        topView?.findViewById<TextView?>(R.id.tv_title)?.text =
            context.getString(R.string.effect_rain_style)
        this.ll_bottom.visibility = View.VISIBLE
        // Unlike the sun panel, this panel shows the adjustment-parameter button.
        this.tv_adjustment_params.visibility = View.VISIBLE
        this.mAdapter?.effectType = 1
        this.mSelectedEffectType = 1
        if (effectRainBean != null){
            this.mOriginEffectRainBean = effectRainBean
            // The copy uses the argument's runtime class, so a subclass instance is copied as that
            // subclass.
            this.mSelectedEffectRainBean = Gson().fromJson(Gson().toJson(effectRainBean), effectRainBean::class.java)
        }
        this.mIsShowEffect = isShowEffect
        this.loadData()
    }

    /**
     * Click handlers below use packageMainFragment and its view with !!, so both must exist before
     * the user taps anything.
     */
    private fun initListener() {
        topView?.let {
            it.findViewById<Button?>(R.id.tv_quit)?.let {
                // The top UI comes back and the sun drag hint is hidden before anything else,
                // whether or not the user then saves.
                it.setOnClickListener {
                    this.packageMainFragment.showTopUI(true)
                    this.packageMainFragment.view!!.findViewById<QMUIRoundButton?>(R.id.btn_drag_sun_effect)?.visibility =
                        View.GONE
                    // Nothing was changed, so the panel closes without asking.
                    if (!this.isChange) {
                        this.hide()
                        return@setOnClickListener
                    }
                    val message: String = context.getString(R.string.dialog_no_save_content)
                    val negative: String = context.getString(R.string.dialog_no_save_quit)
                    val positive: String = context.getString(R.string.dialog_save_quit)
                    // Negative action means quit without saving: the pano is rolled back. Positive
                    // action saves as the save button would.
                    context.showTwoActionDialog(message, negativeText = negative, positiveText = positive, onCancelListener = {
                        if (this.mOriginEffectRainBean == null && this.mOriginEffectSunBean == null) {
                            if (this.mSelectedEffectRainBean != null) {
                                this.webPano?.removePlugin(this.mSelectedEffectRainBean!!.id)
                            }
                            if (this.mSelectedEffectSunBean != null) {
                                this.webPano?.removePlugin(this.mSelectedEffectSunBean!!.id)
                            }
                        } else {
                            // 还原之前数据
                            if (this.mOriginEffectSunBean != null) {
                                // The sun is re-added with the origin's style and position, which
                                // also moves it back if it was dragged.
                                this.webPano?.addLensFlarePlugin(
                                    this.mOriginEffectSunBean!!.id,
                                    this.mOriginEffectSunBean!!.style,
                                    this.mOriginEffectSunBean!!.ath,
                                    this.mOriginEffectSunBean!!.atv
                                )
                            }
                            if (this.mOriginEffectRainBean != null) {
                                // getRainImageUrl maps the origin's rainType back to an image, and
                                // the integer invert flag becomes a boolean (non-zero is true).
                                this.webPano?.updateSnowPlugin(
                                    this.mOriginEffectRainBean!!.id,
                                    null,
                                    this.getRainImageUrl(this.mOriginEffectRainBean!!),
                                    this.mOriginEffectRainBean!!.scale,
                                    this.mOriginEffectRainBean!!.flakes,
                                    this.mOriginEffectRainBean!!.floor,
                                    this.mOriginEffectRainBean!!.speed,
                                    this.mOriginEffectRainBean!!.shake,
                                    this.mOriginEffectRainBean!!.speedVariance,
                                    this.mOriginEffectRainBean!!.wind,
                                    this.mOriginEffectRainBean!!.windDir,
                                    this.mOriginEffectRainBean!!.invert != 0
                                )
                            }
                        }
                        this.hide()
                    }, onConfirmListener = {
                        this.saveEffect()
                    })
                }
            }
        }

        topView?.let {
            it.findViewById<Button?>(R.id.tv_save)?.let {
                // Same UI reset as the quit button, then a save without any confirmation.
                it.setOnClickListener {
                    this.packageMainFragment.showTopUI(true)
                    this.packageMainFragment.view!!.findViewById<QMUIRoundButton?>(R.id.btn_drag_sun_effect)?.visibility =
                        View.GONE
                    this.saveEffect()
                }
            }
        }

        // Opens the sun editor with no bean, i.e. a new sun effect, and shows the drag hint button
        // for it.
        this.ll_effect_sun?.let {
            it.setOnClickListener {
                // 加载太阳相关数据
                this.loadEffectSunData()
                this.packageMainFragment.view!!.findViewById<QMUIRoundButton?>(R.id.btn_drag_sun_effect)?.visibility =
                    View.VISIBLE
            }
        }

        // Opens the rain editor with no bean, i.e. a new rain-type effect.
        this.ll_effect_Rain?.let {
            it.setOnClickListener {
                // 加载雨雪相关数据
                this.loadEffectRainData()
            }
        }

        // Restores the top UI and hides the drag hint before the effect is deleted.
        tv_delet?.let {
            it.setOnClickListener {
                this.packageMainFragment.showTopUI(true)
                this.packageMainFragment.view!!.findViewById<QMUIRoundButton?>(R.id.btn_drag_sun_effect)?.visibility =
                    View.GONE
                this.deletedEffect()
            }
        }

        tv_adjustment_params?.let {
            it.setOnClickListener {
                this.showEffectParamsSetView()
            }
        }

    }

    /**
     * Sets up the horizontal style list and the callback that applies a tapped style.
     */
    fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        this.recyclerView.layoutManager = linearLayoutManager
        // Row height is a quarter of the screen width after 70dp is taken off. Example: 1080px
        // wide at density 3 gives (1080 - 210) / 4 = 217px after integer division.
        var h = (QMUIDisplayHelper.getScreenWidth(context) - QMUIDisplayHelper.dpToPx(70)) / 4
        var rLp = recyclerView?.layoutParams
        rLp?.let { it.height = h }
        recyclerView?.layoutParams = rLp
        this.recyclerView?.addItemDecoration(BaseHorizontalSpacingItemDecoration(0, 0, 10))
        // Sun taps apply at once. Rain taps either apply a built-in style or open the media
        // library for the custom one.
        this.mAdapter = EffectAdapter(this.mEffectIcons) { effectIconBean, i ->
            if (this.mSelectedEffectType == 0) {
                this.isChange = true
                if (mSelectedEffectSunBean != null){
                    this.mSelectedEffectSunBean!!.style = effectIconBean.style
                }
                // updateEffectSun redraws at the handle's current spot, so a dragged sun keeps its
                // position when its style changes.
                this.updateEffectSun()
            } else if (this.mSelectedEffectType == 1) {
                // rainStyle 0 marks the custom tile; the choice only takes effect when
                // selectMediaSuccess receives the picked media.
                if (effectIconBean.rainStyle == 0) {
                    this.mSelectEffectIconBean = effectIconBean
                    ImageMediaLibraryFragment().show(packageMainFragment.childFragmentManager)
                } else {
                    this.isChange = true
                    // 不是自定义的 直接应用
                    if (mSelectedEffectRainBean != null){
                        this.mSelectedEffectRainBean!!.rainType = effectIconBean.rainStyle
                    }
                    // A built-in style is applied with the size-1 preset and written to this
                    // view's selected bean, not the parameter view's.
                    this.updateEffectRain(1, false)
                    // loadData always puts the custom tile last, so clearing its url drops the
                    // custom preview once a built-in style is in use.
                    this.mEffectIcons.last().url = ""
                }
            }
        }
        this.recyclerView.adapter = this.mAdapter
    }

    /**
     * Rebuilds the icon list for the current type, makes sure a selected bean exists, and puts the
     * effect into the pano. It then scrolls to the current style and re-attaches the pano
     * listener.
     */
    fun loadData() {
        var currentPosition = 0
        this.mEffectIcons.clear()
        if (this.mSelectedEffectType == 0) {
            // List order is display order. STYLE_4 comes first and is also the default for a new
            // sun.
            val styles = arrayListOf(
                EffectSunStyle.STYLE_4.style,
                EffectSunStyle.STYLE_5.style,
                EffectSunStyle.STYLE_6.style,
                EffectSunStyle.STYLE_2.style,
                EffectSunStyle.STYLE_1.style,
                EffectSunStyle.STYLE_3.style,
                EffectSunStyle.STYLE_7.style,
                EffectSunStyle.STYLE_8.style,
                EffectSunStyle.STYLE_9.style,
            )
            // Nine icons, one per entry in styles.
            for (i in 0 until 9) {
                val effectIconBean = EffectIconBean()
                effectIconBean.style = styles[i]
                this.mEffectIcons.add(effectIconBean)
            }
            // A new sun gets STYLE_4 and an id built from R.string.effect_id and a 21-character
            // random string.
            if (this.mSelectedEffectSunBean == null) {
                this.mSelectedEffectSunBean = RoamBean.ScenesBean.EffectSunBean()
                this.mSelectedEffectSunBean?.style = EffectSunStyle.STYLE_4.style
                this.mSelectedEffectSunBean?.id =
                    context.getString(R.string.effect_id, Util.getInstance().getRandomStr(21))
            }

            this.mAdapter?.mSelectedSunStyle = this.mSelectedEffectSunBean!!.style
            // Example: a bean with STYLE_2 style sits at index 3 of the list, so the list scrolls
            // to position 3.
            currentPosition = styles.indexOf(this.mSelectedEffectSunBean!!.style)
            // An existing sun only gets its drag handle; a new one is added as a plugin at the
            // current view centre.
            if (this.mIsShowEffect){
                this.showEffectSun()
            }else{
                this.addEffectSun()
            }
        } else if (this.mSelectedEffectType == 1) {
            // Ten labels. Index i of the first nine maps to rainStyle i + 1 (1 to 9), matching the
            // cases in updateEffectRain; the last label is the custom tile.
            val texts = arrayOf(
                context.getString(R.string.rain_style_rain),
                context.getString(R.string.rain_style_snow),
                context.getString(R.string.rain_style_snowflake),
                context.getString(R.string.rain_style_bubble),
                context.getString(R.string.rain_style_star),
                context.getString(R.string.rain_style_face),
                context.getString(R.string.rain_style_heart),
                context.getString(R.string.rain_style_red_envelope),
                context.getString(R.string.rain_style_copper_money),
                context.getString(R.string.rain_style_custom))
            for (i in 0 until texts.size) {
                val effectIconBean = EffectIconBean()
                if (i < texts.size - 1) {
                    effectIconBean.rainStyle = i + 1
                    // Example: a selected rainType of 4 matches i = 3, so the list scrolls to
                    // position 3.
                    if (this.mSelectedEffectRainBean != null && this.mSelectedEffectRainBean!!.rainType == i + 1) {
                        currentPosition = i
                    }
                } else {
                    // The custom tile previews the selected bean's mediaUrl and is marked current
                    // only when rainType is 0.
                    effectIconBean.rainStyle = 0
                    if (this.mSelectedEffectRainBean != null){
                        effectIconBean.url = this.mSelectedEffectRainBean!!.mediaUrl
                        if (this.mSelectedEffectRainBean!!.rainType == 0) {
                            currentPosition = i
                        }
                    }
                }
                effectIconBean.name = texts[i]
                this.mEffectIcons.add(effectIconBean)
            }
            // A new rain-type bean defaults to rainType 1, the same style addEffectRain draws.
            if (this.mSelectedEffectRainBean == null) {
                this.mSelectedEffectRainBean = RoamBean.ScenesBean.EffectRainBean()
                this.mSelectedEffectRainBean?.rainType = 1
                this.mSelectedEffectRainBean?.id =
                    context.getString(R.string.effect_id, Util.getInstance().getRandomStr(21))
            }
            this.mAdapter?.mSelectedRainStyle = this.mSelectedEffectRainBean!!.rainType
            // showEffectRain has an empty body, so an existing rain-type effect is left as it is
            // in the pano.
            if (this.mIsShowEffect){
                showEffectRain()
            }else{
                this.addEffectRain()
            }
        }
        this.mAdapter?.notifyDataSetChanged()
        this.recyclerView?.scrollToPosition(currentPosition)
        // Attaches the pano listener so that handle drags feed the selected sun bean's position.
        this.setWebPanoListener()
    }

    /**
     * Places a new sun at the centre of the current view and adds the drag handle at the same
     * point. getView returns the view as JSON, which is parsed into TempViewBean for hlookat and
     * vlookat.
     */
    private fun addEffectSun() {
        this.webPano?.getView {
            val tempViewBean = Gson().fromJson(it, TempViewBean::class.java)
            if (this.mSelectedEffectSunBean != null){
                this.mSelectedEffectSunBean!!.ath = tempViewBean.hlookat
            }
            if (this.mSelectedEffectSunBean != null){
                this.mSelectedEffectSunBean!!.atv = tempViewBean.vlookat
            }
            this.webPano?.addLensFlarePlugin(this.mSelectedEffectSunBean!!.id,
                this.mSelectedEffectSunBean!!.style,
                this.mSelectedEffectSunBean!!.ath,
                this.mSelectedEffectSunBean!!.atv
            )
            this.webPano?.addImageFrameHotspot(
                this.mImageFrameHotspotId,
                null,
                false,
                "https://static.cdn.example/imgs/krp-sunlight.png",
                2,
                this.mSelectedEffectSunBean!!.ath,
                this.mSelectedEffectSunBean!!.atv,
                null,
                null,
                9999,
                false,
                null,
                50,
                50
            )
        }
        // Set right away, not inside the callback, so quitting counts as a change even before the
        // pano has answered.
        this.isChange = true
    }

    /**
     * For a sun that already exists, the view turns to its stored position and the drag handle is
     * placed there; the lens-flare plugin itself is not added again.
     */
    private fun showEffectSun() {
        this.webPano?.lookTo(this.mSelectedEffectSunBean!!.ath, this.mSelectedEffectSunBean!!.atv)
        this.webPano?.addImageFrameHotspot(
            this.mImageFrameHotspotId,
            null,
            false,
            "https://static.cdn.example/imgs/krp-sunlight.png",
            2,
            this.mSelectedEffectSunBean!!.ath,
            this.mSelectedEffectSunBean!!.atv,
            null,
            null,
            9999,
            false,
            null,
            50,
            50
        )
    }

    /**
     * Replaces the selected bean with the size-1 rain preset and keeps only the id that loadData
     * generated, so later updates and removals target the same plugin.
     */
    private fun addEffectRain() {
        val effectRainBean = this.getRainNormal(1)
        effectRainBean.id = this.mSelectedEffectRainBean!!.id
        this.mSelectedEffectRainBean = effectRainBean
        // 添加雪景插件
        this.webPano?.addSnowPlugin(
            effectRainBean.id,
            null,
            EffectRainStyleImageUrl.RAIN.imageUrl,
            effectRainBean.scale,
            effectRainBean.flakes,
            effectRainBean.floor,
            effectRainBean.speed,
            effectRainBean.shake,
            effectRainBean.speedVariance,
            effectRainBean.wind,
            effectRainBean.windDir,
            effectRainBean.invert != 0
        )
        this.isChange = true
    }

    /**
     * Reads where the handle is now and applies the selected style at that point instead of the
     * stored ath and atv.
     */
    private fun updateEffectSun() {
        this.webPano?.getHotspotLocation(this.mImageFrameHotspotId) { x, y ->
            this.webPano?.updateLensFlarePlugin(
                this.mSelectedEffectSunBean!!.id,
                this.mSelectedEffectSunBean!!.style,
                x,
                y
            )
        }
    }

    private fun showEffectRain(){

    }

    /**
     * size 1 to 3 picks a preset intensity, and rainType picks the image and the preset family.
     * Example: rainType 2 with size 3 gives getSnowNormal(3), i.e. scale 0.2, 850 flakes, speed
     * 0.2. With isEffectParamsSet true, the result goes to the parameter view's bean and this
     * view's selected bean is left as it was.
     */
    fun updateEffectRain(size: Int, isEffectParamsSet: Boolean = true) {
        var effectRainBean: RoamBean.ScenesBean.EffectRainBean? = null
        var url = ""
        // Only rainType 0 to 9 is handled; any other value leaves effectRainBean null, so the !!
        // below throws NullPointerException.
        when (mSelectedEffectRainBean!!.rainType) {
            // 自定义
            0 -> {
                // A mediaUrl starting with "http" is used as it is; anything else is prefixed with
                // a fixed base string.
                url = if (mSelectedEffectRainBean!!.mediaUrl.startsWith("http")) {
                    mSelectedEffectRainBean!!.mediaUrl
                } else{
                    "https://media.cdn.example/@${mSelectedEffectRainBean!!.mediaUrl}"
                }
                // The custom style uses the shared preset and keeps the chosen media url on the
                // new bean.
                effectRainBean = this.getOtherNormal(size)
                effectRainBean.mediaUrl = mSelectedEffectRainBean!!.mediaUrl
            }

            // 雨
            1 -> {
                url = EffectRainStyleImageUrl.RAIN.imageUrl
                effectRainBean = this.getRainNormal(size)
            }

            // 雪
            2 -> {
                url = EffectRainStyleImageUrl.SNOW.imageUrl
                effectRainBean = this.getSnowNormal(size)
            }

            // 雪花
            3 -> {
                url = EffectRainStyleImageUrl.SNOW_FLAKE.imageUrl
                effectRainBean = this.getSnowFlakesNormal(size)
            }

            // 泡泡
            4 -> {
                url = EffectRainStyleImageUrl.BUBBLE.imageUrl
                effectRainBean = this.getBubbleNormal(size)
            }

            // 星星
            5 -> {
                url = EffectRainStyleImageUrl.STAR.imageUrl
                effectRainBean = this.getOtherNormal(size)
            }

            // 表情
            6 -> {
                url = EffectRainStyleImageUrl.FACE.imageUrl
                effectRainBean = this.getOtherNormal(size)
            }

            // 爱心
            7 -> {
                url = EffectRainStyleImageUrl.HEART.imageUrl
                effectRainBean = this.getOtherNormal(size)
            }

            // 红包
            8 -> {
                url = EffectRainStyleImageUrl.RED_ENVELOPE.imageUrl
                effectRainBean = this.getOtherNormal(size)
            }

            // 金币
            9 -> {
                url = EffectRainStyleImageUrl.COPPER_MONEY.imageUrl
                effectRainBean = this.getOtherNormal(size)
            }
        }
        // Preset beans carry no id or rainType, so both are copied from the selected bean to keep
        // the same plugin and style.
        effectRainBean!!.id = this.mSelectedEffectRainBean!!.id
        effectRainBean.rainType = this.mSelectedEffectRainBean!!.rainType
        if (!isEffectParamsSet){
            this.mSelectedEffectRainBean = effectRainBean
        }else{
            this.effectParamsSetView?.mSelectedEffectRainBean = effectRainBean
        }

        // The plugin is always addressed by the selected bean's id, whichever bean received the
        // new parameters.
        this.webPano?.updateSnowPlugin(
            this.mSelectedEffectRainBean!!.id,
            null,
            url,
            effectRainBean.scale,
            effectRainBean.flakes,
            effectRainBean.floor,
            effectRainBean.speed,
            effectRainBean.shake,
            effectRainBean.speedVariance,
            effectRainBean.wind,
            effectRainBean.windDir,
            effectRainBean.invert != 0
        )
    }

    /**
     * A new effect is appended to the scene and gets a new second-menu entry. An existing one
     * replaces its scene entry at getEffectPosition and is flagged as changed only when it
     * differs. Either way the handle is removed, the scene is persisted under the RoamBean tid,
     * and the panel closes.
     */
    private fun saveEffect() {
        if (this.mSelectedEffectType == 0) {
            if (this.mOriginEffectSunBean == null) {
                this.mShowScene?.effect?.add(this.mSelectedEffectSunBean!!)
                // 添加二级菜单数据
                val roamSecondMenuBean = RoamSecondMenuBean()
                roamSecondMenuBean.name = "太阳光"
                roamSecondMenuBean.menuType = RoamSecondMenuType.MENU_EFFECT_SUN
                roamSecondMenuBean.image = R.mipmap.ic_effect_sun
                // A new menu entry is appended, so the menu list grows alongside the scene's
                // effect list.
                this.packageMainFragment.mSecondMenuBeans.add(roamSecondMenuBean)
                this.packageMainFragment.isChange = true
                this.packageMainFragment.showPrompt()
            } else {
                // Compared as JSON because origin and selected are separate objects after the deep
                // copy, so a reference comparison would always find them different.
                if (Gson().toJson(this.mOriginEffectSunBean) != Gson().toJson(this.mSelectedEffectSunBean)) {
                    this.packageMainFragment.isChange = true
                    this.packageMainFragment.showPrompt()
                }
                this.mOriginEffectSunBean = this.mSelectedEffectSunBean
                // getEffectPosition finds the entry by id; the copy kept the origin's id, so it
                // finds the origin's slot.
                this.mShowScene!!.effect[this.getEffectPosition()] = this.mOriginEffectSunBean!!
            }
        } else if (this.mSelectedEffectType == 1) {
            if (this.mOriginEffectRainBean == null) {
                this.mShowScene?.effect?.add(this.mSelectedEffectRainBean!!)
                // 添加二级菜单数据
                val roamSecondMenuBean = RoamSecondMenuBean()
                roamSecondMenuBean.menuType = RoamSecondMenuType.MENU_EFFECT_RAIN
                this.packageMainFragment.mSecondMenuBeans.add(roamSecondMenuBean)
                this.packageMainFragment.effectUpdataSecondMenuDataRain(
                    this.mSelectedEffectRainBean!!,
                    roamSecondMenuBean
                )
                this.packageMainFragment.isChange = true
                this.packageMainFragment.showPrompt()
            } else {
                if (Gson().toJson(this.mOriginEffectRainBean) != Gson().toJson(this.mSelectedEffectRainBean)) {
                    this.packageMainFragment.isChange = true
                    this.packageMainFragment.showPrompt()
                }
                this.mOriginEffectRainBean = this.mSelectedEffectRainBean
                // The menu entry is read at the same index as the effect, which relies on the two
                // lists being index-aligned.
                val roamSecondMenuBean =
                    this.packageMainFragment.mSecondMenuBeans[this.getEffectPosition()]
                this.packageMainFragment.effectUpdataSecondMenuDataRain(
                    this.mSelectedEffectRainBean!!,
                    roamSecondMenuBean
                )
                this.mShowScene!!.effect[this.getEffectPosition()] = this.mOriginEffectRainBean!!
            }
        }
        this.webPano?.deleteHotspot(this.mImageFrameHotspotId)
        HawkUtil.editScene(this.mRoamBean.tid, this.mShowScene!!)
        this.packageMainFragment.mSecondMenuAdapter.notifyDataSetChanged()
        this.hide()
    }

    /**
     * Removes the active effect's plugin and handle from the pano. For an existing effect (an
     * origin is set), its entry also leaves the scene list and the menu at the same index. The
     * scene is then persisted and the panel closes.
     */
    private fun deletedEffect() {
        if (this.mSelectedEffectType == 0) {
            this.webPano?.removePlugin(this.mSelectedEffectSunBean!!.id)
            this.mShowScene?.effect?.remove(this.mSelectedEffectSunBean!!.id)
        } else if (this.mSelectedEffectType == 1) {
            this.webPano?.removePlugin(this.mSelectedEffectRainBean!!.id)
            this.mShowScene?.effect?.remove(this.mSelectedEffectRainBean!!.id)
        }
        this.webPano?.deleteHotspot(this.mImageFrameHotspotId)
        // A new effect was never added to the scene or the menu, so only the pano removal above
        // applies to it.
        if (!this.mShowScene?.effect.isNullOrEmpty() &&
            (this.mOriginEffectSunBean != null || this.mOriginEffectRainBean != null)) {
            val effectPositon = this.getEffectPosition()
            this.mShowScene?.effect?.removeAt(effectPositon)
            this.packageMainFragment.mSecondMenuBeans.removeAt(effectPositon)
            this.packageMainFragment.mSecondMenuAdapter.notifyDataSetChanged()
        }
        HawkUtil.editScene(this.mRoamBean.tid, this.mShowScene!!)
        this.hide()
    }

    /**
     * Returns the index of the first scene effect whose id matches the selected sun or rain bean,
     * using the scene to tell each entry's type. It returns 0 when nothing matches or the scene
     * has no effects.
     */
    private fun getEffectPosition(): Int {
        this.mShowScene?.effect?.forEachIndexed { index, item ->
            val effectType = this.mShowScene?.getEffectType(item)
            if (effectType != null) {
                if (effectType == 0) {
                    val effectSunBean = this.mShowScene?.getEffectSunBean(item, index)
                    if (effectSunBean?.id == this.mSelectedEffectSunBean?.id) {
                        return index
                    }
                } else if (effectType == 1) {
                    val effectRainBean = this.mShowScene?.getEffectRainBean(item, index)
                    if (effectRainBean?.id == this.mSelectedEffectRainBean?.id) {
                        return index
                    }
                }
            }
        }
        return 0
    }

    /**
     * Rain presets for size 1 to 3; any other size leaves scale, flakes and speed at the bean's
     * defaults. Example: size 2 gives scale 0.6, 1600 flakes, speed 2.5. All sizes share no wind,
     * no shake, speed variance 100 and floor 1.0.
     */
    fun getRainNormal(size: Int): RoamBean.ScenesBean.EffectRainBean {
        val effectRainBean = RoamBean.ScenesBean.EffectRainBean()
        effectRainBean.invert = 0
        effectRainBean.wind = 0.0
        effectRainBean.windDir = 0
        effectRainBean.shake = 0.0
        effectRainBean.speedVariance = 100.0
        effectRainBean.floor = 1.0
        when (size) {
            // 雨
            1 -> {
                effectRainBean.scale = 0.5
                effectRainBean.flakes = 600
                effectRainBean.speed = 2.5
            }

            // 大雨
            2 -> {
                effectRainBean.scale = 0.6
                effectRainBean.flakes = 1600
                effectRainBean.speed = 2.5
            }

            // 暴雨
            3 -> {
                effectRainBean.scale = 0.7
                effectRainBean.flakes = 3000
                effectRainBean.speed = 3.5
            }
        }
        return effectRainBean
    }

    /**
     * Snowflake presets: slow fall (speed 0.1 to 0.3), with scale and flake count rising together
     * with size.
     */
    fun getSnowFlakesNormal(size: Int): RoamBean.ScenesBean.EffectRainBean {
        val effectRainBean = RoamBean.ScenesBean.EffectRainBean()
        effectRainBean.invert = 0
        effectRainBean.wind = 0.0
        effectRainBean.windDir = 0
        effectRainBean.shake = 0.0
        effectRainBean.speedVariance = 100.0
        effectRainBean.floor = 1.0
        when (size) {
            // 小雪花
            1 -> {
                effectRainBean.scale = 0.3
                effectRainBean.flakes = 300
                effectRainBean.speed = 0.1
            }
            // 中雪花
            2 -> {
                effectRainBean.scale = 0.4
                effectRainBean.flakes = 600
                effectRainBean.speed = 0.2
            }
            // 大雪花
            3 -> {
                effectRainBean.scale = 0.5
                effectRainBean.flakes = 850
                effectRainBean.speed = 0.3
            }
        }
        return effectRainBean
    }

    /**
     * Snow presets: scale is fixed at 0.2 with wind 1 and shake 30; size only changes flake count
     * and speed.
     */
    fun getSnowNormal(size: Int): RoamBean.ScenesBean.EffectRainBean {
        val effectRainBean = RoamBean.ScenesBean.EffectRainBean()
        effectRainBean.invert = 0
        effectRainBean.wind = 1.0
        effectRainBean.windDir = 0
        effectRainBean.shake = 30.0
        effectRainBean.speedVariance = 100.0
        effectRainBean.floor = 1.0
        effectRainBean.scale = 0.2
        when (size) {
            // 小雪
            1 -> {
                effectRainBean.flakes = 300
                effectRainBean.speed = 0.1
            }
            // 中雪
            2 -> {
                effectRainBean.flakes = 550
                effectRainBean.speed = 0.2
            }
            // 大雪
            3 -> {
                effectRainBean.flakes = 850
                effectRainBean.speed = 0.2
            }
        }
        return effectRainBean
    }

    /**
     * Bubble presets are the only ones with invert set to 1, which reaches the plugin as true.
     * Speed is fixed at 0.1 while scale and count grow with size.
     */
    fun getBubbleNormal(size: Int): RoamBean.ScenesBean.EffectRainBean {
        val effectRainBean = RoamBean.ScenesBean.EffectRainBean()
        effectRainBean.invert = 1
        effectRainBean.wind = 1.0
        effectRainBean.windDir = 0
        effectRainBean.shake = 30.0
        effectRainBean.speedVariance = 100.0
        effectRainBean.floor = 1.0
        effectRainBean.speed = 0.1
        when (size) {
            // 小气泡
            1 -> {
                effectRainBean.scale = 0.3
                effectRainBean.flakes = 300
            }
            // 中气泡
            2 -> {
                effectRainBean.scale = 0.5
                effectRainBean.flakes = 350
            }
            // 大气泡
            3 -> {
                effectRainBean.scale = 0.6
                effectRainBean.flakes = 400
            }
        }
        return effectRainBean
    }

    /**
     * Shared presets for the custom, star, face, heart, red-envelope and coin styles. Sizes 2 and
     * 3 have the same scale 0.5 and differ only in count (250 and 350).
     */
    fun getOtherNormal(size: Int): RoamBean.ScenesBean.EffectRainBean {
        val effectRainBean = RoamBean.ScenesBean.EffectRainBean()
        effectRainBean.invert = 0
        effectRainBean.wind = 1.0
        effectRainBean.windDir = 0
        effectRainBean.shake = 0.0
        effectRainBean.speedVariance = 100.0
        effectRainBean.floor = 1.0
        effectRainBean.speed = 0.1
        when (size) {
            // 小
            1 -> {
                effectRainBean.scale = 0.4
                effectRainBean.flakes = 100
            }
            // 中
            2 -> {
                effectRainBean.scale = 0.5
                effectRainBean.flakes = 250
            }
            // 大
            3 -> {
                effectRainBean.scale = 0.5
                effectRainBean.flakes = 350
            }
        }
        return effectRainBean
    }

    /**
     * Puts the panel back to the type-chooser state and removes the drag handle. It also clears
     * both bean pairs, resets the type to sun, and unregisters from EventBus. Save, delete and
     * quit all end here, so the next load starts from an empty state unless a bean is passed in.
     */
    fun hide() {
        this.visibility = View.GONE
        topView?.findViewById<Button?>(R.id.tv_save)?.visibility = View.INVISIBLE
        this.recyclerView.visibility = View.GONE
        this.ll_effect_type.visibility = View.VISIBLE
        topView?.findViewById<TextView?>(R.id.tv_title)?.text =
            context.getString(R.string.effect_type)
        this.ll_bottom.visibility = View.INVISIBLE
        this.tv_adjustment_params.visibility = View.GONE
        this.webPano?.deleteHotspot(this.mImageFrameHotspotId)
        // packageMainFragment.initListener is called on every hide, so packageMainFragment must
        // already be set.
        this.packageMainFragment.initListener()
        this.mSelectedEffectSunBean = null
        this.mOriginEffectSunBean = null
        this.mSelectedEffectRainBean = null
        this.mOriginEffectRainBean = null
        this.mSelectedEffectType = 0
        this.mIsShowEffect = false
        this.isChange = false
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /**
     * Registration is needed before a custom style is picked, because the media result only
     * arrives through selectMediaSuccess.
     */
    fun show() {
        this.visibility = View.VISIBLE
        this.findViewById<Button?>(R.id.tv_save)?.visibility = View.INVISIBLE
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    /**
     * Dragging a hotspot moves the lens flare to the new ath and atv without changing its style
     * (null is passed), and stores that position in the selected sun bean for saving.
     */
    private fun setWebPanoListener() {
        this.webPano?.setListener(object : PanoListener {
            override fun onHotspotMoving(id: String, ath: Double, atv: Double) {
                this@EffectView.webPano?.updateLensFlarePlugin(
                    mSelectedEffectSunBean!!.id,
                    null,
                    ath,
                    atv
                )
                if (mSelectedEffectSunBean != null){
                    mSelectedEffectSunBean!!.ath = ath
                }
                if (mSelectedEffectSunBean != null){
                    mSelectedEffectSunBean!!.atv = atv
                }
                // The drag hint button is hidden as soon as the user drags.
                this@EffectView.packageMainFragment.view!!
                    .findViewById<QMUIRoundButton?>(R.id.btn_drag_sun_effect)?.visibility = View.GONE
            }
        })
    }

    /**
     * Hands the parameter view the same objects this view holds, including the selected rain bean.
     * mEffectView = this lets that view reach back to this one.
     */
    fun showEffectParamsSetView(){
        this.effectParamsSetView?.mRoamBean = this.mRoamBean
        this.effectParamsSetView?.mShowScene = this.mShowScene
        this.effectParamsSetView?.packageMainFragment = this.packageMainFragment
        this.effectParamsSetView?.webPano = this.webPano
        this.effectParamsSetView?.mSelectedEffectRainBean = this.mSelectedEffectRainBean
        this.effectParamsSetView?.mEffectView = this
        this.effectParamsSetView?.show()
    }

    /**
     * Applies the media picked for the custom tile: the bean takes the tile's rainStyle and the
     * media id and url. The tile preview and highlight are updated, and the effect is redrawn with
     * the size-1 preset. It needs mSelectEffectIconBean to have been set by the adapter callback
     * before the picker opened.
     */
    @Subscribe
    fun selectMediaSuccess(event: SelectMediaSuccessEvent) {
        if (this.mSelectedEffectRainBean != null)
        this.mSelectedEffectRainBean!!.rainType = this.mSelectEffectIconBean!!.rainStyle
        if (this.mSelectedEffectRainBean != null)
        this.mSelectedEffectRainBean!!.mediaId = event.mediaBean.id
        if (this.mSelectedEffectRainBean != null)
        this.mSelectedEffectRainBean!!.mediaUrl = event.mediaBean.url
        this.mAdapter?.mSelectedRainStyle = this.mSelectEffectIconBean!!.rainStyle
        this.mEffectIcons.last().url = event.mediaBean.url
        this.mAdapter?.notifyDataSetChanged()
        this.updateEffectRain(1, false)
        this.isChange = true
    }

    /**
     * Uses the same rainType-to-image mapping as updateEffectRain but returns an empty string for
     * unknown types; it is used when the quit dialog restores the origin rain bean.
     */
    private fun getRainImageUrl(effectRainBean: RoamBean.ScenesBean.EffectRainBean)
    : String{
        return when (effectRainBean.rainType) {
            0 -> {
                if (effectRainBean.mediaUrl.startsWith("http")){
                    effectRainBean.mediaUrl
                }else{
                    "https://media.cdn.example/@${effectRainBean.mediaUrl}"
                }
            }

            // 雨
            1 -> {
                EffectRainStyleImageUrl.RAIN.imageUrl
            }

            // 雪
            2 -> {
                EffectRainStyleImageUrl.SNOW.imageUrl
            }

            // 雪花
            3 -> {
                EffectRainStyleImageUrl.SNOW_FLAKE.imageUrl
            }

            // 泡泡
            4 -> {
                EffectRainStyleImageUrl.BUBBLE.imageUrl
            }

            // 星星
            5 -> {
                EffectRainStyleImageUrl.STAR.imageUrl
            }

            // 表情
            6 -> {
                EffectRainStyleImageUrl.FACE.imageUrl
            }

            // 爱心
            7 -> {
                EffectRainStyleImageUrl.HEART.imageUrl
            }

            // 红包
            8 -> {
                EffectRainStyleImageUrl.RED_ENVELOPE.imageUrl
            }

            // 金币
            9 -> {
                EffectRainStyleImageUrl.COPPER_MONEY.imageUrl
            }

            else -> ""
        }
    }

}
