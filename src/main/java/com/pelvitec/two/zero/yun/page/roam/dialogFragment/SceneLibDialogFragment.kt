/*
 * Takes the tour, the selection mode and the apply type from its arguments, copies the tour's
 * scenes sorted by sort into mScenes, and shows them in a four-column SceneLibraryAdapter grid.
 * Each selection callback from the adapter updates the all-select toggle and enables the confirm
 * button only while selectedScenes is non-empty. Confirm posts one EventBus event for the chosen
 * scene or scenes, then dismisses. Create the dialog with newInstance so the arguments that
 * initView reads are present.
 */
package com.pelvitec.two.zero.yun.page.roam.dialogFragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseBottomSheetDialogFragment
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibApplyType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibType
import com.pelvitec.two.zero.yun.page.roam.event.SceneSwitchSelectedSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.event.SelectedScenesSuccess
import com.pelvitec.two.zero.yun.page.roam.multitype.SceneLibraryAdapter
import org.greenrobot.eventbus.EventBus

/**
 * 从场景库选择场景的底部弹窗（编辑页内使用）：
 * 单选（切换热点的目标场景）确认后发送 SceneSwitchSelectedSuccessEvent；
 * 多选（把特效、遮罩、背景音乐应用到其它场景）确认后发送 SelectedScenesSuccess。
 */
class SceneLibDialogFragment : BaseBottomSheetDialogFragment() {

    private lateinit var mRoamBean: RoamBean
    private var mSceneLibType = SceneLibType.TYPE_ONE_SELECT.type
    private var mSceneLibApplyType = SceneLibApplyType.TYPE_ALL.type
    private val mScenes = ArrayList<RoamBean.ScenesBean>()
    private lateinit var mAdapter: SceneLibraryAdapter
    private var mSelectScene: RoamBean.ScenesBean? = null

    fun show(manager: FragmentManager?) {
        manager?.let { super.show(it, "scene_lib_dialog") }
    }

    override fun getUi(): Int = R.layout.fragment_scene_lib_dialog

    override fun initView() {
        // arguments!! throws when the dialog was not built by newInstance.
        mRoamBean = arguments!!.getSerializable(KEY_ROAM_DATA) as RoamBean
        mSceneLibType = arguments!!.getInt(KEY_SCENE_LIB_TYPE)
        mSceneLibApplyType = arguments!!.getInt(KEY_SCENE_LIB_APPLY_TYPE)
        mScenes.clear()
        // This is a sorted copy, so the grid follows sort order without reordering the tour's own
        // scene list.
        mScenes.addAll(mRoamBean.scenes.sortedBy { it.sort })

        val isMoreSelect = mSceneLibType == SceneLibType.TYPE_MORE_SELECT.type
        requireView().findViewById<TextView>(R.id.nav_title)?.text =
            getString(if (isMoreSelect) R.string.apply_other_scene else R.string.scene_select)
        requireView().findViewById<TextView>(R.id.tv_all_select)?.visibility =
            if (isMoreSelect) View.VISIBLE else View.GONE
        // Confirm stays disabled until the adapter reports a selection.
        requireView().findViewById<QMUIRoundButton>(R.id.btn_sure_select)?.isEnabled = false

        // The delete and add callbacks do nothing here; only the selection callback matters. In
        // single mode it remembers the tapped scene, which selectedScenes then returns.
        mAdapter = SceneLibraryAdapter(mContext, mRoamBean, mSceneLibType, mSceneLibApplyType, mScenes,
            { _, _ -> }, { _, _ -> }, { bean, _, isAllSelected, _ ->
                if (mSceneLibType == SceneLibType.TYPE_ONE_SELECT.type) {
                    mSelectScene = bean
                }
                requireView().findViewById<TextView>(R.id.tv_all_select)?.isSelected = isAllSelected
                requireView().findViewById<QMUIRoundButton>(R.id.btn_sure_select)?.isEnabled =
                    selectedScenes().isNotEmpty()
            })
        requireView().findViewById<RecyclerView>(R.id.recyclerview)?.apply {
            layoutManager = GridLayoutManager(mContext, 4)
            adapter = mAdapter
        }
    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.imgReturn)?.setOnClickListener { dismiss() }
        requireView().findViewById<TextView>(R.id.tv_all_select)?.setOnClickListener {
            // Flips the toggle, then rewrites every position's check to the new state. When turned
            // on, all positions are checked, including matrix scenes that selectedScenes later
            // filters out when they are not selectable. When turned off, all checks are cleared.
            it.isSelected = !it.isSelected
            mAdapter.clearItemChecked()
            mScenes.forEachIndexed { index, _ -> mAdapter.setItemChecked(index, it.isSelected) }
            // The whole grid is refreshed, since every check mark may have changed.
            mAdapter.notifyDataSetChanged()
            requireView().findViewById<QMUIRoundButton>(R.id.btn_sure_select)?.isEnabled =
                selectedScenes().isNotEmpty()
        }
        requireView().findViewById<QMUIRoundButton>(R.id.btn_sure_select)?.setOnClickListener {
            if (mSceneLibType == SceneLibType.TYPE_ONE_SELECT.type) {
                // Nothing is posted when no scene was tapped, but the dialog still closes.
                mSelectScene?.let { EventBus.getDefault().post(SceneSwitchSelectedSuccessEvent(it)) }
            } else {
                val scenes = selectedScenes()
                if (scenes.isNotEmpty()) EventBus.getDefault().post(SelectedScenesSuccess(scenes))
            }
            dismiss()
        }
    }

    /** 当前选中的场景：单选为点中的一个；多选为勾选的（应用特效、遮罩时不含高清矩阵场景） */
    private fun selectedScenes(): ArrayList<RoamBean.ScenesBean> {
        val scenes = ArrayList<RoamBean.ScenesBean>()
        if (mSceneLibType == SceneLibType.TYPE_ONE_SELECT.type) {
            mSelectScene?.let { scenes.add(it) }
            return scenes
        }
        // Example in multi mode while applying an effect: checks at positions 0 and 2, where 2 is
        // a matrix scene, give a list holding only the scene at 0.
        mScenes.forEachIndexed { index, bean ->
            if (mAdapter.isItemChecked(index) && mAdapter.isSelectable(bean)) scenes.add(bean)
        }
        return scenes
    }

    companion object {
        private const val KEY_ROAM_DATA = "key_roam_data"
        private const val KEY_SCENE_LIB_TYPE = "SCENE_LIB_TYPE"
        private const val KEY_SCENE_LIB_APPLY_TYPE = "KEY_SCENE_LIB_APPLY_TYPE"

        /**
         * The defaults open a single-select dialog for all scenes. The enums are stored as their
         * int type values and read back in initView.
         */
        fun newInstance(
            roamBean: RoamBean,
            type: SceneLibType = SceneLibType.TYPE_ONE_SELECT,
            applyType: SceneLibApplyType = SceneLibApplyType.TYPE_ALL
        ) = SceneLibDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_ROAM_DATA, roamBean)
                putInt(KEY_SCENE_LIB_TYPE, type.type)
                putInt(KEY_SCENE_LIB_APPLY_TYPE, applyType.type)
            }
        }
    }
}
