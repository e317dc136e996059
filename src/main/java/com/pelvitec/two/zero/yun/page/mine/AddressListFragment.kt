package com.pelvitec.two.zero.yun.page.mine

import android.os.Bundle
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.tool.LinearSpacingItemDecoration
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showNoData
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.mine.adapter.AddressAdapter
import com.pelvitec.two.zero.yun.page.mine.bean.AddressBean
import com.pelvitec.two.zero.yun.page.mine.presenter.AddressPresenter
import com.pelvitec.two.zero.yun.page.mine.view.IAddressView
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import kotlinx.android.synthetic.main.fragment_address_list.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class AddressListFragment : BaseFragment(), IAddressView {
    override fun getUi(): Int =
         R.layout.fragment_address_list
    override fun getPageName(): String =
         "地址列表页"
    private val mPresenter by lazy {
        AddressPresenter(this)
    }
    private val mLoadingView by lazy { getLoadingTip(mContext) }
    private val mItems by lazy { Items() }
    private val mAdapter by lazy { MultiTypeAdapter(mItems) }
    private var mSelectBean: AddressBean? = null
    override fun initView() {
        initRecyclerView()
    }

    override fun initData() {
        mPresenter.getAddressList()
    }

    private fun initRecyclerView() {
        // mSelectBean records the row acted on, so the success callbacks can tell which address
        // changed or was removed.
        val adapter = AddressAdapter(
            null,
            { bean ->
                mPresenter.changeAddress(bean.id, defaulted = bean.defaulted)
                mSelectBean = bean
            },
            { bean ->
                mPresenter.deleteAddress(bean.id)
                mSelectBean = bean
            },
            {

            })
        mAdapter.register(AddressBean::class.java, adapter)
        recyclerView.addItemDecoration(
            LinearSpacingItemDecoration(
                QMUIDisplayHelper.dpToPx(10)
            )
        )
        recyclerView.adapter = mAdapter
    }

    override fun initListener() {
        ivBack?.setOnClickListener {
            pop()
        }
        btn_add?.setOnClickListener {
            // At most 5 addresses are allowed, counted from the list currently shown, so adding is
            // refused once 5 are listed.
            if (mItems.size >= 5) {
                mContext?.showOneActionDialog(
                    getString(R.string.address_max_5),
                    getString(R.string.address_del_add)
                )
                return@setOnClickListener
            }
            // Request code 1 here must match the check in onFragmentResult, which reloads the list
            // on return.
            startForResult(AddAddressFragment(null), 1)
        }
        refresh?.setOnRefreshListener { mPresenter.getAddressList() }
        refresh?.setEnableLoadMore(false)

        tv_manage?.setOnClickListener {
            // The button label doubles as the mode flag, so both branches must keep these literal
            // strings in sync.
            if (tv_manage?.text == "管理") {
                tv_manage?.text = "完成"
                mItems.forEach {
                    (it as AddressBean).isEdit = true
                }
                mAdapter.notifyDataSetChanged()

            } else {
                tv_manage?.text = "管理"
                mItems.forEach {
                    (it as AddressBean).isEdit = false
                }
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // The list reloads whatever the result code, so a cancelled add still refetches.
        if (requestCode == 1) {
            mPresenter.getAddressList()
        }
    }

    override fun loginFailure() {

    }

    override fun noNetHandling() {

    }

    override fun serverUpgradeHandling() {

    }

    override fun errorHandling() {

    }

    override fun showFailedMsg(failedMsg: String) {

    }

    override fun getAddressListSuccess(datas: ArrayList<AddressBean>) {
        mItems.clear()
        mItems.addAll(datas)
        mAdapter.notifyDataSetChanged()
        showEmptyView()
    }

    override fun deleteAddressSuccess() {
        // If nothing was selected, the list stays as it is.
        mItems.remove(mSelectBean)
        mAdapter.notifyDataSetChanged()
        showEmptyView()
    }

    override fun changeAddressSuccess() {
        mItems.forEach {
            val bean = it as AddressBean
            // Only defaulted is cleared on the other rows; the selected bean is left untouched, so
            // its own defaulted value is whatever it held when tapped.
            if (mSelectBean?.id != bean.id) {
                bean.defaulted = 0
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 列表为空时显示空视图
     */
    private fun showEmptyView() {
        // The empty view has to be updated after every list change, or a stale "no content" view
        // may stay visible.
        if (mItems.isEmpty()) {
            emptyView?.showNoData("暂无内容", false)
        } else {
            emptyView?.show(false)
        }
    }

    override fun showLoading(loading: Boolean) {
        mLoadingView.show()
    }

    override fun hideLoading(loading: Boolean) {
        // Also ends the pull-to-refresh animation, so a refresh started by swiping stops when the
        // request finishes.
        refresh?.finishRefresh()
        mLoadingView.dismiss()
    }
}
