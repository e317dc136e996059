/*
 * Lets a user pick one MP4 video whose frame is twice as wide as it is tall, name it, and upload
 * it through YunVideoUpload, with progress shown in a one-row MultiTypeAdapter list. A video comes
 * either from the system picker (request code 1, after a storage permission check) or, on the
 * first visible pass only, from a stored Cv60Bean entry. addVideo checks storage capacity, file
 * extension, aspect ratio and size, then replaces whatever item was held. A publish click passes
 * login, phone, network and Wi-Fi gates before startUpload locks the inputs and sends item 0.
 * Upload callbacks, including a captcha dialog that finishes creation through ApiBiz, end in
 * success or failure layouts, and finishUpload restores the empty page.
 */
package com.pelvitec.two.zero.yun.page.upload

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.SimpleItemAnimator
import com.baidu.mobstat.StatService
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.basiclib.enums.AccountAction
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.LoginOutBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.RefreshManagementVideoBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.ImageUtils
import com.pelvitec.two.zero.yun.basiclib.util.isWifi
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showMessageNegativeDialog
import com.pelvitec.two.zero.yun.basiclib.util.showMessagePositiveDialog
import com.pelvitec.two.zero.yun.bean.Cv60Bean
import com.pelvitec.two.zero.yun.bean.SpaceCapacityBean
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.flutter.MemberPurchaseChooseFragment
import com.pelvitec.two.zero.yun.page.login.LoginFragment
import com.pelvitec.two.zero.yun.page.login.PhoneNumberBindFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.login.util.getRegexValue
import com.pelvitec.two.zero.yun.page.main.MainFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.photo.CameraUtil
import com.pelvitec.two.zero.yun.page.upload.multitype.UploadProductBinder
import com.pelvitec.two.zero.yun.page.upload.presenter.UploadPresenter
import com.pelvitec.two.zero.yun.page.upload.type.UploadProduct
import com.pelvitec.two.zero.yun.page.upload.view.IUploadViewImpl
import com.pelvitec.two.zero.yun.sdk.listener.YunVideoUploadListener
import com.pelvitec.two.zero.yun.sdk.upload.YunVideoUpload
import com.squareup.otto.Subscribe
import com.jalvinor.pack.baselib.ext.createTwoActionCustomDialog
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import kotlinx.android.synthetic.main.dialog_create_captcha.view.*
import kotlinx.android.synthetic.main.fragment_upload_video.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import me.yokeyword.fragmentation.ISupportFragment
import org.jetbrains.anko.runOnUiThread
import pl.droidsonroids.gif.GifDrawable
import pub.devrel.easypermissions.EasyPermissions
import java.util.HashMap

/**
 * Implements IUploadViewImpl so UploadPresenter can report back, and View.OnClickListener only for
 * upload_text. mUploadProducts and mItems are kept in step and never hold more than one item,
 * because addVideo clears both before adding.
 */
class UploadVideoFragment : BaseFragment(false), IUploadViewImpl, View.OnClickListener {

    companion object {
        /**
         * Distinguishes the permission request made for the stored Cv60Bean video from the gallery
         * request, which uses code 1, so onRequestPermissionsResult knows which action to resume.
         */
        const val PERMISS_CV60_REQUEST_CODE = 60
        const val TYPE_UPLOADING = 0
        const val TYPE_SUCCESS = 1
        const val TYPE_FAILED = 2
        const val TYPE_FINISH = 3
        /**
         * Equals 3 × 1024 × 1024 × 1024. It is compared directly with ImageUtils.getBitmapSize in
         * addVideo, and only after a video has passed the extension and 2:1 checks.
         */
        const val UPLOAD_VIDEO_MAX_SIZE = 3221225472L
    }

    /**
     * Set to the enclosing MainFragment when there is one, otherwise to this page. It hosts the
     * login and phone-binding navigation, the purchase sheet and the error dialog.
     */
    private lateinit var mParentFragment: BaseFragment

    private lateinit var mPresenter: UploadPresenter

    private lateinit var mUploadProducts: ArrayList<UploadProduct>

    private lateinit var mItems: Items

    private lateinit var mAdapter: MultiTypeAdapter

    private lateinit var mUploadProductBinder: UploadProductBinder

    /**
     * Size of the one held video, as returned by getBitmapSize. addVideo subtracts it from the
     * remaining storage, and deleteProduct and finishUpload zero it.
     */
    private var mItemsPanoSize = 0L

    /**
     * True from startUpload until a success, failure or cancel path clears it. onBack does nothing
     * while it is set, so the page cannot be left mid-upload.
     */
    private var isUploading = false

    private lateinit var mYunVideoUpload: YunVideoUpload

    /**
     * Kept in a field so that the confirm lambda, which runs after the dialog was created, can
     * dismiss the same dialog.
     */
    private var mVerifyDialog: Dialog? = null

    override fun initData() {
        mParentFragment = if (parentFragment is MainFragment) {
            parentFragment as MainFragment
        } else {
            this
        }

        // The presenter and uploader must exist before initListener registers the upload listener
        // on mYunVideoUpload.
        mPresenter = UploadPresenter(this)
        mYunVideoUpload = YunVideoUpload(mContext)

        initMultitype()
    }

    private fun initMultitype() {
        mUploadProducts = ArrayList()
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems)

        // The binder calls this with the adapter position of the tapped row. deleteProduct ignores
        // positions beyond the list.
        val onDelete: (Int) -> Unit = {
            deleteProduct(it)

            StatService
                .onEvent(mContext, "upload_scene_delete_click", "上传-场景删除点击")
        }

        mUploadProductBinder = UploadProductBinder(false, onClickDeleteListener = onDelete)
        mAdapter.register(UploadProduct::class.java, mUploadProductBinder)

        (pano_list_view.itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false // 不改变样式
        // Change animations are switched off just above so that the frequent notifyItemChanged(0)
        // calls from onVideoUploading redraw the progress row in place instead of cross-fading it.
        pano_list_view.adapter = mAdapter
    }

    override fun initView() {
        // mItems is still empty here, so the publish button starts gray and disabled.
        updateUploadTextColor()
    }

    override fun initListener() {
        back_img?.setOnClickListener { onBack() }
        // 添加全景图
        add_local_pano_layout?.setOnClickListener {
            // Below API 23 the storage permission is granted at install. Otherwise a missing
            // permission is requested with code 1, and onRequestPermissionsResult opens the
            // gallery once it is granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                startGallery()
            } else {// 6.0才用动态权限
                // 如果有权限
                if (EasyPermissions.hasPermissions(
                        mContext, Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    startGallery()
                } else {
                    // 没有权限，申请权限。
                    EasyPermissions.requestPermissions(
                        this@UploadVideoFragment, getString(R.string.permission_gallery_text),
                        1, Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }
            }
        }

        product_name_et?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each edit re-evaluates whether publishing is allowed, because that needs both a
            // non-empty name and a held video.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateUploadTextColor()
            }
        })

        upload_text?.setOnClickListener(this)

        //上传
        initUploadListener()
        // 上传成功
        initSuccessListener()
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    private fun initUploadListener() {
        mYunVideoUpload.setYunVideoUploadListener(object : YunVideoUploadListener {
            override fun onSuccess(vid: String?) {
                // Success posts RefreshManagementVideoBusEvent and re-reads capacity, so the next
                // addVideo check sees the reduced remaining storage.
                isUploading = false

                // 上传成功，显示上传成功视图
                upload_success_layout.visibility = View.VISIBLE
                upload_text?.visibility = View.GONE

                AppBus.post(RefreshManagementVideoBusEvent())
                mPresenter.getSpaceCapacity()
            }

            override fun onFailure(code: Int, message: String?) {
                isUploading = false

                // Only this exact message triggers the login branch. If an item is held, the
                // upload is cancelled, the page is reset and LoginFailureBusEvent is posted; this
                // class's loginFailure subscriber pops the page on that event type. With no item
                // held, only isUploading is cleared.
                if (message == "登录失效") {
                    if (mItems.isNotEmpty()) {
                        mYunVideoUpload.cancel()
                        finishUpload()
                        AppBus.post(LoginFailureBusEvent())
                    }
                } else {
                    // 上传失败，显示上传失败视图
                    upload_failure_layout.visibility = View.VISIBLE
                    upload_text?.visibility = View.GONE
                    mPresenter.getSpaceCapacity()
                }
            }

            override fun onVideoUploading(percent: Double) {
                // The SDK value is scaled by 100 and truncated, so 0.456 is shown as "45". The row
                // at index 0 is the single item that addVideo placed there.
                val progress = (percent * 100).toInt()
                mUploadProducts[0].progress = "$progress"
                mAdapter.notifyItemChanged(0)
            }

            override fun onNeedCaptcha(params: HashMap<String, String>?) {
                // Builds the captcha dialog on the UI thread. The image view reloads a fresh
                // captcha on each tap, and the server's params are kept to be sent back with the
                // typed code.
                mContext.runOnUiThread {
                    val biz = ApiBiz()

                    // 创建验证码
                    val viewVerify = LayoutInflater.from(mContext)
                        .inflate(R.layout.dialog_create_captcha, null)
                    // 验证码图片
                    viewVerify.verification_image?.setOnClickListener {
                        // The returned model is cast to a byte array and decoded as an animated
                        // GIF. Every failure path, including serverUpgrade, runs uploadFailure, so
                        // the failure layout shows behind the dialog.
                        biz.getCreateVerificationImage(object : IBaseApiResultListener {
                            override fun successful(model: Any) {
                                val bytes = model as ByteArray
                                val gifFromBytes = GifDrawable(bytes)
                                viewVerify.verification_image?.setImageDrawable(gifFromBytes)
                            }

                            override fun failed(failedMsg: String) {
                                uploadFailure()
                            }

                            override fun error() {
                                uploadFailure()
                            }

                            override fun noNet() {
                                uploadFailure()
                            }

                            override fun serverUpgrade() {
                                uploadFailure()
                                startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
                            }
                        })
                    }

                    // On confirm, an empty field only sets error_text, and the dialog stays open.
                    // Cancelling clears isUploading and resets the page through finishUpload.
                    mVerifyDialog = mContext.createTwoActionCustomDialog(
                        "安全验证",
                        "今日创建作品数过多，请输入图片验证码进行安全验证后创建",
                        viewVerify,
                        positiveText = "确认创建",
                        onConfirmListener = {
                            val verificationCode = viewVerify.verification_et?.text!!.isEmpty()
                            if (verificationCode) {
                                viewVerify.error_text?.text = "验证码不能为空"
                            } else {
                                // The dialog closes before createProduct is sent, so a failed
                                // creation is reported through the page's failure layout and not
                                // inside the dialog.
                                mVerifyDialog?.dismiss()
                                val verifyText = getRegexValue(viewVerify.verification_et!!)
                                // The creation succeeds or fails the same way as the SDK listener.
                                // Success shows the success layout, posts the refresh event and
                                // re-reads capacity.
                                biz.createProduct(
                                    params!!, verifyText,
                                    object : IBaseUserApiResultListener {
                                        override fun loginFailure() {
                                            AppBus.post(LoginFailureBusEvent())
                                        }

                                        override fun successful(model: Any) {
                                            isUploading = false

                                            // 上传成功，显示上传成功视图
                                            upload_success_layout.visibility = View.VISIBLE
                                            upload_text?.visibility = View.GONE

                                            AppBus.post(RefreshManagementVideoBusEvent())
                                            mPresenter.getSpaceCapacity()
                                        }

                                        override fun failed(failedMsg: String) {
                                            uploadFailure()
                                        }

                                        override fun error() {
                                            uploadFailure()
                                        }

                                        override fun noNet() {
                                            uploadFailure()
                                        }

                                        override fun serverUpgrade() {
                                            uploadFailure()
                                            startActivity(
                                                Intent(
                                                    mContext,
                                                    ServerUpgradeActivity::class.java
                                                )
                                            )
                                        }
                                    }
                                )
                            }
                        },
                        onCancelListener = {
                            isUploading = false
                            finishUpload()
                        },
                        isDismiss = false
                    )
                    mVerifyDialog?.show()
                    // Simulates a tap right after showing the dialog, so the first captcha image
                    // loads without user action.
                    viewVerify.verification_image?.callOnClick()
                }
            }
        })
    }

    /**
     * Shares the failure UI with onFailure's non-login branch. It clears isUploading so that
     * onBack works again, and it refreshes capacity.
     */
    private fun uploadFailure() {
        isUploading = false
        // 上传失败，显示上传失败视图
        upload_failure_layout.visibility = View.VISIBLE
        upload_text?.visibility = View.GONE
        mPresenter.getSpaceCapacity()
    }

    private fun initSuccessListener() {
        // Resets the page to empty so another video can be chosen. The success layout is hidden by
        // finishUpload.
        continue_upload_button.setOnClickListener {
            finishUpload()
            StatService.onEvent(mContext, "upload_success_upload_click", "上传-继续上传按钮点击")
        }
        review_status_button?.setOnClickListener {
            pop()
            StatService.onEvent(mContext, "upload_success_edit_click", "上传-编辑作品按钮点击")
        }
    }

    override fun onClick(v: View?) {
        // The gates run in order, and the first one that fails shows its dialog or screen.
        // startUpload runs only when the user is logged in, has a bound phone, has internet, is
        // not on the camera's Wi-Fi and is on Wi-Fi. The non-Wi-Fi dialog can still start the
        // upload from its confirm button.
        if (!UserUtil.isLogin()) {
            mParentFragment.extraTransaction().setCustomAnimations(
                R.anim.slide_in_bottom, R.anim.no_anim, R.anim.no_anim, R.anim.slide_out_bottom
            ).start(LoginFragment(), ISupportFragment.SINGLETASK)
        } else if (!UserUtil.isBoundPhone()) {
            showNoBoundPhoneDialog()
        } else if (!QMUIDisplayHelper.hasInternet(mContext)) {
            showNotNetDialog()
        } else if (CameraUtil.isInstaWifi()) {
            showCameraWifiDialog()
        } else if (!mContext.isWifi()) {
            showNotWifiNetWorkDialog()
        } else {
            startUpload()
        }
        // Logged on every click, whichever gate stopped it.
        StatService.onEvent(mContext, "upload_start_click", "上传-发布按钮点击")
    }


    /**
     * 删除场景
     */
    private fun deleteProduct(position: Int) {
        // Guards against a stale position, for example a second delete tap after the list was
        // emptied.
        if (mItems.size <= position) {
            return
        }
        // With at most one item, removing it frees the whole reserved size for the next capacity
        // check.
        mItemsPanoSize = 0
        mUploadProducts?.removeAt(position)
        mItems.removeAt(position)
        mAdapter?.notifyItemRemoved(position)
        updateUploadTextColor()

        // When the last row goes, the pick area replaces the list.
        if (mItems.isEmpty()) {
            //展示添加视频的区域
            add_pano_layout.visibility = View.VISIBLE
            pano_list_view.visibility = View.GONE
            add_local_pano_layout.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the uploader when the fragment is destroyed.
        mYunVideoUpload.onDestroy()
    }

    /**
     * 更新上传按钮字体颜色
     */
    fun updateUploadTextColor() {
        val productName = product_name_et.text.toString()
        // Publishing is enabled only with at least one video and a non-empty name. For example, a
        // held video with an empty name stays gray.
        if (mItems.size > 0 && productName.isNotEmpty()) {
            upload_text.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.app_primary_text_blue_color
                )
            )
            upload_text.isEnabled = true
        } else {
            upload_text.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.app_primary_text_gray_color
                )
            )
            upload_text.isEnabled = false
        }
    }

    /**
     * 提示绑定手机号
     */
    private fun showNoBoundPhoneDialog() {
        // Confirming opens phone binding for the current user, passing along its stored wxUnionid.
        mContext.showMessageNegativeDialog(
            getString(R.string.upload_no_bound_phone_dialog_title),
            getString(R.string.upload_no_bound_phone_dialog_message),
            onCancelListener = {},
            onSureListener = {
                mParentFragment.start(
                    PhoneNumberBindFragment(
                        AccountAction.RegisterOrBind, wxUnionid = UserUtil.getUser().data.member.property.wxUnionid
                    )
                )
            }
        )
    }

    /**
     * 没网提示框
     */
    private fun showNotNetDialog() {
        mContext.showMessagePositiveDialog(
            getString(R.string.upload_not_wifi_network_dialog_title),
            getString(R.string.upload_not_network_dialog_message),
            positiveText = getString(R.string.upload_not_network_dialog_positive),
            onCancelListener = {},
            onSureListener = { startActivity(Intent(Settings.ACTION_WIFI_SETTINGS)) }
        )
    }

    /**
     * 在WIFI网络环境下上传
     */
    private fun showNotWifiNetWorkDialog() {
        mContext.showMessagePositiveDialog(
            getString(R.string.upload_not_wifi_network_dialog_title),
            getString(R.string.upload_not_wifi_network_dialog_message),
            getString(R.string.upload_not_wifi_network_dialog_negative),
            getString(R.string.upload_not_wifi_network_dialog_positive),
            { StatService.onEvent(mContext, "upload_net_cancel_click", "上传-流量提示-WIFI时上传点击") },
            onSureListener = {
                // 开始上传
                startUpload()
                StatService.onEvent(mContext, "upload_net_start_click", "上传-流量提示-继续上传点击")
            }
        )
    }

    /**
     * 已连接相机WIFI提示
     */
    private fun showCameraWifiDialog() {
        mContext.showMessagePositiveDialog(
            getString(R.string.upload_not_wifi_network_dialog_title),
            getString(R.string.upload_camera_wifi_dialog_message),
            positiveText = getString(R.string.upload_camera_wifi_dialog_positive),
            onCancelListener = {},
            onSureListener = { startActivity(Intent(Settings.ACTION_WIFI_SETTINGS)) }
        )
    }

    /**
     * 开始上传
     */
    private fun startUpload() {

        // Sets the flag first so that onBack is blocked for the whole upload.
        isUploading = true

        // 禁止编辑
        product_name_et.isEnabled = false

        // 禁用+加号
        add_local_pano_layout.isEnabled = false

        // 禁止上传按钮
        upload_text.isEnabled = false
        upload_text.setTextColor(ContextCompat.getColor(mContext, R.color.app_primary_text_gray_color))

        // Switches the rows to upload mode, keeping the current progress and hiding the delete
        // control so the item cannot be removed mid-upload.
        mUploadProductBinder.update(isUploading = true, isProgressClean = false, isShowDelete = false)

        // Uploads only the first held video, under the name typed in product_name_et.
        mYunVideoUpload.uploadVideo(product_name_et.text.toString(), mUploadProducts[0].path)

    }

    /**
     * 完成上传，恢复初始页面
     */
    private fun finishUpload() {
        // 开启上传按钮
        upload_text.isEnabled = true

        // 开始编辑
        product_name_et.isEnabled = true

        // 启用+加号
        add_local_pano_layout.isEnabled = true

        // Clearing both lists and the reserved size returns the page to its initial state, with
        // nothing held.
        mUploadProducts.clear()
        mItems.clear()
        mItemsPanoSize = 0

        // 显示添加视频的区域
        add_local_pano_layout.visibility = View.VISIBLE
        upload_success_layout.visibility = View.GONE
        upload_failure_layout.visibility = View.GONE
        upload_text.visibility = View.VISIBLE
        add_pano_layout.visibility = View.VISIBLE
        // setText runs the TextWatcher, and its updateUploadTextColor sees the emptied list and
        // disables upload_text again. The net result is a gray, disabled button even though it was
        // enabled a few lines earlier.
        product_name_et.setText("")
        upload_text.setTextColor(ContextCompat.getColor(mContext, R.color.app_primary_text_gray_color))

        // 恢复Binder开关
        mUploadProductBinder.update(isProgressClean = true, isUploading = false, isShowDelete = true)

        // A full refresh is needed because both lists were cleared without per-item notifications.
        mAdapter.notifyDataSetChanged()
    }

    private fun startGallery() {
        // Opens the system content picker limited to video MIME types. The result returns to
        // onActivityResult under request code 1.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "video/*"
        startActivityForResult(intent, 1)
        StatService.onEvent(mContext, "upload_add_product_click", "上传-添加全景图按钮点击")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A request is treated as refused only if at least one result is DENIED. An empty result
        // array, such as an interrupted request, counts as granted and proceeds.
        val isRefusePermission = grantResults.contains(PackageManager.PERMISSION_DENIED)

        // Code 60 resumes with the stored Cv60Bean path. Every other code falls through to opening
        // the gallery.
        if (requestCode == PERMISS_CV60_REQUEST_CODE) {
            if (isRefusePermission) {
                showFailedTip(mContext, getString(R.string.permission_gallery_video_error_text))
            } else {
                // 开始选取
                addVideo(Hawk.get<Cv60Bean>("key_app_huawei_cv60").path)
            }
        } else {
            if (isRefusePermission) {
                showFailedTip(mContext, getString(R.string.permission_gallery_video_error_text))
            } else {
                startGallery()
            }
        }


    }

    /**
     * These presenter callbacks are intentionally left without behavior on this page. Only
     * loginFailure and serverUpgradeHandling react.
     */
    override fun showLoading(loading: Boolean) {

    }

    override fun hideLoading(loading: Boolean) {

    }

    override fun showFailedMsg(failedMsg: String) {

    }

    override fun errorHandling() {

    }

    override fun noNetHandling() {

    }

    /**
     * Posts the same event the SDK path posts, which the loginFailure subscriber below answers by
     * popping.
     */
    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    /**
     * CV60
     */
    private val mHandler by lazy { Handler() }

    /**
     * The stored Cv60Bean video is offered only once per fragment instance. Handler() is created
     * lazily and binds to the looper of the thread that first uses it, which is in
     * onSupportVisible.
     */
    private var isFirstAddCv60 = true

    /**
     * Each time the page becomes visible, capacity is re-read, and getSpaceCapacitySuccess saves
     * it for addVideo's check.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()

        //刷新容量提示
        mPresenter.getSpaceCapacity()

        if (isFirstAddCv60) {
            // CV60只在第一次添加时使用
            if (Hawk.contains("key_app_huawei_cv60")) {
                // 取出数据
                val cv60Bean = Hawk.get<Cv60Bean>("key_app_huawei_cv60")
                // The stored entry is used only when its cv60 flag is set and pathType equals
                // "video". The path is then added after a 500 ms delay, or once the code-60
                // permission request is granted.
                if (cv60Bean.cv60 && cv60Bean.pathType == "video" && cv60Bean.pathType.isNotBlank()) {
                    // 判断读取权限
                    if (EasyPermissions.hasPermissions(
                            mContext, Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        mHandler.postDelayed({ addVideo(cv60Bean.path) }, 500)
                    } else {
                        EasyPermissions.requestPermissions(
                            this, getString(R.string.permission_gallery_text),
                            PERMISS_CV60_REQUEST_CODE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    }
                }
            }
            // Cleared even when no entry existed or the permission was refused, so later visits
            // never retry.
            isFirstAddCv60 = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 如果返回码是可以用的
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // 得到视频的全路径
                    val thisPath: String = ImageUtils.getImageAbsolutePath(data!!.data)
                    // Only a RESULT_OK reply to code 1 reaches here. ImageUtils converts the
                    // returned URI to a file path before it is checked.
                    addVideo(thisPath)
                }
            }
        }
    }

    /**
     * 添加视频
     */
    @SuppressLint("SetTextI18n")
    private fun addVideo(videoPath: String) {

        // The same size value is used for the capacity check, the max-size check and
        // mItemsPanoSize.
        val panoSize = ImageUtils.getBitmapSize(videoPath)

        //没有会员
        if (!UserUtil.isVip() && UserUtil.getMySpaceCapacity().getResidueStorage() - mItemsPanoSize < panoSize) {
            // Non-VIP users are refused when remaining storage minus the held item's size is below
            // the new file's size. For example, 1000 remaining, 300 held and 800 new gives 700 <
            // 800, so the purchase prompt opens and nothing is added. VIP users skip this check.
            mContext.showTwoActionDialog(
                getString(R.string.space_capacity_not_free),
                getString(R.string.open_service_try_again),
                getString(R.string.text_cancel),
                getString(R.string.check_service),
                onConfirmListener = {
                    MemberPurchaseChooseFragment(mParentFragment, 3).show(mParentFragment.childFragmentManager)
                })
            return
        }

        // 获取文件后缀
        val type = videoPath.substring(videoPath.lastIndexOf(".") + 1)
        // 如果文件类型通过的话
        if (type == "MP4" || type == "mp4") {

            // Reaching this point means the text after the last dot is exactly "MP4" or "mp4".
            // "Mp4" or a path without a dot, where the whole path becomes the suffix, goes to the
            // failure dialog.
            val mmr = MediaMetadataRetriever()
            mmr.setDataSource(videoPath)
            // The value stored in width is the frame height reported by MediaMetadataRetriever,
            // and height holds the reported frame width. A missing key counts as 0, and a zero
            // frame height is refused before the modulo.
            val width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
            val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0

            // 如果宽度是高度的两倍
            if (width != 0 && height % width == 0 && height / width == 2) {

                // Oversized videos are refused with the same dialog as wrong-format ones.
                if(panoSize > UPLOAD_VIDEO_MAX_SIZE){
                    showAddVideoFailedDialog()
                    return
                }

                // 文件大小(MB)
                val panoMB = ImageUtils.getBitmapSizeMB(videoPath)
                // 获取文件名
                val name = videoPath.substring(videoPath.lastIndexOf("/") + 1)

                // The swapped width and height values are stored on the product as they are.
                val product = UploadProduct(
                    path = videoPath,
                    height = height,
                    width = width,
                    size = panoMB,
                    name = name
                )

                // Clearing first makes a new pick replace the held video, keeping at most one
                // item.
                mUploadProducts.clear()
                mItems.clear()

                mUploadProducts.add(product)
                mItems.add(product)

                mItemsPanoSize = panoSize
                // Notifies position 0, the only row.
                mAdapter.notifyItemChanged(mItems.size - 1)

                //隐藏添加视频的区域，展示视频列表

                add_pano_layout.visibility = View.GONE
                pano_list_view.visibility = View.VISIBLE
                add_local_pano_layout.visibility = View.GONE
                updateUploadTextColor()
            } else {
                showAddVideoFailedDialog()
            }
        } else {
            showAddVideoFailedDialog()
        }
    }

    /**
     * 添加视频失败弹框
     */
    private fun showAddVideoFailedDialog() {
        // The dialog is shown through the parent's fragment manager. If that is null, nothing is
        // shown and the add simply fails silently.
        val ft = mParentFragment.fragmentManager
        if (ft != null) {
            val imageDialogFragment = UploadVideoErrorDialogFragment()
            imageDialogFragment.show(ft, "upload_image_norm_error_dialog")
        }
    }

    /**
     * Both bus events close this page.
     */
    @Subscribe
    fun loginFailure(loginFailureBusEvent: LoginFailureBusEvent) {
        pop()
    }

    @Subscribe
    fun loginOut(loginOutBusEvent: LoginOutBusEvent) {
        pop()
    }

    override fun getPageName() = "上传视频页"

    override fun getUi() = R.layout.fragment_upload_video

    /**
     * Returning true consumes the back press, so the decision is always made by onBack.
     */
    override fun onBackPressedSupport(): Boolean {
        onBack()
        return true
    }

    private fun onBack() {
        // Back does nothing during an upload.
        if (isUploading) {
            return
        }
        // Leaves at once when a result is showing or when nothing was entered. Otherwise the user
        // must confirm that the unsaved content will be discarded.
        if (upload_success_layout.isShown || upload_failure_layout.isShown) {
            pop()
        } else if ((product_name_et?.text == null || product_name_et.text.isEmpty()) && mItems.isEmpty()) {
            pop()
        } else {
            showOnBackDialog()
        }
    }

    /**
     * 提示退出
     */
    @SuppressLint("SetTextI18n")
    private fun showOnBackDialog() {
        // Following the label order seen in showNotWifiNetWorkDialog (negative, then positive),
        // the exit label pairs with onCancelListener, which pops the page. The other button only
        // closes the dialog.
        mContext.showMessagePositiveDialog(
            getString(R.string.upload_not_wifi_network_dialog_title),
            "退出后内容将不会保存，确认退出?",
            "退出",
            "取消",
            onSureListener = {},
            onCancelListener = { pop() }
        )
    }

    /**
     * Cached through UserUtil so addVideo can read the remaining storage without another request.
     */
    override fun getSpaceCapacitySuccess(spaceCapacityBean: SpaceCapacityBean) {
        UserUtil.saveMySpaceCapacity(spaceCapacityBean.data)
    }
}
