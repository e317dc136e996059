/*
 * Shows a share page whose four rows send one prepared web link card to WeChat chat, WeChat
 * Moments, QQ or Qzone through the Umeng ShareAction, logging a Baidu Mobstat event per tap.
 * initData builds the UMWeb card once, and every share reuses it. The WeChat rows share at once.
 * The QQ rows first go through checkPermission, which stores the target in mQQShareType so that
 * onRequestPermissionsResult can finish the share after the storage permission prompt. Every share
 * outcome goes to one listener that shows a success or failure tip.
 */
package com.pelvitec.two.zero.yun.page.set

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.baidu.mobstat.StatService
import com.qmuiteam.qmui.util.QMUIColorHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import kotlinx.android.synthetic.main.fragment_share.*
import pub.devrel.easypermissions.EasyPermissions

class ShareFragment : BaseFragment() {

    /**
     * Link card that every share reuses; it must be built in initData before any row is tapped,
     * because reading an unassigned lateinit property throws.
     */
    private lateinit var mUmWeb: UMWeb
    /**
     * QQ or Qzone target from the most recent tap, kept so the share can resume once the
     * permission dialog returns.
     */
    private lateinit var mQQShareType: SHARE_MEDIA

    override fun getPageName(): String = getString(R.string.share_page_name)

    /**
     * Calls hideStatus while this page is visible and showStatus when it is covered or left, so
     * the two calls always come in pairs.
     */
    override fun onSupportVisible() {
        hideStatus()
    }

    override fun onSupportInvisible() {
        showStatus()
    }

    override fun getUi(): Int = R.layout.fragment_share

    override fun initData() {
        initUmWeb()
    }

    private fun initUmWeb() {
        mUmWeb = UMWeb("https://www.panorama-app.example/client")
        mUmWeb.title = getString(R.string.share_share_title)
        // The card's thumbnail comes from the app's mipmap icon resource.
        mUmWeb.setThumb(UMImage(mContext, R.mipmap.yun))
        // The description repeats the same address that the card links to.
        mUmWeb.description = "https://www.panorama-app.example/client"

    }

    override fun initView() {
        initTopBar()
        initShareItemView()
    }

    private fun initTopBar() {
        topbar.setBackgroundAlpha(1)
        topbar.addLeftImageButton(R.mipmap.ic_titlebar_back_white, R.id.topbar_left_back_white_image)
            .setOnClickListener { pop() }
    }

    /**
     * Both divider lines get the theme white at 30% alpha, computed once and shared by the two
     * views.
     */
    private fun initShareItemView() {
        //将颜色#4CFFFFFF转为int
        val setColorAlpha = QMUIColorHelper.setColorAlpha(ContextCompat.getColor(mContext, R.color.qmui_config_color_white), 0.3f)
        share_item_top_line.setBackgroundColor(setColorAlpha)
        share_item_bottom_line.setBackgroundColor(setColorAlpha)

    }

    override fun initListener() {
        // Each tap shares first and then logs its event. The WeChat targets share directly, while
        // the QQ targets pass through the permission check.
        wechat_friends_item.setOnClickListener {
            share(SHARE_MEDIA.WEIXIN)
            StatService.onEvent(mContext, "to_friend_wechat", "推荐给好友-微信点击")
        }
        wechat_moment_item.setOnClickListener {
            share(SHARE_MEDIA.WEIXIN_CIRCLE)
            StatService.onEvent(mContext, "to_friend_pyq", "推荐给好友-朋友圈点击")
        }
        qq_item.setOnClickListener {
            checkPermission(SHARE_MEDIA.QQ)
            StatService.onEvent(mContext, "to_friend_qq", "推荐给好友-QQ好友点击")
        }
        qzone_item.setOnClickListener {
            checkPermission(SHARE_MEDIA.QZONE)
            StatService.onEvent(mContext, "to_friend_qzone", "推荐给好友-QQ空间点击")
        }
    }

    private fun share(share_media: SHARE_MEDIA) {
        // Builds a fresh ShareAction on the host activity for each tap, and the outcome comes back
        // through shareListener.
        ShareAction(activity as Activity)
            .setPlatform(share_media).withMedia(mUmWeb)
            .setCallback(shareListener).share()
    }

    /**
     * Below Android 6.0 (API 23) permissions are granted at install, so the share goes ahead at
     * once. From 6.0 on, both storage permissions must be held; otherwise the runtime dialog is
     * shown with request code 4, and the share waits for onRequestPermissionsResult.
     */
    private fun checkPermission(share_media: SHARE_MEDIA) {
        mQQShareType = share_media
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            shareQQorQzone(share_media)
            return
        }

        if (EasyPermissions.hasPermissions(
                mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) shareQQorQzone(share_media)
        else
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.permission_camery_text),
                4,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
    }

    /**
     * Same share call as share(), used on the QQ path once permissions are settled.
     */
    private fun shareQQorQzone(share_media: SHARE_MEDIA) {
        ShareAction(activity as Activity)
            .setPlatform(share_media)
            .withMedia(mUmWeb)
            .setCallback(shareListener).share()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Example: grantResults [GRANTED, DENIED] shows only the failure tip, while [GRANTED,
        // GRANTED] shares mQQShareType. An empty array contains no DENIED entry, so it also leads
        // to the share.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any denied permission shows a failure tip and cancels the share; otherwise the
        // remembered QQ target is shared.
        if (grantResults.contains(PackageManager.PERMISSION_DENIED))
            showFailedTip(mContext, getString(R.string.permission_read_and_write_error_text))
        else
            shareQQorQzone(mQQShareType)
    }

    /**
     * One listener serves all four targets; start and cancel show nothing, and only a result or an
     * error produces a tip.
     */
    private val shareListener = object : UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA) {

        }

        override fun onResult(share_media: SHARE_MEDIA) {
            showSuccessTip(mContext, getString(R.string.share_success))
        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            // An error without a message falls back to the generic share-failed text.
            showFailedTip(mContext, throwable.message ?: getString(R.string.share_error))
            // The raw message is logged even when it is null, which happens when the tip used the
            // fallback text.
            Log.e("TAG", "分享失败原因:" + throwable.message)
        }

        override fun onCancel(share_media: SHARE_MEDIA) {

        }
    }
}
