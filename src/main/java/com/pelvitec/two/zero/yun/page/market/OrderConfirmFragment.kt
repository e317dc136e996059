/*
 * Shows an order confirmation page for one package: it lists the package's bill units, settles the
 * price to charge, manages a delivery address when the package needs one, and runs payment through
 * WeChat or Alipay. MarketPresenter does the network calls and answers through the IMarkentView
 * overrides here. A payment runs pay() → buyPackageSuccess → appBuySuccess or appAlipayBuySuccess
 * → wxPayResult or mHandler → getOrderDetail → getOrderSuccess. mOrderNo is set in
 * buyPackageSuccess and read by every later step. mSelectAddressBean is shared by the address
 * dialog callbacks, initAddress and pay().
 */
package com.pelvitec.two.zero.yun.page.market

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.databinding.OrderConfirmFragmentBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.market.adapter.OrderConfirmAdapter
import com.pelvitec.two.zero.yun.page.market.presenter.MarketPresenter
import com.pelvitec.two.zero.yun.page.market.view.IMarkentView
import com.pelvitec.two.zero.yun.page.mine.AddAddressFragment
import com.pelvitec.two.zero.yun.page.mine.bean.AddressBean
import com.pelvitec.two.zero.yun.page.roam.ext.updateSubmitButtonEnabled
import com.pelvitec.two.zero.yun.page.vip.PaymentSuccessFragment
import com.pelvitec.two.zero.yun.page.vip.bean.AppBuyBean
import com.pelvitec.two.zero.yun.page.vip.bean.PackageDetailsBean
import com.pelvitec.two.zero.yun.page.vip.event.PaymentSuccessBusEvent
import com.pelvitec.two.zero.yun.page.vip.event.WxPayResultBusEvent
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.util.subString
import com.squareup.otto.Subscribe
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 描述：确认订单界面
 */
class OrderConfirmFragment() : BaseFragment(), IMarkentView {

    /** The package and its prices travel in the arguments, so the system can re-create the page. */
    constructor(
        data: PackageDetailsBean,    // 套餐内容
        afterDiscountPrice: Int? = null,// 折后价
        totalPrice: Int? = null,        // 实时总价
        level: Int? = null,                  // Vip等级
        code: Int? = null,
        isBack: Boolean = true
    ) : this() {
        arguments = Bundle().apply {
            putSerializable("data", data)
            putSerializable("after_discount_price", afterDiscountPrice)
            putSerializable("total_price", totalPrice)
            putSerializable("level", level)
            putSerializable("code", code)
            putBoolean("is_back", isBack)
        }
    }

    /**
     * Each value is read from arguments on first access and then cached, so arguments must already
     * be set by the secondary constructor or the !! throws. A price passed as null is stored as
     * null and comes back as null through the Int? casts.
     */
    val data by lazy { arguments!!.getSerializable("data") as PackageDetailsBean }
    val afterDiscountPrice by lazy { arguments!!.getSerializable("after_discount_price") as Int? }
    val totalPrice by lazy { arguments!!.getSerializable("total_price") as Int? }
    val level by lazy { arguments!!.getSerializable("level") as Int? }
    val code by lazy { arguments!!.getSerializable("code") as Int? }
    val isBack by lazy { arguments!!.getBoolean("is_back") }

    override fun getUi() = R.layout.order_confirm_fragment

    private lateinit var binding: OrderConfirmFragmentBinding
    /**
     * Set by addAddressClick so the next list reload takes the added-address branch of
     * initAddress, which resets it after use.
     */
    private var mIsAddAddress = false// 是否是新增地址

    private var mSelectAddressBean: AddressBean? = null// 选择的地址

    /**
     * Used only for the labels; the amounts sent in pay() come straight from the arguments.
     */
    private var price = 0f  // 支付的价格

    private val mPresenter by lazy { MarketPresenter(this) }
    private val mLoadingView by lazy { mContext.getLoadingTip() }

    private val mItems by lazy { Items() }
    private val mAdapter by lazy { MultiTypeAdapter(mItems) }

    private val mAddressBeans by lazy { arrayListOf<AddressBean>() }// 地址列表
    /**
     * Filled by buyPackageSuccess and later read by getOrderDetail calls and
     * PaymentSuccessFragment, so it must be set before any payment result arrives.
     */
    private var mOrderNo = ""// 订单号
    /**
     * Starts true to match the initial WeChat button label. pay() turns it into pay type 2 (true)
     * or 1 (false), and buyPackageSuccess uses it to pick appBuy or appAlipayBuy.
     */
    private var isWx = true // 是否微信支付

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OrderConfirmFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData() {
        // Also called again by addAddressClick to reload the list; the result comes back in
        // getAddressListSuccess.
        mPresenter.getAddressList()
    }

    override fun initView() {
        mItems.run {
            addAll(data.billUnits)
        }
        mAdapter.run {
            register(
                PackageDetailsBean.BullUnitBean::class.java,
                OrderConfirmAdapter(afterDiscountPrice, totalPrice)
            )
        }
        binding.recyclerView?.adapter = mAdapter
        mAdapter.notifyDataSetChanged()

        binding.tvPackageName?.text = "套餐名称：${data.name}"
        binding.tvCount?.text = data.billUnits.size.toString()
        // The discounted price wins, then the real-time total, then the package's cash price. For
        // example, afterDiscountPrice null, totalPrice null and cashRealPrice 99 give price 99.0,
        // so the label reads "¥99.0".
        price = when {
            afterDiscountPrice != null -> afterDiscountPrice!!.toFloat()
            totalPrice == null -> data.cashRealPrice.toFloat()
            else -> totalPrice!!.toFloat()
        }
        binding.tvTotalPrice?.text = "¥$price"
        binding.btnPay?.text = "微信支付 ¥$price"

        // needHandle 1 or 3 means an address is needed, the same values the pay button and pay()
        // check. Any other value hides the address area.
        if (data.needHandle == 1 || data.needHandle == 3) {
            binding.rlAllAddress?.visibility = View.VISIBLE
            binding.llAddressSelect?.visibility = View.VISIBLE
        } else {
            binding.rlAllAddress?.visibility = View.GONE
            binding.llAddressSelect?.visibility = View.GONE
        }
    }

    override fun initListener() {
        binding.ivBack?.setOnClickListener { pop() }
        binding.tvNoAddress?.setOnClickListener {
            // 添加地址
            start(AddAddressFragment(null, this))
        }
        binding.tvSelectOtherAddr?.setOnClickListener {
            // 选择地址
            val dialog = AddressListDialogFragment(mSelectAddressBean, this)
            dialog.show(childFragmentManager)
        }
        // Not logged in: LoginFailureBusEvent is posted and nothing else happens. needHandle 0 or
        // 2 pays straight away. Every other needHandle value requires a selected address, or a
        // dialog asks for one.
        binding.btnPay?.setOnClickListener {
            if (!UserUtil.isLogin()) {
                AppBus.post(LoginFailureBusEvent())
                return@setOnClickListener
            }
            if (data?.needHandle == 0 || data?.needHandle == 2) {
                pay()
            } else {
                if (mSelectAddressBean == null) {
                    mContext.showOneActionDialog(getString(R.string.package_list_please_add_address))
                } else {
                    pay()
                }
            }
        }
        // Only isWx and the button label change; the amount shown stays the same price.
        binding.radioGroup?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.btn_wx -> {
                    isWx = true
                    binding.btnPay?.text = "微信支付 ¥$price"
                }
                R.id.btn_alipay -> {
                    isWx = false
                    binding.btnPay?.text = "支付宝支付 ¥$price"
                }
            }
        }
    }

    /**
     * Decides which address to show after each list reload. On an added-address reload it picks by
     * the defaulted flags. Otherwise it prefers a default entry, falling back to the first one,
     * and an empty list shows the "no address" prompt.
     */
    private fun initAddress() {
        if (mIsAddAddress) {// 如果是添加地址的情况
            // mSelectAddressBean here still holds the address just added, so its defaulted flag
            // decides the branch.
            mSelectAddressBean = if (mSelectAddressBean?.defaulted == 1) {// 新增地址选择了默认地址
                mAddressBeans.first()
            } else {// 新增的地址不是默认地址，但是也要判断是否包含默认地址
                if (mAddressBeans.any { it.defaulted == 1 }) {// 默认地址
                    // Example: the list has default address A and the new non-default B (size 2),
                    // so index 1 is chosen. With a single entry, index 0 is used.
                    if (mAddressBeans.size == 1) {// 如果只有一个地址，第一个。否则选择下标为1的（也就是第二个）
                        mAddressBeans.first()
                    } else {
                        mAddressBeans[1]
                    }
                } else {
                    mAddressBeans.first()
                }
            }
            binding.tvNoAddress?.visibility = View.GONE
            binding.tvSelectOtherAddr?.visibility = View.VISIBLE
            binding.rlAddress?.visibility = View.VISIBLE

            // Fills the address card from the chosen bean and shows the default marker only when
            // defaulted == 1.
            mSelectAddressBean?.run {
                mSelectAddressBean = this
                binding.tvAddrName?.text = name
                binding.tvAddrPhone?.text = mobile
                binding.tvAddr?.text = address
                if (defaulted == 1) {
                    binding.ivDefault?.visibility = View.VISIBLE
                } else {
                    binding.ivDefault?.visibility = View.GONE
                }
            }

            binding.btnPay?.updateSubmitButtonEnabled(true)
            mIsAddAddress = false// 重置
        } else {
            if (mAddressBeans.isEmpty()) {
                binding.tvNoAddress?.visibility = View.VISIBLE
                binding.tvSelectOtherAddr?.visibility = View.GONE
                binding.rlAddress?.visibility = View.GONE
                // Payment is disabled first and then re-enabled when no address is needed, so an
                // empty list blocks payment only for address packages.
                binding.btnPay?.updateSubmitButtonEnabled(false)
                if (data?.needHandle == 0 || data?.needHandle == 2) {// 不需要地址的情况
                    binding.btnPay?.updateSubmitButtonEnabled(true)
                }
            } else {
                binding.tvNoAddress?.visibility = View.GONE
                binding.tvSelectOtherAddr?.visibility = View.VISIBLE
                binding.rlAddress?.visibility = View.VISIBLE
                binding.btnPay?.updateSubmitButtonEnabled(true)

                var isExistDefaulted = false
                // The loop does not stop early, so if several entries have defaulted == 1, the
                // last one is shown and selected.
                mAddressBeans.forEach {
                    if (it.defaulted == 1) {// 默认地址
                        binding.tvAddrName?.text = it.name
                        binding.tvAddrPhone?.text = it.mobile
                        binding.tvAddr?.text = it.address
                        binding.ivDefault?.visibility = View.VISIBLE
                        isExistDefaulted = true
                        mSelectAddressBean = it
                    }
                }
                if (!isExistDefaulted) {// 不存在默认地址
                    val bean = mAddressBeans.first()
                    binding.tvAddrName?.text = bean.name
                    binding.tvAddrPhone?.text = bean.mobile
                    binding.tvAddr?.text = bean.address
                    binding.ivDefault?.visibility = View.GONE
                    mSelectAddressBean = bean
                }
            }
        }
    }

    /**
     * Sends the address as JSON only when needHandle is 1 or 3, then places the order with one of
     * three presenter calls. The order id later arrives in buyPackageSuccess.
     */
    private fun pay() {
        var cycleAddress: String? = null
        // 是否带地址
        if (data?.needHandle == 1 || data?.needHandle == 3) {
            cycleAddress = Gson().toJson(mSelectAddressBean)
        }
        // Precedence matches initView: the discounted price uses buyPackageLevel, else the
        // real-time total uses buyPackageRealtime, else buyPackage sends no price.
        afterDiscountPrice?.let {
            // This call takes no cycleAddress. A missing code is sent as 0, and a missing level
            // falls back to UserUtil.getTourVipLevel().
            mPresenter.buyPackageLevel(
                code ?: 0,
                level ?: UserUtil.getTourVipLevel(),
                it,
                data.id,
                when (isWx) {
                    true -> 2
                    false -> 1
                },
                data.name.subString(12),
                data.remark
            )
        } ?: let {
            totalPrice?.let { price ->
                mPresenter.buyPackageRealtime(
                    code ?: 0,
                    price,
                    data.id,
                    when (isWx) {
                        true -> 2
                        false -> 1
                    },
                    data.name.subString(12),
                    data.remark,
                    cycleAddress
                )
            } ?: let {
                mPresenter.buyPackage(
                    data.id,
                    when (isWx) {
                        true -> 2
                        false -> 1
                    },
                    data.name.subString(12),
                    data.remark,
                    cycleAddress
                )
            }
        }
    }


    // 添加地址点击(地址选择对话框回调)
    fun addAddressClick(addressBean: AddressBean) {
        // The flag and the new bean must be set before initData(), because getAddressListSuccess
        // reads both in initAddress.
        mIsAddAddress = true
        mSelectAddressBean = addressBean
        initData()
    }

    // 选择地址点击（地址选择对话框回调）
    fun selectAddressClick(addressBean: AddressBean) {
        binding.tvNoAddress?.visibility = View.GONE
        binding.tvSelectOtherAddr?.visibility = View.VISIBLE
        binding.rlAddress?.visibility = View.VISIBLE

        mSelectAddressBean = addressBean

        binding.tvAddrName?.text = addressBean.name
        binding.tvAddrPhone?.text = addressBean.mobile
        binding.tvAddr?.text = addressBean.address
        if (addressBean.defaulted == 1) {
            binding.ivDefault?.visibility = View.VISIBLE
        } else {
            binding.ivDefault?.visibility = View.GONE
        }
    }

    //  删除地址点击（地址选择对话框回调）
    fun deleteAddressClick(addressBean: AddressBean?, size: Int, isSelect: Boolean) {
        // size is the number of addresses left. None left: the "no address" prompt shows. If the
        // deleted address was the selected one, the card hides but "select other" stays. Otherwise
        // nothing changes.
        when {
            size == 0 -> {
                binding.tvNoAddress?.visibility = View.VISIBLE
                binding.tvSelectOtherAddr?.visibility = View.GONE
                binding.rlAddress?.visibility = View.GONE
                mSelectAddressBean = null
            }
            isSelect -> {
                binding.tvNoAddress?.visibility = View.GONE
                binding.tvSelectOtherAddr?.visibility = View.VISIBLE
                binding.rlAddress?.visibility = View.GONE
                mSelectAddressBean = null
            }
        }
    }

    /**
     * Replaces the cached list wholesale before initAddress reads it.
     */
    override fun getAddressListSuccess(datas: ArrayList<AddressBean>) {
        mAddressBeans.clear()
        mAddressBeans.addAll(datas)
        initAddress()
    }

    /**
     * Stores the order id, then asks the server for the payment parameters of the chosen channel.
     */
    override fun buyPackageSuccess(orderNo: String) {
        mOrderNo = orderNo
        if (isWx) {
            mPresenter.appBuy(orderNo)
        } else {
            mPresenter.appAlipayBuy(orderNo)
        }
    }

    /**
     * Builds a WeChat PayReq from the server-supplied prepay id, nonce, timestamp and sign. The
     * result is handled in wxPayResult when a WxPayResultBusEvent is posted.
     */
    override fun appBuySuccess(appBuyBean: AppBuyBean) {
        // 注册到微信
        val wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID")
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
        //构造请求对象
        PayReq().let {
            it.appId = "YOUR_WECHAT_APP_ID"
            it.partnerId = "YOUR_WECHAT_PARTNER_ID"
            it.prepayId = appBuyBean.prepayId
            it.nonceStr = appBuyBean.nonceStr
            it.timeStamp = appBuyBean.timestamp
            it.sign = appBuyBean.sign
            it.packageValue = "Sign=WXPay"

            // 发送请求
            wxApi.sendReq(it)
        }

    }

    // 阿里支付返回结果
    override fun appAlipayBuySuccess(orderStr: String) {
        // 必须异步调用
        val alipayRunnabbale = Runnable {
            // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread.
            // PayTask is given the host activity.
            val alipay = PayTask(activity)
            val result = alipay.payV2(orderStr, true)
            // The result map is handed to mHandler on the main looper, so the dialogs and
            // presenter calls run on the main thread; the handler does not check what.
            Message().run {
                what = 1000
                obj = result
                mHandler.sendMessage(this)
            }
        }

        val payThread = Thread(alipayRunnabbale)
        payThread.start()
    }

    /**
     * Status null, 2, 4 or 5 counts as success: it posts PaymentSuccessBusEvent, refreshes the
     * rights and capacity data, and replaces this page with PaymentSuccessFragment. Any other
     * status shows the order-error dialog.
     */
    override fun getOrderSuccess(status: Int?) {
        when (status) {
            null, 2, 4, 5 -> {
                AppBus.post(PaymentSuccessBusEvent())
                mPresenter.getToolRightsVip()
                mPresenter.get3dRightsVip()
                mPresenter.getDy3dRightsVip()
                mPresenter.getSpaceCapacity()
                startWithPop(PaymentSuccessFragment(mOrderNo))
            }
            else -> mContext.showOneActionDialog(
                getString(R.string.package_list_pay_success),
                getString(R.string.package_list_order_error)
            )
        }
    }

    // 处理支付宝支付结果
    private val mHandler: Handler = Handler(Looper.getMainLooper()) {
        // Reads resultStatus and memo from the Alipay result map. A status that is missing or not
        // a number becomes null and falls to the generic dialog, which shows the code and memo.
        val payResult = it.obj as Map<String, String>
        val resultStatus = payResult["resultStatus"]?.toIntOrNull()
        val resultInfo = payResult["memo"].toString()
        when (resultStatus) {
            9000 -> {
                // 9000 代表支付成功，接口获取订单状态
                mPresenter.getOrderDetail(mOrderNo)
            }
            6001 -> mContext.showOneActionDialog(getString(R.string.package_list_cancel_pay))
            4000 -> mContext.showOneActionDialog(getString(R.string.package_list_pay_failed))
            else -> mContext.showOneActionDialog("code=${resultStatus},${resultInfo}")
        }
        // Returning true marks the message as handled.
        true
    }

    @Subscribe
    fun wxPayResult(event: WxPayResultBusEvent) {
        // 0 asks the server for the order status, -2 shows the cancel dialog, and any other code
        // shows the failure dialog.
        when (event.code) {
            0 -> {
                // 支付成功 , 接口获取订单状态（支付成功后回调）
                mPresenter.getOrderDetail(mOrderNo)
            }
            -2 -> mContext.showOneActionDialog(getString(R.string.package_list_cancel_pay))
            else -> mContext.showOneActionDialog(getString(R.string.package_list_pay_failed))
        }
    }


    override fun showFailedMsg(failedMsg: String) {
        mContext.showFailedTip(failedMsg)
    }

    /**
     * The flag is not read, so every call shows the one lazily created tip.
     */
    override fun showLoading(loading: Boolean) {
        mLoadingView.show()
    }

    override fun hideLoading(loading: Boolean) {
        mLoadingView.dismiss()
    }

    override fun onDestroyView() {
        // When this page is hosted by OrderConfirmActivity, leaving it also closes that activity.
        if (activity?.javaClass == OrderConfirmActivity::class.java) {
            getActivity()?.finish()// 在确认订单跳转过来的情况
        }
        super.onDestroyView()
    }

    /**
     * These presenter callbacks, this one and the two below, are left empty, so those cases do
     * nothing on this page.
     */
    override fun noNetHandling() {
    }

    override fun errorHandling() {
    }

    override fun serverUpgradeHandling() {
    }

    override fun getPageName(): String {
        return "确认订单页"
    }
}
