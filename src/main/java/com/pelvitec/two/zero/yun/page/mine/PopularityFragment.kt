/*
 * Shows a centred dialog with a user's nickname and popularity count, both read from the fragment
 * arguments, and a button that closes it. initView fills the two text views. initListener wires
 * the button to dismiss. onCreateDialog builds the window, 270 dp wide and as tall as its content.
 */
package com.pelvitec.two.zero.yun.page.mine

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseDialogFragment

class PopularityFragment() : BaseDialogFragment() {

    /** Nickname and count travel in the arguments, so the system can re-create the dialog. */
    constructor(mNickname: String, mPopularityCount: String) : this() {
        arguments = Bundle().apply {
            putString("nickname", mNickname)
            putString("popularity_count", mPopularityCount)
        }
    }

    /**
     * Both `!!` throw if the fragment was created without arguments or without this key, so any
     * creation path must go through the two-argument constructor.
     */
    private val mNickname: String by lazy { arguments!!.getString("nickname")!! }
    private val mPopularityCount: String by lazy { arguments!!.getString("popularity_count")!! }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.nickname_tv).text = mNickname
        // The count is substituted into the resource's format placeholder, so a count of "12"
        // appears inside that localized sentence.
        requireView().findViewById<TextView>(R.id.popularity_count_tv).text = String.format(getString(R.string.popularity_count_text), mPopularityCount)
    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.btn_tv).setOnClickListener {
            dismiss()
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        dialog.setContentView(R.layout.layout_product_comment)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            val parms = window.attributes
            parms.gravity = Gravity.CENTER
            // Converts 270 dp to pixels for the current screen density, so the dialog keeps the
            // same physical width on every device.
            parms.width = QMUIDisplayHelper.dpToPx(270)
            parms.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = parms
        }
        return dialog
    }

    override fun getUi(): Int {
        return R.layout.fragment_popularity
    }
}
