/*
 * Shows a bottom-anchored, non-cancelable dialog that lists packages and the remark text for the
 * currently selected one. The package list, the selection and the optional market detail are
 * stored in the fragment arguments and read back through properties, so a change of selection is
 * written into that same Bundle. Tapping a row updates the selection, passes it to the parent
 * MarketDetailFragment and refreshes the remark. The confirm button passes the selection on again
 * and dismisses the dialog.
 */
package com.pelvitec.two.zero.yun.page.market

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.basiclib.R
import com.pelvitec.two.zero.yun.databinding.DialogFragmentPackageListBinding
import com.pelvitec.two.zero.yun.page.market.adapter.PackageListAdapter
import com.pelvitec.two.zero.yun.page.market.bean.MarketDetailBean
import com.pelvitec.two.zero.yun.page.vip.bean.PackageDetailsBean

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * The system calls this no-argument constructor when it re-creates the dialog, and the arguments
 * then supply all the data.
 */
class PackageListDialogFrament() :
    DialogFragment() {

    /** The packages and the selection travel in the arguments, so the system can re-create the dialog. */
    constructor(
        datas: ArrayList<PackageDetailsBean>,
        mSelectPackageDetailsBean: PackageDetailsBean,
        marketDetailBean: MarketDetailBean? = null
    ) : this() {
        arguments = Bundle().apply {
            putSerializable("datas", datas)
            putSerializable("select_package_details_bean", mSelectPackageDetailsBean)
            putSerializable("market_detail_bean", marketDetailBean)
        }
    }

    val datas by lazy { arguments!!.getSerializable("datas") as ArrayList<PackageDetailsBean> }
    /**
     * There is no backing field: every read and write goes to the arguments Bundle, so reads
     * always return the last row tapped. The cast fails if the key holds null.
     */
    var mSelectPackageDetailsBean: PackageDetailsBean
        get() = arguments!!.getSerializable("select_package_details_bean") as PackageDetailsBean
        set(value) = arguments!!.putSerializable("select_package_details_bean", value)
    /**
     * The cast is nullable, so a dialog built without market detail leaves the title empty and the
     * remark unchanged.
     */
    val marketDetailBean by lazy { arguments!!.getSerializable("market_detail_bean") as MarketDetailBean? }

    private lateinit var binding: DialogFragmentPackageListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentPackageListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransBottomSheetDialogStyle1)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.setBackgroundDrawableResource(com.talbemex.grallerylib.R.color.transparent_black_30)
        window?.decorView?.setPadding(0, 0, 0, 0)
        // The window is sized to the full screen width and a fixed 550 dp height, and it sits at
        // the bottom.
        val attributes = window!!.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.width = QMUIDisplayHelper.getScreenWidth(context)
        attributes.height = QMUIDisplayHelper.dpToPx(550)
        window.attributes = attributes
        // Back presses and outside taps do not close the dialog, so only the back and confirm
        // buttons dismiss it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * When no fragment is set, the parent fragment is used. The cast throws if the parent is a
     * fragment of another type.
     */
    var mMarketDetailFragment: MarketDetailFragment? = null
        get() = field ?: parentFragment as MarketDetailFragment?

    fun show(manager: FragmentManager?) {
        // A null manager makes this a no-op, and every show uses the same tag.
        if (manager != null) {
            val tag = "packagelist_flag"
            super.show(manager, tag)
        }
    }

    /**
     * The adapter holds this same list, so rows added here are the rows it displays.
     */
    private val mItems: Items by lazy {
        Items()
    }

    private val mAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(mItems)
    }

    fun initView() {
        updateRemark()
        binding.tvRemark?.movementMethod = ScrollingMovementMethod.getInstance()
        binding.tvTitle?.text = marketDetailBean?.name


        mItems.addAll(datas)
        mAdapter.register(
            PackageDetailsBean::class.java,
            PackageListAdapter {
                // The setter stores the tapped package in the arguments, and updateRemark then
                // reads it from there.
                mSelectPackageDetailsBean = it
                mMarketDetailFragment?.selectPackageClick(it)
                updateRemark()
            }.apply { mSelectPackageDetailsBean = this@PackageListDialogFrament.mSelectPackageDetailsBean })

        binding.recyclerView?.adapter = mAdapter
        mAdapter.notifyDataSetChanged()

    }

    private fun updateRemark() {
        // Every packageInfo entry whose packageId matches is applied, so the last match wins. If
        // nothing matches, the earlier text stays. A null or empty remark shows as "-".
        marketDetailBean?.packageInfo?.forEach {
            if (it.packageId == mSelectPackageDetailsBean.id) {
                binding.tvRemark?.text = if (it.remark.isNullOrEmpty()) "-" else it.remark

            }
        }
        // Scrolling back to the top makes a new remark start at its first line.
        binding.tvRemark?.scrollTo(0,0)

    }

    fun initListener() {
        binding.ivBack?.setOnClickListener {
            dismiss()
        }
        binding.btnSure?.setOnClickListener {

            // The selection is sent again on confirm, even if a row tap already sent it.
            mMarketDetailFragment?.selectPackageClick(mSelectPackageDetailsBean)

            dismiss()
        }

    }


}
