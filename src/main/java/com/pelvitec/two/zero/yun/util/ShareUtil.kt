/*
 * Builds social shares for a BaseFragment with the Umeng share SDK, logs taps with Baidu stat
 * events, and hands videos to the Douyin open API. The three bottom-sheet functions each fill one
 * UMWeb card (title, thumbnail, description), inflate the same share layout, and bind each
 * platform button to a ShareAction whose listener shows success or failure tips; the copy-link
 * button writes the url to the clipboard. Two functions only open ready-made dialog fragments.
 * shareImage and shareLink serve Flutter calls: they decode base64 image data and report each
 * outcome to the MethodChannel.Result as "1" or a "0|reason" string.
 */
package com.pelvitec.two.zero.yun.util

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentManager
import com.baidu.mobstat.StatService
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.pelvitec.two.zero.yun.basiclib.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.enums.ShareProductSource
import com.pelvitec.two.zero.yun.basiclib.util.downloadBitmap
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.basiclib.widget.BottomSheet
import com.pelvitec.two.zero.yun.bean.ShareBean
import com.pelvitec.two.zero.yun.bean.ShareConfigBean
import com.pelvitec.two.zero.yun.bean.ShareType
import com.pelvitec.two.zero.yun.databinding.FragmentProductShareBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.follow.ProductShareDialogFragment
import com.pelvitec.two.zero.yun.page.follow.VideoShareDialogFragment
import com.pelvitec.two.zero.yun.page.roam.cardShare.CardShareFragment2
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import io.flutter.plugin.common.MethodChannel
import java.util.ArrayList

//扩展方法
/**
 * 0,好友； 1,朋友圈； 2,QQ好友； 3,QQ空间； 4,新浪微博；5、复制链接；6、长图
 */
const val TAG_SHARE_WECHAT_FRIEND: Int = 0
const val TAG_SHARE_WECHAT_MOMENT: Int = 1
const val TAG_SHARE_QQ: Int = 2
const val TAG_SHARE_QZONE: Int = 3
const val TAG_SHARE_WEIBO: Int = 4
const val TAG_SHARE_LINk: Int = 5
const val TAG_SHARE_CARD: Int = 6

/**形图分享弹窗
 *  url 要分享的链接;
 *  sceneId 场景id;
 * title 要分享的链接标题;
 * thumbUrl 缩略图;
 * description 分享描述;
 * isShowCard 是否展示长图模式;
 */
fun BaseFragment.showShareDialog(url:String,
                                 sceneId: String,
                                 title:String,thumbUrl:String?=null,description:String?=null,isShowCard:Boolean=true,shareConfigBean: ShareConfigBean? = null){
    //友盟分享回调
    val shareListener = object : UMShareListener{
        /**
         * 分享开始的回调
         * @param share_media 平台类型
         */
        override fun onStart(share_media: SHARE_MEDIA) {

        }

        /**
         * 分享成功的回调
         * @param share_media 平台类型
         */
        override fun onResult(share_media: SHARE_MEDIA) {
            // Each tapped platform button passes this same listener to its ShareAction, so every
            // platform gets the same success tip.
            mContext.showSuccessTip(getString(R.string.share_success))
        }

        /**
         * 分享失败的回调
         * @param share_media 平台类型
         * @param throwable 错误原因
         */
        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            // A throwable without a message falls back to the share_error string for the tip,
            // while the log line keeps the raw message.
            mContext.showFailedTip(throwable.message ?: getString(R.string.share_error))
            Log.e("TAG","分享失败原因:${throwable.message}")
        }

        /**
         * 分享取消的回调
         * @param share_media 平台类型
         */
        override fun onCancel(share_media: SHARE_MEDIA) {

        }
    }
    // One UMWeb serves every platform button, so a thumbnail set later by a download callback is
    // carried by any share started after that callback has run.
    val web = UMWeb(url)
    // Without a config bean the caller's title, thumbUrl and description build the card; with one,
    // the config's fields are used and the title, thumbUrl and description arguments are ignored.
    if (shareConfigBean == null){
        // isEmpty, not isBlank, so a title of spaces is kept, and only an empty title is replaced
        // by the url text.
        web.title = if (title.isEmpty())url else title//标题
        if (thumbUrl.isNullOrBlank()){
            // The default icon comes from the app module's R, not the basiclib R imported above.
            web.setThumb(UMImage(mContext, com.pelvitec.two.zero.yun.R.mipmap.yun))
        }else{
            // The thumbnail is set only inside downloadBitmap's callbacks: the fetched bitmap on
            // success, the default icon on failure. The query asks the image service for an
            // auto-oriented thumbnail bounded by 240x240, so thumbUrl "a.jpg" becomes URL_THUMB +
            // "a.jpg?imageMogr2/auto-orient/thumbnail/240x240>".
            mContext.downloadBitmap(
                Constants.URL_THUMB.plus("$thumbUrl?imageMogr2/auto-orient/thumbnail/240x240>"), doSuccess = {
                    web.setThumb(UMImage(mContext,it))
                },doFail = {
                    web.setThumb(UMImage(mContext, com.pelvitec.two.zero.yun.R.mipmap.yun))
                }
            )
        }
        // A null or blank description is replaced by the share_description_empty_text placeholder.
        web.description =
            if(description.isNullOrBlank())getString(R.string.share_description_empty_text) else
                description   //描述
    }else{
        // An empty config title leaves the UMWeb title as it was built; neither the title argument
        // nor the url stands in for it here.
        if (shareConfigBean.title.isNotEmpty())web.title = shareConfigBean.title
        // The config imgUrl is passed as a complete address, with no URL_THUMB prefix and no
        // resize query. When it is empty, this branch sets no thumbnail at all.
        if (shareConfigBean.imgUrl.isNotEmpty()){
            mContext.downloadBitmap(
                shareConfigBean.imgUrl, doSuccess = {
                    web.setThumb(UMImage(mContext,it))
                },doFail = {
                    web.setThumb(UMImage(mContext, com.pelvitec.two.zero.yun.R.mipmap.yun))
                }
            )
        }
        // Here a blank desc also falls back to the placeholder, matching the no-config branch.
        web.description =
            if(shareConfigBean.desc.isBlank())getString(R.string.share_description_empty_text) else
                shareConfigBean.desc
    }

    val dialog = BottomSheet(mContext)
    val binding = FragmentProductShareBinding.inflate(layoutInflater)
    dialog.setContentView(binding.root)
    binding.apply {
        // The video entry is always hidden. The ?. calls skip any item that the binding exposes as
        // null.
        videoItem?.visibility = View.GONE
        if (isShowCard){
            cardItem?.visibility = View.VISIBLE
        }else{
            cardItem?.visibility = View.GONE
        }
        // Each platform handler runs in the same order: dismiss the sheet, start a ShareAction on
        // the host activity with the shared web card and listener, then log a stat event.
        wechatItem?.setOnClickListener {
            dialog.dismiss()
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
            // The event is logged as soon as share() returns, not when the listener reports
            // success, so it counts taps rather than completed shares.
            StatService.onEvent(mContext,"share_wechat_friend_click", "分享弹窗-微信好友点击") //统计点击次数
        }
        wechatMomentItem?.setOnClickListener {
            dialog.dismiss()
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
            StatService.onEvent(mContext,"share_wechat_moment_click", "分享弹窗-朋友圈点击") //统计点击次数
        }
        weiboItem?.setOnClickListener {
            dialog.dismiss()
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
            StatService.onEvent(mContext,"share_weibo_click", "分享弹窗-微博点击") //统计点击次数
        }
        qqItem?.setOnClickListener {
            dialog.dismiss()
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
            StatService.onEvent(mContext,"share_qq_click", "分享弹窗-QQ好友点击") //统计点击次数
        }
        qzoneItem?.setOnClickListener {
            dialog.dismiss()
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QZONE)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
            StatService.onEvent(mContext,"share_qzone_click", "分享弹窗-QQ空间点击") //统计点击次数
        }
        // The card item is reachable only when isShowCard made it visible. It is the only use of
        // sceneId, which goes with the url to CardShareFragment2.
        cardItem?.setOnClickListener {
            dialog.dismiss()
            start(CardShareFragment2(url,sceneId))
        }
        linkItem?.setOnClickListener {
            dialog.dismiss()
            // context!! throws if the fragment has no context at the moment of the tap. The copied
            // text is the raw url, not the card title.
            val cmb = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text = url
            mContext.showSuccessTip(getString(R.string.share_copy_link_success_text))
            StatService.onEvent(mContext,"share_copy_link_click", "分享弹窗-复制链接点击") //统计点击次数
        }
        cancelTv?.setOnClickListener {
            dialog.dismiss()
        }
    }
    // Handlers are all bound before show, so no tap can reach an item without its listener.
    dialog.show()
}

/**
 * 打开商品分享弹窗
 */
fun BaseFragment.showShareDialog(
    fragmentManager: FragmentManager = childFragmentManager,
    source: ShareProductSource,
    pid: String,
    name: String,
    sceneId: String = "",
    author: String,
    thumbUrl: String,
    describe: String,
    nickname: String,
    sceneIndex:String = "0",
    dataId: Int = 0,
    isShowReport: Boolean = false,
    avatarUrl: String = Constants.URL_USER_HEAD + UserUtil.avatar
) {
    // Arguments go to newInstance in this exact positional order. The avatarUrl default is
    // evaluated at call time from URL_USER_HEAD plus the current UserUtil.avatar.
    val shareDialog = ProductShareDialogFragment.newInstance(
        source,
        pid,
        name,
        sceneId,
        author,
        thumbUrl,
        describe,
        nickname,
        sceneIndex,
        dataId,
        isShowReport,
        avatarUrl
    )
    // By default the dialog sits on childFragmentManager, so it belongs to this fragment's own
    // fragment manager. Callers can pass another manager instead.
    shareDialog.show(fragmentManager, "share_product_dialog")
}

/**
 * 打开视频分享弹窗(tikTok滑动界面)
 */
fun BaseFragment.showShareVideoDialog(
    fragmentManager: FragmentManager = childFragmentManager,
    vid: String,
    name: String,
    thumbUrl: String,
    describe: String,
    nickname: String,
    dataId: Int = 0,
    isShowReport: Boolean = false
) {
    // Unlike the product dialog, this one takes no source, sceneId or avatar, only the video
    // fields.
    val shareDialog = VideoShareDialogFragment.newInstance(
        vid,
        name,
        thumbUrl,
        describe,
        nickname,
        dataId,
        isShowReport
    )
    shareDialog.show(fragmentManager, "share_video_dialog")
}

/**模型分享弹窗
 *  url 要分享的链接;
 * title 要分享的链接标题;
 * thumbUrl 缩略图;
 * description 分享描述;
 * isShowCard 是否展示长图模式;
 */
fun BaseFragment.showShare3DDialog(shareConfigBean:ShareConfigBean? = null,url:String,
                                   title:String,thumbUrl:String,description:String?=null,isShowCard:Boolean=false){
    //友盟分享回调
    val shareListener = object : UMShareListener{
        /**
         * 分享开始的回调
         * @param share_media 平台类型
         */
        override fun onStart(share_media: SHARE_MEDIA) {

        }

        /**
         * 分享成功的回调
         * @param share_media 平台类型
         */
        override fun onResult(share_media: SHARE_MEDIA) {
            mContext.showSuccessTip(getString(R.string.share_success))
        }

        /**
         * 分享失败的回调
         * @param share_media 平台类型
         * @param throwable 错误原因
         */
        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            mContext.showFailedTip(throwable.message ?: getString(R.string.share_error))
            Log.e("TAG","分享失败原因:${throwable.message}")
        }

        /**
         * 分享取消的回调
         * @param share_media 平台类型
         */
        override fun onCancel(share_media: SHARE_MEDIA) {

        }
    }
    // A non-empty config title wins. Otherwise the title argument is used, or the url when the
    // title is empty.
    val web = UMWeb(url)
    if (shareConfigBean != null && shareConfigBean.title.isNotEmpty()){
        web.title = shareConfigBean.title
    } else {
        web.title = if (title.isEmpty())url else title//标题
    }
    when {
        // Thumbnail precedence: a non-empty config imgUrl is downloaded as is; otherwise a blank
        // thumbUrl sets the default icon at once; otherwise the resized URL_THUMB address is
        // downloaded. Every path ends in a setThumb, directly or through a callback.
        shareConfigBean != null && shareConfigBean.imgUrl.isNotEmpty() -> mContext.downloadBitmap(
            shareConfigBean.imgUrl, doSuccess = {
                web.setThumb(UMImage(mContext,it))
            },doFail = {
                web.setThumb(UMImage(mContext, com.pelvitec.two.zero.yun.R.mipmap.yun))
            }
        )
        thumbUrl.isBlank() -> {
            web.setThumb(UMImage(mContext, com.pelvitec.two.zero.yun.R.mipmap.yun))
        }
        else -> {
            mContext.downloadBitmap(
                Constants.URL_THUMB.plus("$thumbUrl?imageMogr2/auto-orient/thumbnail/240x240>"), doSuccess = {
                    web.setThumb(UMImage(mContext,it))
                },doFail = {
                    web.setThumb(UMImage(mContext, com.pelvitec.two.zero.yun.R.mipmap.yun))
                }
            )
        }
    }
    // Config desc comes first and remark second, so desc "" with remark "r" gives "r". Only when
    // both are empty, or there is no config, does the description argument apply, falling back to
    // the placeholder when blank.
    if (shareConfigBean != null && (shareConfigBean.desc.isNotEmpty()||shareConfigBean.remark.isNotEmpty())){
        web.description =if (shareConfigBean.desc.isEmpty()) shareConfigBean.remark else shareConfigBean.desc
    } else {
        web.description =
            if(description.isNullOrBlank())getString(R.string.share_description_empty_text) else
                description   //描述
    }


    // From here on the sheet is built like the one in showShareDialog, except that no handler is
    // bound to cardItem.
    val dialog = BottomSheet(mContext)
    val binding = FragmentProductShareBinding.inflate(layoutInflater)
    dialog.setContentView(binding.root)
    binding.apply {
        videoItem?.visibility = View.GONE
        if (isShowCard){
            cardItem?.visibility = View.VISIBLE
        }else{
            cardItem?.visibility = View.GONE
        }
        wechatItem?.setOnClickListener {
            dialog.dismiss()
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
            StatService.onEvent(mContext, "share_wechat_friend_click", "分享弹窗-微信好友点击") //统计点击次数
        }
        wechatMomentItem?.setOnClickListener {
            dialog.dismiss()
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
            StatService.onEvent(mContext,"share_wechat_moment_click", "分享弹窗-朋友圈点击") //统计点击次数
        }
        weiboItem?.setOnClickListener {
            dialog.dismiss()
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
            StatService.onEvent(mContext, "share_weibo_click", "分享弹窗-微博点击") //统计点击次数
        }
        qqItem?.setOnClickListener {
            dialog.dismiss()
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
            StatService.onEvent(mContext,"share_qq_click", "分享弹窗-QQ好友点击") //统计点击次数
        }
        qzoneItem?.setOnClickListener {
            dialog.dismiss()
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QZONE)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
            StatService.onEvent(mContext,"share_qzone_click", "分享弹窗-QQ空间点击") //统计点击次数
        }
        linkItem?.setOnClickListener {
            dialog.dismiss()
            val cmb = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text = url
            mContext.showSuccessTip(getString(R.string.share_copy_link_success_text))
            StatService.onEvent(mContext,"share_copy_link_click", "分享弹窗-复制链接点击") //统计点击次数
        }
        cancelTv?.setOnClickListener {
            dialog.dismiss()
        }

    }

    dialog.show()
}

/**漫游列表模型分享弹窗(与上面略有不同，不需要图片对象)
 *  url 要分享的链接;
 * title 要分享的链接标题;
 * thumbUrl 缩略图;
 * description 分享描述;
 * isShowCard 是否展示长图模式;
 */
fun BaseFragment.showShare3DRoamDialog(url:String,
   title:String,thumbUrl:String,description:String?=null,isShowCard:Boolean=false){
    //友盟分享回调
    val shareListener = object : UMShareListener{
        /**
         * 分享开始的回调
         * @param share_media 平台类型
         */
        override fun onStart(share_media: SHARE_MEDIA) {

        }

        /**
         * 分享成功的回调
         * @param share_media 平台类型
         */
        override fun onResult(share_media: SHARE_MEDIA) {
            mContext.showSuccessTip(getString(R.string.share_success))
        }

        /**
         * 分享失败的回调
         * @param share_media 平台类型
         * @param throwable 错误原因
         */
        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            mContext.showFailedTip(throwable.message ?: getString(R.string.share_error))
            Log.e("TAG","分享失败原因:${throwable.message}")
        }

        /**
         * 分享取消的回调
         * @param share_media 平台类型
         */
        override fun onCancel(share_media: SHARE_MEDIA) {

        }
    }
    // This roam variant takes no config bean, so the title, thumbnail and description come only
    // from the arguments.
    val web = UMWeb(url)
    // The same rule as showShareDialog: only an empty title is replaced by the url.
    web.title = if (title.isEmpty())url else title//标题
    if (thumbUrl.isBlank()){
        web.setThumb(UMImage(mContext, com.pelvitec.two.zero.yun.R.mipmap.yun))
    }else{
        // A thumbUrl starting with "https" is used as a full address. Anything else, including
        // "http" addresses, gets the URL_ROMA_3D prefix, so "m/1.png" becomes URL_ROMA_3D +
        // "m/1.png" plus the resize query.
        val imgUrl = if (thumbUrl.startsWith("https")){
            ""
        }else{
            Constants.URL_ROMA_3D
        }
        mContext.downloadBitmap(
            imgUrl.plus("$thumbUrl?imageMogr2/auto-orient/thumbnail/240x240>"), doSuccess = {
                web.setThumb(UMImage(mContext,it))
            },doFail = {
                web.setThumb(UMImage(mContext, com.pelvitec.two.zero.yun.R.mipmap.yun))
            }
        )
    }

    // A null or blank description falls back to the placeholder string.
    web.description =
        if(description.isNullOrBlank())getString(R.string.share_description_empty_text) else
            description   //描述

    // The sheet setup matches showShare3DDialog, including hiding the video item and leaving
    // cardItem without a click handler.
    val dialog = BottomSheet(mContext)
    val binding = FragmentProductShareBinding.inflate(layoutInflater)
    dialog.setContentView(binding.root)
    binding.apply {
        videoItem?.visibility = View.GONE
        if (isShowCard){
            cardItem?.visibility = View.VISIBLE
        }else{
            cardItem?.visibility = View.GONE
        }
        wechatItem?.setOnClickListener {
            dialog.dismiss()
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
            StatService.onEvent(mContext,"share_wechat_friend_click", "分享弹窗-微信好友点击") //统计点击次数
        }
        wechatMomentItem?.setOnClickListener {
            dialog.dismiss()
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
            StatService.onEvent(mContext, "share_wechat_moment_click", "分享弹窗-朋友圈点击") //统计点击次数
        }
        weiboItem?.setOnClickListener {
            dialog.dismiss()
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
            StatService.onEvent(mContext,"share_weibo_click", "分享弹窗-微博点击") //统计点击次数
        }
        qqItem?.setOnClickListener {
            dialog.dismiss()
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
            StatService.onEvent(mContext,"share_qq_click", "分享弹窗-QQ好友点击") //统计点击次数
        }
        qzoneItem?.setOnClickListener {
            dialog.dismiss()
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QZONE)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
            StatService.onEvent(mContext,"share_qzone_click", "分享弹窗-QQ空间点击") //统计点击次数
        }
        linkItem?.setOnClickListener {
            dialog.dismiss()
            val cmb = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text = url
            mContext.showSuccessTip(getString(R.string.share_copy_link_success_text))
            StatService.onEvent(mContext,"share_copy_link_click", "分享弹窗-复制链接点击") //统计点击次数
        }
        cancelTv?.setOnClickListener {
            dialog.dismiss()
        }

    }

    dialog.show()
}

/**抖音分享视频
 *  @param uri 视频的URI
 */
fun BaseFragment.shareVideoToDouyin(uri:Uri){
    // Wraps the single video uri in a VideoObject inside MediaContent and hands the request to the
    // Douyin open API. No callback or result is handled here.
    val request: Share.Request = Share.Request()
    val paths = ArrayList<String>()
    // Read permission on the uri is granted to the named package before sharing, so that the
    // receiving app can open the content URI.
    mContext.grantUriPermission("com.ss.android.ugc.aweme",uri,Intent.FLAG_GRANT_READ_URI_PERMISSION)
    paths.add(uri.toString())

    // 构造多媒体类，VideoObject代表视频，ImageObject代表图片
    val video = VideoObject()
    // The path list holds the uri's string form, one entry per video.
    video.mVideoPaths = paths
    // assemble MediaContent.
    val mediaContent = MediaContent()
    mediaContent.mMediaObject = video
    request.mMediaContent = mediaContent

    // The API is created on the host activity for each call, and share dispatches the assembled
    // request.
    val douYinOpenApi = DouYinOpenApiFactory.create(activity)
    douYinOpenApi.share(request)
}

/**
 *  分享图片
 */
fun BaseFragment.shareImage(shareBean: ShareBean, result: MethodChannel.Result){
    //友盟分享回调
    val shareListener = object : UMShareListener{
        /**
         * 分享开始的回调
         * @param share_media 平台类型
         */
        override fun onStart(share_media: SHARE_MEDIA) {

        }

        /**
         * 分享成功的回调
         * @param share_media 平台类型
         */
        override fun onResult(share_media: SHARE_MEDIA) {
            // Outcomes are reported to Flutter as strings: "1" for success, "0|" plus the error
            // message for failure, and "0|取消分享" for cancel. onStart sends nothing, so each call
            // gets at most one reply from these callbacks.
            result.success("1")
        }

        /**
         * 分享失败的回调
         * @param share_media 平台类型
         * @param throwable 错误原因
         */
        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            // orEmpty turns a missing message into "0|" rather than "0|null".
            result.success("0|${throwable.message.orEmpty()}")
            Log.e("TAG","分享失败原因:${throwable.message}")
        }

        /**
         * 分享取消的回调
         * @param share_media 平台类型
         */
        override fun onCancel(share_media: SHARE_MEDIA) {
            result.success("0|取消分享")
        }
    }
    //获得上传的图片数据（base64）
    val imageArray = Base64.decode(shareBean.imageData, Base64.DEFAULT)
    // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray returns
    // null when the bytes are not a decodable image.
    val bitmap = BitmapFactory.decodeByteArray(imageArray, 0, imageArray.size)
    val image = UMImage(mContext, bitmap)

    // shareType is compared with the type values of ShareType. A value that matches no branch
    // starts no share, and result is never answered.
    when (shareBean.shareType) {
        ShareType.WX_SESSION.type -> {
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(image)
                .setCallback(shareListener)
                .share()
        }
        ShareType.WX_TIMELINE.type -> {
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(image)
                .setCallback(shareListener)
                .share()
        }
        ShareType.QQ.type -> {
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QQ)
                .withMedia(image)
                .setCallback(shareListener)
                .share()
        }
        ShareType.QZONE.type -> {
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QZONE)
                .withMedia(image)
                .setCallback(shareListener)
                .share()
        }
        ShareType.SINA.type -> {
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.SINA)
                .withMedia(image)
                .setCallback(shareListener)
                .share()
        }
    }
}

/**
 *  分享链接
 */
fun BaseFragment.shareLink(shareBean: ShareBean, result: MethodChannel.Result){
    val shareListener = object : UMShareListener{
        /**
         * 分享开始的回调
         * @param share_media 平台类型
         */
        override fun onStart(share_media: SHARE_MEDIA) {

        }

        /**
         * 分享成功的回调
         * @param share_media 平台类型
         */
        override fun onResult(share_media: SHARE_MEDIA) {
            result.success("1")
        }

        /**
         * 分享失败的回调
         * @param share_media 平台类型
         * @param throwable 错误原因
         */
        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            result.success("0|${throwable.message.orEmpty()}")
            Log.e("TAG","分享失败原因:${throwable.message}")
        }

        /**
         * 分享取消的回调
         * @param share_media 平台类型
         */
        override fun onCancel(share_media: SHARE_MEDIA) {
            result.success("0|取消分享")
        }
    }

    // Link, title and description come straight from the bean, with none of the empty-value
    // fallbacks that the dialog functions use.
    val web = UMWeb(shareBean.linkUrl)
    web.title = shareBean.title//标题

    web.description = shareBean.description   //描述

    // The default icon is set first and replaced below only when imageData holds base64 data.
    web.setThumb(UMImage(mContext, com.pelvitec.two.zero.yun.R.mipmap.yun))
    // Blank imageData keeps the default icon. Otherwise the decoded bitmap becomes the thumbnail,
    // with the same decode failure cases as in shareImage.
    if (shareBean.imageData.isBlank()){
        web.setThumb(UMImage(mContext, com.pelvitec.two.zero.yun.R.mipmap.yun))
    }else{
        //获得上传的图片数据（base64）
        val imageArray = Base64.decode(shareBean.imageData, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(imageArray, 0, imageArray.size)
        val image = UMImage(mContext, bitmap)
        web.setThumb(image)
    }
    // The dispatch is the same as in shareImage: an unmatched shareType shares nothing and leaves
    // the Flutter call without a reply.
    when (shareBean.shareType) {
        ShareType.WX_SESSION.type -> {
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
        }
        ShareType.WX_TIMELINE.type -> {
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
        }
        ShareType.QQ.type -> {
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
        }
        ShareType.QZONE.type -> {
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.QZONE)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
        }
        ShareType.SINA.type -> {
            ShareAction(activity)
                .setPlatform(SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(shareListener)
                .share()
        }
    }
}
