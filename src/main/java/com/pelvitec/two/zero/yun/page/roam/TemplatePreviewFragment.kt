/*
 * Shows a preview of one tour template in an X5 WebView and lets the user switch a tour to that
 * template. The arguments carry all data; initView sets up the views, initListener installs the
 * web client, and loadData opens the preview page. When that page first finishes loading,
 * loadWebPano starts a TourPlayer with the tour's data, and the page's local-file requests are
 * served from disk by interception. The button saves the choice either locally through HawkUtil or
 * to the cloud through the presenter, and the success callback redraws the title bar state. Audio
 * focus is taken in onPause and given back in onResume.
 */
package com.pelvitec.two.zero.yun.page.roam

import android.os.Bundle
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.view.View
import androidx.core.content.ContextCompat
import com.loopj.android.http.RequestParams
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.enum_.TemplateType
import com.pelvitec.two.zero.yun.page.roam.ext.getLocalPreviewJsonData
import com.pelvitec.two.zero.yun.page.roam.ext.getLocalPreviewPanoData
import com.pelvitec.two.zero.yun.page.roam.presenter.GlobalSettingPresenter
import com.pelvitec.two.zero.yun.page.roam.presenter.view.IGlobalSettingImpl
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.jalvinor.pack.playerlib.ext.getLocalFileData
import kotlinx.android.synthetic.main.fragment_template_preview.*

class TemplatePreviewFragment() : BaseFragment(), IGlobalSettingImpl {

    /** The templates, the tours and the two template choices travel in the arguments, so the system can re-create the page. */
    constructor(mTemplates: ArrayList<Int>
                ,mRoamBean: RoamBean
                ,mShowRoamBean: RoamBean
                ,isLocal: Boolean
                ,mSelectedTemplate: TemplateType
                ,mShowTemplate: TemplateType) : this() {
        arguments = Bundle().apply {
            putSerializable("templates", mTemplates)
            putSerializable("roam_bean", mRoamBean)
            putSerializable("show_roam_bean", mShowRoamBean)
            putBoolean("is_local", isLocal)
            putSerializable("selected_template", mSelectedTemplate)
            putSerializable("show_template", mShowTemplate)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val mTemplates: ArrayList<Int> by lazy { arguments!!.getSerializable("templates") as ArrayList<Int> }
    private val mRoamBean: RoamBean by lazy { arguments!!.getSerializable("roam_bean") as RoamBean }
    private val mShowRoamBean: RoamBean by lazy { arguments!!.getSerializable("show_roam_bean") as RoamBean }
    private val isLocal: Boolean by lazy { arguments!!.getBoolean("is_local") }
    // Read and written through the arguments rather than cached, so the change made in
    // saveProductSuccess is what every later read sees and it survives re-creation of the
    // fragment.
    private var mSelectedTemplate: TemplateType
        get() = arguments!!.getSerializable("selected_template") as TemplateType
        set(value) = arguments!!.putSerializable("selected_template", value)
    private val mShowTemplate: TemplateType by lazy { arguments!!.getSerializable("show_template") as TemplateType }

    // Stays false until the preview page has finished loading once; it stops the player from being
    // started again on later page loads and decides what the retry buttons do.
    private var isWebInit = false
    private var audioManager: AudioManager? = null
    // Kept in a field because abandonAudioFocus must receive the same listener instance that
    // requestAudioFocus was given.
    private var listener: AudioManager.OnAudioFocusChangeListener? = null
    private val mPresenter by lazy { GlobalSettingPresenter(this) }
    override fun initView() {
        webPano?.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_content_black_bg_color_2))
        initBindView()
        initTemplateView()
    }

    private fun initBindView(){
        emptyView?.bindView(llContent)
    }

    private fun initTemplateView(){
        tvTitle?.text = mShowTemplate.templateName
        // When the shown template is already the tour's template, only a label appears: "using" if
        // the template is among mTemplates, otherwise "free trial". For any other template the
        // button reads "use" or "trial" by the same membership test on its type.
        if(mShowTemplate == mSelectedTemplate) {
            btnBuy?.visibility = View.GONE
            tvUsing?.visibility = View.VISIBLE
            tvUsing?.text = getString(if(mTemplates.contains(mShowTemplate.type)) R.string.global_template_using else R.string.global_template_free_trial)
        }else{
            btnBuy?.visibility = View.VISIBLE
            tvUsing?.visibility = View.GONE

            btnBuy?.text = getString(if(mTemplates.contains(mShowTemplate.type)) R.string.global_template_use else R.string.global_template_trial)
        }
    }

    override fun initListener() {
        imgReturn?.setOnClickListener { pop() }
        webPano?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(p0: WebView?, p1: String?) {
                super.onPageFinished(p0, p1)
                hideLoading()

                // Only the first finished load starts the player; loadData resets the flag so a
                // reload starts it again.
                if(!isWebInit){
                    isWebInit = true
                    loadWebPano()
                }
            }

            override fun shouldInterceptRequest(p0: WebView?, p1: String?): WebResourceResponse? {
                if (p1 == null) return null

                // Requests for local files are wrapped between these markers
                if (p1.contains("/localhostStart")) {
                    // The file path is the text between the markers, and 15 is the length of
                    // "/localhostStart". For ".../localhostStart/sdcard/a.jpg/localhostEnd" this
                    // gives "/sdcard/a.jpg". The thumbnail flag is true when the whole URL
                    // contains "thumb".
                    return p1.substring(
                            p1.indexOf("/localhostStart") + 15,
                            p1.indexOf("/localhostEnd")
                        ).getLocalFileData(p1.contains("thumb"))
                }
                // Any URL without the start marker is left to the default network handling.
                return super.shouldInterceptRequest(p0, p1)
            }
        }

        btnBuy?.setOnClickListener { saveData() }
    }

    override fun loadData() {
        if(QMUIDisplayHelper.hasInternet(mContext)){
            showLoading()
            // Cleared before the page URL loads so the coming onPageFinished injects the player.
            isWebInit = false
            webPano?.loadUrl(Constants.URL_ROAM_WEB_PREVIEW)
        }else{ noNetHandling() }
    }

    private fun loadWebPano(){
        val panoData = mShowRoamBean.getLocalPreviewPanoData()
        val jsonData = mShowRoamBean.getLocalPreviewJsonData()
        // panoData and jsonData are spliced in unquoted, so they must already be valid JavaScript
        // values. The result looks like javascript:new
        // window.TourPlayer({panoData:...,jsonData:...});
        val jsStr = "javascript:new window.TourPlayer({" +
                "panoData:$panoData," +
                "jsonData:$jsonData" +
                "});"
        webPano?.evaluateJavascript(jsStr,null)
    }

    private fun saveData(){
        // The local path edits the stored product and reports success at once with the same bean.
        // The cloud path sends only templateId for the product's tid and waits for the presenter's
        // view callbacks.
        if(isLocal) {
            mRoamBean.templateId = mShowTemplate.type
            HawkUtil.editProduct(mRoamBean)
            saveProductSuccess(mRoamBean)
        }else{
            val params = RequestParams()
            params.put("templateId",mShowTemplate.type)
            mPresenter.saveCloudProduct(mRoamBean.tid, params)
        }
    }

    override fun onResume() {
        // Gives back the focus taken in onPause, then clears the manager so the next pause asks
        // for it afresh.
        audioManager?.let{
            it.abandonAudioFocus(listener)
            audioManager = null
        }

        super.onResume()
        webPano?.onResume()
        webPano?.resumeTimers()
    }

    override fun onPause() {
        // Requests transient music focus with a listener that ignores every change, and holds it
        // until onResume abandons it.
        audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        listener = AudioManager.OnAudioFocusChangeListener {  }
        audioManager?.requestAudioFocus(listener,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)

        super.onPause()
        webPano?.onPause()
    }

    override fun onDestroyView() {
        webPano?.destroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        webPano?.destroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape hides the top bar and status bar so the preview fills the screen; portrait
        // brings both back.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            topbar?.visibility = View.GONE
            hideStatus()
        } else {
            topbar?.visibility = View.VISIBLE
            showStatus()
        }
    }

    /******************************************** View ************************************************* */
    override fun saveProductSuccess(roamBean: RoamBean) {
        // Only templateId and templateExpired are copied. On the local path roamBean is mRoamBean
        // itself, so these copies change nothing there. Setting the selection to the shown
        // template makes initTemplateView switch from the button to the label.
        mRoamBean.templateId = roamBean.templateId
        mRoamBean.templateExpired = roamBean.templateExpired
        mSelectedTemplate = mShowTemplate
        initTemplateView()
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun showLoading(loading: Boolean) {
        emptyView?.show(true)
    }

    override fun hideLoading(loading: Boolean) {
        emptyView?.show(false)
    }

    // The loading dialog is created on first use, once mContext is available.
    private val mLoadingView by lazy { getLoadingTip(mContext) }

    override fun showLoadingView() {
        mLoadingView.show()
    }

    override fun hideLoadingView() {
        mLoadingView.dismiss()
    }

    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)
    }

    override fun errorHandling() {
        if (emptyView != null) {
            // Retry restarts only the player if the page has already loaded. Otherwise it reloads
            // the whole page, which also rechecks the network.
            showError(emptyView) {
                if (isWebInit) loadWebPano()
                else loadData()
            }
        }
    }

    override fun noNetHandling() {
        if (emptyView != null) {
            // Same retry rule as errorHandling, shown with the network-error view instead.
            showNetWorkError(emptyView) {
                if (isWebInit) loadWebPano()
                else loadData()
            }
        }
    }

    override fun serverUpgradeHandling() {
        // Opens the server-upgrade screen over this page; the fragment itself stays in place.
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun getPageName(): String {
        return "模板预览页"
    }
    override fun getUi(): Int {
        return R.layout.fragment_template_preview
    }
}
