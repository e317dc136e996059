/*
 * Shows one switch for the user's splash ad flag and writes its state into the user object saved
 * through UserUtil.saveUserGetResult. Users for whom UserUtil.is720Vip() is false cannot turn it
 * off: initView forces it on and saves, and the click listener re-checks it and opens a popup
 * whose open button starts ProductServiceListFragment. Only VIP users change the stored flag by
 * toggling, and for them initView only mirrors the saved value onto the switch. The back image
 * pops the fragment.
 */
package com.pelvitec.two.zero.yun.page.set

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Switch
import android.widget.TextView

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.market.ProductServiceListFragment

/*
 * 广告管理
 */
class AdManmagerFragment : BaseFragment(){

    override fun getPageName(): String {
        return "广告管理页"
    }
    override fun getUi(): Int {
        return R.layout.fragment_ad_manager
    }

    override fun initView() {
        // For non-VIP users, true is written back and saved on each open, so a stored false is
        // overwritten here.
        if (!UserUtil.is720Vip()) {
            requireView().findViewById<Switch>(R.id.st_aplsh)?.isChecked = true
            UserUtil.getUser().apply {
                isShowAdAplash =  requireView().findViewById<Switch>(R.id.st_aplsh).isChecked
            }.apply {
                UserUtil.saveUserGetResult(this) {}
            }
        }else{
            // VIP branch only copies the stored flag onto the switch and saves nothing.
            UserUtil.getUser().apply {
                requireView().findViewById<Switch>(R.id.st_aplsh)?.isChecked  =isShowAdAplash
            }

        }
    }

    override fun initListener() {
        requireView().findViewById<ImageView>(R.id.ivBack)?.setOnClickListener {
            pop()
        }
        // A click listener runs after the Switch has toggled itself, so isChecked already holds
        // the new state; for non-VIP users it is set back to true after the popup opens.
        requireView().findViewById<Switch>(R.id.st_aplsh)?.setOnClickListener {
            if (!UserUtil.is720Vip()) {
                showVip()
                requireView().findViewById<Switch>(R.id.st_aplsh)?.isChecked = true
            }else{
                UserUtil.getUser().apply {
                    isShowAdAplash =  requireView().findViewById<Switch>(R.id.st_aplsh).isChecked
                }.apply {
                    UserUtil.saveUserGetResult(this) {}
                }
            }
        }
    }


    /**
     * The popup fills the parent, is focusable and is centred on the fragment's root view; the
     * close button just dismisses it.
     */
    private fun showVip() {
        //付款提示
        var view = LayoutInflater.from(context).inflate(R.layout.dialog_config_vip, null)
        // 创建PopupWindow对象
        var popWindow = PopupWindow(view,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        // 需要设置一下此参数，点击外边可消失
        popWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //允许窗口超出屏幕边界
        popWindow.isClippingEnabled = false
        //获取view的宽度和高度
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val measuredWidth = view.measuredWidth
        val measuredHeight = view.measuredHeight
        popWindow.showAtLocation(requireView(), Gravity.CENTER, 0,0)
        popWindow.update()
        var close = view.findViewById<ImageButton>(R.id.ib_close)
        close?.setOnClickListener {
            popWindow.dismiss()
        }
        var btn_open = view.findViewById<QMUIRoundButton>(R.id.btn_open)
        // Dismisses the popup first so it does not stay over the product list fragment started
        // next.
        btn_open?.setOnClickListener {
            popWindow.dismiss()
            start(ProductServiceListFragment())
        }

        var message = view.findViewById<TextView>(R.id.message)
        message.text =  "该功能为720云专业版会员功能\n开通720漫游/3D空间漫游/3D模型任意专业版会员即可使用\n关闭后您将不再收到广告推送"
    }


}
