package com.pelvitec.two.zero.yun.page.roam

import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.management.view.IPackageMainView
import com.pelvitec.two.zero.yun.page.roam.bean.RoamSecondMenuBean
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotType
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamSecondMenuType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneEditType
import com.pelvitec.two.zero.yun.page.roam.ext.getHotspotById
import com.pelvitec.two.zero.yun.page.roam.view.BgmView
import com.pelvitec.two.zero.yun.page.roam.view.MaskView
import com.pelvitec.two.zero.yun.page.roam.view.ViewLimitView
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import com.jalvinor.pack.playerlib.PanoView
import org.json.JSONObject

class PackageMainFragment : BaseFragment(), IPackageMainView {

    /**
     * Decides whether the preview button is red and whether the one-time edit hint appears.
     */
    private var isChange: Boolean = false

    /** 当前展示的数据 */
    lateinit var mRoamBean: RoamBean

    /** 第二层菜单*/
    private var mSecondMenuBeans = ArrayList<RoamSecondMenuBean<*>>()

    private var mCurrentSceneEditType = SceneEditType.NORMAL

    /**
     * When true, showPrompt does nothing.
     */
    private var isLocal = true

    //控制编辑提示只显示一次
    var isFirst = true

    /**显示限位编辑view */
    private fun showViewLimitView() {
        // Scenes of type 2 cannot have a view limit, so a dialog is shown instead of the editor.
        if (mShowScene.type == 2) {
            mContext.showOneActionDialog(getString(R.string.no_support_to_720))
            return
        }

        // The top UI is shown before the limit editor opens. The editor is given this fragment so
        // it can call back into it.
        showTopUI(true)
        requireView().findViewById<ViewLimitView>(R.id.viewLimitView)?.apply {
            this.setMPackageMainFragment(this@PackageMainFragment)
            this.show()
        }
    }

    /**显示bgm view */
    private fun showBgmView() {
        // The scene, the roam data and this fragment must all be set on the view before show(),
        // since show runs with whatever values are set at that point.
        requireView().findViewById<BgmView>(R.id.bgmView).setMShowScene(mShowScene)
        requireView().findViewById<BgmView>(R.id.bgmView).setMRoamBean(mRoamBean)
        requireView().findViewById<BgmView>(R.id.bgmView).setMPackageMainFragment(this@PackageMainFragment)
        requireView().findViewById<BgmView>(R.id.bgmView).show()
    }

    fun refreshHotspotSelectedStatus(id: String, dragabled: Boolean) {
        // 一旦遇到锁定或隐藏的热点，后续热点均不可拖动
        var drag = dragabled
        // 所有热点取消选中
        mShowScene.hotspot.forEach {
            if (it.code == RoamHotspotType.SCENE_SWITCH.type) {
                if (it.locked == 1 || it.visible == 0) {//1:锁定
                    drag = false
                }
                requireView().findViewById<PanoView>(R.id.webPano)?.apply {
                    this.updateHotspot(
                        it.id,
                        null,
                        false,
                        drag,
                        drag,
                        it.visible == 1
                    )
                }
            } else {
                if (it.locked == 1 || it.visible == 0) {//1:锁定
                    drag = false
                }
                requireView().findViewById<PanoView>(R.id.webPano)?.apply {
                    this.updateDivHotspot(
                        it.id,
                        null,
                        0,
                        0,
                        drag,
                        null,
                        null,
                        null,
                        drag,
                        it.visible == 1,
                        false
                    )
                }
            }

        }

        // After every hotspot has been deselected above, only the hotspot with this id is marked
        // selected. Its draggable flag depends on its own locked and visible values, not on the
        // carried-over flag.
        getHotspotById(mShowScene, id)?.apply hotspot@{
            // The type comes from the "code" field of the serialized data, not from the hotspot's
            // own code field used above. getInt throws if data has no numeric "code".
            var type = JSONObject(Gson().toJson(this.data)).getInt("code")
            // 设置当前选中热点为选中状态
            if (type == RoamHotspotType.AUDIO.type) {
                var draggable: Boolean = true
                if (this.locked == 1 || this.visible == 0) {//1:锁定
                    draggable = false
                }

                requireView().findViewById<PanoView>(R.id.webPano)?.apply {
                    this.updateDivHotspot(
                        this@hotspot.id,
                        null,
                        0,
                        0,
                        draggable,
                        null,
                        null,
                        null,
                        draggable, this@hotspot.visible == 1,
                        false
                    )
                }

                showAudioMarkView(id)
            } else if (type == RoamHotspotType.IMAGE.type) {
                var draggable: Boolean = true
                if (this.locked == 1 || this.visible == 0) {//1:锁定
                    draggable = false
                }

                requireView().findViewById<PanoView>(R.id.webPano)?.apply {
                    this.updateDivHotspot(
                        this@hotspot.id,
                        null,
                        0,
                        0,
                        draggable,
                        null,
                        null,
                        null,
                        draggable, this@hotspot.visible == 1,
                        false

                    )
                }

                showImageMarkView(id, true)

            } else if (type == RoamHotspotType.VIDEO.type) {
                var draggable: Boolean = true

                if (this.locked == 1 || this.visible == 0) {//1:锁定
                    draggable = false
                }

                requireView().findViewById<PanoView>(R.id.webPano)?.apply {
                    this.updateDivHotspot(
                        this@hotspot.id,
                        null,
                        0,
                        0,
                        draggable,
                        null,
                        null,
                        null,
                        draggable, this@hotspot.visible == 1,
                        false,
                    )
                }

                showVideoMarkView(id, true)

            } else if (type == RoamHotspotType.NO_FUNCTION.type) {
                var draggable: Boolean = true

                if (this.locked == 1 || this.visible == 0) {//1:锁定
                    draggable = false
                }

                requireView().findViewById<PanoView>(R.id.webPano)?.apply {
                    this.updateDivHotspot(
                        this@hotspot.id,
                        null,
                        0,
                        0,
                        draggable,
                        null,
                        null,
                        null,
                        draggable, this@hotspot.visible == 1, false,
                    )
                }

                showTextMarkView(id, false)
            } else if (type == RoamHotspotType.SCENE_SWITCH.type) {

                var draggable: Boolean = true
                if (this.locked == 1 || this.visible == 0) {//1:锁定
                    draggable = false
                }
                requireView().findViewById<PanoView>(R.id.webPano)?.apply {
                    this.updateHotspot(
                        id,
                        null,
                        true,
                        draggable,
                        draggable,
                        this@hotspot.visible == 1
                    )
                }
                // Scene-switch hotspots are updated through updateHotspot with the selected flag
                // set to true. The other types use updateDivHotspot, whose selected argument is
                // always false.
                showSceneSwitchMarkView(id)
            }
        }

        // 编辑状态
        if (dragabled) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_sceneName).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_preview).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.imgReturn).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.llBottom).visibility = View.VISIBLE
            requireView().findViewById<QMUIRoundButton>(R.id.btn_template)?.visibility = View.VISIBLE
            showPrompt()
        } else {
            // 非编辑状态
            requireView().findViewById<ConstraintLayout>(R.id.cl_sceneName).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_preview).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.imgReturn).visibility = View.INVISIBLE
            requireView().findViewById<RelativeLayout>(R.id.llBottom).visibility = View.INVISIBLE
            requireView().findViewById<QMUIRoundButton>(R.id.btn_template)?.visibility = View.INVISIBLE
        }
    }

    fun deleteHopspotRefreshSecondMenu(id: String) {
        // Every menu entry tied to this hotspot id is removed. A missing id leaves the list
        // unchanged but the adapter is still notified.
        mSecondMenuBeans.removeIf {
            it.hotspotId == id
        }
        mSecondMenuAdapter?.notifyDataSetChanged()
    }

    /**
     * An entry is added only when no entry for this id exists yet. Saving an existing hotspot adds
     * nothing and does not update its name.
     */
    fun saveHotspotRefreshSecondMenu(id: String, type: RoamHotspotType, name: String = "") {
        val oldBeans = ArrayList<RoamSecondMenuBean<*>>()
        mSecondMenuBeans.forEach {
            if (it.hotspotId == id) {
                oldBeans.add(it)
            }
        }
        if (oldBeans.isEmpty()) {
            when (type) {
                RoamHotspotType.SCENE_SWITCH -> {
                    RoamSecondMenuBean<String>().apply {
                        this.hotspotId = id
                        this.name = name
                        this.image = R.mipmap.ic_scene_switch
                        this.menuType = RoamSecondMenuType.MENU_SCENES_SWITCH_MARK
                        mSecondMenuBeans.add(this)
                    }
                }
                RoamHotspotType.AUDIO -> {
                    RoamSecondMenuBean<String>().apply {
                        this.hotspotId = id
                        this.name = name
                        this.image = R.mipmap.ic_hotspot_audio
                        this.menuType = RoamSecondMenuType.MENU_VOICE_MARK
                        mSecondMenuBeans.add(this)
                    }
                }
                RoamHotspotType.IMAGE -> {
                    RoamSecondMenuBean<String>().apply {
                        this.hotspotId = id
                        this.name = name
                        this.image = R.mipmap.ic_hotspot_image
                        this.menuType = RoamSecondMenuType.MENU_IMAGE_MARK
                        mSecondMenuBeans.add(this)
                    }
                }
                RoamHotspotType.VIDEO -> {
                    RoamSecondMenuBean<String>().apply {
                        this.hotspotId = id
                        this.name = name
                        this.image = R.mipmap.ic_hotspot_video
                        this.menuType = RoamSecondMenuType.MENU_VIDEO_MARK
                        mSecondMenuBeans.add(this)
                    }
                }
                RoamHotspotType.NO_FUNCTION -> {
                    RoamSecondMenuBean<String>().apply {
                        this.hotspotId = id
                        this.name = name
                        this.image = R.mipmap.ic_hotstop_text
                        this.menuType = RoamSecondMenuType.MENU_TEXT_MARK
                        mSecondMenuBeans.add(this)
                    }
                }
                else -> {}
            }
            // This throws if the adapter has not been created by the time a new hotspot is saved.
            mSecondMenuAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * The prompt applies only when isLocal is false. With no changes the preview button uses the
     * translucent background. With changes it turns red, and the edit hint is shown once for 2
     * seconds.
     */
    fun showPrompt() {


        if(!this.isLocal){

            if (!isChange) {
                requireView().findViewById<TextView>(R.id.tv_preview)?.apply {
                    background = resources.getDrawable(R.drawable.black_transparent30_radius5_bg)
                }
            } else {
                requireView().findViewById<TextView>(R.id.tv_preview)?.apply {
                    background = resources.getDrawable(R.drawable.red_radius5)
                }
                if (isFirst) {
                    requireView().findViewById<RelativeLayout>(R.id.edit_empty_layout)?.apply {
                        visibility = View.VISIBLE
                        bringToFront()
                    }
                    val handler = Handler()
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            // requireView() throws if the fragment's view has been destroyed
                            // before the delay ends.
                            requireView().findViewById<RelativeLayout>(R.id.edit_empty_layout)?.apply {
                                visibility = View.GONE
                            }
                            // The runnable has already run at this point, so removing it again has
                            // no further effect.
                            handler.removeCallbacks(this)
                        }
                    }, 2000)
                    // Cleared right after the hint is posted, so later calls only recolor the
                    // preview button until isFirst is reset elsewhere.
                    isFirst = false
                }
            }
        }

    }

    /** 检查当前全景中是否存在不支持编辑的场景或热点，存在则显示提示 */
    private fun showOtherScenesOrHotspotPrompt() {

        var isExistEnableEdit = false
        // If scenes is null, nothing is checked and no prompt appears.
        mRoamBean.scenes?.forEach {
            if (it.type == 1 || it.type == 0) {

                it.hotspot.forEach { hotspotBean ->
                    var hotspotType = JSONObject(Gson().toJson(hotspotBean.data)).getInt("code")
                    // A hotspot is unsupported if its code is none of the five editable types, or
                    // if it is a NO_FUNCTION hotspot whose iconType is not 1, or a SCENE_SWITCH
                    // hotspot whose iconType is not 0. The && binds tighter than ||, which gives
                    // these three separate cases.
                    if (hotspotType != RoamHotspotType.IMAGE.type &&
                        hotspotType != RoamHotspotType.AUDIO.type &&
                        hotspotType != RoamHotspotType.VIDEO.type &&
                        hotspotType != RoamHotspotType.NO_FUNCTION.type &&
                        hotspotType != RoamHotspotType.SCENE_SWITCH.type ||
                        hotspotType == RoamHotspotType.NO_FUNCTION.type && hotspotBean.iconType != 1 ||
                        hotspotType == RoamHotspotType.SCENE_SWITCH.type && hotspotBean.iconType != 0
                    ) {
                        isExistEnableEdit = true
                    }
                }
            } else {
                isExistEnableEdit = true
            }
        }

        // The prompt stays on screen for 5 seconds. bringToFront keeps it above the panorama and
        // the menus.
        if (isExistEnableEdit) {
            requireView().findViewById<RelativeLayout>(R.id.other_prompt)?.apply {
                visibility = View.VISIBLE
                bringToFront()
            }
            val handler = Handler()
            handler.postDelayed(object : Runnable {
                override fun run() {
                    requireView().findViewById<RelativeLayout>(R.id.other_prompt)?.apply {
                        visibility = View.GONE
                    }
                    handler.removeCallbacks(this)
                }
            }, 5000)
        }

    }

    /**
     * 隐藏全部view
     */
    private fun hiddenAllSecondView() {
        requireView().findViewById<LinearLayout>(R.id.ll_second_menu)?.apply {
            visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_apply_scenes)?.apply {
            this.visibility = View.GONE
        }
        requireView().findViewById<RelativeLayout>(R.id.view_settings_layout)?.apply {
            this.visibility = View.GONE
        }
        requireView().findViewById<BgmView>(R.id.bgmView)?.apply {
            this.visibility = View.GONE
        }
        requireView().findViewById<MaskView>(R.id.maskView)?.apply {
            this.visibility = View.GONE
        }
        requireView().findViewById<RelativeLayout>(R.id.rlPlayVideo)?.apply {
            this.visibility = View.GONE
        }
        requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.apply {
            this.visibility = View.GONE

        }
        requireView().findViewById<LinearLayout>(R.id.llHotspot)?.apply {
            this.visibility = View.VISIBLE
        }
        showTopUI(true)
        mCurrentSceneEditType = SceneEditType.NORMAL
    }

}
