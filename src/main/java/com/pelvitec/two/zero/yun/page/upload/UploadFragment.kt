/*
 * Lets the user gather panorama images, name the work and publish it through YunImageUpload.
 * Images come from the system gallery, from a camera-capture bus event, or from a comma-separated
 * path list stored in Hawk. Each is queued in the SDK with addPano, and only the SDK's
 * onAddPanoResult callback appends an UploadProduct to mUploadProducts and to the adapter's
 * mItems, so both lists and the SDK queue must keep the same order. Publishing passes onClick's
 * login, phone and network checks before startUpload locks the inputs. The listener's onSuccess or
 * onFailure then shows a result layout, and finishUpload resets every list, counter and control.
 */
package com.pelvitec.two.zero.yun.page.upload

import android.Manifest
import android.app.Dialog
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.SimpleItemAnimator

import com.baidu.mobstat.StatService
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.pelvitec.two.zero.yun.App
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.enums.AccountAction
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.LoginOutBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.RefreshManagementPanoBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.TakePhotoSuccessBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.ImageUtils
import com.pelvitec.two.zero.yun.basiclib.util.isWifi
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showEditTextDialog
import com.pelvitec.two.zero.yun.basiclib.util.showMessageNegativeDialog
import com.pelvitec.two.zero.yun.basiclib.util.showMessagePositiveDialog
import com.pelvitec.two.zero.yun.basiclib.util.showOneActionDialog
import com.pelvitec.two.zero.yun.bean.Cv60Bean
import com.pelvitec.two.zero.yun.bean.SpaceCapacityBean
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.edit.ProductEditFragment
import com.pelvitec.two.zero.yun.page.flutter.MemberPurchaseChooseFragment
import com.pelvitec.two.zero.yun.page.follow.ProductPLayerFragment
import com.pelvitec.two.zero.yun.page.login.LoginFragment
import com.pelvitec.two.zero.yun.page.login.PhoneNumberBindFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.main.MainFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.photo.CameraUtil
import com.pelvitec.two.zero.yun.page.photo.event.CameraPhotoDelBusEvent
import com.pelvitec.two.zero.yun.page.photo.view.SelectCaremaView
import com.pelvitec.two.zero.yun.page.roam.multitype.SceneCountItemBinder
import com.pelvitec.two.zero.yun.util.ToolRightUtil
import com.pelvitec.two.zero.yun.page.upload.multitype.UploadProductBinder
import com.pelvitec.two.zero.yun.page.upload.presenter.UploadPresenter
import com.pelvitec.two.zero.yun.page.upload.type.SceneCount
import com.pelvitec.two.zero.yun.page.upload.type.UploadProduct
import com.pelvitec.two.zero.yun.page.upload.view.IUploadViewImpl
import com.pelvitec.two.zero.yun.page.web.X5WebFragment
import com.pelvitec.two.zero.yun.sdk.listener.YunImageUploadListener
import com.pelvitec.two.zero.yun.sdk.upload.YunImageUpload
import com.squareup.otto.Subscribe
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import com.pelvitec.two.zero.yun.basiclib.tool.LinearSpacingItemDecoration

import kotlinx.android.synthetic.main.fragment_upload.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

import org.jetbrains.anko.dip
import org.jetbrains.anko.runOnUiThread

import pub.devrel.easypermissions.EasyPermissions

import me.yokeyword.fragmentation.ISupportFragment

class UploadFragment : BaseFragment(false),IUploadViewImpl,View.OnClickListener {

    /**
     * Adapter backing list: the UploadProduct rows in the same order as mUploadProducts, followed
     * by the one SceneCount footer when it is present.
     */
    internal lateinit var mItems: Items
    private var mSelectCameraView: SelectCaremaView?=null
    internal lateinit var mAdapter: MultiTypeAdapter
    /**
     * Products only, without the footer; its indices are the positions passed to setSceneName and
     * removePano and reported back by onUploading.
     */
    internal lateinit var mUploadProducts: ArrayList<UploadProduct>
    private lateinit var mYunImageUpload: YunImageUpload
    private lateinit var mUploadProductBinder:UploadProductBinder
    /**
     * Path of the image last handed to addPano; onAddPanoResult reads it to build the product, so
     * it must be assigned before every addPano call.
     */
    private lateinit var mProductInfo: String
    /**
     * Optional display name for that image; null makes onAddPanoResult generate a numbered
     * default.
     */
    private var mProductName: String? = null
    /**
     * Makes onSupportVisible import the stored path list at most once per fragment instance.
     */
    private var isFirstAddCv60 = true
    // 正在上传
    internal var isUploading = false
    //待上传全景图总大小
    private var mProductTotalCount: Long = 0
    //已经上传文件大小
    private var mUploadedCount: Long = 0
    //上传成功作品id
    internal lateinit var mUploadSuccessPid: String
    //已添加全景图总大小
    private var mItemsPanoSize = 0L
    var mVerifyDialog: Dialog? = null
    //场景数Item
    private val mSceneCountItem by lazy { SceneCount() }
    //P层
    internal lateinit var mPresenter:UploadPresenter
    //父容器
    internal lateinit var mParentFragment:BaseFragment

    /**
     * Created on first use with the Looper of the thread that first touches it; that is
     * onSupportVisible on the UI thread.
     */
    private val mHandler by lazy {
        Handler()
    }

    companion object {
        /**
         * Storage-read permission request for the stored path import; a grant leads to
         * addHuaWeiImg.
         */
        const val PERMISS_CV60_REQUEST_CODE = 60

        // 待上传
        const val TYPE_UPLOADING = 0
        // 上传成功
        const val TYPE_SUCCESS = 1
        // 上传失败
        const val TYPE_FAILED = 2
        // 上传完毕
        const val TYPE_FINISH = 3

        // 相机写入相册与定位权限
        private const val CAMERA_PERMISSION_REQUEST_CODE = 6
        // 读取相册权限
        private const val GALLERY_PERMISSION_REQUEST_CODE = 1
    }

    override fun getUi(): Int =R.layout.fragment_upload

    override fun getPageName(): String ="上传页"

    /**
     * The MainFragment parent, when present, becomes the navigation host for start, startWithPop
     * and childFragmentManager; otherwise this fragment hosts itself.
     */
    override fun initData() {
        mParentFragment=if (parentFragment is MainFragment) parentFragment as MainFragment else this
        mPresenter=UploadPresenter(this)
        mYunImageUpload= YunImageUpload(mContext)
        initMultitype()
    }

    /**
     * Builds fresh lists and the adapter. The scene limit depends on the tour level, and any other
     * level keeps SceneCount's own default maxCount.
     */
    private fun initMultitype(){
        mUploadProducts = ArrayList()
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems)
        if(UserUtil.getTourVipLevel() == ToolRightUtil.tour_Level1){
            //限制只能上传 50个
            (mSceneCountItem as SceneCount).maxCount=50
        }else if(UserUtil.getTourVipLevel() == ToolRightUtil.tour_Pure){
            //限制只能上传 500个
            (mSceneCountItem as SceneCount).maxCount=500
        }

        // The binder's more button reports the adapter position, and the rename or delete menu
        // works on that position.
        mUploadProductBinder= UploadProductBinder(onClickMoreListener = { position, item ->
            showMoreMenuDialog(position,item)
            StatService.onEvent(mContext, "upload_scene_delete_click", "上传-场景删除点击")
        })

        mAdapter.register(SceneCount::class.java,SceneCountItemBinder())
        mAdapter.register(UploadProduct::class.java, mUploadProductBinder)

        (pano_list_view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        pano_list_view?.addItemDecoration(LinearSpacingItemDecoration(0,0,0,0,mContext.dip(60)))
        pano_list_view.adapter=mAdapter
    }

    /**
     * The empty-state panel shows the scene limit only for accounts under the tour scene limit.
     */
    override fun initView() {
        updateUploadTextColor()
        if(UserUtil.isTourLimitScene()){
            tvMaxCount?.text=(mSceneCountItem as SceneCount).maxCount.toString()
            sceneCountLayout?.visibility=View.VISIBLE
        }
    }


    /**
     * The text watcher re-evaluates the publish button on every edit of the work name.
     */
    override fun initListener() {
        back_img?.setOnClickListener {
            onBack()
        }

        add_local_pano_layout?.setOnClickListener {
            onAddLocalPano()
        }

        take_photo_layout?.setOnClickListener {
            onTakePhoto()
        }

        product_name_et?.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateUploadTextColor()
            }
        })

        guide_text?.setOnClickListener {
            showGuideDialog()
        }
        tutorial_tv?.setOnClickListener {
            onTutorial()
        }
        upload_text?.setOnClickListener(this)

        initUploadListener()

        initSuccessListener()

        // 底部提示
        (tvVip ?:return).setOnClickListener {
            onVip()
        }
    }

    /**
     * Three gates run in order: the account's scene limit, then a hard cap of 500, then
     * storage-read permission. For example, a limited account with maxCount 50 and 50 products
     * gets the tip and returns. Below API 23 permissions come with the install, so the gallery
     * opens at once.
     */
    private fun onAddLocalPano(){
        if(UserUtil.isTourLimitScene()&&mUploadProducts.size>=(mSceneCountItem as SceneCount).maxCount){
            mContext.showOneActionDialog(getString(R.string.create_roam_tips),getString(R.string.create_roam_remaining_add_scene_cout_0))
            return
        }
        //限制最大场景
        if(mUploadProducts.size>=500){
            mContext.showOneActionDialog(getString(R.string.create_roam_tips),getString(R.string.create_roam_add_max_count))
            return
        }
        when {
            Build.VERSION.SDK_INT < 23 -> {
                startGallery()
            }
            // 授予了权限
            EasyPermissions.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) -> {
                startGallery()
            }
            // 需要权限
            else -> {
                // Confirming asks for the permission with the gallery code, and
                // onRequestPermissionsResult opens the gallery on a grant.
                context?.showTwoActionDialog(
                        "是否允许示例App获取访问相册权限",
                        "用于读取选择照片，创建漫游作品",
                        positiveText = "确定",
                        onConfirmListener = {
                            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), GALLERY_PERMISSION_REQUEST_CODE)
                        }
                )
            }
        }
    }

    /**
     * Runs the same two scene caps, then requires the GPS provider. A non-VIP account with under
     * 31,457,280 bytes (30 MB) remaining gets a warning, and choosing to continue still reaches
     * checkCameraPermission.
     */
    private fun onTakePhoto(){
        if(UserUtil.isTourLimitScene()&&mUploadProducts.size>=(mSceneCountItem as SceneCount).maxCount){
            mContext.showOneActionDialog(getString(R.string.create_roam_tips),getString(R.string.create_roam_remaining_add_scene_cout_0))
            return
        }
        //限制最大场景
        if(mUploadProducts.size>=500){
            mContext.showOneActionDialog(getString(R.string.create_roam_tips),getString(R.string.create_roam_add_max_count))
            return
        }
        if (!isOpenGps()) {
            return
        }

        val myCapacity= UserUtil.getMySpaceCapacity()
        //空间提示
        if (!UserUtil.isVip() && myCapacity.getResidueStorage() < 1024 * 1024 * 30) {
            mContext.showMessagePositiveDialog("温馨提示", "你的账号剩余空间容量<30MB，" + "为避免拍摄后照片不能成功添加并上传发布，" + "建议你先到PC端进行空间扩容后再拍摄上传发布", "继续拍摄", "取消", { checkCameraPermission() }, {})
            return
        }
        checkCameraPermission()
    }

    /**
     * Both permissions must already be held to open the menu directly; otherwise an explanation
     * dialog precedes the request.
     */
    private fun checkCameraPermission() {
        when {
            EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)->showCameraMenu()

            // 需要权限
            else -> context?.showTwoActionDialog(
                    "是否允许示例App获取写入相册权限和位置权限？",
                    "用于连接相机Wi-Fi拍照，并存入相册",
                    positiveText = "确定",
                    onConfirmListener = {
                        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION), CAMERA_PERMISSION_REQUEST_CODE)
                    }
            )
        }
    }

    private fun onTutorial(){
        mParentFragment.start(X5WebFragment(Constants.URL_ARTICLE + "387&isApp=1"), ISupportFragment.SINGLETASK)
    }

    /**
     * Passes 2 to the purchase chooser when the tour level is at least tour_Level1, otherwise 1.
     */
    private fun onVip(){
        val tourVipLevel2=if (UserUtil.getTourVipLevel() >= ToolRightUtil.tour_Level1) 2 else 1
        MemberPurchaseChooseFragment(mParentFragment,tourVipLevel2).show(mParentFragment.childFragmentManager)
    }

    /**
     * Registers the callbacks through which the SDK reports queueing, progress, the final result
     * and captcha demands.
     */
    private fun initUploadListener() {
        mYunImageUpload.setYunImageUploadListener(object : YunImageUploadListener {

            // Clearing isUploading allows back navigation again; the capacity refresh and the
            // management-list refresh event follow the upload.
            override fun onSuccess(pid: String, url: String) {
                //全景上传成功
                isUploading = false
                upload_success_layout.visibility = View.VISIBLE
                upload_text?.visibility = View.GONE
                //更新空间容量
                mPresenter.getSpaceCapacity()
                mUploadSuccessPid = pid
                AppBus.post(RefreshManagementPanoBusEvent())
            }

            // Branches on the exact message text. An expired login cancels and resets the form
            // when rows exist, a full space shows the failure layout and offers the purchase
            // chooser, and anything else shows the failure layout and refreshes capacity.
            override fun onFailure(code: Int, message: String) {
                isUploading = false
                if (message == "登录失效") {
                    if (!mItems.isEmpty()) {
                        mYunImageUpload.cancel()
                        finishUpload()
                    }
                } else if (message == "空间不足") {
                    uploadFailure()
                    mContext.showTwoActionDialog(
                            mContext.getString(R.string.space_capacity_not_free),
                            mContext.getString(R.string.open_service_try_again),
                            mContext.getString(R.string.upload_not_wifi_network_dialog_negative),
                            mContext.getString(R.string.check_service),
                            onConfirmListener = {
                                MemberPurchaseChooseFragment(mParentFragment, 3).show(mParentFragment.childFragmentManager)
                            }
                    )
                } else {
                    upload_failure_layout.visibility = View.VISIBLE
                    upload_text?.visibility = View.GONE
                    mPresenter.getSpaceCapacity()
                }
            }

            // Row progress is 100 * currentBytes / contentLength in Long integer division, e.g.
            // 3,000,000 of 12,000,000 gives 25. The batch count adds the content_length of all
            // earlier products, so at position 2 with earlier sizes 5 MB and 7 MB and 1 MB sent it
            // is 13 MB.
            override fun onUploading(position: Int, currentBytes: Long, contentLength: Long) {
                //底部进度
                val progress = (100 * currentBytes / contentLength).toInt()
                mUploadProducts[position].progress = progress.toString()
                mAdapter.notifyItemChanged(position)
                if (position <= 0) {
                    mUploadedCount = currentBytes
                } else {
                    mUploadedCount = 0
                    for (index in 1..position) {
                        mUploadedCount += mUploadProducts[index - 1].content_length
                    }
                    mUploadedCount += currentBytes
                }
                if (mProductTotalCount > 0) {
                    val uploadProgress = 100 * mUploadedCount / mProductTotalCount
                }
            }

            // Success turns mProductInfo and mProductName into a new row. Failure maps the SDK's
            // type code to a message dialog, and codes without a message open the format-rule
            // dialog instead.
            override fun onAddPanoResult(isSuccess:Boolean, message:String, type:Int) {

                if (isSuccess) {
                    val options = BitmapFactory.Options()
                    // Only the dimensions are decoded; inJustDecodeBounds fills outWidth and
                    // outHeight without allocating pixels.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(mProductInfo, options)
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    val size = ImageUtils.getBitmapSizeMB(mProductInfo)

                    // The default name is numbered from the count before adding, so the third
                    // image gets 3.
                    val name = if (!mProductName.isNullOrEmpty()) {
                        mProductName
                    } else {
                        String.format(getString(R.string.upload_item_pano_name), mUploadProducts.size + 1)
                    }
                    val contentLen= ImageUtils.getBitmapSize(mProductInfo)
                    val product = UploadProduct(path = mProductInfo, width = outWidth, height = outHeight, size = size, name = name!!,content_length = contentLen)

                    // The footer is taken out before the product is added and re-added after it,
                    // which keeps it last.
                    if(mItems.contains(mSceneCountItem)){
                        mItems.remove(mSceneCountItem)
                    }

                    mUploadProducts.add(product)
                    mItems.add(product)

                    mItemsPanoSize += ImageUtils.getBitmapSize(mProductInfo)

                    if(mItems.isNotEmpty()){
                        if(UserUtil.isTourLimitScene()){
                            mSceneCountItem.count=mUploadProducts.size//场景数
                            mItems.add(mSceneCountItem)
                        }
                    }

                    // The adapter gains one row either way. With the footer, the insert at the end
                    // and the change at size-2 cover the new product and the moved footer. Without
                    // it, the new product is inserted and its predecessor rebinds.
                    mAdapter.notifyItemInserted(mItems.size-1)
                    if (mItems.size > 1) {
                        mAdapter.notifyItemChanged(mItems.size - 2)
                    }

                    add_pano_layout.visibility=View.GONE
                    sceneCountLayout?.visibility=View.GONE
                    pano_list_view.visibility=View.VISIBLE

                    updateUploadTextColor()
                } else {
                    // A type of 3 or an unknown type yields an empty message.
                    val errorMsg = when (type) {
                        1 -> getString(R.string.upload_url_null_error_text)
                        2 -> getString(R.string.upload_image_format_error_text)
                        3 -> ""
                        4 -> getString(R.string.upload_image_size_error_text)
                        5 -> getString(R.string.upload_image_load_error_text)
                        else -> ""
                    }
                    if (errorMsg.isEmpty()) {
                        mParentFragment.fragmentManager?.let {
                            UploadImageNormErrorDialogFragment().show(it, "upload_image_norm_error_dialog")
                        }
                    } else {
                        mContext.showOneActionDialog(
                                getString(R.string.upload_select_pano_error_dialog_title),
                                errorMsg,
                                getString(R.string.upload_select_pano_error_dialog_action_text)
                        )
                    }
                }
            }

            override fun onNeedCaptcha(name: String?, keywords: String?, albumId: Int, panoIds: String?) {
                // Switched to the main thread because the captcha dialog must be built there.
                mContext.runOnUiThread(CaptchaDialogAction(this@UploadFragment, name, keywords, albumId, panoIds))
            }
        })
    }

    /**
     * Unlocks back navigation and swaps the publish button for the failure layout.
     */
    internal fun uploadFailure(){
        isUploading = false
        upload_failure_layout.visibility = View.VISIBLE
        upload_text?.visibility = View.GONE
    }

    /**
     * These buttons sit on the success layout.
     */
    private fun initSuccessListener() {
        continue_upload_button.setOnClickListener {
            onContinueUpload()
        }
        edit_pano_button.setOnClickListener {
            onEditPano()
        }
        share_pano_button.setOnClickListener {
            onSharePano()
        }
    }

    /**
     * Resets the whole form so a new work can be assembled.
     */
    private fun onContinueUpload(){
        finishUpload()
        StatService.onEvent(mContext, "upload_success_upload_click", "上传-继续上传按钮点击")
    }

    /**
     * Opens the editor for the uploaded work through the host, with pid from onSuccess.
     */
    private fun onEditPano(){
        mParentFragment.startWithPop(ProductEditFragment(mUploadSuccessPid))
        StatService.onEvent(mContext, "upload_success_edit_click", "上传-编辑作品按钮点击")
    }

    /**
     * Opens the player for the uploaded work, then resets the form behind it.
     */
    private fun onSharePano(){
        mParentFragment.start(ProductPLayerFragment.newInstance(mUploadSuccessPid))
        finishUpload()
    }

    /**
     * Checks run in order, and the first failing one opens its dialog. The camera hotspot is
     * checked before isWifi, so that case is caught even when the device counts as on Wi-Fi. The
     * analytics event is logged on every click, whatever the branch.
     */
    override fun onClick(v: View?) {
        when {
            !UserUtil.isLogin() -> {
                mParentFragment.extraTransaction()
                        .setCustomAnimations(R.anim.slide_in_bottom, R.anim.no_anim, R.anim.no_anim, R.anim.slide_out_bottom)
                        .start(LoginFragment(), ISupportFragment.SINGLETASK)
            }
            !UserUtil.isBoundPhone() -> {
                showNoBoundPhoneDialog()
            }
            !QMUIDisplayHelper.hasInternet(mContext) -> {
                showNotNetDialog()
            }
            //是否在自己热点中 提示切换
            CameraUtil.isInstaWifi() -> {
                showCameraWifiDialog()
            }
            !mContext.isWifi() -> {
                showNotWifiNetWorkDialog()
            }
            else -> {
                startUpload()
            }
        }
        StatService.onEvent(mContext,"upload_start_click","上传-发布按钮点击")
    }

    /**
     * Rename changes only mUploadProducts; startUpload later passes the names to the SDK, so a
     * rename takes effect at publish time.
     */
    private fun showMoreMenuDialog(position:Int, item: UploadProduct){
        val ss = arrayOf<CharSequence>("重命名", "删除")
        QMUIDialog.MenuDialogBuilder(mContext).addItems(ss) { dialog, which ->
            when (which) {
                0 -> mContext.showEditTextDialog(
                        "重命名",
                        "请输入名称",
                        item.name,
                        50,
                        {},
                        { newName ->
                            mUploadProducts[position].name = newName
                            mAdapter.notifyItemChanged(position)
                        })
                1 -> deleteProduct(position)
            }
            dialog.dismiss()
        }.create().show()
    }

    /**
     * The same position indexes mUploadProducts, the SDK queue and mItems, which holds because the
     * footer is the last row. The size is subtracted first because the path is still needed then.
     */
    private fun deleteProduct(position: Int){
        mItemsPanoSize-= ImageUtils.getBitmapSize(mUploadProducts[position].path)
        mUploadProducts.removeAt(position)
        mYunImageUpload.removePano(position)
        mItems.removeAt(position)
        updateUploadTextColor()

        (mSceneCountItem as SceneCount).count=mUploadProducts.size

        // A full refresh, because both a product row and the footer count change.
        mAdapter.notifyDataSetChanged()

        // When the last product is gone, the footer is dropped and the empty state returns, with
        // the limit panel for limited accounts.
        if(mUploadProducts.isEmpty()){
            mItems.remove(mSceneCountItem)
            add_pano_layout.visibility=View.VISIBLE
            pano_list_view.visibility=View.GONE
            if(UserUtil.isTourLimitScene()){
                sceneCountLayout?.visibility=View.VISIBLE
                tvMaxCount?.text=(mSceneCountItem as SceneCount).maxCount.toString()
            }
        }
    }

    /**
     * Releases the SDK uploader together with the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        mYunImageUpload.onDestroy()
    }

    /**
     * Enables publishing only when rows exist and the work name is non-empty; otherwise the button
     * is grey and disabled.
     */
    fun updateUploadTextColor() {
        val text = product_name_et.text.toString()
        if (mItems.size > 0 && text.isNotEmpty()) {
            upload_text.setTextColor(ContextCompat.getColor(mContext, R.color.app_primary_text_blue_color))
            upload_text.isEnabled = true
        } else {
            upload_text.setTextColor(ContextCompat.getColor(mContext, R.color.app_primary_text_gray_color))
            upload_text.isEnabled = false
        }
    }

    /**
     * Example: products of 4 MB and 6 MB give 10 MB.
     */
    private fun updateProductTotalCount() {
        mProductTotalCount = 0
        for (product in mUploadProducts) {
            mProductTotalCount += product.content_length
        }
    }

    /**
     * Confirming opens phone binding and passes the user's stored wxUnionid.
     */
    private fun showNoBoundPhoneDialog() {
        mContext.showMessageNegativeDialog(
                        getString(R.string.upload_no_bound_phone_dialog_title),
                        getString(R.string.upload_no_bound_phone_dialog_message),
                        onCancelListener = {},
                        onSureListener = {
                            mParentFragment.start(PhoneNumberBindFragment(AccountAction.RegisterOrBind, wxUnionid = UserUtil.getUser().data.member.property.wxUnionid))
                        }
                )
    }

    /**
     * Confirming sends the user to the system Wi-Fi settings.
     */
    internal fun showNotNetDialog() {
        updateProductTotalCount()
        mContext.showMessagePositiveDialog(
                        getString(R.string.upload_not_wifi_network_dialog_title),
                        getString(R.string.upload_not_network_dialog_message),
                        positiveText = getString(R.string.upload_not_network_dialog_positive),
                        onCancelListener = {},
                        onSureListener = { startActivity(Intent(Settings.ACTION_WIFI_SETTINGS)) }
                )
    }

    /**
     * On mobile data the user can still publish. Cancel only logs an event, and confirm calls
     * startUpload.
     */
    private fun showNotWifiNetWorkDialog() {
        updateProductTotalCount()
        mContext.showMessagePositiveDialog(
                getString(R.string.upload_not_wifi_network_dialog_title),
                getString(R.string.upload_not_wifi_network_dialog_message),
                getString(R.string.upload_not_wifi_network_dialog_negative),
                getString(R.string.upload_not_wifi_network_dialog_positive),
                onCancelListener = {
                    StatService.onEvent(mContext, "upload_net_cancel_click", "上传-流量提示-WIFI时上传点击")
                },
                onSureListener = {
                    startUpload()
                    StatService.onEvent(mContext, "upload_net_start_click", "上传-流量提示-继续上传点击")
                }
        )
    }

    /**
     * Sends the user to Wi-Fi settings to leave the camera's hotspot before publishing.
     */
    private fun showCameraWifiDialog(){
        updateProductTotalCount()
        mContext.showMessagePositiveDialog(
                        getString(R.string.upload_not_wifi_network_dialog_title),
                        getString(R.string.upload_camera_wifi_dialog_message),
                        positiveText = getString(R.string.upload_camera_wifi_dialog_positive),
                        onCancelListener = {},
                        onSureListener = { startActivity(Intent(Settings.ACTION_WIFI_SETTINGS)) }
               )
    }

    /**
     * Disables the name field, the add buttons and publishing, so the lists stay fixed while the
     * SDK uploads by index. The binder flags set here are restored by finishUpload.
     */
    private fun startUpload() {
        isUploading = true
        product_name_et.isEnabled = false
        add_local_pano_layout.isEnabled = false
        take_photo_layout.isEnabled = false
        upload_text.isEnabled = false
        upload_text.setTextColor(ContextCompat.getColor(mContext, R.color.app_primary_text_gray_color))
        mUploadedCount = 0
        updateProductTotalCount()
        mUploadProductBinder.update(true,false,false)
        //设置name
        for ((index,product) in mUploadProducts.withIndex()){
            mYunImageUpload.setSceneName(index,product.name)
        }
        mYunImageUpload.upload(product_name_et.text.toString(), "", 0)
    }

    /**
     * Clears both lists, mItemsPanoSize and the SDK queue together, so SDK indices restart at 0.
     * It also restores every control and returns to the empty state.
     */
    internal fun finishUpload() {
        upload_text.isEnabled = true
        product_name_et.isEnabled = true
        add_local_pano_layout.isEnabled = true
        take_photo_layout.isEnabled = true
        mUploadedCount = 0
        mProductTotalCount = 0
        mUploadProducts.clear()
        mItems.clear()
        mItemsPanoSize=0
        mYunImageUpload.clearAllPano()
        upload_success_layout.visibility = View.GONE
        upload_failure_layout.visibility = View.GONE
        upload_text.visibility = View.VISIBLE
        add_pano_layout.visibility = View.VISIBLE
        product_name_et.setText("")
        upload_text.setTextColor(ContextCompat.getColor(mContext, R.color.app_primary_text_gray_color))
        mUploadProductBinder.update(false,true,true)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Request code 1 is matched in onActivityResult.
     */
    private fun startGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = getString(R.string.intent_type_image)
        startActivityForResult(intent, 1)
        StatService.onEvent(mContext, "upload_add_product_click", "上传-添加全景图按钮点击")
    }

    /**
     * denied is true if any requested permission was refused, so the camera path needs both. An
     * empty grantResults array contains no denial and takes the granted branch.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val denied=grantResults.contains(PackageManager.PERMISSION_DENIED)
        when(requestCode){
            CAMERA_PERMISSION_REQUEST_CODE->{
                denied.let {
                    if (it) {
                        mContext.showFailedTip(getString(R.string.permission_download_photo_error_text))
                    } else {
                        showCameraMenu()
                    }
                }
            }
            PERMISS_CV60_REQUEST_CODE->{
                //相册权限
                denied.let {
                    if (it) {
                        mContext.showFailedTip(getString(R.string.permission_gallery_error_text))
                    } else {
                        addHuaWeiImg()
                    }
                }
            }

            else->{
                denied.let {
                    if (it) {
                        mContext.showFailedTip(getString(R.string.permission_gallery_error_text))
                    } else {
                        startGallery()
                    }
                }
            }
        }
    }

    /**
     * Always consumes back so that onBack decides.
     */
    override fun onBackPressedSupport(): Boolean {
        onBack()
        return true
    }

    /**
     * Back is ignored while uploading. With a result layout showing, it leaves at once. Otherwise
     * it asks for confirmation only when a name or rows exist.
     */
    private fun onBack(){
        if (isUploading) return
        //没有上传任何作品
        if (!upload_success_layout.isShown && !upload_failure_layout.isShown) {
            //有未发布的内容时 退出前提示
            if (product_name_et?.text.isNullOrEmpty() && mItems.isEmpty()) {
                pop()
            } else {
                showOnBackDialog()
            }
        }else{
            pop()
        }
    }

    /**
     * The labels are swapped against the listeners: "exit" is the negative button wired to
     * onCancelListener, which pops, and "cancel" does nothing.
     */
    private fun showOnBackDialog() {
        updateProductTotalCount()
        mContext.showMessagePositiveDialog(
                getString(R.string.upload_not_wifi_network_dialog_title),
                "退出后内容将不会保存，确认退出?",
                negativeText = "退出",
                positiveText = "取消",
                onCancelListener = {
                    pop()
                },
                onSureListener = {}
        )

    }

    /**
     * Silently drops the photo when remaining storage minus mItemsPanoSize is below its size;
     * unlike addImage this applies to VIP accounts too. Example: 100 MB remaining, 95 MB added and
     * an 8 MB photo gives 5 < 8, so it is dropped.
     */
    @Subscribe
    fun takePhotoSuccess(busEvent: TakePhotoSuccessBusEvent) {
        //空间不足提示
        val contentLen= ImageUtils.getBitmapSize(busEvent.path)
        if (UserUtil.getMySpaceCapacity().getResidueStorage() - mItemsPanoSize < contentLen) {
           return
        }
        mProductInfo=busEvent.path
        mProductName= busEvent.name
        if(busEvent.name!=null){
            //带名称添加
            mYunImageUpload.addPano(busEvent.path,busEvent.name)
        }else{
            mYunImageUpload.addPano(busEvent.path)
        }
    }

    /**
     * Caches capacity for the space checks in onTakePhoto, takePhotoSuccess and addImage.
     */
    override fun getSpaceCapacitySuccess(spaceCapacityBean: SpaceCapacityBean) {
        UserUtil.saveMySpaceCapacity(spaceCapacityBean.data)
    }

    /**
     * Reposts as a bus event, which the subscriber below answers by popping this page.
     */
    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    @Subscribe
    fun loginFailure(loginFailureBusEvent: LoginFailureBusEvent) {
        pop()
    }

    @Subscribe
    fun loginOut(loginOutBusEvent: LoginOutBusEvent) {
        pop()
    }

    /**
     * Among the presenter's status callbacks, only the server-upgrade one acts; the rest are
     * no-ops.
     */
    override fun serverUpgradeHandling() = startActivity(Intent(mContext,ServerUpgradeActivity::class.java))

    override fun noNetHandling() = Unit

    override fun errorHandling() = Unit

    override fun showLoading(loading: Boolean) = Unit

    override fun hideLoading(loading: Boolean) =Unit

    override fun showFailedMsg(failedMsg: String) {}

    //添加了本地pano
    private fun addImage(productInfo:String):Boolean{

        if (!UserUtil.isVip()) {
            //空间不足提示
            val contentLen= ImageUtils.getBitmapSize(productInfo)
            if (UserUtil.getMySpaceCapacity().getResidueStorage() - mItemsPanoSize < contentLen) {
                mContext.showTwoActionDialog(
                        getString(R.string.space_capacity_not_free),
                        getString(R.string.open_service_try_again),
                        getString(R.string.text_cancel),
                        getString(R.string.check_service),
                        onConfirmListener = {
                            MemberPurchaseChooseFragment(mParentFragment,3).show(mParentFragment.childFragmentManager)
                        })
                return false
            }
        }
        if(UserUtil.isTourLimitScene()&&mUploadProducts.size>=(mSceneCountItem as SceneCount).maxCount){
            mContext.showTwoActionDialog("温馨提示",
                    message =  "场景数量已超过当前版本最大可添加的场景数\n超量的场景添加失败\n\n升级会员后可以继续添加更多场景",
                    positiveText = "去升级",
                    onConfirmListener = {
                        val tourVipLevel2=if (UserUtil.getTourVipLevel() >= ToolRightUtil.tour_Level1) 2 else 1
                        MemberPurchaseChooseFragment(mParentFragment,tourVipLevel2).show(mParentFragment.childFragmentManager)
                    })
            return false
        }



        // The name is cleared so that onAddPanoResult generates the numbered default.
        mProductInfo= productInfo
        mProductName=null
        mYunImageUpload.addPano(productInfo)

        return true
    }

    /**
     * The guide is shown once, tracked by a Hawk flag, and capacity is refreshed on every visit.
     * The stored path import needs a flagged bean with pathType "image"; with permission it starts
     * after a 500 ms delay, otherwise the permission request leads there.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()

        //首次选择提示
        if (UserUtil.isLogin() && !Hawk.contains("key_upload_guide_tip")) {
            showGuideDialog()
            Hawk.put("key_upload_guide_tip", true)
        }

        mPresenter.getSpaceCapacity()

        if(isFirstAddCv60){
            if (Hawk.contains("key_app_huawei_cv60")) {
                val huaWeiPara=Hawk.get<Cv60Bean>("key_app_huawei_cv60")
                if (huaWeiPara.cv60 && huaWeiPara.pathType=="image" && huaWeiPara.pathType.isNotBlank()) {
                    when {
                        EasyPermissions.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) -> {
                            mHandler.postDelayed({
                                addHuaWeiImg()
                            }, 500)
                        }
                        // 需要权限
                        else -> {
                            EasyPermissions.requestPermissions(this, getString(R.string.permission_gallery_text), UploadFragment.PERMISS_CV60_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        }
                    }
                }
            }
            isFirstAddCv60=false
        }
    }

    //添加华为cv60拍照的图片
    private fun addHuaWeiImg(){
        val huaWePara=Hawk.get<Cv60Bean>("key_app_huawei_cv60")

        val arrayImgPath= huaWePara.path.split(",")

        for(item in arrayImgPath){
            if(!item.isBlank() && !addImage(item)){
                break
            }
        }
    }

    /**
     * The dialog is shown through the host's fragmentManager, and nothing is shown when that is
     * null.
     */
    private fun showGuideDialog(){
        mParentFragment.fragmentManager?.let {
            UploadGuideDialogFragment().show(it, "upload_guide_dialog")
        }
    }

    //相册 使用系统相册
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            val imgUri = intent!!.data
            val productInfo = ImageUtils.getImageAbsolutePath(imgUri)
            addImage(productInfo)
        }
    }

    //选择相机
    internal fun showCameraMenu() {
        mSelectCameraView?:let {
            mSelectCameraView = SelectCaremaView(mContext, this,1)
            content_layout?.addView(mSelectCameraView)
            mSelectCameraView?.show()
            return
        }
        mSelectCameraView?.show()
    }

    /**
     * Only the GPS provider is checked. When it is off, a dialog links to location settings and
     * false stops onTakePhoto.
     */
    private fun isOpenGps(): Boolean {
        val locationManager = App.mInstance.applicationContext
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        return if (gps) {
            true
        } else {
            //跳转到开启定位服务
            context?.showTwoActionDialog(
                    "需要开启系统定位服务开关，来通过wifi连接相机",
                    positiveText = "去开启",
                    onConfirmListener = { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) })
            false
        }
    }

    // 删除本地照片
    @Subscribe
    fun delPhoto(busEvent: CameraPhotoDelBusEvent) {
        // Removes every entry whose path matches from both mItems and mUploadProducts, and the
        // matching entries from the SDK queue.
        val it=mItems.iterator()
        while (it.hasNext()){
            var product= it.next()

            if((product as? UploadProduct)?.path==busEvent.item.path){
                it.remove()
            }
        }
        val it2=mUploadProducts.iterator()
        // index counts only the entries kept, so it matches the SDK queue after earlier removals.
        // For paths [A, B, A] with A deleted, the first call is removePano(0), B moves index to 1,
        // and the second A calls removePano(1).
        var index=0
        while (it2.hasNext()){
            var product= it2.next()
            if(product.path==busEvent.item.path){
                mItemsPanoSize-= ImageUtils.getBitmapSize(product.path)
                it2.remove()
                mYunImageUpload.removePano(index)
            } else {
                index++
            }
        }
        (mSceneCountItem as SceneCount).count=mUploadProducts.size
        mAdapter.notifyDataSetChanged()
    }

}
