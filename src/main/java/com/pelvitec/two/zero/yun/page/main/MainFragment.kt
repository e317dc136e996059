/*
 * Hosts the app's main screen: it embeds one Flutter child fragment, sets up many third-party SDKs
 * once the activity exists, and reacts to bus events for login, logout, payment, notification
 * clicks and server upgrades. Requests go through a MainPresenter created in initData, which
 * answers through the IMainViewImpl methods such as checkForUpdateAppSuccess and showErrorMsg.
 * When the enter animation ends, the fragment either shows a notification-permission dialog or
 * goes straight to the update check, and closing the dialog starts the same check. User rights are
 * reloaded whenever the fragment becomes visible, on login, and five seconds after a payment.
 */
package com.pelvitec.two.zero.yun.page.main

import android.content.Intent
import android.os.Bundle
import android.os.StrictMode

import androidx.multidex.MultiDex

import cat.ereza.customactivityoncrash.config.CaocConfig

import cn.jpush.android.api.JPushInterface

import com.melsatra.sdkcamera.InstaCameraSDK
import com.melsatra.sdkmedia.InstaMediaSDK
import com.baidu.mobstat.StatService
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.DouYinOpenConfig
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.orhanobut.hawk.Hawk
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.enums.MessageType
import com.pelvitec.two.zero.yun.basiclib.otto.ClickNotificationBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.LoginOutBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.LoginSuccessBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.ServerUpgradeBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getAppVersionCode
import com.pelvitec.two.zero.yun.basiclib.util.getMessagePositiveDialog
import com.pelvitec.two.zero.yun.basiclib.util.NotificationUtil
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.bean.CheckForUpdateResult
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.flutter.MainFlutterFragment
import com.pelvitec.two.zero.yun.page.main.presenter.MainPresenter
import com.pelvitec.two.zero.yun.page.main.view.IMainViewImpl
import com.pelvitec.two.zero.yun.page.message.LikeMessageFragment
import com.pelvitec.two.zero.yun.page.message.SystemMessageFragment
import com.pelvitec.two.zero.yun.page.message.TalkMessageFragment
import com.pelvitec.two.zero.yun.page.vip.event.PaymentSuccessBusEvent
import com.pelvitec.two.zero.yun.util.UserUtil
import com.squareup.otto.Subscribe
import com.tencent.smtt.sdk.QbSdk
import com.tencent.tauth.Tencent
import com.tencent.vasdolly.helper.ChannelReaderUtil
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.uuzuche.lib_zxing.activity.ZXingLibrary

import kotlin.concurrent.thread

import me.yokeyword.fragmentation.ISupportFragment

import org.jetbrains.anko.runOnUiThread

class MainFragment : BaseFragment(false), IMainViewImpl {

    /**
     * Filled from the "message_type" argument in initArgumentData; it stays 0 until initData runs.
     */
    private var mMessageType: Int = 0
    private var mIsCurrentTask: Boolean = false
    /**
     * Created in initData; any presenter call made before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: MainPresenter

    override fun getUi(): Int {
        return R.layout.fragment_main
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // SDK setup runs on every onActivityCreated call, including when the fragment is
        // recreated.
        initThreadLib()
    }

    override fun initData() {
        mPresenter = MainPresenter(this)
        initArgumentData()
    }

    private fun initArgumentData() {
        // requireArguments throws IllegalStateException if no arguments were set, so build
        // instances with newInstance; a missing key reads as false or 0.
        mIsCurrentTask = requireArguments().getBoolean("is_current_task")
        mMessageType = requireArguments().getInt("message_type")
    }

    /**
     * Set only when this instance adds the child; if a child with the tag already exists, for
     * example after recreation, it stays null and back presses reach no Flutter fragment.
     */
    private var mMainFlutterFragment: MainFlutterFragment? = null
    private fun updateFragmentAndTab() {

        // The tag lookup stops a second Flutter fragment from being added to R.id.layout when the
        // child manager already holds one.
        if (childFragmentManager.findFragmentByTag("fragment_main_flutter") == null) {
            mMainFlutterFragment = MainFlutterFragment()
            childFragmentManager.beginTransaction().add(R.id.layout, mMainFlutterFragment!!, "fragment_main_flutter").commit()
        }
    }

    override fun initView() {
        updateFragmentAndTab()
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)

        showStatus()

        // Skips the dialog if system notifications are on or the key has ever been stored; both
        // branches below store the key, so the dialog shows only while the key is absent.
        if (NotificationUtil.getNotificationStatus(mContext) || Hawk.contains("key_notification_dialog") || Hawk.get<Boolean>("key_notification_dialog", false)) {
            mPresenter.checkForUpdate()
        } else {
            Hawk.put("key_notification_dialog", false)
            showNotificationDialog()
        }

    }

    /**
     * Nothing is requested for a logged-out user; for a logged-in user the six presenter requests
     * are sent one after another.
     */
    private fun initLoad() {
        if (UserUtil.isLogin()) {
            mPresenter.getToolRightsVip()
            mPresenter.get3dRightsVip()
            mPresenter.getDy3dRightsVip()
            mPresenter.getSpaceCapacity()
            mPresenter.getUserInfo()
            mPresenter.getTeamUserInfo()
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        initLoad()
    }

    override fun showErrorMsg(errorMsg: String) {
        // Errors are dropped without a tip while the fragment is not visible.
        if (isVisible) showFailedTip(mContext, errorMsg)
    }

    override fun checkForUpdateAppSuccess(checkForUpdateResult: CheckForUpdateResult) {
        val version = checkForUpdateResult.data.version
        val launchTip = checkForUpdateResult.data.launchTip
        // Needs both a higher server version and launchTip 1: installed 40 with server 41 and
        // launchTip 1 shows the dialog, while launchTip 0 or server 40 does not.
        if (mContext.getAppVersionCode() < version && launchTip == 1) {

            // fragmentManager is null when the fragment is detached, and then no dialog is shown.
            val fragmentManager = this.fragmentManager
            fragmentManager?.let {
                NewVersionDialogFragment.newInstance(checkForUpdateResult.data).show(fragmentManager, "new_version_dialog")
            }

        }
    }

    private fun showNotificationDialog() {
        val messagePositiveDialog = mContext.getMessagePositiveDialog(getString(R.string.main_notification_dialog_title_text),
                getString(R.string.main_notification_dialog_message_text),
                getString(R.string.main_notification_dialog_negative_action_text),
                getString(R.string.main_notification_dialog_positive_action_text),
                {

                }, {
            // The positive button opens the system notification settings; the negative button's
            // lambda is empty, so it only closes the dialog.
            NotificationUtil.startNotificationSetting(mContext)
        })
        // The key is stored before the dialog shows, so it counts as shown even if the app stops
        // while it is open.
        Hawk.put<Boolean>("key_notification_dialog", true)
        // Whichever button closes the dialog, dismissal is what starts the update check.
        messagePositiveDialog.setOnDismissListener {
            mPresenter.checkForUpdate()
        }

        messagePositiveDialog.setCanceledOnTouchOutside(false)
        // With cancel and outside touch disabled, only the two buttons can close the dialog.
        messagePositiveDialog.setCancelable(false)
        messagePositiveDialog.show()
    }

    override fun loginFailure() {
        // Passes the presenter's login failure on to other AppBus subscribers.
        AppBus.post(LoginFailureBusEvent())
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    @Subscribe
    fun loginSuccess(loginSuccessBusEvent: LoginSuccessBusEvent) {
        // Reloads rights and user data once a login event arrives.
        initLoad()
    }

    @Subscribe
    fun loginOutSuccess(loginOutBusEvent: LoginOutBusEvent) {
        // 退出登录
        UserUtil.deleteUser()
        // 重置标识，再次首次登录提示
        Hawk.put("isFirstLogin", 1)
    }

    @Subscribe
    fun paySuccess(paymentSuccessBusEvent: PaymentSuccessBusEvent) {
        // Waits five seconds on a background thread, then moves to the UI thread for the presenter
        // calls.
        thread {
            Thread.sleep(5000)
            mContext.runOnUiThread { initLoad() }
        }
    }

    @Subscribe
    fun clickNotification(notification: ClickNotificationBusEvent) {
        // The numeric type, turned into text, is passed to each message page as its constructor
        // argument.
        val mTempTitle = notification.type.toString()
        val mStartFragment: BaseFragment? =
                when (notification.type) {
                    // Types other than System, Like and Talk give null, and no page opens.
                    MessageType.System.type -> SystemMessageFragment(mTempTitle)
                    MessageType.Like.type -> LikeMessageFragment(mTempTitle)
                    MessageType.Talk.type -> TalkMessageFragment(mTempTitle)
                    else -> null
                }

        if (mStartFragment != null) {
            // SINGLETASK brings an existing instance of that page forward instead of pushing a
            // duplicate.
            start(mStartFragment, ISupportFragment.SINGLETASK)
        }
    }

    @Subscribe
    fun serverUpgrade(serverUpgradeBusEvent: ServerUpgradeBusEvent) {
        // Pops every fragment above this one while keeping this one, because includeTargetFragment
        // is false.
        popTo(MainFragment::class.java, false)
    }

    /**
     * Back is always consumed here, and the Flutter side decides what it does; if the child
     * reference is null, the press does nothing.
     */
    override fun onBackPressedSupport(): Boolean {
        mMainFlutterFragment?.let {
            it.sendSystemBackToFlutter()
        }
        return true
    }

    private fun initThreadLib() {
        // MultiDex.install runs first so that classes in secondary dex files can be loaded by the
        // initializers after it.
        initMultiDex()
        initJPush()
        initPrDownloader()
        initTencentX5()
        initSharedSdk()
        initSmartRefreshLayout()
        initCrashActivity()
        initZxing()
        initDouyin()
        initCameraCheck()
        initBaiDuStatService()
        // Replace the VM policy with an empty one so file URI exposure is not reported
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()

    }

    private fun initBaiDuStatService() {
        // Authorization is set to false before start is called.
        StatService.setAuthorizedState(mContext, false)
        StatService.start(mContext)
        //设置渠道, 通过vasDolly读取渠道
        try {
            // The channel is read with VasDolly; a NullPointerException here is logged and the
            // stats channel stays unset.
            val channel = ChannelReaderUtil.getChannel(App.mInstance)
            StatService.setAppChannel(mContext, channel, true);
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

    }

    private fun initCameraCheck() {
        // Both SDKs get App.mInstance rather than this fragment's mContext.
        InstaCameraSDK.init(App.mInstance)
        InstaMediaSDK.init(App.mInstance)

        // The same StrictMode VM policy setup is repeated in initThreadLib after this method
        // returns.
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
    }

    private fun initMultiDex() {
        MultiDex.install(context)
    }

    private fun initPrDownloader() {
        //配置下载请求超时时间
        val config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(50000)
                .setConnectTimeout(50000)
                .build()
        PRDownloader.initialize(context, config)
    }

    private fun initTencentX5() {
        // Both callbacks are empty, so the X5 start-up result is not used.
        QbSdk.initX5Environment(context, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {

            }

            override fun onViewInitFinished(b: Boolean) {

            }
        })
    }

    private fun initSharedSdk() {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "")
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
        // One file-provider authority is used for WeChat, QQ and Weibo sharing, and it must match
        // a provider authority declared in the manifest.
        PlatformConfig.setWXFileProvider("com.pelvitec.two.zero.yun.fileprovider")
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
        PlatformConfig.setQQFileProvider("com.pelvitec.two.zero.yun.fileprovider")
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com")
        // Tells the Tencent SDK that the user has granted its permission.
        Tencent.setIsPermissionGranted(true)
        PlatformConfig.setSinaFileProvider("com.pelvitec.two.zero.yun.fileprovider")
    }

    private fun initJPush() {
        // JPush debug logging is off before init is called.
        JPushInterface.setDebugMode(false)
        JPushInterface.init(context)
    }

    private fun initSmartRefreshLayout() {
        // These global creators apply to every SmartRefreshLayout made afterwards that does not
        // set its own header or footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            ClassicsHeader(context)//指定为经典Header
        }
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            com.pelvitec.two.zero.yun.basiclib.widget.RefreshFooter(context)
        }
    }

    private fun initCrashActivity() {
        //捕捉全局异常。
        CaocConfig.Builder.create()
                .showErrorDetails(true)
    }

    private fun initZxing() {
        // Sets ZXing's display options from the fragment's context.
        ZXingLibrary.initDisplayOpinion(context)
    }

    private fun initDouyin() {
        // The Douyin API factory must be set up before any Douyin open API is used.
        DouYinOpenApiFactory.init(DouYinOpenConfig("YOUR_DOUYIN_CLIENT_KEY"))
    }

    override fun getPageName(): String {
        // Fixed page name returned by getPageName.
        return "MainFragment"
    }

    companion object {
        /**
         * Stores both values under the exact keys that initArgumentData reads, so this is the way
         * to create the fragment with usable arguments.
         */
        fun newInstance(mIsCurrentTask: Boolean, mMessageType: Int): MainFragment {

            val args = Bundle()
            args.putBoolean("is_current_task", mIsCurrentTask)
            args.putInt("message_type", mMessageType)
            val fragment = MainFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
