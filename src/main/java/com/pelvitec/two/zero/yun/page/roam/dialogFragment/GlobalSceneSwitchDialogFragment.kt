/*
 * A bottom sheet that edits a tour's scene-category settings on a working copy and writes them
 * back only on save. loadData copies categoryConfig into mSelectCategoryConfigBean, and
 * refreshData builds a flat list in mItems of header strings and GlobalContentBean rows, which
 * MultiTypeAdapter draws with two binders. Row callbacks and the effect picker change only that
 * copy. Save assigns the copy to mRoamBean.categoryConfig and, when isLocal, also stores it
 * through HawkUtil.editProduct. initRecycleView must run before loadData, because refreshData
 * needs mItems and mAdapter.
 */
package com.pelvitec.two.zero.yun.page.roam.dialogFragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseBottomSheetDialogFragment
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment
import com.pelvitec.two.zero.yun.page.roam.bean.GlobalContentBean
import com.pelvitec.two.zero.yun.page.roam.enum_.GlobalFlagType
import com.pelvitec.two.zero.yun.page.roam.multitype.GlobalItemContentBinder
import com.pelvitec.two.zero.yun.page.roam.multitype.GlobalItemTitleBinder
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class GlobalSceneSwitchDialogFragment() : BaseBottomSheetDialogFragment() {

    /** The tour and where it is kept travel in the arguments, so the system can re-create the dialog. */
    constructor(mRoamBean: RoamBean, isLocal: Boolean) : this() {
        arguments = Bundle().apply {
            putSerializable("roam_bean", mRoamBean)
            putBoolean("is_local", isLocal)
        }
    }

    /**
     * Read lazily from the arguments; the !! throws if the dialog was built with the no-argument
     * constructor and no arguments were set.
     */
    private val mRoamBean: RoamBean by lazy { arguments!!.getSerializable("roam_bean") as RoamBean }
    private val isLocal: Boolean by lazy { arguments!!.getBoolean("is_local") }
    /**
     * When no value was assigned, this falls back to the parent fragment, and it is null if there
     * is neither.
     */
    var mPackageMainFragment : PackageMainFragment? = null
        get() = field ?: parentFragment as PackageMainFragment?

    private var mSelectCategoryConfigBean: RoamBean.CategoryConfigBean?= null

    override fun getUi(): Int {
        return R.layout.fragment_global_start_anime
    }

    override fun onStart() {
        super.onStart()
        // The same 340dp value is used as the sheet height and the peek height, so the collapsed
        // and expanded sheets are the same size.
        val height =  QMUIDisplayHelper.dpToPx(340)
        dialog?.window?.findViewById<View?>(R.id.design_bottom_sheet)?.layoutParams?.height = height
        dialog?.window?.findViewById<View?>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(R.color.transparent)
        // Posting waits until the view is attached, so view.parent is the sheet container that
        // BottomSheetBehavior.from needs. With isHideable false, the sheet cannot be dragged away
        // and only the buttons close it.
        view?.post {
            val parent = view?.parent as View
            val bottomSheetBehavior = BottomSheetBehavior.from(parent)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.peekHeight = height
            bottomSheetBehavior.isHideable = false
        }
        // 设置点击外部不取消dialog
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * A null manager means nothing is shown.
     */
    fun show(manager: FragmentManager?) {
        manager?.let {
            super.show(it, "global_cagegory_config")
        }
    }

    override fun initView() {
        initRecycleView()
    }

    override fun loadData() {
        // The Gson round trip gives a separate object, so toggles do not touch mRoamBean until
        // save, and quitting drops them.
        mSelectCategoryConfigBean = Gson().fromJson(Gson().toJson(mRoamBean.categoryConfig), RoamBean.CategoryConfigBean::class.java)
        refreshData(mSelectCategoryConfigBean?.enabledButton == 1)
    }

    /**
     * Appends to mItems without clearing, so callers must clear it first. With enabledButton 0,
     * only the enable row is added; with 1, six items are added: enable row, header, two toggles,
     * header, effect row.
     */
    private fun refreshData(isSwitch: Boolean) {
        //启用功能
        val enbale = GlobalContentBean()
        enbale.content = "启用功能"
        enbale.type = GlobalFlagType.CategoryConfigEnable
        enbale.isSelected = mSelectCategoryConfigBean?.enabledButton == 1
        mItems.add(enbale)

        if (isSwitch) {
            mItems.add("选择拦设置")
        }

        //切换分组时选中第一个场景
        val switch = GlobalContentBean()
        switch.content = "切换分组时选中第一个场景"
        switch.type = GlobalFlagType.SwitchCategoryShowFirstScene
        switch.isSelected = mSelectCategoryConfigBean?.switchCategoryShowFirstScene == 1
        if (isSwitch) {
            mItems.add(switch)
        }

        //打开作品时显示场景选择栏
        val default = GlobalContentBean()
        default.content = "打开作品时显示场景选择栏"
        default.type = GlobalFlagType.DefaultShowColumn
        default.isSelected = mSelectCategoryConfigBean?.defaultShowColumn == 1
        if (isSwitch) {
            mItems.add(default)
        }

        if (isSwitch) {
            mItems.add("场景切换效果")
        }

        val effect = GlobalContentBean()
        effect.content = "淡入淡出"
        effect.type = GlobalFlagType.Effect

        // The stored effect value is matched against the positions in effectStr, so an effect of 2
        // shows the third label. If nothing matches, the label set just above is kept.
        effectStr.forEachIndexed { index, s ->
            if (mSelectCategoryConfigBean?.effect == index) {
                effect.content = s
            }
        }

        // The effect row must stay the last item, because showBottomSheet finds it with
        // mItems.last().
        if (isSwitch) {
            mItems.add(effect)
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_title)?.let {
            it.text = getString(R.string.scene_select)
        }

        requireView().findViewById<Button>(R.id.tv_quit)?.let {
            it.setOnClickListener { hidden() }
        }

        requireView().findViewById<Button>(R.id.tv_save)?.let {
            it.setOnClickListener {
                // The !! assumes loadData has already filled the copy. When isLocal is false, the
                // change reaches only the in-memory mRoamBean here.
                mRoamBean.categoryConfig = mSelectCategoryConfigBean!!
                if(isLocal){
                    HawkUtil.editProduct(mRoamBean)
                }
                hidden()
            }
        }
    }

    private lateinit var mAdapter: MultiTypeAdapter
    private lateinit var mItems: Items
    /**
     * The order of these labels defines the effect index that is stored in the config and used as
     * the picker tags.
     */
    private var effectStr = arrayListOf<String>(
        "淡入淡出",
        "缩放过渡",
        "黑场过渡",
        "白场过渡",
        "从右至左",
        "对角线",
        "圆形展开",
        "水平展开",
        "椭圆缩放"
    )


    private fun initRecycleView() {
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems)
        mAdapter.register(String::class.java, GlobalItemTitleBinder())
        mAdapter.register(
            GlobalContentBean::class.java,
            GlobalItemContentBinder { globalContentBean, position ->
                when (globalContentBean.type) {
                    GlobalFlagType.Effect -> {
                        showBottomSheet()
                    }

                    GlobalFlagType.DefaultShowColumn -> {
                        mSelectCategoryConfigBean?.defaultShowColumn = if (globalContentBean.isSelected) 1 else 0
                    }

                    GlobalFlagType.CategoryConfigEnable -> {
                        mSelectCategoryConfigBean?.enabledButton = if (globalContentBean.isSelected) 1 else 0
                        // Enabling or disabling sets enabledButton and enabledColumn together.
                        mSelectCategoryConfigBean?.enabledColumn = if (globalContentBean.isSelected) 1 else 0
                        if (globalContentBean.isSelected) {
                            // The list is rebuilt from the copy, so the toggles show the values
                            // they had before the feature was switched off.
                            mItems.clear()
                            refreshData(true)
                        } else {
                            // Disabling leaves only the enable row, but the other config fields
                            // keep their values.
                            mItems.clear()
                            val enbale = GlobalContentBean()
                            enbale.content = "启用功能"
                            enbale.type = GlobalFlagType.CategoryConfigEnable
                            enbale.isSelected = mSelectCategoryConfigBean?.enabledButton == 1
                            mItems.add(enbale)
                            mAdapter.notifyDataSetChanged()
                        }
                    }

                    GlobalFlagType.SwitchCategoryShowFirstScene -> {
                        mSelectCategoryConfigBean?.switchCategoryShowFirstScene = if (globalContentBean.isSelected) 1 else 0
                    }

                    else -> {
                    }
                }
            })
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.let {
            it.adapter = mAdapter
        }
    }

    /**
     * Both quit and save go through here, so the parent's top UI is restored before the dialog is
     * dismissed.
     */
    private fun hidden(){
        mPackageMainFragment?.showTopUI(true)
        dismiss()
    }

    private fun showBottomSheet() {
        // The cancel tag is the list size, one past the last effect index, so it cannot match any
        // effect tag from "0" to "8".
        val cancelTag = effectStr.size.toString()
        QMUIBottomSheet.BottomListSheetBuilder(context)
            .apply {
                effectStr.forEachIndexed { index, s ->
                    this.addItem(s, index.toString())
                }
                addItem(getString(R.string.cancel), cancelTag)
            }.setOnSheetItemClickListener { dialog, itemView, position, tag ->
                dialog.dismiss()
                if (tag != cancelTag) {
                    // The picker opens only from the effect row, which exists only in the full
                    // list and is added last.
                    val globalContentBean = mItems.last() as GlobalContentBean
                    globalContentBean.content = effectStr[tag.toInt()]
                    // The tag parses back to the effectStr index, so picking the item tagged "4"
                    // stores 4.
                    mSelectCategoryConfigBean?.effect = tag.toInt()
                    mAdapter.notifyDataSetChanged()
                }
            }.build().show()
    }
}
