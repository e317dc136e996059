/*
 * Hosts the main Flutter screen inside a native fragment and connects it to Android features.
 * initData reuses or creates a cached Flutter engine and opens the outgoing message channels,
 * initView attaches the Flutter fragment, and loadData installs three method-channel handlers that
 * route Dart calls to native navigation, payment, sharing, capture, media picking and HTTP. Calls
 * that finish later park their MethodChannel.Result in a field, which permission callbacks,
 * onActivityResult, bus subscribers or the Alipay handler answer and mostly clear. Screen
 * recording runs through a foreground service, a bus event, the capture consent screen, a delayed
 * MediaRecorder start and an FFmpeg crop when Dart asks to stop.
 */
package com.pelvitec.two.zero.yun.page.flutter

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.location.LocationManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow

import androidx.core.app.ActivityCompat

import com.alipay.sdk.app.PayTask
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.FFprobe
import com.google.gson.Gson
import com.talbemex.grallerylib.activity.GralleryManager
import com.talbemex.grallerylib.utils.HCMediaType
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.R as BasicR
import com.pelvitec.two.zero.yun.api.Api3DRoam
import com.pelvitec.two.zero.yun.api.URL_ROAM_PRODUCT_URL
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.enums.SearchType
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.LoginOutBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.LoginSuccessBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.ServiceStartedEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.ImageUtils
import com.pelvitec.two.zero.yun.basiclib.util.formatDate
import com.pelvitec.two.zero.yun.basiclib.util.getAppVersion
import com.pelvitec.two.zero.yun.basiclib.util.getAppVersionCode
import com.pelvitec.two.zero.yun.basiclib.util.getDeviceModel
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.getOsVersion
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.bean.AuthorRoam
import com.pelvitec.two.zero.yun.bean.BannerBean
import com.pelvitec.two.zero.yun.bean.Basic
import com.pelvitec.two.zero.yun.bean.LikeMessage
import com.pelvitec.two.zero.yun.bean.LoginResult
import com.pelvitec.two.zero.yun.bean.SearchPageProduct
import com.pelvitec.two.zero.yun.bean.ShareBean
import com.pelvitec.two.zero.yun.bean.ShareV1Bean
import com.pelvitec.two.zero.yun.bean.ShareV2Bean
import com.pelvitec.two.zero.yun.bean.TalkMessage
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.edit.ProductEditFragment
import com.pelvitec.two.zero.yun.page.find.hc.bean.FindRecommendBean
import com.pelvitec.two.zero.yun.page.flutter.bean.RecorderVideoInfo
import com.pelvitec.two.zero.yun.page.flutter.sever.ScreenRecordService
import com.pelvitec.two.zero.yun.page.flutter.util.RecordLoadingDialog
import com.pelvitec.two.zero.yun.page.flutter.util.TeamUtil
import com.pelvitec.two.zero.yun.page.flutter.util.getHighestSupportedFrameRate
import com.pelvitec.two.zero.yun.page.flutter.util.isSupportsHevc
import com.pelvitec.two.zero.yun.page.follow.ProductCardShareFragment
import com.pelvitec.two.zero.yun.page.follow.ProductPLayerFragment
import com.pelvitec.two.zero.yun.page.follow.ProductVideoShareFragment
import com.pelvitec.two.zero.yun.page.follow.RoamPlayerFragment
import com.pelvitec.two.zero.yun.page.follow.VideoPlayerFragment
import com.pelvitec.two.zero.yun.page.follow.bean.ProductPlayerBean
import com.pelvitec.two.zero.yun.page.follow.util.ProductUtil
import com.pelvitec.two.zero.yun.page.main.MainFragment
import com.pelvitec.two.zero.yun.page.management.bean.CloudProductBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBeanSingleton
import com.pelvitec.two.zero.yun.page.market.OrderConfirmFragment
import com.pelvitec.two.zero.yun.page.market.ProductServiceListFragment
import com.pelvitec.two.zero.yun.page.market.bean.MarketServerBean
import com.pelvitec.two.zero.yun.page.photo.view.SelectCaremaBottomSheetDialog
import com.pelvitec.two.zero.yun.page.roam.HotspotPreviewFragment
import com.pelvitec.two.zero.yun.page.roam.RoamPreviewFragment
import com.pelvitec.two.zero.yun.page.roam.bean.PickWithPhotoAlbumBean
import com.pelvitec.two.zero.yun.page.roam.cardShare.CardShareFragment2
import com.pelvitec.two.zero.yun.page.roam.enum_.PreviewType
import com.pelvitec.two.zero.yun.page.roam.event.AddLocalSceneSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.ext.isPanoImg
import com.pelvitec.two.zero.yun.page.roam.ext.isPanoVideo
import com.pelvitec.two.zero.yun.page.roam.ext.isVideo
import com.pelvitec.two.zero.yun.page.upload.UploadImageNormErrorDialogFragment
import com.pelvitec.two.zero.yun.page.vip.bean.AppBuyBean
import com.pelvitec.two.zero.yun.page.vip.bean.PackageDetailsBean
import com.pelvitec.two.zero.yun.page.vip.event.PaymentSuccessBusEvent
import com.pelvitec.two.zero.yun.page.vip.event.WxPayResultBusEvent
import com.pelvitec.two.zero.yun.page.web.WebActivity
import com.pelvitec.two.zero.yun.page.web.X5WebFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.util.convertToBase64
import com.pelvitec.two.zero.yun.util.copyVideoToGallery
import com.pelvitec.two.zero.yun.util.cropImage
import com.pelvitec.two.zero.yun.util.ensureFileExists
import com.pelvitec.two.zero.yun.util.generateImageThumbnail
import com.pelvitec.two.zero.yun.util.generateVideoThumbnail
import com.pelvitec.two.zero.yun.util.getFileKbFromUri
import com.pelvitec.two.zero.yun.util.saveBase64ImgToGallery
import com.pelvitec.two.zero.yun.util.shareImage
import com.pelvitec.two.zero.yun.util.shareLink
import com.pelvitec.two.zero.yun.util.shareVideoToDouyin
import com.pelvitec.two.zero.yun.util.startGallery
import com.pelvitec.two.zero.yun.util.takePhoto
import com.pelvitec.two.zero.yun.util.toSimpleMap
import com.pelvitec.two.zero.yun.util.toSystemSet
import com.squareup.otto.Subscribe
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.yalantis.ucrop.UCrop
import com.jalvinor.pack.baselib.R as BaseR
import com.jalvinor.pack.baselib.ext.requestPermission
import com.jalvinor.pack.baselib.ext.showTwoActionDialog

import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StringCodec

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import me.yokeyword.fragmentation.ISupportFragment

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.runOnUiThread
import org.json.JSONObject

import pub.devrel.easypermissions.EasyPermissions

/**
 * Only works nested inside a MainFragment: almost every page opened from Dart is pushed through
 * mParentFragment.start, so it lands on the parent's fragment stack and not on this fragment's.
 */
class MainFlutterFragment : BaseFragment(false) {

    /**
     * Resolved on first use; the unchecked cast throws if there is no parent fragment or the
     * parent is another type, so nothing that touches mParentFragment may run before this fragment
     * is attached under MainFragment.
     */
    private val mParentFragment by lazy {
        parentFragment as MainFragment
    }

    /**
     * The engine is shared through FlutterEngineCache under the key "main-EngineID"; onDestroy
     * removes and destroys it, so the next instance of this fragment creates a fresh one.
     */
    private var flutterEngine: FlutterEngine? = null
    /**
     * Built with withCachedEngine, which looks the engine up by the same cache key, so the engine
     * must be put in the cache before this is built.
     */
    private var flutterFragment: FlutterFragment? = null

    /**
     * Native-to-Dart channels, all created in initData against the engine's DartExecutor with
     * StringCodec, so every payload is a plain string and the Dart side must listen under exactly
     * the same channel names; they stay null if no engine was obtained.
     */
    private var updateMessageChannel: BasicMessageChannel<String>? = null
    private var logOutAppSuccessMessageChannel: BasicMessageChannel<String>? = null
    private var systemInfoMessageChannel: BasicMessageChannel<String>? = null
    private var refreshAccountChannel: BasicMessageChannel<String>? = null
    private var refreshUnreadMessageChannel: BasicMessageChannel<String>? = null
    private var systemBackMessageChannel: BasicMessageChannel<String>? = null     //系统返回键
    private var appEnterBackgroundChannel: BasicMessageChannel<String>? = null     //应用进入后台
    private var appPurchaseSuccessChannel: BasicMessageChannel<String>? = null   //购买成功
    private var panoramaCameraResult: BasicMessageChannel<String>? = null   //全景相机拍摄结果
    private var stopRecordResult: BasicMessageChannel<String>? = null   //停止录屏回调

    /**
     * URI of the image to crop: takePhoto returns it before the camera opens, or the gallery
     * result replaces it; onActivityResult reads it for TAKE_PICTURE and TAKE_PICTURE_LIB.
     */
    private var mAvatarChoosePath: Uri? = null

    /**
     * Pending Dart calls that cannot be answered inside the handler: each is stored here and
     * answered later from onActivityResult, onRequestPermissionsResult, a bus subscriber, mHandler
     * or the recording helpers, and most are set back to null after the reply.
     */
    private var pickWithTakePhotoResult: MethodChannel.Result? = null
    private var pickWithTakeVideoResult: MethodChannel.Result? = null
    private var pickWithStartAudioResult: MethodChannel.Result? = null
    private var pickWithStopAudioResult: MethodChannel.Result? = null
    private var pickWithPhotoAlbumResult: MethodChannel.Result? = null
    private var pickPhotoResult: MethodChannel.Result? = null
    private var wxPayResult: MethodChannel.Result? = null
    private var recordResult: MethodChannel.Result? = null
    private var pickWithPremissMicResult: MethodChannel.Result? = null
    private var aliPayResult: MethodChannel.Result? = null
    /**
     * Absolute path chosen before the camera intent starts; the camera writes the photo there and
     * the REQUEST_PICK_WITH_TAKE_PHOTO result reads the file back by this path.
     */
    private var mPickWithTakePhotoFileName: String? = null  //pickWithTakePhoto 拍照文件名称
    /**
     * Output path of the current audio recording; stopRecording reads it to build the reply and
     * clears it in its finally block.
     */
    private var mPickWithStartAudioFileName: String? = null  //pickWithStartAudioRecord 录音文件名称
    /**
     * Gallery URI of the last cropped screen recording, set only after FFmpeg succeeds and
     * copyVideoToGallery returns a URI; the share-to-Douyin and share-to-WeChat branches check it.
     */
    private var recordUri: Uri? = null
    /**
     * Raw, uncropped recording file written by MediaRecorder; requiredStopRecord feeds it to
     * FFmpeg and then deletes the file and clears this field.
     */
    private var recordFilePath: String? = null
    //录屏相关
    private var mediaRecorder: MediaRecorder? = null
    private var virtualDisplay: VirtualDisplay? = null
    private lateinit var projectionManager: MediaProjectionManager
    /**
     * Rounded down to a multiple of 16 by integer division, e.g. a 1080-pixel wide screen gives
     * 1080/16 = 67, times 16 = 1072; the height works the same way, e.g. 2340 gives 2336. Both
     * size the recorder and the virtual display and are the reference for rescaling the crop box.
     */
    private val videoWidth: Int by lazy {
        resources.displayMetrics.widthPixels/16*16
    }
    private val videoHeight: Int by lazy {
        resources.displayMetrics.heightPixels/16*16
    }
    /**
     * Obtained from the consent result in onActivityResult, consumed by startScreenRecording to
     * create the virtual display, and stopped and nulled in stopScreenRecording.
     */
    private var mediaProjection: MediaProjection? = null
    /**
     * True from the moment capture consent is granted until the FFmpeg crop finishes or onStop
     * cancels; onStop uses it to decide whether a recording has to be torn down.
     */
    private var isRecord = false
    /**
     * Crop rectangle sent by Dart, rescaled in place from Dart's screen size to the recorded video
     * size; cleared once the crop finishes.
     */
    private var recorderVideoInfo: RecorderVideoInfo? = null
    /**
     * Progress dialog shown while FFmpeg runs; while it is showing, a further requiredStopRecord
     * call is ignored.
     */
    private val recordLoadingView: RecordLoadingDialog by lazy {
        RecordLoadingDialog(mContext)
    }

    /**
     * Base64 image that Dart asked to save, kept so the save can be retried when the storage
     * permission is granted under REQUEST_CODE_CAPTURE_PERM.
     */
    private var mQrCodeBase: String? = null
    private var mRecorder: MediaRecorder? = null
    /**
     * Fetched from the system service on the first haptic-feedback call and reused afterwards.
     */
    private var vibrator: Vibrator? = null
    /**
     * These pop-up windows are only dismissed here, in onSupportInvisible.
     */
    private var mPopWindowAdVip: PopupWindow? = null
    private var mPopWindowAdNotVip: PopupWindow? = null

    //相册选择参数
    private var grallyType = 2
    /**
     * Album picker options written by pickWithPhotoAlbum and reused by the gallery-permission
     * grant branch, so the picker reopens with the same options; needFilterPanoramaType also
     * decides in addMaterial whether non-panorama files are dropped.
     */
    private var maxSelectedAssets = 1
    private var allowMultipleSelection = true
    private var needFilterPanoramaType = false

    override fun getUi(): Int =
         R.layout.fragment_flutter

    /**
     * Runs before initView and loadData: projectionManager is lateinit and used later by
     * onServiceStarted and onActivityResult, and the engine and channels must exist before
     * loadData installs the handlers.
     */
    override fun initData() {
        projectionManager = mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // A cached engine is reused so its Dart state survives; only if the cache is empty is a
        // new engine created, started at the default Dart entry point and cached.
        flutterEngine = FlutterEngineCache.getInstance().get("main-EngineID")
        if (flutterEngine != null) {
            flutterFragment = FlutterFragment.withCachedEngine("main-EngineID").build()
        } else {
            flutterEngine = App.mEngines.createAndRunEngine(mContext, DartExecutor.DartEntrypoint.createDefault())
            // Put into the cache before the fragment is built, because withCachedEngine finds the
            // engine only by this key.
            FlutterEngineCache.getInstance().put("main-EngineID", flutterEngine)

            flutterFragment = FlutterFragment.withCachedEngine("main-EngineID").build()
        }
        // Each channel is bound to this engine's DartExecutor; messages sent before Dart registers
        // a handler for the same name get no answer.
        flutterEngine?.let {
            logOutAppSuccessMessageChannel = BasicMessageChannel(
                it.dartExecutor,
                "720yun.flutter.io/ToFlutterLogOutSuccess", StringCodec.INSTANCE
            )
            systemInfoMessageChannel = BasicMessageChannel(
                it.dartExecutor,
                "720yun.flutter.io/ToFlutterSystemInfo", StringCodec.INSTANCE
            )
            updateMessageChannel = BasicMessageChannel(
                it.dartExecutor,
                "720yun.flutter.io/ToFlutterEditTeamMemberDataNeedUpdate", StringCodec.INSTANCE
            )
            refreshAccountChannel = BasicMessageChannel(
                it.dartExecutor,
                "720yun.flutter.io/ToFlutterRefreshAccountHomePage", StringCodec.INSTANCE
            )
            refreshUnreadMessageChannel = BasicMessageChannel(
                it.dartExecutor,
                "720yun.flutter.io/ToFlutterRefreshUnreadMessage", StringCodec.INSTANCE
            )
            systemBackMessageChannel = BasicMessageChannel(
                it.dartExecutor,
                "720yun.flutter.io/ToFlutterAndroidSystemBack", StringCodec.INSTANCE
            )
            appEnterBackgroundChannel = BasicMessageChannel(
                it.dartExecutor,
                "720yun.flutter.io/ToFlutterAppWillEnterBackground", StringCodec.INSTANCE
            )
            appPurchaseSuccessChannel = BasicMessageChannel(
                it.dartExecutor,
                "720yun.flutter.io/ToFlutterAppPurchaseSuccess", StringCodec.INSTANCE
            )
            panoramaCameraResult = BasicMessageChannel(
                it.dartExecutor,
                "720yun.flutter.io/ToFlutterAppPanoramaCameraResult", StringCodec.INSTANCE
            )
            stopRecordResult = BasicMessageChannel(
                it.dartExecutor,
                "720yun.flutter.io/ToFlutterAppStopRecordWithOther", StringCodec.INSTANCE
            )
        }
        // greenrobot EventBus throws if the same subscriber is registered twice, so the check
        // keeps a repeated initData call safe; only onAddPanoSuccess uses this bus, the other
        // @Subscribe methods use Otto annotations.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Adds the Flutter fragment to the layout container; a failed transaction is printed and
     * ignored, which leaves the page empty rather than crashing.
     */
    override fun initView() {
        flutterFragment?.let {
            try {
                childFragmentManager.beginTransaction().apply {
                    add(R.id.flutter_fragment_container, it)
                }.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun loadData() {
        initFlutterListener()
    }

    /**
     * Sends the device info first, then registers the nativeRouter, nativeService and
     * photoWithMedia method-channel handlers on the same engine; any call name not matched by a
     * handler gets notImplemented.
     */
    private fun initFlutterListener() {
        sendSystemInfoToFlutter()

        flutterEngine?.let {
            // Dispatch for the navigation and account calls. Most branches start their work and
            // reply at once with null or "1"; alipay, wechatPay, wechatLogin, the share helpers,
            // permissionMicrophone without permission and the two recording calls reply later from
            // callbacks.
            MethodChannel(it.dartExecutor, "720yun.flutter.io/nativeRouter").setMethodCallHandler { call, result ->
                when (call.method) {
                    "flutterAppPurchaseSuccess" -> {
                        // Asks the parent's presenter to reload VIP rights and storage capacity
                        // after a purchase made on the Dart side.
                        mParentFragment.mPresenter.getToolRightsVip()
                        mParentFragment.mPresenter.getSpaceCapacity()
                        result.success(null)
                    }
                    //进入支付页
                    "purchasePackages" -> {
                        // Dart sends arguments as a positional list; this and most branches act
                        // only when the length matches exactly and still reply null when it does
                        // not, so a changed Dart payload fails silently.
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 3) {
                                // Only list[0] is read, as the JSON of a package, and the order
                                // confirmation page opens with it.
                                val details = Gson().fromJson(list[0].toString(), PackageDetailsBean::class.java)
                                mParentFragment.start(OrderConfirmFragment(details))
                            }
                        }
                        result.success(null)
                    }
                    //分享录屏作品到抖音
                    "shareRecordVideoToDouyin" -> {
                        recordUri?.let { it1 -> shareVideoToDouyin(it1) }
                        result.success(null)
                    }
                    //启动作品播放器
                    "productV1Preview" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.isNotEmpty()) {
                                mParentFragment.start(
                                    ProductPLayerFragment.newInstance(
                                        list[0].toString()
                                    )
                                )
                            }
                        }
                        // Replies "1" even when the list is empty and nothing opens.
                        result.success("1")
                    }
                    //开启录制音频
                    "permissionMicrophone" -> {
                        // With all three permissions granted the reply is "1" at once; otherwise
                        // the result is parked and, after the explanation dialog, permissions are
                        // requested with REQUEST_PREMISS_MIC, and onRequestPermissionsResult
                        // replies "1" on full grant or "0" on any denial.
                        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            result.success("1")
                        } else {
                            pickWithPremissMicResult = result
                            mContext.showTwoActionDialog("是否允许示例应用获取录音权限和存储权限", "用于录制音频并保存到本地", positiveText = "确定", onConfirmListener = {
                                // 没有录音权限，则向用户宣传并申请权限
                                EasyPermissions.requestPermissions(
                                    this,
                                    "是否允许示例应用获取录音权限和读写权限用于录制音频？",
                                    REQUEST_PREMISS_MIC,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )
                            })
                        }
                    }
                    //扩充存储空间
                    "expandStorage" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 3) {
                                // Same handling as purchasePackages: list[0] holds the package
                                // JSON and the order page opens with no price overrides.
                                val details = Gson().fromJson(list[0].toString(), PackageDetailsBean::class.java)
                                mParentFragment.start(OrderConfirmFragment(details))
                            }
                        }
                        result.success(null)
                    }
                    //支付宝支付
                    "alipay" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 3) {
                                // Parked so mHandler can answer once the Alipay task returns; this
                                // branch itself never calls result.
                                aliPayResult = result
                                val orderInfo = list[0].toString()
                                // payV2 runs on its own thread per the existing note, and its
                                // result map is handed to mHandler, which runs on the main looper
                                // where the Flutter reply is sent.
                                val payRunnable = Runnable {
                                    // 构造PayTask 对象
                                    val alipay = PayTask(this.activity)
                                    // 调用支付接口，获取支付结果
                                    val payResult = alipay.payV2(orderInfo, true)
                                    val msg = Message()
                                    // The code 1000 is just the key mHandler matches on to
                                    // recognise an Alipay result.
                                    msg.what = 1000
                                    msg.obj = payResult
                                    mHandler.sendMessage(msg)
                                }
                                // 必须异步调用
                                val payThread = Thread(payRunnable)
                                payThread.start()
                            }
                        }
                    }
                    //账号首页点击作品
                    "accountHomePageTapProduct" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 3) {
                                // list[0] is the product JSON; dataType picks the player: 0 the
                                // normal player, 1 the roam player, 2 the 3D player, 3 the 3D roam
                                // player. Any other value opens nothing, and the reply is null
                                // either way.
                                val product = Gson().fromJson(list[0].toString(), AuthorRoam.Data.ListBean::class.java)
                                when (product.dataType) {
                                    0 -> {
                                        ProductUtil.startPlayerFragment(mContext, mParentFragment, product.dataHashid, false)
                                    }

                                    1 -> {
                                        mParentFragment.start(
                                            RoamPlayerFragment(
                                                product.dataHashid,
                                                product.name,
                                                product.thumbUrl,
                                                "",
                                                true
                                            )
                                        )
                                    }

                                    2 -> {
                                        ProductUtil.start3DPlayerFragment(
                                            mParentFragment,
                                            product.dataHashid,
                                            product.thumbUrl
                                        )
                                    }

                                    3 -> {
                                        ProductUtil.start3DRoamPlayerFragment(
                                            mParentFragment,
                                            product.dataHashid,
                                            product.thumbUrl,
                                            product.remark
                                        )
                                    }
                                }
                            }
                        }
                        result.success(null)
                    }
                    //分享录屏作品到微信
                    "shareRecordVideoToWechat" -> {
                        if (recordUri != null) {
                            // Only launches the WeChat app when a cropped recording exists; no
                            // video is handed over here, and the reply is null in both cases.
                            val iwxapi = WXAPIFactory.createWXAPI(mContext, WX_APP_ID)
                            iwxapi.openWXApp()
                        }
                        result.success(null)
                    }
                    //启动漫游播放器
                    "tourPreview" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 3) {
                                // The product JSON is list[2]; each share-config field that is
                                // non-empty overrides the product's own, e.g. a share title of ""
                                // falls back to product.name while a share title "Lobby" replaces
                                // it.
                                val product = Gson().fromJson(list[2].toString(), CloudProductBean::class.java)

                                product?.let {
                                    val shareInfo = it.shareConfigBean

                                    val name = if (shareInfo.title.isNullOrEmpty()) product.name else shareInfo.title

                                    val thumbUrl = if (shareInfo.thumb.isNullOrEmpty()) product.thumbUrl else shareInfo.thumb

                                    val remark = if (shareInfo.remark.isNullOrEmpty()) product.remark else shareInfo.remark

                                    mParentFragment.start(
                                        RoamPlayerFragment(
                                            product.tid,
                                            name,
                                            thumbUrl,
                                            remark,
                                            true
                                        )
                                    )
                                }
                            }
                        }
                        result.success(null)
                    }
                    "logout" -> {
                        // loginOutSuccess in this class subscribes to this event and forwards it
                        // to Dart as the log-out message.
                        AppBus.post(LoginOutBusEvent())
                        result.success(null)
                    }
                    //升级套餐
                    "upgradePackages" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            // Expects five items: [0] package JSON, [2] JSON with
                            // afterDiscountPrice (optInt gives 0 if missing), [3] an optional
                            // integer that becomes null when not numeric, [4] JSON whose
                            // memberRightsLevel is read with getInt, which throws when the key is
                            // absent.
                            if (list.size == 5) {
                                val details = Gson().fromJson(list[0].toString(), PackageDetailsBean::class.java)
                                val actionList = list[2].toString()
                                val afterDiscountPrice = JSONObject(actionList).optInt("afterDiscountPrice")
                                val level = list[4].toString()
                                val currentLevel = JSONObject(level).getInt("memberRightsLevel")
                                mParentFragment.start(OrderConfirmFragment(details, afterDiscountPrice, null, currentLevel, list[3].toString().toIntOrNull()))
                            }
                        }
                        result.success(null)
                    }
                    "sendIsTeamApiToNative" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 1) {
                                // Stores true only when the first element equals the integer 1;
                                // any other value, including the string "1", stores false.
                                TeamUtil.saveIsTeamApi(list[0] == 1)
                            }
                        }
                        result.success(null)
                    }
                    //点击发现页轮播
                    "findPageTapBanner" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 1) {
                                val banner = Gson().fromJson(list[0].toString(), BannerBean::class.java)
                                banner.url?.let {
                                    if (it.isNotEmpty()) {
                                        // A banner URL starting with the purchase app-link opens
                                        // the service list with -1, any other non-empty URL opens
                                        // in the web fragment, and a null or empty URL does
                                        // nothing.
                                        if (it.startsWith("app-link://purchase")) {
                                            mParentFragment.start(ProductServiceListFragment(-1))
                                        } else {
                                            mParentFragment.start(X5WebFragment(it))
                                        }
                                    }
                                }
                            }
                        }
                        result.success(null)
                    }
                    "tabBarSelectedIndex" -> {
                        result.success(null)
                    }
                    "goAppStore" -> {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("market://details?id=" + mContext.packageName)
                        startActivity(intent)
                        result.success(null)
                    }
                    "openWebviewWithSystemBrowser" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 2) {
                                // list[0] is parsed as a URI and handed to whichever app handles
                                // ACTION_VIEW for it.
                                val appLink = list[0].toString()
                                val uri = Uri.parse(appLink)
                                startActivity(Intent(Intent.ACTION_VIEW, uri))
                            }
                        }
                        result.success(null)
                    }
                    "productV1CardAndVideoShare" -> {
                        // Unlike most branches, the whole argument is one JSON string; shareType
                        // "video" opens the video share page, and any other value opens the card
                        // share page, which also gets the author's avatar URL built from
                        // URL_USER_HEAD plus the avatar path.
                        val share = Gson().fromJson(call.arguments.toString(), ShareV1Bean::class.java)

                        if (share.shareType == "video") {
                            mParentFragment.start(
                                ProductVideoShareFragment.newInstance(
                                    share.pano.property.pid,
                                    share.pano.property.name,
                                    "",
                                    share.pano.user.nickname,
                                    share.pano.property.thumbUrl,
                                    share.pano.property.remark,
                                    share.sceneIndex.toString()
                                )
                            )
                        } else {
                            mParentFragment.start(
                                ProductCardShareFragment.newInstance(
                                    share.pano.property.pid,
                                    share.pano.property.name,
                                    "",
                                    share.pano.user.nickname,
                                    share.pano.property.thumbUrl,
                                    share.pano.property.remark,
                                    share.sceneIndex.toString(),
                                    Constants.URL_USER_HEAD + share.pano.user.avatar
                                )
                            )
                        }
                        result.success("1")
                    }
                    "shareSDKWithImage" -> {
                        val bean = Gson().fromJson(call.arguments.toString(), ShareBean::class.java)
                        // The result is passed on, so shareImage decides when and what to reply.
                        shareImage(bean, result)

                    }
                    "realTimePricePurchasePackages" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 5) {
                                val details = Gson().fromJson(list[0].toString(), PackageDetailsBean::class.java)
                                val actionList = list[2].toString()
                                // Same list layout as upgradePackages, but only totalPrice from
                                // [2] and the optional integer from [3] are used, passed in the
                                // price and last positions.
                                val totalPrice = JSONObject(actionList).optInt("totalPrice")
                                mParentFragment.start(OrderConfirmFragment(details, null, totalPrice, null, list[3].toString().toIntOrNull()))
                            }
                        }
                        result.success(null)
                    }
                    //微信登录
                    "wechatLogin" -> {
                        // Uses the Umeng API with authorisation on user-info fetch; the reply is
                        // the JSON of the returned data map, or null on error or cancel. A null
                        // map on completion serialises through Gson as the string "null".
                        val config = UMShareConfig()
                        config.isNeedAuthOnGetUserInfo(true)
                        val umShareAPI = UMShareAPI.get(mContext)
                        umShareAPI.setShareConfig(config)
                        umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                            override fun onStart(platform: SHARE_MEDIA?) {
                            }

                            override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
                                result.success(Gson().toJson(data))
                            }

                            override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                                result.success(null)
                            }

                            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                                result.success(null)
                            }
                        })
                    }
                    "nativeRouterAndroidShowSoftInput" -> {
                        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        // SHOW_FORCED toggles the soft keyboard on, and the reply "1" comes right
                        // away.
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                        result.success("1")
                    }
                    "checkPhotoLibraryAuthorizationStatus" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 1) {
                                // A Basic whose success is 0 means the photo library is not
                                // authorised, so a dialog offers to open system settings; the
                                // reply is always null.
                                val info = Gson().fromJson(list[0].toString(), Basic::class.java)
                                if (info.success == 0) {
                                    mContext.showTwoActionDialog("需要获取本地相册权限", "是否去设置本地相册权限", positiveText = "去设置", onConfirmListener = {
                                        mContext.toSystemSet()
                                    })
                                }
                            }
                        }
                        result.success(null)
                    }
                    "androidCardShareV2" -> {
                        val share = Gson().fromJson(call.arguments.toString(), ShareV2Bean::class.java)
                        // The tour data and the author bean are stored in RoamBeanSingleton before
                        // the page starts; the author arrives as its own JSON string inside the
                        // share payload and is parsed separately.
                        RoamBeanSingleton.roamBean = share.tourData
                        val authorBean = Gson().fromJson(share.author, ProductPlayerBean.AuthorBean::class.java)
                        RoamBeanSingleton.authorBean = authorBean

                        mParentFragment.start(CardShareFragment2(URL_ROAM_PRODUCT_URL(share.tourData.tid), share.sceneId))

                        result.success("1")

                    }
                    "messageCommentTapProduct" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 1) {
                                val comment =
                                    Gson().fromJson(list[0].toString(), TalkMessage.Message.Content::class.java)

                                // type 1 opens the normal player, type 2 opens the matrix URL in
                                // the web fragment with SINGLETASK, and every other type opens the
                                // tour player with empty remark and thumbnail.
                                if (comment.type == 1) {
                                    //普通作品
                                    ProductUtil.startPlayerFragment(mContext, mParentFragment, comment.dataId)
                                } else if (comment.type == 2) {
                                    //矩阵列表
                                    val url = Constants.URL_HD_MATRIX + comment.dataId
                                    mParentFragment.start(X5WebFragment(url), ISupportFragment.SINGLETASK)
                                } else {
                                    ProductUtil.startTourPlayerFragment(
                                        mContext,
                                        mParentFragment,
                                        comment.dataId,
                                        comment.name,
                                        "",
                                        ""
                                    )
                                }
                            }
                        }
                        result.success(null)
                    }
                    "messageLikeTapProduct" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 1) {
                                val like = Gson().fromJson(list[0].toString(), LikeMessage.Data.Content::class.java)
                                // Types 1, 5 and 6 open native pages; 2, 3 and 4 become web URLs
                                // from the matching constant plus dataId. Any other type gives an
                                // empty URL, and the web page is started through this fragment's
                                // own start, not through mParentFragment.
                                when (like.type) {
                                    //普通作品
                                    1 -> {
                                        ProductUtil.startPlayerFragment(mContext, mParentFragment, like.dataId)
                                    }
                                    //漫游
                                    5 -> {
                                        val bean = RoamBean()
                                        bean.tid = like.dataId
                                        bean.name = like.name
                                        mParentFragment.start(RoamPreviewFragment.newInstance(null, bean, PreviewType.MESSAGE_LIKE))
                                    }
                                    //矩阵
                                    6 -> {
                                        ProductUtil.start3DPlayerFragment(mParentFragment, like.dataId, "")
                                    }
                                    else -> {
                                        val url = when (like.type) {
                                            2 -> Constants.URL_OLD_VIDEO + like.dataId
                                            3 -> Constants.URL_NEW_VIDEO + like.dataId
                                            4 -> Constants.URL_HD_MATRIX + like.dataId
                                            else -> ""
                                        }
                                        start(X5WebFragment(url, false, like.name), ISupportFragment.SINGLETASK)
                                    }
                                }
                            }
                        }
                        result.success(null)
                    }

                    "updateAccountInfoSuccess" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 1) {
                                //更新用户信息
                                val member = Gson().fromJson(list[0].toString(), LoginResult.Data.Member::class.java)
                                val user = UserUtil.getUser()
                                user.data.member = member
                                UserUtil.saveUserGetResult(user) { }
                            }
                        }
                        result.success(null)
                    }
                    //启动矩阵3d播放器
                    "dy3dPreview" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 3) {
                                // list[1] holds the matrix JSON, list[2] the card JSON. optString
                                // returns "" for a missing key, so the card's img overrides the
                                // cover only when present, and an empty card title falls back to
                                // the matrix name, e.g. title "" and name "Hall" gives "Hall".
                                val matrixJson = JSONObject(list[1].toString())
                                val id = matrixJson.optString("id")
                                val matrixName = matrixJson.optString("name")
                                var matrixCoverUrl = matrixJson.optString("cover")

                                val cardJson = list[2].toString()
                                val cardObj = JSONObject(cardJson)
                                val title = cardObj.optString("title")
                                val content = cardObj.optString("content")

                                val img = cardObj.optString("img")
                                if (!img.isNullOrEmpty()) {
                                    matrixCoverUrl = img
                                }

                                val unionTitle = if (title.isNullOrEmpty()) matrixName else title

                                ProductUtil.start3DRoamPlayerFragment(
                                    mParentFragment,
                                    id,
                                    matrixCoverUrl,
                                    content,
                                    unionTitle
                                )
                            }
                        }
                        result.success(null)
                    }
                    "shareSDKWithLink" -> {
                        val bean = Gson().fromJson(call.arguments.toString(), ShareBean::class.java)
                        shareLink(bean, result)
                    }
                    "wechatPay" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 3) {
                                // The answer arrives later through the WxPayResultBusEvent
                                // subscriber, which answers it once and clears it.
                                wxPayResult = result
                                val payBean = Gson().fromJson(list[0].toString(), AppBuyBean::class.java)

                                // The API is registered before sendReq; the PayReq is filled from
                                // the server order in list[0] plus the fixed IDs and package
                                // value, and the reply comes from the wxPayResult subscriber.
                                val iwxapi = WXAPIFactory.createWXAPI(mContext, WX_APP_ID)
                                iwxapi.registerApp(WX_APP_ID)
                                val request = PayReq()
                                request.appId = WX_APP_ID
                                request.partnerId = WX_PARTNER_ID
                                request.prepayId = payBean.prepayId
                                request.nonceStr = payBean.nonceStr
                                request.timeStamp = payBean.timestamp
                                request.sign = payBean.sign
                                request.packageValue = "Sign=WXPay"

                                iwxapi.sendReq(request)
                            }
                        }
                    }
                    "nativeRouterAndroidUIImpactFeedback" -> {
                        // Plays one 50 ms pulse at default amplitude when the device has a
                        // vibrator; the reply is "1" whether or not anything vibrated.
                        if (vibrator == null) {
                            vibrator = mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        }
                        if (vibrator != null) {
                            if (vibrator?.hasVibrator() == true) {
                                val effect = VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE)
                                vibrator?.vibrate(effect)
                            }
                        }
                        result.success("1")
                    }
                    "recorderVideoInfo" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 1) {
                                // Rescales the crop box from Dart's screen size to the recording
                                // size. Example: screenWidth 360 and videoWidth 1072 give a ratio
                                // of 2.977, so startPosX 20 becomes 59.5 and a width of 360
                                // becomes 1072.
                                recorderVideoInfo = Gson().fromJson(list[0].toString(), RecorderVideoInfo::class.java)
                                recorderVideoInfo?.let {
                                    val widthRatio = videoWidth / it.screenWidth.toDouble()
                                    val heightRatio = videoHeight / it.screenHeight.toDouble()
                                    it.recoderVideoWidth *= widthRatio
                                    it.recoderVideoHeight *= heightRatio
                                    it.startPosX *= widthRatio
                                    it.startPosY *= heightRatio
                                }

                            }
                        }
                        result.success(null)
                    }
                    //启动单个矩阵页
                    "threeDModelPreview" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 2) {
                                val matrixJson = JSONObject(list[1].toString())
                                val tid = matrixJson.optString("tid")
                                val thumbUrl = matrixJson.optString("thumbUrl")
                                val remark = matrixJson.optString("remark")
                                ProductUtil.start3DPlayerFragment(mParentFragment,tid,thumbUrl,remark)
                            }
                        }

                        result.success(null)
                    }
                    //是否展示广告
                    "isShowSplashAd" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.isNotEmpty()) {
                                val user  = UserUtil.getUser()
                                user.isShowAdAplash = list[0].toString().toBoolean()

                                UserUtil.saveUserGetResult(user){}
                            }
                        }
                        result.success("1")
                    }
                    //停止录屏并裁剪视频
                    "requiredStopRecord" -> {
                        // Ignored while the crop dialog is up or after onStop has set isStop. Each
                        // failure path clears isRecord and restores the screen lock before
                        // replying with a "0|" prefixed message.
                        if (!recordLoadingView.dialog.isShowing && !isStop) {
                            stopScreenRecording()
                            val videoInfo = recorderVideoInfo
                            if (videoInfo == null) {
                                result.success("0|获取视频信息失败")
                                isRecord = false
                                enableScreenLock()
                                return@setMethodCallHandler
                            }
                            val inputPath = recordFilePath
                            if (inputPath == null) {
                                result.success("0|视频录制失败")
                                isRecord = false
                                enableScreenLock()
                                return@setMethodCallHandler
                            }
                            // Output goes to a new timestamped file in the same folder as the raw
                            // recording; the crop filter takes width:height:x:y from the rescaled
                            // info, e.g. "crop=1072.0:1500.0:0.0:200.0", since the fields hold
                            // doubles.
                            val outputPath = Constants.EXTERNAL_PATH + "/panoVideo/" + formatDate() + ".mp4"
                            val cropFilter = "crop=" + videoInfo.recoderVideoWidth + ":" + videoInfo.recoderVideoHeight + ":" + videoInfo.startPosX + ":" + videoInfo.startPosY
                            // Overwrites the output, disables hardware acceleration, uses two
                            // threads, sets 24 fps with vsync mode 2, copies the audio stream
                            // untouched and re-encodes the video with libx264 at CRF 23, a 2000k
                            // bitrate and the faster preset.
                            val command = arrayOf(
                                "-y", "-hwaccel", "none", "-threads", "2",
                                "-i", inputPath,
                                "-r", "24", "-vsync", "2",
                                "-vf", cropFilter,
                                "-c:a", "copy", "-crf", "23", "-b:v", "2000k",
                                "-c:v", "libx264", "-preset", "faster",
                                outputPath
                            )
                            recordLoadingView.dialog.show()
                            // The probe reads the raw file's duration; the progress formula
                            // multiplies it by 1000 to match the statistics clock, e.g. duration
                            // 12.5 and statistics time 6250 give 6250 / 12500 * 100 = 50%.
                            val duration = FFprobe.getMediaInformation(inputPath).duration.toDouble()
                            //合成进度
                            Config.enableStatisticsCallback { statistics ->
                                val progress = statistics.time / (duration * 1000.0) * 100.0
                                mContext.runOnUiThread {
                                    recordLoadingView.msgTv?.text = "视频生成中..." + progress.toInt() + "%\n合成期间请勿退出APP，以免造成合成失败"
                                }
                            }
                            // A return code of 0 means FFmpeg succeeded; then the cropped file is
                            // copied to the gallery and its URI kept for sharing. Whatever the
                            // outcome, the raw file is deleted, the state reset and the dialog
                            // closed.
                            FFmpeg.executeAsync(command) { _, returnCode ->
                                mContext.runOnUiThread {
                                    if (returnCode == 0) {
                                        val uri = mContext.copyVideoToGallery(outputPath)
                                        if (uri != null) {
                                            result.success("1")
                                            recordUri = uri
                                        } else {
                                            result.success("0|视频保存到相册失败")
                                        }
                                    } else {
                                        result.success("0|视频截取失败")
                                    }
                                    File(inputPath).delete()
                                    recordFilePath = null
                                    recorderVideoInfo = null
                                    recordLoadingView.dialog.dismiss()
                                    enableScreenLock()
                                    isRecord = false
                                }
                            }
                        }
                    }
                    "callSystemPhone" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 1) {
                                // ACTION_DIAL with a tel: URI opens the dialer with the number
                                // filled in; the call itself is left to the user.
                                val uri = Uri.parse("tel:" + list[0])
                                startActivity(Intent(Intent.ACTION_DIAL, uri))
                            }
                        }
                        result.success(null)
                    }
                    //搜索页点击作品
                    "searchPageTapProduct" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 2) {
                                val product = Gson().fromJson(list[0].toString(), SearchPageProduct::class.java)
                                // list[1] must be a numeric string; it is compared with the
                                // SearchType codes, and a code that matches none of the four opens
                                // nothing.
                                when (list[1].toString().toInt()) {
                                    SearchType.Product_OLD.type -> {
                                        ProductUtil.startPlayerFragment(mContext, mParentFragment, product.dataId)
                                    }
                                    SearchType.Product.type -> {
                                        ProductUtil.startTourPlayerFragment(
                                            mContext,
                                            mParentFragment,
                                            product.dataId,
                                            product.name,
                                            product.remark,
                                            product.thumbUrl,
                                            true
                                        )
                                    }
                                    SearchType.Video.type -> {
                                        mParentFragment.start(VideoPlayerFragment.newInstance(product.dataId))
                                    }
                                    SearchType.Modal.type -> {
                                        ProductUtil.start3DPlayerFragment(
                                            mParentFragment,
                                            product.dataId,
                                            product.thumbUrl,
                                            product.remark
                                        )
                                    }
                                }
                            }
                        }
                        result.success(null)
                    }
                    "openWebview" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 2) {
                                // Opens WebActivity with list[0] as the url extra and list[1] as
                                // the title extra, started from the parent fragment.
                                val intent = Intent(mContext, WebActivity::class.java)
                                intent.putExtra("url", list[0].toString())
                                intent.putExtra("title", list[1].toString())
                                mParentFragment.startActivity(intent)
                            }
                        }
                        result.success(null)
                    }
                    //启动作品编辑
                    "productV1Edit" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.isNotEmpty()) {
                                mParentFragment.start(ProductEditFragment(list[0].toString()))
                            }
                        }
                        result.success("1")
                    }
                    //保存dy3d
                    "sendDy3dToken" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            // Stores the first argument as the token through UserUtil.
                            UserUtil.saveDy3dToken(list[0].toString())
                        }
                        result.success(null)
                    }
                    //开始录屏
                    "requiredStartRecord" -> {
                        // The result is parked first: with storage and microphone granted the
                        // recording service starts now, otherwise the REQUEST_CAPTURE_PERMISSION
                        // grant starts it. The reply comes from onActivityResult after the consent
                        // screen.
                        recordResult = result
                        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
                            startScreenServer()
                        } else {
                            requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO), REQUEST_CAPTURE_PERMISSION)
                        }
                    }
                    //点击发现页作品
                    "findPageTapProduct" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 1) {
                                val recommend = Gson().fromJson(list[0].toString(), FindRecommendBean::class.java)
                                // type 1 opens the tour player, 2 the normal player by
                                // property.pid, 5 the 3D roam player and 6 the 3D player; other
                                // types open nothing.
                                when (recommend.type) {
                                    //行者漫游
                                    1 -> {
                                        ProductUtil.startTourPlayerFragment(
                                            mContext,
                                            mParentFragment,
                                            recommend.tid,
                                            recommend.name,
                                            recommend.remark,
                                            recommend.thumbUrl,
                                            true
                                        )
                                    }
                                    //作品
                                    2 -> {
                                        ProductUtil.startPlayerFragment(
                                            mContext,
                                            mParentFragment,
                                            recommend.property.pid,
                                            true
                                        )
                                    }

                                    5 -> {
                                        ProductUtil.start3DRoamPlayerFragment(
                                            mParentFragment,
                                            recommend.tid,
                                            recommend.thumbUrl,
                                            recommend.remark
                                        )
                                    }
                                    //普通矩阵
                                    6 -> {
                                        ProductUtil.start3DPlayerFragment(
                                            mParentFragment,
                                            recommend.tid,
                                            recommend.thumbUrl,
                                            recommend.remark
                                        )
                                    }
                                }
                            }
                        }
                        result.success(null)
                    }
                    "sendAppToken" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 1) {
                                val token = list[0].toString()
                                // Saves the token, then posts LoginSuccessBusEvent(false) so other
                                // subscribers can react to the login.
                                UserUtil.saveToken(token)
                                AppBus.post(LoginSuccessBusEvent(false))
                            }
                        }
                        result.success(null)
                    }
                    //点击banner
                    "marketHomePageTapBanner" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 2) {
                                // Same routing as findPageTapBanner, but the URL comes from the
                                // banner's link field and the list must hold two items.
                                val marketBannerBean = Gson().fromJson(list[0].toString(), MarketServerBean.MarketBanner::class.java)
                                val link = marketBannerBean.link
                                if (!link.isNullOrEmpty()) {
                                    if (link.startsWith("app-link://purchase")) {
                                        mParentFragment.start(ProductServiceListFragment(-1))
                                    } else {
                                        mParentFragment.start(X5WebFragment(link))
                                    }
                                }
                            }
                        }

                        result.success(null)
                    }
                    "expandTeamSeats" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 4) {
                                val details = Gson().fromJson(list[0].toString(), PackageDetailsBean::class.java)
                                val actionList = list[2].toString()
                                // Expects four items; realPrice from the JSON in [2] (0 if
                                // missing) is passed as the third constructor argument.
                                val realPrice = JSONObject(actionList).optInt("realPrice")
                                mParentFragment.start(OrderConfirmFragment(details, null, realPrice))
                            }
                        }
                        result.success(null)
                    }
                    //发送用户信息到native
                    "sendCurrentUserInfoToNative" -> {
                        // Acknowledged without reading the arguments.
                        result.success(null)
                    }
                    "sendCurrentTeamInfoToNative" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 1) {
                                val teamInfo = list[0].toString()
                                // Stores the team's ownerUid through TeamUtil; getString throws if
                                // the key is missing.
                                val ownerUid = JSONObject(teamInfo).getString("ownerUid")
                                TeamUtil.saveTeamUid(ownerUid)
                            }
                        }

                        result.success(null)
                    }
                    "offlineGoPanoCameraPage" -> {
                        // Three paths: with both permissions the camera sheet opens; if the system
                        // would show a rationale for both, the app explains and requests again
                        // under REQUEST_PICK_WITH_TAKE_PHOTO; otherwise a dialog links to app
                        // settings. The rationale check is false both before the first request and
                        // after a permanent denial, so both cases land in the settings path.
                        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            SelectCaremaBottomSheetDialog(mParentFragment, 2).show(childFragmentManager, "selectCamera")
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // 没有权限，则向用户宣传并申请权限
                            mContext.showTwoActionDialog("是否允许示例应用获取写入相册权限和位置权限？", "用于连接相机Wi-Fi拍照，并存入相册", positiveText = "确定", onConfirmListener = {
                                EasyPermissions.requestPermissions(
                                    this,
                                    getString(BasicR.string.permission_download_photo_text),
                                    REQUEST_PICK_WITH_TAKE_PHOTO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                )

                            })
                        } else {
                            val message = getString(BasicR.string.permission_download_photo_text)

                            mContext.showTwoActionDialog(message, "用于连接相机Wi-Fi拍照，并存入相册", positiveText = "去开启", onConfirmListener = {
                                val intent = Intent()
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                val uri = Uri.fromParts("package", mContext.packageName, null)
                                intent.data = uri
                                startActivity(intent)
                            })
                        }
                        // Replies at once; the outcome of the camera or permission flow is not
                        // reported back to Dart.
                        result.success(null)
                    }

                    else -> result.notImplemented()
                }
            }

            //原生http请求
            MethodChannel(it.dartExecutor, "720yun.flutter.io/nativeService").setMethodCallHandler { call, result ->
                if (call.method == "networkRequest") {
                    if (call.arguments is List<*>) {
                        val list = call.arguments as List<*>
                        if (list.size == 1) {
                            // Missing query or header objects leave the maps empty, and a missing
                            // url becomes "" because of optString.
                            val json = JSONObject(list[0].toString())
                            //请求url
                            val url = json.optString("url")
                            //拼接参数
                            val query = json.optJSONObject("queryParameters")
                            val queryMap = mutableMapOf<String, String>()
                            query?.let {
                                queryMap.putAll(it.toSimpleMap())
                            }
                            //添加header
                            val headers = json.optJSONObject("headers")
                            val headerMap = mutableMapOf<String, String>()
                            headers?.let {
                                headerMap.putAll(it.toSimpleMap())
                            }
                            Api3DRoam().getRequest(url, queryMap, headerMap) {
                                result.success(it)
                            }
                        } else {
                            // Any other shape of arguments replies null, so Dart sees the same
                            // value as an empty response.
                            result.success(null)
                        }
                    } else {
                        result.success(null)
                    }
                } else {
                    result.notImplemented()
                }
            }

             //获取媒体信息
            MethodChannel(it.dartExecutor, "720yun.flutter.io/photoWithMedia").setMethodCallHandler { call, result ->
                when (call.method) {
                    "playVideo" ->{
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 1) {
                                val jsonObj = JSONObject(list[0].toString())
                                // Builds a hotspot model holding a single video from the JSON
                                // fields, sets the icon type to 4 and opens it in the hotspot
                                // preview page.
                                val model = RoamBean.ScenesBean.HotsoptBean()
                                val data = model.videoBean
                                val video = RoamBean.ScenesBean.HotsoptBean.VideoBean.VideoInfo()
                                video.mediaUrl = jsonObj.optString("mediaUrl")
                                video.mediaName = jsonObj.optString("mediaName")
                                video.coverMediaUrl = jsonObj.optString("coverMediaUrl")
                                data.videos = ArrayList()
                                data.videos.add(video)
                                model.videoIcon.type = 4
                                model.data = data
                                val previewFragment = HotspotPreviewFragment.newInstance(model)
                                mParentFragment.start(previewFragment)
                            }
                        }
                        result.success(null)
                    }
                    "pickWithPanoramaCamera" -> {
                        // When GPS is off, isOpenGps shows its dialog and the handler returns
                        // here.
                        if (!isOpenGps()) return@setMethodCallHandler
                        // Same permission flow as offlineGoPanoCameraPage; a grant arrives in
                        // onRequestPermissionsResult under REQUEST_PICK_WITH_TAKE_PHOTO, the
                        // branch the photo capture also uses.
                        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            SelectCaremaBottomSheetDialog(mParentFragment, 2).show(childFragmentManager, "selectCamera")
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // 没有权限，则向用户宣传并申请权限
                            mContext.showTwoActionDialog("是否允许示例应用获取写入相册权限和位置权限？", "用于连接相机Wi-Fi拍照，并存入相册", positiveText = "确定", onConfirmListener = {
                                EasyPermissions.requestPermissions(
                                    this,
                                    getString(BasicR.string.permission_download_photo_text),
                                    REQUEST_PICK_WITH_TAKE_PHOTO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                )

                            })
                        } else {
                            val message = getString(BasicR.string.permission_download_photo_text)

                            mContext.showTwoActionDialog(message, "用于连接相机Wi-Fi拍照，并存入相册", positiveText = "去开启", onConfirmListener = {
                                val intent = Intent()
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                val uri = Uri.fromParts("package", mContext.packageName, null)
                                intent.data = uri
                                startActivity(intent)
                            })
                        }

                        result.success(null)
                    }
                    "pickWithTakePhoto" -> {
                        // Parked until onActivityResult or onRequestPermissionsResult replies: the
                        // image JSON on success, "0" on cancel or denial.
                        pickWithTakePhotoResult = result
                        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            val timeStamp = SimpleDateFormat("yyyy-MM-dd_hhmmss").format(
                                Date()
                            )
                            mPickWithTakePhotoFileName = Environment.getExternalStorageDirectory().absolutePath + "/" + timeStamp + ".jpg"
                            // A file URI in the external storage root is passed as EXTRA_OUTPUT,
                            // so the camera writes the full-size image to that path instead of
                            // returning a thumbnail in the intent.
                            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(mPickWithTakePhotoFileName)))
                            startActivityForResult(imageCaptureIntent, REQUEST_PICK_WITH_TAKE_PHOTO)
                        } else {
                            val title = getString(BasicR.string.permission_camera_title_text)
                            val message = getString(BasicR.string.permission_camera_message_text)

                            mContext.showTwoActionDialog(title, message, positiveText = "确定", onConfirmListener = {
                                // 没有相机权限，则向用户宣传并申请权限
                                EasyPermissions.requestPermissions(
                                    this,
                                    getString(BasicR.string.permission_camery_text),
                                    REQUEST_PICK_WITH_TAKE_PHOTO,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )

                            })
                        }
                    }
                    "pickWithTakeVideo" -> {
                        // Parked until onActivityResult replies; quality extra 1 asks for high
                        // quality, and the result comes back as a content URI that is resolved to
                        // a file path.
                        pickWithTakeVideoResult = result
                        if (EasyPermissions.hasPermissions(mContext,Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                            takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
                            startActivityForResult(takeVideoIntent, REQUEST_PICK_WITH_TAKE_VIDEO)
                        } else {
                            val title = getString(BasicR.string.permission_camera_title_text)
                            val message = getString(BasicR.string.permission_camera_message_text)

                            mContext.showTwoActionDialog(title, message, positiveText = "确定", onConfirmListener = {
                                // 没有相机权限，则向用户宣传并申请权限
                                EasyPermissions.requestPermissions(
                                    this,
                                    getString(BasicR.string.permission_camery_text),
                                    REQUEST_PICK_WITH_TAKE_VIDEO,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )

                            })
                        }
                    }
                    "pickWithStopAudioRecord" -> {
                        // stopRecording replies with the audio JSON or "0" synchronously and
                        // clears this field.
                        pickWithStopAudioResult = result
                        stopRecording()
                    }
                    "pickWithPhotoAlbum" -> {
                        // Parked until addMaterial replies after the picker closes. Missing
                        // options fall back to type 2 (all media), at most 1 item and multiple
                        // selection allowed; with multiple selection off, the picker is capped at
                        // 1 whatever maxSelectedAssets says.
                        pickWithPhotoAlbumResult = result
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 1) {
                                val json = JSONObject(list[0].toString())
                                //0视频，1图片,2全部
                                grallyType = json.optInt("type", 2)
                                //最多选择数量
                                maxSelectedAssets = json.optInt("maxSelectedAssets", 1)
                                //是否允许多选
                                allowMultipleSelection = json.optBoolean("allowMultipleSelection", true)
                                // optBoolean with no default gives false, so filtering is off
                                // unless Dart asks for it.
                                needFilterPanoramaType = json.optBoolean("needFilterPanoramaType")
                                if (EasyPermissions.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    GralleryManager()
                                        .with(this)
                                        .maxSelectable(if (allowMultipleSelection) maxSelectedAssets else 1)
                                        .type(
                                            when (grallyType) {
                                                0 -> HCMediaType.VIDEO
                                                1 -> HCMediaType.IMAGE
                                                else -> HCMediaType.IMAGE_AND_VIDEO
                                            }
                                        )
                                        .show(REQUEST_CODE_CHOOSE_IMAGE)
                                } else {
                                    // 没有图库权限，则向用户宣传并申请权限
                                    val title = getString(BasicR.string.permission_gallery_title_text)
                                    val message = getString(BasicR.string.permission_gallery_message_text)

                                    mContext.showTwoActionDialog(title, message, positiveText = "确定", onConfirmListener = {
                                        EasyPermissions.requestPermissions(
                                            this,
                                            getString(BasicR.string.permission_gallery_text),
                                            REQUEST_PERMISS_GALLERY_REQUEST_CODE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                        )

                                    })
                                }

                            }
                        }
                    }
                    "pickSingleImageWithAlbum" -> {
                        // The reply comes after the crop in onActivityResult: base64 of the
                        // cropped image, or null when it is missing or larger than 600 KB.
                        pickPhotoResult = result
                        showAvatarDialog()
                    }
                    "saveImageToAlbum" -> {
                        if (call.arguments is List<*>) {
                            val list = call.arguments as List<*>
                            if (list.size == 1) {
                                // Kept in a field so the REQUEST_CODE_CAPTURE_PERM grant can retry
                                // the save; the outcome is shown as a tip, and Dart only gets an
                                // immediate null.
                                mQrCodeBase = list[0].toString()
                                if (EasyPermissions.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    mQrCodeBase?.let { it1 ->
                                        if (mContext.saveBase64ImgToGallery(it1)) {
                                            val mSaveSuccess = getString(BasicR.string.save_success)
                                            showSuccessTip(mContext, mSaveSuccess)
                                        } else {
                                            val mSaveFailed = getString(BasicR.string.save_failed)
                                            showFailedTip(mContext, mSaveFailed)
                                        }
                                    }
                                } else {
                                    mContext.showTwoActionDialog("是否允许示例应用获取读写权限", "用于保存二维码到相册", positiveText = "确定", onConfirmListener = {
                                        // 没有读写权限，则向用户宣传并申请权限
                                        EasyPermissions.requestPermissions(
                                            this,
                                            getString(BasicR.string.permission_download_text),
                                            REQUEST_CODE_CAPTURE_PERM,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        )

                                    })
                                }
                            }
                        }
                        result.success(null)
                    }
                    "pickWithStartAudioRecord" -> {
                        // startRecording replies "1" or "0" and clears this field; without
                        // permission, the REQUEST_PICK_WITH_START_AUDIO grant calls
                        // startRecording, and a denial replies "0".
                        pickWithStartAudioResult = result
                        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            startRecording()
                        } else {
                            mContext.showTwoActionDialog("是否允许示例应用获取录音权限和存储权限", "用于录制视频并保存到本地", positiveText = "确定", onConfirmListener = {
                                // 没有录音权限，则向用户宣传并申请权限
                                EasyPermissions.requestPermissions(
                                    this,
                                    "是否允许示例应用获取录音权限和读写权限用于录制视频？",
                                    REQUEST_PICK_WITH_START_AUDIO,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )

                            })
                        }
                    }

                    else -> result.notImplemented()
                }
            }
        }
    }

    //发送系统信息到flutter
    private fun sendSystemInfoToFlutter() {
        // Sends app version, OS version, device model and version code as one JSON string; the
        // reply callback is empty, so nothing waits for Dart.
        val jsonObj = JSONObject()
        jsonObj.put("appVersion", getAppVersion(mContext))
        jsonObj.put("systemVersion", getOsVersion(mContext))
        jsonObj.put("phoneName", getDeviceModel())
        jsonObj.put("buildVersion", mContext.getAppVersionCode().toString())
        systemInfoMessageChannel?.send(jsonObj.toString()) {
        }
    }

    private fun sendLogoutToFlutter() {
        // An empty string is the whole message; Dart treats its arrival as the signal.
        logOutAppSuccessMessageChannel?.send("")
    }

    //系统返回键点击事件
    fun sendSystemBackToFlutter() {
        // Public so the hosting code can forward the system back press to Dart as an empty
        // message.
        systemBackMessageChannel?.send("") {
        }
    }
    /**
     * Item 0 takes a photo, item 1 opens the gallery, item 2 only closes the dialog. Missing
     * permissions are requested with REQUEST_PERMISSION_CAMERA or REQUEST_PERMISSION_GALLERY,
     * whose grants redo the same action; either way the chosen image is cropped before Dart gets
     * it.
     */
    private fun showAvatarDialog() {
        val items = arrayOf<CharSequence>(
            getString(R.string.mine_person_info_avatar_bottomsheet_photograph),
            getString(R.string.mine_person_info_avatar_bottomsheet_album),
            getString(R.string.mine_person_info_avatar_bottomsheet_cancel)
        )
        QMUIDialog.MenuDialogBuilder(mContext)
            .addItems(items) { dialog, which ->
                when (which) {
                    //拍照
                    0 -> {
                        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            mAvatarChoosePath = takePhoto(TAKE_PICTURE)
                        } else {
                            val title = getString(BasicR.string.permission_camera_title_text)
                            val message = getString(BasicR.string.permission_camera_message_text)

                            mContext.showTwoActionDialog(title, message, positiveText = "确定", onConfirmListener = {
                                // 没有相机权限，则向用户宣传并申请权限
                                EasyPermissions.requestPermissions(
                                    this,
                                    getString(BasicR.string.permission_camery_text),
                                    REQUEST_PERMISSION_CAMERA,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )

                            })
                        }


                    }
                    //相冊
                    1 -> if (EasyPermissions.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        startGallery(this, TAKE_PICTURE_LIB)
                    } else {
                        // 没有图库权限，则向用户宣传并申请权限
                        val title = getString(BasicR.string.permission_gallery_title_text)
                        val message = getString(BasicR.string.permission_gallery_message_text)

                        mContext.showTwoActionDialog(title, message, positiveText = "确定", onConfirmListener = {
                            EasyPermissions.requestPermissions(
                                this,
                                getString(BasicR.string.permission_gallery_text),
                                REQUEST_PERMISSION_GALLERY,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )

                        })
                    }
                }
                dialog.dismiss()
            }
            .create().show()
    }

    /**
     * Starts ScreenRecordService in the foreground; the consent screen opens only when
     * onServiceStarted receives ServiceStartedEvent.
     */
    private fun startScreenServer() {
        val intent = Intent(mContext, ScreenRecordService::class.java)
        mContext.startForegroundService(intent)
    }

    /**
     * Configures MediaRecorder in the order the platform requires (sources, output format,
     * encoders, output file, size, bitrate, frame rate, prepare), then mirrors the screen onto the
     * recorder's surface, which is usable only after prepare, and starts recording.
     */
    @SuppressLint("WrongConstant")
    private fun startScreenRecording() {
        // Paired with enableScreenLock on each stop path: the crop result, the early failures in
        // requiredStopRecord and onStop.
        disableScreenLock()
        mediaRecorder = MediaRecorder()

        // A new timestamped file under the panoVideo folder is made sure to exist before it is set
        // as the output.
        recordFilePath = Constants.EXTERNAL_PATH+ "/panoVideo/"+formatDate()+".mp4"
        val screenRecordFile = File(recordFilePath!!)
        ensureFileExists(screenRecordFile)

        mediaRecorder?.apply {
            //录音源
            setAudioSource(MediaRecorder.AudioSource.DEFAULT)
            setVideoSource(MediaRecorder.VideoSource.SURFACE)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            // HEVC is chosen when isSupportsHevc reports support, H.264 otherwise.
            if (isSupportsHevc()) {
                setVideoEncoder(MediaRecorder.VideoEncoder.HEVC)
            } else {
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            }
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(screenRecordFile.path)
            // Both sides are multiples of 16 from the lazy size fields.
            setVideoSize(videoWidth, videoHeight)
            //设置码率
            setVideoEncodingBitRate(5 * 1024 * 1024)
            //设置帧频
            setVideoFrameRate(getHighestSupportedFrameRate())
            // When prepare fails, the recorder is released and nulled and the method returns
            // before any virtual display is created.
            try {
                prepare()
            } catch (e: IOException) {
                e.printStackTrace()
                release()
                mediaRecorder = null
                return
            }
        }

        // The virtual display has the recording size and the screen's density and AUTO_MIRROR, so
        // the default display is mirrored onto the encoder surface; it is null if no projection
        // was granted.
        virtualDisplay = mediaProjection?.createVirtualDisplay(
            "MainActivity", videoWidth, videoHeight,
            resources.displayMetrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            mediaRecorder?.surface, null, null
        )

        mediaRecorder?.start()
    }

    /**
     * Stops and releases the recorder before the display and projection, then nulls all three, so
     * a second call only repeats the null-safe stopSelf on the service.
     */
    private fun stopScreenRecording() {
        // 停止录屏

        mediaRecorder?.stop()
        mediaRecorder?.release()
        virtualDisplay?.release()
        mediaProjection?.stop()
        mediaRecorder = null
        virtualDisplay = null
        mediaProjection = null


        ScreenRecordService.instance?.stopSelf()
    }

    /**
     * Set true in onStop and false in onStart; requiredStopRecord is ignored while it is true.
     */
    private var isStop = false

    //素材集合
    private fun addMaterial(paths: List<String>, isCamera: Boolean = false) {
        mLoadingView.show()

        Thread {
            var isNormNumber = 0
            val materialList = mutableListOf<String>()

            for (path in paths) {
                if (path.isVideo()) {
                    //获取视频信息
                    val videoInfo = getVideoFlutterJson(path)
                    if (needFilterPanoramaType) {
                        if (path.isPanoVideo()) {
                            isNormNumber++
                            materialList.add(Gson().toJson(videoInfo))
                        }
                    } else {
                        isNormNumber++
                        materialList.add(Gson().toJson(videoInfo))
                    }
                } else {
                    //获取图片信息
                    val imageInfo = getImageFlutterJson(path)
                    if (needFilterPanoramaType) {
                        if (path.isPanoImg()) {
                            isNormNumber++
                            materialList.add(Gson().toJson(imageInfo))
                        }
                    } else {
                        isNormNumber++
                        materialList.add(Gson().toJson(imageInfo))
                    }
                }
            }

            // Any rejection shows the error dialog; more than one path picks the text for several
            // files, a single path the one-file text.
            if (isNormNumber != paths.size) {
                if (paths.size > 1) {
                    fragmentManager?.run {
                        val errorMessage = getString(BaseR.string.dialog_some_material_not_pano)
                        val errorTip = getString(BaseR.string.dialog_pano_specification)
                        val dialog = UploadImageNormErrorDialogFragment(errorMessage, errorTip)
                        dialog.show(this, "upload_image_norm_error_dialog")
                    }
                } else {
                    fragmentManager?.run {
                        val errorMessage = getString(BaseR.string.dialog_material_not_pano)
                        val errorTip = getString(BaseR.string.dialog_pano_specification)
                        val dialog = UploadImageNormErrorDialogFragment(errorMessage, errorTip)
                        dialog.show(this, "upload_image_norm_error_dialog")
                    }
                }
            }

            // Replies have to go out on the main thread. A camera scene is pushed on
            // panoramaCameraResult, no accepted file replies "0", and otherwise the list's
            // toString gives "[{...}, {...}]", entries joined by ", ".
            mContext.runOnUiThread {
                if (isCamera) {
                    panoramaCameraResult?.send(materialList[0])
                } else if (isNormNumber == 0) {
                    pickWithPhotoAlbumResult?.success("0")
                } else {
                    pickWithPhotoAlbumResult?.success(materialList.toString())
                }
                mLoadingView.dismiss()
            }
        }.start()
    }

    //获取图片信息
    private fun getImageFlutterJson(path: String): PickWithPhotoAlbumBean {

        // inJustDecodeBounds reads only the header, so the dimensions are known without loading
        // pixels; if decoding fails, outWidth and outHeight stay -1. Type 1 marks an image, and
        // the thumbnail falls back to the original path when none is generated.
        val file = File(path)

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        BitmapFactory.decodeFile(path, options)

        val imageWidth = options.outWidth
        val imageHeight = options.outHeight

        val imageInfo = PickWithPhotoAlbumBean(
            path = path,
            localName = file.nameWithoutExtension,
            type = 1,
            sizeInfo = ImageUtils.getBitmapSize(path),
            videoWidth = imageWidth.toFloat(),
            videoHeight = imageHeight.toFloat(),
            thumbnailImage = path.generateImageThumbnail() ?: path
        )
        return imageInfo
    }

    //获取视频信息
    private fun getVideoFlutterJson(path: String): PickWithPhotoAlbumBean {
        // Reads width, height and duration from the file's metadata, and missing values become 0.
        // The duration in milliseconds is divided by 1000, e.g. "83500" gives 83.5 seconds. The
        // finally block releases the retriever even when setDataSource throws, and the exception
        // still propagates.
        val mFile = File(path)
        val retriever = MediaMetadataRetriever()

        return try {
            retriever.run {
                setDataSource(path)
                //获取视频宽高
                val videoHeight = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toFloat()
                val videoWidth = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toFloat()
                val videoDuration = (extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L) / 1000f

                val videoInfo = PickWithPhotoAlbumBean(
                    path = path,
                    localName = mFile.nameWithoutExtension,
                    type = 0,
                    sizeInfo = ImageUtils.getBitmapSize(path),
                    videoWidth = videoWidth ?: 0f,
                    videoHeight = videoHeight ?: 0f,
                    videoDuration = videoDuration,
                    coverImage = generateVideoThumbnail(path) ?: ""
                )
                videoInfo
            }
        } finally {
            retriever.release() // 确保释放 retriever，避免资源泄漏
        }
    }

    //开始录制音频
    private fun startRecording() {
        // A recorder is created only when none exists, set up in the order source, format,
        // encoder, output file, with a timestamped name in the internal path; prepare and start
        // then run on whichever recorder is present.
        if (null == mRecorder) {
            mRecorder = MediaRecorder()
            mRecorder?.let {
                // 第一步：使用麦克风获取声音
                it.setAudioSource(MediaRecorder.AudioSource.MIC);
                // 第二步：设置输出格式（不能在设置输出格式之后设置声音和图像编码器，否则会抛异常）
                it.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                // 第三步：设置声音编码器
                it.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                // 第四步：获取录音文件绝对路径（私有目录）
                val timeStamp =  SimpleDateFormat("yyyy-MM-dd_hhmmss").format(Date())
                mPickWithStartAudioFileName = Constants.INTERNAL_PATH+"/"+timeStamp+".mp3"
                it.setOutputFile(mPickWithStartAudioFileName)
            }
        }
        mRecorder?.run {
            try {
                prepare()
                start() // Recording is now started
                // The result is answered exactly once: "1" after start, "0" on either exception,
                // and the finally block clears it.
                pickWithStartAudioResult?.success("1")
            } catch (e: IllegalStateException) {
                pickWithStartAudioResult?.success("0")
                Log.e("xx", "mRecorder prepare() failed IllegalStateException")
            } catch (e: IOException) {
                pickWithStartAudioResult?.success("0")
                Log.e("xx1", "mRecorder prepare() failed IOException \n" + e.printStackTrace())
            } finally {
                pickWithStartAudioResult = null
            }
        }
    }

    //关闭录制音频
    private fun stopRecording() {
        // Stops the recorder, then opens the file with MediaPlayer only to read its duration in
        // milliseconds, which is sent as seconds with the path and size. Any exception replies
        // "0". The recorder is released and mRecorder nulled afterwards, so the next start builds
        // a fresh one.
        mRecorder?.let {
            try {
                it.run {
                    setOnErrorListener(null);
                    setOnInfoListener(null);
                    setPreviewDisplay(null);
                    stop()
                }
                val mp = MediaPlayer()
                mp.setDataSource(mPickWithStartAudioFileName)
                mp.prepare()

                mPickWithStartAudioFileName?.let { name ->
                    val audioBean = PickWithPhotoAlbumBean(
                        path = name,
                        sizeInfo = ImageUtils.getBitmapSize(name),
                        videoDuration = mp.duration / 1000f
                    )
                    val json = Gson().toJson(audioBean)
                    pickWithStopAudioResult?.success(json)
                }
                mp.release()
            } catch (e: IllegalStateException) {
                Log.i("Exception", Log.getStackTraceString(e))
                pickWithStopAudioResult?.success("0")
            } catch (e: RuntimeException) {
                Log.i("Exception", Log.getStackTraceString(e))
                pickWithStopAudioResult?.success("0")
            } catch (e: Exception) {
                Log.i("Exception", Log.getStackTraceString(e));
                pickWithStopAudioResult?.success("0")
            } finally {
                pickWithStopAudioResult = null
                mPickWithStartAudioFileName = null
            }
            it.release()
        }
        mRecorder = null
    }

    /**
     * Checks only the GPS provider through the application context; when it is off, a dialog
     * offers the location settings and the caller gets false.
     */
    private fun isOpenGps(): Boolean {
        //判断GPS是否可用
        val locationManager = App.mInstance.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 判断GPS是否正常启动
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mContext.showTwoActionDialog("需要开启系统定位服务开关，来通过wifi连接相机", positiveText = "去开启", onConfirmListener = {
                //跳转到GPS设置界面
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
            })
            return false
        }
        return true
    }

    /**
     * Answers the parked wechatPay call once: code 0 replies success 1, -2 replies success 0 with
     * the cancel text, any other code success 0 with the failure text; the field is then cleared
     * so later events find nothing to answer.
     */
    @Subscribe
    fun wxPayResult(event: WxPayResultBusEvent) {
        when (event.code) {
            0 -> {
                //支付成功 回调
                wxPayResult?.success("{\"success\": 1, \"message\": \"\"}")
            }
            -2 -> {
                //取消支付
                wxPayResult?.success("{\"success\": 0, \"message\": \"" + getString(R.string.package_list_cancel_pay) + "\"}")
            }
            else -> {
                //支付失败
                wxPayResult?.success("{\"success\": 0, \"message\": \"" + getString(R.string.package_list_pay_failed) + "\"}")
            }
        }
        wxPayResult = null
    }

    /**
     * Created on first use by addMaterial, shown before its worker starts and dismissed in its
     * main-thread reply.
     */
    private val mLoadingView by lazy {
        mContext.getLoadingTip()
    }

    /**
     * Bound to the main looper so Alipay replies reach Flutter on the main thread. resultStatus is
     * parsed to an Int: 9000 replies success 1, 6001 the cancel text, 4000 the failure text; any
     * other value, including null when absent or non-numeric, is echoed with the memo in the
     * message.
     */
    private val mHandler = Handler(
        Looper.getMainLooper()
    ) { msg ->
        when (msg.what) {
            1000 -> {
                val payResult = msg.obj as Map<String, String>
                val resultStatus = payResult["resultStatus"]?.toIntOrNull()
                // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付完成页面的展示来使用。
                val resultInfo = payResult["memo"].toString()
                when (resultStatus) {
                    9000 -> aliPayResult?.success("{\"success\": 1, \"message\": \"\"}")
                    6001 -> aliPayResult?.success("{\"success\": 0, \"message\": \"" + getString(R.string.package_list_cancel_pay) + "\"}")
                    4000 -> aliPayResult?.success("{\"success\": 0, \"message\": \"" + getString(R.string.package_list_pay_failed) + "\"}")
                    else -> aliPayResult?.success("{\"success\": 0, \"message\": \"code=$resultStatus,$resultInfo\"}")
                }
            }
        }
        true
    }

    /**
     * Permission request codes and activity request codes arrive in separate callbacks, so the
     * same number may serve both: 3 is the save-image permission request and also the
     * screen-capture activity result, and 1 is both TAKE_PICTURE and REQUEST_PERMISSION_GALLERY.
     */
    companion object {
        private const val REQUEST_PERMISSION_CAMERA = 0
        private const val REQUEST_PERMISSION_GALLERY = 1
        private const val REQUEST_CODE_CHOOSE_IMAGE = 5
        private const val REQUEST_PICK_WITH_TAKE_PHOTO = 6
        private const val REQUEST_PICK_WITH_TAKE_VIDEO = 7
        private const val REQUEST_PICK_WITH_START_AUDIO = 8
        private const val REQUEST_PERMISS_GALLERY_REQUEST_CODE = 9
        private const val TAKE_PICTURE = 1
        private const val TAKE_PICTURE_LIB = 2
        private const val REQUEST_CODE_CAPTURE_PERM = 3
        private const val REQUEST_CAPTURE_PERMISSION = 4
        private const val REQUEST_PREMISS_MIC = 10

        /**
         * IDs used to create the WeChat API object and to fill the PayReq; the same app ID is used
         * for opening WeChat and for paying.
         */
        private const val WX_APP_ID = "YOUR_WX_APP_ID"
        private const val WX_PARTNER_ID = "YOUR_WX_PARTNER_ID"
    }

    /**
     * Successful results carry the capture, crop, pick and consent outcomes; any other result code
     * only answers the parked calls for photo, video and screen capture.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Both photo sources go through cropImage, whose output returns under
                // UCrop.REQUEST_CROP.
                TAKE_PICTURE -> {
                    mAvatarChoosePath?.let {
                        it.cropImage(this)
                    }
                }
                TAKE_PICTURE_LIB -> {
                    mAvatarChoosePath = data?.data
                    mAvatarChoosePath?.let {
                        it.cropImage(this)
                    }
                }
                REQUEST_CODE_CAPTURE_PERM -> {
                    data?.let {
                        // The projection is made from the consent result; Dart gets "1" here,
                        // before the recorder exists. A worker waits 1000 ms, then
                        // startScreenRecording runs on the UI thread, and isRecord is already true
                        // so onStop can cancel in that gap.
                        mediaProjection = projectionManager.getMediaProjection(resultCode, it)
                        recordResult?.success("1")
                        recordResult = null
                        isRecord = true
                        Thread{
                            // 我们有录屏权限，启动屏幕录制
                            Thread.sleep(1000)

                            mContext.runOnUiThread {
                                startScreenRecording()
                            }

                        }.start()
                    }
                }
                UCrop.REQUEST_CROP -> {
                    val resultUri = if (data != null) {
                        UCrop.getOutput(data)
                    } else {
                        null
                    }
                    // A missing crop or a file over 600 KB replies null with a tip, e.g. a 750 KB
                    // crop is refused; otherwise the base64 text is sent.
                    if (resultUri == null || getFileKbFromUri(resultUri, mContext) > 600) {
                        showFailedTip(mContext, "图片过大(不能大于600k)")
                        pickPhotoResult?.success(null)
                        pickPhotoResult = null
                    } else {
                        val base64File = convertToBase64(resultUri)
                        if (base64File != null) {
                            pickPhotoResult?.success(base64File)
                            pickPhotoResult = null
                        }
                    }
                }
                REQUEST_CODE_CHOOSE_IMAGE -> {
                    if (data != null) {
                        //处理返回结果
                        val imageArr = GralleryManager.obtainPathResult(data)
                        // Paths from the album picker go to addMaterial with isCamera false, so
                        // the reply goes to pickWithPhotoAlbumResult.
                        addMaterial(imageArr)
                    }
                }
                REQUEST_PICK_WITH_TAKE_PHOTO -> {
                    // The photo is read back from the path chosen before the camera started and
                    // returned as image JSON.
                    mPickWithTakePhotoFileName?.let {
                        val imageInfo = getImageFlutterJson(it)
                        pickWithTakePhotoResult?.success(Gson().toJson(imageInfo))
                    }
                }
                REQUEST_PICK_WITH_TAKE_VIDEO -> {
                    val selectedVideo = data?.data
                    val resolver = mContext.contentResolver
                    // The content URI is queried for the DATA column to get a file path, which
                    // getVideoFlutterJson needs for its metadata.
                    val cursor = resolver.query(selectedVideo!!, null, null, null, null)
                    if (cursor != null && cursor.moveToNext()) {
                        cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID))
                        val picturePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))
                        val videoInfo = getVideoFlutterJson(picturePath)

                        pickWithTakeVideoResult?.success(Gson().toJson(videoInfo))
                        cursor.close()
                    }
                }

            }
        } else {
            when (requestCode) {
                REQUEST_PICK_WITH_TAKE_PHOTO -> {
                    // A cancelled capture replies "0" and clears the parked state so a later call
                    // starts fresh.
                    pickWithTakePhotoResult?.success("0")
                    pickWithTakePhotoResult = null
                    mPickWithTakePhotoFileName = null
                }
                REQUEST_PICK_WITH_TAKE_VIDEO -> {
                    pickWithTakeVideoResult?.success("0")
                    pickWithTakeVideoResult = null
                }
                REQUEST_CODE_CAPTURE_PERM -> {
                    // A refused consent answers with a "0|" prefixed message and stops the already
                    // started recording service.
                    recordResult?.success("0|用户拒绝了屏幕捕获的请求")
                    recordResult = null
                    ScreenRecordService.instance?.stopSelf()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Any single denial counts as a failure for the whole request. When the system may
        // still show a rationale, a short tip is shown; otherwise the dialog offers to open app
        // settings.
        if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            when (requestCode) {
                //拍照权限
                REQUEST_PERMISSION_CAMERA -> {
                    // A rationale for both permissions means the user can still be asked, so only
                    // a tip is shown; otherwise the dialog links to system settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
                        showFailedTip(mContext, "拍照需要相机和写入相册权限")
                    } else {
                        // 报错，并跳转到应用详情
                        val message = getString(BasicR.string.permission_camery_text)
                        mContext.showTwoActionDialog("拍照需要相机和写入相册权限", message, positiveText = "去设置", onConfirmListener = {
                            mContext.toSystemSet()
                        })
                    }
                }
                //相册权限
                REQUEST_PERMISSION_GALLERY, REQUEST_PERMISS_GALLERY_REQUEST_CODE -> {
                    // Shared by the avatar gallery request and the album picker request; only the
                    // storage permission decides between the tip and the settings dialog.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showFailedTip(mContext, "从相册选择需要读取相册权限")
                    } else {
                        // 报错，并跳转到应用详情
                        val message = getString(BasicR.string.permission_gallery_text)
                        mContext.showTwoActionDialog("从相册选择需要读取相册权限", message, positiveText = "去设置", onConfirmListener = {
                            mContext.toSystemSet()
                        })
                    }
                }
                //录屏权限
                REQUEST_CAPTURE_PERMISSION -> {
                    // Denial leaves recordResult unanswered here; the tip or settings dialog is
                    // all the feedback.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.RECORD_AUDIO)) {
                        showFailedTip(mContext, "录屏需要写入相册和麦克风权限")
                    } else {
                        mContext.showTwoActionDialog("录屏需要写入相册和麦克风权限", "是否去设置写入相册和麦克风权限\n用于屏幕和声音录制，并存入相册", positiveText = "去设置", onConfirmListener = {
                            mContext.toSystemSet()
                        })
                    }
                }
                // The parked microphone check gets "0" so Dart can stop waiting.
                REQUEST_PREMISS_MIC -> {
                    showFailedTip(mContext, "录音需要麦克风和写入相册权限")
                    pickWithPremissMicResult?.success("0")
                    pickWithPremissMicResult = null
                }
                //拍摄录像权限
                REQUEST_PICK_WITH_TAKE_VIDEO -> {
                    showFailedTip(mContext, "拍照需要相机和写入相册权限")
                    pickWithTakeVideoResult?.success("0")
                    pickWithTakeVideoResult = null
                }
                //拍摄照片权限
                REQUEST_PICK_WITH_TAKE_PHOTO -> {
                    showFailedTip(mContext, "拍照需要相机和写入相册权限")
                    pickWithTakePhotoResult?.success("0")
                    pickWithTakePhotoResult = null
                    mPickWithTakePhotoFileName = null
                }
                //开始录音
                REQUEST_PICK_WITH_START_AUDIO -> {
                    showFailedTip(mContext, "录音需要麦克风和写入相册权限")
                    pickWithStartAudioResult?.success("0")
                    pickWithStartAudioResult = null
                    mPickWithStartAudioFileName = null
                }
                else -> {
                    val mWriteErrorText = getString(BasicR.string.permission_write_error_text)
                    showFailedTip(mContext, mWriteErrorText)
                }
            }
        } else {
            // Full grant: each request code resumes the action that asked for it.
            when (requestCode) {
                //拍照权限
                REQUEST_PERMISSION_CAMERA -> {
                    mAvatarChoosePath = takePhoto(TAKE_PICTURE)
                }
                //相册权限
                REQUEST_PERMISSION_GALLERY -> {
                    startGallery(this, TAKE_PICTURE_LIB)
                }
                REQUEST_CODE_CAPTURE_PERM -> {
                    // Retries saving the base64 image kept by saveImageToAlbum.
                    mQrCodeBase?.let {
                        if (mContext.saveBase64ImgToGallery(it)) {
                            val mSaveSuccess = getString(BasicR.string.save_success)
                            showSuccessTip(mContext, mSaveSuccess)
                        } else {
                            val mSaveFailed = getString(BasicR.string.save_failed)
                            showFailedTip(mContext, mSaveFailed)
                        }
                    }
                }
                REQUEST_PREMISS_MIC -> {
                    pickWithPremissMicResult?.success("1")
                    pickWithPremissMicResult = null
                }
                REQUEST_CAPTURE_PERMISSION -> {
                    // Resumes requiredStartRecord by starting the service, which leads to the
                    // consent screen.
                    startScreenServer()
                }
                //拍摄录像权限
                REQUEST_PICK_WITH_TAKE_VIDEO -> {
                    val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
                    startActivityForResult(takeVideoIntent, REQUEST_PICK_WITH_TAKE_VIDEO)
                }
                //拍摄照片权限
                REQUEST_PICK_WITH_TAKE_PHOTO -> {
                    // Same capture setup as pickWithTakePhoto, with a new timestamped output path.
                    val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    val timeStamp =  SimpleDateFormat("yyyy-MM-dd_hhmmss").format(Date())
                    mPickWithTakePhotoFileName = Environment.getExternalStorageDirectory().absolutePath + "/" + timeStamp + ".jpg"
                    imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(mPickWithTakePhotoFileName)))
                    startActivityForResult(imageCaptureIntent, REQUEST_PICK_WITH_TAKE_PHOTO)
                }
                REQUEST_PICK_WITH_START_AUDIO -> {
                    startRecording()
                }
                REQUEST_PERMISS_GALLERY_REQUEST_CODE -> {
                    // Reopens the picker with the options saved by pickWithPhotoAlbum.
                    GralleryManager()
                        .with(this)
                        .maxSelectable(if (allowMultipleSelection) maxSelectedAssets else 1)
                        .type(
                            when (grallyType) {
                                0 -> HCMediaType.VIDEO
                                1 -> HCMediaType.IMAGE
                                else -> HCMediaType.IMAGE_AND_VIDEO
                            }
                        )
                        .show(REQUEST_CODE_CHOOSE_IMAGE)
                }
            }
        }

    }

    override fun getPageName(): String? =
         "flutter首页"

    /**
     * Shows the child Flutter fragment again when this page becomes visible; transaction failures
     * are printed and ignored.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        flutterFragment?.let {
            try {
                childFragmentManager.beginTransaction().apply {
                    show(it)
                }.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Hides the Flutter fragment and dismisses both pop-ups when the page is covered or switched
     * away from.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        flutterFragment?.let {
            try {
                childFragmentManager.beginTransaction().apply {
                    hide(it)
                }.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        mPopWindowAdVip?.dismiss()
        mPopWindowAdNotVip?.dismiss()
    }

    override fun onStart() {
        super.onStart()
        isStop = false
    }

    /**
     * Marks the fragment stopped; if a recording or crop is under way, Dart is told with "1" on
     * the background channel, the recorder and service are stopped, the screen lock restored, any
     * FFmpeg run cancelled and isRecord cleared. The empty stop-record message is sent on every
     * stop.
     */
    override fun onStop() {
        super.onStop()
        isStop = true

        //录制完毕之前切到后台
        if (isRecord) {
            appEnterBackgroundChannel?.send("1")
            stopScreenRecording()
            ScreenRecordService.instance?.stopSelf()
            enableScreenLock()
            FFmpeg.cancel()
            isRecord = false
        }

        stopRecordResult?.send("")
    }

    /**
     * Removing the engine from the cache before destroying it keeps a later instance from picking
     * up a destroyed engine; the recording service is stopped and the EventBus subscription
     * dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        FlutterEngineCache.getInstance().remove("main-EngineID")
        flutterEngine?.destroy()
        ScreenRecordService.instance?.stopSelf()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe
    fun loginOutSuccess(ev: LoginOutBusEvent) {
        sendLogoutToFlutter()
    }

    @Subscribe
    fun loginFailure(ev: LoginFailureBusEvent) {
        // Dart is told only when the event asks for it; the stored user is always deleted and Dart
        // is asked to refresh its unread messages.
        if (ev.isSendFlutter) {
            sendLogoutToFlutter()
        }
        UserUtil.deleteUser()
        refreshUnreadMessageChannel?.send("")
    }

    @Subscribe
    fun onServiceStarted(event: ServiceStartedEvent) {
        mContext.runOnUiThread {
            val captureIntent = projectionManager.createScreenCaptureIntent()
            startActivityForResult(captureIntent, REQUEST_CODE_CAPTURE_PERM)
        }
    }

    @Subscribe
    fun paySuccess(ev: PaymentSuccessBusEvent) {
        appPurchaseSuccessChannel?.send("")
    }

    @org.greenrobot.eventbus.Subscribe
    fun onAddPanoSuccess(event: AddLocalSceneSuccessEvent) {
        addMaterial(arrayListOf(event.scene.path),true)
    }
}
