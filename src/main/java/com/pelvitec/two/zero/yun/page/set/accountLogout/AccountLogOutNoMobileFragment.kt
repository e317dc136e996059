/*
 * Shows the page for an account whose identity cannot be recognised. The back icon pops this page.
 * The main button opens PhoneNumberBindFragment in RegisterOrBind mode and passes the stored
 * user's wxUnionid.
 */
package com.pelvitec.two.zero.yun.page.set.accountLogout

import android.widget.Button
import android.widget.ImageView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.enums.AccountAction
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.login.PhoneNumberBindFragment
import com.pelvitec.two.zero.yun.util.UserUtil

/**
 * 无法识别身份页
 */
class AccountLogOutNoMobileFragment : BaseFragment() {

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.ivBack)?.setOnClickListener {
            pop()//返回
        }

        requireView().findViewById<Button>(R.id.btn_back720)?.setOnClickListener {
            // The wxUnionid comes from the user data that UserUtil currently holds, so the bind
            // page receives that value.
            start(
                PhoneNumberBindFragment(
                    AccountAction.RegisterOrBind,
                    wxUnionid = UserUtil.getUser().data.member.property.wxUnionid
                )
            )
        }
    }

    override fun getUi(): Int {
        return R.layout.fragment_account_logout_no_moblie
    }

    override fun getPageName(): String {
        return "注销账号无法识别身份页"
    }

}
