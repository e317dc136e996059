/*
 * Provides the panel for choosing and tuning the top or bottom mask image of the scene held by
 * mPackageMainFragment, and shows every change live on the fragment's PanoView. Each show() loads
 * a Gson copy of the saved mask slot into mSelectTempBean. The grid, seek bars and switch edit
 * only that copy while pushing each change to the pano hotspot. Save copies it into mShowScene and
 * persists it through HawkUtil.editScene, quit puts the hotspot back to the saved mask, and delete
 * removes both. EventBus is registered only between show() and hidden(), so media library picks
 * reach selectMediaSuccess only while the panel is open.
 */
package com.pelvitec.two.zero.yun.page.roam.hotspot

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.pelvitec.two.zero.yun.basiclib.tool.GridSpacingItemDecoration
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.util.divide
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.ImageMediaLibraryFragment
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment
import com.pelvitec.two.zero.yun.page.roam.bean.SelectMaskBean
import com.pelvitec.two.zero.yun.page.roam.enum_.MaskTypeId
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamSecondMenuType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneType
import com.pelvitec.two.zero.yun.page.roam.event.SelectMediaSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.multitype.SelectMaskBinder
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import com.pelvitec.two.zero.yun.page.roam.view.MaskView
import com.jalvinor.pack.playerlib.PanoView

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The host must set mPackageMainFragment and mMenuType before calling show(). show(), hidden(),
 * quit and save all dereference the fragment with !!.
 */
class MaskSettingView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Selects which mask slot every handler reads and writes. Only MENU_TOP_MASK and
     * MENU_BOTTON_MASK have branches; for any other value the when blocks do nothing.
     */
    var mMenuType = RoamSecondMenuType.MENU_TOP_MASK
    private var mSelectMaskBinder: SelectMaskBinder? = null
    /**
     * Working copy of the mask being edited, kept apart from the scene's own bean so that edits
     * reach mShowScene only through save().
     */
    private var mSelectTempBean: SelectMaskBean? = null
    /**
     * Four SelectMaskBean tiles rebuilt by initMaskData; the last one is the media library tile,
     * whose mediaUrl holds the most recent library pick.
     */
    private val mItems by lazy { Items() }
    private val mAdapter by lazy { MultiTypeAdapter(mItems) }
    /**
     * Supplies the scene, the roam bean, the PanoView and the MaskView that this panel edits.
     */
    var mPackageMainFragment: PackageMainFragment? = null

    init {

        LayoutInflater.from(context)
            .inflate(R.layout.fragment_select_mask, this, true)

        // Built first so that mSelectMaskBinder exists when initMaskData hands it the selected
        // URL.
        initRecycleView()

        initMaskData()


        // Listeners are attached after the first initMaskData, so filling the bars and switch
        // during construction sends nothing to the pano; later initMaskData calls from show() do
        // fire them.
        initListener()

        //防止mask的点击事件传递下去
        isClickable = false
        isEnabled = false
        // setOnClickListener makes the view clickable again after the line above, so this empty
        // listener consumes the taps.
        setOnClickListener {

        }

        findViewById<TextView>(R.id.tv_title)?.text = context.getString(R.string.mask_setting)
    }

    /**
     * Rebuilds the tiles and resets mSelectTempBean and every control from the saved slot of
     * mMenuType. With no fragment or no saved image, it uses a blank bean and leaves save
     * disabled.
     */
    fun initMaskData() {
        mItems.clear()
        mItems.add(
            SelectMaskBean().apply {
                mediaName = "720遮罩"
                mediaUrl = "/imgs/mask-720.bef57de927cc47745ddcce024ad3e8e8.png"
            }
        )
        mItems.add(
            SelectMaskBean().apply {
                mediaName = "指南针遮罩1"
                mediaUrl = "/imgs/mask-compass.65ee31505c0bfdcb040ab077efb9f6ec.png"
            }
        )
        mItems.add(
            SelectMaskBean().apply {
                mediaName = "指南针遮罩2"
                mediaUrl = "/imgs/mask-compass2.476af62f1a3476e81bb8889d801ab3ed.png"
            }
        )
        // Fourth tile (position 3) opens the media library instead of holding a preset; its empty
        // URL is filled later by selectMediaSuccess.
        mItems.add(
            SelectMaskBean().apply {
                mediaName = context.getString(R.string.from_material_library_select)
                mediaUrl = ""
            }
        )

        // A saved slot with an image is copied by a Gson round trip, so slider edits to the copy
        // leave the scene bean untouched; save is enabled because there is already something to
        // commit.
        if (mMenuType == RoamSecondMenuType.MENU_TOP_MASK) {
            val top = mPackageMainFragment?.mShowScene?.mask?.top
            if (top != null) {
                if (!top.mediaUrl.isNullOrEmpty()) {
                    val gson = Gson()
                    mSelectTempBean = gson.fromJson(gson.toJson(top), SelectMaskBean::class.java)
                    findViewById<Button>(R.id.tv_save)?.isEnabled = true
                } else {
                    mSelectTempBean = SelectMaskBean()
                    findViewById<Button>(R.id.tv_save)?.isEnabled = false
                }
            } else {
                mSelectTempBean = SelectMaskBean()
                findViewById<Button>(R.id.tv_save)?.isEnabled = false
            }
        }
        // Same seeding rules as the top branch, applied to the bottom slot.
        if (mMenuType == RoamSecondMenuType.MENU_BOTTON_MASK) {
            val bottom = mPackageMainFragment?.mShowScene?.mask?.bottom
            if (bottom != null) {
                if (!bottom.mediaUrl.isNullOrEmpty()) {
                    val gson = Gson()
                    mSelectTempBean = gson.fromJson(gson.toJson(bottom), SelectMaskBean::class.java)
                    findViewById<Button>(R.id.tv_save).isEnabled = true
                } else {
                    mSelectTempBean = SelectMaskBean()
                    findViewById<Button>(R.id.tv_save)?.isEnabled = false
                }
            } else {
                mSelectTempBean = SelectMaskBean()
                findViewById<Button>(R.id.tv_save)?.isEnabled = false
            }
        }

        mSelectMaskBinder?.mSelectedUrl = mSelectTempBean?.mediaUrl

        // The size bar shows scale in percent: scale 0.75 gives progress 75 and the label 75%.
        // Rotation goes in unchanged as degrees. When called from show(), a changed progress fires
        // the listeners below, which push these values to the pano.
        findViewById<SeekBar>(R.id.seek_bar_size)?.progress = (mSelectTempBean?.scale!! * 100).toInt()
        findViewById<SeekBar>(R.id.seek_bar_rotate)?.progress = (mSelectTempBean?.rotate!!)
        findViewById<TextView>(R.id.tv_size_progress).text =
            "${findViewById<SeekBar>(R.id.seek_bar_size)?.progress}%"
        findViewById<TextView>(
            R.id.tv_rotate_progess
        )?.text = "${findViewById<SeekBar>(R.id.seek_bar_rotate)?.progress}°"
        // A stick value of 1 checks the follow switch; any other value leaves it unchecked.
        findViewById<Switch>(R.id.switch_follow)?.isChecked = mSelectTempBean?.stick == 1

        mAdapter.notifyDataSetChanged()


    }

    /**
     * The panel has a list mode (grid and bottom bar visible, rotate controls gone) and a
     * parameter mode (the reverse). Quit and save act differently in each mode.
     */
    private fun initListener() {

        findViewById<Button>(R.id.tv_quit)?.setOnClickListener {

            mPackageMainFragment?.showTopUI(true)

            // Parameter mode is open, so quit only goes back to list mode and keeps the previewed
            // values in the working copy.
            if (findViewById<RecyclerView>(R.id.recycler_view)?.visibility == View.GONE) {
                findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_bottom).visibility =
                    findViewById<RecyclerView>(R.id.recycler_view).visibility
                findViewById<LinearLayout>(R.id.ll_rotate)?.visibility = View.GONE
            } else {
                when (mMenuType) {
                    RoamSecondMenuType.MENU_TOP_MASK -> {
                        // The working copy still matches the saved mask, so the pano already shows
                        // the saved state and hiding the panel is enough.
                        if (mPackageMainFragment!!.mShowScene?.mask?.top?.stick == mSelectTempBean?.stick
                            && mPackageMainFragment!!.mShowScene?.mask?.top?.scale == mSelectTempBean?.scale
                            && mPackageMainFragment!!.mShowScene?.mask?.top?.rotate == mSelectTempBean?.rotate
                            && mPackageMainFragment!!.mShowScene?.mask?.top?.mediaUrl == mSelectTempBean?.mediaUrl
                        ) {
                            hidden()
                        } else {
                            // Nothing was saved in this slot, so the previewed hotspot is removed
                            // and the slot is cleared.
                            if (mPackageMainFragment!!.mShowScene?.mask?.top?.mediaUrl.isNullOrEmpty()) {
                                deleteMask()
                            } else {
                                // The hotspot is put back to the saved image, scale and rotation.
                                // mediaId 0 marks a preset and takes the
                                // Constants.URL_SYSTEM_MUSIC prefix; any other id takes the
                                // library prefix.
                                var prefix = "https://media.cdn.example/@"
                                if (0 == mPackageMainFragment!!.mShowScene?.mask?.top?.mediaId) {
                                    prefix = Constants.URL_SYSTEM_MUSIC
                                }
                                mPackageMainFragment?.let {
                                    it.view?.findViewById<PanoView>(R.id.webPano)
                                        ?.updateOriginHotspot(
                                            MaskTypeId.MENU_TOP_MASK_ID.type,
                                            image = prefix + mPackageMainFragment!!.mShowScene?.mask?.top?.mediaUrl,
                                            scaleX = mPackageMainFragment!!.mShowScene?.mask?.top?.scale,
                                            scaleY = mPackageMainFragment!!.mShowScene?.mask?.top?.scale,
                                            rotateZ = mPackageMainFragment!!.mShowScene?.mask?.top!!.rotate
                                        )
                                }
                            }
                            hidden()
                        }
                    }
                    // Same restore rules as the top branch, applied to the bottom slot.
                    RoamSecondMenuType.MENU_BOTTON_MASK -> {

                        if (mPackageMainFragment!!.mShowScene?.mask?.bottom?.stick == mSelectTempBean?.stick
                            && mPackageMainFragment!!.mShowScene?.mask?.bottom?.scale == mSelectTempBean?.scale
                            && mPackageMainFragment!!.mShowScene?.mask?.bottom?.rotate == mSelectTempBean?.rotate
                            && mPackageMainFragment!!.mShowScene?.mask?.bottom?.mediaUrl == mSelectTempBean?.mediaUrl
                        ) {
                            hidden()
                        } else {
                            if (mPackageMainFragment!!.mShowScene?.mask?.bottom?.mediaUrl.isNullOrEmpty()) {
                                deleteMask()
                            } else {
                                var prefix = "https://media.cdn.example/@"
                                if (0 == mPackageMainFragment!!.mShowScene?.mask?.bottom?.mediaId) {
                                    prefix = Constants.URL_SYSTEM_MUSIC
                                }
                                mPackageMainFragment?.let {
                                    it.view?.findViewById<PanoView>(R.id.webPano)
                                        ?.updateOriginHotspot(
                                            MaskTypeId.MENU_BOTTON_MASK_ID.type,
                                            image = prefix + mPackageMainFragment!!.mShowScene?.mask?.bottom?.mediaUrl,
                                            scaleX = mPackageMainFragment!!.mShowScene?.mask?.bottom?.scale,
                                            scaleY = mPackageMainFragment!!.mShowScene?.mask?.bottom?.scale,
                                            rotateZ = mPackageMainFragment!!.mShowScene?.mask?.bottom!!.rotate
                                        )
                                }
                            }
                            hidden()
                        }
                    }
                    else -> {}
                }
            }

        }

        // In list mode, save commits the working copy. In parameter mode it only returns to list
        // mode, and a later save commits the values.
        findViewById<Button>(R.id.tv_save)?.setOnClickListener {
            mPackageMainFragment?.showTopUI(true)
            if (findViewById<RecyclerView>(R.id.recycler_view)?.visibility == View.VISIBLE) {
                save()
            } else {
                findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_bottom).visibility =
                    findViewById<RecyclerView>(R.id.recycler_view).visibility
                findViewById<LinearLayout>(R.id.ll_rotate)?.visibility = View.GONE
            }
        }

        // Removes the hotspot and clears the saved slot straight away, without a save step, then
        // persists the scene and marks it changed.
        findViewById<TextView>(R.id.tv_delet)?.setOnClickListener {
            mPackageMainFragment?.showTopUI(true)
            when (mMenuType) {
                RoamSecondMenuType.MENU_TOP_MASK -> {
                    mPackageMainFragment?.view?.findViewById<PanoView>(R.id.webPano)
                        ?.deleteHotspot(MaskTypeId.MENU_TOP_MASK_ID.type)
                    mPackageMainFragment?.mShowScene?.mask?.top = null
                }
                RoamSecondMenuType.MENU_BOTTON_MASK -> {
                    mPackageMainFragment?.view?.findViewById<PanoView>(R.id.webPano)
                        ?.deleteHotspot(MaskTypeId.MENU_BOTTON_MASK_ID.type)
                    mPackageMainFragment?.mShowScene?.mask?.bottom = null
                }
                else -> {}
            }

            HawkUtil.editScene(
                mPackageMainFragment?.mRoamBean!!.tid,
                mPackageMainFragment?.mShowScene!!
            )

            mPackageMainFragment?.isChange = true

            mPackageMainFragment?.view?.findViewById<MaskView>(R.id.maskView)?.show()

            hidden()
        }

        // Parameter mode opens only once the working copy has an image to adjust.
        findViewById<TextView>(R.id.tv_set_params)?.setOnClickListener {
            if (!mSelectTempBean?.mediaUrl.isNullOrEmpty()) {
                findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_bottom).visibility =
                    findViewById<RecyclerView>(R.id.recycler_view).visibility
                findViewById<LinearLayout>(R.id.ll_rotate)?.visibility = View.VISIBLE
            }
        }

        // Stores the flag in the working copy as 1 or 0 and sends only the stick flag to the
        // hotspot.
        findViewById<Switch>(R.id.switch_follow)?.setOnCheckedChangeListener { buttonView, isChecked ->
            mSelectTempBean?.stick = if (isChecked) 1 else 0
            when (mMenuType) {
                RoamSecondMenuType.MENU_TOP_MASK -> {
                    mPackageMainFragment?.view?.findViewById<PanoView>(R.id.webPano)
                        ?.updateOriginHotspot(MaskTypeId.MENU_TOP_MASK_ID.type, isStick = isChecked)
                }
                RoamSecondMenuType.MENU_BOTTON_MASK -> {
                    mPackageMainFragment?.view?.findViewById<PanoView>(R.id.webPano)
                        ?.updateOriginHotspot(MaskTypeId.MENU_BOTTON_MASK_ID.type, isStick = isChecked)
                }
                else -> {}
            }
        }

        findViewById<SeekBar>(R.id.seek_bar_size)?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                // Turns progress back into the scale that initMaskData multiplied by 100, so
                // progress 75 gives 0.75. The current values of both bars are sent, so size and
                // rotation stay in step on the hotspot.
                var scale = (findViewById<SeekBar>(R.id.seek_bar_size)?.progress)!!.divide(100, 2).toFloat()
                when (mMenuType) {
                    RoamSecondMenuType.MENU_TOP_MASK -> {
                        mPackageMainFragment?.view?.findViewById<PanoView>(R.id.webPano)
                            ?.updateOriginHotspot(
                                MaskTypeId.MENU_TOP_MASK_ID.type,
                                scaleX = scale,
                                scaleY = scale,
                                rotateZ = findViewById<SeekBar>(R.id.seek_bar_rotate).progress
                            )
                    }
                    RoamSecondMenuType.MENU_BOTTON_MASK -> {
                        mPackageMainFragment?.view?.findViewById<PanoView>(R.id.webPano)
                            ?.updateOriginHotspot(
                                MaskTypeId.MENU_BOTTON_MASK_ID.type,
                                scaleX = scale,
                                scaleY = scale,
                                rotateZ = findViewById<SeekBar>(R.id.seek_bar_rotate).progress
                            )
                    }
                    else -> {}
                }
                // The working copy follows the slider, so quit can later detect the change by
                // comparing it with the saved slot.
                mSelectTempBean?.scale = scale
                findViewById<TextView>(R.id.tv_size_progress)?.text = progress.toString() + "%"

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })

        findViewById<SeekBar>(R.id.seek_bar_rotate)?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {


                // The rotation listener sends the same pair of values, reading the size bar for
                // the scale, so moving either bar re-applies both.
                var scale = (findViewById<SeekBar>(R.id.seek_bar_size)?.progress)!!.divide(100, 2).toFloat()
                when (mMenuType) {
                    RoamSecondMenuType.MENU_TOP_MASK -> {
                        mPackageMainFragment?.view?.findViewById<PanoView>(R.id.webPano)
                            ?.updateOriginHotspot(
                                MaskTypeId.MENU_TOP_MASK_ID.type,
                                scaleX = scale,
                                scaleY = scale,
                                rotateZ = findViewById<SeekBar>(R.id.seek_bar_rotate).progress
                            )
                    }
                    RoamSecondMenuType.MENU_BOTTON_MASK -> {
                        mPackageMainFragment?.view?.findViewById<PanoView>(R.id.webPano)
                            ?.updateOriginHotspot(
                                MaskTypeId.MENU_BOTTON_MASK_ID.type,
                                scaleX = scale,
                                scaleY = scale,
                                rotateZ = findViewById<SeekBar>(R.id.seek_bar_rotate).progress
                            )
                    }
                    else -> {}
                }
                // Rotation is kept as the raw progress in degrees, matching how initMaskData loads
                // it.
                mSelectTempBean?.rotate = findViewById<SeekBar>(R.id.seek_bar_rotate).progress
                findViewById<TextView>(
                    R.id.tv_rotate_progess
                )?.text = progress.toString() + "°"

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {


            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {


            }

        })


    }

    /**
     * Adds the working copy's image to the pano as a new hotspot at the slot's pole. It runs after
     * a preset tap or a library pick, and enables save because the copy now has an image.
     */
    fun addMask() {

        // Preset taps set mediaId to 0 in initRecycleView, so presets get
        // Constants.URL_SYSTEM_MUSIC and library media get the other prefix.
        val prefix =
            if (mSelectTempBean?.mediaId != 0) "https://media.cdn.example/@" else Constants.URL_SYSTEM_MUSIC

        when(mMenuType){
            RoamSecondMenuType.MENU_TOP_MASK ->{
                // Points the view at latitude -90, the same latitude where the top hotspot is
                // placed below.
                mPackageMainFragment
                    ?.view?.findViewById<PanoView>(R.id.webPano)
                    ?.lookTo(
                        longitude = 0,
                        latitude = -90,
                        zoom = 90
                    )

                mPackageMainFragment
                    ?.view?.findViewById<PanoView>(R.id.webPano)?.addImageHotspot(
                    id = "mask_top",
                    scaleX = mSelectTempBean?.scale,
                    scaleY = mSelectTempBean?.scale,
                    image = prefix + mSelectTempBean?.mediaUrl,
                    longitude = 0.0,
                    latitude = -90.0
                )
            }

            // The bottom slot uses latitude 90 for both the view and the hotspot.
            RoamSecondMenuType.MENU_BOTTON_MASK ->{
                mPackageMainFragment
                    ?.view?.findViewById<PanoView>(R.id.webPano)
                    ?.lookTo(
                        longitude = 0,
                        latitude = 90,
                        zoom = 90
                    )

                mPackageMainFragment
                    ?.view?.findViewById<PanoView>(R.id.webPano)?.addImageHotspot(
                    id = "mask_bottom",
                    scaleX = mSelectTempBean?.scale,
                    scaleY = mSelectTempBean?.scale,
                    image = prefix + mSelectTempBean?.mediaUrl,
                    longitude = 0.0,
                    latitude = 90.0
                )
            }
            else -> {}
        }

        findViewById<Button>(R.id.tv_save).isEnabled = true

    }


    /**
     * Used by quit when the slot had no saved image. It removes the previewed hotspot and clears
     * the slot, but does not persist the scene.
     */
    private fun deleteMask() {

        when (mMenuType) {
            RoamSecondMenuType.MENU_TOP_MASK -> {
                mPackageMainFragment!!.view?.findViewById<PanoView>(R.id.webPano)
                    ?.deleteHotspot(MaskTypeId.MENU_TOP_MASK_ID.type)
                mPackageMainFragment!!.mShowScene?.mask?.top = null
            }
            RoamSecondMenuType.MENU_BOTTON_MASK -> {
                mPackageMainFragment!!.view?.findViewById<PanoView>(R.id.webPano)
                    ?.deleteHotspot(MaskTypeId.MENU_BOTTON_MASK_ID.type)
                mPackageMainFragment!!.mShowScene?.mask?.bottom = null
            }
            else -> {}
        }
    }

    /**
     * Commits the working copy into the scene slot, persists the scene, refreshes the MaskView and
     * closes the panel in list mode.
     */
    fun save() {

        // Creates the scene's MaskBean on first use so that the slot can be assigned below.
        val mask = mPackageMainFragment?.mShowScene?.mask
        if (mask == null) {
            mPackageMainFragment?.mShowScene?.mask = RoamBean.ScenesBean.MaskBean()
        }

        when (mMenuType) {

            RoamSecondMenuType.MENU_TOP_MASK -> {
                var top = mPackageMainFragment?.mShowScene?.mask?.top
                // A missing slot, or one with no image, is replaced by a fresh TopBean before the
                // five fields are copied from the working copy.
                if (top == null || top!!.mediaUrl.isNullOrEmpty()) {
                    top = RoamBean.ScenesBean.MaskBean.TopBean()
                    mPackageMainFragment?.mShowScene?.mask?.top = top
                }
                top!!.mediaId = mSelectTempBean!!.mediaId
                top!!.scale = mSelectTempBean!!.scale
                top!!.mediaUrl = mSelectTempBean!!.mediaUrl
                top!!.rotate = mSelectTempBean!!.rotate
                top!!.stick = mSelectTempBean!!.stick
            }
            RoamSecondMenuType.MENU_BOTTON_MASK -> {

                var bottom = mPackageMainFragment?.mShowScene?.mask?.bottom
                // Same replacement rule for the bottom slot, using a fresh BottomBean.
                if (bottom == null || bottom!!.mediaUrl.isNullOrEmpty()) {
                    bottom = RoamBean.ScenesBean.MaskBean.BottomBean()
                    mPackageMainFragment?.mShowScene?.mask?.bottom = bottom
                }
                bottom!!.mediaId = mSelectTempBean!!.mediaId
                bottom!!.scale = mSelectTempBean!!.scale
                bottom!!.mediaUrl = mSelectTempBean!!.mediaUrl
                bottom!!.rotate = mSelectTempBean!!.rotate
                bottom!!.stick = mSelectTempBean!!.stick
            }
            else -> {}
        }

        // Persists the whole scene under the roam bean's tid and marks the fragment as changed.
        HawkUtil.editScene(
            mPackageMainFragment?.mRoamBean!!.tid,
            mPackageMainFragment?.mShowScene!!
        )

        mPackageMainFragment?.isChange = true

        // Hands the updated scene and roam bean to the MaskView before calling its show().
        mPackageMainFragment?.view?.findViewById<MaskView>(R.id.maskView)?.mShowScene =
            mPackageMainFragment?.mShowScene

        mPackageMainFragment?.view?.findViewById<MaskView>(R.id.maskView)?.mRoamBean =
            mPackageMainFragment?.mRoamBean!!

        mPackageMainFragment?.view?.findViewById<MaskView>(R.id.maskView)?.show()

        // Puts the panel back in list mode, so the next show() starts there.
        findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_rotate)?.visibility = View.GONE
        hidden()
    }


    /**
     * Sets up a four-column grid of mask tiles; each tap either previews a preset or opens the
     * media library.
     */
    private fun initRecycleView() {

        mSelectMaskBinder = SelectMaskBinder { item, position ->
            // the fourth item opens the media library instead of applying a preset mask
            if (position != 3) {
                // Preset tap: mediaId 0 selects the preset prefix in addMask, and the library
                // tile's URL is cleared because the preset replaces any earlier library pick.
                mSelectTempBean?.mediaUrl = item.mediaUrl
                mSelectTempBean?.mediaId = 0
                addMask()
                (mItems.last() as SelectMaskBean).mediaUrl = ""
            } else {
                // Library tile: the chosen media arrives later through SelectMediaSuccessEvent,
                // handled while the panel is registered.
                ImageMediaLibraryFragment().show(mPackageMainFragment!!.childFragmentManager)
            }
        }
        mAdapter.register(SelectMaskBean::class.java, mSelectMaskBinder!!)

        // Four columns hold the four tiles in one row.
        val gridLayoutManager = GridLayoutManager(context, 4)
        findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.recycler_view)?.addItemDecoration(
            GridSpacingItemDecoration(
                4,
                20,
                false
            )
        )
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter

    }


    /**
     * Hides the panel, shows the play button again for video scenes, and stops receiving library
     * picks until the next show().
     */
    fun hidden() {
        this.visibility = View.GONE

        if (mPackageMainFragment!!.mShowScene?.type == SceneType.VIDEO.type) {
            mPackageMainFragment?.view?.findViewById<ImageView>(R.id.ivPlayVideo)?.visibility =
                View.VISIBLE
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Reloads the working copy from the saved slot on every open, so edits dropped earlier are not
     * carried over. It then registers for library picks and hides the play button of video scenes.
     */
    fun show() {
        initMaskData()
        this.visibility = View.VISIBLE

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        if (mPackageMainFragment!!.mShowScene?.type == SceneType.VIDEO.type) {
            mPackageMainFragment?.view?.findViewById<ImageView>(R.id.ivPlayVideo)?.visibility =
                View.GONE
        }
    }

    /**
     * A working copy that already has an image keeps its scale, rotation and stick, and only its
     * id and URL change. A copy with no image is replaced by a fresh bean first. The library tile
     * then holds the picked URL, the grid is refreshed, and addMask previews it with the library
     * prefix when the id is nonzero.
     */
    @Subscribe
    fun selectMediaSuccess(event: SelectMediaSuccessEvent) {


        if (mSelectTempBean == null || mSelectTempBean!!.mediaUrl.isNullOrEmpty()) {
            mSelectTempBean = SelectMaskBean()
        }

        mSelectTempBean?.mediaId = event.mediaBean.id

        mSelectTempBean?.mediaUrl = event.mediaBean.url

        mSelectMaskBinder?.mSelectedUrl = event.mediaBean.url

        (mItems.last() as SelectMaskBean).mediaUrl = event.mediaBean.url
        mAdapter.notifyDataSetChanged()

        addMask()
    }

}
