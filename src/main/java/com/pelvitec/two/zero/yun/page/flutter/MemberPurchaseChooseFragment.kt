/*
 * Shows a Flutter membership purchase chooser in a bottom sheet dialog at 80% of screen height and
 * turns its routing calls into native screens. initData runs the engine and sends one JSON message
 * with the token, purchase type and levels. It then installs a nativeRouter method handler, caches
 * the engine under a fixed id and builds a FlutterFragment from it for initView to add. Purchase,
 * upgrade, storage and seat requests arrive as argument lists whose element 0 is package JSON;
 * helpers map it to PackageDetailsBean and start OrderConfirmActivity through mParentFragment. An
 * Otto event closes the sheet and can open the service list.
 */
package com.pelvitec.two.zero.yun.page.flutter

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseBottomSheetDialogFragment
import com.pelvitec.two.zero.yun.basiclib.otto.DismissBuyDialogBusEvent
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.market.OrderConfirmActivity
import com.pelvitec.two.zero.yun.page.market.ProductServiceListFragment
import com.pelvitec.two.zero.yun.page.vip.bean.PackageDetailsBean
import com.pelvitec.two.zero.yun.page.web.WebActivity
import com.squareup.otto.Subscribe
import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StringCodec
import org.json.JSONObject
import java.io.Serializable

/**
 * mParentFragment starts every activity and fragment this sheet opens. memberRightsLevel defaults
 * to the cached tour VIP level read when this object is constructed, and it is also sent as the
 * level extra on upgrades.
 */
class MemberPurchaseChooseFragment(
    private val mParentFragment: BaseFragment,
    private val purchaseType: Int =  TOUR_BUY,  // 请求的套餐类型
    private val needGoRightsLevel: Int? = null,  // 需要跳转到哪个级别的升级页（不传则默认不跳转）
    private val memberRightsLevel: Int? = UserUtil.getTourVipLevel(),  // 当前用户的漫游vip等级（不传则获取本地缓存的值）
) : BaseBottomSheetDialogFragment() {

    /**
     * Values for purchaseType; the chosen one goes to Flutter unchanged under the purchaseType
     * key.
     */
    companion object {
        // 漫游购买
        const val TOUR_BUY = 1

        // 漫游升级
        const val TOUR_UPGRADE = 2

        // 漫游扩容
        const val TOUR_EXPANSION = 3

        // 企业席位扩容
        const val TEAM_SEAT_EXPANSION = 4

        // 模型购买（整体）
        const val MODEL_BUY = 5

        // 模型升级
        const val MODEL_UPGRADE = 6

        // 实景购买
        const val DY3D_BUY = 7

        // 实景升级
        const val DY3D_UPGRADE = 8

        // 实景扩容
        const val DY3D_EXPANSION = 9
    }
    override fun getUi(): Int {
        return R.layout.fragment_flutter
    }

    private var flutterFragment: FlutterFragment? = null

    /**
     * Names the Dart function memberPurchaseChoosePageWithNativeEmbed in the app bundle and is
     * handed to createAndRunEngine.
     */
    private val dartEntryPoint = DartExecutor.DartEntrypoint(
        FlutterInjector.instance().flutterLoader().findAppBundlePath(),
        "memberPurchaseChoosePageWithNativeEmbed"
    )

    /**
     * Created on first access in initData; the message channel and the router channel both bind to
     * this engine's executor.
     */
    private val flutterEngine: FlutterEngine by lazy {
        App.mEngines.createAndRunEngine(mContext, dartEntryPoint, null)
    }

    /**
     * Carries the single setup JSON to Dart; the name must match the Dart listener.
     */
    private val memberPurchaseInfoMessageChannel: BasicMessageChannel<String> by lazy {
        BasicMessageChannel(
            flutterEngine.dartExecutor,
            "720yun.flutter.io/ToFlutterMemberPurchaseInfo",
            StringCodec.INSTANCE
        )
    }

    /**
     * Sets the sheet container height to 80% of the screen, so a 2000 px screen gives 1600 px.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.findViewById<View>(
            R.id.design_bottom_sheet
        )?.layoutParams?.let { p ->
            p.height = (QMUIDisplayHelper.getScreenHeight(context) * 0.8).toInt()
        }

        // Posted so it runs on a later main-thread pass, once the view has a parent. Peek height
        // equals the full height and isHideable is false, so the sheet opens fully and dragging
        // down cannot hide it.
        view?.post {
            val behavior = BottomSheetBehavior.from(view?.parent as View)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = (QMUIDisplayHelper.getScreenHeight(context) * 0.8).toInt()
            behavior.isHideable = false
        }
    }

    /**
     * A null manager shows nothing; otherwise the sheet is shown with a fixed tag.
     */
    fun show(manager: FragmentManager?) {
        manager?.let { super.show(it, "member_upgrade_choose") }
    }

    /**
     * The steps run in order: start the engine, send the setup message, install the router
     * handler, then cache the engine and build the fragment. initView can only add the child after
     * this has run.
     */
    override fun initData() {
        flutterEngine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())

        // 往flutter端发送数据
        sendMsgToFlutter()

        // 处理flutter端路由
        MethodChannel(
            flutterEngine.dartExecutor,
            "720yun.flutter.io/nativeRouter"
        ).setMethodCallHandler { call, result ->

            when (call.method) {
                "popFlutterView" -> {
                    // popFlutterView closes the whole sheet and answers null to Dart.
                    this.dismiss()
                    result.success(null)
                    return@setMethodCallHandler
                }
                "openWebview" -> {
                    // Each handled branch answers success(null) even when the arguments are not a
                    // list or have the wrong size, and then no screen opens. Elements are turned
                    // into text with toString, so a null element becomes the text null.
                    if (call.arguments is List<*>) {
                        (call.arguments as List<*>)
                            .let {
                                // Expects exactly [url, title].
                                if (it.size == 2) {
                                    nativeRouterOpenWebView(
                                        it[0].toString(),
                                        it[1].toString()
                                    )
                                }
                            }
                    }
                    result.success(null)

                    return@setMethodCallHandler
                }
                "purchasePackages" -> {
                    if (call.arguments is List<*>) {
                        (call.arguments as List<*>)
                            .let {
                                // Only element 0, the package JSON, is used; the other two are
                                // ignored.
                                if (it.size == 3) {
                                    nativeRouterPurchasePackagesOrUpgrade(it[0].toString())
                                }
                            }
                    }
                    result.success(null)

                    return@setMethodCallHandler
                }
                "realTimePricePurchasePackages" -> {
                    if (call.arguments is List<*>) {
                        (call.arguments as List<*>)
                            .let {
                                // Five elements: 0 is package JSON, 2 is JSON text holding
                                // totalPrice, and 3 is the number sent as code. Elements 1 and 4
                                // are unused.
                                if (it.size == 5) {
                                    nativeRouterRealTimePricePurchasePackagesOrUpgrade(it[0].toString(), it[2].toString(), it[3].toString())
                                }
                            }
                    }
                    result.success(null)

                    return@setMethodCallHandler
                }
                "upgradePackages" -> {
                    if (call.arguments is List<*>) {
                        (call.arguments as List<*>)
                            .let {
                                if (it.size == 5) {
                                    // Uses the same five-element layout as an upgrade, where
                                    // element 2 supplies afterDiscountPrice and element 3 supplies
                                    // the code.
                                    nativeRouterPurchasePackagesOrUpgrade(it[0].toString(), true, it[2].toString(), it[3].toString())
                                }
                            }
                    }
                    result.success(null)

                    return@setMethodCallHandler
                }
                "expandStorage" -> {
                    if (call.arguments is List<*>) {
                        (call.arguments as List<*>)
                            .let {
                                if (it.size == 3) {
                                    // Storage expansion reuses the plain purchase path with only
                                    // element 0.
                                    nativeRouterPurchasePackagesOrUpgrade(it[0].toString())
                                }
                            }
                    }
                    result.success(null)

                    return@setMethodCallHandler
                }
                "expandTeamSeats" -> {
                    if (call.arguments is List<*>) {
                        (call.arguments as List<*>)
                            .let {
                                if (it.size == 5) {
                                    // Element 2 is JSON read for realPrice; elements 1, 3 and 4
                                    // are unused here.
                                    nativeRouterExpandTeamSeats(it[0].toString(), it[2].toString())
                                }
                            }
                    }
                    result.success(null)

                    return@setMethodCallHandler
                }
                else -> {
                    // Any other method name reports notImplemented back to Dart.
                    result.notImplemented()
                }
            }
        }

        // The cache id must match the one passed to withCachedEngine below.
        FlutterEngineCache.getInstance().put("memberPurchaseChoosePageWithNativeEmbed-EngineID", flutterEngine)
        flutterFragment =
            FlutterFragment.withCachedEngine("memberPurchaseChoosePageWithNativeEmbed-EngineID").build<FlutterFragment>()

    }

    /**
     * commitAllowingStateLoss lets the transaction run even after state is saved, without
     * throwing.
     */
    override fun initView() {
        flutterFragment?.let {
            childFragmentManager.beginTransaction()
                .add(R.id.flutter_fragment_container, it)
                .commitAllowingStateLoss()
        }
    }

    /**
     * 发送消息给flutter
     */
    private fun sendMsgToFlutter() {
        // In org.json, putting a null value removes the key. So a null level is simply absent,
        // e.g. {"token":"…","purchaseType":1} when both levels are null.
        val json = JSONObject().apply {
            put("token", UserUtil.getToken())
            put("purchaseType", purchaseType)  // 请求的套餐类型
            put("memberRightsLevel", memberRightsLevel)
            put("needGoRightsLevel", needGoRightsLevel)
        }

        // Sent without a reply handler, so Dart's answer is not read.
        this.memberPurchaseInfoMessageChannel.send(json.toString())
    }

    /**
     * Shows or hides the Flutter child along with this sheet's support visibility.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        flutterFragment?.let {
            childFragmentManager.beginTransaction().show(it).commitAllowingStateLoss()
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        flutterFragment?.let {
            childFragmentManager.beginTransaction().hide(it).commitAllowingStateLoss()
        }
    }

    /**
     * Releases the Flutter engine when the sheet is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        flutterEngine.destroy()
    }

    /**
     * flutter端路由原生端的web-view界面
     */
    private fun nativeRouterOpenWebView(url: String, title: String) {
        // The url and title come straight from the Flutter call's two arguments.
        val intent = Intent(mContext, WebActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        mParentFragment.startActivity(intent)
    }

    /**
     * flutter端路由原生端的扩容或者升级界面
     */
    private fun nativeRouterPurchasePackagesOrUpgrade(arguments: String, isUpgrade: Boolean = false, isRealTimePrice: String = "false", afterDiscountPrice: String = "0") {
        // Gson maps the package JSON; the text null yields null, which the nullable cast passes on
        // to the data extra.
        val productObj = Gson().fromJson(arguments, PackageDetailsBean::class.java)
        val intent = Intent(mContext, OrderConfirmActivity::class.java)
        intent.putExtra("data", productObj as Serializable?)
        // Upgrade only: isRealTimePrice must be JSON object text, since JSONObject throws
        // otherwise. Its afterDiscountPrice field, 0 if absent, becomes the afterDiscountPrice
        // extra, and the afterDiscountPrice argument becomes code, null if it is not an integer.
        // Example: element 2 {"afterDiscountPrice":99} and element 3 "5" give 99 and 5.
        if (isUpgrade) {
            intent.putExtra("afterDiscountPrice", JSONObject(isRealTimePrice).optInt("afterDiscountPrice"))
            intent.putExtra("level", memberRightsLevel as Serializable?)
            intent.putExtra("code", afterDiscountPrice.toIntOrNull() as Serializable?)
        }
        mParentFragment.startActivity(intent)
    }

    /**
     * flutter端路由原生端的扩容或者升级界面（实时价格）
     */
    private fun nativeRouterRealTimePricePurchasePackagesOrUpgrade(arguments: String, isRealTimePrice: String, afterDiscountPrice: String) {
        val productObj = Gson().fromJson(arguments, PackageDetailsBean::class.java)
        val intent = Intent(mContext, OrderConfirmActivity::class.java)

        intent.putExtra("data", productObj as Serializable?)
        // optInt gives 0 when totalPrice is missing; code is null when the text is not an integer,
        // such as "abc".
        intent.putExtra("totalPrice", JSONObject(isRealTimePrice).optInt("totalPrice"))
        intent.putExtra("code", afterDiscountPrice.toIntOrNull() as Serializable?)
        mParentFragment.startActivity(intent)
    }

    /**
     * flutter端路由原生端的企业座席扩容界面
     */
    private fun nativeRouterExpandTeamSeats(arguments: String, isRealTimePrice: String) {
        val productObj = Gson().fromJson(arguments, PackageDetailsBean::class.java)
        val intent = Intent(mContext, OrderConfirmActivity::class.java)
        intent.putExtra("data", productObj as Serializable?)
        // Reads realPrice from the JSON but stores it under the totalPrice extra, the same key the
        // real-time path uses.
        intent.putExtra("totalPrice", JSONObject(isRealTimePrice).optInt("realPrice"))
        mParentFragment.startActivity(intent)
    }

    /**
     * 打开购买服务界面
     */
    @Subscribe
    fun showServicePage(dismissBuyDialogBusEvent: DismissBuyDialogBusEvent) {
        // Runs on Otto posts of DismissBuyDialogBusEvent while this object is registered; the
        // service list opens on the parent with argument -1.
        if (dismissBuyDialogBusEvent.isStartServicePage) {
            mParentFragment.start(ProductServiceListFragment(-1))
        }
        // Dismisses in every case, allowing state loss so it does not throw after state is saved.
        this.dismissAllowingStateLoss()
    }
}
