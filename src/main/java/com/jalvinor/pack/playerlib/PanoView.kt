/*
 * Hosts a krpano panorama page in an X5 WebView and drives it from Kotlin. The page text comes
 * from an asset, loaded with the caller's origin as base URL. Requests whose URL carries the local
 * intercept markers are answered with app file data instead of going to the network. Each public
 * editor method packs its named arguments into one JSON object and calls a method of the page's
 * interfaceObject through callJs, which can also return the page's result on the main thread.
 * Page-to-app callbacks arrive through JsCallbackFunction, and the touch lock flag is kept both
 * here and in the page.
 */
package com.jalvinor.pack.playerlib

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent

import com.google.gson.Gson
import com.jalvinor.pack.playerlib.base.BasicX5WebView
import com.jalvinor.pack.playerlib.ext.INTERCEPT_LOCAL_END
import com.jalvinor.pack.playerlib.ext.INTERCEPT_LOCAL_START
import com.jalvinor.pack.playerlib.ext.getLocalFileData
import com.jalvinor.pack.playerlib.ext.getLocalInterceptPath
import com.jalvinor.pack.playerlib.js.JsCallbackFunction
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

import java.io.IOException

/**
 * 描述：全景播放器
 * 加载全景页面(krpano)，编辑器的操作以 JavaScript 调用页面的 interfaceObject，
 * 页面的回调经 JsCallbackFunction("android") 转给监听
 */
class PanoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BasicX5WebView(context, attrs) {

    companion object {
        private const val TAG = "PanoView"

        /**
         * 页面回调使用的对象名
         */
        const val JS_CALLBACK_NAME = "android"

        /**
         * 页面提供给App调用的对象
         */
        const val JS_INTERFACE = "interfaceObject"

        /**
         * 编辑器和名片分享使用的全景页面(assets)
         */
        const val PANO_PAGE = "pano.html"
        const val PANO_CARD_PAGE = "panoCard.html"
    }

    /**
     * 全景视角类型：普通、小行星、鱼眼、水晶球
     */
    enum class PanoViewType(val value: String) {
        /**
         * The value string, not the enum name, is what setViewType sends as "type", so NOMAL
         * reaches the page as "normal".
         */
        NOMAL("normal"),
        PLANET("planet"),
        FISH_EYE("fisheye"),
        BALL("ball")
    }

    /**
     * Every page call is posted through this handler, so evaluateJavascript runs on the main
     * thread whatever thread calls the public methods, and results come back there too.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * One callback object lives as long as the view; setListener only swaps the listener inside
     * it, so the interface registered in init stays in place.
     */
    private val mJsCallback = JsCallbackFunction(this)

    /**
     * 为true时屏幕触摸不再传给全景(面板打开时)
     */
    private var mScreenTouchLock = false

    init {
        // Registered in the constructor, before initLoad or initLoadCard can load a page, so the
        // page's scripts can reach the "android" object.
        addJavascriptInterface(mJsCallback, JS_CALLBACK_NAME)
        webViewClient = object : WebViewClient() {
            // Only resource loading is customised; every other WebViewClient callback keeps its
            // default behaviour.
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                if (url == null) {
                    return null
                }
                //本地资源：取出标记之间的路径，返回应用内的文件数据
                if (url.contains(INTERCEPT_LOCAL_START) && url.contains(INTERCEPT_LOCAL_END)) {
                    // The path is the text between the first start marker and the first end
                    // marker, so prefix + START + "a/b.jpg" + END yields "a/b.jpg". The boolean
                    // passed on is whether the whole URL contains "thumb".
                    return url.substring(
                        url.indexOf(INTERCEPT_LOCAL_START) + INTERCEPT_LOCAL_START.length,
                        url.indexOf(INTERCEPT_LOCAL_END)
                    ).getLocalFileData(url.contains("thumb"))
                }
                // URLs without both markers get the default handling and load normally.
                return super.shouldInterceptRequest(view, url)
            }
        }
    }

    fun setListener(listener: IPanoListener?) {
        // A null listener is handed to JsCallbackFunction unchanged.
        mJsCallback.setListener(listener)
    }

    /**
     * 加载编辑器的全景页面，页面就绪后回调 onPlayerReady
     */
    fun initLoad(origin: String) {
        loadPage(origin, PANO_PAGE)
    }

    /**
     * 加载名片分享的全景页面
     */
    fun initLoadCard(origin: String) {
        loadPage(origin, PANO_CARD_PAGE)
    }

    private fun loadPage(origin: String, page: String) {
        try {
            // The whole asset is read into memory as UTF-8, and use closes the stream before the
            // page is loaded.
            val html = context.assets.open(page).use { String(it.readBytes(), Charsets.UTF_8) }
            // origin becomes the base URL, so the page's relative links resolve against it; no
            // history URL is given.
            loadDataWithBaseURL(origin, html, "text/html", "utf-8", null)
        } catch (e: IOException) {
            // A missing or unreadable asset is only logged: nothing is loaded and the caller gets
            // no exception.
            Log.e(TAG, "全景页面读取失败：$page", e)
        }
    }

    /**
     * 加载本地单张全景图
     * view 视角参数(JSON)
     */
    fun loadPano(path: String, view: String) {
        // The local flag is decided by prefix alone: any path that does not start with "http" is
        // treated as local, and a path starting with "https" counts as remote.
        callJs("loadPano", "url" to path.getLocalInterceptPath(!path.startsWith("http")), "view" to view)
    }

    /**
     * 加载切片全景
     * multires 切片信息(JSON)，没有切片时为 {}
     */
    fun loadCubePano(url: String, multires: String, view: String, isLocal: Boolean = false) {
        // multires and view are JSON text, so jsonValue sends them as nested JSON rather than
        // quoted strings; "{}" becomes an empty object.
        callJs("loadCubePano", "url" to url.getLocalInterceptPath(isLocal), "multires" to multires, "view" to view)
    }

    /**
     * 加载平面图
     */
    fun loadFlat(url: String, multires: String, matrixFov: String, view: String) {
        // Unlike the other loaders, url goes to the page unchanged, with no local intercept
        // rewriting.
        callJs("loadFlat", "url" to url, "multires" to multires, "matrixFov" to matrixFov, "view" to view)
    }

    /**
     * 加载全景视频
     * loaded 页面执行完加载后回调
     */
    fun loadVideo(url: String, thumbUrl: String, view: String, isLocal: Boolean = false, loaded: (() -> Unit)? = null) {
        callJs(
            "loadVideo",
            "url" to url.getLocalInterceptPath(isLocal),
            "thumbUrl" to thumbUrl.getLocalInterceptPath(isLocal),
            "view" to view
        ) {
            // loaded runs after the page returns from loadVideo, on the main thread; the returned
            // value is ignored.
            loaded?.invoke()
        }
    }

    /**
     * 切换视角类型，切换动画完成后回调
     */
    fun settingPanoViewType(type: PanoViewType, complete: () -> Unit) {
        // complete runs when evaluateJavascript delivers the return value of setViewType; the
        // value itself is discarded.
        callJs("setViewType", "type" to type.value) {
            complete()
        }
    }

    /**
     * 场景的视角限制重新交给页面，并恢复屏幕触摸
     */
    fun initScreenPosition(scene: Any?) {
        // The lock is cleared before the call is even posted, so touches reach the view again at
        // once.
        mScreenTouchLock = false
        // Gson serialises any scene object and only its "view" member is sent; a null scene, or
        // one without "view", sends "view": null.
        val view = scene?.let { JSONObject(Gson().toJson(it)).opt("view") }
        callJs("initScreenPosition", "view" to view)
    }

    /**
     * 设置是否阻断屏幕触摸(打开功能面板时阻断)
     */
    fun setScreenTouchLockFlag(lock: Boolean) {
        // Kept locally so dispatchTouchEvent can drop touches without asking the page; the page is
        // told as well.
        mScreenTouchLock = lock
        callJs("setScreenTouchLock", "lock" to lock)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false without calling super means neither the WebView nor the page sees the
        // event, and the parent treats it as unhandled.
        if (mScreenTouchLock) {
            return false
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 当前视角(JSON：hlookat、vlookat、fov...)
     */
    fun getView(action: (String) -> Unit) {
        // action gets the page's return with JSON quotes removed; a null return arrives as "".
        callJs("getView") { action(it) }
    }

    fun lookTo(hLookAt: Double?, vLookAt: Double?) {
        // Null angles are still sent, as JSON null keys, and no fov is included.
        callJs("lookTo", "hlookat" to hLookAt, "vlookat" to vLookAt)
    }

    /**
     * 视角跳转到经纬度并设置视场
     */
    fun lookTo(longitude: Int, latitude: Int, zoom: Int) {
        // The integers stay JSON integers: (120, -10, 90) sends
        // {"hlookat":120,"vlookat":-10,"fov":90}.
        callJs("lookTo", "hlookat" to longitude, "vlookat" to latitude, "fov" to zoom)
    }

    /**
     * 更新视场和视角限制，为null的项不变
     */
    fun updateView(
        fov: Double? = null,
        fovMin: Double? = null,
        fovMax: Double? = null,
        hLookAtMin: Double? = null,
        hLookAtMax: Double? = null,
        vLookAtMin: Double? = null,
        vLookAtMax: Double? = null,
        hTargetAt: Double? = null,
        vTargetAt: Double? = null
    ) {
        // Arguments are sent under the page's lower-case names, so hTargetAt and vTargetAt travel
        // as hlookat and vlookat. Every key is sent even when its value is null, as JSON null.
        callJs(
            "updateView",
            "fov" to fov, "fovmin" to fovMin, "fovmax" to fovMax,
            "hlookatmin" to hLookAtMin, "hlookatmax" to hLookAtMax,
            "vlookatmin" to vLookAtMin, "vlookatmax" to vLookAtMax,
            "hlookat" to hTargetAt, "vlookat" to vTargetAt
        )
    }

    /**
     * 添加文字/图标热点(div)
     */
    fun addDivHotspot(
        id: String?,
        title: String?,
        showTitle: Int = 1,
        rotate: Int = 0,
        clickRange: Boolean = false,
        data: String? = null,
        icon: String? = null,
        zOrder: Int = 0,
        titleSetting: String? = null,
        isNewHotspot: Boolean = false,
        visible: Int = 1
    ) {
        // data and titleSetting go as nested JSON when they hold object or array text; other
        // strings stay strings.
        callJs(
            "addDivHotspot",
            "id" to id, "title" to title, "showTitle" to showTitle, "rotate" to rotate,
            "clickRange" to clickRange, "data" to data, "icon" to icon, "zOrder" to zOrder,
            "titleSetting" to titleSetting, "isNewHotspot" to isNewHotspot, "visible" to visible
        )
    }

    /**
     * 更新div热点，为null的项不变
     */
    fun updateDivHotspot(
        id: String,
        title: String? = null,
        showTitle: Int = 0,
        rotate: Int = 0,
        flat: Boolean = false,
        hotspotData: String? = null,
        imageUrl: String? = null,
        titleSetting: String? = null,
        dragable: Boolean? = null,
        visible: Boolean? = null,
        selected: Boolean = false
    ) {
        // hotspotData and imageUrl go under the page's names "data" and "icon". showTitle, rotate,
        // flat and selected cannot be null, so their values, defaults included, are always sent.
        callJs(
            "updateDivHotspot",
            "id" to id, "title" to title, "showTitle" to showTitle, "rotate" to rotate, "flat" to flat,
            "data" to hotspotData, "icon" to imageUrl, "titleSetting" to titleSetting,
            "dragable" to dragable, "visible" to visible, "selected" to selected
        )
    }

    /**
     * 添加序列帧图片热点(场景切换图标、光晕拖动点)
     * divId 关联的标题热点
     */
    fun addImageFrameHotspot(
        id: String,
        edge: String? = null,
        distorted: Boolean = false,
        url: String,
        frame: Int = 0,
        ath: Double? = null,
        atv: Double? = null,
        scaleX: Float? = null,
        scaleY: Float? = null,
        zOrder: Int = 0,
        dragable: Boolean = false,
        divId: String? = null,
        frameWidth: Int? = null,
        frameHeight: Int? = null,
        visible: Boolean = true,
        hFov: Float? = null,
        yaw: Float? = null,
        pitch: Float? = null,
        roll: Float? = null,
        rx: Float? = null,
        ry: Float? = null,
        rz: Float? = null,
        stick: Boolean = false
    ) {
        // Float arguments such as scaleX, hFov and the rotations reach the JSON as Double through
        // jsonValue.
        callJs(
            "addImageFrameHotspot",
            "id" to id, "edge" to edge, "distorted" to distorted, "url" to url, "frame" to frame,
            "ath" to ath, "atv" to atv, "scaleX" to scaleX, "scaleY" to scaleY, "zOrder" to zOrder,
            "dragable" to dragable, "divId" to divId, "frameWidth" to frameWidth,
            "frameHeight" to frameHeight, "visible" to visible, "hFov" to hFov, "yaw" to yaw,
            "pitch" to pitch, "roll" to roll, "rx" to rx, "ry" to ry, "rz" to rz, "stick" to stick
        )
    }

    /**
     * 更新图片热点(选中、拖动、图片)
     */
    fun updateHotspot(
        id: String,
        url: String?,
        selected: Boolean = false,
        dragable: Boolean = false,
        clickRange: Boolean = false,
        visible: Boolean = true
    ) {
        callJs(
            "updateHotspot",
            "id" to id, "url" to url, "selected" to selected, "dragable" to dragable,
            "clickRange" to clickRange, "visible" to visible
        )
    }

    /**
     * 添加图片热点(遮罩)
     */
    fun addImageHotspot(
        id: String,
        image: String?,
        ath: Double = 0.0,
        atv: Double = 0.0,
        stick: Boolean = false,
        scaleX: Float? = null,
        scaleY: Float? = null,
        rotate: Int? = null
    ) {
        // image goes under "url"; ath and atv default to 0.0, so a call without a position places
        // the hotspot at 0, 0.
        callJs(
            "addImageHotspot",
            "id" to id, "url" to image, "ath" to ath, "atv" to atv, "stick" to stick,
            "scaleX" to scaleX, "scaleY" to scaleY, "rotate" to rotate
        )
    }

    /**
     * 添加图片热点，位置以经纬度给出
     */
    fun addImageHotspot(
        id: String,
        scaleX: Float?,
        scaleY: Float?,
        image: String?,
        longitude: Double,
        latitude: Double
    ) {
        // Longitude and latitude are used directly as ath and atv, with stick false and rotate
        // null.
        addImageHotspot(id, image, ath = longitude, atv = latitude, scaleX = scaleX, scaleY = scaleY)
    }

    /**
     * 更新图片热点(遮罩)，为null的项不变
     */
    fun updateOriginHotspot(
        id: String,
        image: String? = null,
        scaleX: Float? = null,
        scaleY: Float? = null,
        rotateZ: Int? = null,
        isStick: Boolean? = null
    ) {
        // rotateZ is sent as "rotate" and isStick as "stick".
        callJs(
            "updateOriginHotspot",
            "id" to id, "url" to image, "scaleX" to scaleX, "scaleY" to scaleY,
            "rotate" to rotateZ, "stick" to isStick
        )
    }

    fun deleteHotspot(id: String) {
        callJs("deleteHotspot", "id" to id)
    }

    /**
     * 取消当前选中的热点
     */
    fun removeCurrentHotspot() {
        // With no arguments, the call is written with empty parentheses.
        callJs("removeCurrentHotspot")
    }

    /**
     * 热点当前位置
     */
    fun getHotspotLocation(id: String, action: (Double, Double) -> Unit) {
        callJs("getHotspotLocation", "id" to id) {
            // The page must return JSON object text; a missing ath or atv reads as NaN through
            // optDouble.
            val location = JSONObject(it)
            action(location.optDouble("ath"), location.optDouble("atv"))
        }
    }

    /**
     * 图标热点关联的标题热点id
     */
    fun getHotspotToTitleHotspotId(id: String, action: (String) -> Unit) {
        callJs("getHotspotToTitleHotspotId", "id" to id) { action(it) }
    }

    /**
     * 添加光晕特效
     */
    fun addLensFlarePlugin(id: String, style: String?, ath: Double?, atv: Double?) {
        callJs("addLensFlarePlugin", "id" to id, "style" to style, "ath" to ath, "atv" to atv)
    }

    fun updateLensFlarePlugin(id: String, style: String?, ath: Double?, atv: Double?) {
        callJs("updateLensFlarePlugin", "id" to id, "style" to style, "ath" to ath, "atv" to atv)
    }

    /**
     * 添加粒子(雨雪)特效
     */
    fun addSnowPlugin(
        id: String,
        mode: String? = null,
        url: String,
        scale: Double,
        flakes: Int,
        floor: Double,
        speed: Double,
        shake: Double,
        speedVariance: Double,
        wind: Double,
        windDir: Int,
        invert: Boolean
    ) {
        callJs(
            "addSnowPlugin",
            "id" to id, "mode" to mode, "url" to url, "scale" to scale, "flakes" to flakes,
            "floor" to floor, "speed" to speed, "shake" to shake, "speedVariance" to speedVariance,
            "wind" to wind, "windDir" to windDir, "invert" to invert
        )
    }

    /**
     * 更新粒子特效，为null的项不变
     */
    fun updateSnowPlugin(
        id: String,
        mode: String? = null,
        url: String? = null,
        scale: Double? = null,
        flakes: Int? = null,
        floor: Double? = null,
        speed: Double? = null,
        shake: Double? = null,
        speedVariance: Double? = null,
        wind: Double? = null,
        windDir: Int? = null,
        invert: Boolean? = null,
        color: String? = null,
        spreading: Double? = null,
        rainWidth: Double? = null,
        rainAlpha: Double? = null
    ) {
        callJs(
            "updateSnowPlugin",
            "id" to id, "mode" to mode, "url" to url, "scale" to scale, "flakes" to flakes,
            "floor" to floor, "speed" to speed, "shake" to shake, "speedVariance" to speedVariance,
            "wind" to wind, "windDir" to windDir, "invert" to invert, "color" to color,
            "spreading" to spreading, "rainWidth" to rainWidth, "rainAlpha" to rainAlpha
        )
    }

    fun removePlugin(id: String) {
        callJs("removePlugin", "id" to id)
    }

    fun playVideo() {
        // startVideo and stopVideo below call these same two page methods.
        callJs("playVideo")
    }

    fun pauseVideo() {
        callJs("pauseVideo")
    }

    fun startVideo() {
        callJs("playVideo")
    }

    fun stopVideo() {
        callJs("pauseVideo")
    }

    /**
     * 跳到第 second 秒
     */
    fun seekVideo(second: Int) {
        // The seconds go to the page under the key "time".
        callJs("seekVideo", "time" to second)
    }

    fun isPlayingVideo(action: (Boolean) -> Unit) {
        // Only the text "true", in any case, gives true; "false", a null return (unquoted to "")
        // or any other text gives false.
        callJs("isPlayingVideo") { action(it.toBoolean()) }
    }

    /**
     * 当前播放时间
     */
    fun getVideoTime(videoTimeCallback: (String) -> Unit) {
        callJs("getVideoTime") { videoTimeCallback(it) }
    }

    /**
     * 视频总时长
     */
    fun getVideoTotalTime(action: (String) -> Unit) {
        callJs("getVideoTotalTime") { action(it) }
    }

    /**
     * 以具名参数调用页面方法：interfaceObject.method({name: value, ...})
     * JSON文本的参数以对象传入；result 收到页面的返回值(字符串已去掉引号)，在主线程回调
     */
    private fun callJs(method: String, vararg params: Pair<String, Any?>, result: ((String) -> Unit)? = null) {
        // Example: callJs("deleteHotspot", "id" to "h1") runs
        // javascript:interfaceObject.deleteHotspot({"id":"h1"});
        val args = JSONObject()
        // If a name repeats, JSONObject.put keeps the later value.
        params.forEach { (name, value) -> args.put(name, jsonValue(value)) }
        // With no params the page method gets no argument at all, rather than an empty object.
        val js = "javascript:$JS_INTERFACE.$method(${if (params.isEmpty()) "" else args.toString()});"
        // Posting defers even main-thread callers, so calls run in the order they were made, after
        // the current message finishes.
        mainHandler.post {
            if (result == null) {
                evaluateJavascript(js, null)
            } else {
                // The WebView's callback is posted again, so result runs in its own later
                // main-thread message and not inside evaluateJavascript's callback.
                evaluateJavascript(js) { value -> mainHandler.post { result(unquote(value)) } }
            }
        }
    }

    private fun jsonValue(value: Any?): Any {
        // JSONObject.NULL keeps the key present with a null value; putting a plain null would
        // leave the key out of the JSON.
        if (value == null) {
            return JSONObject.NULL
        }
        if (value is String) {
            val text = value.trim()
            // Only text that starts with { or [ after trimming is tried, so strings such as "abc"
            // or "12" are never parsed and stay strings.
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    // nextValue reads the first JSON value in the text; if it throws, the original
                    // untrimmed string is sent instead.
                    return JSONTokener(text).nextValue()
                } catch (e: Exception) {
                    // 不是JSON，按字符串传入
                }
            }
        }
        if (value is Float) {
            // Float values always reach the JSON as Double.
            return value.toDouble()
        }
        return value
    }

    private fun unquote(value: String?): String {
        // Both a null callback value and the literal text null become "", so callers never receive
        // null.
        if (value == null || value == "null") {
            return ""
        }
        // A quoted result is a JSON string literal; wrapping it in brackets lets JSONArray
        // unescape it, so "a\"b" with its outer quotes yields a"b. Unquoted results such as true,
        // 3.5 or object text pass through unchanged.
        return if (value.startsWith("\"")) JSONArray("[$value]").getString(0) else value
    }
}
