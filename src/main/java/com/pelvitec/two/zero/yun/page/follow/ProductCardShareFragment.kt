/*
 * Builds a shareable image card for one product. The panorama loads in productPlayerView, and
 * template views showing the name, author and a QR code are overlaid on it. When the user saves or
 * shares, the player's canvas is read through JavaScript and redrawn under an off-screen twin of
 * the visible template, then rendered to a bitmap. That bitmap goes to the gallery or to the Umeng
 * share SDK. The calls run in this order: initData reads the arguments and starts the avatar
 * download, initView sets up fixed views, onEnterAnimationEnd starts the load and inflates the
 * templates, and onLoadedSuccess fills in the logo, author visibility and QR code. Every preview
 * template has a detached "shot" copy that each update must also reach, because only the copy ends
 * up in the image.
 */
package com.pelvitec.two.zero.yun.page.follow

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.baidu.mobstat.StatService
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.R as BasicR
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.enums.ProductPerspective
import com.pelvitec.two.zero.yun.basiclib.util.PerfectClickListener
import com.pelvitec.two.zero.yun.basiclib.util.ScreenShotUtil
import com.pelvitec.two.zero.yun.basiclib.util.getCurrentTimestamps
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.downloadBitmap
import com.pelvitec.two.zero.yun.databinding.FragmentProductCardShareBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.follow.ui.IPanoAnimationListener
import com.pelvitec.two.zero.yun.page.follow.view.IProductCardShareViewImpl
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.util.saveBitmapToGallery
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.uuzuche.lib_zxing.activity.CodeUtils
import org.jetbrains.anko.runOnUiThread
import pub.devrel.easypermissions.EasyPermissions

/**
 * @说明:产品分享卡片生成页
 */
class ProductCardShareFragment : BaseFragment(false), IProductCardShareViewImpl, IPanoAnimationListener {

    /**
     * Assigned in onCreateView. Every view access in this fragment goes through it, so nothing
     * here may run before onCreateView.
     */
    private lateinit var binding: FragmentProductCardShareBinding
    //产品ID
    private var mPid = ""
    //产品名称
    private var mPName = ""
    //产品中心点的场景id（用于生成点二维码）
    private var mSceneId = ""
    //作者名称
    private var mAuthor = ""
    //缩略图链接
    private var mThumbUrl = ""
    //产品描述
    private var mDescribe = ""
    //详情播放场景
    private var mSceneIndex = "0"
    //店铺头像(用于二维码展示)
    private var mAvatarUrl = ""
    /**
     * Filled asynchronously by the download started in initData. It stays null until that
     * finishes, or for good if it fails. initQrCodeBitmap passes whatever it holds at that moment
     * as the QR code's centre image.
     */
    private var mAvatarBitmap: Bitmap? = null
    //下部卡片背景阴影
    private lateinit var mBottomShadowView: ImageView
    //下部模板视图
    private lateinit var mBottomTemplateView: View
    //普通模板视图
    private lateinit var mNormalTemplateView: View
    //下部截屏用模板视图
    private lateinit var mShotBottomTemplateView: View
    //普通截屏用模板视图
    private lateinit var mShotNormalTemplateView: View
    //截屏用满屏视图
    private lateinit var mShotContentLayout: RelativeLayout
    //截屏用图片容器
    private lateinit var mShotImageView: ImageView
    //截屏用logo
    private lateinit var mShotLogoImageView: ImageView
    //模板布局参数
    private lateinit var mTemplateLp: RelativeLayout.LayoutParams
    //分享链接
    private var mShareUrl = ""
    /**
     * Built in initUmWeb from Constants.URL_PRODUCT plus the product id.
     */
    private lateinit var mUmWeb: UMWeb
    //分享图片
    private lateinit var mShareImage: Bitmap
    /**
     * This and mShareImage carry a pending QQ or QZONE share across a permission request.
     * checkPermission sets both, and shareQQorQzone reads them, either directly or later from
     * onRequestPermissionsResult.
     */
    private lateinit var mQQShareType: SHARE_MEDIA
    //加载提示框
    private lateinit var mLoadingView: QMUITipDialog
    //WebView的加载提示框
    private lateinit var mWebLoadingView: QMUITipDialog
    /**
     * Only onError reacts. Result, start and cancel are silently ignored.
     */
    private val shareListener = object : UMShareListener {
        override fun onResult(share_media: SHARE_MEDIA) {

        }

        override fun onStart(share_media: SHARE_MEDIA) {

        }

        override fun onCancel(share_media: SHARE_MEDIA) {

        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            showSuccessTip(mContext, getString(BasicR.string.share_error))
        }
    }

    companion object {
        /**
         * The bundle keys written here must match the ones read back in initArgumentData. A key
         * missing there falls back to "" (or "0" for the scene index).
         */
        fun newInstance(
                pid: String, pName: String, scendId: String, author: String,
                thumbUrl: String, describe: String, sceneIndex: String, avatarUrl: String
        ): ProductCardShareFragment {
            val fragment = ProductCardShareFragment()
            val bundle = Bundle()
            bundle.putString("share_product_id", pid)
            bundle.putString("share_product_name", pName)
            bundle.putString("share_product_scene_id", scendId)
            bundle.putString("share_product_author", author)
            bundle.putString("share_product_thumb_url", thumbUrl)
            bundle.putString("share_product_desc", describe)
            bundle.putString("share_product_scene_index", sceneIndex)
            bundle.putString("share_product_avatar_url", avatarUrl)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPageName(): String {
        return getString(R.string.product_card_share_page_name)
    }

    override fun getUi(): Int {
        return R.layout.fragment_product_card_share
    }

    /**
     * Inflates through view binding so the binding field and the returned root view are the same
     * tree.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProductCardShareBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The status bar is hidden while this page is on top and restored in onSupportInvisible when
     * another page covers it.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        hideStatus()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        showStatus()
    }

    /**
     * Reads the arguments first, because initUmWeb and the avatar download both depend on mPid and
     * mAvatarUrl. The download's success and failure callbacks only set mAvatarBitmap; they never
     * touch the views.
     */
    override fun initData() {
        initArgumentData()
        initUmWeb()
        downloadBitmap(mContext, mAvatarUrl, {
            mAvatarBitmap = it
        }, {
            mAvatarBitmap = null
        })
    }

    /**
     * The scene index defaults to "0" instead of "" because playerProduct converts it with
     * toInt(), which would throw on an empty string.
     */
    private fun initArgumentData() {
        mPid = requireArguments().getString("share_product_id", "")
        mPName = requireArguments().getString("share_product_name", "")
        mSceneId = requireArguments().getString("share_product_scene_id", "")
        mAuthor = requireArguments().getString("share_product_author", "")
        mThumbUrl = requireArguments().getString("share_product_thumb_url", "")
        mDescribe = requireArguments().getString("share_product_desc", "")
        mSceneIndex = requireArguments().getString("share_product_scene_index", "0")
        mAvatarUrl = requireArguments().getString("share_product_avatar_url", "")
    }

    /**
     * The share link is the product base URL with the product id appended directly, e.g. base +
     * "abc".
     */
    private fun initUmWeb() {
        mShareUrl = "${Constants.URL_PRODUCT}$mPid"
        mUmWeb = UMWeb(mShareUrl)
    }

    /**
     * initLayoutParams must run before the templates are inflated in onEnterAnimationEnd, since
     * those views take mTemplateLp. initShotContentLayout creates the shadow and logo views that
     * createCard and getProductLogo use later.
     */
    override fun initView() {
        initTopBar()
        initEmptyView()
        initWebiew()
        initLayoutParams()
        initTemplateRb()
        initShotContentLayout()
        initLoadingView()
    }

    /**
     * The left close button pops this fragment. The title is set to 13 sp, white, and ellipsized
     * at the end.
     */
    private fun initTopBar() {
        binding.topbar.addLeftImageButton(
            R.mipmap.ic_topbar_close_white,
            R.id.topbar_left_back_white_image
        ).setOnClickListener { pop() }
        val titleView = binding.topbar?.setTitle(getString(R.string.product_card_share_page_title))
        titleView?.textSize = QMUIDisplayHelper.sp2px(mContext, 13)
        titleView?.setTextColor(ContextCompat.getColor(mContext, com.qmuiteam.qmui.R.color.qmui_config_color_white))
        titleView?.setEllipsize(TextUtils.TruncateAt.END)
        // mutate() gives the top bar its own drawable state, so the alpha of 0 makes only this
        // bar's background transparent and leaves other users of the same drawable alone.
        binding.topbar?.background?.mutate()?.alpha = 0
    }

    private fun initEmptyView() {
        // The empty view toggles contentLayout, which is how the loading, error and no-network
        // states below hide the card preview.
        binding.emptyView.bindView(binding.contentLayout)
        binding.productPlayerView.setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                R.color.product_card_share_bg_color
            )
        )
    }

    private fun initWebiew() {
        // Registers this fragment for the player's load and animation callbacks (onLoadedSuccess,
        // onLoadedFailed and the krpano callbacks below).
        binding.productPlayerView.setPanoAnimationListener(this)
    }

    /**
     * Runs after the player reports a successful load. The logo, the author visibility and the QR
     * scene id are all read from productPlayerView, so they can only be applied now.
     */
    override fun onLoadedSuccess() {
        hideLoading()
        mWebLoadingView.dismiss()
        getProductLogo()
        getShowAuthor()
        initQrCodeBitmap()
    }

    /**
     * Maps the player's error codes: 0 goes to the no-network view, 1 to the generic error view, 2
     * shows the given message as a tip, and 3 opens the server-upgrade screen. Any other code only
     * dismisses the loading dialogs.
     */
    override fun onLoadedFailed(errorType: Int, message: String) {
        hideLoading()
        mWebLoadingView.dismiss()
        when (errorType) {
            0 -> {
                noNetHandling()
            }
            1 -> {
                errorHandling()
            }
            2 -> {
                showFailedMsg(message)
            }
            3 -> {
                serverUpgradeHandling()
            }
        }
    }

    /**
     * Three cases. enabled == 1 downloads the product's own logo into both the preview and the
     * screenshot logo. enabled == 0 hides the preview logo. A null bean or any other value shows
     * the preview logo and puts the bundled logo resource into the screenshot logo.
     */
    private fun getProductLogo() {
        val logoBean = binding.productPlayerView.productLogo
        if (logoBean != null && logoBean.enabled == 1) {
            binding.productLogoIv.visibility = View.VISIBLE
            // The download runs on a new thread and the results are posted back with
            // runOnUiThread, so both ImageViews are only touched on the UI thread. A failed
            // download leaves both images unchanged.
            Thread {
                //加载logo
                downloadBitmap(mContext, "${Constants.URL_MEDIA}${logoBean.url}", {
                    mContext.runOnUiThread {
                        binding.productLogoIv.setImageBitmap(it)
                        mShotLogoImageView.setImageBitmap(it)
                    }
                }, {

                })
            }.start()
        } else if (logoBean != null && logoBean.enabled == 0) {
            // Only the preview logo is hidden here. mShotLogoImageView keeps no image but is still
            // added to every screenshot by createCard.
            binding.productLogoIv.visibility = View.GONE
        } else {
            // This branch also covers a null logo bean, i.e. the player has no logo information.
            binding.productLogoIv.visibility = View.VISIBLE
            mShotLogoImageView.setImageResource(R.mipmap.ic_product_video_share_720yun_logo)
        }
    }

    /**
     * Author visibility must be set on all four template views (two preview, two screenshot) so
     * the saved card matches what is shown. Only an explicit 0 hides the author; null or any other
     * value shows it.
     */
    private fun getShowAuthor() {
        val showAuthor = binding.productPlayerView.showAuth
        if (showAuthor != null && showAuthor == 0) {
            mBottomTemplateView.findViewById<TextView>(R.id.product_author_tv).visibility =
                View.GONE
            mShotBottomTemplateView.findViewById<TextView>(R.id.product_author_tv).visibility =
                View.GONE
            mNormalTemplateView.findViewById<TextView>(R.id.product_author_tv).visibility =
                View.GONE
            mShotNormalTemplateView.findViewById<TextView>(R.id.product_author_tv).visibility =
                View.GONE
        } else {
            mBottomTemplateView.findViewById<TextView>(R.id.product_author_tv).visibility =
                View.VISIBLE
            mShotBottomTemplateView.findViewById<TextView>(R.id.product_author_tv).visibility =
                View.VISIBLE
            mNormalTemplateView.findViewById<TextView>(R.id.product_author_tv).visibility =
                View.VISIBLE
            mShotNormalTemplateView.findViewById<TextView>(R.id.product_author_tv).visibility =
                View.VISIBLE
        }
    }

    /**
     * 重新设置模板按钮的可点击范围
     */
    private fun initTemplateRb() {
        // Each of the six template buttons gets its touch area enlarged by 40 on every side, so
        // the small buttons are easier to hit.
        if (binding.bottomTemplateRb != null) {
            QMUIViewHelper.expendTouchArea(binding.bottomTemplateRb, 40)
        }
        if (binding.normalTemplateRb != null) {
            QMUIViewHelper.expendTouchArea(binding.normalTemplateRb, 40)
        }
        if (binding.squareTemplateRb != null) {
            QMUIViewHelper.expendTouchArea(binding.squareTemplateRb, 40)
        }
        if (binding.square2TemplateRb != null) {
            QMUIViewHelper.expendTouchArea(binding.square2TemplateRb, 40)
        }
        if (binding.horizontalTemplateRb != null) {
            QMUIViewHelper.expendTouchArea(binding.horizontalTemplateRb, 40)
        }
        if (binding.horizontal2TemplateRb != null) {
            QMUIViewHelper.expendTouchArea(binding.horizontal2TemplateRb, 40)
        }
    }

    /**
     * 初始化布局参数
     */
    private fun initLayoutParams() {
        // This single LayoutParams instance is given to all four template views, pinning each to
        // the bottom of its RelativeLayout parent at full width.
        mTemplateLp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        mTemplateLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    }

    /**
     * 初始化截屏视图布局
     */
    private fun initShotContentLayout() {
        // Creates the first screenshot container plus the bottom shadow and logo views. createCard
        // re-parents these views into a fresh container each time a card is built.
        mShotContentLayout = RelativeLayout(mContext)
        mBottomShadowView = ImageView(mContext)
        mBottomShadowView.setImageResource(R.mipmap.ic_pano_bottom_bg)
        mBottomShadowView.scaleType = ImageView.ScaleType.FIT_XY
        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        mBottomShadowView.layoutParams = lp

        //初始化截屏logo
        val margin = QMUIDisplayHelper.dpToPx(20)
        mShotLogoImageView = ImageView(mContext)
        mShotLogoImageView.scaleType = ImageView.ScaleType.FIT_START
        // The screenshot logo box is 20% of the screen width by 50 dp, with 20 dp margins. On a
        // 1080 px wide screen that gives 216 px of width.
        val logoIvWidth = QMUIDisplayHelper.getScreenWidth(mContext) * 0.2
        val logoIvHeight = QMUIDisplayHelper.dp2px(mContext, 50)
        val logoLp = RelativeLayout.LayoutParams(logoIvWidth.toInt(), logoIvHeight)
        logoLp.setMargins(margin, margin, margin, margin)
        mShotLogoImageView.layoutParams = logoLp
    }

    /**
     * 初始化加载提示框
     */
    private fun initLoadingView() {
        // Two dialogs are used: mLoadingView covers card generation in createCard, and
        // mWebLoadingView covers the panorama load until onLoadedSuccess or onLoadedFailed
        // dismisses it.
        mLoadingView = getLoadingTip(mContext, getString(BasicR.string.loading_view_card_msg))
        mWebLoadingView = getLoadingTip(mContext)
    }

    /**
     * All listeners here are registered during init, but the template and share actions rely on
     * views that only exist after onEnterAnimationEnd. The controls stay disabled until loading
     * ends, which prevents use before then.
     */
    override fun initListener() {
        binding.perspectiveRg?.setOnCheckedChangeListener { _, checkedId ->
            initClickEnable(false)
            // Maps the checked perspective button to a ProductPerspective type. An unknown id
            // falls back to NORMAL. Controls were disabled just before and are re-enabled only
            // when changeView's JavaScript call returns.
            val type = when (checkedId) {
                R.id.perspective_normal_rb -> {
                    ProductPerspective.NORMAL.type
                }
                R.id.perspective_asteroid_rb -> {
                    ProductPerspective.ASTEROID.type
                }
                R.id.perspective_fish_eye_rb -> {
                    ProductPerspective.FISH_EYE.type
                }
                R.id.perspective_ball_rb -> {
                    ProductPerspective.BALL.type
                }
                else -> {
                    ProductPerspective.NORMAL.type
                }
            }
            changeView(type)
        }
        // Template choice drives two things: which overlay is shown, and the shape of the preview
        // container.
        binding.templateRg?.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.bottom_template_rb || checkedId == R.id.square_template_rb
                || checkedId == R.id.horizontal_template_rb
            ) {
                // bottom, square and horizontal use the bottom template; normal, square2 and
                // horizontal2 use the normal one. createCard reads this visibility to decide which
                // screenshot template to draw.
                mNormalTemplateView.visibility = View.GONE
                mBottomTemplateView.visibility = View.VISIBLE
            } else {
                mBottomTemplateView.visibility = View.GONE
                mNormalTemplateView.visibility = View.VISIBLE
            }
            // The container is looked up inside contentLayout. If it is missing, the visibility
            // switch still applies but no resize happens.
            val container = binding.contentLayout?.findViewById<ViewGroup>(R.id.template_container)
            container?.let {
                when (checkedId) {
                    // The tall layouts stretch between the parent edges, with 80 dp side margins
                    // and a 20 dp bottom margin.
                    R.id.bottom_template_rb, R.id.normal_template_rb -> {
                        val lp = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                        )
                        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.setMargins(
                            QMUIDisplayHelper.dpToPx(80),
                            0,
                            QMUIDisplayHelper.dpToPx(80),
                            QMUIDisplayHelper.dpToPx(20)
                        )
                        it.layoutParams = lp
                    }
                    // Square layouts get a screen-width by screen-width box centred in the parent,
                    // e.g. 1080 by 1080 px.
                    R.id.square_template_rb, R.id.square2_template_rb -> {
                        val screenWidth = QMUIDisplayHelper.getScreenWidth(mContext)
                        val lp = ConstraintLayout.LayoutParams(screenWidth, screenWidth)
                        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.horizontalBias = 0.5f
                        lp.verticalBias = 0.5f
                        it.layoutParams = lp
                    }
                    // Horizontal layouts use a 4:3 box at full screen width, centred in the
                    // parent.
                    R.id.horizontal_template_rb, R.id.horizontal2_template_rb -> {
                        val screenWidth = QMUIDisplayHelper.getScreenWidth(mContext)
                        // Integer math: a 1080 px width gives 1080 * 3 / 4 = 810 px of height.
                        val screenHeight = screenWidth * 3 / 4
                        val lp = ConstraintLayout.LayoutParams(screenWidth, screenHeight)
                        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.horizontalBias = 0.5f
                        lp.verticalBias = 0.5f
                        it.layoutParams = lp
                    }
                }
                //重新绘制
                it.post {
                    // The relayout is posted so it runs after the new layout params and visibility
                    // changes have been applied in this frame.
                    it.requestLayout()
                    binding.contentLayout?.requestLayout()
                }
            }
        }
        // Each share button builds a fresh card for its platform. PerfectClickListener routes taps
        // to onNoDoubleClick, which these handlers implement.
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
        // Saving needs storage read and write permission. If either is missing, the request is
        // made and onRequestPermissionsResult resumes the save.
        binding.downloadIv?.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                if (EasyPermissions.hasPermissions(
                        mContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    saveImage()
                } else {
                    // Request code 3 marks a save. onRequestPermissionsResult treats every code
                    // other than 4 as a save.
                    EasyPermissions.requestPermissions(this@ProductCardShareFragment,
                        getString(BasicR.string.permission_download_text),
                        3, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            }
        })
    }

    /**
     * 生成卡片
     */
    private fun createCard(onComplete: (Bitmap, String) -> Unit) {
        // Asynchronous, in three stages. First the player is asked to refresh its screen. Then,
        // 1500 ms after that call returns, the canvas is read as a data URL. Finally a worker
        // thread composes and renders the card and hands it to onComplete. onComplete is never
        // called if the canvas data cannot be split.
        try {
            mLoadingView.show()
            // Runs updatescreen() in the panorama object so the canvas holds the current frame
            // before it is read.
            binding.productPlayerView?.evaluateJavascript("document.getElementById('krpanoSWFObject').call('updatescreen();');") {
                // Waits 1500 ms after the refresh call returns before reading the canvas.
                Handler().postDelayed({
                    binding.productPlayerView?.evaluateJavascript("javascript:document.querySelector('canvas').toDataURL()") canvas@{
                        // A data URL has the form "header,payload". Splitting on commas puts the
                        // base64 payload in parts[1]; a result with no comma yields one part and
                        // ends the attempt.
                        val parts = it?.split(",")
                        if (parts == null || parts.size < 2) {
                            mLoadingView.dismiss()
                            return@canvas
                        }
                        Log.e("TAG", "哈哈哈${parts[1]}")
                        val imageString64 = Base64.decode(parts[1], Base64.DEFAULT)
                        val bitmap = BitmapFactory.decodeByteArray(
                            imageString64, 0,
                            imageString64.size
                        )
                        // The shadow, template and logo views from the previous card are still
                        // children of the old container. Clearing it detaches them so they can be
                        // added to the new container, since a view can have only one parent.
                        mShotContentLayout.removeAllViews()
                        mShotContentLayout = RelativeLayout(mContext)
                        val imageLp = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                        mShotImageView = ImageView(mContext)
                        mShotImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        mShotImageView.setImageBitmap(bitmap)
                        mShotImageView.layoutParams = imageLp
                        mShotContentLayout.addView(mShotImageView)
                        // Composition and rendering run on a new thread, so onComplete is called
                        // off the UI thread. Its callers wrap any UI work in runOnUiThread.
                        Thread {
                            // The shadow image is placed only under the normal template. The
                            // bottom template is drawn without it.
                            val showBottom = mBottomTemplateView.visibility == View.VISIBLE
                            if (!showBottom) {
                                mShotContentLayout.addView(mBottomShadowView)
                            }
                            mShotContentLayout.addView(
                                if (showBottom) mShotBottomTemplateView else mShotNormalTemplateView
                            )
                            mShotContentLayout.addView(mShotLogoImageView)
                            val width = QMUIDisplayHelper.getScreenWidth(mContext)
                            // The output size follows the checked template. Square gives width by
                            // width, horizontal gives width by width * 3 / 4, and everything else
                            // gives full screen width by full screen height.
                            var height = when {
                                binding.squareTemplateRb.isChecked || binding.square2TemplateRb.isChecked -> {
                                    width
                                }
                                binding.horizontalTemplateRb.isChecked || binding.horizontal2TemplateRb.isChecked -> {
                                    width * 3 / 4
                                }
                                else -> {
                                    QMUIDisplayHelper.getScreenHeight(mContext)
                                }
                            }
                            // The second argument is a timestamp from getCurrentTimestamps, which
                            // saveImage passes on as the gallery file name argument.
                            onComplete(
                            ScreenShotUtil.viewToBitmap(
                                mShotContentLayout, width, height
                            ),
                            getCurrentTimestamps())
                            mLoadingView.dismiss()
                        }.start()
                    }
                }, 1500)
            }
        } catch (e: Exception) {
            // This only catches errors from the synchronous setup. Failures inside the JavaScript
            // callbacks or the worker thread do not reach it.
            mLoadingView.dismiss()
        }
    }

    /**
     * 保存图片到系统相册
     */
    private fun saveImage() {
        // A success tip is shown only when saveBitmapToGallery returns true. A false result shows
        // nothing.
        createCard { bitmap, s ->
            if (mContext.saveBitmapToGallery(bitmap, s)) {
                mContext.runOnUiThread {
                    showSuccessTip(mContext, getString(BasicR.string.save_local_gallery_text))
                }
            }
        }
    }

    /**
     * 分享图片
     */
    private fun shareCard(type: SHARE_MEDIA) {
        // Platform dispatch runs on the UI thread because createCard delivers the bitmap from a
        // worker thread. A SHARE_MEDIA value not listed here does nothing.
        createCard { bitmap, _ ->
            mContext.runOnUiThread {
                when (type) {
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
                }
            }
        }
    }

    /**
     * 微信分享
     */
    private fun weChatShare(bitmap: Bitmap) {
        //判断是否安装微信客户端
        if (UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            // The same bitmap is used as both the image and its thumbnail.
            val umImage = UMImage(mContext, bitmap)
            val thumb = UMImage(mContext, bitmap)
            umImage.setThumb(thumb)
            ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(umImage)
                .setCallback(shareListener)
                .share()
            StatService.onEvent(mContext, "share_wechat_friend_click", "分享弹窗-微信好友点击")
        } else {
            mContext.runOnUiThread {
                showFailedTip(mContext, getString(BasicR.string.share_uninstall_wechat))
            }
        }
    }

    /**
     * 微信朋友圈分享
     */
    private fun weChatMomentShare(bitmap: Bitmap) {
        //判断是否安装微信客户端
        if (UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE)) {
            // Shares only the image, with no thumbnail, after checking that the client for
            // WEIXIN_CIRCLE is installed.
            ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(UMImage(mContext, bitmap))
                .setCallback(shareListener)
                .share()
            StatService.onEvent(mContext, "share_wechat_moment_click", "分享弹窗-朋友圈点击")
        } else {
            mContext.runOnUiThread {
                showFailedTip(mContext, getString(BasicR.string.share_uninstall_wechat))
            }
        }
    }

    /**
     * 微博分享
     */
    private fun weiboShare(bitmap: Bitmap) {
        // Same pattern as the others: check that the SINA client is installed, share the image,
        // then log a statistics event. Otherwise a failed tip is shown.
        if (UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.SINA)) {
            ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                .withMedia(UMImage(mContext, bitmap))
                .setCallback(shareListener)
                .share()
            StatService.onEvent(mContext, "share_weibo_click", "分享弹窗-微博点击")
        } else {
            mContext.runOnUiThread {
                showFailedTip(mContext, getString(BasicR.string.share_uninstall_sina))
            }
        }
    }

    /**
     * QQ分享
     */
    private fun qqShare(bitmap: Bitmap) {
        // Unlike the other platforms, QQ and QZONE go through the storage permission check before
        // sharing. The statistics event is logged right away, even if the share waits on a
        // permission prompt.
        if (UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.QQ)) {
            checkPermission(SHARE_MEDIA.QQ, bitmap)
            StatService.onEvent(mContext, "share_qq_click", "分享弹窗-QQ好友点击")
        } else {
            mContext.runOnUiThread {
                showFailedTip(mContext, getString(BasicR.string.share_uninstall_qq))
            }
        }
    }

    /**
     * QQ空间分享
     */
    private fun qzoneShare(bitmap: Bitmap) {
        // Same flow as qqShare, but for QZONE with its own failure message.
        if (UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.QZONE)) {
            checkPermission(SHARE_MEDIA.QZONE, bitmap)
            StatService.onEvent(mContext, "share_qzone_click", "分享弹窗-QQ空间点击")
        } else {
            mContext.runOnUiThread {
                showFailedTip(mContext, getString(BasicR.string.share_uninstall_qzone))
            }
        }
    }

    /**
     * 检查权限
     */
    private fun checkPermission(shareType: SHARE_MEDIA, bitmap: Bitmap) {
        // The pending platform and bitmap are stored before the permission check, because a
        // granted request resumes in onRequestPermissionsResult with no access to these arguments.
        // Request code 4 marks this path.
        mQQShareType = shareType
        mShareImage = bitmap
        if (EasyPermissions.hasPermissions(
                mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            shareQQorQzone()
        } else {
            EasyPermissions.requestPermissions(this,
                getString(BasicR.string.permission_camery_text),
                4, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Assumes checkPermission has already set mQQShareType and mShareImage. Calling it earlier
     * would hit uninitialised lateinit fields.
     */
    private fun shareQQorQzone() {
        ShareAction(activity).setPlatform(mQQShareType)
            .withMedia(UMImage(mContext, mShareImage))
            .setCallback(shareListener)
            .share()
    }

    /**
     * Controls are disabled until the load finishes. The templates are inflated right after the
     * load starts, so they exist before onLoadedSuccess writes the logo, author and QR code into
     * them.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        initClickEnable(false)
        playerProduct()
        initBottomTemplate()
        initNormalTemplate()
    }

    /**
     * 加载产品
     */
    private fun playerProduct() {
        // Also the retry entry point from the error and no-network views. It shows the web loading
        // dialog again before each load.
        mWebLoadingView.show()
        // The scene index must be a numeric string; toInt() throws NumberFormatException
        // otherwise.
        binding.productPlayerView?.load(mPid, mSceneIndex.toInt())
        hideLoading()
    }

    /**
     * 初始化底部模板视图
     */
    private fun initBottomTemplate() {
        // Inflates the bottom template twice with the same text. The first copy is added to
        // templateContainer as the visible preview. The second stays detached and is drawn into
        // screenshots by createCard.
        val authorStr = String.format(getString(R.string.product_card_share_author_name), mAuthor)
        mBottomTemplateView = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_product_card_share_bottom_template, null)
        mBottomTemplateView.layoutParams = mTemplateLp

        val productNameTv =
            mBottomTemplateView.findViewById<TextView>(R.id.product_name_tv)
        val authorTv = mBottomTemplateView.findViewById<TextView>(R.id.product_author_tv)
        productNameTv.text = mPName
        authorTv.text = authorStr
        binding.templateContainer?.addView(mBottomTemplateView)

        //获取截屏视图
        mShotBottomTemplateView = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_product_card_share_bottom_template, null)
        // The screenshot copy is not added to any parent here. createCard attaches it to
        // mShotContentLayout on demand.
        mShotBottomTemplateView.layoutParams = mTemplateLp
        val shotProductNameTv =
            mShotBottomTemplateView.findViewById<TextView>(R.id.product_name_tv)
        val shotAuthorTv =
            mShotBottomTemplateView.findViewById<TextView>(R.id.product_author_tv)
        shotProductNameTv.text = mPName
        shotAuthorTv.text = authorStr
    }

    /**
     * 初始化普通模板
     */
    private fun initNormalTemplate() {
        // Builds the same preview and screenshot pair for the normal template. The product name
        // and the formatted author text are filled in the same way as in initBottomTemplate.
        val authorStr = String.format(getString(R.string.product_card_share_author_name), mAuthor)
        mNormalTemplateView = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_product_card_share_normal_template, null)
        mNormalTemplateView.layoutParams = mTemplateLp
        val productNameTv =
            mNormalTemplateView.findViewById<TextView>(R.id.product_name_tv)
        val authorTv = mNormalTemplateView.findViewById<TextView>(R.id.product_author_tv)
        val qrCodeIv = mNormalTemplateView.findViewById<ImageView>(R.id.qr_code_image)
        productNameTv.text = mPName
        authorTv.text = authorStr
        binding.templateContainer?.addView(mNormalTemplateView)
        // Starts hidden, so the bottom template is what shows by default until the user picks
        // another template.
        mNormalTemplateView.visibility = View.GONE

        //获取截屏视图
        mShotNormalTemplateView = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_product_card_share_normal_template, null)
        mShotNormalTemplateView.layoutParams = mTemplateLp
        val shotProductNameTv =
            mShotNormalTemplateView.findViewById<TextView>(R.id.product_name_tv)
        val shotAuthorTv =
            mShotNormalTemplateView.findViewById<TextView>(R.id.product_author_tv)
        shotProductNameTv.text = mPName
        shotAuthorTv.text = authorStr
    }

    /**
     * 初始化二维码
     */
    private fun initQrCodeBitmap() {
        // The scene id from the arguments takes priority. If it is empty, the player's current
        // scene id is used.
        val sceneId = if (TextUtils.isEmpty(mSceneId)) {
            binding.productPlayerView.sceneId
        } else {
            mSceneId
        }
        // With a scene id of "s1" the URL becomes base + pid + "?scene_id=s1". With none it is
        // base + pid alone.
        val shareUrl = if (TextUtils.isEmpty(sceneId)) {
            "${Constants.URL_PRODUCT}$mPid"
        } else {
            "${Constants.URL_PRODUCT}$mPid?scene_id=$sceneId"
        }
        // Draws a 400 by 400 QR code with mAvatarBitmap as its centre image. That field is null if
        // the avatar download has not finished or has failed.
        val qrCodeBitmap = CodeUtils.createImage(
            shareUrl, 400, 400, mAvatarBitmap
        )
        // If no QR bitmap is produced, all four QR image views are left unchanged.
        qrCodeBitmap?.let {
            mBottomTemplateView.findViewById<ImageView>(R.id.qr_code_image)
                .setImageBitmap(it)
            mShotBottomTemplateView.findViewById<ImageView>(R.id.qr_code_image)
                .setImageBitmap(it)
            mNormalTemplateView.findViewById<ImageView>(R.id.qr_code_image)
                .setImageBitmap(it)
            mShotNormalTemplateView.findViewById<ImageView>(R.id.qr_code_image)
                .setImageBitmap(it)
        }
    }

    /**
     * The panorama animation, recording and screenshot callbacks have no effect on this page.
     */
    override fun onKrpAnimationComplete() {

    }

    override fun onKrpAnimationRecordComplete() {

    }

    override fun onScreenShotSaveComplete(completeCount: Int) {

    }

    /**
     * 控制是否可以点击
     */
    private fun initClickEnable(isEnable: Boolean) {
        // Enables or disables every child of both radio groups plus the download button and the
        // five share buttons as one set. It is called with false while loading or changing
        // perspective, and with true once that work completes.
        if (binding.perspectiveRg != null) {
            for (i in 0 until binding.perspectiveRg.childCount) {
                binding.perspectiveRg?.getChildAt(i)?.isEnabled = isEnable
            }
        }
        if (binding.templateRg != null) {
            for (i in 0 until binding.templateRg.childCount) {
                binding.templateRg?.getChildAt(i)?.isEnabled = isEnable
            }
        }
        binding.downloadIv?.isEnabled = isEnable
        binding.wechatItem?.isEnabled = isEnable
        binding.wechatMomentItem?.isEnabled = isEnable
        binding.weiboItem?.isEnabled = isEnable
        binding.qqItem?.isEnabled = isEnable
        binding.qzoneItem?.isEnabled = isEnable
    }

    private fun changeView(type: Int) {
        // Passes the perspective type to krpChangeViewType in the panorama. Controls are
        // re-enabled only in the evaluateJavascript callback, after the call returns.
        binding.productPlayerView?.evaluateJavascript("javascript:krpano.call('krpChangeViewType($type)')") {
            initClickEnable(true)
        }
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)
    }

    /**
     * Hides the card preview and hands the loading state to the empty view.
     */
    override fun showLoading(loading: Boolean) {
        binding.contentLayout?.visibility = View.GONE
        binding.emptyView?.show(loading)
    }

    /**
     * Shows the preview again and re-enables every control.
     */
    override fun hideLoading(loading: Boolean) {
        binding.contentLayout?.visibility = View.VISIBLE
        binding.emptyView?.show(loading)
        initClickEnable(true)
    }

    /**
     * Hides the preview and disables controls. The error view's retry action reloads the product
     * through playerProduct.
     */
    override fun errorHandling() {
        binding.contentLayout?.visibility = View.GONE
        initClickEnable(false)
        binding.emptyView?.showError {
            playerProduct()
        }
    }

    /**
     * Same as errorHandling, but shows the no-network state. Its retry action also calls
     * playerProduct.
     */
    override fun noNetHandling() {
        binding.contentLayout?.visibility = View.GONE
        initClickEnable(false)
        binding.emptyView?.showNetWorkError {
            playerProduct()
        }
    }

    /**
     * Opens the server-upgrade screen without closing this fragment.
     */
    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun setStatusMode() {
        QMUIStatusBarHelper.setStatusBarDarkMode(activity)
    }

    /**
     * Request code 4 resumes a QQ or QZONE share. Any other code resumes a save, which builds a
     * new card instead of reusing an earlier bitmap.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // One denied permission fails the whole request.
        if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            // Denial messages differ by path: code 4 gets the read-and-write message, and every
            // other code gets the write message.
            if (requestCode == 4) {
                showFailedTip(mContext, getString(BasicR.string.permission_read_and_write_error_text))
            } else {
                showFailedTip(mContext, getString(BasicR.string.permission_write_error_text))
            }
        } else {
            if (requestCode == 4) {
                //分享到QQ或者QQ空间
                shareQQorQzone()
            } else {
                //保存图片
                saveImage()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player view when the fragment is destroyed.
        binding.productPlayerView.destroy()
    }
}
