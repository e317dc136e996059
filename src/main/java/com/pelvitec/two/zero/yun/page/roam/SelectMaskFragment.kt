/*
 * Shows a bottom sheet with a four-column grid of mask images for either the top or the bottom
 * mask of the scene held by PackageMainFragment. initView builds the binder and adapter before
 * filling the items, because initMaskData writes the current selection into the binder. Tapping a
 * tile with a non-empty mediaUrl immediately places that image as a hotspot on the host's
 * PanoView, using an id fixed by the menu type. The sheet cannot be cancelled by the back key or
 * an outside touch, so tv_quit is the way to close it.
 */
package com.pelvitec.two.zero.yun.page.roam

import android.view.View
import android.widget.Button

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.pelvitec.two.zero.yun.basiclib.tool.GridSpacingItemDecoration
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseBottomSheetDialogFragment
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.page.roam.bean.SelectMaskBean
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamSecondMenuType
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamSecondMenuType.MENU_BOTTON_MASK
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamSecondMenuType.MENU_TOP_MASK
import com.pelvitec.two.zero.yun.page.roam.multitype.SelectMaskBinder
import com.jalvinor.pack.playerlib.PanoView

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * mMenuType chooses which mask slot the sheet reads and writes. It defaults to the top mask.
 */
class SelectMaskFragment(
    val mPackageMainFragment: PackageMainFragment,
    val mMenuType: RoamSecondMenuType = MENU_TOP_MASK
) : BaseBottomSheetDialogFragment() {

    override fun getUi(): Int {
        return R.layout.fragment_select_mask;
    }

    private val mItems by lazy {
        Items()
    }
    private var mSelectMaskBinder: SelectMaskBinder? = null;

    private val mAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }
    /**
     * Holds a working copy of the current mask for the chosen slot, or an empty bean when that
     * slot has no mask URL.
     */
    private var mSelectTempBean: SelectMaskBean? = null;

    override fun onStart() {
        super.onStart()
        // The height is a quarter of the screen width plus 150 dp. For example, a 1080 px wide
        // screen at density 3 gives 270 + 450 = 720 px, which is also used as the peek height.
        val bottomSheetHeight: Int = QMUIDisplayHelper.getScreenWidth(context) / 4 + QMUIDisplayHelper.dpToPx(150)
        val params =
            dialog?.window
                ?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams
        params?.height = bottomSheetHeight
        view?.post {
            val parent = view?.parent as View
            val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(parent)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.peekHeight = bottomSheetHeight
            bottomSheetBehavior.isHideable = false
        }
        // Both back-key cancel and outside-touch cancel are disabled, so dismissal goes through
        // the sheet's own buttons.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false);
    }

    /**
     * When manager is null, nothing is shown. Otherwise the sheet is added under the tag
     * "select_mask".
     */
    fun show(manager: FragmentManager?) {
        manager?.let { super.show(it, "select_mask") }
    }

    override fun initView() {
        initRecycleView()
        initMaskData()
    }

    fun initMaskData() {
        // The list is cleared first, so calling this again replaces the tiles instead of
        // duplicating them.
        mItems.clear()
        val maskData1 = SelectMaskBean()
        maskData1.mediaName = "720遮罩"
        maskData1.mediaUrl = "/imgs/mask-720.bef57de927cc47745ddcce024ad3e8e8.png"
        mItems.add(maskData1)

        val maskData2 = SelectMaskBean()
        maskData2.mediaName = "指南针遮罩1"
        maskData2.mediaUrl = "/imgs/mask-compass.65ee31505c0bfdcb040ab077efb9f6ec.png"
        mItems.add(maskData2)

        val maskData3 = SelectMaskBean()
        maskData3.mediaName = "指南针遮罩2"
        maskData3.mediaUrl = "/imgs/mask-compass2.476af62f1a3476e81bb8889d801ab3ed.png"
        mItems.add(maskData3)

        // This entry has an empty mediaUrl, so tapping it places no hotspot, because the click
        // handler skips empty URLs.
        val maskData4 = SelectMaskBean()
        maskData4.mediaName = getString(R.string.from_material_library_select)
        maskData4.mediaUrl = ""
        mItems.add(maskData4)

        // A missing top mask or one with an empty mediaUrl yields a fresh bean. Otherwise the
        // host's mask is copied into a SelectMaskBean through a Gson JSON round trip, which copies
        // fields by matching name and does not share the host's object. The resulting URL is
        // handed to the binder as the current selection.
        if (mMenuType == MENU_TOP_MASK) {
            if (mPackageMainFragment.mShowScene?.mask?.top == null || mPackageMainFragment.mShowScene?.mask?.top?.mediaUrl.isNullOrEmpty()) {
                mSelectTempBean = SelectMaskBean()
            } else {
                mSelectTempBean = Gson().fromJson(
                    Gson().toJson(mPackageMainFragment.mShowScene?.mask?.top),
                    SelectMaskBean::class.java
                )
            }
            mSelectMaskBinder?.mSelectedUrl = mSelectTempBean?.mediaUrl
        }
        // This is the same logic for the bottom slot. Because mMenuType holds one value, at most
        // one of the two branches runs.
        if (mMenuType == MENU_BOTTON_MASK) {
            if (mPackageMainFragment.mShowScene?.mask?.bottom == null || mPackageMainFragment.mShowScene?.mask?.bottom?.mediaUrl.isNullOrEmpty()) {
                mSelectTempBean = SelectMaskBean()
            } else {
                mSelectTempBean = Gson().fromJson(
                    Gson().toJson(mPackageMainFragment.mShowScene?.mask?.bottom),
                    SelectMaskBean::class.java
                )
            }
            mSelectMaskBinder?.mSelectedUrl = mSelectTempBean?.mediaUrl
        }

        // Refreshes the whole grid after the item list has been rebuilt.
        mAdapter.notifyDataSetChanged()
    }

    override fun initListener() {
        view!!.findViewById<Button>(R.id.tv_quit)?.setOnClickListener {
            dismiss()
        }
        view!!.findViewById<Button>(R.id.tv_save)?.setOnClickListener {
        }
    }

    private fun initRecycleView() {
        // The full image URL is Constants.URL_SYSTEM_MUSIC followed by the item's relative
        // mediaUrl. The hotspot id is "mask_top" or "mask_bottom" depending on the slot, and any
        // other menu type does nothing.
        mSelectMaskBinder = SelectMaskBinder { item, position ->
            if (!item.mediaUrl.isNullOrEmpty()) {
                when (mMenuType) {
                    MENU_TOP_MASK -> {
                        mPackageMainFragment.view!!.findViewById<PanoView>(R.id.webPano)
                            ?.addImageHotspot(
                                "mask_top",
                                Constants.URL_SYSTEM_MUSIC + item.mediaUrl
                            )
                    }
                    MENU_BOTTON_MASK -> {
                        mPackageMainFragment.view!!.findViewById<PanoView>(R.id.webPano)
                            ?.addImageHotspot(
                                "mask_bottom",
                                Constants.URL_SYSTEM_MUSIC + item.mediaUrl
                            )
                    }
                    else -> {}
                }
            }

        }
        // The binder is registered for SelectMaskBean before the adapter is attached, so every
        // item in mItems is rendered by it.
        mAdapter.register(SelectMaskBean::class.java, mSelectMaskBinder!!)
        // The span count of 4 matches the 4 passed to GridSpacingItemDecoration below.
        var mLayoutManager = GridLayoutManager(context, 4)
        view!!.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = mLayoutManager
        view!!.findViewById<RecyclerView>(R.id.recycler_view)
            ?.addItemDecoration(GridSpacingItemDecoration(4, 20, false))
        view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
    }
}
