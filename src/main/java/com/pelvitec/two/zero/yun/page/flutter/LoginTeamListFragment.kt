/*
 * Hosts the Flutter page started from the loginTeamListPageWithNativeEmbed entry point inside a
 * native fragment. One lazily created engine backs everything. initData runs it, pushes the user
 * token and device info over two string message channels, caches the engine under a fixed id and
 * builds a FlutterFragment from that cache. initView then adds that child, the visibility
 * callbacks show or hide it, and onDestroy destroys the engine.
 */
package com.pelvitec.two.zero.yun.page.flutter

import androidx.fragment.app.Fragment
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.getAppVersion
import com.pelvitec.two.zero.yun.basiclib.util.getDeviceModel
import com.pelvitec.two.zero.yun.basiclib.util.getOsVersion
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StringCodec
import org.json.JSONObject

class LoginTeamListFragment : BaseFragment(false) {

    private var flutterFragment: FlutterFragment? = null

    /**
     * Names the Dart function loginTeamListPageWithNativeEmbed in the app bundle and is handed to
     * createAndRunEngine.
     */
    private val dartEntryPoint = DartExecutor.DartEntrypoint(
            FlutterInjector.instance().flutterLoader().findAppBundlePath(),
            "loginTeamListPageWithNativeEmbed"
    )

    /**
     * Built on first access, which in initData is the executeDartEntrypoint call; both message
     * channels bind to this engine's executor, so they reach the same Dart side.
     */
    private val flutterEngine: FlutterEngine by lazy {
        App.mEngines.createAndRunEngine(mContext, dartEntryPoint, null)
    }

    /**
     * String channel for the auth token; its name must match the one the Dart side listens on, or
     * the message is never received.
     */
    private val messageChannel: BasicMessageChannel<String> by lazy {
        BasicMessageChannel(flutterEngine.dartExecutor, "720yun.flutter.io/ToFlutterToken", StringCodec.INSTANCE)
    }

    private val systemInfoMessageChannel: BasicMessageChannel<String> by lazy {
        BasicMessageChannel(flutterEngine.dartExecutor, "720yun.flutter.io/ToFlutterSystemInfo", StringCodec.INSTANCE)
    }

    override fun getUi(): Int {
        return R.layout.fragment_flutter
    }

    override fun initData() {
        flutterEngine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())


        // 往flutter端发送数据
        sendTokenToFlutter()
        sendSystemInfoToFlutter()

        MethodChannel(flutterEngine.dartExecutor, "720yun.flutter.io/nativeRouter")

        // The id put here is the one withCachedEngine looks up next, so both strings must stay
        // identical, and the put must come first or the builder finds no engine.
        FlutterEngineCache.getInstance().put("loginTeamListPageWithNativeEmbed-EngineID", flutterEngine)
        flutterFragment =
                FlutterFragment.withCachedEngine("loginTeamListPageWithNativeEmbed-EngineID").build<FlutterFragment>()

    }

    /**
     * Adds the Flutter child only if initData has already built flutterFragment; if not, nothing
     * is attached.
     */
    override fun initView() {
        flutterFragment?.let {
            childFragmentManager.beginTransaction().add(R.id.flutter_fragment_container, it).commit()
        }
    }

    /**
     * 发送token给flutter
     */
    private fun sendTokenToFlutter() {
        // The reply callback is empty, so any answer from Dart is ignored.
        this.messageChannel.send(UserUtil.getToken()) { }
    }

    /**
     * 发送系统信息给flutter
     */
    private fun sendSystemInfoToFlutter() {
        // Three keys go into one JSON object that is sent as text, so the Dart side must parse the
        // JSON itself.
        val json = JSONObject().apply {
            put("appVersion", getAppVersion(mContext))
            put("systemVersion", getOsVersion(mContext))
            put("phoneName", getDeviceModel())
        }
        this.systemInfoMessageChannel.send(json.toString()) { }
    }

    /**
     * Keeps the Flutter child's visibility in step with this fragment's own support visibility.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        flutterFragment?.let {
            childFragmentManager.beginTransaction().show(it).commit()
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        flutterFragment?.let {
            childFragmentManager.beginTransaction().hide(it).commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the Flutter engine when the fragment goes away.
        flutterEngine.destroy()
    }

    /**
     * Always returns true, marking every back press as handled by this fragment.
     */
    override fun onBackPressedSupport(): Boolean {
        return true
    }

    override fun getPageName(): String {
        return "登录成功企业选择页"
    }
}
