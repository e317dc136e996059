/*
 * Embeds a Flutter author home page inside a native fragment. A separate Flutter engine is created
 * lazily from App.mEngines on a named Dart entrypoint. initData runs it, sends the author uid over
 * a string message channel, and installs a method-channel handler for closing, sharing and
 * dialing. It then caches the engine and builds a FlutterFragment on top of it. initView only adds
 * that FlutterFragment if it already exists, so it needs initData to have run first. Visibility
 * changes show or hide the child, and onDestroy destroys the engine.
 */
package com.pelvitec.two.zero.yun.page.flutter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.gson.Gson
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.bean.ShareBean
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.util.shareImage
import com.pelvitec.two.zero.yun.util.shareLink
import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StringCodec

/**
 * 作者主页Flutter的fragment
 */
class AuthorFlutterFragment() : BaseFragment(false) {

    /** The author's uid travels in the arguments, so the system can re-create the page. */
    constructor(mUid: String) : this() {
        arguments = Bundle().apply { putString("uid", mUid) }
    }

    /**
     * Read lazily, and the !! makes the first access throw if the fragment has no "uid" argument.
     */
    val mUid: String by lazy { arguments!!.getString("uid")!! }

    override fun getUi(): Int = R.layout.fragment_flutter

    override fun getPageName(): String = "flutter作者主页"

    /**
     * Stays null until initData builds it; initView and the visibility callbacks do nothing while
     * it is null.
     */
    private var flutterFragment: FlutterFragment? = null

    private val dartEntryPoint: DartExecutor.DartEntrypoint = DartExecutor.DartEntrypoint(
        FlutterInjector.instance().flutterLoader().findAppBundlePath(), "otherAccountHomePageWithNativeEmbed"
    )

    private val flutterEngine by lazy {
        // Nothing is created until first access, which normally happens in initData.
        App.mEngines.createAndRunEngine(mContext, dartEntryPoint, null)
    }

    private val messageChannel by lazy {
        // StringCodec carries the uid to Dart as plain text.
        BasicMessageChannel(flutterEngine.dartExecutor, "720yun.flutter.io/ToFlutterAccountHomePageUid", StringCodec.INSTANCE)
    }

    override fun initData() {
        flutterEngine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
        /**
         * 需要向flutter传用户的uid
         */
        sendAuthorToFlutter()
        /**
         * flutter路由 处理事件
         */
        val channel = MethodChannel(flutterEngine.dartExecutor, "720yun.flutter.io/nativeRouter")
        // Each branch answers result once, with success or notImplemented, so the Dart call
        // completes; shareImage and shareLink receive result so they can answer it.
        channel.setMethodCallHandler { call, result ->
            when (call.method) {
                "popFlutterView" -> {
                    pop()
                    result.success(null)
                }
                "shareSDKWithImage" -> {
                    // The call arguments are turned into a string and parsed as JSON into a
                    // ShareBean.
                    val bean = Gson().fromJson(call.arguments.toString(), ShareBean::class.java)
                    shareImage(bean, result)
                }
                "shareSDKWithLink" -> {
                    val bean = Gson().fromJson(call.arguments.toString(), ShareBean::class.java)
                    shareLink(bean, result)
                }
                "callSystemPhone" -> {
                    val args = call.arguments
                    // The dialer opens only for a list of exactly one element; for example
                    // ["12345"] becomes "tel:12345".
                    if (args is List<*>) {
                        if (args.size == 1) {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call.
                            startActivity(
                                Intent(
                                    Intent.ACTION_DIAL,
                                    Uri.parse("tel:${args[0]}")
                                )
                            )
                        }
                    }
                    // Success is reported even when the arguments were rejected and nothing was
                    // dialed.
                    result.success(null)
                }
                else -> {
                    result.notImplemented()
                }
            }
        }

        flutterEngine.apply {
            // The key is fixed, so every instance of this page uses the same cache entry, and
            // withCachedEngine finds the engine under it.
            FlutterEngineCache.getInstance().put("otherAccountHomePageWithNativeEmbed-EngineID", this)
            flutterFragment = FlutterFragment.withCachedEngine("otherAccountHomePageWithNativeEmbed-EngineID").build()
        }
    }

    override fun initView() {
        flutterFragment?.let {
            childFragmentManager.beginTransaction()
                .add(R.id.flutter_fragment_container, it)
                .commit()
        }
    }

    /**
     * 向flutter端传送用户id
     */
    fun sendAuthorToFlutter() {
        // The first call also creates the lazy message channel.
        messageChannel.send(mUid)
    }

    /**
     * fragment切换显示与不显示时会调用这两个
     * 同步更新flutter的fragment的显示状态
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        flutterFragment?.let {
            childFragmentManager.beginTransaction()
                .show(it)
                .commit()
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        flutterFragment?.let {
            childFragmentManager.beginTransaction()
                .hide(it)
                .commit()
        }
    }

    override fun onDestroy() {
        // Because flutterEngine is lazy, this access creates an engine if none exists yet and then
        // destroys it.
        super.onDestroy()
        // 销毁引擎
        flutterEngine.destroy()
    }
}
