/*
 * Connects to a 360° camera over its Wi-Fi through ThetaConnector, shows its live preview, and
 * takes panorama photos or records videos. Results are passed on through AppBus or EventBus. Each
 * time the page becomes visible, onSupportVisible runs checkPermission, then initLoad, which
 * either restarts the preview or starts a connection. The connection listener then switches
 * between the connection prompt and the camera layout. The methods share several flags:
 * mTakePhotoPosition (0 photo, 1 video), isThetaConnected, isPause, isStartTakeVideo and
 * isBackPager. These decide which buttons are live and whether preview may start. The binding must
 * be inflated before mThetaConnector is first touched, because the connector is built from
 * binding.viewLive.
 */
package com.pelvitec.two.zero.yun.page.roam

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.otto.TakePhotoSuccessBusEvent
import com.pelvitec.two.zero.yun.basiclib.tool.BannerImageLoader
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.loadUploadPanoThumb
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.databinding.FragmentThetaBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.market.ProductServiceListFragment
import com.pelvitec.two.zero.yun.page.photo.NetworkManager
import com.pelvitec.two.zero.yun.page.photo.PanoPreviewFragment
import com.pelvitec.two.zero.yun.page.photo.bean.CameraBean
import com.pelvitec.two.zero.yun.page.photo.event.CameraPhotoDelBusEvent
import com.pelvitec.two.zero.yun.page.photo.view.EditNameBottomSheetDialog
import com.pelvitec.two.zero.yun.page.roam.event.AddLocalSceneSuccessEvent
import com.pelvitec.two.zero.yun.page.web.X5WebFragment
import com.pelvitec.two.zero.yun.util.copyImageToGallery
import com.pelvitec.two.zero.yun.util.getRealPathFromURI
import com.squareup.otto.Subscribe
import com.jalvinor.pack.baselib.ext.hasPermissions
import com.jalvinor.pack.baselib.ext.requestPermission
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import com.jalvinor.pack.cameralib.theta.network.ThetaConnector
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.runOnUiThread
import java.util.Timer
import java.util.TimerTask

/**
 * isOffline only changes the success text shown after a photo is saved.
 */
class ThetaFragment(private val isOffline: Boolean = false) : BaseFragment() {
    private lateinit var binding: FragmentThetaBinding

    /**
     * Created lazily from binding.viewLive, so the first access must come after onCreateView;
     * initConnected and the lifecycle callbacks below all reach it.
     */
    private val mThetaConnector by lazy {
        ThetaConnector(mContext, binding.viewLive)
    }
    /**
     * Set by the connection listener and by showCameraInitError; showLiveView and setMode do
     * nothing while it is false.
     */
    private var isThetaConnected = false
    /**
     * 0 means photo mode and 1 means video mode; it decides what the shutter tap does and which
     * shutter icon is shown.
     */
    private var mTakePhotoPosition = 0
    private var isStartTakeVideo = false
    private var mTimer: Timer? = null
    /**
     * Copied into every scene posted after a photo or video as its categoryId.
     */
    var selectCategoryId = 1
    /**
     * With 1, a photo is announced as TakePhotoSuccessBusEvent on AppBus; any other value posts
     * AddLocalSceneSuccessEvent on EventBus. Videos always use EventBus.
     */
    var mVersionType = 2
    /**
     * Bean for the next photo, handed to EditNameBottomSheetDialog before capture; after a
     * successful shot it is replaced with a new CameraBean.
     */
    private lateinit var mPhotoBean: CameraBean
    /**
     * Starts true so showLiveView stays idle until onResume clears it.
     */
    private var isPause = true
    /**
     * While false, onBackPressedSupport swallows back presses; takePhotoStateChange(false) clears
     * it during a capture.
     */
    private var isBackPager = true
    /**
     * Seconds of the current recording, counted up by the timer thread and reset whenever the
     * video UI is reset.
     */
    private var mTime = 0
    private val mLoadingView by lazy {
        mContext.getLoadingTip()
    }
    private val mSavePath = Constants.EXTERNAL_PATH + "/theta"
    private val pattern = "yyyy.MM.dd HH:mm:ss"
    override fun getUi(): Int {
        return R.layout.fragment_theta
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentThetaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData() {
        mPhotoBean = CameraBean()
    }

    override fun setStatusMode() {
        QMUIStatusBarHelper.setStatusBarDarkMode(activity)
    }

    override fun initView() {
        initPreview()
        initBanner()
        initPopup()
    }

    override fun loadData() {
    }

    override fun initListener() {
        binding.apply {
            closeImg?.setOnClickListener {
                pop()
            }
            // The shutter first locks itself, the close button and back navigation so a second tap
            // cannot start another capture. In photo mode it then takes a picture; in video mode
            // it toggles recording.
            takePhotoImg?.setOnClickListener {
                takePhotoStateChange(false)
                if (mTakePhotoPosition == 0) {
                    startTakePhoto()
                } else {
                    if (isStartTakeVideo) {
                        stopVideo()
                    } else {
                        startVideo()
                    }
                }
            }
            // The shutter stays dead until showLiveView's callback or a mode change enables it.
            takePhotoImg?.isClickable = false
            promptConnectButton?.setOnClickListener {
                startActivity(
                    Intent(Settings.ACTION_WIFI_SETTINGS)
                )
            }
            // Retry re-runs the whole permission check and connection path, and the loading tip is
            // dismissed by whichever branch finishes.
            promptRetryButton?.setOnClickListener {
                mLoadingView.show()
                checkPermission()
            }
            promptUnableConnectText?.setOnClickListener {
                start(X5WebFragment("https://forum.example/article?id=1081&isApp=1"), 2)
            }
            promptBuyText?.setOnClickListener {
                start(ProductServiceListFragment(-1))
            }
            imgMore?.setOnClickListener {
                EditNameBottomSheetDialog(
                    mContext,
                    mPhotoBean
                ).show(childFragmentManager, "editName")
            }
            imgThumb?.setOnClickListener {
                // The same list instance is handed to PanoPreviewFragment, so that page works on
                // the photos taken here.
                if (mPhotoList.size > 0) {
                    start(PanoPreviewFragment(mPhotoList))
                }
            }
        }
    }

    /**
     * 初始化相机预览图
     */
    private fun initLoad() {
        // When already connected only the preview needs restarting; otherwise the connection
        // listener drives the UI once the camera answers.
        if (isThetaConnected) {
            showLiveView()
        } else {
            initConnected()
        }
    }

    /**
     * 初始化旋转预览图
     */
    private fun initPreview() {
        val bannerLayoutCoverParams = binding.viewLive.layoutParams
        // Preview height is half the screen width, e.g. 1080 px wide gives 540 px tall.
        bannerLayoutCoverParams.height = QMUIDisplayHelper
            .getScreenWidth(mContext) / 2
        binding.viewLive?.layoutParams = bannerLayoutCoverParams
        // The video prompt image gets the same height so it fills the same space when it replaces
        // the preview in video mode.
        val bannerLayoutCoverParams1 = binding.ivVideoPrompt.layoutParams
        bannerLayoutCoverParams1.height = QMUIDisplayHelper
            .getScreenWidth(mContext) / 2
        binding.ivVideoPrompt?.layoutParams = bannerLayoutCoverParams1
    }

    /**
     * 初始化引导图
     */
    private fun initBanner() {
        binding.apply {
            // 设置banner样式
            banner?.setBannerStyle(0)
            // 设置图片加载器
            banner?.setImageLoader(BannerImageLoader())
            // 设置图片网址或地址的集合
            banner?.setImages(
                arrayListOf(
                    R.mipmap.ic_theta_connect_prompt1,
                    R.mipmap.ic_theta_connect_prompt2,
                )
            )
            // 设置轮播时间
            banner?.setDelayTime(3000)
            // 设置是否自动轮播（不设置则默认自动）
            banner?.isAutoPlay(true)
            banner?.start()
        }
    }

    private fun initPopup() {
        // Hides the prompt overlay after 5 seconds, whatever the connection state.
        binding.rlPrompt?.postDelayed({
            binding.rlPrompt?.visibility = View.GONE
        }, 5000)
    }

    /**
     * 初始化理光相机连接
     */
    private fun initConnected() {
        // Both callbacks dismiss the loading tip. onConnected tries to start preview; onDisconnect
        // shows the connection prompt with the shutter disabled.
        mThetaConnector.initConnect(object : ThetaConnector.OnConnectorListener {
            override fun onConnected() {
                isThetaConnected = true
                showLiveView()
                mLoadingView.dismiss()
                Log.e("理光相机F", "链接成功")
            }

            override fun onDisconnect() {
                isThetaConnected = false
                showCameraInitError()
                mLoadingView.dismiss()
                Log.e("理光相机F", "链接失败")
            }
        })
    }

    /**
     * isShow true shows the connection prompt, hides the camera layout and forces photo-mode UI
     * without sending the mode to the camera. The shutter is disabled after switchModeUi because
     * that call, when it does not return early, re-enables the buttons when isSetMode is false.
     * isShow false only swaps the layouts back. Back navigation is always re-allowed.
     */
    private fun showCameraInitError(isShow: Boolean = true) {
        isBackPager = true
        isThetaConnected = !isShow
        if (isShow) {
            switchModeUi(true, false)
            takePhotoImgStateChange(false)
            binding.apply {
                promptLayout?.visibility = View.VISIBLE
                cameraLayout?.visibility = View.GONE
            }
        } else {
            binding.apply {
                promptLayout?.visibility = View.GONE
                cameraLayout?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Enables or disables the shutter, more and thumbnail buttons together. In photo mode the
     * shutter icon turns gray when disabled. In video mode the icon ignores isEnable and shows
     * start or stop from isStartTakeVideo.
     */
    private fun takePhotoImgStateChange(isEnable: Boolean) {
        binding.apply {
            takePhotoImg?.isClickable = isEnable
            imgMore?.isClickable = isEnable
            imgThumb?.isClickable = isEnable
        }
        if (mTakePhotoPosition == 0) {
            binding.takePhotoImg?.setImageResource(
                if (isEnable) {
                    R.mipmap.ic_take_photo
                } else {
                    R.mipmap.ic_take_photo_gray
                }
            )
        } else {
            binding.takePhotoImg?.setImageResource(
                if (!isStartTakeVideo) {
                    R.mipmap.ic_take_video
                } else {
                    R.mipmap.ic_take_video_stop
                }
            )
        }
    }

    /**
     * Enabling only restores back navigation and the close button, and in photo mode shows the
     * starting-preview text. The shutter itself comes back through showLiveView or resetVideoUi.
     * Disabling also disables the shutter group.
     */
    private fun takePhotoStateChange(isEnable: Boolean) {
        isBackPager = isEnable
        binding.closeImg?.isClickable = isEnable
        if (isEnable) {
            if (mTakePhotoPosition == 0) {
                binding.startingPreviewText?.visibility = View.VISIBLE
            }
        } else {
            takePhotoImgStateChange(false)
        }
    }

    /**
     * Returns early when already in the requested mode, skipping the setMode step as well.
     */
    private fun switchModeUi(isImage: Boolean, isSetMode: Boolean = true) {
        if (isImage) {
            if (mTakePhotoPosition == 0) {
                return
            }
            mTakePhotoPosition = 0
            binding.viewLive?.visibility = View.VISIBLE
            binding.ivVideoPrompt?.visibility = View.GONE
            binding.tvVideoTime?.visibility = View.GONE
        } else {
            if (mTakePhotoPosition == 1) {
                return
            }
            mTakePhotoPosition = 1
            binding.viewLive?.visibility = View.GONE
            binding.startingPreviewText?.visibility = View.GONE
            binding.ivVideoPrompt?.visibility = View.VISIBLE
            binding.ivVideoPrompt?.setImageResource(R.mipmap.ic_theta_video_mode_prompt)

            // Entering video mode resets the clock to 0:00 in white and drops any running timer.
            mTime = 0
            binding.tvVideoTime?.visibility = View.VISIBLE
            binding.tvVideoTime?.text = getString(R.string.theta_video_time, 0, 0)
            binding.tvVideoTime?.setTextColor(Color.WHITE)
            mTimer?.cancel()
            mTimer = null
        }
        // With isSetMode the buttons stay disabled until setMode's callback finishes. Without it
        // they are re-enabled at once, as used when only the UI must follow the camera.
        if (isSetMode) {
            takePhotoImgStateChange(false)
            setMode(isImage)
        } else {
            takePhotoImgStateChange(true)
        }
    }

    private fun showLiveView() {
        // The loading tip is dismissed even when the checks below return early.
        mLoadingView.dismiss()
        if (!isThetaConnected) {
            return
        }
        // Preview runs only while resumed and in photo mode.
        if (isPause || mTakePhotoPosition == 1) {
            return
        }
        showCameraInitError(false)
        binding.startingPreviewText?.visibility = View.VISIBLE
        // The shutter is enabled only once the connector reports that preview has started.
        mThetaConnector.showLiveView {
            binding.startingPreviewText?.visibility = View.GONE
            takePhotoImgStateChange(true)
        }
    }

    /**
     * 开始拍照
     */
    private fun startTakePhoto() {
        binding.processingText?.text = getString(R.string.theta_splicing_synthesis)
        binding.textTakePhotoPrompt?.text = getString(R.string.theta_please_wait)
        binding.llTakePhotoPrompt?.visibility = View.VISIBLE
        // Four lambdas are passed. The first receives the saved path and name. The second hides
        // the overlay and restores buttons and preview. The third switches the texts to the
        // transferring message. The fourth gets current and total and ignores them.
        mThetaConnector.takePicture(mSavePath, { path, name ->
            binding.textTakePhotoPrompt?.text = getString(R.string.theta_you_can_continue_shooting)
            mPhotoBean.path = path
            // Copies the image into the gallery as "<name> <timeName>.jpg". If that copy resolves
            // to a real path, the bean points at it; otherwise the camera save path is kept.
            val uri = mContext.copyImageToGallery(
                mPhotoBean.path,
                "${mPhotoBean.name} ${mPhotoBean.timeName}.jpg",
                notScanned = true
            )
            var toPath: String? = null
            if (uri != null) {
                toPath = uri.getRealPathFromURI(mContext)
            }
            if (toPath != null) {
                mPhotoBean.path = toPath
            }
            // Newest first, so index 0 is the photo shown in the thumbnail, as delPhoto also
            // assumes.
            mPhotoList.add(0, mPhotoBean)
            if (mVersionType == 1) {
                AppBus.post(
                    TakePhotoSuccessBusEvent(
                        mPhotoBean.path,
                        "${mPhotoBean.name} ${mPhotoBean.timeName}"
                    )
                )
            } else {
                val event = AddLocalSceneSuccessEvent(
                    RoamBean.ScenesBean().apply {
                        this.path = mPhotoBean.path
                        this.name = "${mPhotoBean.name} ${mPhotoBean.timeName}"
                        thumbUrl = mPhotoBean.path
                        categoryId = selectCategoryId
                    },
                    true
                )
                EventBus.getDefault().post(event)
            }
            binding.imgThumb?.apply {
                loadUploadPanoThumb(mPhotoBean.path)
                borderWidth = 1
            }
            if (isOffline) {
                binding.processingText?.text = "成功保存到手机相册"
            } else {
                binding.processingText?.text = "成功添加到场景列表"
            }
            // A fresh bean keeps the next capture from overwriting the entry just added to
            // mPhotoList.
            mPhotoBean = CameraBean()
            // Waits 2 seconds off the UI thread so the success text stays readable. It then hides
            // the overlay, re-allows back and close, and restarts preview on the UI thread.
            val thread = Thread {
                Thread.sleep(2000)
                mContext.runOnUiThread {
                    binding.llTakePhotoPrompt?.visibility = View.GONE
                    takePhotoStateChange(true)
                    showLiveView()
                }
            }
            // 启动线程
            thread.start()
        }, {
            binding.llTakePhotoPrompt?.visibility = View.GONE
            takePhotoStateChange(true)
            showLiveView()
        }, {
            binding.processingText?.text = getString(R.string.theta_transferring_photo)
            binding.textTakePhotoPrompt?.text = getString(R.string.theta_please_wait)
        },
            { current, total ->

            })
    }

    /**
     * Does nothing while disconnected.
     */
    private fun setMode(isImage: Boolean) {
        if (isThetaConnected) {
            mLoadingView.show()
            mThetaConnector.setCaptureMode(isImage) {
                // The camera refused the mode. Because mTakePhotoPosition already holds the new
                // mode, the UI flips back to the other mode without sending it again; e.g. a
                // failed switch to photo (position 0) returns to video.
                if (!it) {
                    if (mTakePhotoPosition == 0) {
                        switchModeUi(false, false)
                    } else {
                        switchModeUi(true, false)
                    }
                }
                // For photo mode, showLiveView enables the shutter once preview runs, and it
                // returns early if the UI was flipped back to video.
                if (isImage) {
                    showLiveView()
                } else {
                    takePhotoImgStateChange(true)
                }
                mLoadingView.dismiss()
            }
        }
    }

    private fun startVideo() {
        // The recording flag is set before takePhotoImgStateChange(true) so the icon shows stop
        // and the shutter stays clickable to end the recording.
        isStartTakeVideo = true
        takePhotoImgStateChange(true)
        binding.ivVideoPrompt?.setImageResource(R.mipmap.ic_theta_start_video_prompt)
        mTimer?.cancel()
        mTimer = null
        // Any previous timer is cancelled first. The new one ticks every 1000 ms after an initial
        // 1000 ms delay and adds one second per tick.
        mTimer = Timer().also { timer ->
            timer.schedule(VideoTimerTask {
                videoTimeInvoke()
            }, TIME_DELAY_MILLIS, TIME_DELAY_MILLIS)
        }
        binding.tvVideoTime?.setTextColor(
            ContextCompat.getColor(
                mContext,
                com.pelvitec.two.zero.yun.basiclib.R.color.app_primary_text_red_color
            )
        )
        // If the camera fails to start, the recording state, clock and back navigation are reset,
        // the UI is forced into video mode without re-sending the mode, and the failure dialog is
        // shown.
        mThetaConnector.startVideo {
            if (!it) {
                mTimer?.cancel()
                mTimer = null
                resetVideoUi()
                switchModeUi(false, false)
                mContext.showOneActionDialog(
                    "拍摄失败"
                )
            }
        }
    }

    /**
     * Recording is over: the shoot buttons come back and the clock shows 0:00 in white beside the
     * video-mode prompt image.
     */
    private fun resetVideoUi() {
        // Clearing the flag first makes takePhotoImgStateChange pick the start-video icon.
        isStartTakeVideo = false
        takePhotoStateChange(true)
        takePhotoImgStateChange(true)
        mTime = 0
        binding.tvVideoTime?.text = getString(R.string.theta_video_time, 0, 0)
        binding.tvVideoTime?.setTextColor(Color.WHITE)
        binding.ivVideoPrompt?.setImageResource(R.mipmap.ic_theta_video_mode_prompt)
    }

    /**
     * The clock stops at once. The overlay covers the UI while the camera stitches and transfers
     * the file, with the same four-lambda callback layout as takePicture.
     */
    private fun stopVideo() {
        isStartTakeVideo = false
        mTimer?.cancel()
        mTimer = null
        binding.processingText?.text = getString(R.string.theta_splicing_synthesis)
        binding.textTakePhotoPrompt?.text = getString(R.string.theta_please_wait)
        binding.llTakePhotoPrompt?.visibility = View.VISIBLE
        mThetaConnector.stopVideo(mSavePath, { path, name ->
            binding.processingText?.text = getString(R.string.theta_added_to_list)
            binding.textTakePhotoPrompt?.text = getString(R.string.theta_you_can_continue_shooting)
            // The video is announced as a scene with type 0 and the current category; it is not
            // copied to the gallery or added to mPhotoList.
            val event = AddLocalSceneSuccessEvent(RoamBean.ScenesBean()
                .apply {
                    this.path = path
                    this.name = name
                    thumbUrl = path
                    type = 0
                    categoryId = selectCategoryId
                }, true)
            EventBus.getDefault().post(event)
            // Only the overlay waits the 2 seconds; the buttons and clock are reset immediately
            // afterwards by resetVideoUi.
            val thread = Thread {
                Thread.sleep(2000)
                mContext.runOnUiThread {
                    binding.llTakePhotoPrompt?.visibility = View.GONE
                }
            }
            // 启动线程
            thread.start()
            resetVideoUi()
        }, {
            // On failure a dialog is shown, the overlay hides at once and the video UI is reset.
            mContext.showOneActionDialog(
                "视频同步失败，请重新拍摄",
                "请检查相机WIFI链接是否稳定"
            ) { }
            binding.llTakePhotoPrompt?.visibility = View.GONE
            resetVideoUi()
        }, {
            binding.processingText?.text = getString(R.string.theta_transferring_video)
            binding.textTakePhotoPrompt?.text = getString(R.string.theta_please_wait)
        }, { current, total ->

        })
    }

    /**
     * Reads activity with !!, so it must only run while the fragment is attached. A granted
     * permission goes straight to initLoad. Otherwise the loading tip is dismissed and the answer
     * arrives in onRequestPermissionsResult.
     */
    private fun checkPermission() {
        if (
            activity!!.hasPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
        ) {
            initLoad()
        } else {
            mLoadingView.dismiss()
            requestPermission(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                PERMISSIONS_FINE_LOCATION
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) { // 请求权限回调
        // Only the first result is checked because a single permission is requested.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 如果允许定位权限请求
            if (requestCode == PERMISSIONS_FINE_LOCATION) {
                initLoad()
            }
        } else {
            // Denial shows a failure tip and the connection prompt with the shutter disabled.
            when (requestCode) {
                PERMISSIONS_FINE_LOCATION -> {
                    showFailedTip(mContext, getString(R.string.text_permission_wifi_error))
                    showCameraInitError()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.viewLive?.play()
        // isPause is cleared before showLiveView so its pause check lets preview start.
        isPause = false
        showLiveView()
    }

    override fun onPause() {
        super.onPause()
        binding.viewLive?.stopPlay()
        // Cancels the connector's preview so it does not run while the page is hidden.
        isPause = true
        mThetaConnector.cancelShowLiveView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only when the phone is still on the camera's Wi-Fi is the binding cleared and the
        // network switched back to mobile. After that the connector is released.
        if (mThetaConnector.isConnectThetaWifi()) {
            // 清除绑定
            mThetaConnector.clearBindProcess()
            // 切换到手机网络
            NetworkManager.getInstance().exchangeNetToMobile()
        }
        mThetaConnector.onDestroy()
    }

    override fun onBackPressedSupport(): Boolean {
        // Always returns true, so back is consumed even while a capture blocks leaving the page.
        if (isBackPager) {
            pop()
        }
        return true
    }

    /**
     * run is called on the Timer's background thread, not the UI thread.
     */
    class VideoTimerTask(val invoke: () -> Unit) : TimerTask() {
        override fun run() {
            invoke()
        }
    }

    private fun videoTimeInvoke() {
        // Counted on the timer thread; only the text update is posted to the UI thread. For
        // example, 75 seconds is shown as 1 and 15.
        mTime++
        mContext.runOnUiThread {
            binding.tvVideoTime?.text = getString(
                R.string.theta_video_time, mTime / 60,
                mTime % 60
            )
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        Log.e("理光onSupportVisible", "11")
        // Checks permission and connects again every time the page becomes visible, not just on
        // first show.
        checkPermission()
    }

    /**
     * Otto subscriber. It only redraws the thumbnail from mPhotoList[0] with a border. When the
     * list is empty it shows a translucent placeholder color with no border. It does not change
     * the list itself.
     */
    @Subscribe
    fun delPhoto(busEvent: CameraPhotoDelBusEvent) {
        if (mPhotoList.size > 0) {
            binding.imgThumb?.apply {
                loadUploadPanoThumb(mPhotoList[0].path)
                borderWidth = 1
            }
        } else {
            binding.imgThumb?.apply {
                loadUploadPanoThumb("", com.pelvitec.two.zero.yun.basiclib.R.color.percent_20_white)
                borderWidth = 0
            }
        }
    }

    companion object {
        /**
         * Request code matched in onRequestPermissionsResult.
         */
        const val PERMISSIONS_FINE_LOCATION = 1
        /**
         * Both the first delay and the period of the recording clock, so each tick is one second.
         */
        const val TIME_DELAY_MILLIS: Long = 1000
    }

    /**
     * Declared here but used in initListener, takePicture's callback and delPhoto. Being lazy, it
     * is created on first use.
     */
    private val mPhotoList by lazy {
        arrayListOf<CameraBean>()
    }

    override fun getPageName(): String {
        return "理光拍照页"
    }
}
