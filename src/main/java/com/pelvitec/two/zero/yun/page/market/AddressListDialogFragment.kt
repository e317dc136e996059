/*
 * Bottom-sheet dialog that lists addresses for the order confirmation page that hosts it.
 * AddressPresenter loads, changes and deletes addresses and reports back through the IAddressView
 * callbacks. Those callbacks rewrite mItems and refresh the MultiTypeAdapter. The last address
 * acted on is kept in the arguments as mSelectBean, and results go to the parent
 * OrderConfirmFragment. The parent must be of that type, or the mOrderConfirmFragment cast fails.
 */
package com.pelvitec.two.zero.yun.page.market

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseBottomSheetDialogFragment
import com.pelvitec.two.zero.yun.basiclib.tool.LinearSpacingItemDecoration
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.databinding.DialogFragmentAddressListBinding
import com.pelvitec.two.zero.yun.page.mine.AddAddressFragment
import com.pelvitec.two.zero.yun.page.mine.adapter.AddressAdapter
import com.pelvitec.two.zero.yun.page.mine.bean.AddressBean
import com.pelvitec.two.zero.yun.page.mine.presenter.AddressPresenter
import com.pelvitec.two.zero.yun.page.mine.view.IAddressView
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * <p >Description:地址列表</p >
 */
@Suppress("UNUSED_ANONYMOUS_PARAMETER")
class AddressListDialogFragment() :
    BaseBottomSheetDialogFragment(), IAddressView {

    /**
     * The selected address travels in the arguments, so the system can re-create the dialog; the order page is the
     * one that shows it with its child fragment manager.
     */
    constructor(mSelectBean: AddressBean?, mOrderConfirmFragment: OrderConfirmFragment) : this() {
        arguments = Bundle().apply { putSerializable("select_bean", mSelectBean) }
    }

    /**
     * The change and delete callbacks set this right after starting their request. The success
     * handlers then read it to know which item the request was for.
     */
    var mSelectBean: AddressBean?
        get() = arguments!!.getSerializable("select_bean") as AddressBean?
        set(value) = arguments!!.putSerializable("select_bean", value)
    val mOrderConfirmFragment: OrderConfirmFragment get() = parentFragment as OrderConfirmFragment

    override fun getUi() = R.layout.dialog_fragment_address_list
    private lateinit var binding: DialogFragmentAddressListBinding
    private var mAddressAdapter: AddressAdapter? = null

    private val mItems: Items by lazy { Items() }
    private val mAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }
    private val mPresenter: AddressPresenter by lazy { AddressPresenter(this) }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentAddressListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // 600 dp converted to pixels, used both as the sheet's fixed height and as its peek
        // height.
        val desiredPeekHeight = QMUIDisplayHelper.dpToPx(600)
        dialog?.window
            ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.run { layoutParams?.height = desiredPeekHeight }
        // Posted so it runs after layout, when the view's parent is the sheet container that
        // BottomSheetBehavior.from needs. The sheet opens expanded and cannot be swiped hidden.
        view?.post {
            val parent = view?.parent as View
            val bottomBehavior = BottomSheetBehavior.from(parent)
            bottomBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomBehavior.peekHeight = desiredPeekHeight
            bottomBehavior.isHideable = false
        }
    }

    fun show(manager: FragmentManager?) {
        manager?.run { super.show(manager, "packagelist_flag") }
    }

    override fun initView() {
        initRecyclerView()
    }

    override fun initData() {
        mPresenter.getAddressList()
    }

    override fun initListener() {
        binding.ivClose?.setOnClickListener { dismiss() }
        binding.btnAdd?.setOnClickListener {
            // Counts the loaded list: with five addresses a dialog appears instead of the add
            // page, while four still allows adding.
            if (mItems.size >= 5) {//最多5个地址
                mContext?.showOneActionDialog(
                    getString(R.string.address_max_5),
                    getString(R.string.address_del_add)
                )
            } else {
                // The sheet closes first, then the add page is opened through the order page with
                // the current mSelectBean.
                dismiss()
                mOrderConfirmFragment.start(
                    AddAddressFragment(
                        mSelectBean,
                        mOrderConfirmFragment
                    )
                )
            }
        }
    }

    private fun initRecyclerView() {
        // The first lambda asks the presenter to change an address with its defaulted value and
        // the second to delete it. The trailing lambda reports the address to the order page at
        // once.
        mAddressAdapter = AddressAdapter(mSelectBean, {
            mPresenter.changeAddress(it.id, defaulted = it.defaulted)
            mSelectBean = it
        }, {
            mPresenter.deleteAddress(it.id)
            mSelectBean = it
        }) {
            mSelectBean = it
            mOrderConfirmFragment.selectAddressClick(it)
        }
        mAdapter.register(AddressBean::class.java, mAddressAdapter!!)
        binding.recyclerView?.addItemDecoration(LinearSpacingItemDecoration(QMUIDisplayHelper.dpToPx(10)))
        binding.recyclerView?.adapter = mAdapter
    }

    /**
     * Replaces the whole list, so a reload never duplicates entries.
     */
    override fun getAddressListSuccess(datas: ArrayList<AddressBean>) {
        mItems.clear()
        mItems.addAll(datas)
        mAdapter.notifyDataSetChanged()
    }

    override fun deleteAddressSuccess() {
        // The delete callback set mSelectBean to the deleted item. For example, deleting id 7 out
        // of three addresses while the adapter's mSelectBean also has id 7 leaves size 2 and
        // reports true.
        mItems.remove(mSelectBean)
        val selectIsDeletedAddress = mSelectBean?.id == mAddressAdapter?.mSelectBean?.id
        mOrderConfirmFragment.deleteAddressClick(mSelectBean, mItems.size, selectIsDeletedAddress)
        mAdapter.notifyDataSetChanged()
    }

    override fun changeAddressSuccess() {
        // Clears defaulted on every other item, so at most the changed address stays marked as
        // default.
        mItems.forEach {
            val bean = (it as AddressBean)
            if (!(mSelectBean?.id == bean.id)) {
                bean.defaulted = 0
            }
        }
        // The order page is then given the adapter's mSelectBean, if any, rather than the changed
        // item.
        mAddressAdapter?.mSelectBean?.run { mOrderConfirmFragment.selectAddressClick(this) }
        mAdapter.notifyDataSetChanged()
    }

    override fun loginFailure() {
    }

    override fun noNetHandling() {
    }

    override fun showFailedMsg(failedMsg: String) {

    }

    override fun errorHandling() {
    }

    override fun serverUpgradeHandling() {
    }

    private val mLoadingView: QMUITipDialog by lazy { getLoadingTip(mContext) }
    /**
     * The flag is ignored here: every call shows the same lazily built tip, and hideLoading
     * likewise always dismisses it.
     */
    override fun showLoading(loading: Boolean) {
            mLoadingView.show()
    }

    override fun hideLoading(loading: Boolean) {
            mLoadingView.dismiss()
    }
}
