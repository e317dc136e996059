/*
 * Hosts SplashFragment as the root screen and brings up AdActivity when the app returns after more
 * than two minutes away. onPause stores the time in the shared pauseTime and onResume compares
 * against it. A ResetAdTimeBusEvent from AdActivity zeroes the value, so the ad's own pause is not
 * counted. The activity also forwards activity results to the share SDK.
 */
package com.pelvitec.two.zero.yun.page.main

import android.content.Intent
import android.os.Bundle
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.ResetAdTimeBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.page.base.BaseActivity
import com.pelvitec.two.zero.yun.util.UserUtil
import com.squareup.otto.Subscribe
import com.umeng.socialize.UMShareAPI
import org.jetbrains.anko.startActivity

class HomeActivity : BaseActivity() {

    companion object{
        /**
         * Zero means there is no pending absence to measure.
         */
        var pauseTime: Long = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppBus.register(this)
        // After recreation the restored fragment is reused instead of a second root being loaded.
        if (savedInstanceState == null) {
            initRootFragment()
        }
        setContentView(R.layout.activity_main)
    }

    private fun initRootFragment() {
        val rootFragment = SplashFragment.newInstance(
            intent.getBooleanExtra("is_current_task",false),
            intent.getIntExtra("message_type",-1)
        )
        if (findFragment(rootFragment.javaClass)==null){
            loadRootFragment(R.id.frame_layout, rootFragment)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun getPageName(): String? {
        return "HomeActivity"
    }

    override fun onResume() {
        super.onResume()
        // For example, paused at time T and resumed 150 s later gives 150000 > 120000, so an ad is
        // shown; for logged-in users this happens only when their isShowAdAplash flag is set.
        if (System.currentTimeMillis() - pauseTime > 2*60*1000){
            if (pauseTime != 0L){
                pauseTime = 0L
                if (UserUtil.isLogin()){
                    if (UserUtil.getUser().isShowAdAplash){
                        startActivity<AdActivity>()
                    }
                }else{
                    startActivity<AdActivity>()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        pauseTime = System.currentTimeMillis()
    }

    @Subscribe
    fun resetTime(event: ResetAdTimeBusEvent){
        pauseTime = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        AppBus.unregister(this)
    }
}
