/*
 * Base for the app's swipe-back fragments, supplying lifecycle wiring and UI helpers. onAttach
 * stores the context that the lazy loading dialog, the top bar buttons and the statistics calls
 * rely on. onCreate retains the instance and registers it on AppBus, and onDestroy unregisters it.
 * After the view is created, the subclass hooks run in a fixed order: initData, initView,
 * initListener, then loadData. Visibility callbacks reapply the status bar style and report page
 * start and end to Baidu statistics under getPageName.
 */
package com.pelvitec.two.zero.yun.page.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.mobstat.StatService
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.pelvitec.two.zero.yun.basiclib.R
import com.pelvitec.two.zero.yun.basiclib.base.IBaseInitImpl
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.page.photo.CameraUtil
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import me.yokeyword.fragmentation_swipeback.SwipeBackFragment

/**
 * isBack decides whether onCreateView wraps the layout in a swipe-back container; it is separate
 * from the isBack parameters of the helper methods below.
 */
abstract class BaseFragment(private val isBack: Boolean = true) : SwipeBackFragment(), IBaseInitImpl {
    lateinit var mContext: Context
    /** The name page statistics use for this page. */
    abstract fun getPageName(): String?

    /** The layout of this page. */
    abstract fun getUi(): Int
    var oldView: View? = null
    /**
     * Built on first access from mContext, so touching it before onAttach makes the lateinit read
     * throw.
     */
    val loadingView: QMUITipDialog by lazy { mContext.getLoadingTip() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (isBack) {
            attachToSwipeBack(inflater.inflate(getUi(), container, false))
        } else {
            inflater.inflate(getUi(), container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hooks default to empty. This order lets initView use state set in initData, and
        // loadData runs only after listeners are in place.
        initData()
        initView()
        initListener()
        loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            // Keeps the same instance across configuration changes, so its fields and its bus
            // registration carry over.
            setRetainInstance(true)
            AppBus.register(this)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
    }


    override fun initData() {
    }

    override fun initView() {
    }

    override fun initListener() {
    }

    override fun loadData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        AppBus.unregister(this)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        setStatusMode()
        val pageName = getPageName()
        // The two splash-stage pages are left out of statistics. onSupportInvisible uses the same
        // filter, so each onPageStart is matched by an onPageEnd for the same name.
        if (pageName != "启动页用户协议或隐私政策" && pageName != "启动页SplashFragment") {
            StatService.onPageStart(mContext, pageName)
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        val pageName = getPageName()
        if (pageName != "启动页用户协议或隐私政策" && pageName != "启动页SplashFragment") {
            StatService.onPageEnd(mContext, pageName)
        }
    }


    /**
     * Bold is faked through the paint, long titles end with an ellipsis, and the optional back
     * button pops this fragment.
     */
    fun QMUITopBar.setTopBar(title: String = "", isBload: Boolean = false, isBack: Boolean = false) {
        val titleView = setTitle(title)
        titleView.paint.isFakeBoldText = isBload
        titleView.setEllipsize(TextUtils.TruncateAt.END)
        if (isBack) addLeftBackImageButton().setOnClickListener { pop() }
    }


    /**
     * Enabling restores the primary text color and disabling switches to gray, so the color always
     * follows isEnabled.
     */
    fun Button.updateTopBarSubmitBtnStatus(status: Boolean) {
        if (status) {
            this.setTextColor(ContextCompat.getColor(context, R.color.app_primary_text_color))
            this.isEnabled = true
        } else {
            this.isEnabled = false
            this.setTextColor(ContextCompat.getColor(context, R.color.app_primary_text_gray_color))
        }
    }

    /**
     * Same as updateTopBarSubmitBtnStatus, but blue is the enabled color.
     */
    fun Button.updateTopBarSubmitBtnStatusBlue(status: Boolean) {
        if (status) {
            this.setTextColor(ContextCompat.getColor(context, R.color.app_primary_text_blue_color))
            this.isEnabled = true
        } else {
            this.setTextColor(ContextCompat.getColor(context, R.color.app_primary_text_gray_color))
            this.isEnabled = false
        }
    }

    /**
     * Adds a rounded button 30dp high, centered vertically, with a 15dp right margin and 15dp side
     * padding. addRightFollowTypeBtn uses the same view id, so both buttons share one id in the
     * top bar.
     */
    fun QMUITopBar.addRightUnFollowTypeBtn(text: String, onClickListener: () -> Unit) {
        var btnParams = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        btnParams.height = QMUIDisplayHelper.dpToPx(30)
        btnParams.addRule(RelativeLayout.CENTER_VERTICAL)
        btnParams.setMargins(0, 0, QMUIDisplayHelper.dpToPx(15), 0)
        val inflate: QMUIRoundButton = (LayoutInflater.from(mContext).inflate(R.layout.layout_topbar_round_button, null)) as QMUIRoundButton
        inflate.layoutParams = btnParams
        inflate.text = text
        inflate.setPadding(QMUIDisplayHelper.dpToPx(15), 0, QMUIDisplayHelper.dpToPx(15), 0)
        inflate.setOnClickListener {
            onClickListener()
        }
        addRightView(inflate, R.id.topbar_right_follow_type_btn)
    }

    fun QMUITopBar.addRightFollowTypeBtn(text: String, onClickListener: () -> Unit) {
        var btnParams = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        btnParams.addRule(RelativeLayout.CENTER_VERTICAL)
        // The round button is looked up inside the inflated gray layout, and only that child is
        // placed in the top bar at wrap-content size.
        val inflate: QMUIRoundButton = LayoutInflater.from(mContext).inflate(R.layout.layout_gray_round_button, null).findViewById<QMUIRoundButton>(R.id.round_button)
        inflate.layoutParams = btnParams
        inflate.text = text
        inflate.setOnClickListener {
            onClickListener()
        }
        addRightView(inflate, R.id.topbar_right_follow_type_btn)
    }


    /**
     * 设置 TabBarItem icon宽高
     */
    fun Drawable.setTabIconSize(tabSize: Int = 22) {
        (QMUIDisplayHelper.dp2px(mContext, tabSize)).let { setBounds(0, 0, it, it) }
    }


    /**
     * 设置状态栏样式
     */
    open fun setStatusMode() {
        // Open so subclasses can pick another style. It runs on every onSupportVisible, so each
        // page restores its own status bar look when shown.
        QMUIStatusBarHelper.setStatusBarLightMode(activity)
    }

    /**
     * 显示状态栏
     */
    fun showStatus() {
        // From API 30 the window insets controller shows the status bar; older versions clear the
        // fullscreen window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.apply {
                insetsController?.show(WindowInsets.Type.statusBars())
            }
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * 隐藏状态栏
     */
    fun hideStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.apply {
                insetsController?.hide(WindowInsets.Type.statusBars())
            }
        } else {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * 显示键盘
     */
    fun EditText.showKeyboard() {
        QMUIKeyboardHelper.showKeyboard(this, true)
    }

    /**
     * 显示键盘
     */
    @JvmName("showKeyboardOf")
    fun showKeyboard(editText: EditText) {
        // The extension form compiles to the same JVM signature, showKeyboard(EditText), so
        // JvmName gives this method a distinct name.
        QMUIKeyboardHelper.showKeyboard(editText, true)
    }

    /**
     * 隐藏键盘
     */
    fun View.hideKeyboard() {
        QMUIKeyboardHelper.hideKeyboard(this)
    }

    /**
     * 隐藏键盘
     */
    @JvmName("hideKeyboardOf")
    fun hideKeyboard(view: View) {
        // Same clash as showKeyboard: View.hideKeyboard compiles to hideKeyboard(View), hence the
        // JvmName.
        QMUIKeyboardHelper.hideKeyboard(view)
    }

    /**
     * 保持亮屏
     */
    fun disableScreenLock() {
        // Stays in effect until enableScreenLock clears the flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * 允许锁屏
     */
    fun enableScreenLock() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    fun isCameraWifi(): Boolean {
        // When the phone is on the camera's Wi-Fi, a one-button dialog is shown and true is
        // returned, so the caller can stop before a network request.
        if (CameraUtil.isInstaWifi()) {
            context?.showOneActionDialog("当前连接的是相机wifi，请切换网络后重试")
            return true
        }
        return false
    }

    /**
     * 设置顶部栏：标题（null 时不改）、透明背景、返回按钮。消息页传 needChat，它们的顶部栏不带返回，
     * 由侧滑或返回键离开。
     */
    fun setTopBar(
        topbar: QMUITopBar?,
        title: String? = null,
        topBarBackgroundTransparent: Boolean = false,
        needBack: Boolean = true,
        needChat: Boolean = false
    ) {
        // A null top bar turns the whole call into a no-op.
        if (topbar == null) return
        if (title != null) topbar.setTitle(title)
        if (topBarBackgroundTransparent) topbar.setBackgroundAlpha(0)
        if (needBack) topbar.addLeftBackImageButton().setOnClickListener { pop() }
    }

}
