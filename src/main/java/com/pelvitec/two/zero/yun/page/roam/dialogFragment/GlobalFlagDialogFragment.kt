/*
 * A bottom sheet that lets the user switch a tour's global display and feature flags on or off,
 * then save or discard the changes. The tour and whether it is stored locally arrive as fragment
 * arguments. initView builds the adapter, and loadData then relies on it to fill the list with
 * section headings and toggle rows, each ticked from the tour's current flag. Toggles only change
 * a JSON-cloned copy of the flag. Save puts the copy back on the tour, posts an event, stores the
 * tour when it is local and closes the sheet; quit just closes it.
 */
package com.pelvitec.two.zero.yun.page.roam.dialogFragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseBottomSheetDialogFragment
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment
import com.pelvitec.two.zero.yun.page.roam.bean.GlobalContentBean
import com.pelvitec.two.zero.yun.page.roam.enum_.GlobalFlagType
import com.pelvitec.two.zero.yun.page.roam.enum_.TemplateType
import com.pelvitec.two.zero.yun.page.roam.event.RoamSaveSuccessBackSearchRoamEvent
import com.pelvitec.two.zero.yun.page.roam.multitype.GlobalItemContentBinder
import com.pelvitec.two.zero.yun.page.roam.multitype.GlobalItemTitleBinder
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.EventBus

/**
 * 全局开关编辑
 */
class GlobalFlagDialogFragment() : BaseBottomSheetDialogFragment() {

    /** The tour and where it is kept travel in the arguments, so the system can re-create the dialog. */
    constructor(mRoamBean: RoamBean, isLocal: Boolean) : this() {
        arguments = Bundle().apply {
            putSerializable("roam_bean", mRoamBean)
            putBoolean("is_local", isLocal)
        }
    }

    /**
     * The lazy read throws if the dialog was built with the no-argument constructor and no
     * arguments were set.
     */
    private val mRoamBean: RoamBean by lazy { arguments!!.getSerializable("roam_bean") as RoamBean }
    private val isLocal: Boolean by lazy { arguments!!.getBoolean("is_local") }

    /**
     * A value that is assigned explicitly wins; otherwise the parent fragment is used, which gives
     * null when there is no parent.
     */
    var mPackageMainFragment: PackageMainFragment? = null
        get() = field ?: parentFragment as PackageMainFragment?

    private lateinit var mAdapter: MultiTypeAdapter
    /**
     * Mixed list: String entries become section headings and GlobalContentBean entries become
     * toggle rows, because the adapter picks a binder by the item's class.
     */
    private lateinit var mItems: Items

    /**
     * Working copy of the tour's flag, edited by the toggles. If the tour has no flag, Gson turns
     * it into "null" and back into null, so the toggles change nothing and save writes null back.
     */
    private var mSelectFlagBean: RoamBean.FlagBean? = null

    override fun onStart() {
        super.onStart()
        // The sheet gets a fixed 600 dp height, and the same value is used as the peek height
        // below.
        val height = QMUIDisplayHelper.dpToPx(600)
        val layoutParams: ViewGroup.LayoutParams? =
            dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams
        if (layoutParams != null) {
            layoutParams.height = height
        }
        // A transparent container lets the layout's own background show instead of the default
        // sheet background.
        dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(R.color.transparent)
        // Posted so it runs after layout, when the view is attached to the sheet container that
        // carries the BottomSheetBehavior.
        this.view?.post {
            val parent: View = this.view?.parent as View
            val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(parent)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With the peek height equal to the full height and hiding turned off, the sheet
            // cannot be collapsed or swiped away.
            behavior.peekHeight = height
            behavior.isHideable = false
        }
        // Back presses and outside touches are ignored, so the sheet closes only through the quit
        // and save buttons, which both call hidden().
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * A null manager shows nothing; otherwise the sheet is shown under the tag "global_flag".
     */
    fun show(manager: FragmentManager?) {
        manager ?: return
        super.show(manager, "global_flag")
    }

    override fun getUi(): Int = R.layout.fragment_global_start_anime

    override fun initView() {
        initRecycleView()
    }

    override fun loadData() {
        // 信息展示
        mItems.add("信息展示")
        // 作者昵称
        mItems.add(GlobalContentBean().apply {
            content = "创作者昵称"
            type = GlobalFlagType.AutorName
            // A row is ticked only when the flag exists and its value is exactly 1. Any other
            // value, or a missing flag, shows the row unticked.
            isSelected = mRoamBean.flag != null && mRoamBean.flag!!.showAuthorName == 1
        })
        mItems.add(GlobalContentBean().apply {
            content = "作品访问数"
            type = GlobalFlagType.TourPV
            isSelected = mRoamBean.flag != null && mRoamBean.flag!!.showTourPV == 1
        })
        // The intro row is left out for both REFRESHING templates, and the scene name row only for
        // REFRESHING_ESTATE_A. For that template the first section therefore has three rows
        // instead of five.
        if (TemplateType.REFRESHING_METAVERSE_A.type != mRoamBean.templateId && TemplateType.REFRESHING_ESTATE_A.type != mRoamBean.templateId) {
            //作品简介
            mItems.add(GlobalContentBean().apply {
                content = "作品简介"
                type = GlobalFlagType.TourRemark
                isSelected = mRoamBean.flag != null && mRoamBean.flag!!.showTourRemark == 1
            })
        }
        if (TemplateType.REFRESHING_ESTATE_A.type != mRoamBean.templateId) {
            //场景名称
            mItems.add(GlobalContentBean().apply {
                content = "场景名称"
                type = GlobalFlagType.SceneName
                isSelected = mRoamBean.flag != null && mRoamBean.flag!!.showSceneName == 1
            })

        }
        //简介中显示地图足迹
        mItems.add(GlobalContentBean().apply {
            content = "简介中显示足迹"
            type = GlobalFlagType.Map
            isSelected = mRoamBean.flag != null && mRoamBean.flag!!.showMap == 1
        })

        // Headings are added as plain strings between the toggle groups.
        mItems.add("辅助功能设置")
        //全屏按钮
        mItems.add(GlobalContentBean().apply {
            content = "全屏"
            type = GlobalFlagType.FullScreen
            isSelected = mRoamBean.flag != null && mRoamBean.flag!!.showFullscreenBtn == 1
        })
        //VR按钮
        mItems.add(GlobalContentBean().apply {
            content = "VR模式"
            type = GlobalFlagType.VR
            isSelected = mRoamBean.flag != null && mRoamBean.flag!!.showVRBtn == 1
        })
        //视角切换选择
        mItems.add(GlobalContentBean().apply {
            content = "视角切换选择"
            type = GlobalFlagType.ViewSwitch
            isSelected = mRoamBean.flag != null && mRoamBean.flag!!.showViewSwitchBtn == 1
        })
        //陀螺仪图标
        mItems.add(GlobalContentBean().apply {
            content = "陀螺仪图标"
            type = GlobalFlagType.GyroIcon
            isSelected = mRoamBean.flag != null && mRoamBean.flag!!.showGyroBtn == 1
        })
        //陀螺仪
        mItems.add(GlobalContentBean().apply {
            content = "陀螺仪功能"
            type = GlobalFlagType.Gyro
            isSelected = mRoamBean.flag != null && mRoamBean.flag!!.defaultEnabledGyro == 1
        })
        // 缩放回弹效果
        mItems.add(GlobalContentBean().apply {
            content = "缩放回弹效果"
            type = GlobalFlagType.EnableBouncing
            isSelected = mRoamBean.flag != null && mRoamBean.flag!!.enableBouncing == 1
        })

        mItems.add("互动功能设置")
        // 分享
        mItems.add(GlobalContentBean().apply {
            content = "分享"
            type = GlobalFlagType.Share
            isSelected = mRoamBean.flag != null && mRoamBean.flag!!.showShareBtn == 1
        })
        //点赞
        mItems.add(GlobalContentBean().apply {
            content = "点赞"
            type = GlobalFlagType.Like
            isSelected = mRoamBean.flag != null && mRoamBean.flag!!.showLikeBtn == 1
        })

        // 编辑用的副本，保存时才写回
        mSelectFlagBean = Gson().fromJson(Gson().toJson(mRoamBean.flag), RoamBean.FlagBean::class.java)
        // The list is refreshed once, after all rows have been added.
        mAdapter.notifyDataSetChanged()
    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.product_edit_global_switch_text)
        requireView().findViewById<Button>(R.id.tv_quit)?.setOnClickListener { hidden() }
        requireView().findViewById<Button>(R.id.tv_save)?.setOnClickListener {
            // The copy replaces the flag before the event is posted and before the local store, so
            // both work with the edited values.
            mRoamBean.flag = mSelectFlagBean
            EventBus.getDefault().post(RoamSaveSuccessBackSearchRoamEvent())
            // Tours that are not local are changed only in the shared in-memory object.
            if (isLocal) { // 保存
                HawkUtil.editProduct(mRoamBean)
            }
            hidden()
        }
    }

    private fun initRecycleView() {
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems)
        mAdapter.register(String::class.java, GlobalItemTitleBinder())
        // Each toggle maps the row's type to one field of the working copy, writing 1 when
        // selected and 0 otherwise. For example, unticking "VR模式" sets showVRBtn to 0. Types
        // without a branch are ignored.
        mAdapter.register(GlobalContentBean::class.java, GlobalItemContentBinder { baen, _ ->
            when(baen.type) {
                GlobalFlagType.AutorName ->  mSelectFlagBean?.showAuthorName = if (baen.isSelected) 1 else 0
                GlobalFlagType.TourPV -> mSelectFlagBean?.showTourPV = if (baen.isSelected) 1 else 0
                GlobalFlagType.TourRemark -> mSelectFlagBean?.showTourRemark = if (baen.isSelected) 1 else 0
                GlobalFlagType.SceneName -> mSelectFlagBean?.showSceneName = if (baen.isSelected) 1 else 0
                GlobalFlagType.FullScreen -> mSelectFlagBean?.showFullscreenBtn = if (baen.isSelected) 1 else 0
                GlobalFlagType.VR -> mSelectFlagBean?.showVRBtn = if (baen.isSelected) 1 else 0
                GlobalFlagType.ViewSwitch -> mSelectFlagBean?.showViewSwitchBtn = if (baen.isSelected) 1 else 0
                GlobalFlagType.GyroIcon -> mSelectFlagBean?.showGyroBtn = if (baen.isSelected) 1 else 0
                GlobalFlagType.Gyro -> mSelectFlagBean?.defaultEnabledGyro = if (baen.isSelected) 1 else 0
                GlobalFlagType.Share -> mSelectFlagBean?.showShareBtn = if (baen.isSelected) 1 else 0
                GlobalFlagType.Like -> mSelectFlagBean?.showLikeBtn = if (baen.isSelected) 1 else 0
                GlobalFlagType.Map -> mSelectFlagBean?.showMap = if (baen.isSelected) 1 else 0
                GlobalFlagType.EnableBouncing -> mSelectFlagBean?.enableBouncing = if (baen.isSelected) 1 else 0
                else -> {}
            }
        })
        // If the layout has no recycler view, the adapter is never attached, but loadData still
        // fills the items.
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
    }

    /**
     * Both buttons close through here, so the main fragment's top UI comes back before the dialog
     * is dismissed.
     */
    private fun hidden() {
        mPackageMainFragment?.showTopUI(true)
        dismiss()
    }
}
