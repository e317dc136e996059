package com.pelvitec.two.zero.yun.page.roam

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.management.view.IPackageMainView
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneEditType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneType
import com.pelvitec.two.zero.yun.page.roam.enum_.ScenesType
import com.pelvitec.two.zero.yun.page.roam.event.ChangeRoamContentSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.event.SceneSortSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.ext.getHotspotTitleSetting
import com.pelvitec.two.zero.yun.page.roam.multitype.RoamPreviewSceneAdapter
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import com.pelvitec.two.zero.yun.page.roam.view.MaskView
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import com.jalvinor.pack.playerlib.PanoView
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.runOnUiThread

class PackageMainFragment : BaseFragment(), IPackageMainView {

    private var mCurrentSceneEditType = SceneEditType.NORMAL

    /**
     * Syncs the bottom bar with the current edit mode. A mode the shown scene cannot use falls
     * back to NORMAL: the bottom bar and top UI come back, the second menu is hidden, and a dialog
     * explains why. Supported modes hide llHotspot to make room for their own panel.
     */
    private fun judgmentUiStatus() {
        when (mCurrentSceneEditType) {
            SceneEditType.MASK -> {
                // Matrix scenes cannot take a mask, so the mask panel is hidden along with the
                // menus before the mode is reset.
                if (mShowScene.type == SceneType.MATRIX.type) {//高清矩阵
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_second_menu)?.visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_apply_scenes)?.visibility =
                        View.GONE
                    requireView().findViewById<MaskView>(R.id.maskView)?.visibility = View.GONE
                    showTopUI(true)
                    mCurrentSceneEditType = SceneEditType.NORMAL
                    mContext.showOneActionDialog(getString(R.string.matrix_no_support_mask_to_720))
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility =
                        View.INVISIBLE
                    val maskView = requireView().findViewById<MaskView>(R.id.maskView)
                    // The mask data is reloaded only when the mask view is already showing. A
                    // hidden or absent mask view is left alone.
                    if (maskView != null) {
                        if (maskView.visibility == View.VISIBLE) {
                            maskView.initData()
                        }
                    }
                }
            }
            SceneEditType.HOTSPOT -> {
                // Video scenes cannot take hotspots, so hotspot editing is cancelled here.
                if (mShowScene.type == SceneType.VIDEO.type) {//视频
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_second_menu)?.visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_apply_scenes)?.visibility =
                        View.GONE
                    showTopUI(true)
                    mCurrentSceneEditType = SceneEditType.NORMAL
                    mContext.showOneActionDialog(getString(R.string.video_no_support_mask_to_720))
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility =
                        View.INVISIBLE
                    initHotspotSecondMenuData()
                }
            }
            SceneEditType.VIEWS -> {//自定义视角
                //自定义视图高清矩阵

                if (mShowScene.type == SceneType.MATRIX.type && mShowScene.view.flatFovType != 1) {
                    mContext.showOneActionDialog("高清矩阵只支持'自定义视角'设置", "完整功能请访问pano-demo.example体验") {
                        JudgmentUiStatusAction().invoke()
                    }
                    requireView().findViewById<RelativeLayout>(R.id.view_settings_layout).visibility =
                        View.GONE
                    showTopUI(true)
                    requireView().findViewById<LinearLayout>(R.id.llHotspot).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_second_menu).visibility = View.GONE
                    mCurrentSceneEditType = SceneEditType.NORMAL
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility =
                        View.INVISIBLE
                }
            }
            SceneEditType.EFFECT -> {
                // This branch compares against ScenesType.MATRIX_IMAGE, not SceneType.MATRIX as
                // the other branches do.
                if (mShowScene.type == ScenesType.MATRIX_IMAGE.type) {//模块添加高清矩阵效果
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_second_menu)?.visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_apply_scenes)?.visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.view_settings_layout).visibility =
                        View.GONE
                    showTopUI(true)
                    mCurrentSceneEditType = SceneEditType.NORMAL
                    mContext.showOneActionDialog(
                        getString(R.string.matrix_no_support_effect_to_720)
                    )
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility =
                        View.INVISIBLE
                    initEffectSecondMenuData()
                }
            }
            // NORMAL only shows the bottom bar again. Panels that other modes opened are not
            // hidden here.
            SceneEditType.NORMAL -> {//正常状态
                requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility = View.VISIBLE
            }
            SceneEditType.GLOBAL -> {
                requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility =
                    View.INVISIBLE
            }
        }
    }

    lateinit var mSceneAdapter: RoamPreviewSceneAdapter

    private fun showNoScene() {
        mContext.showOneActionDialog(getString(R.string.no_scene_check_after_setting))
    }

    private fun hideTopButton() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_sceneName).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.tv_preview).visibility = View.INVISIBLE
    }

    private fun showTopButton() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_sceneName).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_preview).visibility = View.VISIBLE
    }

    fun videoTimeInvoke() {
        // The view lookup and the PanoView call are made on the UI thread, so this can be called
        // from any thread.
        mContext.runOnUiThread {
            val webPano = requireView().findViewById<PanoView>(R.id.webPano)
            webPano?.getVideoTime(videoTimeCallback = VideoTimeCallback(this@PackageMainFragment, this))
        }

    }

    @Subscribe
    fun onSortSuccess(event: SceneSortSuccessEvent) {
        // Sorting by order only matters with two or more scenes. The adapter is refreshed in every
        // case.
        if (mScenes.size > 1) {
            mScenes.sortBy { scene -> scene.order }
        }
        mSceneAdapter.notifyDataSetChanged()
    }


    private var isChange = false
    @Subscribe
    fun changeRoamContent(event: ChangeRoamContentSuccessEvent) {
        Log.e("xxxx","移动")
        // The change flag is set even when the event has no scene. The rename and save steps below
        // run only when it has one.
        isChange = true
        if (event.scenesBean != null) {
            Log.e("xxxx","移动1")
            // Every scene-switch hotspot that points at the renamed scene gets the new name in
            // both its own title and its linked scene bean. The PanoView then looks up the
            // matching title hotspot and redraws it with that title.
            if (event.isRenameHotspot) {
                mRoamBean.scenes.forEach {
                    it.hotspot.forEach {
                        if (it.code == RoamHotspotType.SCENE_SWITCH.type) {
                            if (it.hotspotScenesBean.sceneId == event.scenesBean!!.id) {
                                it.hotspotScenesBean.title = event.scenesBean!!.name
                                it.title = event.scenesBean!!.name
                                requireView().findViewById<PanoView>(R.id.webPano)
                                    ?.getHotspotToTitleHotspotId(it.id, action = { titleHotspotId ->
                                        requireView().findViewById<PanoView>(R.id.webPano)?.updateDivHotspot(
                                            id = titleHotspotId, title = it.hotspotScenesBean.title,
                                            flat = false, hotspotData = Gson().toJson(it.data),
                                            imageUrl = Gson().toJson(it.icon), titleSetting = getHotspotTitleSetting(it.titleSetting),
                                        )
                                    })
                            }
                        }
                    }
                }
            }
            if (event.isRenameSandTable) {
                // The map results are discarded. This pass is run only to change marker titles in
                // place, for markers whose data points at the renamed scene.
                mRoamBean.sandBox.map { it.markers }.map {
                    it?.map {
                        val data = it.data
                        if (data != null) {
                            // the scene id may arrive as a Double after JSON parsing
                            val sceneId = when (val value = (data as Map<*, *>)["sceneId"]) {
                                is Double -> value.toInt()
                                is Int -> value
                                else -> null
                            }
                            if (sceneId == event.scenesBean!!.id) {
                                it.title = event.scenesBean!!.name
                            }
                        }
                        data
                    }
                }
            }
            // The edited roam bean is saved once, after both rename passes, so hotspot and sand
            // table changes are stored together.
            HawkUtil.editProduct(mRoamBean)
        }
    }

    override fun loginFailure() {
        mLoadingView?.dismiss()
    }

    /**
     * The loading flag is ignored. The loading view is always shown.
     */
    override fun showLoading(loading: Boolean) {
        mLoadingView.show()
    }

    override fun hideLoading(loading: Boolean) {
        mLoadingView?.dismiss()
    }

    override fun showFailedMsg(failedMsg: String) {
        mLoadingView?.dismiss()
    }

    override fun errorHandling() {
        mLoadingView?.dismiss()
        // Both the error and no-network cases show the network error view. Its retry action runs
        // initLoad again.
        requireView().findViewById<EmptyView>(R.id.emptyView)?.showNetWorkError {
            initLoad()
        }
    }

    override fun noNetHandling() {
        mLoadingView?.dismiss()
        requireView().findViewById<EmptyView>(R.id.emptyView)?.showNetWorkError {
            initLoad()
        }
    }
}
