/*
 * Shows one common question with its answer and handles the links found in the answer text. The
 * secondary constructor stores the QuestionBean as a Serializable in the arguments, and the page
 * reads it back lazily, so a page the system re-creates still has it. In the answer, phone-number
 * links open the dialer and web links open a WebFragment.
 */
package com.pelvitec.two.zero.yun.page.vip

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.vip.bean.QuestionBean
import com.pelvitec.two.zero.yun.page.web.WebFragment
import kotlinx.android.synthetic.main.fragment_question.*

class QuestionFragment() : BaseFragment() {

    /** The question travels in the arguments, so the system can re-create the page. */
    constructor(mQuestion: QuestionBean) : this() {
        arguments = Bundle().apply { putSerializable("question", mQuestion) }
    }

    // Throws if the arguments or the question entry are missing; the key must match the
    // constructor's.
    private val mQuestion: QuestionBean by lazy { arguments!!.getSerializable("question") as QuestionBean }

    override fun initView() {
        tvQuestion?.text = mQuestion.question
        tvAnswer?.text = mQuestion.answer
    }

    override fun initListener() {
        ivBack?.setOnClickListener {
            pop()
        }
        tvAnswer?.setOnLinkClickListener(object : QMUILinkTextView.OnLinkClickListener {
            override fun onTelLinkClick(phoneNumber: String?) {
                // A null number is ignored; ACTION_DIAL only fills in the number, and the user
                // still places the call.
                phoneNumber?.let {
                    //意图：要拨打电话
                    val intent = Intent(Intent.ACTION_DIAL)
                    //数据：电话号码
                    intent.data = Uri.parse("tel:$phoneNumber")
                    //启动页面
                    mContext.startActivity(intent)
                }
            }

            override fun onMailLinkClick(mailAddress: String?) {

            }

            override fun onWebUrlLinkClick(url: String?) {
                // A null URL is ignored; a valid one opens in the app's own WebFragment.
                url?.let {
                    start(WebFragment(it), 2)
                }
            }

        })
    }

    override fun getPageName(): String {
        return "常见问题详情页"
    }

    override fun getUi(): Int {
        return R.layout.fragment_question
    }
}
