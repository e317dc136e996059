/*
 * Success screen shown after an account has been deleted: the back icon, the back button and the
 * system back all go to onBackPressedSupport, which pops the fragment stack back to MainFragment,
 * so this page never returns to the deletion steps before it.
 */
package com.pelvitec.two.zero.yun.page.set.accountLogout

import android.widget.Button
import android.widget.ImageView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.main.MainFragment

class AccountLouOutSuccessFragment : BaseFragment() {
    override fun getUi(): Int = R.layout.fragment_account_logout_success

    override fun getPageName(): String = "账号注销成功页"

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.ivBack)?.setOnClickListener {
            onBackPressedSupport()
        }
        requireView().findViewById<Button>(R.id.btn_back720)?.setOnClickListener {
            onBackPressedSupport()
        }
    }

    /**
     * Returns true to consume the back event, so popTo is the only navigation back takes from
     * here.
     */
    override fun onBackPressedSupport(): Boolean {
        popTo(MainFragment::class.java, false)
        return true
    }
}
