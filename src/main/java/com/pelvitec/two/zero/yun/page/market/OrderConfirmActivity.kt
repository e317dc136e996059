/*
 * Screen that opens the order confirmation page from the intent extras. Integer extras use -1 to
 * mean missing and are passed on as null. The serializable data extra is required, since the cast
 * to PackageDetailsBean fails without it.
 */
package com.pelvitec.two.zero.yun.page.market

import android.os.Bundle
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.base.BaseActivity
import com.pelvitec.two.zero.yun.page.vip.bean.PackageDetailsBean

class OrderConfirmActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initRootFragment()
    }

    private fun initRootFragment() {
        val afterDiscountPrice = intent.getIntExtra("afterDiscountPrice", -1)
        val totalPrice = intent.getIntExtra("totalPrice", -1)
        val level = intent.getIntExtra("level", -1)
        val code = intent.getIntExtra("code", -1)
        val data = intent.getSerializableExtra("data") as PackageDetailsBean

        val rootFragment = OrderConfirmFragment(
            data,
            if (afterDiscountPrice == -1) null else afterDiscountPrice,
            if (totalPrice == -1) null else totalPrice,
            if (level == -1) null else level,
            if (code == -1) null else code,
            false
        )
        // The root fragment is built every time but loaded only when no fragment of its class is
        // found, so an existing instance is not replaced.
        if (findFragment(rootFragment.javaClass) == null) {
            loadRootFragment(R.id.frame_layout, rootFragment)
        }
    }

    override fun getPageName(): String {
        return "确认订单页"
    }
}
