/*
 * Shows the warnings the user must read before cancelling the account, and holds back the agree
 * button for 20 seconds. initView starts a one-second java.util.Timer and builds the warning text
 * with a clickable span over the privacy-policy title, which opens a WebFragment. It also disables
 * btn_agree. Each tick, moved onto the UI thread, counts down the seconds in the button label. At
 * 0 it stops the timer and re-enables the button, whose click listener also checks mTime before
 * opening AccountLogOutFragment.
 */
package com.pelvitec.two.zero.yun.page.set.accountLogout

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.login.util.updateButtonEnableStatus
import com.pelvitec.two.zero.yun.page.web.WebFragment
import java.util.Timer
import java.util.TimerTask
import org.jetbrains.anko.runOnUiThread

class AccountLogoutPromptFragment: BaseFragment() {

    override fun getUi() = R.layout.fragment_account_logout_prompt

    private var mTimer: Timer? = null
    /**
     * Counts down from 20; btn_agree moves on only once this is 0.
     */
    private var mTime = 20
    private val TIME_DELAY_MILLIS = 1000L


    override fun initView() {
        mTimer=Timer()
        mTimer!!.schedule(CountTimerTask { TimeInvoke() } ,TIME_DELAY_MILLIS,TIME_DELAY_MILLIS)

        //1.为此文字设置部分文字点击事件
        val str = "注销前请认真阅读一下重要提醒，账号注销，您将无法再使用该账号，您将放弃包括但不限于以下权益：\n" +
                "\n" +
                "1.无法登陆、使用示例平台账户，并移除该账号下所有登陆方式。\n" +
                "\n" +
                "2.您的身份信息、已发布的内容，草稿箱，素材库内容，图片市场内容，收到留言点赞等所有内容将被平台暂时保留预计60~90天作为平台备案查询，注销成功后以上内容将被清除且无法恢复。 \n" +
                "\n" +
                "3.您的业务信息，正在进行中的订单，待付款订单，已完成的订单等信息将被清除且无法恢复。 \n" +
                "\n" +
                "4.本次账号注销后，通过该账号绑定手机号，邮箱，微信等方式将无法登陆，预计60~90天通过该账号绑定的手机号，邮箱，微信等方式将无法重新注册。\n" +
                "\n" +
                "5.详情见《隐私政策》"
        val styledText = SpannableString(str)

        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                start(WebFragment("https://forum.example/article?id=1003&isApp=1"),2)
            }
        }
        //设置点击事件,第一个参数：事件类型；第二个变量：开始点击的位置；第三个变量：终点点击的位置；第四个变量：样式
        styledText.setSpan(clickableSpan, str.indexOf("《隐私政策》"), str.indexOf("《隐私政策》") + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        view?.findViewById<TextView>(R.id.tv_befor)?.text = str  //为TextView设置文本内容
        view?.findViewById<TextView>(R.id.tv_befor)?.text = styledText //为TextView设置文本内容
        //为TextView使用link超文本才有效果。该方法必须调用，否则前面设置的点击的效果就会不起作用
        view?.findViewById<TextView>(R.id.tv_befor)?.movementMethod = LinkMovementMethod.getInstance()

        view?.findViewById<QMUIRoundButton>(R.id.btn_agree)?.updateButtonEnableStatus(false)
    }

    override fun initListener() {
        view?.findViewById<ImageView>(R.id.ivBack)?.setOnClickListener {
            pop()
        }
        view?.findViewById<QMUIRoundButton>(R.id.btn_agree)?.setOnClickListener {
            // Checked again here, so a click before the countdown ends does nothing even if the
            // button is enabled.
            if (mTime ==0){
                start(AccountLogOutFragment())
            }

        }
    }



    private fun TimeInvoke(){
        mContext.runOnUiThread {

            // The first tick shows 19S. The 20th tick reaches 0, and the branch below swaps in the
            // label without seconds.
            mTime--
            view?.findViewById<QMUIRoundButton>(R.id.btn_agree)?.text =
                "我理解并同意，仍要注销（${mTime}S）"

            if (mTime ==0){
                mTimer?.cancel()
                view?.findViewById<QMUIRoundButton>(R.id.btn_agree)?.text =
                    "我理解并同意，仍要注销"
                view?.findViewById<QMUIRoundButton>(R.id.btn_agree)?.updateButtonEnableStatus(true)
            }
        }
    }

    override fun onSupportVisible() {
        // Runs each time the page becomes visible, so the mobile number from UserUtil is filled in
        // again on every return.
        val str = "将 ${UserUtil.user.data.member.property.mobile} 所绑定及关联账号注销"
        view?.findViewById<TextView>(R.id.tv_mpbile)?.text = str  //为TextView设置文本内容
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops ticks from posting UI updates after the fragment is destroyed.
        mTimer?.cancel()
    }

    override fun getPageName():String  {
        return "账号注销提示页"
    }


    /**
     * Adapts a lambda to TimerTask; run is called on the Timer's background thread.
     */
    class CountTimerTask(val invoke: () -> Unit) : TimerTask() {
        override fun run() {
            invoke.invoke()
        }
    }

}
