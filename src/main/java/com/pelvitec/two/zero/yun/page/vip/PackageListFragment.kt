/*
 * Shows one package's priced title, bill units, remark and, when the package needs it, a
 * delivery-address row, then buys the package through WeChat Pay or Alipay. Loading goes through
 * PackageListPresenter, and results come back through the IPackageListImpl callbacks such as
 * getPackageSuccess, whose bean is kept in mPackBean and must be set before the pay dialog opens.
 * A purchase is a chain of steps: the dialog's choice sets isWx and calls buyPackage,
 * buyPackageSuccess stores the order number and requests payment parameters, and appBuySuccess
 * hands those parameters to the chosen payment SDK. WeChat results arrive over the event bus at
 * wxPayResult, which looks up the stored order so getOrderSuccess can open the success page.
 */
package com.pelvitec.two.zero.yun.page.vip

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.LoginSuccessBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.market.ProductServiceListFragment
import com.pelvitec.two.zero.yun.page.vip.bean.AppBuyBean
import com.pelvitec.two.zero.yun.page.vip.bean.DeliveryAddressBean
import com.pelvitec.two.zero.yun.page.vip.bean.PackageDetailsBean
import com.pelvitec.two.zero.yun.page.vip.event.PaymentSuccessBusEvent
import com.pelvitec.two.zero.yun.page.vip.event.UpdateDeliveryAddressBusEvent
import com.pelvitec.two.zero.yun.page.vip.event.WxPayResultBusEvent
import com.pelvitec.two.zero.yun.page.vip.ext.getAlipayOrderInfo
import com.pelvitec.two.zero.yun.page.vip.multitype.PackageDetailsBinder
import com.pelvitec.two.zero.yun.page.vip.presenter.PackageListPresenter
import com.pelvitec.two.zero.yun.page.vip.presenter.view.IPackageListImpl
import com.squareup.otto.Subscribe
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import com.pelvitec.two.zero.yun.basiclib.tool.LinearSpacingItemDecoration
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import org.jetbrains.anko.dip

/**
 * 套餐清单
 *
 * @property mPackageId Int 套餐id
 */
class PackageListFragment() : BaseFragment(),IPackageListImpl{

    /** The package id travels in the arguments, so the system can re-create the page. */
    constructor(mPackageId : Int) : this() {
        // The id is written under "package_id", the same key mPackageId reads back.
        arguments = Bundle().apply { putInt("package_id", mPackageId) }
    }

    /**
     * This is read lazily from the arguments and throws if the fragment was built with no
     * arguments; if the bundle lacks the key, getInt yields 0.
     */
    private val mPackageId : Int by lazy { arguments!!.getInt("package_id") }

    private val mPresenter by lazy {
        PackageListPresenter(this)
    }

    /**
     * 套餐清单的数据
     */
    private lateinit var mPackBean: PackageDetailsBean

    /**
     * This is the backing list of mAdapter, so it is edited in place and then notified, never
     * replaced.
     */
    private val mItems by lazy {
        Items()
    }

    private val mAdapter by lazy {
        MultiTypeAdapter(mItems)
    }

    /**
     * 是否是微信支付，默认微信支付
     */
    private var isWx = true

    /**
     * 订单号
     */
    private var mOrderNo = ""

    /**
     * This is created on first use because mContext is only needed once a request starts.
     */
    private val mLoadingView by lazy {
        mContext.getLoadingTip()
    }

    /**
     * This handler is bound to the looper of the thread that creates the fragment, so the Alipay
     * result, produced on a worker thread, is handed back here as a message tagged SDK_PAY_FLAG.
     */
    private val mHandler: Handler = object:Handler(){
        //处理从异步线程传回来的消息
        override fun handleMessage(msg: Message) {
             Log.i("Yun", msg.toString())
            when (msg.what) {
                SDK_PAY_FLAG -> { }
                else -> { }
            }
        }
    }

    /**
     * 配置视图
     */
    override fun initView() {
        // The empty/error state view is tied to the content area so that showLoading,
        // errorHandling and noNetHandling can swap between them.
        requireView().findViewById<EmptyView>(R.id.emptyView)?.bindView(requireView().findViewById<RelativeLayout>(R.id.rlContent))

        initRecyclerView()
    }

    /**
     * 配置监听器
     */
    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.ivBack)?.setOnClickListener { pop() }
        // Before the dialog opens there are two gates: a logged-out user triggers the login flow
        // instead of paying, and a visible address row must hold a real address.
        requireView().findViewById<QMUIRoundButton>(R.id.btnToPay)?.setOnClickListener {
            if (!UserUtil.isLogin()){
                AppBus.post(LoginFailureBusEvent())
                return@setOnClickListener
            }

            // The address text counts as missing if it is blank or still shows the
            // package_list_add prompt, for example before updateAddress has set "area/address";
            // when the row is hidden, no address is required.
            if (requireView().findViewById<RelativeLayout>(R.id.rlAddress)?.visibility == View.VISIBLE &&
                    (requireView().findViewById<TextView>(R.id.tvAddress)?.text.isNullOrBlank() ||
                            requireView().findViewById<TextView>(R.id.tvAddress)?.text == getString(R.string.package_list_add))) {
                mContext.showOneActionDialog(getString(R.string.package_list_please_add_address))
                return@setOnClickListener
            }

            showPayDialog()
        }

        requireView().findViewById<RelativeLayout>(R.id.rlAddress)?.setOnClickListener {
            // The current address, or null, is passed on so the address page can start from it;
            // the chosen address returns through updateAddress.
            start(DeliveryAddressFragment(mDeliveryAddress))
        }
    }

    /**
     * 加载数据
     */
    override fun loadData() {
        initLoad()
    }

    /**
     * 获取地址
     */
    private var mDeliveryAddress: DeliveryAddressBean? = null

    /**
     * 初始化加载
     */
    private fun initLoad(){
        //获取套餐详情
        mPresenter.getPackageDetail(mPackageId)
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView(){
        // The binder must be registered before items of this type are bound; each bill unit
        // becomes one row.
        mAdapter.register(PackageDetailsBean.BullUnitBean::class.java,PackageDetailsBinder())

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(LinearSpacingItemDecoration(mContext.dip(20),mContext.dip(20),mContext.dip(10),mContext.dip(10),mContext.dip(80)))
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mAdapter
    }

    override fun getPackageSuccess(packageDetailsBean: PackageDetailsBean) {
        mPackBean = packageDetailsBean

        //设置价格得显著显示
        val orderPriceStr = "${packageDetailsBean.name}:¥${mPackBean.cashRealPrice}"
        val orderPrice = SpannableString(orderPriceStr)
        // Only the price part is coloured, from the last "¥" to the end. For name "A" and price 99
        // the text is "A:¥99", so the span covers indices 2 to 5, which is "¥99". Using
        // lastIndexOf keeps the span on the price even if the name itself contains "¥".
        orderPrice.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    mContext,
                    R.color.app_primary_text_red_color_2
                )
            ),
            orderPriceStr.lastIndexOf("¥"),
            orderPriceStr.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.tvTitle)?.text = orderPrice

        //needHandle为1、3时需要地址
        requireView().findViewById<RelativeLayout>(R.id.rlAddress)?.visibility = if (packageDetailsBean.needHandle == 1 || packageDetailsBean.needHandle == 3) View.VISIBLE else View.GONE

        //设置备注内容
        requireView().findViewById<TextView>(R.id.tvRemark)?.visibility =
            if (packageDetailsBean.remark.isNullOrBlank()) {
                View.GONE
            } else {
                // The text is set only in the non-blank branch, while the expression's value
                // becomes the visibility.
                requireView().findViewById<TextView>(R.id.tvRemark)?.text = packageDetailsBean.remark
                View.VISIBLE
            }

        // The old rows are cleared first, so a reload after errorHandling or noNetHandling
        // replaces them rather than appending.
        mItems.clear()
        mItems.addAll(packageDetailsBean.billUnits)
        mAdapter.notifyDataSetChanged()
    }

    override fun buyPackageSuccess(orderNo: String) {
        // The number is kept because the WeChat result handler and the success page both need it
        // later.
        mOrderNo = orderNo

        mPresenter.appBuy(orderNo)
    }

    override fun appBuySuccess(appBuyBean: AppBuyBean) {
        if (isWx){
            val msgApi = WXAPIFactory.createWXAPI(mContext,"YOUR_WX_APP_ID")
            msgApi.registerApp("YOUR_WX_APP_ID")

            //发起请求
            val request = PayReq()

            //应用的唯一标识
            request.appId = "YOUR_WX_APP_ID"
            //商户号
            request.partnerId = "YOUR_WX_PARTNER_ID"
            //预支付会话凭证
            request.prepayId = appBuyBean.prepayId
            //随机字符串
            request.nonceStr = appBuyBean.nonceStr
            //时间戳
            request.timeStamp = appBuyBean.timestamp
            //签名
            request.sign = appBuyBean.sign
            //扩展字段，固定值为：Sign=WXPay
            request.packageValue = "Sign=WXPay"

            // The result of this request does not come back here; it arrives later as a
            // WxPayResultBusEvent.
            msgApi.sendReq(request)
        } else {
            // PayTask.pay blocks until the user finishes, so it runs on a new thread and posts its
            // result to mHandler.
            val payRunnable = Runnable {
                //构造PayTask 对象
                val alipay = PayTask(activity)
                //调用支付接口，获取支付结果
                val result = alipay.pay(mPackBean.getAlipayOrderInfo(appBuyBean), true)

                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }

            Thread(payRunnable).start()
        }
    }

    override fun getOrderSuccess(status: Int?) {
        // The statuses null, 2, 4 and 5 are treated as paid; any other value, for example 3, shows
        // the payment-failed dialog.
        if (status == null || status == 2 || status == 4 || status == 5){
            //订单支付成功的通知
            AppBus.post(PaymentSuccessBusEvent())
            //成功跳转成功的界面
            findFragment(ProductServiceListFragment::class.java)?.pop()
            // If ProductServiceListFragment is in the back stack it is popped first, then this
            // page is replaced by the success page for mOrderNo.
            startWithPop(PaymentSuccessFragment(mOrderNo))

            //重新获取服务权益
            mPresenter.getToolRightsVip()
            // After a payment, the presenter is asked again for the tool, 3D and Dy3D VIP rights.
            mPresenter.get3dRightsVip()
            mPresenter.getDy3dRightsVip()
        } else {
            mContext.showOneActionDialog(getString(R.string.package_list_pay_failed))
        }
    }

    /**
     * 显示支付dialog
     */
    private fun showPayDialog(){
        val bottomDialog = BottomSheetDialog(mContext)
        val contentView = bottomDialog.layoutInflater.inflate(R.layout.dialog_pay, null)
        bottomDialog.setContentView(contentView)
        (contentView.parent as View).setBackgroundResource(R.drawable.white_radius10_bg)
        // The button label is formatted with the price from mPackBean, so this dialog needs
        // getPackageSuccess to have run first.
        contentView.findViewById<QMUIRoundButton>(R.id.btnPay)?.text = getString(R.string.package_list_price_confirm_pay,mPackBean.cashRealPrice)

        //默认微信支付
        isWx = true
        // The touch area of the WeChat check box is enlarged so it is easier to tap.
        contentView.findViewById<CheckBox>(R.id.cbWx).let {
            QMUIViewHelper.expendTouchArea(it, 50)
        }
        // Tapping the WeChat box while it is checked would uncheck it, so it is forced back to
        // checked; isWx therefore changes only when something else unchecks it.
        contentView.findViewById<CheckBox>(R.id.cbWx)?.setOnClickListener {
            if (contentView.findViewById<CheckBox>(R.id.cbWx)?.isChecked == false){
                contentView.findViewById<CheckBox>(R.id.cbWx)?.isChecked = true
            }
        }
        contentView.findViewById<CheckBox>(R.id.cbWx)?.setOnCheckedChangeListener { _, isChecked ->
            isWx = isChecked
        }

        // The dialog is dismissed before the order is created. Pay type 2 is sent for WeChat and 1
        // for Alipay, along with the address string, or null if none was chosen.
        contentView.findViewById<QMUIRoundButton>(R.id.btnPay)?.setOnClickListener {
            bottomDialog.dismiss()

            if (isWx){
                //调用微信支付
                mPresenter.buyPackage(mPackBean.id,2,mPackBean.name,mPackBean.remark,mDeliveryAddress?.toString())
            } else {
                //调用支付宝
                mPresenter.buyPackage(mPackBean.id,1,mPackBean.name,mPackBean.remark,mDeliveryAddress?.toString())
            }
        }
        bottomDialog.show()
    }

    override fun showLoadingView() {
        mLoadingView.show()
    }

    override fun hideLoadingView() {
        mLoadingView.dismiss()
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    /**
     * This shows the empty view's loading state regardless of the loading argument.
     */
    override fun showLoading(loading: Boolean) {
        requireView().findViewById<EmptyView>(R.id.emptyView)?.show(true)
    }

    override fun hideLoading(loading: Boolean) {
        requireView().findViewById<EmptyView>(R.id.emptyView)?.show(false)
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext,failedMsg)
    }

    override fun errorHandling() {
        // The retry action reloads the package details.
        requireView().findViewById<EmptyView>(R.id.emptyView)?.showError {
            initLoad()
        }
    }

    override fun noNetHandling() {
        requireView().findViewById<EmptyView>(R.id.emptyView)?.showNetWorkError {
            initLoad()
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    /**
     * 微信支付结果
     */
    @Subscribe
    fun wxPayResult(event : WxPayResultBusEvent){
        when(event.code){
            // On success, the order saved in mOrderNo is looked up so that getOrderSuccess can
            // check its status; cancellation and other errors show dialogs.
            BaseResp.ErrCode.ERR_OK -> { mPresenter.getOrderDetail(mOrderNo) }
            BaseResp.ErrCode.ERR_USER_CANCEL -> mContext.showOneActionDialog(getString(R.string.package_list_cancel_pay))
            else -> mContext.showOneActionDialog(getString(R.string.package_list_pay_failed))
        }
    }

    /**
     * 更新地址
     */
    @Subscribe
    fun updateAddress(event : UpdateDeliveryAddressBusEvent){
        mDeliveryAddress = event.deliveryAddressBean
        // The address is shown as "area/address". The non-null assertions assume that the event
        // always carries an address.
        requireView().findViewById<TextView>(R.id.tvAddress)?.text = "${mDeliveryAddress!!.area}/${mDeliveryAddress!!.address}"
    }

    @Subscribe
    fun loginSuccess(loginSuccessBusEvent: LoginSuccessBusEvent){
        Log.e("套餐详情页登录成功","xxxxx")
    }

    override fun getUi() = R.layout.fragment_package_list

    override fun getPageName() = "套餐清单页"

    companion object{
        /**
         * 支付结果标识
         */
        private const val SDK_PAY_FLAG = 1
    }
}
