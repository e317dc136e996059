package com.pelvitec.two.zero.yun.basiclib.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Centered dialog pages: the layout comes from getUi (or getBindingView when useViewBinding is
 * true), and the IBaseInitImpl hooks run in order once the view exists. The window is untitled
 * with a transparent background, so the layout draws the dialog's own shape.
 */
abstract class BaseDialogFragment : DialogFragment(), IBaseInitImpl {

    lateinit var mContext: Context

    abstract fun getUi(): Int

    /** true when the page inflates a ViewBinding in getBindingView instead of getUi */
    open fun useViewBinding(): Boolean = false

    open fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(getUi(), container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before onCreateDialog builds the dialog; a later call would not reach
        // the dialog already made. Theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (useViewBinding()) getBindingView(inflater, container) else inflater.inflate(getUi(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        initListener()
        loadData()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the window exists only once the dialog is built. The transparent
        // drawable replaces the default framed background.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun initData() {
    }

    override fun initView() {
    }

    override fun initListener() {
    }

    override fun loadData() {
    }
}
