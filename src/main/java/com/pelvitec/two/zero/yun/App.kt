/*
 * On startup, stores the application instance in a static field and initialises Hawk storage. It
 * then starts the statistics SDKs using the install channel read from the APK, and launches one
 * Flutter engine from a shared engine group. That engine is cached under a fixed id so later
 * screens can reuse it.
 */
package com.pelvitec.two.zero.yun

import android.app.Application

import com.baidu.mobstat.StatService
import com.orhanobut.hawk.Hawk
import com.pelvitec.two.zero.yun.basiclib.base.BaseApplication
import com.tencent.vasdolly.helper.ChannelReaderUtil
import com.umeng.commonsdk.UMConfigure

import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterEngineGroup
import io.flutter.embedding.engine.dart.DartExecutor

class App: BaseApplication() {
    companion object{
        /**
         * Set at the start of onCreate; any read before that throws
         * UninitializedPropertyAccessException, so classes that read it while being constructed
         * must be created afterwards.
         */
        lateinit var mInstance: Application
        lateinit var mEngines: FlutterEngineGroup
    }

    override fun onCreate() {
        super.onCreate()
        mInstance = this
        initHawk()
        // The channel read from the APK by VasDolly is passed to StatService.init.
        val channel = ChannelReaderUtil.getChannel(applicationContext)
        StatService.init(this,"YOUR_BAIDU_STAT_APP_KEY",channel)
        StatService.setAuthorizedState(this,false)
        UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY","umeng")
        initFlutter()
    }

    private fun initFlutter() {
        mEngines = FlutterEngineGroup(this)
        //创建并运行FlutterEngine
        val public = mEngines.createAndRunEngine(this, DartExecutor.DartEntrypoint.createDefault())
        //保存FlutterEngine到缓存池中
        FlutterEngineCache.getInstance().put("main-EngineID",public)
    }

    /**
     * 初始化 Hawk 存储
     */
    private fun initHawk() {
        Hawk.init(applicationContext).build()
    }

}
