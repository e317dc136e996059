/*
 * Shows one order's details as a list of label/value rows. The order number comes in through
 * fragment arguments, and OrderPresenter fetches the order. getOrderDetailSuccess then rebuilds a
 * shared row list, choosing status, payment, recipient, courier and remark rows from the order's
 * codes and its parsed JSON fields. The adapter renders that same list, and a loading dialog is
 * shown and dismissed around the request.
 */
package com.pelvitec.two.zero.yun.page.mine

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.getDateToString
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.databinding.FragmentOrderDetailBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.mine.adapter.OrderDetailAdapter
import com.pelvitec.two.zero.yun.page.mine.bean.OrderBean
import com.pelvitec.two.zero.yun.page.mine.presenter.OrderPresenter
import com.pelvitec.two.zero.yun.page.mine.view.iOrderManagerView
import com.pelvitec.two.zero.yun.util.isNull

class OrderDetailFragment : BaseFragment(false), iOrderManagerView {

    companion object {
        /**
         * Stores the order number under "orderNo", the key that initArgumentData reads back.
         * loadData uses it with !!, so the fragment has to be created through this method.
         */
        fun newInstance(orderNo : String): OrderDetailFragment {
            val args = Bundle()
            args.putString("orderNo", orderNo)
            val fragment = OrderDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
    private lateinit var binding : FragmentOrderDetailBinding
    private lateinit var mPresenter: OrderPresenter
    private lateinit var mAdapter: OrderDetailAdapter
    private var mOrderNo :String?= null
    /**
     * The same list instance is given to OrderDetailAdapter. Rows are rebuilt in place and then
     * notified, so this reference must never be reassigned.
     */
    private var mOrderDetails = ArrayList<OrderBean.OrderDetailBean>()
    private lateinit var mLoadingView : QMUITipDialog
    override fun getUi(): Int {
        return R.layout.fragment_order_detail
    }

    private fun initLoadingView() {
        mLoadingView = mContext.getLoadingTip()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOrderDetailBinding.inflate(inflater, container, false)
        return binding.root
    }
    private fun initArgumentData() {
        mOrderNo = arguments?.getString("orderNo")
    }
    override fun initView() {
        initLoadingView()
        initRecycleView()
    }

    override fun initData() {
        mPresenter = OrderPresenter(this)

        initArgumentData()
    }

    override fun initListener() {
        binding.ivBack?.setOnClickListener { pop() }
    }
    /**
     * Needs mPresenter and mOrderNo from initData; if the order number is null, the !! throws
     * here.
     */
    override fun loadData() {
        mPresenter.getOrderDetail(mOrderNo!!)
    }


    private fun initRecycleView() {
        // context!! requires the fragment to be attached when the view is initialised.
        mAdapter = OrderDetailAdapter(context!!, mOrderDetails)
        binding.recyclerview?.adapter = mAdapter
    }

    override fun noNetHandling() {
    }

    override fun serverUpgradeHandling() {
    }

    override fun getOrderDetailSuccess(orderBean: OrderBean) {
        // Clearing first keeps repeated results from stacking duplicate rows.
        mOrderDetails.clear()
        Log.e("OrderBeandetail", Gson().toJson(orderBean))
        val bean = OrderBean.OrderDetailBean()
        // An unlisted status code leaves bean.status unset. Status 2 splits on needHandle: with 0
        // the order shows as completed and orderBean.status is rewritten to 5; with any other
        // value it shows as pending handling.
        when (orderBean.status) {
            0 -> bean.status = "交易取消"
            1 -> bean.status = "待付款"
            2 -> {
                if (orderBean.needHandle == 0) {
                    bean.status = "已完成"
                    orderBean.status = 5
                } else {
                    bean.status = "待处理"
                }
            }
            3 -> bean.status = "交易失败"
            4 -> bean.status = "待处理"
            5 -> bean.status = "已完成"
            6 -> bean.status = "已退款"
        }
        // This first row carries both the order number and the status label.
        bean.name = "订单号："
        bean.desc = orderBean.orderNo
        mOrderDetails.add(bean)

        val bean_a = OrderBean.OrderDetailBean()
        bean_a.name = "购买时间："
        // payDate is multiplied by 1000 before formatting. A payDate of 0 is replaced by "-" on
        // the next lines.
        bean_a.desc = getDateToString(orderBean.payDate * 1000, "yyyy.MM.dd HH:mm:ss")
        if (orderBean.payDate.toString() == "0")
            bean_a.desc = "-"
        mOrderDetails.add(bean_a)

        val bean_b = OrderBean.OrderDetailBean()
        bean_b.name = "购买产品："
        bean_b.desc = orderBean.packageName
        mOrderDetails.add(bean_b)

        val bean_c = OrderBean.OrderDetailBean()
        bean_c.name = "订单金额："
        bean_c.desc = "¥ ${orderBean.payment}"
        mOrderDetails.add(bean_c)

        val bean_d = OrderBean.OrderDetailBean()
        bean_d.name = "支付方式："
        // Codes 0 to 4 name the method: bank transfer, Alipay, WeChat Pay, offline and iOS in-app
        // purchase. Any other code leaves desc unset, giving an empty-valued row.
        when (orderBean.payMethod) {
            0 -> bean_d.desc = "对公转账"
            1 -> bean_d.desc = "支付宝支付"
            2 -> bean_d.desc = "微信支付"
            3 -> bean_d.desc = "线下支付"
            4 -> bean_d.desc = "iOS内购"
        }
        mOrderDetails.add(bean_d)

        // Address and delivery details arrive as JSON strings and are parsed with Gson. When
        // either is absent, an empty object is used instead, so the presence checks below just
        // skip those rows.
        val addressInfo = if (!orderBean.addressInfo.isNull()) Gson().fromJson(orderBean.addressInfo, OrderBean.AddressInfo::class.java) else OrderBean.AddressInfo()
        val deliveryInfo = if (!orderBean.deliveryInfo.isNull()) Gson().fromJson(orderBean.deliveryInfo, OrderBean.DeliveryInfo::class.java) else OrderBean.DeliveryInfo()

        // Recipient name and phone rows need needHandle 1 or 3. The courier, tracking-number and
        // address rows depend only on their values being present.
        if (!addressInfo.name.isNull() && (orderBean.needHandle == 1 || orderBean.needHandle == 3)) {
            val bean1 = OrderBean.OrderDetailBean()
            bean1.name = "收件人姓名："
            bean1.desc = addressInfo.name
            mOrderDetails.add(bean1)
        }

        if (!addressInfo.mobile.isNull() && (orderBean.needHandle == 1 || orderBean.needHandle == 3)) {
            val bean2 = OrderBean.OrderDetailBean()
            bean2.name = "收件人电话："
            bean2.desc = addressInfo.mobile
            mOrderDetails.add(bean2)
        }

        if (!deliveryInfo.company.isNull()) {
            val bean3 = OrderBean.OrderDetailBean()
            bean3.name = "快递公司："
            bean3.desc = deliveryInfo.company
            mOrderDetails.add(bean3)
        }

        if (!deliveryInfo.deliveryNo.isNull()) {
            val bean4 = OrderBean.OrderDetailBean()
            bean4.name = "快递单号："
            bean4.desc = deliveryInfo.deliveryNo
            mOrderDetails.add(bean4)
        }

        if (!addressInfo.address.isNull()) {
            val bean5 = OrderBean.OrderDetailBean()
            bean5.name = "收件地址："
            bean5.desc = addressInfo.address
            mOrderDetails.add(bean5)
        }

        // needHandle 2 or 3 always adds a remark row, even with an empty message. Otherwise the
        // row is added only when a message is present; for example, needHandle 1 with no message
        // adds no remark row.
        if (orderBean.needHandle == 2 || orderBean.needHandle == 3) {
            val bean6 = OrderBean.OrderDetailBean()
            bean6.name = "备注信息："
            bean6.desc = orderBean.message
            mOrderDetails.add(bean6)
        } else if (!orderBean.message.isNull()) {
            val bean7 = OrderBean.OrderDetailBean()
            bean7.name = "备注信息："
            bean7.desc = orderBean.message
            mOrderDetails.add(bean7)
        }
        // A single full refresh runs after every row has been built.
        mAdapter.notifyDataSetChanged()
    }
    override fun showLoading(loading: Boolean) {
        // The Boolean argument is ignored; every call shows the dialog.
        mLoadingView.show()
    }

    override fun hideLoading(loading: Boolean) {
        mLoadingView.dismiss()
    }

    override fun errorHandling() {
    }

    override fun showFailedMsg(failedMsg: String) {
    }

    override fun loginFailure() {
    }

    override fun getPageName(): String {
        return "OrderDetailFragment"
    }

}
