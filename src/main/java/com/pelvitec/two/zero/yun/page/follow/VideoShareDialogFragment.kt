/*
 * Presents a bottom-sheet share dialog for a video, which sends a web link to WeChat, WeChat
 * Moments, Weibo, QQ or QZone through Umeng, copies the link, or opens a report page. newInstance
 * packs the video fields into arguments, and onViewCreated reads them back before building the
 * shared UMWeb, which most share paths reuse. The thumbnail is downloaded asynchronously, so the
 * shared thumb and mThumbBitmap change after the dialog is already showing. QQ and QZone first
 * need storage permissions; the chosen platform is kept in mQQShareType so the permission callback
 * can finish the share.
 */
package com.pelvitec.two.zero.yun.page.follow

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.baidu.mobstat.StatService
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.R as BasicR
import com.pelvitec.two.zero.yun.basiclib.base.BaseDialogFragment
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.otto.DialogFragmentStatusBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.downloadBitmap
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.databinding.FragmentVideoShareBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import pub.devrel.easypermissions.EasyPermissions

/**
 * @desc 视频分享dialog
 */
class VideoShareDialogFragment : BaseDialogFragment() {
    companion object {
        /**
         * Packs every argument under the string keys that initArgumentData reads back, so a key
         * renamed here must be renamed there too.
         */
        fun newInstance(
            vid: String,
            name: String,
            thumbUrl: String,
            describe: String,
            nickname: String,
            dataId: Int,
            isShowReport: Boolean
        ): VideoShareDialogFragment {
            val fragment = VideoShareDialogFragment()
            val bundle = Bundle()
            bundle.putString("share_product_id", vid)
            bundle.putString("share_product_name", name)
            bundle.putString("share_product_thumb_url", thumbUrl)
            bundle.putString("share_product_desc", describe)
            bundle.putString("share_product_nickname", nickname)
            bundle.putInt("product_report_data_id", dataId)
            bundle.putBoolean("share_product_is_show_report", isShowReport)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in getBindingView, which must run before onViewCreated touches any view.
     */
    private lateinit var binding: FragmentVideoShareBinding

    /**
     * Built once in initUmWeb; the WeChat, Moments, QQ and QZone paths all share this object, and
     * its thumb may be replaced later by the download callback.
     */
    private lateinit var mUmWeb: UMWeb
    private var mParentFragment: BaseFragment? = null
    private var mVid: String = ""
    private var mPName: String = ""
    private var mThumbUrl: String = ""
    /**
     * Stays null until the thumbnail download succeeds, and is set back to null on failure or when
     * there is no thumbnail URL; Weibo uses it to choose between a text-only and an image share.
     */
    private var mThumbBitmap: Bitmap? = null
    private var mDescribe: String = ""
    private var mNickname: String = ""
    private var mDataId: Int = 0
    /**
     * Must be assigned by checkPermission before onRequestPermissionsResult reads it, or the
     * lateinit access throws.
     */
    private lateinit var mQQShareType: SHARE_MEDIA
    /**
     * Holds the video page URL, used both as the UMWeb target and as the copied link.
     */
    private var mShareUrl = ""
    private var isShowReport = false
    private var mLoadingDialog: QMUITipDialog? = null
    /**
     * Every callback is empty, so the outcome of a share never reaches the user or the stats.
     */
    private val shareListener = object : UMShareListener {
        override fun onResult(share_media: SHARE_MEDIA) {
        }

        override fun onCancel(share_media: SHARE_MEDIA) {
        }

        override fun onStart(share_media: SHARE_MEDIA) {
        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
        }
    }

    override fun getUi(): Int {
        return R.layout.fragment_video_share
    }

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentVideoShareBinding.inflate(inflater, container, false)
        return binding.root
    }


    /**
     * Order matters: arguments must be loaded before initUmWeb, because the share URL, title and
     * thumbnail all come from those fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArgumentData()
        initParentFragment()
        initUmWeb()
        // Hides the report entry unless the caller passed isShowReport = true.
        binding.reportItem?.visibility = if (isShowReport) View.VISIBLE else View.GONE
        initLoadingDailog()
        // Announces that the dialog is open; onDismiss posts the matching false event.
        AppBus.post(DialogFragmentStatusBusEvent(true))
        //微信
        binding.wechatItem?.setOnClickListener { weChatShare() }
        //朋友圈
        binding.wechatMomentItem?.setOnClickListener { weChatMomentShare() }
        //微博
        binding.weiboItem?.setOnClickListener { weiboShare() }
        //qq
        binding.qqItem?.setOnClickListener { qqShare() }
        //qq空间
        binding.qzoneItem?.setOnClickListener { qzoneShare() }
        //链接
        binding.linkItem?.setOnClickListener { linkShare() }
        //举报
        binding.reportItem?.setOnClickListener { report() }
        binding.cancelTv?.setOnClickListener { dismiss() }
        //设置 dialog 属性
        dialog?.apply {
            setCanceledOnTouchOutside(true)
            window?.apply {
                setWindowAnimations(BasicR.style.bottomDialog)
                // Pins the window to the bottom edge at full width with no vertical offset, and
                // the transparent background lets the layout's own shape show.
                val wlp = attributes
                wlp.gravity = Gravity.BOTTOM
                wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
                wlp.y = 0
                attributes = wlp
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun initData() {

    }

    override fun initListener() {

    }

    override fun initView() {
    }

    override fun useViewBinding(): Boolean {
        return true
    }

    /**
     * Relies on arguments set by newInstance; without them the !! throws. Missing string keys fall
     * back to empty strings.
     */
    private fun initArgumentData() {
        mVid = arguments!!.getString("share_product_id", "")
        mPName = arguments!!.getString("share_product_name", "")
        mThumbUrl = arguments!!.getString("share_product_thumb_url", "")
        mDescribe = arguments!!.getString("share_product_desc", "")
        mNickname = arguments!!.getString("share_product_nickname", "")
        // No default is passed, so a missing id reads as 0.
        mDataId = arguments!!.getInt("product_report_data_id")
        isShowReport = arguments!!.getBoolean("share_product_is_show_report", false)
    }

    private fun initParentFragment() {
        // Reporting needs a VideoPlayerFragment parent to start the next page; any other parent
        // leaves this null, and report then only dismisses.
        mParentFragment = if (parentFragment is VideoPlayerFragment) parentFragment as VideoPlayerFragment else null
    }

    /**
     * 初始化友盟参数
     */
    private fun initUmWeb() {
        // The video id is appended directly, e.g. mVid "abc" gives URL_VIDEO_SHARE followed by
        // "abc".
        mShareUrl = Constants.URL_VIDEO_SHARE + mVid
        mUmWeb = UMWeb(mShareUrl)
        mUmWeb.title = mPName
        // An empty thumbnail path falls back to the bundled app icon right away.
        if (mThumbUrl.isEmpty()) {
            mThumbBitmap = null
            mUmWeb.setThumb(UMImage(mContext, R.mipmap.yun))
        } else {
            val thumbUrl = Constants.URL_THUMB + mThumbUrl
            // The download is asynchronous: until a callback runs, the UMWeb has no thumb and
            // mThumbBitmap is null. Success swaps in the downloaded bitmap; failure uses the app
            // icon.
            mContext.downloadBitmap(thumbUrl, {
                mThumbBitmap = it
                mUmWeb.setThumb(UMImage(mContext, it))
            }, {
                mThumbBitmap = null
                mUmWeb.setThumb(UMImage(mContext, R.mipmap.yun))
            })
        }
        // An empty description would show blank text in the share card, so a resource string
        // replaces it.
        if (mDescribe.isEmpty()) {
            mUmWeb.description = getString(BasicR.string.share_description_empty_text)
        } else {
            mUmWeb.description = mDescribe
        }
    }

    /**
     * 初始化Loading弹窗
     */
    private fun initLoadingDailog() {
        mLoadingDialog = mContext.getLoadingTip()
    }

    /**
     * 微信好友分享
     */
    private fun weChatShare() {
        // The dialog is dismissed whether or not WeChat is installed; when it is missing, only a
        // failure tip appears.
        val isInstallWeChat =
            UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.WEIXIN)
        if (isInstallWeChat) {
            ShareAction(activity).apply {
                setPlatform(SHARE_MEDIA.WEIXIN)
                withMedia(mUmWeb)
                setCallback(shareListener).share()
                StatService.onEvent(
                    mContext,
                    "share_wechat_friend_click",
                    "分享弹窗-微信好友点击"
                )
            }
        } else {
            mContext.showFailedTip(getString(BasicR.string.share_uninstall_wechat))
        }
        dismiss()
    }

    /**
     * 微信朋友圈分享
     */
    private fun weChatMomentShare() {
        // Same flow as weChatShare, but the install check and the share both target WEIXIN_CIRCLE.
        val isInstallWeChat =
            UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE)
        if (isInstallWeChat) {
            ShareAction(activity).apply {
                setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                withMedia(mUmWeb)
                setCallback(shareListener).share()
                StatService.onEvent(
                    mContext,
                    "share_wechat_moment_click",
                    "分享弹窗-朋友圈点击"
                )
            }
        } else {
            mContext.showFailedTip(getString(BasicR.string.share_uninstall_wechat))
        }
        dismiss()
    }

    /**
     * 微博分享
     */
    private fun weiboShare() {
        val isInstallSinaWeibo =
            UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.SINA)
        if (isInstallSinaWeibo) {
            // Weibo gets plain text rather than the UMWeb card; an image is attached only once the
            // thumbnail download has succeeded.
            if (mThumbBitmap == null) {
                ShareAction(activity).apply {
                    setPlatform(SHARE_MEDIA.SINA)
                    // The text is the title, a newline, a creator label and nickname, a newline,
                    // the share URL, two spaces, then a fixed tagline and handle.
                    withText("$mPName${"\n"}创作者：${mNickname}${"\n"}${mShareUrl}${"  "}${"全景定义世界"}@SampleVistaHub")
                    setCallback(shareListener).share()
                }
            } else {
                ShareAction(activity).apply {
                    setPlatform(SHARE_MEDIA.SINA)
                    withText("$mPName${"\n"}创作者：${mNickname}${"\n"}${mShareUrl}${"  "}${"全景定义世界"}@SampleVistaHub")
                    withMedia(UMImage(mContext, mThumbBitmap))
                    setCallback(shareListener).share()
                }
            }
            StatService.onEvent(
                mContext,
                "share_weibo_click",
                "分享弹窗-微博点击"
            )
        } else {
            mContext.showFailedTip(getString(BasicR.string.share_uninstall_sina))
        }
        dismiss()
    }

    /**
     * qq分享
     */
    private fun qqShare() {
        // Unlike the other paths, this never calls dismiss itself; checkPermission or the
        // permission callback closes the dialog, and when QQ is missing the dialog stays open
        // behind the tip.
        val isInstallQQ = UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.QQ)
        if (isInstallQQ) {
            checkPermission(SHARE_MEDIA.QQ)
            StatService.onEvent(
                mContext,
                "share_qq_click",
                "分享弹窗-QQ好友点击"
            )
        } else {
            mContext.showFailedTip(getString(BasicR.string.share_uninstall_qq))
        }
    }

    /**
     * qq空间分享
     */
    private fun qzoneShare() {
        // Mirrors qqShare for QZone, passing the QZONE platform through the same permission step.
        val isInstallQZone =
            UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.QZONE)
        if (isInstallQZone) {
            checkPermission(SHARE_MEDIA.QZONE)
            StatService.onEvent(
                mContext,
                "share_qzone_click",
                "分享弹窗-QQ空间点击"
            )
        } else {
            mContext.showFailedTip(getString(BasicR.string.share_uninstall_qzone))
        }
    }

    /***
     * 复制链接
     */
    private fun linkShare() {
        // Copies only the bare share URL, with no title or description, then closes the dialog
        // after the success tip.
        val clipboardManager =
            context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.text = mShareUrl
        mContext.showSuccessTip(getString(BasicR.string.share_copy_link_success_text))
        StatService.onEvent(
            mContext,
            "share_weibo_click",
            "分享弹窗-复制链接点击"
        )
        dismiss()
    }

    /**
     * 举报
     */
    private fun report() {
        // Dismisses first, then asks the parent VideoPlayerFragment to start the report page,
        // sliding it in from the bottom with mDataId.
        dismiss()
        mParentFragment?.extraTransaction()
            ?.setCustomAnimations(
                com.orhanobut.dialogplus.R.anim.slide_in_bottom,
                me.yokeyword.fragmentation.R.anim.no_anim,
                me.yokeyword.fragmentation.R.anim.no_anim,
                com.orhanobut.dialogplus.R.anim.slide_out_bottom
            )
            ?.start(ProductReportFragment.newInstance(0, mDataId))
    }

    /**
     * 检查权限
     */
    private fun checkPermission(type: SHARE_MEDIA) {
        // Stored before any permission request, because a granted request resumes in
        // onRequestPermissionsResult with no platform argument of its own.
        mQQShareType = type
        // When both storage permissions are already held, the share happens at once and the dialog
        // closes.
        if (EasyPermissions.hasPermissions(
                mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            shareQQorQzone(type)
            dismiss()
        } else {
            // Otherwise a rationale is shown and the request is sent; the dialog stays open until
            // the result arrives.
            EasyPermissions.requestPermissions(
                this,
                getString(BasicR.string.permission_camery_text),
                4,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * 分享qq好友或qq空间
     */
    private fun shareQQorQzone(type: SHARE_MEDIA) {
        ShareAction(activity).apply {
            setPlatform(type)
            withMedia(mUmWeb)
            setCallback(shareListener).share()
        }
    }

    /**
     * A single denied entry in grantResults shows an error tip and leaves the dialog open; when
     * nothing is denied, the share uses the stored platform and the dialog closes.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            mContext.showFailedTip(getString(BasicR.string.permission_read_and_write_error_text))
        } else {
            shareQQorQzone(mQQShareType)
            dismiss()
        }
    }

    /**
     * Posts the closing counterpart of the open event from onViewCreated, so listeners see every
     * dismissal path.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AppBus.post(DialogFragmentStatusBusEvent(false))
    }
}
