/*
 * Shows a full-width bottom share sheet for one product, built from arguments that newInstance
 * packs into a Bundle and initArgumentData reads back under the same keys. initUmWeb turns those
 * values into the share link and a UMWeb card with title, description and thumbnail. The WeChat,
 * Moments, QQ and Qzone actions send that card through ShareAction, Weibo sends text carrying the
 * link with an optional image, and the link item copies the URL. QQ and Qzone first need storage
 * permissions, so the chosen platform is kept in mQQShareType until onRequestPermissionsResult can
 * finish the share. Card, video and report items close the sheet and open a page through the
 * resolved parent fragment, while a bus event marks the dialog as shown and, on dismiss, as gone.
 */
package com.pelvitec.two.zero.yun.page.follow

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.baidu.mobstat.StatService
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseDialogFragment
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.enums.ShareProductSource
import com.pelvitec.two.zero.yun.basiclib.otto.DialogFragmentStatusBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.downloadBitmap
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.flutter.MainFlutterFragment
import com.pelvitec.two.zero.yun.page.main.MainFragment
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import pub.devrel.easypermissions.EasyPermissions

/**
 * Describe：作品展示(player)与信息流(preview)共用
 */
class ProductShareDialogFragment : BaseDialogFragment() {

    /**
     * Set in getBindingView; every click listener and the report item's visibility are reached
     * through it, so reading it before inflation throws because it is lateinit.
     */
    private lateinit var binding: com.pelvitec.two.zero.yun.databinding.FragmentProductShareBinding

    private var mLoadingDialog: QMUITipDialog? = null
    /**
     * Fragment that opens the card, video and report pages. initParentFragment resolves it, and it
     * is null under any other host, in which case those items only close the sheet.
     */
    private var mParentFragment: BaseFragment? = null

    //关于作品的信息
    private lateinit var mSource: ShareProductSource
    /**
     * Id handed to the report page; getInt yields 0 when the argument is missing.
     */
    private var mDataId = 0
    private var mPid = ""
    private var mPName = ""
    private var mSceneId = ""
    private var mAuthor = ""
    private var mThumbUrl = ""
    private var mDescribe = ""
    private var mNickname = ""
    private var mSceneIndex = ""
    private var mAvatarUrl = ""
    /**
     * Built once in initUmWeb and reused by the UMWeb card, the Weibo text and the copied link, so
     * every channel carries the same address.
     */
    private var mShareUrl = ""

    /**
     * Read from the arguments; decides whether the report item is VISIBLE or GONE.
     */
    private var isShowReport = false

    //缩略图
    private var mThumbBitmap: Bitmap? = null

    //友盟分享的封面网页
    private lateinit var mUmWeb: UMWeb

    /**
     * Platform remembered by checkPermission, because the permission callback receives no platform
     * and must still know whether to share to QQ or Qzone.
     */
    private lateinit var mQQShareType: SHARE_MEDIA

    override fun getUi() = com.pelvitec.two.zero.yun.R.layout.fragment_product_share

    override fun getBindingView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = com.pelvitec.two.zero.yun.databinding.FragmentProductShareBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Arguments must be read before initUmWeb and the report visibility line, since the share URL,
     * title, thumbnail, description and isShowReport all come from the fields initArgumentData
     * fills.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initArgumentData()
        initParentFragment()
        initUmWeb()
        binding.reportItem.visibility = if (isShowReport) View.VISIBLE else View.GONE

        mLoadingDialog = getLoadingTip(mContext)
        // Announces on the app bus that a dialog is showing; onDismiss posts the matching false
        // event.
        AppBus.post(DialogFragmentStatusBusEvent(true))

        binding.apply {
            //微信
            wechatItem?.setOnClickListener { weChatShare() }
            //微信朋友圈
            wechatMomentItem?.setOnClickListener { weChatMomentShare() }
            //微博
            weiboItem?.setOnClickListener { weiboShare() }
            //QQ好友
            qqItem?.setOnClickListener { qqShare() }
            //QQ空间
            qzoneItem?.setOnClickListener { qzoneShare() }
            //复制链接
            linkItem?.setOnClickListener { linkShare() }
            //名片分享
            cardItem?.setOnClickListener { cardShare() }
            //生成视频
            videoItem?.setOnClickListener { videoShare() }
            //举报
            reportItem?.setOnClickListener { report() }
            //取消
            cancelTv?.setOnClickListener { dismiss() }
        }

        // Makes the dialog a bottom sheet: a transparent background so only the layout is drawn,
        // closing on an outside touch, the bottomDialog animation, bottom gravity, full width and
        // no vertical offset.
        dialog?.apply {
            //底部弹出
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            setCanceledOnTouchOutside(true)
            window?.setWindowAnimations(com.pelvitec.two.zero.yun.basiclib.R.style.bottomDialog)
            window?.attributes?.gravity = Gravity.BOTTOM
            window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            window?.attributes?.y = 0
            // Assigning the attributes object back to the window is what applies the gravity,
            // width and offset changes made above.
            window?.attributes = window?.attributes
        }
    }

    /**
     * Repeats the setup steps of onViewCreated: it re-reads the arguments, re-resolves the parent,
     * rebuilds the UMWeb card and reapplies report visibility.
     */
    override fun initData() {
        initArgumentData()
        initParentFragment()
        initUmWeb()
        binding.reportItem.visibility = if (isShowReport) View.VISIBLE else View.GONE
    }

    //初始化传过来的数据数据
    private fun initArgumentData() {
        //分享来源
        mSource = requireArguments().getSerializable("share_product_source") as ShareProductSource
        // Each string falls back to empty when its key is absent, and the empty checks in
        // initUmWeb then pick the bundled thumbnail and the default description.
        mPid = requireArguments().getString("share_product_id", "")
        mPName = requireArguments().getString("share_product_name", "")
        mSceneId = requireArguments().getString("share_product_scene_id", "")
        mAuthor = requireArguments().getString("share_product_author", "")
        mThumbUrl = requireArguments().getString("share_product_thumb_url", "")
        mDescribe = requireArguments().getString("share_product_desc", "")
        mNickname = requireArguments().getString("share_product_nickname", "")
        mSceneIndex = requireArguments().getString("share_product_scene_index", "")
        mAvatarUrl = requireArguments().getString("share_product_avatar_url", "")
        mDataId = requireArguments().getInt("product_report_data_id")
        isShowReport = requireArguments().getBoolean("share_product_is_show_report", false)
    }

    private fun initParentFragment() {
        // A player page acts as its own navigator; from the feed, the Flutter fragment's own
        // parent is cast to MainFragment and used instead. Any other host leaves mParentFragment
        // null.
        mParentFragment = when (parentFragment) {
            //作品展示进入
            is ProductPLayerFragment -> parentFragment as ProductPLayerFragment
            //信息流进入
            is MainFlutterFragment -> (parentFragment as MainFlutterFragment).parentFragment as MainFragment
            else -> null
        }
    }

    private fun initUmWeb() {
        // The scene id is appended only when present: pid "42" with sceneId "7" gives URL_PRODUCT
        // + "42?scene_id=7", and with an empty sceneId just URL_PRODUCT + "42".
        mShareUrl = if (TextUtils.isEmpty(mSceneId)) Constants.URL_PRODUCT + mPid else Constants.URL_PRODUCT + mPid + "?scene_id=$mSceneId"

        mUmWeb = UMWeb(mShareUrl)
        mUmWeb.title = mPName

        // With no thumbnail path, the cached bitmap is cleared and the bundled app icon becomes
        // the card image.
        if (mThumbUrl.isEmpty()) {
            mThumbBitmap = null
            mUmWeb.setThumb(UMImage(mContext, R.mipmap.yun))
        } else {

            // Fetches URL_THUMB plus the path. On success the bitmap is stored, later reused as
            // Weibo's image, and set on the card; on failure the card falls back to the bundled
            // icon and mThumbBitmap stays null.
            downloadBitmap(mContext, Constants.URL_THUMB + mThumbUrl, { resource ->
                mThumbBitmap = resource

                mUmWeb.setThumb(UMImage(mContext, mThumbBitmap))

            }, {
                mThumbBitmap = null

                mUmWeb.setThumb(UMImage(mContext, R.mipmap.yun))
            })

        }
        //描述为空时使用默认文案
        if (mDescribe.isEmpty()){
            mUmWeb.description = getString(com.pelvitec.two.zero.yun.basiclib.R.string.share_description_empty_text)
        }else{
            mUmWeb.description = mDescribe
        }
    }

    /**
     * Posts the shown event and creates the loading tip, the same two steps onViewCreated
     * performs.
     */
    override fun initView() {

        AppBus.post(DialogFragmentStatusBusEvent(true))

        initLoadingDailog()
    }

    private fun initLoadingDailog() {
        mLoadingDialog = getLoadingTip(mContext)
    }

    override fun initListener() {
        binding.apply {
            //微信
            wechatItem?.setOnClickListener { weChatShare() }
            //微信朋友圈
            wechatMomentItem?.setOnClickListener { weChatMomentShare() }
            //微博
            weiboItem?.setOnClickListener { weiboShare() }
            //QQ好友
            qqItem?.setOnClickListener { qqShare() }
            //QQ空间
            qzoneItem?.setOnClickListener { qzoneShare() }
            //复制链接
            linkItem?.setOnClickListener { linkShare() }
            //名片分享
            cardItem?.setOnClickListener { cardShare() }
            //生成视频
            videoItem?.setOnClickListener { videoShare() }
            //举报
            reportItem?.setOnClickListener { report() }
            //取消
            cancelTv?.setOnClickListener { dismiss() }
        }
    }

    /**
     * Shares the UMWeb card to a WeChat friend only when WeChat is installed, otherwise shows a
     * failure tip. The source-specific stat event below is sent in both cases, and the sheet
     * closes in both cases.
     */
    private fun weChatShare() {
        if (UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.WEIXIN)) {

            ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(mUmWeb)
                    .setCallback(shareListener)
                    .share()

            StatService.onEvent(mContext, "share_wechat_friend_click", "分享弹窗-微信好友点击")

        } else {
            showFailedTip(mContext, getString(com.pelvitec.two.zero.yun.basiclib.R.string.share_uninstall_wechat))
        }

        // PreView counts as a home feed click and Player as a player page click; any other source
        // sends no second event.
        when (mSource) {
            ShareProductSource.PreView -> {
                StatService.onEvent(mContext, "home_share_wechat", "首页-分享弹窗-微信好友点击")
            }
            ShareProductSource.Player -> {
                StatService.onEvent(mContext, "play_share_wechat", "作品展示分享弹窗-微信好友点击")
            }
            else -> {
            }
        }
        dismiss()
    }

    /**
     * Same flow as weChatShare but targets Moments; the missing-app tip reuses the WeChat text.
     */
    private fun weChatMomentShare() {

        if (UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE)) {

            ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(mUmWeb)
                    .setCallback(shareListener)
                    .share()

            StatService.onEvent(mContext, "share_wechat_moment_click", "分享弹窗-朋友圈点击")

        } else {
            showFailedTip(mContext, getString(com.pelvitec.two.zero.yun.basiclib.R.string.share_uninstall_wechat))
        }

        when (mSource) {
            ShareProductSource.PreView -> {
                StatService.onEvent(mContext, "home_share_pyq", "首页-分享弹窗-朋友圈好友点击")
            }
            ShareProductSource.Player -> {
                StatService.onEvent(mContext, "play_share_pyq", "作品展示分享弹窗-朋友圈好友点击")
            }
            else -> {
            }
        }
        dismiss()
    }

    /**
     * Weibo receives plain text rather than the UMWeb card, so the link is embedded in the text:
     * the product name, a line with the creator label and nickname, then the share URL and the
     * trailing tag text.
     */
    private fun weiboShare() {
        if (UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.SINA)) {
            //微博分享的文字里带上链接
            if (mThumbBitmap == null) {
                // Without a downloaded thumbnail the post is text only; the else branch attaches
                // the bitmap stored by initUmWeb as an image.
                ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                        .withText("$mPName\n创作者：$mNickname\n$mShareUrl  全景定义世界@示例社区")
                        .setCallback(shareListener)
                        .share()

            } else {
                ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                        .withText("$mPName\n创作者：$mNickname\n$mShareUrl  全景定义世界@示例社区")
                        .withMedia(UMImage(mContext, mThumbBitmap))
                        .setCallback(shareListener)
                        .share()
            }

            StatService.onEvent(mContext, "share_weibo_click", "分享弹窗-微博点击")

        } else {
            showFailedTip(mContext, getString(com.pelvitec.two.zero.yun.basiclib.R.string.share_uninstall_sina))
        }

        when (mSource) {
            ShareProductSource.PreView -> {
                StatService.onEvent(mContext, "home_share_wb", "首页-分享弹窗-微博点击")
            }
            ShareProductSource.Player -> {
                StatService.onEvent(mContext, "play_share_wb", "作品展示-分享弹窗-微博点击")
            }
            else -> {
            }
        }
        dismiss()
    }

    /**
     * Unlike the WeChat and Weibo actions, this method does not dismiss. checkPermission closes
     * the sheet after sharing, or the permission result does. If QQ is missing, the sheet stays
     * open showing the failure tip.
     */
    private fun qqShare() {
        if (UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.QQ)) {
            checkPermission(SHARE_MEDIA.QQ)

            StatService.onEvent(mContext, "share_qq_click", "分享弹窗-QQ好友点击")

        } else {
            showFailedTip(mContext, getString(com.pelvitec.two.zero.yun.basiclib.R.string.share_uninstall_qq))
        }

        when (mSource) {
            ShareProductSource.PreView -> {
                StatService.onEvent(mContext, "home_share_qq", "首页-分享弹窗-QQ好友点击")
            }
            ShareProductSource.Player -> {
                StatService.onEvent(mContext, "play_share_qq", "作品展示-分享弹窗-QQ好友点击")
            }
            else -> {
            }
        }
    }

    /**
     * Mirrors qqShare for Qzone, with the same permission gate and the same deferred dismissal.
     */
    private fun qzoneShare() {
        if (UMShareAPI.get(mContext).isInstall(activity, SHARE_MEDIA.QZONE)) {

            checkPermission(SHARE_MEDIA.QZONE)

            StatService.onEvent(mContext, "share_qzone_click", "分享弹窗-QQ空间点击")

        } else {
            showFailedTip(mContext, getString(com.pelvitec.two.zero.yun.basiclib.R.string.share_uninstall_qzone))
        }

        when (mSource) {
            ShareProductSource.PreView -> {
                StatService.onEvent(mContext, "home_share_qzone", "首页-分享弹窗-QQ空间点击")
            }
            ShareProductSource.Player -> {
                StatService.onEvent(mContext, "play_share_qzone", "作品展示-分享弹窗-QQ空间点击")
            }
            else -> {
            }
        }
    }

    /**
     * Puts the share URL, including scene_id when present, on the clipboard and confirms with a
     * success tip; no share SDK is involved.
     */
    private fun linkShare() {
        val cm = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setText(mShareUrl)
        showSuccessTip(mContext, getString(com.pelvitec.two.zero.yun.basiclib.R.string.share_copy_link_success_text))

        StatService.onEvent(mContext, "share_weibo_click", "分享弹窗-复制链接点击")
        when (mSource) {
            ShareProductSource.PreView -> {
                StatService.onEvent(mContext, "home_share_link", "首页-分享弹窗-复制链接点击")
            }
            ShareProductSource.Player -> {
                StatService.onEvent(mContext, "play_share_link", "作品展示-分享弹窗-复制链接点击")
            }
            else -> {
            }
        }
        dismiss()
    }

    /**
     * All four callbacks are empty, so a started, finished, failed or cancelled share produces no
     * tip or state change in this dialog.
     */
    private val shareListener = object : UMShareListener {
        override fun onStart(shareMedia: SHARE_MEDIA) {

        }

        override fun onResult(shareMedia: SHARE_MEDIA) {
        }

        override fun onError(shareMedia: SHARE_MEDIA, throwable: Throwable) {
        }

        override fun onCancel(shareMedia: SHARE_MEDIA) {
        }
    }

    /******************************************************QQ空间和QQ分享需要权限***************************************************/
    private fun checkPermission(shareMedia: SHARE_MEDIA) {
        mQQShareType = shareMedia

        // When both storage permissions are already granted, the share runs at once and the sheet
        // closes. Otherwise EasyPermissions asks with request code 4, and the rest happens in
        // onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            shareQQorQzone(shareMedia)
            dismiss()
        } else {
            EasyPermissions.requestPermissions(this, getString(com.pelvitec.two.zero.yun.basiclib.R.string.permission_camery_text), 4, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * Both QQ targets send the same UMWeb card; only the platform differs.
     */
    private fun shareQQorQzone(shareMedia: SHARE_MEDIA) {
        ShareAction(activity).setPlatform(shareMedia)
                .withMedia(mUmWeb)
                .setCallback(shareListener)
                .share()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A single denied permission shows the error tip and nothing is shared. An empty result
        // array contains no PERMISSION_DENIED and falls through to the share branch.
        if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            //没赋予权限
            showFailedTip(mContext, getString(com.pelvitec.two.zero.yun.basiclib.R.string.permission_read_and_write_error_text))
        } else {
            //赋予权限
            shareQQorQzone(mQQShareType)
            // The sheet closes only on the granted path; after a denial it stays open so another
            // item can be picked.
            dismiss()
        }
    }
    /******************************************************QQ空间和QQ分享需要权限***************************************************/

    //去名片分享页面
    private fun cardShare() {
        // Dismisses before navigating; when mParentFragment is null, only the dismissal happens.
        // The card page receives the avatar URL but not the nickname.
        dismiss()
        mParentFragment?.start(
                ProductCardShareFragment.newInstance(
                        mPid, mPName, mSceneId, mAuthor, mThumbUrl, mDescribe, mSceneIndex, mAvatarUrl))
    }

    //去生成视频页面
    private fun videoShare() {
        dismiss()
        //生成视频
        mParentFragment?.start(ProductVideoShareFragment.newInstance(
                mPid, mPName, mSceneId, mAuthor, mThumbUrl, mDescribe, mSceneIndex))

        // A MainFragment parent means the feed path from initParentFragment, so both the event id
        // and the label switch between the home and player variants.
        StatService.onEvent(mContext, if (mParentFragment is MainFragment) "preview_share_dialog_video" else "player_share_dialog_video", if (mParentFragment is MainFragment) "首页-分享弹窗-生成视频点击" else "作品展示-分享弹窗-生成视频点击")
    }

    private fun report() {
        dismiss()

        // Opens the report page through the parent's extra transaction. The page slides in and out
        // from the bottom, with no animation on the page underneath, and the ?. chain skips all of
        // it when there is no parent.
        mParentFragment?.extraTransaction()
                ?.setCustomAnimations(
                        com.orhanobut.dialogplus.R.anim.slide_in_bottom,
                        me.yokeyword.fragmentation.R.anim.no_anim,
                        me.yokeyword.fragmentation.R.anim.no_anim,
                        com.orhanobut.dialogplus.R.anim.slide_out_bottom)
                ?.start(ProductReportFragment.newInstance(1, mDataId))
    }

    companion object {
        /**
         * Stores every value under the key initArgumentData reads; renaming a key on only one side
         * would silently drop that field to its default. No share URL is stored, because initUmWeb
         * derives it.
         */
        fun newInstance(source: ShareProductSource, pid: String, name: String, sceneId: String, author: String, thumbUrl: String, describe: String, nickname: String, sceneIndex: String, dataId: Int, isShowReport: Boolean, avatarUrl: String): ProductShareDialogFragment {
            val fragment = ProductShareDialogFragment()
            val args = Bundle()
            args.putSerializable("share_product_source", source)
            args.putString("share_product_id", pid)
            args.putString("share_product_name", name)
            args.putString("share_product_scene_id", sceneId)
            args.putString("share_product_author", author)
            args.putString("share_product_thumb_url", thumbUrl)
            args.putString("share_product_desc", describe)
            args.putString("share_product_nickname", nickname)
            args.putString("share_product_scene_index", sceneIndex)
            args.putString("share_product_avatar_url", avatarUrl)
            args.putInt("product_report_data_id", dataId)
            args.putBoolean("share_product_is_show_report", isShowReport)
            fragment.arguments = args
            return fragment
        }
    }

    override fun useViewBinding() = true

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Pairs with the true event posted during setup, so bus listeners learn the share dialog
        // is gone however it was closed.
        AppBus.post(DialogFragmentStatusBusEvent(false))
    }

}
