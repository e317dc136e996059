/*
 * Runs a camera capture screen: it connects the phone to the camera over Wi‑Fi, shows a live
 * preview, and takes a bracketed HDR shot either at once or after a ten‑second countdown. The flow
 * goes from the shutter click through OscManager.takePicture to onSuccessful or onCaptureFinish,
 * then downloadFilesAndPlay, then exportPhoto, and finally the IExportCallback methods onSuccess
 * or onFail. onSuccess copies the result to the gallery and posts an event. The shared state is
 * mPhotoBean, the bean for the shot in progress that gets replaced after each export, along with
 * mWorkWrapper, mCurrentResolution and mPhotoList. Each failure path ends in
 * takePhotoStateChange(true), which restarts the preview, and the shutter only becomes clickable
 * again once the player reports onLoadingFinish.
 */
package com.pelvitec.two.zero.yun.page.photo

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.melsatra.insta360.basecamera.camera.CameraType
import com.melsatra.sdkcamera.camera.InstaCameraManager
import com.melsatra.sdkcamera.camera.callback.ICameraChangedCallback
import com.melsatra.sdkcamera.camera.callback.ICaptureStatusListener
import com.melsatra.sdkcamera.camera.callback.IPreviewStatusListener
import com.melsatra.sdkcamera.camera.resolution.PreviewStreamResolution
import com.melsatra.sdkmedia.export.ExportImageParamsBuilder
import com.melsatra.sdkmedia.export.ExportUtils
import com.melsatra.sdkmedia.export.IExportCallback
import com.melsatra.sdkmedia.player.capture.CaptureParamsBuilder
import com.melsatra.sdkmedia.player.listener.PlayerViewListener
import com.melsatra.sdkmedia.stitch.StitchUtils
import com.melsatra.sdkmedia.work.WorkWrapper
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Response
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.otto.TakePhotoSuccessBusEvent
import com.pelvitec.two.zero.yun.basiclib.tool.BannerImageLoader
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.formatDate
import com.pelvitec.two.zero.yun.basiclib.util.loadUploadPanoThumb
import com.pelvitec.two.zero.yun.databinding.FragmentInsta3601Binding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.market.ProductServiceListFragment
import com.pelvitec.two.zero.yun.page.photo.bean.CameraBean
import com.pelvitec.two.zero.yun.page.photo.event.CameraPhotoDelBusEvent
import com.pelvitec.two.zero.yun.page.photo.osc.OscManager
import com.pelvitec.two.zero.yun.page.photo.osc.callback.IOscCallback
import com.pelvitec.two.zero.yun.page.photo.osc.delegate.OscRequestDelegate
import com.pelvitec.two.zero.yun.page.photo.view.EditNameBottomSheetDialog
import com.pelvitec.two.zero.yun.page.roam.event.AddLocalSceneSuccessEvent
import com.pelvitec.two.zero.yun.page.web.X5WebFragment
import com.pelvitec.two.zero.yun.util.copyImageToGallery
import com.pelvitec.two.zero.yun.util.getRealPathFromURI
import com.squareup.otto.Subscribe
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.runOnUiThread
import org.json.JSONObject
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The fragment registers itself as the SDK's camera, preview, capture and export callback and as
 * the OSC callback, so all results come back to its own methods. isOffline only chooses which
 * success message onSuccess shows.
 */
class Insta360Fragment1(
    private val isOffline: Boolean = false,

) :
    BaseFragment(), ICameraChangedCallback, IPreviewStatusListener, ICaptureStatusListener,
    IExportCallback,IOscCallback {

    override fun getUi() = R.layout.fragment_insta360_1


    override fun getPageName(): String {
        return "insta360相机拍照页"
    }

    /**
     * Copied into the categoryId of the scene posted by onSuccess when mVersionType is 2.
     */
    var selectCategoryId = 1
    /**
     * Chooses the event onSuccess posts. 1 posts an Otto TakePhotoSuccessBusEvent, and 2 (the
     * default) posts an EventBus AddLocalSceneSuccessEvent; any other value posts nothing.
     */
    var mVersionType = 2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentInsta3601Binding.inflate(inflater, container, false)

        return binding.root
    }

    private lateinit var binding: FragmentInsta3601Binding

    private lateinit var closeImg: ImageView

    private var mStitchTask: StitchTask? = null
    /**
     * Set only by startPreviewStreamSafely for the camera types listed in needManualResolution.
     * createParams passes it to the player only when it is non-null.
     */
    private var mCurrentResolution: PreviewStreamResolution? = null

    private var mIsStitchHDRSuccessful = false

    private lateinit var mListViews: ArrayList<TextView>
    private lateinit var mTakePhotoText: TextView
    private lateinit var mDelayText: TextView
    /**
     * 0 means the shutter shoots at once, and 1 means it starts the ten‑second countdown. It is
     * set by the two label click listeners.
     */
    private var mTakePhotoPosition = 0
    private val pattern = "yyyy.MM.dd HH:mm:ss"
    private val mPhotoList by lazy { ArrayList<CameraBean>() }
    private val CAMERA_FILE = Constants.EXTERNAL_PATH + "/INSTA360_EXPORT"
    private val CACHE_FILE = Constants.EXTERNAL_PATH + "/INSTA360_OSC"
    /**
     * Evaluated once when the fragment is constructed, so every HDR run of this instance writes to
     * the same timestamped file. It depends on pattern and CACHE_FILE being declared above it,
     * because Kotlin initialises properties in declaration order.
     */
    private val mHDROutputPath: String = "$CACHE_FILE/generate_hdr_${formatDate(pattern)}.jpg"
    /**
     * Countdown seconds left. The shutter click resets it to 10, and mDelayRunnable decrements it
     * once per second.
     */
    private var mTime = 10

    private val mHandler by lazy { Handler() }

    // 确保导出目录和缓存目录存在
    private val mCameraFile = File(CAMERA_FILE).apply {
        if (!exists()) {
            mkdirs()
        }
    }
    /**
     * Holds the downloaded raw files and the HDR output. onDestroy deletes it recursively through
     * fullDelete.
     */
    private val mCacheFile = File(CACHE_FILE).apply {
        if (!exists()) {
            mkdirs()
        }
    }


    /**
     * Built from the local paths of the downloaded files. exportPhoto and StitchTask both read it
     * with a non-null assumption, so it must be set before either runs.
     */
    internal var mWorkWrapper: WorkWrapper? = null


    /**
     * The bean for the shot being taken now. The name dialog edits it, exportPhoto fills its path,
     * and onSuccess adds it to mPhotoList and then swaps in a fresh instance.
     */
    internal lateinit var mPhotoBean: CameraBean

    override fun initData() {
        mPhotoBean = CameraBean()
    }

    override fun initView() {
        // Registering before any connection attempt lets onCameraStatusChanged and
        // onCameraConnectError report the result of the bindNetwork/openCamera calls made in
        // onSupportVisible.
        InstaCameraManager.getInstance().registerCameraChangedCallback(this)
        closeImg = binding.root.findViewById(R.id.close_img)


    // 《《《《《《《《《《《《《《《《《 初始化 《《《《《《《《《《《《《《《《《

        initPreview()
        initTakePhotoViewPager()
        initBanner()
        initPopup()
    }

    private fun initBanner() {
        // The banner cycles the two connection-help images every 3000 ms.
        binding.banner?.apply {
            setBannerStyle(0)
            setImageLoader(BannerImageLoader())
            setDelayTime(3000)
            isAutoPlay(true)
            update(
                arrayListOf(
                    R.mipmap.ic_insta360_connect_prompt1,
                    R.mipmap.ic_insta360_connect_prompt2
                )
            )
        }
    }

    private fun initPopup() {
        // Hides the prompt overlay 5000 ms after the view is set up. The lambda runs on the view's
        // own queue, so it does nothing useful once the view is gone.
        binding.rlPrompt?.postDelayed({

            binding.rlPrompt?.visibility = View.GONE
        }, 5000)
    }

    private fun initPreview() {
        // Ties the player view to the fragment lifecycle so it can follow pause and resume.
        binding.preview?.setLifecycle(lifecycle)
    }

    /**
     * Builds a two‑page pager of plain TextViews, "take photo" and "delay 10 seconds". The
     * selected label is white and bold, and the other is half‑transparent.
     */
    private fun initTakePhotoViewPager() {

        mTakePhotoText = TextView(mContext)
        mTakePhotoText.text = getString(R.string.insta_360_text)
        mTakePhotoText.setTextColor(
            ContextCompat.getColor(
                mContext,
                com.qmuiteam.qmui.R.color.qmui_config_color_white
            )
        )
        mTakePhotoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        mTakePhotoText.typeface = Typeface.DEFAULT_BOLD
        mTakePhotoText.gravity = Gravity.CENTER

        mDelayText = TextView(mContext)
        mDelayText.text = getString(R.string.insta_360_delay_10_seconds)
        mDelayText.setTextColor(
            ContextCompat.getColor(
                mContext,
                com.pelvitec.two.zero.yun.basiclib.R.color.percent_50_white
            )
        )
        mDelayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        mDelayText.gravity = Gravity.CENTER

        mListViews = ArrayList()
        mListViews.add(mTakePhotoText)
        mListViews.add(mDelayText)

        // instantiateItem adds the same two TextView instances every time, and isViewFromObject
        // compares by identity, so each page object is the view itself.
        val mAdapter: PagerAdapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return 2
            }

            override fun isViewFromObject(view: View, o: Any): Boolean {
                return view == o
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = mListViews[position]
                container.addView(view)
                return view
            }
        }

        binding.takePhotoViewPager?.apply {
            // With a limit of 2, both labels stay attached, so the neighbour label is always drawn
            // beside the selected one.
            offscreenPageLimit = 2
            pageMargin = 0
            // The side padding is half the screen width minus 40 dp, which leaves a page 80 dp
            // wide in the centre. For example, a 1080 px screen at density 3 gives 540 − 120 = 420
            // px on each side and a 240 px page, and the neighbour label shows in the padding.
            setPadding(
                QMUIDisplayHelper.getScreenWidth(this@Insta360Fragment1.context) / 2 - QMUIDisplayHelper.dp2px(this@Insta360Fragment1.context, 40),
                0,
                QMUIDisplayHelper.getScreenWidth(this@Insta360Fragment1.context) / 2 - QMUIDisplayHelper.dp2px(this@Insta360Fragment1.context, 40), 0
            )
            adapter = mAdapter
        }


        binding.takePhotoViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Swiping is routed through the same click listeners as tapping, so mTakePhotoPosition
            // and the label styling are updated in one place.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    mTakePhotoText.callOnClick()
                } else {
                    mDelayText.callOnClick()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // Selects immediate capture. It sets the pager to page 0 and swaps the highlight to this
        // label.
        mTakePhotoText.setOnClickListener {
            mTakePhotoPosition = 0
            binding.takePhotoViewPager?.currentItem = 0
            mTakePhotoText.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    com.qmuiteam.qmui.R.color.qmui_config_color_white
                )
            )
            mTakePhotoText.typeface = Typeface.DEFAULT_BOLD

            mDelayText.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    com.pelvitec.two.zero.yun.basiclib.R.color.percent_50_white
                )
            )
            mDelayText.typeface = Typeface.DEFAULT
        }

        // Selects delayed capture. It is the mirror image of the listener above.
        mDelayText.setOnClickListener {
            mTakePhotoPosition = 1
            binding.takePhotoViewPager?.currentItem = 1
            mTakePhotoText.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    com.pelvitec.two.zero.yun.basiclib.R.color.percent_50_white
                )
            )
            mTakePhotoText.typeface = Typeface.DEFAULT

            mDelayText.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    com.qmuiteam.qmui.R.color.qmui_config_color_white
                )
            )
            mDelayText.typeface = Typeface.DEFAULT_BOLD
        }
    }

    override fun initListener() {
        // pop() leaves the screen. takePhotoStateChange and startTakePhoto toggle this view's
        // clickability to block leaving during a shot.
        closeImg.setOnClickListener { pop() }


        // ///////////////////////////////////////////////////////////////////////////
        // 拍照按钮
        // ///////////////////////////////////////////////////////////////////////////
        binding.takePhotoImg?.setOnClickListener {
            // Locks the labels, the pager and the shutter first, so a second tap cannot start
            // another capture.
            takePhotoStateChange(false)
            if (mTakePhotoPosition == 0) {
                startTakePhoto()

            } else {
                // In delayed mode the close button is re-enabled, so the user can leave during the
                // countdown. onDestroy then removes the pending mDelayRunnable.
                closeImg.isClickable = true
                mTime = 10
                binding.countdownText?.text = mTime.toString()
                binding.countdownText?.visibility = View.VISIBLE
                // The first tick runs one second later and shows 9. See mDelayRunnable for the
                // full trace.
                mHandler.postDelayed(mDelayRunnable, 1000)
            }
        }


        binding.promptConnectButton?.setOnClickListener {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }

        binding.promptRetryButton?.setOnClickListener {
            // bindNetwork runs the lambda only after the process is bound to the camera's network.
            // After that, openCamera is asked to connect over Wi‑Fi and the camera layout is shown
            // at once.
            CameraBindNetworkManager.getInstance().bindNetwork {
                InstaCameraManager.getInstance().openCamera(InstaCameraManager.CONNECT_TYPE_WIFI)
                binding.promptLayout?.visibility = View.GONE
                binding.cameraLayout?.visibility = View.VISIBLE
            }

        }

        binding.promptUnableConnectText?.setOnClickListener {
            start(
                X5WebFragment(
                    "https://bbs.example/article?id=764&isApp=1"
                ), 2
            )
        }

        binding.promptBuyText?.setOnClickListener {
            start(ProductServiceListFragment(-1))
        }

        binding.imgMore?.setOnClickListener {

            // The dialog edits mPhotoBean, which after a successful export is already the fresh
            // bean for the next shot. A renamed value therefore applies to the upcoming capture.
            EditNameBottomSheetDialog(mContext, mPhotoBean).show(
                childFragmentManager,
                "editName"
            )
        }

        binding.imgThumb?.setOnClickListener {
            // Opens the preview only when something has been shot. The fragment gets the same list
            // object that this fragment keeps appending to.
            if (mPhotoList.size > 0) {
                start(
                    PanoPreviewFragment(mPhotoList)
                )
            }

        }
    }


    private fun isCameraConnected(): Boolean {
        // The SDK reports −1 as the connected type when no camera is connected. Any other value
        // counts as connected.
        return InstaCameraManager.getInstance().cameraConnectedType != -1
    }
    /**
     * 显示相机初始化错误信息
     */
    private fun showCameraInitError() {
        // Disables the shutter, more and thumbnail buttons, then swaps the camera layout for the
        // connection-help layout.
        takePhotoImgStateChange(false)
        
        // 隐藏相机界面，显示错误提示界面
        binding.promptLayout?.visibility = View.VISIBLE
        binding.cameraLayout?.visibility = View.GONE
        

    }
    
    /**
     * 检查是否需要手动设置预览分辨率
     */
    private fun needManualResolution(): Boolean {
        // 获取相机类型
        val cameraType = InstaCameraManager.getInstance().getCameraType()
        // 以下型号需要手动设置分辨率
        return cameraType == "Insta360 X3" || cameraType == "Insta360 ONE X2" || cameraType == "Insta360 ONE X" || cameraType == "Insta360 ONE R" ||cameraType == "Insta360 ONE RS"


}
    
    /**
     * 安全启动预览流，支持X3等型号的手动分辨率设置
     */
    private fun startPreviewStreamSafely() {
        // For listed models, the first supported resolution is chosen, stored for createParams and
        // used to start the stream. An empty list or an unlisted model starts the stream with 0
        // instead. If anything throws, one retry with 0 follows, and a second failure switches to
        // the error layout.
        try {
            if (needManualResolution()) {
                // 手动获取可用分辨率
                val resolutions = InstaCameraManager.getInstance().getSupportedPreviewStreamResolution(0)
                if (resolutions.isNotEmpty()) {
                    // 选择第一个可用分辨率
                    mCurrentResolution = resolutions[0]
                    InstaCameraManager.getInstance().startPreviewStream(mCurrentResolution!!)
                    Log.e("insta360相机", "手动设置预览分辨率: ${mCurrentResolution?.width}x${mCurrentResolution?.height}")
                } else {
                    Log.e("insta360相机", "分辨率列表为空，使用默认预览")
                    InstaCameraManager.getInstance().startPreviewStream(0)
                }
            } else {
                // 其他相机型号使用默认方式
                Log.e("insta360相机", "新型号相机，使用默认预览分辨率")
                InstaCameraManager.getInstance().startPreviewStream(0)
            }
        } catch (e: Exception) {
            Log.e("insta360相机", "启动预览流失败: ${e.message}")
            // 降级到默认方式
            try {
                InstaCameraManager.getInstance().startPreviewStream(0)
            } catch (e2: Exception) {
                Log.e("insta360相机", "降级启动预览流也失败: ${e2.message}")
                // 显示相机初始化错误界面
                showCameraInitError()
            }
        }
    }
    
    private fun takePhotoStateChange(isEnable: Boolean) {
        // false locks the close button, both labels and pager scrolling, and grays the shutter.
        // true unlocks them and restarts the preview, but the shutter stays gray until the
        // player's onLoadingFinish calls takePhotoImgStateChange(true).
        closeImg.isClickable = isEnable
        mTakePhotoText.isClickable = isEnable
        mDelayText.isClickable = isEnable
        binding.takePhotoViewPager?.isScroll = isEnable
        if (isEnable) {
            binding.startingPreviewText?.visibility = View.VISIBLE
            // The stream is closed before starting again, so the preview is rebuilt after each
            // capture. startingPreviewText stays visible until onLoadingFinish hides it.
            InstaCameraManager.getInstance().closePreviewStream()
            startPreviewStreamSafely()

            // Only the label of the current mode is turned white again. The other keeps the
            // half‑transparent colour set when it was deselected.
            if (mTakePhotoPosition == 0) {
                mTakePhotoText.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        com.qmuiteam.qmui.R.color.qmui_config_color_white
                    )
                )
            } else {

                mDelayText.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        com.qmuiteam.qmui.R.color.qmui_config_color_white
                    )
                )
            }
        } else {
            takePhotoImgStateChange(false)
            mTakePhotoText.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    com.pelvitec.two.zero.yun.basiclib.R.color.percent_50_white
                )
            )
            mDelayText.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    com.pelvitec.two.zero.yun.basiclib.R.color.percent_50_white
                )
            )
        }
    }

    private fun takePhotoImgStateChange(isEnable: Boolean) {
        binding.takePhotoImg?.isClickable = isEnable
        binding.imgMore?.isClickable = isEnable
        binding.imgThumb?.isClickable = isEnable
        // The shutter image switches between the normal and gray icons to match its clickability.
        binding.takePhotoImg?.setImageResource(if (isEnable) R.mipmap.ic_take_photo else R.mipmap.ic_take_photo_gray)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        QMUIStatusBarHelper.setStatusBarDarkMode(activity)
        // There are three cases. If the camera is already connected, the network is bound, the
        // camera is opened and the stream is started. If the phone is on the camera's Wi‑Fi, the
        // network is bound and the camera is opened, and the stream starts later from
        // onCameraStatusChanged. Otherwise the connection-help layout is shown.
        if (isCameraConnected()) {
            Log.e("insta360相机","开始预览")
            CameraBindNetworkManager.getInstance().bindNetwork {
                InstaCameraManager.getInstance().openCamera(InstaCameraManager.CONNECT_TYPE_WIFI)
                binding.promptLayout?.visibility = View.GONE
                binding.cameraLayout?.visibility = View.VISIBLE
             //启动预览流，支持X3等型号
                startPreviewStreamSafely()
            }
        } else {
            Log.e("insta360相机","未连接")

            // 设备和相机没连接
            // 当前是相机的wifi则直接绑定相机

            if (CameraUtil.isInstaWifi()) {
                CameraBindNetworkManager.getInstance().bindNetwork {
                    InstaCameraManager.getInstance().openCamera(InstaCameraManager.CONNECT_TYPE_WIFI)
                    binding.promptLayout?.visibility = View.GONE
                    binding.cameraLayout?.visibility = View.VISIBLE
                }
            } else {
                // 不是相机的wifi，显示相机连接异常
                showCameraInitError()
            }
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Closes the stream whenever the fragment is hidden, and onSupportVisible opens it again
        // on return.
        InstaCameraManager.getInstance().closePreviewStream()
    }

    //     ///////////////////////////////////////////////////////////////////////////
// 拍摄
// ///////////////////////////////////////////////////////////////////////////
    private fun startTakePhoto() {
        closeImg.isClickable = false
        binding.processingText?.text = getString(R.string.insta_360_shooting)
        binding.processingText?.visibility = View.VISIBLE
        binding.countdownText?.visibility = View.GONE
        // startTakePhotoOSC repeats the same UI setup, so either one can be the entry point.
        startTakePhotoOSC()
    }

    private fun startTakePhotoOSC(){
        closeImg.isClickable = false
        binding.processingText?.text = getString(R.string.insta_360_shooting)
        binding.processingText?.visibility = View.VISIBLE
        binding.countdownText?.visibility = View.GONE
        // A new request delegate is installed before every shot.
        OscManager.getInstance().setOscRequestDelegate(OscRequestDelegate())
        if (isCameraConnected()){
        // The options request image mode with HDR and a three‑shot exposure bracket at an
        // increment of 2. The result comes back through onStartRequest, onSuccessful or onError of
        // this fragment.
        OscManager.getInstance().takePicture(
            "\"captureMode\":\"image\",\"hdr\":\"hdr\",\"exposureBracket\":{   \"shots\":3,   \"increment\":2}",
            this
        )

        Log.e("OSC拍摄","开始拍摄")
        }else{
            // When disconnected, only a log line is written. The controls stay locked from the
            // shutter click, and processingText keeps showing "shooting".
            Log.e("OSC拍摄","链接断开")

        }


    }

    /**
     * 导出照片
     * @param name 照片名称 xxx.jpg格式
     */
    fun exportPhoto(name: String): String {
        // Any earlier file with the same name is deleted first, so the exporter writes fresh
        // output to that path.
        val file = File(mCameraFile, name)
        if (file.exists()) {
            file.delete()
        }
        val builder =
            ExportImageParamsBuilder().setExportMode(ExportUtils.ExportMode.PANORAMA)
                .setImageFusion(mWorkWrapper!!.isPanoramaFile)
                .setTargetPath(file.absolutePath)
        ExportUtils.exportImage(mWorkWrapper, builder, this)
        // The path is returned as soon as the export is queued, before the file exists. Completion
        // arrives later in onSuccess, onFail or onCancel.
        return file.absolutePath
    }


    private fun downloadFilesAndPlay(urls: Array<String>?) {
        if (urls == null || urls.isEmpty()) {
            return
        }
        val destDir = CACHE_FILE
        val length = urls.size
        val fileNames = Array(length) { "" }
        val paths = Array(length) { "" }
        for (i in 0 until length) {
            val url = urls[i]
            // The local name is the text after the last slash of the URL, stored in CACHE_FILE.
            // For example, ".../DCIM/IMG_1.insp" becomes "CACHE_FILE/IMG_1.insp".
            val fileName = url.substring(url.lastIndexOf("/") + 1)
            fileNames[i] = fileName
            paths[i] = "$destDir/$fileName"
        }
        // The downloads run concurrently. successCounter counts successful ones and finishCounter
        // counts finished ones, so that exactly one callback, the last to finish, goes on to
        // export.
        val successCounter = AtomicInteger()
        val finishCounter = AtomicInteger()
        for (i in 0 until length) {
            val fileName = fileNames[i]
            OkGo.get<File>(urls[i])
                .execute(object : FileCallback(destDir, fileName) {
                    override fun onSuccess(response: Response<File>) {
                        successCounter.incrementAndGet()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // Once the fragment is detached, a finishing download stops here, before
                        // it is counted.
                        if (!isAdded) {
                            return
                        }
                        // 所有文件下载结束后再导出
                        if (finishCounter.incrementAndGet() < urls.size) {
                            return
                        }
                        // Exports only when every download succeeded, and a single failure shows
                        // the failure toast. The export name is the fileName of the callback that
                        // finished last, with its extension replaced, so "IMG_1.insp" becomes
                        // "IMG_1.jpg".
                        if (successCounter.get() == urls.size) {
                            // The wrapper gets the local paths in the same order as the URLs,
                            // rebuilt with the same last‑slash rule as above.
                            mWorkWrapper = WorkWrapper(
                                urls.map { "$destDir/${it.substring(it.lastIndexOf("/") + 1)}" }
                                    .toTypedArray()
                            )
                            mPhotoBean.path = exportPhoto("${fileName.substringBeforeLast(".")}.jpg")
                        } else {
                            Toast.makeText(
                                context,
                                getString(R.string.insta_360_transferring_failed),
                                Toast.LENGTH_SHORT
                            ).show()
                            binding.processingText?.visibility = View.GONE
                            takePhotoStateChange(true)
                        }
                    }
                })
        }
    }

    private fun createParams(): CaptureParamsBuilder {
        // The type, media offset and selfie flag are read from the connected camera at the time
        // the player is prepared.
        val builder = CaptureParamsBuilder()
            .setCameraType(InstaCameraManager.getInstance().cameraType)
            .setMediaOffset(InstaCameraManager.getInstance().mediaOffset)
            .setCameraSelfie(InstaCameraManager.getInstance().isCameraSelfie)
            .setStabType(4)
            .setStabEnabled(true)
        // Resolution parameters are set only when startPreviewStreamSafely chose one manually.
        // Otherwise the player keeps its default.
        if (mCurrentResolution != null) {
            builder.setResolutionParams(
                mCurrentResolution?.width!!,
                mCurrentResolution?.height!!,
                mCurrentResolution?.fps!!
            )
        }
        builder.setRenderModelType(11)
            .setScreenRatio(2, 1)
        return builder
    }

    override fun onDestroy() {
        super.onDestroy()
        
        // Releases the process‑wide binding to the camera network first, so later traffic goes
        // over the default network. A failure here is only logged and does not stop the rest of
        // the teardown.
        try {
            // 使用标准方式重置网络绑定
            val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            
            // 首先解除我们的网络绑定
            connectivityManager?.bindProcessToNetwork(null)
            
            // 记录网络恢复状态
            Log.e("网络恢复", "已解除网络绑定，恢复使用默认网络")
            
        } catch (e: Exception) {
            Log.e("网络恢复", "解除绑定失败: ${e.message}")
        }

        // Only when the camera is still connected is the network switched back to mobile.
        if (isCameraConnected()) {
            NetworkManager.getInstance().exchangeNetToMobile()
        }
        // Callbacks are removed before the stream and camera are closed, so teardown events do not
        // reach a destroyed view. The pending countdown is cancelled and the cache directory is
        // deleted last.
        InstaCameraManager.getInstance().unregisterCameraChangedCallback(this)
        InstaCameraManager.getInstance().setPreviewStatusChangedListener(null)
        InstaCameraManager.getInstance().closePreviewStream()
        binding.preview?.destroy()
        InstaCameraManager.getInstance().closeCamera()
        mHandler.removeCallbacks(mDelayRunnable)
        fullDelete(mCacheFile)
    }

    fun initInsta360Listener() {
        // Registered from onCameraStatusChanged once the camera is enabled. Its counterpart is the
        // null set in onDestroy.
        InstaCameraManager.getInstance().setPreviewStatusChangedListener(this)
    }

    override fun onOpening() {
        Log.e("IPreviewStatusListener", "onOpening")
    }

    /**
     * Once the stream is open, the player view is wired up. onLoadingFinish hands its pipeline to
     * the manager, hides the "starting" text and enables the shutter, and onReleaseCameraPipeline
     * clears the pipeline. The player is then prepared with createParams and played.
     */
    override fun onOpened() {
        Log.e("IPreviewStatusListener", "onOpened")
        InstaCameraManager.getInstance().setStreamEncode()
        binding.preview.setPlayerViewListener(object : PlayerViewListener {
            override fun onLoadingFinish() {
                InstaCameraManager.getInstance().setPipeline(binding.preview.pipeline)
                binding.startingPreviewText?.visibility = View.GONE
                takePhotoImgStateChange(true)
            }

            override fun onReleaseCameraPipeline() {
                InstaCameraManager.getInstance().setPipeline(null)
            }
        })
        binding.preview.prepare(createParams())
        binding.preview.play()
        // Keeps the screen awake while the preview plays, and onIdle turns this off again.
        binding.preview.keepScreenOn = true
    }

    override fun onIdle() {
        Log.e("IPreviewStatusListener", "onIdle")
        // The stream going idle destroys the player view.
        binding.preview?.destroy()
        binding.preview?.keepScreenOn = false
    }

    override fun onError() {
        Log.e("Preview Failed", "Preview Failed")
        Toast.makeText(
            context,
            getString(R.string.preview_failed_start),
            Toast.LENGTH_SHORT
        ).show()
        // After a preview failure the shutter stays disabled until a later preview reaches
        // onLoadingFinish.
        takePhotoImgStateChange(false)
    }

    /**
     * 单次拍摄结束
     */
    override fun onCaptureFinish(filePaths: Array<String>?) {
        // A null or empty path array counts as a failed capture. Otherwise the files are
        // downloaded and exported the same way as in onSuccessful.
        val isFailed = filePaths == null || filePaths.isEmpty()
        if (!isFailed) {
            binding.processingText?.text = getString(R.string.insta_360_transferring_photo)
            downloadFilesAndPlay(filePaths)
        } else {
            Toast.makeText(
                context,
                getString(R.string.insta_360_transferring_failed),
                Toast.LENGTH_SHORT
            ).show()
            Log.e("onCaptureFinish", getString(R.string.insta_360_transferring_failed))
            binding.processingText?.visibility = View.GONE
            takePhotoStateChange(true)
        }
    }

    override fun onCaptureError(errorCode: Int) {
        Log.e("onCaptureError", "拍摄错误: $errorCode")
        binding.processingText?.visibility = View.GONE
        // Restores the controls and restarts the preview before showing the failure toast.
        takePhotoStateChange(true)
        Toast.makeText(
            context,
            getString(R.string.insta_360_transferring_failed),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onProgress(progress: Float) {

    }
    /**
     * 单次拍摄开始
     */
    override fun onStartRequest() {
        Log.e("OSC拍摄","onStartRequest")
    }

    /**
     * There are three outcomes. A null result shows the failure toast and restores the controls. A
     * String result is parsed and logged as JSON only. Any other result reaches the catch block,
     * because the cast to String throws.
     */
    override fun onSuccessful(result: Any?) {
        Log.e("OSC拍摄","onSuccessful")

        if (result==null){
            Toast.makeText(
                context,
                getString(R.string.insta_360_transferring_failed),
                Toast.LENGTH_SHORT
            ).show()
            Log.e("OSC拍摄", getString(R.string.insta_360_transferring_failed))
            binding.processingText?.visibility = View.GONE
            takePhotoStateChange(true)

        }else{

            try {
                val json = JSONObject(result as String)
                Log.e("OSC拍摄", json.toString(2))
            } catch (e: Exception) {
                // 不是合法的json字符串
                val stringBuilder = StringBuilder()
                // An array result is taken as the list of captured file URLs and logged one per
                // line, then downloaded. Results that are neither arrays nor valid JSON are only
                // logged.
                if (result.javaClass.isArray) {
                    val array = result as Array<*>
                    for (i in array.indices) {
                        stringBuilder.append(array[i]).append("\n")
                    }
                    binding.processingText?.text = getString(R.string.insta_360_transferring_photo)
                    @Suppress("UNCHECKED_CAST")
                    downloadFilesAndPlay(result as Array<String>)
                } else {
                    stringBuilder.append(result.toString())
                }
                Log.e("OSC拍摄", stringBuilder.toString())
            }

        }

    }
    override fun onError(message: String) {
        Log.e("OSC拍摄","onError = $message")
        // Leaves the close button and labels locked but makes the shutter clickable again, so the
        // user can retry the shot. The preview is not restarted.
        takePhotoStateChange(false)
        takePhotoImgStateChange(true)

    }

    /**
     * export
     */
    override fun onSuccess() {
        Log.e("IExportCallback", "onSuccess")
        // Export callbacks may arrive off the main thread, so all view and list work is moved onto
        // the UI thread.
        mContext.runOnUiThread {
            //拍摄保存到本地的照片
            val path: String = mPhotoBean.path
            val name: String = mPhotoBean.name
            val timeName: String? = mPhotoBean.timeName
            // The gallery copy is named "<name> <timeName>.jpg". If the returned URI resolves to a
            // file path, the bean's path is replaced with it. Otherwise the export path is kept.
            val uri: Uri? = mContext.copyImageToGallery(path, "$name $timeName.jpg", null, true)
            val realPath = uri?.let { getRealPathFromURI(it, mContext) }
            if (realPath != null) {
                mPhotoBean.path = realPath
            }
            // The newest shot goes first, and delPhoto relies on index 0 for the thumbnail.
            mPhotoList.add(0, mPhotoBean)

            if (mVersionType == 1) {
                AppBus.post(TakePhotoSuccessBusEvent(mPhotoBean.path, "${mPhotoBean.name} ${mPhotoBean.timeName}" ))
            } else if (mVersionType == 2) {
                // The scene uses the local file both as its path and as its thumbnail, and is
                // filed under selectCategoryId.
                val scenesBean = RoamBean.ScenesBean().apply {
                    this.path = mPhotoBean.path
                    this.name = "${mPhotoBean.name} ${mPhotoBean.timeName}"
                    this.thumbUrl = mPhotoBean.path
                    this.categoryId = selectCategoryId
                }

                EventBus.getDefault().post(
                    AddLocalSceneSuccessEvent(
                        scenesBean,
                        true
                    )
                )
            }
            binding.imgThumb?.loadUploadPanoThumb(mPhotoBean.path)
            binding.imgThumb?.setBorderWidth(1)

            if (isOffline) {
                binding.processingText?.text = "成功保存到手机相册,你可继续拍摄或手动退出"

            } else {
                binding.processingText?.text = "成功添加到场景列表,你可继续拍摄或手动退出"
            }
            // Restarts the preview for the next shot. The bean is replaced afterwards, so the
            // instance already in mPhotoList is not changed further.
            takePhotoStateChange(true)
            mPhotoBean = CameraBean()

        }
    }

    override fun onFail(errorCode: Int, errorMsg: String) {
        Log.e("IExportCallback", "onFail")
        mContext.runOnUiThread {
            val toast =
                Toast.makeText(this, getString(R.string.insta_360_save_failed), Toast.LENGTH_SHORT)
            toast.show()
            binding.processingText?.visibility = View.GONE
            takePhotoStateChange(true)
        }
    }

    override fun onCancel() {
        Log.e("IExportCallback", "onCancel")
    }

    override fun onStart(id: Int) {

    }


    /**
     * Runs the SDK's HDR generation in the background for mWorkWrapper and writes the result to
     * mHDROutputPath. The task holds the fragment only through a weak reference, so a pending task
     * does not keep the fragment alive. It stops early if the fragment has been collected or the
     * task was cancelled.
     */
    private class StitchTask(activity: Insta360Fragment1) : AsyncTask<Void?, Void?, Void?>() {
        private val activityWeakReference: WeakReference<Insta360Fragment1> = WeakReference(activity)

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg aVoid: Void?): Void? {
            val activity: Insta360Fragment1? = activityWeakReference.get()
            Log.e("HDR拼接", "doInBackground")

            if (activity == null || isCancelled) {
                return null
            }
            // The success flag is written from the background thread and stays false until
            // generation returns true.
            activity.mIsStitchHDRSuccessful = StitchUtils.generateHDR(
                activity.mWorkWrapper,
                activity.mHDROutputPath
            )
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            val activity: Insta360Fragment1? = activityWeakReference.get()



            Log.e("HDR拼接", "onPostExecute")
        }
    }

    /**
     * enabled=true shows the camera layout, registers the preview listener and starts the stream,
     * and the preview callbacks then take over. false undoes the camera network binding and the
     * process binding before showing the error layout.
     */
    override fun onCameraStatusChanged(enabled: Boolean, connectType: Int) {
        if (enabled) {
            Log.e("insta360相机","相机已链接")
            binding.promptLayout?.visibility = View.GONE
            binding.cameraLayout?.visibility = View.VISIBLE
            initInsta360Listener()
            //启动预览流，支持X3等型号
            startPreviewStreamSafely()

        } else {
            // 解除相机wifi网络绑定，恢复手机默认网络状态
            CameraBindNetworkManager.getInstance().unbindNetwork()
            
            NetworkManager.getInstance().clearBindProcess()

            Log.e("insta360相机","相机链接失败")
            showCameraInitError()

        }
    }

    override fun onCameraConnectError(errorCode: Int) {
        // 相机连接失败，解除相机wifi网络绑定，恢复手机默认网络状态
        CameraBindNetworkManager.getInstance().unbindNetwork()
        
        showCameraInitError()
        Log.e("insta360相机","相机链接失败，错误码: $errorCode")
    }

    override fun onCameraBatteryUpdate(batteryLevel: Int, isCharging: Boolean) {

    }

    override fun onCameraBatteryLow() {

    }

    override fun onCameraStorageChanged(freeSpace: Long, totalSpace: Long) {

    }

    override fun onCameraSDCardStateChanged(enabled: Boolean) {
        // SD card loss is reported with a toast only, and the current capture state is not
        // changed.
        if (enabled) {
            Log.e("insta360相机","SD卡可用")
        } else {
            Log.e("insta360相机","SD卡异常")
            //SD卡异常
            Toast.makeText(context, getString(R.string.no_card_no_free_space), Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun onCaptureCountChanged(captureCount: Int) {

    }

    override fun onCaptureStarting() {

    }

    override fun onCaptureStopping() {

    }

    override fun onCaptureTimeChanged(captureTime: Long) {

    }

    override fun onCaptureWorking() {

    }

    // 检查 SD 卡状态
    private fun checkSdCardEnabled(): Boolean {
        // Shows a toast and returns false when the SDK reports no usable card or no free space.
        if (!InstaCameraManager.getInstance().isSdCardEnabled) {
            Toast.makeText(
                context,
                getString(R.string.no_card_no_free_space),
                Toast.LENGTH_SHORT
            ).show()
            Log.e("insta360相机","未插入存储卡或剩余空间不足")
            return false
        }
        return true
    }

    private fun isNanoS(): Boolean {
        // 获取当前相机型号
        val cameraType = InstaCameraManager.getInstance().cameraType
        // 是否为 NanoS
        return (TextUtils.isEmpty(cameraType) || CameraType.getForType(cameraType) == CameraType.NANOS)
    }

    /**
     * Deletes depth‑first, so each directory is emptied before it is removed. A path that does not
     * exist is ignored.
     */
    private fun fullDelete(file: File) {
        if (!file.exists()) {
            return
        }
        if (file.isFile) {
            file.delete()
        } else {
            for (subFile in file.listFiles()) {
                fullDelete(subFile)
            }
            file.delete()
        }
    }

    private fun startHDR() {
        // Every call creates a new task, and the field keeps a reference to the latest one.
        mStitchTask = StitchTask(this)
        mStitchTask!!.execute()
    }

    /**
     * Otto subscriber that only refreshes the thumbnail from the current mPhotoList. With items,
     * it shows the newest, index 0, with a border. With an empty list, it shows a placeholder
     * colour and no border.
     */
    @Subscribe
    fun delPhoto(busEvent: CameraPhotoDelBusEvent) {
        if (mPhotoList.size > 0) {
            binding.imgThumb?.loadUploadPanoThumb(mPhotoList[0].path)
            binding.imgThumb?.setBorderWidth(1)
        } else {
            binding.imgThumb?.loadUploadPanoThumb("", com.pelvitec.two.zero.yun.basiclib.R.color.percent_20_white)
            binding.imgThumb?.setBorderWidth(0)
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
// 拍照按钮的倒计时
// ///////////////////////////////////////////////////////////////////////////
    private val mDelayRunnable = object : Runnable {
        override fun run() {
            // Trace starting from mTime=10: ticks one to ten show 9 down to 0, each one second
            // apart. The eleventh tick finds mTime at 0, shows 0 and starts the shot, about eleven
            // seconds after the click.
            if (mTime > 0) {
                binding.countdownText?.text = (--mTime).toString()
                mHandler.postDelayed(this, 1000)
            } else {
                // 倒计时完成
                binding.countdownText?.text = (0).toString().apply {
                    mTime = 0
                }
                // Removes any further pending run of this runnable, so the shot starts once per
                // countdown.
                mHandler.removeCallbacks(this)

                startTakePhoto()
            }
        }
    }
}
