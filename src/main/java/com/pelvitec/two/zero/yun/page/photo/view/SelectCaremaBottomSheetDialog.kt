package com.pelvitec.two.zero.yun.page.photo.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelvitec.two.zero.yun.databinding.ViewChooseCameraBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.market.ProductServiceListFragment
import com.pelvitec.two.zero.yun.page.photo.Insta360Fragment1
import com.pelvitec.two.zero.yun.page.roam.ThetaFragment

/**
 * 相机选择弹窗
 */
class SelectCaremaBottomSheetDialog() : BottomSheetDialogFragment() {

    /**
     * The version type travels in the arguments, so the system can re-create the dialog; the page
     * that starts the cameras is the parent of the page whose child fragment manager shows it.
     */
    constructor(fragment: BaseFragment, versionType: Int) : this() {
        arguments = Bundle().apply { putInt("version_type", versionType) }
    }

    private val fragment: BaseFragment by lazy { requireParentFragment().requireParentFragment() as BaseFragment }
    private val versionType: Int by lazy { arguments!!.getInt("version_type") }

    /**
     * Overwritten from the arguments in onViewCreated; the 2 only holds before the view
     * exists.
     */
    private var mVersionType: Int = 2
    private lateinit var mFragment: BaseFragment
    private lateinit var binding: ViewChooseCameraBinding
    /**
     * Public and not set here, so callers must assign it before a button is tapped; otherwise 1 is
     * passed on.
     */
    var mSelectCategoryId = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewChooseCameraBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The arguments and the starting page are copied into fields only here, so the listeners below
     * never see them before the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFragment = fragment
        mVersionType = versionType
        initListener()
    }

    private fun initListener() {
        binding.btnTheta?.setOnClickListener {
            // Dismissed first so the dialog is gone before the host fragment starts the next page.
            dismiss()
            ThetaFragment(true).also {
                it.mVersionType = mVersionType
                it.selectCategoryId = mSelectCategoryId
            }.also { mFragment.start(it) }
        }
        binding.btnInsta360?.setOnClickListener {
            dismiss()
            Insta360Fragment1(true).also {
                it.mVersionType = mVersionType
                it.selectCategoryId = mSelectCategoryId
            }.also { mFragment.start(it) }
        }


        binding.tvBuy?.setOnClickListener {
            dismiss()
            // Opens the product list with -1 as its argument, independent of the selected version
            // or category.
            mFragment.start(ProductServiceListFragment(-1))
        }
        binding.btnClose?.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        //设置背景透明
        dialog?.window
            ?.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(com.talbemex.grallerylib.R.color.transparent)

        //背景透明
        dialog?.window?.setBackgroundDrawableResource(com.talbemex.grallerylib.R.color.transparent)

        //弹出高度
        view?.post {
            // Runs after layout so the sheet's parent view exists; the cast throws if the view was
            // detached before the post ran.
            val parent = view?.parent as View
            val behavior = BottomSheetBehavior.from(parent)
            // Forces the sheet fully open instead of the default peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
