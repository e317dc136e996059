/*
 * Runs the app's splash screen: it gates entry on a stored privacy-consent flag, then either loads
 * a full-screen splash ad or opens the main page. When consent is missing, a first agreement panel
 * is shown with tappable links to two web pages. Declining it shows a second panel, and declining
 * that finishes the activity. Accepting either panel stores consent and opens the main page after
 * one second. With consent already stored, each time the page becomes visible it waits one second
 * and then takes the ad path, where a failed ad load or a dismissed ad leads to the main page; the
 * ad is released in onDestroy.
 */
package com.pelvitec.two.zero.yun.page.main

import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.orhanobut.hawk.Hawk
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.databinding.FragmentSplashBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.web.WebFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import me.yokeyword.fragmentation.ISupportFragment
import xyz.adscope.amps.AMPSSDK
import xyz.adscope.amps.ad.splash.AMPSSplashAd
import xyz.adscope.amps.ad.splash.AMPSSplashLoadEventListener
import xyz.adscope.amps.common.AMPSError
import xyz.adscope.amps.config.AMPSPrivacyConfig
import xyz.adscope.amps.config.AMPSRequestParameters
import xyz.adscope.amps.init.AMPSInitConfig
import xyz.adscope.amps.init.inter.IAMPSInitCallback
import xyz.adscope.amps.tool.util.AMPSScreenUtil

class SplashFragment : BaseFragment(false) {
    private lateinit var binding: FragmentSplashBinding
    /**
     * mIsCurrentTask and mMessageType are only read from the arguments and passed on unchanged to
     * MainFragment.newInstance.
     */
    private var mIsCurrentTask: Boolean = false
    private var mMessageType: Int = 0
    /**
     * Fixed at true, so in initLoad the ad path is chosen for every logged-out user and for each
     * logged-in user whose flag allows it.
     */
    private val isUseAd = true

    var canJumpImmediately = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentSplashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData() {
        // 更新启动页计数
        initHawkData()
        // 读取传入的参数
        initArgumentData()
    }

    /**
     * 更新启动页计数
     */
    private fun initHawkData() {
        // A missing counter reads as 0, so the first launch stores 1; a stored 4 becomes 5.
        val counts = if (Hawk.contains("key_operation_counts")) {
            Hawk.get<Int>("key_operation_counts")
        } else {
            0
        }        // 更新操作计数
        Hawk.put("key_operation_counts", counts + 1)

        // 重置查看商品数量计数
        Hawk.put("key_view_product_counts", 0)
    }

    /**
     * 读取传入的参数
     */
    private fun initArgumentData() {
        // Requires arguments to be set, as newInstance does; a missing key reads as the Bundle
        // default of false or 0.
        mIsCurrentTask = arguments!!.getBoolean("is_current_task")
        mMessageType = arguments!!.getInt("message_type")
    }

    override fun getUi(): Int = R.layout.fragment_splash

    override fun initView() {

        initDialog()
    }

    private fun initLoad() {
        // Both conditions must hold: the key must exist and its stored value must be true. Only
        // the two confirm buttons write true here.
        if (Hawk.contains("key_privacy_polycy") && Hawk.get(
                "key_privacy_polycy", false
            )
        ) {
            // After one second, a logged-in user sees the ad only when their user record's
            // isShowAdAplash is true. A logged-out user always gets the ad because isUseAd is
            // true.
            Handler().postDelayed({
                if (UserUtil.isLogin()) {
                    if (UserUtil.getUser().isShowAdAplash && isUseAd) {
                        initAdSdk()
                    } else {
                        startToMain()
                    }
                } else {
                    if (isUseAd) {
                        initAdSdk()
                    } else {
                        startToMain()
                    }
                }
            }, 1000)
        } else {
            // Without consent, nothing else proceeds until a button on the agreement panel is
            // pressed.
            binding.rlAgreement.visibility = View.VISIBLE
        }
    }

    private fun initDialog() {
        //第一次的协议框
        val sb1 =
            "欢迎使用示例应用，我们非常重视你的个人信息和隐私保护，请你务必审慎阅读并充分理解《示例应用用户协议》和《隐私政策》各项条款。我们可能会收集你的个人信息，包括但不限于设备信息、操作日志信息等，用于保障我们提供的内容制作、分享等服务正常运行。未经你的授权同意，我们不会主动向任何第三方共享你的个人信息。" + "\n\n" + "如你同意，点击“同意”按钮开始接受我们的服务。" + "\n\n" + "同意后，你可以通过【我的】-【左上角设置】-【其他设置】-【用户协议】、【隐私政策】查看详细条款"
        val ss1 = SpannableString(sb1)
        // The span ends at start + 10, the exact length of 《示例应用用户协议》 including its brackets, so
        // the whole title is tappable. The other span uses + 6 for 《隐私政策》. Editing either title
        // means updating these lengths.
        ss1.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The panel is hidden before the web page opens. On return, onSupportVisible runs
                // initLoad again, which shows the first panel again because consent is still
                // unset.
                binding.rlAgreement.visibility = View.GONE
                //跳转用户协议
                start(WebFragment("https://forum.app.example/article?id=288&isApp=1"), ISupportFragment.SINGLETASK)
            }
        }, sb1.indexOf("《示例应用用户协议》"), sb1.indexOf("《示例应用用户协议》") + 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ss1.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                binding.rlAgreement.visibility = View.GONE
                //跳转隐私政策
                start(WebFragment("https://forum.app.example/article?id=1003&isApp=1"), ISupportFragment.SINGLETASK)
            }
        }, sb1.indexOf("《隐私政策》"), sb1.indexOf("《隐私政策》") + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvDialogMsg.text = ss1
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan objects.
        binding.tvDialogMsg.movementMethod = LinkMovementMethod.getInstance()

        //同意
        binding.tvDialogConfirm.setOnClickListener {
            // Storing consent makes every later initLoad skip the panels.
            Hawk.put("key_privacy_polycy", true)
            binding.rlAgreement.visibility = View.GONE
            //延迟进入主页
            Handler().postDelayed({
                startToMain()
            }, 1000)
        }
        // Cancel on the first panel does not exit; it hands over to the second confirmation panel.
        binding.tvDialogCancel.setOnClickListener {
            binding.rlAgreement.visibility = View.GONE
            //二次确认协议框
            binding.rlAgreement2.visibility = View.VISIBLE
        }

        //第二次的协议框
        val sb2 = "尊敬的用户，你需要同意《示例应用用户协议》和《隐私政策》才能继续使用我们的服务，我们尊重你的选择权。" + "\n\n" + "如你不同意，很遗憾我们将无法为你提供服务。"
        val ss2 = SpannableString(sb2)
        ss2.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                binding.rlAgreement2.visibility = View.GONE
                //跳转用户协议
                start(WebFragment("https://forum.app.example/article?id=288&isApp=1"), ISupportFragment.SINGLETASK)
            }
        }, sb2.indexOf("《示例应用用户协议》"), sb2.indexOf("《示例应用用户协议》") + 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Same span rule as the first panel: start of 《隐私政策》 plus its 6 characters.
        ss2.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                binding.rlAgreement2.visibility = View.GONE
                //跳转隐私政策
                start(WebFragment("https://forum.app.example/article?id=1003&isApp=1"), ISupportFragment.SINGLETASK)
            }
        }, sb2.indexOf("《隐私政策》"), sb2.indexOf("《隐私政策》") + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvDialogMsg2.text = ss2
        binding.tvDialogMsg2.movementMethod = LinkMovementMethod.getInstance()
        //同意
        binding.tvDialogConfirm2.setOnClickListener {
            // Same effect as the first confirm button: consent is stored, then after one second
            // the main page opens.
            Hawk.put("key_privacy_polycy", true)
            binding.rlAgreement2.visibility = View.GONE

            //延迟进入主页
            Handler().postDelayed({
                startToMain()
            }, 1000)
        }
        //退出
        binding.tvDialogCancel2.setOnClickListener {
            binding.rlAgreement2.visibility = View.GONE
            // Declining twice closes the hosting activity, so the app cannot be used without
            // consent.
            activity?.finish()
        }
    }

    private fun startToMain() {
        // startWithPop removes the splash from the stack, so Back from the main page does not
        // return here. The stored arguments are forwarded unchanged.
        startWithPop(MainFragment.newInstance(mIsCurrentTask, mMessageType))
    }

    /**
     * initLoad runs on each visibility, not once, so the consent check repeats after returning
     * from a web page.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        // The status bar is hidden while the splash is visible and restored in onSupportInvisible.
        hideStatus()

        initLoad()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        showStatus()
    }


    //----------------------------------------------------------------------------------加载开屏广告

    /**
     * 开屏广告
     */
    private var mSplashAd: AMPSSplashAd? = null

    /**
     * The init callbacks only log. The ad request is built and loaded right after init is called,
     * and only the load listener below decides when to leave this page.
     */
    private fun initAdSdk() {
        val ampsInitConfig = AMPSInitConfig.Builder().setAppId("YOUR_AMPS_APP_ID").setAppName("testAppName")
            .setAMPSPrivacyConfig(object : AMPSPrivacyConfig() {
                    override fun isCanUsePhoneState(): Boolean = super.isCanUsePhoneState()
                })
            .build()
        AMPSSDK.init(mContext, ampsInitConfig, object : IAMPSInitCallback {
                override fun successCallback() {
                    Log.i("amps_log_tag", "initAMPSSDK successCallback")
                }

                override fun failCallback(ampsError: AMPSError) {
                    Log.i("amps_log_tag", "initAMPSSDK failCallback ampsError : $ampsError")
                }
            })

        // The ad request waits up to 5000 ms and asks for the full screen width and height.
        val ampsRequestParameters =
            AMPSRequestParameters.Builder().setSpaceId("YOUR_AMPS_SPACE_ID").setTimeOut(5000)
                .setWidth(AMPSScreenUtil.getScreenWidth(mContext))
                .setHeight(AMPSScreenUtil.getScreenHeight(mContext)).build()
        mSplashAd = AMPSSplashAd(mContext, ampsRequestParameters,
            object : AMPSSplashLoadEventListener {
                /**
                 * 广告加载成功
                 */
                override fun onAmpsAdLoaded() {
                    Log.e("amps_log_tag", " onAdLoad")
                    // The container is made visible before show renders the ad into adView.
                    mSplashAd?.let {
                        binding.llAdView.visibility = View.VISIBLE

                        it.show(binding.adView as ViewGroup)
                    }
                }

                /**
                 * 广告加载失败
                 */
                override fun onAmpsAdFailed(ampsError: AMPSError) {
                    Log.e(
                        "amps_log_tag",
                        " onAdError code:" + ampsError.code + "; message:" + ampsError.message
                    )

                    // On failure the container is hidden and the main page opens, so a failed ad
                    // never leaves the user on the splash.
                    binding.llAdView.visibility = View.GONE

                    startToMain()
                }

                /**
                 * 广告 视图展示成功
                 */
                override fun onAmpsAdShow() {
                    Log.e("amps_log_tag", " onAmpsAdShow")
                }

                /**
                 * 广告 点击事件回调
                 */
                override fun onAmpsAdClicked() {
                    Log.e("amps_log_tag", " onAmpsAdClicked")
                }

                /**
                 * 广告 关闭事件回调
                 */
                override fun onAmpsAdDismiss() {
                    Log.e("amps_log_tag", " onAmpsAdDismiss")

                    // On dismissal the ad container is hidden and the main page opens, the same
                    // exit as on failure.
                    binding.llAdView.visibility = View.GONE

                    startToMain()
                }
            })
        mSplashAd?.loadAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("amps_log_tag", " onDestroy")
        // The ad is released and the reference cleared, so the load callbacks no longer have an ad
        // to show.
        mSplashAd?.destroy()
        mSplashAd = null
    } //----------------------------------------------------------------------------------/加载开屏广告

    override fun getPageName(): String = "启动页SplashFragment"

    companion object {
        /**
         * The keys written here must match the ones initArgumentData reads.
         */
        fun newInstance(isCurrentTask: Boolean, messageType: Int): SplashFragment {
            val fragment = SplashFragment()
            val bundle = Bundle()
            bundle.putBoolean("is_current_task", isCurrentTask)
            bundle.putInt("message_type", messageType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
