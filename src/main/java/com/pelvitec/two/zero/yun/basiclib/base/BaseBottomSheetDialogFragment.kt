package com.pelvitec.two.zero.yun.basiclib.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet pages: the layout comes from getUi (or getBindingView when useViewBinding is true)
 * and the IBaseInitImpl hooks run in order once the view exists. Like the Fragmentation pages,
 * a sheet is told when it becomes visible or hidden (onSupportVisible / onSupportInvisible) and
 * may take the back key (onBackPressedSupport returns true to keep the sheet open).
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment(), IBaseInitImpl {

    lateinit var mContext: Context

    abstract fun getUi(): Int

    open fun useViewBinding(): Boolean = false

    open fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(getUi(), container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only the UP event of the back key reaches onBackPressedSupport, once per press.
        // Returning true consumes it so the dialog is not cancelled; false leaves the default
        // close.
        dialog.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && onBackPressedSupport()
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The default getBindingView inflates getUi as well, so useViewBinding changes nothing
        // unless getBindingView is overridden.
        return if (useViewBinding()) getBindingView(inflater, container) else inflater.inflate(getUi(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation, so loadData repeats whenever the view is rebuilt.
        initData()
        initView()
        initListener()
        loadData()
    }

    override fun onStart() {
        super.onStart()
        // The sheet's own container is made transparent so rounded layouts show their corners.
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onResume() {
        super.onResume()
        // Tied to onResume and onPause, so a sheet covered by another activity is also reported
        // invisible.
        onSupportVisible()
    }

    override fun onPause() {
        super.onPause()
        onSupportInvisible()
    }

    open fun onSupportVisible() {
    }

    open fun onSupportInvisible() {
    }

    /** true when the page handled the back key itself */
    open fun onBackPressedSupport(): Boolean = false

    override fun initData() {
    }

    override fun initView() {
    }

    override fun initListener() {
    }

    override fun loadData() {
    }
}
