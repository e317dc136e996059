/*
 * Shows the signed-in member's current mobile number and, when the change button is tapped, opens
 * the code verification page with that number. The member property is read from UserUtil in
 * initData, and both initView and the click handler use it, so it must be set before the view is
 * built. Each view is looked up and used only when the layout contains it. The status and
 * navigation bars are hidden while the page is visible and shown again when it is left.
 */
package com.pelvitec.two.zero.yun.page.login

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBar
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.util.UserUtil

/**
 * 更换手机号码-前置手机号码确认界面
 */
class ChangeNumberFragment:BaseFragment() {

    //联系人信息
    private lateinit var mUser:LoginResult.Data.Member.Property

    override fun getUi(): Int {
        return R.layout.fragment_change_number
    }

    override fun getPageName(): String {
        return getString(R.string.change_number_page_name)
    }

    override fun initData() {
        mUser = UserUtil.getUser().data.member.property

    }

    override fun initView() {
        if(requireView().findViewById<QMUITopBar>(R.id.topbar)!=null){
            setTopBar(requireView().findViewById(R.id.topbar),null,false,true)
        }
        if(requireView().findViewById<TextView>(R.id.phone_number_tv)!=null){
            // The number is already put into the string resource by getString, so String.format
            // receives finished text.
            val phoneNumberText = String.format(getString(R.string.change_number_page_number_text, mUser.mobile))
            requireView().findViewById<TextView>(R.id.phone_number_tv).text=phoneNumberText
        }
        if(requireView().findViewById<Button>(R.id.change_btn)!=null){
            requireView().findViewById<Button>(R.id.change_btn).setOnClickListener(View.OnClickListener {
                //获取手机号码
                val holdPhoneNumber=mUser.mobile
                //打开验证界面
                start(ChangeNumberVerifiedFragment(holdPhoneNumber))
            })
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        //隐藏电池条和上下导航条
        hideStatus()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()

        showStatus()
    }





}
