/*
 * Shows a full-screen splash ad from the AMPS SDK and then closes itself. onCreate waits one
 * second, builds the request and starts loading. The load callback shows the ad in the layout's
 * container, while a failure or the ad's dismissal posts ResetAdTimeBusEvent and finishes. The
 * posted event lets HomeActivity clear its pause timestamp, so time spent on this screen does not
 * count as a long absence. onDestroy releases the SDK object.
 */
package com.pelvitec.two.zero.yun.page.main

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import com.pelvitec.two.zero.yun.basiclib.otto.ResetAdTimeBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.databinding.ActivityAdBinding
import com.pelvitec.two.zero.yun.page.base.BaseActivity
import xyz.adscope.amps.ad.splash.AMPSSplashAd
import xyz.adscope.amps.ad.splash.AMPSSplashLoadEventListener
import xyz.adscope.amps.common.AMPSError
import xyz.adscope.amps.config.AMPSRequestParameters
import xyz.adscope.amps.tool.util.AMPSScreenUtil

class AdActivity : BaseActivity() {
    private lateinit var binding: ActivityAdBinding
    /**
     * Set in initAdSdk and cleared in onDestroy; the null check in onAmpsAdLoaded skips showing
     * the ad once it has been cleared.
     */
    private var mSplashAd: AMPSSplashAd? = null

    //超时时间，单位毫秒
    private val AD_TIME_OUT = 5000L

    override fun getPageName(): String {
        return "广告页"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The SDK request starts one second after the layout is set, through a Handler on the
        // thread running onCreate.
        Handler().postDelayed({
            initAdSdk()
        }, 1000)
    }

    private fun initAdSdk(){
        //创建请求广告的 Parmas
        val parmas = AMPSRequestParameters.Builder()
            .setSpaceId("121164")
            .setTimeOut(5000)
            .setWidth(AMPSScreenUtil.getScreenWidth(this))
            .setHeight(AMPSScreenUtil.getScreenHeight(this))
            .build()
        //创建开屏广告的对象
        mSplashAd = AMPSSplashAd(this, parmas, object : AMPSSplashLoadEventListener {

            /**
             * 广告加载成功
             */
            override fun onAmpsAdLoaded() {
                Log.e("amps_log_tag", " onAdLoad")

                if (mSplashAd!=null){
                    //获取开屏资源成功，显示开屏页
                    //广告 View 容器
                    binding.llAdView?.visibility = View.VISIBLE
                    mSplashAd?.show(binding.adView)
                }
            }

            /**
             * 广告加载失败
             */
            override fun onAmpsAdFailed(ampsError: AMPSError) {
                Log.e("amps_log_tag", " onAdError code:" + ampsError.getCode() + "; message:" + ampsError.getMessage())
                // Without this event HomeActivity would keep the timestamp it stored when this
                // screen covered it.
                AppBus.post(ResetAdTimeBusEvent())

                finish()
                binding.llAdView?.visibility = View.GONE
            }

            //设置应用的其他监听回调
            override fun onAmpsAdShow() {
                Log.e("amps_log_tag", " onAmpsAdShow")
            }

            override fun onAmpsAdClicked() {
                Log.e("amps_log_tag", " onAmpsAdClicked")
            }

            override fun onAmpsAdDismiss() {
                Log.e("amps_log_tag", " onAmpsAdDismiss")
                AppBus.post(ResetAdTimeBusEvent())
                finish()
                binding.llAdView?.visibility = View.GONE
            }

        })

        //发起开屏广告的请求
        mSplashAd?.loadAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        mSplashAd?.destroy()
        mSplashAd = null
    }
}
