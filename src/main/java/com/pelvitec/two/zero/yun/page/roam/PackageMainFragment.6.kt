package com.pelvitec.two.zero.yun.page.roam

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.management.presenter.PackageMainPerterer
import com.pelvitec.two.zero.yun.page.management.view.IPackageMainView
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneEditType
import com.pelvitec.two.zero.yun.page.roam.hotspot.AudioMarkView
import com.pelvitec.two.zero.yun.page.roam.hotspot.ImageMarkView
import com.pelvitec.two.zero.yun.page.roam.hotspot.TextMarkView
import com.pelvitec.two.zero.yun.page.roam.hotspot.VideoMarkView
import com.pelvitec.two.zero.yun.page.roam.multitype.RoamPreviewSceneAdapter
import com.pelvitec.two.zero.yun.page.roam.multitype.RoamRreviewCategaryAdapter
import com.pelvitec.two.zero.yun.page.roam.view.BgmView
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import com.jalvinor.pack.baselib.widget.tool.HorizontalSpacingItemDecoration
import org.jetbrains.anko.dip

/**
 * mCategaryAdapter, mSecondCategaryAdapter and mSceneAdapter are lateinit and must be created
 * before initLoad or any category click touches them.
 */
class PackageMainFragment : BaseFragment(), IPackageMainView {

    private lateinit var mPresenter: PackageMainPerterer
    private lateinit var mCategaryAdapter: RoamRreviewCategaryAdapter
    private lateinit var mSecondCategaryAdapter: RoamRreviewCategaryAdapter
    lateinit var mSceneAdapter: RoamPreviewSceneAdapter
    private var mSelectCategoryId = 1

    /**
     * Each mark view gets a back reference to this fragment and the same RoamBean; mRoamBean must
     * already be set before this runs.
     */
    private fun initHotspotViewAndData() {
        with(requireView().findViewById<ImageMarkView>(R.id.imageMarkView)) {
            setPackageMainFragment(this@PackageMainFragment)
        }
        with(requireView().findViewById<VideoMarkView>(R.id.videoMarkView)) {
            setPackageMainFragment(this@PackageMainFragment)
        }
        with(requireView().findViewById<AudioMarkView>(R.id.audioMarkView)) {
            setPackageMainFragment(this@PackageMainFragment)
        }
        with(requireView().findViewById<TextMarkView>(R.id.textMarkView)) {
            setPackageMainFragment(this@PackageMainFragment)
        }
        requireView().findViewById<ImageMarkView>(R.id.imageMarkView)
            .mProductBean = mRoamBean
        requireView().findViewById<VideoMarkView>(R.id.videoMarkView)
            .mProductBean = mRoamBean
        requireView().findViewById<AudioMarkView>(R.id.audioMarkView)
            .mProductBean = mRoamBean
        requireView().findViewById<TextMarkView>(R.id.textMarkView)
            .mProductBean = mRoamBean
    }

    /**
     * 数据加载
     */
    private fun initLoad() {
        // Without a connection the empty view shows a network error whose retry calls initLoad
        // again, and nothing else is loaded.
        if (!QMUIDisplayHelper.hasInternet(context)) {
            requireView().findViewById<EmptyView>(R.id.emptyView)?.apply {
                showNetWorkError(this) {
                    initLoad()
                }
            }
            return
        }
        // 获取云端产品
        mPresenter.getCloudProduts(0, 0, 0, 1)
        requireView().findViewById<EmptyView>(R.id.emptyView)?.show(false)
        // The first scene becomes the shown one and is marked selected so the panorama and the
        // scene row agree on startup.
        if (mScenes.size > 0) {
            mShowScene = mScenes[0]
            loadPano()
            mSceneAdapter.setMSelectedSceneId(mShowScene.id)
        }
        mSceneAdapter.notifyDataSetChanged()

        if (mCategorys.size > 0) {
            mCategaryAdapter.setMSelectedFirstId(mCategorys.first().id)
        }
        if (mSecondCategorys.size > 0) {
            mSecondCategaryAdapter?.setMSelectedSecondId(mSecondCategorys.first().id)
        }
        // Seeds the select map so the first category starts with its first child remembered,
        // matching the ids selected just above.
        if (mCategorys.size > 0 && mSecondCategorys.size > 0) {
            mSecondCategaryAdapter?.getMSelectMap()?.put(
                mCategorys[0].id.toString(),
                mSecondCategorys[0].id.toString()
            )
        }
        mCategaryAdapter.notifyDataSetChanged()
    }

    // 初始化场景列表
    private fun initRecyclerScenes() {
        val scenesLLM = LinearLayoutManager(mContext)
        scenesLLM.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.recyclerScenes)
            ?.let { it.layoutManager = scenesLLM }
        requireView().findViewById<RecyclerView>(R.id.recyclerScenes)?.addItemDecoration(
            HorizontalSpacingItemDecoration(mContext.dip(10), mContext.dip(10), 0, 0)
        )
        mSceneAdapter = RoamPreviewSceneAdapter(mContext, mScenes) { data, _ ->
            if (data.type == 1 || data.type == 0 || data.type == 2) {
                mShowScene = data
                loadPano()
                requireView().findViewById<BgmView>(R.id.bgmView)
                    .setMShowScene(mShowScene)
                // The music control is shown only when the scene has a non-empty sound URL; a null
                // sound also hides it.
                if (mShowScene.sound?.mediaUrl.isNullOrEmpty()) {
                    requireView().findViewById<BgmView>(R.id.bgmView).showMusic(false)
                } else {
                    requireView().findViewById<BgmView>(R.id.bgmView).showMusic(true)
                }
                if (mShowScene.type == 0) {
                    showTopUI(true)
                }
                // Picking a scene while in VIEWS mode closes the view settings panel, restores the
                // hotspot bar and drops back to NORMAL mode.
                if (mCurrentSceneEditType == SceneEditType.VIEWS) {
                    requireView().findViewById<RelativeLayout>(R.id.view_settings_layout)?.visibility =
                        View.GONE
                    showTopUI(true)
                    requireView().findViewById<LinearLayout>(R.id.llHotspot).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_second_menu).visibility =
                        View.GONE
                    mCurrentSceneEditType = SceneEditType.NORMAL;
                }
                // In HOTSPOT mode the second menu depends on the shown scene, so it is rebuilt for
                // the newly picked scene.
                if (mCurrentSceneEditType == SceneEditType.HOTSPOT) {
                    initHotspotSecondMenuData()
                }
            } else {
                context?.showOneActionDialog(getString(R.string.panoimage_edit))
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerScenes)?.adapter = mSceneAdapter
    }

    // 初始化场景分类
    private fun initRecyclerCategary() {
        val categoryLLM = LinearLayoutManager(mContext)
        categoryLLM.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.recyclerCategary)
            ?.let { it.layoutManager = categoryLLM }
        requireView().findViewById<RecyclerView>(R.id.recyclerCategary)?.addItemDecoration(
            HorizontalSpacingItemDecoration(mContext.dip(10), mContext.dip(10), 0, 0)
        )

        mCategaryAdapter = RoamRreviewCategaryAdapter(
            1,
            mContext,
            mCategorys
        ) { data, position ->
            mSecondCategorys.clear()
            mScenes.clear()
            if (data.children.isNullOrEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.recyclerSecondCategary).visibility =
                    View.GONE
                mSelectCategoryId = data.id
                for (i in mRoamBean.scenes) {
                    if (i.categoryId == data.id) {
                        mScenes.add(i)
                    }
                }
                if (mScenes.isEmpty()) {
                    // A placeholder scene keeps the list non-empty so the scene row still renders
                    // an item and mScenes[0] below is valid; its thumbUrl carries the empty-state
                    // text.
                    mScenes.add(RoamBean.ScenesBean().apply { thumbUrl = "暂无场景" })
                    hiddenAllSecondView()
                }
            } else {
                requireView().findViewById<RecyclerView>(R.id.recyclerSecondCategary).visibility =
                    View.VISIBLE
                mSecondCategorys.addAll(data.children!!)
                // Overwritten by the restored child below only in the adapter; mSelectCategoryId
                // keeps the first child's id even when another child is restored.
                mSelectCategoryId = mSecondCategorys.first().id
                var showCategary = mSecondCategorys[0]

                // The select map remembers, per first-level id, which second-level id was last
                // chosen, so returning to a category restores that child instead of always the
                // first one.
                for (secondItem in mSecondCategorys) {
                    if (mSecondCategaryAdapter.getMSelectMap()
                            .get(data.id.toString())?.toInt() == secondItem.id
                    ) {
                        showCategary = secondItem
                    }
                }
                mSecondCategaryAdapter?.setMSelectedSecondId(showCategary.id)
                mSecondCategaryAdapter?.getMSelectMap()
                    ?.put(data.id.toString(), showCategary.id.toString())
                mSecondCategaryAdapter.notifyDataSetChanged()
                for (i in mRoamBean.scenes) {
                    // Scenes are filtered by the adapter's selected second id, which was just set
                    // to showCategary, not by mSelectCategoryId.
                    if (i.categoryId == mSecondCategaryAdapter.getMSelectedSecondId()) {
                        mScenes.add(i)
                    }
                }
                if (mScenes.isEmpty()) {
                    mScenes.add(RoamBean.ScenesBean().apply { thumbUrl = "暂无场景" })
                    hiddenAllSecondView()
                }
            }
            // When no scene id matches the previous selection, the first entry stays shown; the
            // placeholder guarantees mScenes is never empty here, so index 0 cannot throw.
            mShowScene = mScenes[0]
            for (scene in mScenes) {
                if (mSceneAdapter.getMSelectedSceneId() == scene.id) {
                    mShowScene = scene
                }
            }
            mSceneAdapter.setMSelectedSceneId(mShowScene.id)
            mSceneAdapter.notifyDataSetChanged()
            loadPano()
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerCategary).adapter = mCategaryAdapter
    }
}
