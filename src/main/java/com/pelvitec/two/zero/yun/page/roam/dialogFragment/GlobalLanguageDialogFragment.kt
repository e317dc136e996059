/*
 * A bottom-sheet dialog edits a tour's language settings: which language mode to use and whether a
 * language switch button is shown. loadData fills mItems with two rows taken from the tour's
 * config and makes a working copy in mSelectLanguageBean. Row clicks and the picker sheet change
 * only that copy and the first row's label. Saving writes the copy into mRoamBean.config; the tour
 * is stored through HawkUtil when isLocal, and otherwise the parent PackageMainFragment is flagged
 * as changed if the settings differ. loadData relies on initRecycleView having already created
 * mItems and mAdapter.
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
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean.ConfigBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean.ConfigBean.LanguageBean
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment
import com.pelvitec.two.zero.yun.page.roam.bean.GlobalContentBean
import com.pelvitec.two.zero.yun.page.roam.enum_.GlobalFlagType
import com.pelvitec.two.zero.yun.page.roam.multitype.GlobalItemContentBinder
import com.pelvitec.two.zero.yun.page.roam.multitype.GlobalItemTitleBinder
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class GlobalLanguageDialogFragment() : BaseBottomSheetDialogFragment() {

    /** The tour and where it is kept travel in the arguments, so the system can re-create the dialog. */
    constructor(mRoamBean: RoamBean, isLocal: Boolean) : this() {
        arguments = Bundle().apply {
            putSerializable("roam_bean", mRoamBean)
            putBoolean("is_local", isLocal)
        }
    }

    /**
     * Read lazily from the arguments, so this needs the secondary constructor or a system restore
     * to have set them; with no arguments the !! throws on first access.
     */
    private val mRoamBean: RoamBean by lazy { arguments!!.getSerializable("roam_bean") as RoamBean }
    private val isLocal: Boolean by lazy { arguments!!.getBoolean("is_local") }
    /**
     * A value assigned explicitly takes priority; otherwise the getter casts parentFragment, which
     * throws if the parent is some other non-null fragment type.
     */
    var mPackageMainFragment: PackageMainFragment? = null
        get() = field ?: parentFragment as PackageMainFragment?
    private lateinit var mAdapter: MultiTypeAdapter
    private lateinit var mItems: Items
    /**
     * Working copy edited by the list and picker; it stays null until loadData runs, and save
     * depends on it.
     */
    private var mSelectLanguageBean: LanguageBean? = null

    override fun onStart() {
        super.onStart()
        val bottomPeekHeight = QMUIDisplayHelper.dpToPx(170)//设置弹出高度
        val layoutParams = dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams
        layoutParams?.height = bottomPeekHeight
        dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(R.color.transparent)
        // Posted so the view is attached before its parent is read; BottomSheetBehavior.from
        // throws if that parent has no bottom-sheet behavior.
        view?.post {
            val parent = view?.parent as View
            val behavior = BottomSheetBehavior.from(parent)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = bottomPeekHeight
            behavior.isHideable = false
        }
        // Together with isHideable = false, this means only the quit and save buttons close the
        // sheet.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun getUi(): Int {
        return R.layout.fragment_global_start_anime
    }

    fun show(manager: FragmentManager?) {
        manager?.let { super.show(it, "global_language") }
    }

    override fun initView() {
        initRecycleView()
    }

    override fun loadData() {
        val bean = GlobalContentBean()
        bean.content = "语言设置"
        bean.type = GlobalFlagType.LanguageType
        // Maps types 0, 1 and 2 to labels; a null config or any other type leaves desc2 unset.
        when (mRoamBean.config?.language?.type) {
            0 -> bean.desc2 = "根随系统语言切换中/英文"
            1 -> bean.desc2 = "中文"
            2 -> bean.desc2 = "英文"
        }
        mItems.add(bean)

        val bean2 = GlobalContentBean()
        bean2.content = "显示语言切换按钮"
        bean2.type = GlobalFlagType.LanguageEnable
        // Selected only when showButton is exactly 1, so a missing config shows the switch as off.
        bean2.isSelected = mRoamBean.config?.language?.showButton == 1
        mItems.add(bean2)

        // Work on a copy so unsaved edits don't touch the original config
        mSelectLanguageBean = if (mRoamBean.config?.language == null)
            LanguageBean()
        else
            Gson().fromJson(Gson().toJson(mRoamBean.config?.language), LanguageBean::class.java)
        mAdapter.notifyDataSetChanged()
    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.interface_language)
        requireView().findViewById<Button>(R.id.tv_quit)?.setOnClickListener { hidden() }
        requireView().findViewById<Button>(R.id.tv_save)?.setOnClickListener {
            if (isLocal.not()) {
                // Compares the JSON text. Toggling showButton 0→1→0 gives the same JSON and flags
                // nothing, while a null original language against the fresh default copy flags a
                // change even with no edits.
                if (Gson().toJson(mSelectLanguageBean) != Gson().toJson(mRoamBean.config?.language)) {
                    mPackageMainFragment?.isChange = true
                    mPackageMainFragment?.showPrompt()
                }
            }
            // Creates the config first, so the safe-call assignment below is not skipped.
            if (mRoamBean.config == null) mRoamBean.config = ConfigBean()
            mRoamBean.config?.language = mSelectLanguageBean!!
            // A local tour is saved at once; a remote one is left to the parent's change prompt.
            if (isLocal) HawkUtil.editProduct(mRoamBean)
            hidden()
        }
    }

    private fun hidden() {
        // Restores the parent's top UI before the dialog goes away, on both quit and save.
        mPackageMainFragment?.showTopUI(true)
        dismiss()
    }

    private fun initRecycleView() {
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems)
        mAdapter.register(String::class.java, GlobalItemTitleBinder())
        mAdapter.register(GlobalContentBean::class.java, GlobalItemContentBinder { bean, _ ->
            when (bean.type) {
                GlobalFlagType.LanguageType -> showBottomSheet()
                // Mirrors the row's isSelected into the copy as 1 or 0.
                GlobalFlagType.LanguageEnable -> mSelectLanguageBean?.showButton = if (bean.isSelected) 1 else 0
                else -> {}
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
    }

    private fun showBottomSheet() {
        // Each tag is the stored type value as text, and "3" marks cancel, which changes nothing.
        QMUIBottomSheet.BottomListSheetBuilder(context)
            .addItem("中文", "1")
            .addItem("英文", "2")
            .addItem("根随系统语言切换中/英文", "0")
            .addItem(getString(R.string.cancel), "3")
            .setOnSheetItemClickListener { dialog, _, _, tag ->
                dialog.dismiss()
                if (tag != "3") {
                    mSelectLanguageBean?.type = tag.toInt()
                    // Assumes the language row is at index 0, as loadData adds it first.
                    val bean = mItems.first() as GlobalContentBean
                    when (tag.toInt()) {
                        0 -> {
                            bean.desc2 = "根随系统语言切换中/英文"
                            // Mode 0 also clears relationUrl in the copy.
                            mSelectLanguageBean?.relationUrl = ""
                        }
                        1 -> bean.desc2 = "中文"
                        2 -> bean.desc2 = "英文"
                    }
                    // Only row 0 is redrawn, because only its label changed.
                    mAdapter.notifyItemChanged(0)
                }
            }
            .build()
            .show()
    }
}
