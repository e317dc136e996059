/*
 * Shows a web page in an X5 WebView inside a fragment, with a top bar, a loading bar, a one-time
 * hint animation on find pages and a share sheet. The constructor stores every setting in the
 * fragment arguments, and the properties read them back, either cached by lazy or through getters
 * and setters on the same Bundle. initData builds the UMWeb share card and the hint, initView
 * wires the top bar, and the WebView is configured and loaded only after the enter animation ends.
 * Page titles and the page's own share info later update that same UMWeb. Back presses step
 * through web history before the page closes.
 */
package com.pelvitec.two.zero.yun.page.web

import android.Manifest.permission
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import com.baidu.mobstat.StatService
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.pelvitec.two.zero.yun.basiclib.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.util.downloadBitmap
import com.pelvitec.two.zero.yun.basiclib.util.ImageUtils
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.basiclib.widget.BottomSheet
import com.pelvitec.two.zero.yun.bean.ShareConfigBean
import com.pelvitec.two.zero.yun.databinding.FragmentX5WebBinding
import com.pelvitec.two.zero.yun.databinding.IncludeWebviewTopbarBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.main.ParentFragmentActivity
import com.pelvitec.two.zero.yun.util.GsonUtil
import com.pelvitec.two.zero.yun.util.UserUtil
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import pub.devrel.easypermissions.EasyPermissions

//普通的加载网页的fragment
class X5WebFragment() : BaseFragment() {

    /** The page's values travel in the arguments, so the system can re-create the page. */
    constructor(url: String,
                showTitleBar: Boolean = true,
                mTitle: String = "",
                mPreviewTour: Boolean = false,//是否为预览页，是的话，分享单独处理
                mRemark : String = "",
                thumbUrl : String = "",//预览页默认的缩略图地址
                mFirstUrl : String = "",//第一次传过来的URL
                mIsFind : Boolean = false) : this() {
        // The keys written here must match the keys the properties below read. Defaults are empty
        // strings rather than null, so the getters' non-null reads succeed for any page built
        // through this constructor.
        arguments = Bundle().apply {
            putString("url", url)
            putBoolean("show_title_bar", showTitleBar)
            putString("title", mTitle)
            putBoolean("preview_tour", mPreviewTour)
            putString("remark", mRemark)
            putString("thumb_url", thumbUrl)
            putString("first_url", mFirstUrl)
            putBoolean("is_find", mIsFind)
        }
    }

    /**
     * lazy caches the first read, so the value stays fixed for the life of this instance even if
     * the "url" argument is changed later.
     */
    val url: String by lazy { arguments!!.getString("url")!! }
    private val showTitleBar: Boolean by lazy { arguments!!.getBoolean("show_title_bar") }
    /**
     * Backed directly by the arguments Bundle, so a title filled in by onReceivedTitle is kept
     * with the other arguments when the fragment is re-created.
     */
    var mTitle: String
        get() = arguments!!.getString("title")!!
        set(value) = arguments!!.putString("title", value)
    var mPreviewTour: Boolean
        get() = arguments!!.getBoolean("preview_tour")
        set(value) = arguments!!.putBoolean("preview_tour", value)
    var mRemark : String
        get() = arguments!!.getString("remark")!!
        set(value) = arguments!!.putString("remark", value)
    /**
     * Appended to Constants.URL_THUMB in initUmWeb; a blank value makes the share card use the
     * bundled app icon instead.
     */
    var thumbUrl : String
        get() = arguments!!.getString("thumb_url")!!
        set(value) = arguments!!.putString("thumb_url", value)
    val mFirstUrl : String by lazy { arguments!!.getString("first_url")!! }
    val mIsFind : Boolean by lazy { arguments!!.getBoolean("is_find") }

    private lateinit var binding: FragmentX5WebBinding
    private lateinit var topbarBinding: IncludeWebviewTopbarBinding

    /**
     * Only these two exact URL strings get the fixed agreement label. The comparison is plain
     * string equality, so a URL that differs in any character, such as query order or scheme, gets
     * the generic name.
     */
    override fun getPageName(): String {
        return if (url != "https://forum.app.example/article?id=288&isApp=1" && url != "https://forum.app.example/article?id=1003&isApp=1")
            "X5WebFragment" else "用户协议或隐私政策"
    }

    override fun getUi(): Int {
        return com.pelvitec.two.zero.yun.R.layout.fragment_x5_web
    }

    /**
     * The top bar is looked up by id. If the layout has no topbar_layout, the method returns early
     * and topbarBinding stays unset, so initView and initTopBar rely on the layout containing it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentX5WebBinding.inflate(inflater, container, false)
        topbarBinding = binding.root.findViewById<QMUITopBarLayout>(com.pelvitec.two.zero.yun.R.id.topbar_layout)?.let {
            IncludeWebviewTopbarBinding.bind(it)
        } ?: return binding.root
        return binding.root
    }


    //动画素材
    private var mAnimationDrawable : AnimationDrawable? = null

    /**
     * initUmWeb must run first, because the share button and onReceivedTitle both write to mUmWeb.
     */
    override fun initData() {
        initUmWeb()
        initBackAnimation()
    }

    private fun initBackAnimation() {
        if (mIsFind){
            // The Hawk flag defaults to 1, so the hint plays on the first visit through a find
            // page. Writing 2 afterwards keeps it from playing on any later visit.
            val hasToPreview = Hawk.get("key_find_to_preview",1)
            if (hasToPreview == 1){
                //动画处理
                binding.llAnimation?.visibility = View.VISIBLE
                binding.viewClose?.visibility = View.VISIBLE

                val res = resources
                // ImageUtils.split is called with 1 and 48 and its pieces become the frames. Each
                // frame shows for 50 ms, so 48 pieces loop every 2.4 seconds.
                val bmp = (res.getDrawable(R.mipmap.ic_find_preview_48) as BitmapDrawable).bitmap
                val bitmaps =
                    ImageUtils.split(bmp, 1, 48)
                mAnimationDrawable = AnimationDrawable()
                for (element in bitmaps) {
                    val bitmapDrawable = BitmapDrawable(res, element)
                    mAnimationDrawable!!.addFrame(bitmapDrawable, 50)
                }
                // Not one-shot, so the hint keeps looping until one of the click listeners below
                // hides it.
                mAnimationDrawable!!.isOneShot = false
                binding.ivAnimation?.setImageDrawable(mAnimationDrawable)
                mAnimationDrawable!!.start()

                Hawk.put("key_find_to_preview",2)
            }
        }

        // These listeners are set even when no hint was shown; hiding views that are already gone
        // changes nothing.
        binding.rlAll?.setOnClickListener {
            binding.llAnimation?.visibility = View.GONE
            binding.viewClose?.visibility = View.GONE
        }
        binding.viewClose?.setOnClickListener {
            binding.llAnimation?.visibility = View.GONE
            binding.viewClose?.visibility = View.GONE
        }
    }

    private fun initUmWeb() {
        mUmWeb = UMWeb(url)
        mUmWeb.title = if (mTitle.isEmpty()) url else mTitle
        if (mPreviewTour) {
            if (thumbUrl.isBlank()) {
                mUmWeb.setThumb(UMImage(mContext, com.pelvitec.two.zero.yun.R.mipmap.yun))
            } else {
                // The thumb is set only inside the success or failure callback, and a failed
                // download falls back to the app icon.
                downloadBitmap(mContext, Constants.URL_THUMB + thumbUrl, success = { bitmap ->
                    mUmWeb.setThumb(UMImage(mContext, bitmap))
                }, failed = {
                    mUmWeb.setThumb(UMImage(mContext, com.pelvitec.two.zero.yun.R.mipmap.yun))
                })
            }
            mUmWeb.description = if (mRemark.isBlank()) getString(R.string.share_description_empty_text)
                                    else mRemark
        } else {
            mUmWeb.setThumb(UMImage(mContext, com.pelvitec.two.zero.yun.R.mipmap.yun))
            mUmWeb.description = url
        }
    }

    override fun initView() {
        // INVISIBLE rather than GONE, so the hidden close buttons keep their layout space.
        if (mPreviewTour){
            topbarBinding.topbarLeftCloseImage.visibility = View.INVISIBLE
            topbarBinding.topbarRightCloseImage.visibility = View.INVISIBLE
        }

        initTopBar()
    }

    private fun initTopBar() {
        topbarBinding.topbarTitleTv?.text = mTitle
        // Back uses finish(), which steps back in web history first. The left close button below
        // skips history and leaves at once.
        topbarBinding.topbarLeftBackImage?.setOnClickListener {
            finish()
        }
        topbarBinding.topbarLeftCloseImage?.setOnClickListener {
            if (activity is ParentFragmentActivity) {
                activity?.finish()
            } else {
                pop()
            }
        }
        topbarBinding.topbarRightShareImage?.setOnClickListener {

            // On find pages the page itself supplies share info through a script function. The
            // callback receives the JSON-encoded return value, which is the text "null" when the
            // function returns null or undefined.
            if (mIsFind){
                //调用H5方法 取值
                binding.webView?.let { webView ->
                    webView.evaluateJavascript("interfaceObject.getShareInfo()"){ result ->
                        if (result.isNotEmpty() && result != "null") {
                            // Only non-empty fields overwrite the card, so a page can change just
                            // the title and keep the rest. The image is used only on preview
                            // tours.
                            val bean = GsonUtil().gsonType.fromJson(result, ShareConfigBean::class.java)
                            if (bean.title.isNotEmpty()) {
                                mUmWeb.title = bean.title
                            }
                            if (bean.imgUrl.isNotEmpty() && mPreviewTour) {
                                downloadBitmap(mContext, bean.imgUrl, success = { bitmap ->
                                    mUmWeb.setThumb(UMImage(mContext, bitmap))
                                }, failed = {
                                    mUmWeb.setThumb(UMImage(mContext, com.pelvitec.two.zero.yun.R.mipmap.yun))
                                })
                            }
                            if (bean.desc.isNotEmpty()) {
                                mUmWeb.description = bean.desc
                            }
                        }
                        Log.e("发现预览页分享","分享设置"+result)
                    }
                }
            }

            showShareDialog()

            // Opening the share sheet also dismisses the find-page hint.
            binding.llAnimation?.visibility = View.GONE
            binding.viewClose?.visibility = View.GONE
        }
        // showTitleBar false hides the whole top bar, including the back and share buttons.
        topbarBinding.topbarLayout?.visibility = if (showTitleBar) View.VISIBLE else View.GONE
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // Loading starts only after the enter transition has finished.
        initWebView()
    }

    private fun initWebView() {
        // Compatibility mode lets an HTTPS page load some HTTP subresources instead of blocking
        // all mixed content.
        binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        binding.webView.loadUrl(url)
        val webChromeClient: WebChromeClient = object : WebChromeClient() {
            // When the page opens a new window, a throwaway WebView is handed back through the
            // transport message. Its first navigation is caught and loaded in the main WebView, so
            // new-window links open in place, and the throwaway view never shows anything.
            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                val newWebView = WebView(view?.context)
                newWebView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        if (url != null) {
                            binding.webView?.loadUrl(url)
                        }
                        return true
                    }
                }
                val transport = resultMsg?.obj as WebView.WebViewTransport
                transport.webView = newWebView
                resultMsg!!.sendToTarget()
                return true
            }

            // The bar shows while progress is below 100. At 100 it hides and resets to 0, so the
            // next load starts from empty. For example, 40 shows the bar at 40, and 100 hides it
            // at 0.
            override fun onProgressChanged(webView: WebView?, progress: Int) {
                try {
                    binding.progressBar?.progress = progress
                    if (progress != 100) {
                        binding.progressBar?.visibility = View.VISIBLE
                    } else {
                        binding.progressBar?.visibility = View.GONE
                        binding.progressBar?.progress = 0
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The page title fills mTitle and the share title only when no title was passed in,
            // while the top bar always shows the page title. Opened with "" on a page titled
            // "Help", all three become "Help". Opened with "Guide", the share title stays "Guide"
            // and the bar shows "Help".
            override fun onReceivedTitle(webView: WebView?, title: String?) {
                super.onReceivedTitle(webView, title)
                if (mTitle.isBlank()) {
                    // Writing mTitle stores the title in the arguments, so later titles no longer
                    // replace it.
                    mTitle = title!!
                    mUmWeb.title = mTitle
                }
                topbarBinding.topbarTitleTv?.text = title
            }
        }

        binding.webView.webChromeClient = webChromeClient
        binding.webView?.let { webView ->
            webView.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
                    // Any URL containing URL_HOST plus "buy" goes to an outside app through
                    // ACTION_VIEW. finish() then steps back in web history if it can, otherwise it
                    // closes the page.
                    if (url.contains(Constants.URL_HOST+"buy")){
                        // 购买链接跳转浏览器，并结束页面
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        mContext.startActivity(intent)
                        finish()
                        return
                    }

                    // window.appKey is set on every page start. The login token is added only when
                    // isAppPage accepts the URL.
                    binding.webView?.evaluateJavascript("javascript:window.appKey='<APP_KEY>'", null)
                    if (isAppPage(url)) {
                        val token = UserUtil.getToken()
                        binding.webView?.evaluateJavascript("javascript:window.appAuthorization='$token'", null)
                    }
                }

                // tel: links open the dialer. Any other non-http(s) scheme goes to whatever app
                // handles ACTION_VIEW, and if none is found the link is dropped after printing the
                // exception. http(s) loads in the same view. Every branch returns true, so this
                // method decides every navigation itself.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                    if (url.startsWith("tel:")) {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                        try {
                            mContext.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                        return true
                    }
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        try {
                            mContext.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                        return true
                    }
                    view!!.loadUrl(url)
                    return true
                }
            }
        }
    }


    //只有本应用自己的页面（应用域名或最初打开的页面所在域名）才注入登录凭证
    private fun isAppPage(pageUrl: String): Boolean {
        val host = Uri.parse(pageUrl).host ?: return false
        return listOf(Constants.URL_HOST, url).any { Uri.parse(it).host.equals(host, ignoreCase = true) }
    }

    /**
     * Holds the platform chosen before a permission request, so onRequestPermissionsResult can
     * finish that share.
     */
    private lateinit var mQQShareType: SHARE_MEDIA

    private fun showShareDialog() {
        // The item tags 0 to 5 are what the when below switches on. The display order differs from
        // the tag order: Weibo has tag 4 but is listed third. Changing a tag means changing its
        // branch too.
        val builder = BottomSheet.GridSheetBuilder(activity!!)
        builder.addItem(com.pelvitec.two.zero.yun.R.mipmap.ic_share_wechat_friend, getString(R.string.share_item_friend_text),
                0, 0)
                .addItem(com.pelvitec.two.zero.yun.R.mipmap.ic_share_wechat_moment, getString(R.string.share_item_moment_text),
                        1, 0)
                .addItem(com.pelvitec.two.zero.yun.R.mipmap.ic_share_weibo, getString(R.string.share_item_weibo_text),
                        4, 0)
                .addItem(com.pelvitec.two.zero.yun.R.mipmap.ic_share_qq, getString(R.string.share_item_qq_text),
                        2, 0)
                .addItem(com.pelvitec.two.zero.yun.R.mipmap.ic_share_qzone, getString(R.string.share_item_qzone_text),
                        3, 0)
                .addItem(com.pelvitec.two.zero.yun.R.mipmap.ic_share_link, getString(R.string.share_item_link_text),
                        5, 0)
                .setOnSheetItemClickListener { dialog, itemView ->
                    dialog.dismiss()
                    // Tags 2 and 3 go through checkPermission first. Tags 0, 1 and 4 share at
                    // once, and tag 5 copies a link instead of sharing.
                    when (itemView.tag as Int) {
                        0 -> {
                            ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(mUmWeb)
                                    .setCallback(shareListener)
                                    .share()
                            StatService.onEvent(mContext, "share_wechat_friend_click", "分享弹窗-微信好友点击") //百度统计
                        }
                        1 -> {
                            ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withMedia(mUmWeb)
                                    .setCallback(shareListener)
                                    .share()
                            StatService.onEvent(mContext, "share_wechat_moment_click", "分享弹窗-朋友圈点击") //百度统计
                        }
                        2 -> {
                            checkPermission(SHARE_MEDIA.QQ)
                            StatService.onEvent(mContext, "share_qq_click", "分享弹窗-QQ好友点击") //百度统计
                        }
                        3 -> {
                            checkPermission(SHARE_MEDIA.QZONE)
                            StatService.onEvent(mContext, "share_qzone_click", "分享弹窗-QQ空间点击") //百度统计
                        }
                        4 -> {
                            ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                                    .withMedia(mUmWeb)
                                    .setCallback(shareListener)
                                    .share()
                            StatService.onEvent(mContext, "share_weibo_click", "分享弹窗-微博点击") //百度统计
                        }
                        5 -> {
                            val cmb = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // Copies the url the page was opened with, not the address it has
                            // navigated to since.
                            cmb.text = url
                            showSuccessTip(mContext, getString(R.string.share_copy_link_success_text))
                            StatService.onEvent(mContext, "share_copy_link_click", "分享弹窗-复制链接点击") //百度统计
                        }
                    }
                }
                .build()
                .show()
    }

    private lateinit var mUmWeb: UMWeb
    /**
     * One listener serves every ShareAction here. Success and error show tips, while cancel and
     * start do nothing. The error tip shows the throwable's message, or a default text when the
     * message is null.
     */
    private val shareListener = object : UMShareListener {
        override fun onResult(share_media: SHARE_MEDIA) {
            showSuccessTip(mContext, getString(R.string.share_success))
        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            showFailedTip(mContext, throwable.message ?: getString(R.string.share_error))
            Log.e("TAG", "分享失败原因:" + throwable.message)
        }

        override fun onCancel(share_media: SHARE_MEDIA) {}

        override fun onStart(share_media: SHARE_MEDIA) {}
    }

    //QQ或QQ空间分享时，需要动态申请权限
    private fun checkPermission(platform: SHARE_MEDIA) {
        // Set before any branch, so the permission result can resume the share on the same
        // platform.
        mQQShareType = platform
        // With both storage permissions already held, the share runs at once. Otherwise a
        // confirmation dialog comes first, and the system request, with code 4, is made only if
        // the user confirms.
        if (EasyPermissions.hasPermissions(mContext, permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE)) {
            shareQQorQzone(platform)
        } else {
            context?.showTwoActionDialog("是否允许720获取拍照权限？", "用于分享功能",
                    positiveText = "确定",
                    onConfirmListener = {
                        EasyPermissions.requestPermissions(this, getString(R.string.permission_camery_text),
                                4, permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE)
                    })
        }
    }

    /**
     * Shares the current mUmWeb, including any title, thumb or description set by callbacks that
     * have run so far.
     */
    private fun shareQQorQzone(platform: SHARE_MEDIA) {
        ShareAction(activity).setPlatform(platform)
                .withMedia(mUmWeb)
                .setCallback(shareListener)
                .share()
    }

    /**
     * Any denied entry shows an error tip; otherwise the share resumes with mQQShareType. An empty
     * grantResults contains no denial, so it also goes on to share.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            showFailedTip(mContext, getString(R.string.permission_read_and_write_error_text))
        } else {
            shareQQorQzone(mQQShareType)
        }
    }

    /**
     * Steps back through web history before leaving. In a ParentFragmentActivity the whole
     * activity closes; elsewhere only this fragment is popped.
     */
    private fun finish() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            if (activity is ParentFragmentActivity) {
                activity?.finish()
            } else {
                pop()
            }
        }
    }

    /**
     * Returning true marks the back press as handled here, so it always goes through finish().
     */
    override fun onBackPressedSupport(): Boolean {
        finish()
        return true
    }

    override fun onResume() {
        super.onResume()
        // The WebView is resumed and paused together with the fragment, along with its script
        // timers.
        binding.webView?.onResume()
        binding.webView?.resumeTimers()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the page and its timers whenever the fragment leaves the foreground, matching the
        // resume calls above.
        binding.webView?.onPause()
        binding.webView?.pauseTimers()
    }
}
