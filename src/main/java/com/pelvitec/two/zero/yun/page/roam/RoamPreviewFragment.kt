/*
 * Previews a roam panorama product in a Tencent X5 WebView, using a product page URL built from a
 * tid. The tid comes from cloud product data or a saved roam record passed in the fragment
 * arguments. newInstance packs those arguments, initArgumentData reads them back, and mType then
 * decides the top bar and the data that feeds the URL and the share dialog. The WebView client
 * injects credentials on every page start and serves marked resource URLs from local files.
 * isWebInit records that panorama loading has begun, and both onPageFinished and the retry
 * callbacks read it.
 */
package com.pelvitec.two.zero.yun.page.roam

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.api.URL_ROAM_PRODUCT_URL
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.databinding.FragmentRoamPreviewBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.CloudProductBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.enum_.PreviewType
import com.pelvitec.two.zero.yun.page.roam.ext.printLong
import com.pelvitec.two.zero.yun.page.roam.presenter.RoamPreviewPresenter
import com.pelvitec.two.zero.yun.page.roam.presenter.view.IRoamPreviewImpl
import com.pelvitec.two.zero.yun.util.showShareDialog
import com.pelvitec.two.zero.yun.util.UserUtil
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.jalvinor.pack.playerlib.ext.getLocalFileData

/**
 * Implements IRoamPreviewImpl, so RoamPreviewPresenter reports fetched data, errors and loading
 * state back through the overrides below.
 */
class RoamPreviewFragment : BaseFragment(), IRoamPreviewImpl {

    /**
     * lateinit, so any read before initArgumentData assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mType: PreviewType

    /**
     * When non-null, this takes precedence over mRoamBean for both the loaded URL and the share
     * dialog.
     */
    private var mCloudData: CloudProductBean? = null; //线上云搜样品数据

    /**
     * Replaced by getProductDataSuccess once the presenter returns online data.
     */
    private var mRoamBean: RoamBean? = null; //线下扫描漫游保存数据

    private var mLoadingView: QMUITipDialog? = null

    //是否上传成功
    private var isUploadSuccess: Boolean = false

    /**
     * Set before loadWebPano is first called, so onPageFinished starts the panorama only if
     * loadData has not already done so.
     */
    private var isWebInit: Boolean = false

    /**
     * Created in onPause and passed back to abandonAudioFocus in onResume; it ignores focus
     * changes.
     */
    private var listener: AudioManager.OnAudioFocusChangeListener? = null

    /**
     * Non-null only between onPause and the next onResume, which is how onResume knows there is
     * focus to release.
     */
    private var audioManager: AudioManager? = null

    /**
     * Built on first access, which happens only on the MESSAGE_LIKE path of loadWebPano.
     */
    private val mPresenter: RoamPreviewPresenter by lazy {
        RoamPreviewPresenter(this)
    }

    private lateinit var binding: FragmentRoamPreviewBinding

    companion object {

        /**
         * The bundle keys must match those read in initArgumentData; a null bean is left out, so
         * getSerializable later returns null for it.
         */
        fun newInstance(
            cloudProductBean: CloudProductBean? = null,
            roamBean: RoamBean? = null,
            mType: PreviewType
        ): RoamPreviewFragment {
            val fragment = RoamPreviewFragment()
            val bundle = Bundle()
            bundle.putSerializable("key_start_preview_type", mType)
            cloudProductBean?.apply {
                bundle.putSerializable("key_cloud_product_data", cloudProductBean)
            }
            roamBean?.apply {
                bundle.putSerializable("roamBean", roamBean)
            }
            fragment.arguments = bundle
            return fragment
        }

    }

    private fun initLoadingView() {
        mLoadingView = mContext.getLoadingTip()
    }

    override fun getUi(): Int = R.layout.fragment_roam_preview

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRoamPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData() {
        initArgumentData()
        initLoadingView()
        showLoading(false)
    }

    private fun initArgumentData() {
        // Both the !! and the cast throw if the fragment was not built through newInstance with a
        // type.
        mType = arguments!!.getSerializable("key_start_preview_type") as PreviewType
        mCloudData = arguments!!.getSerializable("key_cloud_product_data") as CloudProductBean?
        mRoamBean = arguments!!.getSerializable("roamBean") as RoamBean?
        val toJson = Gson().toJson(mRoamBean)
        // Logs the roam record as JSON; with no record Gson writes the text null.
        toJson.printLong("保存预览页数据")
    }

    override fun initView() {
        // Gives the WebView the app's dark content colour, which is visible until the page paints.
        binding.webPreview?.setBackgroundColor(
            ContextCompat.getColor(
                mContext,
                com.pelvitec.two.zero.yun.basiclib.R.color.app_content_black_bg_color_2
            )
        )
        initTopbar()
        initBindView()
    }

    private fun initBindView() {
        binding.emptyView.bindView(binding.llContent)
    }

    override fun initListener() {
        binding.imgReturn?.setOnClickListener {
            pop()
        }

        binding.imgShare?.setOnClickListener {
            // Reads the current scene id from the page's _krp panorama object; the callback gets a
            // JSON-encoded result, so "no scene" arrives as the text null, and the share dialog
            // opens only when a scene is showing.
            binding.webPreview?.evaluateJavascript("_krp.getState().common.currentScene.id") {
                if (!it.isNullOrEmpty() && it != "null") {
                    //说明是在全景图页面
                    mCloudData?.apply {
                        // Each share field falls back in turn. For example, a blank share title
                        // with no roam record gives the cloud product's name.
                        var title = shareConfigBean?.title
                        if (title.isNullOrEmpty()) {
                            title = mRoamBean?.name ?: name
                        } else {
                            title = shareConfigBean?.title
                        }
                        var thumb = shareConfigBean?.thumb
                        if (thumb.isNullOrEmpty()) {
                            thumb = thumbUrl
                        } else {
                            thumb = shareConfigBean?.thumb
                        }
                        var remark = shareConfigBean?.remark
                        if (remark.isNullOrEmpty()) {
                            remark = mRoamBean?.remark ?: this.remark
                        } else {
                            remark = shareConfigBean?.remark
                        }
                        // The scene id returned by the page is passed along with the product URL.
                        this@RoamPreviewFragment.showShareDialog(
                            URL_ROAM_PRODUCT_URL.invoke(tid),
                            it,
                            title ?: "",
                            thumb,
                            remark
                        )
                        return@evaluateJavascript
                    }
                    // Reached only when mCloudData is null, and it uses the record's own share
                    // config with the same blank-or-null fallbacks.
                    mRoamBean?.apply {
                        var title = getShareConfigBean()?.title
                        if (title.isNullOrEmpty()) {
                            title = name
                        } else {
                            title = getShareConfigBean()?.title
                        }
                        var thumb = getShareConfigBean()?.thumb
                        if (thumb.isNullOrEmpty()) {
                            thumb = thumbUrl
                        } else {
                            thumb = getShareConfigBean()?.thumb
                        }
                        var remark = getShareConfigBean()?.remark
                        if (remark.isNullOrEmpty()) {
                            remark = this.remark
                        } else {
                            remark = getShareConfigBean()?.remark
                        }
                        this@RoamPreviewFragment.showShareDialog(
                            URL_ROAM_PRODUCT_URL.invoke(tid),
                            it,
                            title ?: "",
                            thumb,
                            remark
                        )
                    }
                }
            }
        }

        binding.webPreview?.webViewClient = object : WebViewClient() {
            //页面开始加载
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The token is read again at every page start, so a refreshed login reaches later
                // page loads.
                val token = UserUtil.getToken()
                //注入appKey及用户token
                binding.webPreview?.apply {
                    // The key and the token are set as window globals for the page's scripts to
                    // read.
                    evaluateJavascript("javascript:window.appKey='YOUR_APP_KEY'", null)
                }
                binding.webPreview?.apply {
                    evaluateJavascript("javascript:window.appAuthorization='$token'", null)
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                //网页加载完成
                hideLoading(false)

                if (!isWebInit) {
                    isWebInit = true
                    loadWebPano()
                }
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                url: String?
            ): WebResourceResponse? {
                if (url == null) {
                    return null
                }
                // For example, ".../localhostStart/a/b.jpg/localhostEnd" yields "/a/b.jpg",
                // because start points just past the marker. The flag tells getLocalFileData
                // whether the full URL mentions thumb.
                if (url.contains("/localhostStart")) { //拦截资源, 将链接中的路径替换成应用内的地址
                    val start = url.indexOf("/localhostStart") + "/localhostStart".length
                    val end = url.indexOf("/localhostEnd")
                    val subUrl = url.substring(start, end)
                    return subUrl.getLocalFileData(
                        url.contains("thumb")
                    )
                }
                // Unmarked URLs take the default network path.
                return super.shouldInterceptRequest(view, url)
            }

        }

    }

    override fun loadData() {
        // Without a connection, the network-error view's retry runs this method again, or
        // loadWebPano if loading had started.
        if (QMUIDisplayHelper.hasInternet(mContext)) {
            showLoading(false)
            when (mType) {
                PreviewType.CLOUD -> {
                    // isWebInit is set first so the coming onPageFinished does not call
                    // loadWebPano a second time.
                    isWebInit = true
                    loadWebPano() //加载全景图
                }
                PreviewType.MESSAGE_LIKE -> {
                    isWebInit = true
                    loadWebPano() //加载全景图
                }
            }
        } else {
            noNetHandling()
        }
    }

    /**
     * The fetched record replaces the argument copy, so later share dialogs use online values;
     * loadCloudPano still prefers mCloudData's tid.
     */
    override fun getProductDataSuccess(roamBean: RoamBean) {

        when (mType) {
            PreviewType.MESSAGE_LIKE, PreviewType.CLOUD -> {
                mRoamBean = roamBean
            }
        }

    }

    /**
     * 初始化标题
     */
    private fun initTopbar() {
        // Both types hide the save button and show share; the title comes from whichever bean
        // matches the type.
        when (mType) {
            PreviewType.CLOUD -> {
                binding.btnSave?.visibility = View.GONE
                binding.imgShare?.visibility = View.VISIBLE
                binding.tvTitle?.text = mCloudData?.name
            }
            PreviewType.MESSAGE_LIKE -> {
                binding.btnSave?.visibility = View.GONE
                binding.imgShare?.visibility = View.VISIBLE
                binding.tvTitle?.text = mRoamBean?.name
            }
        }
    }

    private fun loadWebPano() { //加载网页

        // After a successful upload the online page is loaded whatever the type.
        if (isUploadSuccess) { //保存成功
            loadCloudPano() //加载线上数据
        } else {
            when (mType) {
                PreviewType.CLOUD -> {
                    loadCloudPano() //加载线上数据
                }
                PreviewType.MESSAGE_LIKE -> {
                    // The online record is also requested by tid, with an empty tid when there is
                    // no roam record. The presenter's answer arrives in getProductDataSuccess.
                    loadCloudPano() //加载线上数据
                    //从本地来的 则还需要获取线上数据
                    mPresenter.getCloudProduct(mRoamBean?.tid ?: "", PreviewType.MESSAGE_LIKE)
                }
            }
        }
    }

    private fun loadCloudPano() {
        // Uses the cloud tid when present, otherwise the roam tid; the !! throws when both beans
        // are null.
        binding.webPreview?.loadUrl(
            URL_ROAM_PRODUCT_URL.invoke(
                if (mCloudData != null) mCloudData!!.tid else mRoamBean!!.tid
            )
        )
    }


    override fun onSupportVisible() {
        super.onSupportVisible()
    }

    override fun onResume() {
        //释放在onPause中申请的音频焦点
        if (audioManager != null) {
            // Releases the transient focus taken in onPause. Clearing the manager means a later
            // resume without a pause does not abandon again.
            audioManager?.abandonAudioFocus(listener)
            audioManager = null
        }
        super.onResume()
        binding.webPreview?.onResume()
        binding.webPreview?.resumeTimers()
    }

    override fun onPause() {
        // Requests transient music-stream focus with a no-op listener, and keeps it while the
        // fragment is paused.
        audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        listener = AudioManager.OnAudioFocusChangeListener { focusChange: Int -> }
        audioManager?.requestAudioFocus(
            listener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        ) // 请求焦点
        super.onPause()
        // The WebView and its timers are paused after the fragment's own pause, and onResume
        // reverses this.
        binding.webPreview?.onPause()
        binding.webPreview?.pauseTimers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Loading a blank page before destroy stops the panorama content first.
        binding.webPreview?.loadUrl("about:blank")
        binding.webPreview?.destroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs the same teardown again when the fragment itself is destroyed.
        binding.webPreview?.loadUrl("about:blank")
        binding.webPreview?.destroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 当屏幕旋转后会被调用
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //当前是横屏
            binding.topbar?.visibility = View.GONE
            hideStatus()
        } else {
            binding.topbar?.visibility = View.VISIBLE
            showStatus()
        }
    }

    override fun loginFailure() {
        // Reports the expired login on the app bus instead of handling it here.
        AppBus.post(LoginFailureBusEvent())
    }

    override fun showLoading(loading: Boolean) {
        // The empty view is shown only if it is not already showing, so repeated calls do not show
        // it again.
        if (!binding.emptyView.isShowing()) {
            binding.emptyView.show(true)
        }
        // The cast throws unless loadingImg holds an AnimationDrawable.
        val drawable: AnimationDrawable = (binding.loadingImg.drawable as AnimationDrawable)
        drawable.start()
        binding.loadingLayout?.visibility = View.VISIBLE
    }

    override fun hideLoading(loading: Boolean) {
        // Called from onPageFinished, so every finished page load removes the overlay.
        binding.emptyView.show(false)
        binding.loadingLayout?.visibility = View.GONE
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)
    }

    override fun errorHandling() {
        // The retry resumes panorama loading if it had started, and otherwise runs the full
        // loadData check again.
        binding.emptyView.showError {
            if (isWebInit) {
                loadWebPano()
            } else {
                loadData()
            }
        }
    }

    override fun noNetHandling() {
        binding.emptyView.showNetWorkError {
            if (isWebInit) {
                loadWebPano()
            } else {
                loadData()
            }
        }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun onBackPressedSupport(): Boolean {
        // Pops only while llContent is not showing. Returning true consumes the back press in both
        // cases.
        if (binding.llContent?.isShown != true) {
            pop()
        }
        return true
    }

    override fun getPageName(): String = "漫游预览页"

}
