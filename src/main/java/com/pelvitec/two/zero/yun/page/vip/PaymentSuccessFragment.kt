/*
 * Shows the purchase-success page for one order number kept in the fragment arguments. The top-bar
 * back button and the system back action post a DismissBuyDialogBusEvent on AppBus before leaving.
 * "Check other" finishes OrderConfirmActivity when that is the host. Otherwise it moves the
 * fragment stack back to, or creates, ProductServiceListFragment.
 */
package com.pelvitec.two.zero.yun.page.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.DismissBuyDialogBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.databinding.FragmentPaymentSuccessBinding
import com.pelvitec.two.zero.yun.databinding.IncludeTopbarBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.market.MarketDetailFragment
import com.pelvitec.two.zero.yun.page.market.OrderConfirmActivity
import com.pelvitec.two.zero.yun.page.market.ProductServiceListFragment
import com.pelvitec.two.zero.yun.page.mine.OrderDetailFragment

/**
 * @describe:  购买成功页
 */
class PaymentSuccessFragment():BaseFragment() {

    /** The order number travels in the arguments, so the system can re-create the page. */
    constructor(mOrderNo:String) : this() {
        arguments = Bundle().apply { putString("order_no", mOrderNo) }
    }

    /**
     * This is read lazily on first use, so order_no must already be in the arguments; both !!
     * throw if the no-argument constructor was used without it.
     */
    private val mOrderNo:String by lazy { arguments!!.getString("order_no")!! }
    private lateinit var binding:FragmentPaymentSuccessBinding
    private lateinit var topbarBinding:IncludeTopbarBinding

    override fun getUi(): Int {
        return R.layout.fragment_payment_success
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPaymentSuccessBinding.inflate(inflater,container,false)
        // The top bar is an included layout, so its binding is built from the view found by id
        // inside the root that was just inflated.
        topbarBinding = IncludeTopbarBinding.bind(binding.root.findViewById(R.id.topbar_layout))
        return binding.root
    }

    override fun initView() {
        initTopBar()
    }

    private fun initTopBar() {
        topbarBinding.topbar?.setTitle(getString(R.string.payment_success_title))
        topbarBinding.topbar?.addLeftImageButton(
            R.mipmap.ic_back_black, R.id.topbar_left_back_image
        )?.setOnClickListener {
            // The dismiss event is posted before pop(), the same order onBackPressedSupport uses.
            AppBus.post(DismissBuyDialogBusEvent())
            pop()
        }
        // 取消底部分割线
        topbarBinding.topbar?.setBottomDividerAlpha(0)
    }

    override fun initListener() {
        binding.tvCheckOrder?.setOnClickListener {
            start(OrderDetailFragment.newInstance(mOrderNo))
        }
        binding.tvCheckOther?.setOnClickListener {
            // Because the exact class is compared, a subclass of OrderConfirmActivity takes the
            // else path.
            if(activity?.javaClass == OrderConfirmActivity::class.java){
                activity?.finish()
                activity?.overridePendingTransition(0,0)
                // Unlike the back paths, this branch posts the event with true.
                AppBus.post(DismissBuyDialogBusEvent(true))
            }else{
                //找到商品列表页，则退出到该层
                val fragment: ProductServiceListFragment? = findFragment<ProductServiceListFragment>(ProductServiceListFragment::class.java)
                //找到套餐详情，则弹2级出到该层(套餐列表)
                val marketFragment = findFragment<MarketDetailFragment>(MarketDetailFragment::class.java)
                // Neither page on the stack starts a new list page and pops this one. Only the
                // detail page found replaces everything from it (inclusive) with a new list page.
                // The list page found pops to MarketDetailFragment inclusive.
                if(fragment == null){
                    if(marketFragment == null){
                        //两个页面都找不到，则启动
                        startWithPop(ProductServiceListFragment(-1))
                    }else{
                        //找到套餐详情页，但没找到商品列表，那么需要启动商品列表页
                        startWithPopTo(ProductServiceListFragment(-1),MarketDetailFragment::class.java,true)
                    }
                }else{
                    //找到商品列表页，直接退回到商品列表页
                    popTo(MarketDetailFragment::class.java,true)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Whenever this view is destroyed inside OrderConfirmActivity, the host activity closes
        // too.
        if(activity?.javaClass == OrderConfirmActivity::class.java){
            activity?.finish()
        }
        super.onDestroyView()
    }

    override fun onBackPressedSupport(): Boolean {
        AppBus.post(DismissBuyDialogBusEvent())
        return super.onBackPressedSupport()
    }

    override fun getPageName(): String {
        return "支付成功页"
    }
}
