/*
 * Shows one scene of a roam work as a shareable card. A panorama player renders the scene, and the
 * user picks a viewing perspective and a card template. The page then reads the player's canvas,
 * adds the product name, author, QR code and logo in an offscreen layout, and renders that to a
 * bitmap for the gallery or a social platform. Data comes from RoamBeanSingleton or from
 * CardSharePresenter2, which calls back getCloudProductSuccess; onPlayerReady loads the scene only
 * if that has already set mShowScene. Storage permission requests use code 3 for saving and 4 for
 * QQ sharing, and onRequestPermissionsResult routes on that code.
 */
package com.pelvitec.two.zero.yun.page.roam.cardShare

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.baidu.mobstat.StatService
import com.google.gson.Gson
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.pelvitec.two.zero.yun.R as AppR
import com.pelvitec.two.zero.yun.basiclib.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.util.PerfectClickListener
import com.pelvitec.two.zero.yun.basiclib.util.ScreenShotUtil
import com.pelvitec.two.zero.yun.basiclib.util.getCurrentTimestamps
import com.pelvitec.two.zero.yun.basiclib.util.downloadBitmap
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.databinding.FragmentCardShare2Binding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBeanSingleton
import com.pelvitec.two.zero.yun.page.roam.cardShare.presenter.CardSharePresenter2
import com.pelvitec.two.zero.yun.page.roam.cardShare.view.ICardShareView2
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.util.saveBitmapToGallery
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.jalvinor.pack.playerlib.PanoListener
import com.jalvinor.pack.playerlib.PanoView
import java.util.Timer
import java.util.TimerTask
import org.jetbrains.anko.runOnUiThread
import org.json.JSONObject
import pub.devrel.easypermissions.EasyPermissions

/**
 * 漫游卡片分享页
 */
class CardShareFragment2() : BaseFragment(), ICardShareView2 {

    /** The url and the scene travel in the arguments, so the system can re-create the page. */
    constructor(url: String, sceneId: String) : this() {
        // The keys "url" and "scene_id" are the ones the url and sceneId properties read back. An
        // instance made with the no-argument constructor has no arguments, and those getters then
        // fail on their !! operators.
        arguments = Bundle().apply {
            putString("url", url)
            putString("scene_id", sceneId)
        }
    }

    /**
     * Read from the arguments on every access, so a value written through the setter stays with
     * the arguments when the page is re-created.
     */
    var url: String
        get() = arguments!!.getString("url")!!
        set(value) = arguments!!.putString("url", value)
    var sceneId: String
        get() = arguments!!.getString("scene_id")!!
        set(value) = arguments!!.putString("scene_id", value)
    /**
     * Built on first use, which is the first createCard call, so mContext must be ready by then;
     * one dialog is then shown and dismissed for every capture.
     */
    private val mLoadingView by lazy { mContext.getLoadingTip(getString(R.string.loading_view_card_msg)) }
    private lateinit var binding: FragmentCardShare2Binding
    private var mPresenter: CardSharePresenter2? = null
    /**
     * Last path segment of url, set in initData; for a url ending "/abc123" it is "abc123".
     * loadData passes it to getCloudProduct when no cached RoamBean exists.
     */
    private var mTid: String? = null
    /**
     * The scene of mRoamBean whose id equals sceneId. It stays null until getCloudProductSuccess
     * finds a match, and onPlayerReady and loadSceneReLoadVideo do nothing while it is null.
     */
    private var mShowScene: RoamBean.ScenesBean? = null
    private lateinit var mBottomTemplateView: View            // 底部模板
    private lateinit var mNormalTemplateView: View            // 常规模板
    private lateinit var mBottomShadowView: ImageView         // 底部阴影
    /**
     * Each template has two inflated copies. The on-screen one lives in templateContainer, and the
     * shot one is never attached to the window and is only added to mShotContentLayout when a card
     * is rendered.
     */
    private lateinit var mShotBottomTemplateView: View        // 底部模板(截图)
    private lateinit var mShotNormalTemplateView: View        // 常规模板(截图)
    private var mTimer: Timer? = null                         // 视频播放进度更新计时器
    private val TIME_DELAY_MILLIS = 1000L
    /**
     * Built in initUmWeb and encoded into the QR code by getQrCodeBitmap, so it must be set before
     * the templates are inflated.
     */
    private var mShareUrl = ""                                // 分享的地址
    /**
     * A single LayoutParams object that all four template views share: full width, wrap height,
     * aligned to the parent's bottom.
     */
    private lateinit var mTemplateLp: RelativeLayout.LayoutParams

    /**
     * Offscreen root for the rendered card. createCard replaces it with a fresh RelativeLayout on
     * every capture.
     */
    private lateinit var mShotContentLayout: RelativeLayout
    private lateinit var mShotImageView: ImageView            // 全景画面截图
    private lateinit var mShotLogoImageView: ImageView        // 品牌Logo

    /**
     * Filled asynchronously by the download started in initData, and null if that download fails.
     * Whatever it holds when the templates are built is passed to CodeUtils.createImage with the
     * share URL.
     */
    private var mAvatarBitmap: Bitmap? = null

    private var mRoamBean: RoamBean? = null


    // 播放进度更新对象
    class VideoTimerTask(val invoke: () -> Unit) : TimerTask() {
        /**
         * Runs on the Timer's own thread, so the invoked block must switch to the UI thread
         * itself, as videoTimeInvoke does.
         */
        override fun run() {
            invoke()
        }
    }

    override fun getUi(): Int {
        return AppR.layout.fragment_card_share2
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and assigned only here; every other method reaches views through it.
        binding = FragmentCardShare2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData() {
        // Order matters: mTid and mShareUrl must exist before loadData and the template builders
        // use them.
        mPresenter = CardSharePresenter2(this)
        mTid = url.split("/").last()
        initUmWeb()
        // The avatar comes from RoamBeanSingleton.authorBean when one is set, otherwise from the
        // current user, always prefixed with Constants.URL_USER_HEAD. The templates are built
        // later from data, so this download races with them.
        mContext.downloadBitmap(
            Constants.URL_USER_HEAD +
                    if (RoamBeanSingleton.authorBean == null) UserUtil.getAvatar()
                    else RoamBeanSingleton.authorBean?.avatar, {
                mAvatarBitmap = it
            }, {
                mAvatarBitmap = null
            })
    }

    override fun initView() {
        // Only data-independent views are prepared here; the templates wait for
        // getCloudProductSuccess because they need mRoamBean.
        initTopBar()
        initEmptyView()
        initLayoutParams()
        initShotContentLayout()
    }

    private var mUmWeb: UMWeb? = null

    private fun initUmWeb() {
        //网页
        mShareUrl = url + "?s=$sceneId"
        mUmWeb = UMWeb(mShareUrl)
    }



    /**
     * Loads mShowScene by type: 0 is a video, 1 a cube panorama with a perspective chooser, 2 a
     * flat image. Any other type loads nothing. Each branch also sets which control bar shows:
     * video controls for 0, perspective chooser for 1, neither for 2.
     */
    private fun loadScene() {
        when (mShowScene?.type) {
            0 -> {
                // The Gson round trip turns the view object into a JSONObject so the "limitview"
                // key can be added before it is passed to the player as a string.
                val viewObject = JSONObject(Gson().toJson(mShowScene?.view))
                viewObject.put("limitview", "lookat")

                // The trailing lambda hands loadSceneReLoadVideo to the player, which reloads the
                // same video.
                binding.webPano?.loadVideo(
                    "${Constants.URL_VIDEO("ssl-video${mShowScene?.cdnDomain}.mediahost.example")}/${mShowScene?.transcodeTrack?.standard?.FileUrl}",
                    "${Constants.URL_THUMB}${mShowScene?.thumbUrl}",
                    viewObject.toString()
                ) { loadSceneReLoadVideo() }
                binding.rlPlayVideo?.visibility = View.VISIBLE
                binding.perspectiveLayout?.visibility = View.GONE
                // Shows 0:00 for both times and sets the seek bar max to 0 until onVideoReady
                // supplies the real duration.
                binding.totalTimeText?.setText(getString(AppR.string.theta_video_time, 0, 0))
                binding.playTimeText?.setText(getString(AppR.string.theta_video_time, 0, 0))
                binding.playSeekBar?.setProgress(0)
                binding.playSeekBar?.setMax(0)
            }
            1 -> {
                // Reparsing multires as MultiresBean only serves to test tiledimage. levels stays
                // "{}" when there are no tiles; otherwise the full multires JSON is passed.
                val multires =
                    Gson().fromJson(Gson().toJson(mShowScene?.multires), RoamBean.ScenesBean.MultiresBean::class.java)
                val tiledimage = multires?.tiledimage
                var levels = "{}"
                if (!tiledimage.isNullOrEmpty()) {
                    levels = Gson().toJson(mShowScene?.multires)
                }
                val viewObject = JSONObject(Gson().toJson(mShowScene?.view))
                viewObject.put("limitview", "lookat")
                binding.webPano?.loadCubePano(
                    "${Constants.URL_CUBE("ssl-panoimg${mShowScene?.cdnDomain}.mediahost.example")}${mShowScene?.path}",
                    levels,
                    viewObject.toString()
                )
                binding.rlPlayVideo?.visibility = View.INVISIBLE
                binding.perspectiveLayout?.visibility = View.VISIBLE
            }
            2 -> {
                val multires =
                    Gson().fromJson(Gson().toJson(mShowScene?.multires), RoamBean.ScenesBean.MultiresBean::class.java)
                val tiledimage = multires?.tiledimage
                var levels = "{}"
                if (!tiledimage.isNullOrEmpty()) {
                    levels = Gson().toJson(mShowScene?.multires)
                }
                // A flat scene sends matrixFov as the zoom value and the view JSON without the
                // "limitview" key.
                val zoomFactor = Gson().toJson(mShowScene?.matrixFov)
                val view = Gson().toJson(mShowScene?.view)
                binding.webPano?.loadFlat("${Constants.URL_CUBE("ssl-panoimg${mShowScene?.cdnDomain}.mediahost.example")}${mShowScene?.path}",
                                           levels,
                                           zoomFactor,
                                           view)
                binding.rlPlayVideo?.visibility = View.INVISIBLE
                binding.perspectiveLayout?.visibility = View.GONE
            }
        }

    }

    /**
     * Sleeps one second on the calling thread, then loads the same video URL again. This second
     * load passes no reload callback.
     */
    private fun loadSceneReLoadVideo() {
        mShowScene?.let {
            if (it.type == 0) {
                Thread.sleep(1000)
                val viewObject = JSONObject(Gson().toJson(mShowScene?.view))
                viewObject.put("limitview", "lookat")
                binding.webPano?.loadVideo(
                    "${Constants.URL_VIDEO("ssl-video${mShowScene?.cdnDomain}.mediahost.example")}/${mShowScene?.transcodeTrack?.standard?.FileUrl}",
                    "${Constants.URL_THUMB}${mShowScene?.thumbUrl}",
                    viewObject.toString()
                )
            }
        }
    }

    override fun initListener() {
        binding.webPano?.setListener(object : PanoListener {
            // The scene and the logo load only once data has set mShowScene; getProductLogo also
            // relies on mRoamBean from the same call.
            override fun onPlayerReady() {
                mShowScene?.let {
                    loadScene()
                    getProductLogo()
                }
            }

            // The duration arrives asynchronously in seconds and is truncated. For example, 125.7
            // becomes 125, shown as 2:05, and the seek bar max becomes 125, so progress is
            // measured in whole seconds.
            override fun onVideoReady() {
                Thread.sleep(500)
                binding.playTimeText?.setText(getString(AppR.string.theta_video_time, 0, 0))
                binding.playSeekBar?.setProgress(0)
                binding.webPano?.getVideoTotalTime {
                    val totalTime = it.toDouble()
                    binding.totalTimeText?.setText(
                        getString(
                            AppR.string.theta_video_time, totalTime.toInt() / 60, totalTime.toInt() % 60
                        )
                    )
                    binding.playSeekBar?.setMax(totalTime.toInt())
                }
            }

            // Cancelling first keeps at most one timer alive. The new one first ticks after 1000
            // ms and then every 1000 ms, updating time and progress through videoTimeInvoke.
            override fun onVideoPlay() {
                binding.webPano?.getVideoTotalTime {
                    val totalTime = it.toDouble()
                    binding.totalTimeText?.setText(
                        getString(
                            AppR.string.theta_video_time,
                            totalTime.toInt() / 60,
                            totalTime.toInt() % 60
                        )
                    )
                    binding.playSeekBar?.setMax(totalTime.toInt())
                }
                mTimer?.cancel()
                mTimer = null
                mTimer = Timer().apply {
                    schedule(
                        VideoTimerTask { videoTimeInvoke() },
                        TIME_DELAY_MILLIS,
                        TIME_DELAY_MILLIS
                    )
                }
            }

            // Only stops the ticks; the shown time and progress keep their last values.
            override fun onVideoPaused() {
                mTimer?.cancel()
                mTimer = null
            }

            override fun onVideoComplete() {
                mTimer?.cancel()
                mTimer = null
                binding.playTimeText?.setText(getString(AppR.string.theta_video_time, 0, 0))
                // Unchecking a box that was checked also fires the listener below, which calls
                // pauseVideo.
                binding.cbPlayVideo?.isChecked = false
                binding.playSeekBar?.progress = 0

            }
        })
        // The checkbox drives play and pause; the player's play, pause and complete events in turn
        // start or stop mTimer.
        binding.cbPlayVideo?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.webPano?.playVideo()
            } else {
                binding.webPano?.pauseVideo()
            }
        }
        binding.playSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            // Seeks only when the thumb is released, using whole seconds. A progress of 95 seeks
            // to 95 and shows 1:35.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    val currentTime = it.progress
                    binding.webPano?.seekVideo(currentTime)
                    binding.playTimeText?.setText(getString(AppR.string.theta_video_time, currentTime / 60, currentTime % 60))
                }

            }
        })
        binding.perspectiveRg?.setOnCheckedChangeListener { group, checkedId ->
            initClickEnable(enable = false)
            val type = when (checkedId) {
                AppR.id.perspective_normal_rb -> PanoView.PanoViewType.NOMAL
                AppR.id.perspective_asteroid_rb -> PanoView.PanoViewType.PLANET
                AppR.id.perspective_fish_eye_rb -> PanoView.PanoViewType.FISH_EYE
                AppR.id.perspective_ball_rb -> PanoView.PanoViewType.BALL
                else -> PanoView.PanoViewType.NOMAL
            }
            binding.webPano?.settingPanoViewType(type) {
                initClickEnable(enable = true)
            }
        }
        binding.templateRg?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // The bottom, square and horizontal options show the bottom template; every other
                // option shows the normal one. createCard reads this visibility to pick the shot
                // template.
                AppR.id.bottom_template_rb,
                AppR.id.square_template_rb,
                AppR.id.horizontal_template_rb -> {
                    mNormalTemplateView.visibility = View.GONE
                    mBottomTemplateView.visibility = View.VISIBLE
                }
                else -> {
                    mBottomTemplateView.visibility = View.GONE
                    mNormalTemplateView.visibility = View.VISIBLE
                }
            }

            val fl: ViewGroup? = binding.contentLayout?.findViewById<ViewGroup>(AppR.id.template_container)
            // Without the container only the visibility switch above applies and no resizing
            // happens.
            if (fl == null) {
                return@setOnCheckedChangeListener
            }
            when(checkedId) {
                // Bottom and normal fill the parent, minus 80 dp on each side and 20 dp at the
                // bottom.
                AppR.id.bottom_template_rb,
                AppR.id.normal_template_rb -> {
                    fl.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        setMargins(
                            QMUIDisplayHelper.dpToPx(80),
                            0,
                            QMUIDisplayHelper.dpToPx(80),
                            QMUIDisplayHelper.dpToPx(20)
                        )
                    }
                }
                // Square options make the container a screen-width square centred in the parent.
                AppR.id.square_template_rb,
                AppR.id.square2_template_rb-> {
                    val width = QMUIDisplayHelper.getScreenWidth(mContext)
                    fl.layoutParams = ConstraintLayout.LayoutParams(width, width).apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        horizontalBias = 0.5f
                        verticalBias = 0.5f

                    }
                }
                AppR.id.horizontal_template_rb,
                AppR.id.horizontal2_template_rb -> {
                    val width = QMUIDisplayHelper.getScreenWidth(mContext)
                    // Horizontal options use a 4:3 box; a 1080 px wide screen gives 1080 by 810.
                    // createCard uses the same ratios for the card height.
                    fl.layoutParams = ConstraintLayout.LayoutParams(width, width * 3 / 4).apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        horizontalBias = 0.5f
                        verticalBias = 0.5f
                    }
                }
            }
            // Posted so the new params are laid out after the current pass.
            fl.post {
                fl.requestLayout()
                binding.contentLayout?.requestLayout()
            }
        }
        // Each platform button renders a fresh card through shareCard with its own SHARE_MEDIA
        // value.
        binding.wechatItem?.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                shareCard(SHARE_MEDIA.WEIXIN)
            }
        })
        binding.wechatMomentItem?.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                shareCard(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
        })
        binding.weiboItem?.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                shareCard(SHARE_MEDIA.SINA)
            }
        })
        binding.qqItem?.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                shareCard(SHARE_MEDIA.QQ)
            }
        })
        binding.qzoneItem?.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                shareCard(SHARE_MEDIA.QZONE)
            }
        })
        binding.downloadIv?.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                // With both storage permissions the card is saved at once. Otherwise request code
                // 3 is used, and onRequestPermissionsResult calls saveImage once both are granted.
                if (EasyPermissions.hasPermissions(
                        mContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    saveImage()
                } else {
                    EasyPermissions.requestPermissions(
                        this@CardShareFragment2,
                        getString(R.string.permission_download_text),
                        3,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            }

        })
    }

    override fun loadData() {
        // 初始化
        val roamBean = RoamBeanSingleton.roamBean ?: run {
            mPresenter?.getCloudProduct(mTid!!)
            return
        }
        getCloudProductSuccess(roamBean)
        hideLoading(false)
    }

    override fun loginFailure() {}

    private fun initTopBar() {
        binding.topbar.addLeftImageButton(
            AppR.mipmap.ic_topbar_close_white,
            AppR.id.topbar_left_back_white_image
        ).apply {
            // The close button pops this page off the stack.
            setOnClickListener { pop() }
        }
        binding.topbar?.setTitle(getString(AppR.string.product_card_share_page_title))
            ?.apply {
                textSize = QMUIDisplayHelper.sp2px(mContext, 13)
                setTextColor(ContextCompat.getColor(mContext, com.qmuiteam.qmui.R.color.qmui_config_color_white))
                setEllipsize(TextUtils.TruncateAt.END)
            }
        // mutate() gives this top bar its own drawable state, so setting alpha to 0 does not
        // change other views that share the same background.
        binding.topbar?.background?.mutate()?.alpha = 0
    }

    private fun initEmptyView() {
        // Binding the empty view to contentLayout is what lets showLoading and the error handlers
        // swap between them.
        binding.emptyView?.bindView(binding.contentLayout)
        binding.webPano?.setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                AppR.color.product_card_share_bg_color
            )
        )
    }

    /**
     * 初始化WebView
     */
    private fun initWebiew() {
        // Called from getCloudProductSuccess only once a matching scene exists.
        binding.webPano?.initLoadCard(Constants.ORIGIN)

    }


    private fun initLayoutParams() {
        mTemplateLp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
    }

    private fun initBottomTemplate() {
        // Uses the shared author's nickname when one is set, otherwise the logged-in user's.
        val nickname = if (RoamBeanSingleton.authorBean == null)
            UserUtil.getUser().data?.member?.property?.nickname
        else
            RoamBeanSingleton.authorBean?.nickname

        val author = String.format(getString(AppR.string.product_card_share_author_name), nickname)
        // One QR bitmap is built and placed in both copies. It reflects mShareUrl and whatever
        // avatar has arrived by now.
        var qrBit = getQrCodeBitmap()

        mBottomTemplateView =
            LayoutInflater.from(mContext).inflate(AppR.layout.layout_product_card_share_bottom_template, null)
        val productNameT = mBottomTemplateView.findViewById<TextView>(AppR.id.product_name_tv)
        val productAuthorT = mBottomTemplateView.findViewById<TextView>(AppR.id.product_author_tv)
        val qrCodeI = mBottomTemplateView.findViewById<ImageView>(AppR.id.qr_code_image)
        productNameT.text = mRoamBean?.name
        productAuthorT.text = author
        if (qrBit != null)
            qrCodeI.setImageBitmap(qrBit)
        mBottomTemplateView.layoutParams = mTemplateLp
        // Only the on-screen copy goes into the container; the shot copy is kept for createCard.
        // The on-screen copy stays visible, so this is the default template.
        binding.templateContainer?.addView(mBottomTemplateView)

        mShotBottomTemplateView =
            LayoutInflater.from(mContext).inflate(AppR.layout.layout_product_card_share_bottom_template, null)
        val shotProductNameT = mShotBottomTemplateView.findViewById<TextView>(AppR.id.product_name_tv)
        val shotProductAuthorT = mShotBottomTemplateView.findViewById<TextView>(AppR.id.product_author_tv)
        val shotQrCodeI = mShotBottomTemplateView.findViewById<ImageView>(AppR.id.qr_code_image)
        shotProductNameT.text = mRoamBean?.name
        shotProductAuthorT.text = author
        if (qrBit != null)
            shotQrCodeI.setImageBitmap(qrBit)
        mShotBottomTemplateView.layoutParams = mTemplateLp
    }

    /**
     * Mirrors initBottomTemplate with the normal layout, except that the on-screen copy starts
     * hidden.
     */
    private fun initNormalTemplate() {
        val nickname = if (RoamBeanSingleton.authorBean == null)
            UserUtil.getUser().data?.member?.property?.nickname
        else
            RoamBeanSingleton.authorBean?.nickname

        val author = String.format(getString(AppR.string.product_card_share_author_name), nickname)
        val qrBit = getQrCodeBitmap()

        mNormalTemplateView =
            LayoutInflater.from(mContext).inflate(AppR.layout.layout_product_card_share_normal_template, null)
        val productNameT = mNormalTemplateView.findViewById<TextView>(AppR.id.product_name_tv)
        val productAuthorT = mNormalTemplateView.findViewById<TextView>(AppR.id.product_author_tv)
        val qrCodeI = mNormalTemplateView.findViewById<ImageView>(AppR.id.qr_code_image)
        productNameT.text = mRoamBean?.name
        productAuthorT.text = author
        if (qrBit != null) {
            qrCodeI.setImageBitmap(qrBit)
        }
        mNormalTemplateView.layoutParams = mTemplateLp
        binding.templateContainer?.addView(mNormalTemplateView)
        mNormalTemplateView.visibility = View.GONE

        mShotNormalTemplateView =
            LayoutInflater.from(mContext).inflate(AppR.layout.layout_product_card_share_normal_template, null)
        val shotProductNameTv = mShotNormalTemplateView.findViewById<TextView>(AppR.id.product_name_tv)
        val shotProductAuthorTv = mShotNormalTemplateView.findViewById<TextView>(AppR.id.product_author_tv)
        val shotQrCodeIv = mShotNormalTemplateView.findViewById<ImageView>(AppR.id.qr_code_image)
        shotProductNameTv.text = mRoamBean?.name
        shotProductAuthorTv.text = author
        if (qrBit != null) {
            shotQrCodeIv.setImageBitmap(qrBit)
        }
        mShotNormalTemplateView.layoutParams = mTemplateLp
    }

    /**
     * Builds the parts that go onto the rendered card with the picture: a bottom shadow used with
     * the normal template, and a logo view. The logo is 20% of screen width by 50 dp (216 px wide
     * on a 1080 px screen) with 20 dp margins. createCard later swaps its params for those of the
     * on-screen logo.
     */
    private fun initShotContentLayout() {
        mShotContentLayout = RelativeLayout(mContext)

        mBottomShadowView = ImageView(mContext).apply {
            setImageResource(AppR.mipmap.ic_pano_bottom_bg)
            scaleType = ImageView.ScaleType.FIT_XY
        }
        mBottomShadowView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }

        val logoMargin = QMUIDisplayHelper.dpToPx(20)
        mShotLogoImageView = ImageView(mContext).apply {
            scaleType = ImageView.ScaleType.FIT_START
        }
        val logoWidth = (QMUIDisplayHelper.getScreenWidth(mContext) * 0.2).toInt()
        val logoHeight = QMUIDisplayHelper.dp2px(mContext, 50)
        mShotLogoImageView.layoutParams = RelativeLayout.LayoutParams(
            logoWidth, logoHeight
        ).apply {
            setMargins(logoMargin, logoMargin, logoMargin, logoMargin)
        }
    }

    /**
     * 获取品牌logo
     */
    private fun getProductLogo() {
        // Logo type 2 is a custom image: a URL not starting with "http" gets Constants.URL_MEDIA
        // in front. It downloads on a new thread and is set on both the preview and the shot logo
        // on the UI thread, while a failed download leaves them unchanged. Types 0 and 1 use the
        // bundled logo_card, and any other type or a missing logo sets nothing.
        val uiLogo = mRoamBean?.logo
        when (uiLogo?.type) {
            2 -> {
                var logoUrl = uiLogo.iconMediaUrl
                if (!logoUrl.startsWith("http")) {
                    logoUrl = "${Constants.URL_MEDIA}${uiLogo.iconMediaUrl}"
                }
                Thread {
                    mContext.downloadBitmap(logoUrl, { bit ->
                        mContext.runOnUiThread {
                            binding.productLogoIv?.setImageBitmap(bit)
                            mShotLogoImageView.setImageBitmap(bit)
                        }
                    }, { })
                }.start()

            }
            0, 1 -> {
                mShotLogoImageView.setImageResource(AppR.mipmap.logo_card)
                binding.productLogoIv?.setImageResource(AppR.mipmap.logo_card)
            }
        }
    }

    private fun getQrCodeBitmap(): Bitmap? {
        // A 400 by 400 pixel QR code of mShareUrl, with mAvatarBitmap passed as the image
        // argument.
        return CodeUtils.createImage(mShareUrl, 400, 400, mAvatarBitmap)
    }


    /**
     * Keeps the last accepted canvas capture between calls, so a rejected capture can fall back to
     * it.
     */
    private var imageBase64Str: String? = null // 卡片图片
    /**
     * Waits 1500 ms, then asks the player page for its first canvas as a JPEG data URL at quality
     * 1.0 and keeps the base64 part after the comma. The decoded picture is stacked in a new
     * offscreen layout: picture, shadow if needed, template copy, logo. That layout is rendered to
     * a bitmap on a worker thread, and onComplete runs on that worker thread, so callers switch to
     * the UI thread themselves. A reply with no comma dismisses the dialog and never calls
     * onComplete. The code in the delayed block runs after this try has already returned.
     */
    private fun createCard(onComplete: (Bitmap, String) -> Unit) {
        try {
            mLoadingView.show()
            // Handler() binds to the calling thread's looper; callers invoke this from click
            // handlers on the main thread.
            var handler = Handler()
            handler.postDelayed({
                binding.webPano?.evaluateJavascript("document.getElementsByTagName('canvas')[0].toDataURL(\"image/jpeg\", 1.0);") canvas@{
                    val parts = it?.split(",")
                    if (parts == null || parts.size < 2) {
                        mLoadingView.dismiss()
                        return@canvas
                    }
                    var str = parts[1]
                    // A new capture replaces the stored one only when nothing is stored yet or it
                    // lacks that run of "A" characters. Otherwise the previously stored capture is
                    // decoded instead.
                    if (imageBase64Str.isNullOrEmpty() || !str.contains("AAAAAAAAAAAAAAA"))
                        imageBase64Str = str
                    var base64Bytes = Base64.decode(imageBase64Str, Base64.DEFAULT)
                    var bitmap = BitmapFactory.decodeByteArray(base64Bytes, 0, base64Bytes.size)

                    // 去除之前所有视图
                    mShotContentLayout.removeAllViews()
                    mShotContentLayout = RelativeLayout(mContext)

                    val contentLp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    mShotImageView = ImageView(mContext).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        setImageBitmap(bitmap)
                        layoutParams = contentLp
                    }

                    mShotContentLayout.addView(mShotImageView)

                    Thread {
                        // hasIntro follows the on-screen bottom template's visibility, which the
                        // template radio group sets.
                        val hasIntro = mBottomTemplateView.visibility == View.VISIBLE
                        // 添加画面的阴影
                        if (!hasIntro) {
                            mShotContentLayout.addView(mBottomShadowView)
                        }
                        val templateView = if (hasIntro) {
                            mShotBottomTemplateView
                        } else {
                            mShotNormalTemplateView
                        }
                        // 添加简介模板
                        mShotContentLayout.addView(templateView)

                        // The logo reuses the on-screen logo's LayoutParams object, so it sits
                        // where the preview shows it.
                        mShotLogoImageView.layoutParams = binding.productLogoIv?.layoutParams

                        // 添加品牌logo
                        mShotContentLayout.addView(mShotLogoImageView)
                        val width = QMUIDisplayHelper.getScreenWidth(mContext)
                        // Square options give a square card, horizontal ones a 4:3 card (1080 px
                        // wide gives 810 px high), and bottom and normal give full screen height.
                        val height =
                            when {
                                binding.squareTemplateRb.isChecked -> {
                                    width
                                }
                                binding.square2TemplateRb.isChecked -> width
                                binding.horizontalTemplateRb.isChecked -> {
                                    width * 3 / 4
                                }
                                binding.horizontal2TemplateRb.isChecked -> width * 3 / 4
                                else -> {
                                    QMUIDisplayHelper.getScreenHeight(mContext)
                                }
                            }
                        var screenBit = ScreenShotUtil.viewToBitmap(
                            mShotContentLayout, width, height
                        )
                        // 生成卡片
                        onComplete(
                            screenBit, getCurrentTimestamps()
                        )
                        mLoadingView.dismiss()
                    }.start()
                }
            }, 1500L)

        } catch (e: Exception) {
            mLoadingView.dismiss()
        }
    }

    private fun saveImage() {
        // The file name is the current timestamp. Only a successful save shows a tip; a failed one
        // shows nothing.
        createCard { bit, imageName ->
            if (mContext.saveBitmapToGallery(bit, imageName)) {
                mContext.runOnUiThread {
                    showSuccessTip(mContext.getString(R.string.save_local_gallery_text))
                }
            }
        }
    }

    override fun showFailedMsg(failedMsg: String) {
        mContext.showFailedTip(failedMsg)
    }

    override fun showLoading(loading: Boolean) {
        // Hides the card area while the empty view shows the loading state.
        binding.contentLayout?.visibility = View.GONE
        binding.emptyView?.show(loading)
    }

    override fun hideLoading(loading: Boolean) {
        binding.contentLayout?.visibility = View.VISIBLE
        binding.emptyView?.show(loading)
        // Re-enables the controls that the error handlers and perspective switches disable.
        initClickEnable(enable = true)
    }

    override fun getCloudProductSuccess(roamBean: RoamBean) {
        mRoamBean = roamBean
        // The ids are compared as strings: sceneId "12" matches a scene whose id is 12, and the
        // first match wins. With no match, the player, templates and control bars are left
        // untouched.
        val scenes = mRoamBean?.scenes?.filter { sceneId == it.id.toString() }
        if (!scenes.isNullOrEmpty()) {
            mShowScene = scenes[0]
            initWebiew()
            initBottomTemplate()
            initNormalTemplate()
            // Sets the control bars for the type ahead of loadScene, which sets them again once
            // the player is ready.
            when (mShowScene!!.type) {
                0 -> {
                    binding.rlPlayVideo?.visibility = View.VISIBLE
                    binding.perspectiveLayout?.visibility = View.GONE
                }
                1 -> {
                    binding.rlPlayVideo?.visibility = View.INVISIBLE
                    binding.perspectiveLayout?.visibility = View.VISIBLE
                }
                2 -> {
                    binding.rlPlayVideo?.visibility = View.INVISIBLE
                    binding.perspectiveLayout?.visibility = View.GONE
                }
            }
        }

    }

    override fun noNetHandling() {
        // Hides the card and disables all controls while the network error state shows.
        binding.contentLayout?.visibility = View.GONE
        initClickEnable(enable = false)
        binding.emptyView?.showNetWorkError() {
        }
    }

    override fun errorHandling() {
        // Same as the network case, but shows the general error state.
        binding.contentLayout?.visibility = View.GONE
        initClickEnable(enable = false)
        binding.emptyView?.showError {
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun setStatusMode() {
        QMUIStatusBarHelper.setStatusBarDarkMode(activity)
    }

    /**
     * Walks the children of both radio groups and then the download and share items. getChildAt
     * returns null for an index past the last child, and the ?. skips it.
     */
    private fun initClickEnable(enable: Boolean) {
        if (binding.perspectiveRg != null) {
            for (index in 0..binding.perspectiveRg.childCount) {
                binding.perspectiveRg.getChildAt(index)?.isEnabled = enable
            }
        }
        if (binding.templateRg != null) {
            for (index in 0..binding.templateRg.childCount) {
                binding.templateRg.getChildAt(index)?.isEnabled = enable
            }
        }
        binding.downloadIv?.isEnabled = enable
        binding.wechatItem?.isEnabled = enable
        binding.wechatMomentItem?.isEnabled = enable
        binding.weiboItem?.isEnabled = enable
        binding.qqItem?.isEnabled = enable
        binding.qzoneItem?.isEnabled = enable
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any denial shows a tip, chosen by code: 4 is the QQ share, anything else the save. On
        // full grant, code 4 finishes the share using the fields checkPermission stored, and any
        // other code saves the image.
        if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            if (requestCode == 4) {
                mContext.showFailedTip(getString(R.string.permission_read_and_write_error_text))
            } else {
                mContext.showFailedTip(getString(R.string.permission_write_error_text))
            }
        } else {
            // 4: QQ/QQ空间分享，其他: 保存图片
            if (requestCode == 4) {
                shareQQorQzone()
            } else {
                saveImage()
            }
        }
    }

    private fun shareCard(shareMedia: SHARE_MEDIA) {
        // The bitmap arrives on createCard's worker thread, so platform dispatch moves to the UI
        // thread. Media other than the five handled are ignored.
        createCard { bitmap, _ ->
            mContext.runOnUiThread {
                when (shareMedia) {
                    SHARE_MEDIA.WEIXIN -> {
                        weChatShare(bitmap)
                    }
                    SHARE_MEDIA.WEIXIN_CIRCLE -> {
                        weChatMomentShare(bitmap)
                    }
                    SHARE_MEDIA.SINA -> {
                        weiboShare(bitmap)
                    }
                    SHARE_MEDIA.QQ -> {
                        qqShare(bitmap)
                    }
                    SHARE_MEDIA.QZONE -> {
                        qzoneShare(bitmap)
                    }
                    else -> {
                    }
                }

            }
        }
    }

    /**
     * Only errors get feedback, showing the share_error string; result, cancel and start are
     * ignored.
     */
    private val shareListener = object : UMShareListener {
        override fun onResult(share_media: SHARE_MEDIA) {
        }

        override fun onCancel(share_media: SHARE_MEDIA) {
        }

        override fun onStart(share_media: SHARE_MEDIA) {
        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            mContext.showSuccessTip(getString(R.string.share_error))
        }
    }

    private fun weChatShare(bitmap: Bitmap) {
        // Shares only if the client is installed, using the card as its own thumbnail, and logs a
        // statistics event. Otherwise it shows a not-installed tip.
        if (UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            val image = UMImage(mContext, bitmap)
            image.setThumb(UMImage(mContext, bitmap))
            ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(image)
                .setCallback(shareListener)
                .share()
            StatService.onEvent(
                mContext, "share_wechat_friend_click", "分享弹窗-微信好友点击"
            )
        } else {
            mContext.runOnUiThread {
                showFailedTip(mContext.getString(R.string.share_uninstall_wechat))
            }
        }
    }

    private fun weChatMomentShare(bitmap: Bitmap) {
        // Same check and event logging as weChatShare, without the thumbnail.
        if (UMShareAPI.get(mContext).isInstall(
                activity,
                SHARE_MEDIA.WEIXIN_CIRCLE
            )
        ) {
            ShareAction(activity).setPlatform(
                SHARE_MEDIA.WEIXIN_CIRCLE
            )
                .withMedia(UMImage(mContext, bitmap))
                .setCallback(shareListener)
                .share()
            StatService.onEvent(
                mContext, "share_wechat_moment_click", "分享弹窗-朋友圈点击"
            )
        } else {
            mContext.runOnUiThread {
                showFailedTip(mContext.getString(R.string.share_uninstall_wechat))
            }
        }
    }

    private fun weiboShare(bitmap: Bitmap) {
        // Same pattern for Weibo, with its own not-installed message.
        if (UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.SINA)) {
            ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                .withMedia(UMImage(mContext, bitmap))
                .setCallback(shareListener)
                .share()
            StatService.onEvent(
                mContext, "share_weibo_click", "分享弹窗-微博点击"
            )
        } else {
            mContext.runOnUiThread {
                showFailedTip(mContext.getString(R.string.share_uninstall_sina))
            }
        }
    }

    private fun qqShare(bitmap: Bitmap) {
        // Goes through checkPermission, which may defer the share until storage access is granted.
        // The statistics event is logged either way once the client is installed.
        if (UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.QQ)) {
            checkPermission(SHARE_MEDIA.QQ, bitmap)
            StatService.onEvent(
                mContext, "share_qq_click", "分享弹窗-QQ好友点击"
            )
        } else {
            mContext.runOnUiThread {
                showFailedTip(mContext.getString(R.string.share_uninstall_qq))
            }
        }
    }

    private fun qzoneShare(bitmap: Bitmap) {
        // Same as qqShare but targets QZONE.
        if (UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.QZONE)) {
            checkPermission(SHARE_MEDIA.QZONE, bitmap)
            StatService.onEvent(
                mContext, "share_qzone_click", "分享弹窗-QQ空间点击"
            )
        } else {
            mContext.runOnUiThread {
                showFailedTip(mContext.getString(R.string.share_uninstall_qzone))
            }
        }
    }

    private lateinit var mQQShareType: SHARE_MEDIA// QQ 分享形式
    private lateinit var mShareImage: Bitmap//QQ 分享图片Bitmap
    /**
     * The platform and image are stored first so that onRequestPermissionsResult can finish the
     * share after a grant with request code 4.
     */
    private fun checkPermission(share_media: SHARE_MEDIA, bitmap: Bitmap) {
        mQQShareType = share_media
        mShareImage = bitmap
        if (EasyPermissions.hasPermissions(
                mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            shareQQorQzone()
        } else {
            EasyPermissions.requestPermissions(
                this@CardShareFragment2,
                getString(R.string.permission_camery_text),
                4,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    private fun shareQQorQzone() {
        // Reads the lateinit fields, so it must only run after checkPermission has set them.
        ShareAction(activity).setPlatform(mQQShareType)
            .withMedia(
                UMImage(
                    mContext,
                    mShareImage
                )
            )
            .setCallback(shareListener).share()
    }


    override fun getPageName(): String {
        return "2.0卡片分享页"
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Hides the status bar while this page is visible; onSupportInvisible shows it again.
        hideStatus()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        showStatus()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the player and its timers with the page; onPause pauses both.
        binding.webPano?.onResume()
        binding.webPano?.resumeTimers()
    }

    override fun onPause() {
        super.onPause()
        binding.webPano?.onPause()
        binding.webPano?.pauseTimers()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the progress ticks before the player is destroyed, so no later tick queries it.
        mTimer?.cancel()
        mTimer = null
        binding.webPano?.destroy()
    }

    /**
     * Timer ticks arrive off the UI thread, so the query and updates run on it. A reading of 61.9
     * seconds truncates to 61, shown as 1:01, with progress 61.
     */
    private fun videoTimeInvoke() {
        mContext.runOnUiThread {
            binding.webPano?.getVideoTime {
                val second = it.toDouble()
                binding.playTimeText?.setText(
                    getString(
                        AppR.string.theta_video_time,
                        second.toInt() / 60,
                        second.toInt() % 60
                    )
                )
                binding.playSeekBar?.setProgress(second.toInt())
            }
        }
    }
}
