package com.pelvitec.two.zero.yun.page.roam

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.management.view.IPackageMainView
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneEditType
import com.pelvitec.two.zero.yun.page.roam.ext.showEffect
import com.pelvitec.two.zero.yun.page.roam.ext.showHotspot
import com.pelvitec.two.zero.yun.page.roam.ext.showMask
import com.pelvitec.two.zero.yun.page.roam.multitype.RoamPreviewSceneAdapter
import com.pelvitec.two.zero.yun.page.roam.multitype.RoamRreviewCategaryAdapter
import com.pelvitec.two.zero.yun.page.roam.view.BgmView
import com.pelvitec.two.zero.yun.page.roam.view.MaskView
import com.jalvinor.pack.baselib.widget.tool.HorizontalSpacingItemDecoration
import com.jalvinor.pack.playerlib.PanoView
import java.util.Timer
import org.jetbrains.anko.dip

// This excerpt is one section of a larger fragment. It covers the second-level
// category list, the bottom control views and the logic that decides which
// scene and panel to show. The members used here, declared in other sections:
//   val mRoamBean: RoamBean
//   val mScenes: ArrayList<RoamBean.ScenesBean>
//   private val mSecondCategorys: ArrayList<RoamBean.CategoryBean>
//   var mShowScene: RoamBean.ScenesBean
//   private fun initLoad()
//   private fun loadScene()
//   private fun hiddenAllSecondView()
//   private fun judgmentUiStatus()
//   fun showTopUI(isShow: Boolean)
class PackageMainFragment : BaseFragment(), IPackageMainView {


    private lateinit var mCategaryAdapter: RoamRreviewCategaryAdapter

    private lateinit var mSecondCategaryAdapter: RoamRreviewCategaryAdapter

    //当前分类
    private var mSelectCategoryId = 1

    lateinit var mSceneAdapter: RoamPreviewSceneAdapter

    private var mTimer: Timer? = null

    //热点、播放视频、bgm等预览状态
    private var mCurrentSceneEditType = SceneEditType.NORMAL


    /**
     * 初始化二级菜单
     *
     */
    private fun initRecycleViewSceondCategory() {

        var layoutManager = LinearLayoutManager(mContext)

        layoutManager.orientation = RecyclerView.HORIZONTAL

        requireView().findViewById<RecyclerView>(R.id.recyclerSecondCategary)?.layoutManager = layoutManager

        requireView().findViewById<RecyclerView>(R.id.recyclerSecondCategary)?.addItemDecoration(HorizontalSpacingItemDecoration(mContext.dip(10), mContext.dip(10), 0, 0))

        // The first argument 2 marks this adapter as the second-level list; tapping an item
        // refilters scenes and reloads the panorama.
        mSecondCategaryAdapter = RoamRreviewCategaryAdapter(2, mContext, mSecondCategorys) { categoryBean, position ->
            mSelectCategoryId = categoryBean.id

            // mScenes is rebuilt from the full scene list each time, keeping only scenes of the
            // tapped category, in their original order.
            mScenes.clear()

            mRoamBean.scenes.forEach {

                if (it.categoryId == categoryBean.id) {
                    mScenes.add(it)
                }

            }


            if (mScenes.isEmpty()) {
                // An empty category still gets one placeholder scene so that mScenes[0] below
                // never throws; loadPano recognises it by this exact thumbUrl text, so both
                // strings must stay identical.
                mScenes.add(RoamBean.ScenesBean().apply { thumbUrl = "暂无场景" })

                hiddenAllSecondView()
            }

            // Defaults to the first scene, then switches to the scene already selected in the
            // scene adapter if that id is in the new list, so the selection survives a category
            // change when possible.
            mShowScene = mScenes[0]
            mScenes.forEach {

                if (mSceneAdapter.mSelectedSceneId == it.id) {
                    mShowScene = it
                }
            }

            mSceneAdapter.mSelectedSceneId = mShowScene.id
            mSceneAdapter.notifyDataSetChanged()

            // Remembers which second-level category was chosen under the current first-level
            // category, keyed by the first-level id as a string, so the choice can be restored
            // when that first-level category is picked again.
            mSecondCategaryAdapter.mSelectMap[mCategaryAdapter.mSelectedFirstId.toString()] = categoryBean.id.toString()

            loadPano()
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerSecondCategary).adapter = mSecondCategaryAdapter
    }

    private fun initBindView() {

        requireView().findViewById<EmptyView>(R.id.emptyView)?.bindView(requireView().findViewById<ConstraintLayout>(R.id.llContent))
    }


    private fun checkPermission() {

        initLoad()
    }

    private var isPlayerReady = false

    private fun loadPano() {

        // Any running timer is stopped before a new scene is shown, so it cannot act on the scene
        // being replaced.
        mTimer?.cancel()

        mTimer = null

        requireView().findViewById<PanoView>(R.id.webPano)?.visibility = View.VISIBLE

        // Leaving the VIEWS edit state on scene change: the settings panel closes, the top UI and
        // hotspot bar return, and the state resets to NORMAL before the new scene is drawn.
        if (mCurrentSceneEditType == SceneEditType.VIEWS) {
            requireView().findViewById<RelativeLayout>(R.id.view_settings_layout)?.visibility = View.GONE
            showTopUI(true)

            requireView().findViewById<LinearLayout>(R.id.llHotspot).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_second_menu).visibility = View.GONE
            mCurrentSceneEditType = SceneEditType.NORMAL
        }

        // A scene whose thumbUrl is the placeholder text stands for "no scenes in this category":
        // the pano view is hidden, the empty layout shown, and nothing else runs, including
        // judgmentUiStatus.
        if (mShowScene.thumbUrl == "暂无场景") { //处理无场景情况
            requireView().findViewById<LinearLayout>(R.id.empty_view)?.visibility = View.VISIBLE
            requireView().findViewById<PanoView>(R.id.webPano)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rlPlayVideo)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility = View.VISIBLE
            return
        } else {
            requireView().findViewById<LinearLayout>(R.id.empty_view)?.visibility = View.GONE
        }

        // Scene content is only drawn once the player has reported ready; until then the player is
        // started with Constants.ORIGIN instead, and the scene is not drawn in this call.
        if (isPlayerReady) {
            requireView().findViewById<TextView>(R.id.textSceneName)?.text = getString(R.string.pack_main_scene_name, mShowScene.name)

            loadScene()

            // Hotspots are added one by one, then the mask and effect are applied for the same
            // scene.
            mShowScene.hotspot.forEach {
                requireView().findViewById<PanoView>(R.id.webPano)?.apply {
                    showHotspot(this, it, true, mRoamBean)
                }
            }

            requireView().findViewById<PanoView>(R.id.webPano)?.apply {
                showMask(this, mShowScene)
            }

            requireView().findViewById<PanoView>(R.id.webPano)?.apply {
                showEffect(this, mShowScene)
            }

            // Type 0 scenes get the video controls, reset to an unchecked play box, zero times and
            // an empty seek bar; other types hide them.
            if (mShowScene.type == 0) {
                requireView().findViewById<RelativeLayout>(R.id.rlPlayVideo)?.visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.visibility = View.VISIBLE
                requireView().findViewById<CheckBox>(R.id.cbPlayVideo)?.isChecked = false
                requireView().findViewById<TextView>(R.id.total_time_text)?.text = getString(R.string.theta_video_time, 0, 0)
                requireView().findViewById<TextView>(R.id.play_time_text)?.text = getString(R.string.theta_video_time, 0, 0)
                requireView().findViewById<AppCompatSeekBar>(R.id.play_seek_bar)?.progress = 0
                requireView().findViewById<AppCompatSeekBar>(R.id.play_seek_bar)?.max = 0
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rlPlayVideo)?.visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.visibility = View.GONE

                // The hotspot bar is made INVISIBLE, not GONE, while the BGM, settings or mask
                // panel is open, so it keeps its space in the layout.
                if (requireView().findViewById<BgmView>(R.id.bgmView)?.visibility == View.VISIBLE) {
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility = View.INVISIBLE
                } else if (requireView().findViewById<RelativeLayout>(R.id.view_settings_layout)?.visibility == View.VISIBLE) {
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility = View.INVISIBLE
                } else if (requireView().findViewById<MaskView>(R.id.maskView)?.visibility == View.VISIBLE) {
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility = View.INVISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility = View.VISIBLE
                }
            }
        } else {
            requireView().findViewById<PanoView>(R.id.webPano)?.initLoad(Constants.ORIGIN)
        }

        // Runs after every non-empty load, whether or not the player was ready.
        judgmentUiStatus()
    }



}
