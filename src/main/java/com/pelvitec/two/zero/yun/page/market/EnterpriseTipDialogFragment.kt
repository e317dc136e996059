/*
 * Shows a bottom-sheet tip dialog of fixed height that the user closes with either of two
 * controls. onStart sets the height of the sheet container at once. It then posts a second step
 * that sets the behaviour once the view has a parent. show passes the call on only when a
 * FragmentManager is given.
 */
package com.pelvitec.two.zero.yun.page.market

import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseBottomSheetDialogFragment

class EnterpriseTipDialogFragment : BaseBottomSheetDialogFragment() {

    override fun getUi(): Int {
        return R.layout.dialog_fragment_enterprise_tip
    }

    override fun onStart() {
        super.onStart()
        // 553dp in pixels, for example 1659px at a density of 3. The same value sets the container
        // height and the peek height, so the collapsed and expanded sizes match.
        val dialogHeight = QMUIDisplayHelper.dpToPx(553)
        // The container that holds the dialog's content. If the dialog or its window is absent,
        // this is null and no height is set.
        val bottomSheet = dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)

        bottomSheet?.layoutParams?.let {
            it.height = dialogHeight
        }

        // Open the sheet fully expanded at the fixed height and keep it from being swiped away
        view?.post {
            // Runs after the post, once the view is attached and has the parent that
            // BottomSheetBehavior.from reads the behaviour from.
            val parent = view?.parent as View
            val bottomSheetBehavior = BottomSheetBehavior.from(parent)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.peekHeight = dialogHeight
            bottomSheetBehavior.isHideable = false
        }
    }

    fun show(manager: FragmentManager?) {
        manager?.let {
            // The tag names this dialog in the FragmentManager. With a null manager nothing is
            // shown.
            super.show(manager, "enterprise_tip_flag")
        }
    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.imgClose)?.setOnClickListener {
            dismiss()
        }
        // Both the close image and this button only dismiss; neither records a choice.
        requireView().findViewById<QMUIRoundButton>(R.id.btnKnow).setOnClickListener {
            dismiss()
        }
    }

}
