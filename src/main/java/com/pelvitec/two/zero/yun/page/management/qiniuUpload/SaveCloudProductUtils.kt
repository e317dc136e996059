/*
 * Saves a panorama "roam" product to the cloud, either creating it or updating an existing one,
 * while one loading dialog shows progress and a network receiver stops the upload if the
 * connection drops. Both entry points show the dialog, register the receiver and hand the product
 * to a SaveCloudThread, which returns a prepared YunRoamUpload; the listener objects built with
 * this instance then drive the next steps through the internal methods. Hotspot audio, image and
 * video files are queued on a QiNiuUpload, keyed by scene, hotspot and item index. Once no media
 * is pending, the scenes, categories and settings of mRoamBean are posted to the server. Every
 * server outcome in saveRoamProductData, and showFailure, dismisses the dialog and unregisters the
 * receiver.
 */
package com.pelvitec.two.zero.yun.page.management.qiniuUpload

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.AnimationDrawable
import android.net.ConnectivityManager
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.loopj.android.http.RequestParams
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.api.ApiRoam
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.basiclib.otto.FlutterProductRefreshBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.widget.TipDialog
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.flutter.MemberPurchaseChooseFragment
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotType
import com.pelvitec.two.zero.yun.sdk.upload.YunRoamUpload
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import com.jalvinor.pack.baselib.ext.showTwoActionDialog

import org.jetbrains.anko.runOnUiThread
import org.json.JSONObject

/**
 * Holds the state of one save: the upload helpers, the target product in mRoamBean and the
 * scene-id lists are fields that the listeners and later steps read, so all steps of one save must
 * go through the same instance.
 */
@Suppress("LocalVariableName")
class SaveCloudProductUtils(internal var mContext: Context, internal var mBaseFragment: BaseFragment, private var mIsLoacl: Boolean = true) {
    internal lateinit var mVerifyDialog: Dialog
    /**
     * Replaced by the instance SaveCloudThread passes to addSuccess; the network receiver destroys
     * whichever instance is current.
     */
    var mYunRoamUpload: YunRoamUpload? = null
    /**
     * Recreated for each hotspot-media pass; its mData is checked to decide whether anything is
     * left to upload.
     */
    var mQiNiuUpload: QiNiuUpload? = null
    var onSaveListener: OnSaveLisener? = null
    internal var mLoadingView: QMUITipDialog? = null
    /**
     * Product whose scenes, category and name are posted by saveRoamProductData. saveCloudProduct
     * sets it, but creatRoamProduct does not, and uploadNormalProduct dereferences it with !!, so
     * it must be assigned before that step.
     */
    var mRoamBean: RoamBean? = null
    /**
     * Ids sent as deletedSceneIds; filled from originDeletedSceneIds at save time.
     */
    private val deletedSceneIds = arrayListOf<Int>()
    /**
     * Ids of every scene of the original product, recorded in saveCloudProduct when no scenes were
     * added; an id absent from mRoamBean's scenes at save time is reported as deleted.
     */
    internal val originDeletedSceneIds = arrayListOf<Int>()
    internal val mCategorys = arrayListOf<RoamBean.CategoryBean>()

    /**
     * Runs after the property initializers above, so mLoadingView is still null here and
     * getUploadLoading builds the dialog with the panorama upload message.
     */
    init {
        initLoadingView()
    }

    private fun initLoadingView() {
        mLoadingView = getUploadLoading("正在上传全景图片...")
    }

    /**
     * Create flow: categories are copied into mCategorys before the upload begins, and
     * SaveCloudThread runs in mode 0 with CreatRoamProductListener attached to the YunRoamUpload.
     */
    fun creatRoamProduct(product: RoamBean) {
        val creatRoamProductJson = Gson().toJson(product)
        LoggerE("本地原始数据", creatRoamProductJson)
        mCategorys.addAll(product.category)
        mLoadingView?.show()
        initReceiver()
        val upload = YunRoamUpload(mContext)
        mYunRoamUpload = upload
        upload.setYunImageUploadListener(CreatRoamProductListener(product, this))
        SaveCloudThread(mContext, product, upload, 0)
                .setListener(object : SaveCloudThread.AddPathListener {
                    override fun addSuccess(YunRoamUpload: YunRoamUpload, isAdd: Boolean) {
                        // Keep the instance handed back, since it performs the upload and is the
                        // one the network receiver may destroy.
                        mYunRoamUpload = YunRoamUpload
                        mYunRoamUpload?.upload(product.name, "", 0, true)
                    }
                })
    }


    /**
     * 获取产品数据
     * tid产品ID
     * categoryID分类ID
     */
    internal fun getRoamProductData(product: RoamBean, tid: String, categoryIDMap: ArrayList<HashMap<String, String>>) {
        // The result goes to RoamProductDataListener together with the category id maps, the
        // product and tid.
        ApiRoam().getCloudProduct(tid, RoamProductDataListener(categoryIDMap, this, product, tid))
    }


    /**
     * 开始按场景上传普通产品
     * tid产品ID
     */
    internal fun uploadNormalProduct(product: RoamBean, tid: String) {
        mLoadingView?.findViewById<TextView>(R.id.tv_msg)?.text = "热点素材上传中..."
        mQiNiuUpload = QiNiuUpload(mContext)
        mQiNiuUpload?.setYunImageUploadListener(UploadNormalProductListener(product, this, tid))
        // sceneIndex and hotspotIndex count every hotspot, queued or not, so the keys match
        // positions in product.scenes. For example, the third hotspot of the second scene, an
        // image hotspot with two images, queues the keys (1, 2, 0) and (1, 2, 1).
        var sceneIndex = 0
        // mRoamBean.scenes is read at the same position, so mRoamBean must have at least as many
        // scenes as product, or the lookup throws.
        product.scenes.forEach { sceneBean ->
            val mRoamBeanScene = mRoamBean!!.scenes[sceneIndex]
            var hotspotIndex = 0
            // The type code comes from serializing the hotspot data to JSON and reading its "code"
            // field; getInt throws a JSONException if the field is absent.
            sceneBean.hotspot.forEach { _hotspotBean ->
                val hotspotTypeCode =
                        JSONObject(Gson().toJson(_hotspotBean.data)).getInt("code")
                if (hotspotTypeCode == RoamHotspotType.AUDIO.type) {
                    mQiNiuUpload?.addNormalMedia(_hotspotBean.audioBean.musicMediaUrl, QiNiuUpload.AUDIO, sceneIndex, hotspotIndex, 0)
                } else if (hotspotTypeCode == RoamHotspotType.IMAGE.type) {
                    _hotspotBean.imagebean.imgs.forEachIndexed { imgIndex, imgsBean ->
                        mQiNiuUpload?.addNormalImage(imgsBean.mediaUrl, QiNiuUpload.IMAGE, sceneIndex, hotspotIndex, imgIndex)
                    }

                } else if (hotspotTypeCode == RoamHotspotType.VIDEO.type) {
                    _hotspotBean.videoBean.videos.forEachIndexed { index, device ->
                        mQiNiuUpload?.addNormalMedia(device.mediaUrl, QiNiuUpload.VIDEO, sceneIndex, hotspotIndex, index)
                    }
                } else if (hotspotTypeCode == RoamHotspotType.NO_FUNCTION.type) {
                    // Hotspots without media need no upload, so they are appended to the matching
                    // scene of mRoamBean right away.
                    mRoamBeanScene.hotspot.add(_hotspotBean)
                } else if (hotspotTypeCode == RoamHotspotType.SCENE_SWITCH.type) {
                    mRoamBeanScene.hotspot.add(_hotspotBean)
                }
                ++hotspotIndex
            }
            ++sceneIndex
        }
        // With nothing queued, no upload callback would arrive, so the save happens here instead.
        if (mQiNiuUpload!!.mData.isNullOrEmpty()) {//没有可上传的素材，直接保存产品
            saveRoamProductData(tid, product)
            return
        }
        mQiNiuUpload!!.upload()

    }

    /**
     * 保存普通产品数据
     * tid产品ID
     */
    @SuppressLint("MissingPermission", "CheckResult")
    internal fun saveRoamProductData(tid: String, product: RoamBean) {
        val apiRoam = ApiRoam()
        val scenesParams = Gson().toJson(mRoamBean?.scenes)
        LoggerE("scenesParams", scenesParams)
        mLoadingView?.findViewById<TextView>(R.id.tv_msg)?.text = "云端数据同步中..."
        // An original scene id counts as deleted when no scene in mRoamBean has it; if mRoamBean
        // is null, the filter result is null and the id is counted too.
        originDeletedSceneIds.forEach { sceneId ->
            if (mRoamBean?.scenes?.filter {
                        it.id == sceneId
                    }.isNullOrEmpty()) {
                deletedSceneIds.add(sceneId)
            }
        }

        val content = RequestParams()
        content.put("scenes", scenesParams)

        if (!deletedSceneIds.isNullOrEmpty()) {
            // Join with commas, then drop the trailing one: ids 12 and 15 become "12,15," and then
            // "12,15". The emptiness check above keeps substring from being called with an end
            // index of -1.
            var deletedSceneIdsStr = ""
            deletedSceneIds.forEach {
                deletedSceneIdsStr += "$it,"
            }
            val requestDeletedSceneIds = deletedSceneIdsStr.substring(0, deletedSceneIdsStr.length - 1)
            content.put("deletedSceneIds", requestDeletedSceneIds)
            Log.e("deletedSceneIds", requestDeletedSceneIds)
        }
        // Scenes, category and name come from mRoamBean; the other fields come from the product
        // argument.
        content.put("category", Gson().toJson(mRoamBean?.category))
        content.put("name", mRoamBean?.name)
        content.put("remark", product.remark)
        content.put("startAnime", Gson().toJson(product.startAnime))
        content.put("flag", Gson().toJson(product.flag))
        content.put("categoryConfig", Gson().toJson(product.categoryConfig))
        // config is sent only when present; the other JSON fields are always sent, even when they
        // serialize to "null".
        if (product.config != null) {
            content.put("config", Gson().toJson(product.config))
        }
        content.put("templateId", product.templateId)
        content.put("logo", Gson().toJson(product.logo))
        content.put("sandBox", Gson().toJson(product.sandBox))
        apiRoam.saveRoamProductData(tid, content, object : IBaseUserApiResultListener {
            // Each outcome below dismisses the dialog and unregisters the receiver; only success
            // notifies onSaveListener and posts the refresh event for tid.
            override fun successful(model: Any) {
                mLoadingView?.dismiss()
                // The model is cast to RoamBean, so a response of any other type throws here.
                if (onSaveListener != null) onSaveListener!!.onSuccess(model as RoamBean)
                AppBus.post(FlutterProductRefreshBusEvent(tid))
                unregisterReceiver()
            }

            override fun failed(failedMsg: String) {
                mLoadingView?.dismiss()
                mContext.showOneActionDialog(failedMsg)
                unregisterReceiver()
            }

            override fun loginFailure() {
                mLoadingView?.dismiss()
                mContext.showOneActionDialog(mContext.getString(R.string.seven_two_zero_yun_sdk_socket_auth_failure))
                unregisterReceiver()
            }

            override fun error() {
                mLoadingView?.dismiss()
                mContext.showOneActionDialog(mContext.getString(R.string.seven_two_zero_yun_sdk_data_error))
                unregisterReceiver()
            }

            override fun noNet() {
                mLoadingView?.dismiss()
                mContext.showOneActionDialog(mContext.getString(R.string.upload_not_network_dialog_message))
                unregisterReceiver()
            }

            override fun serverUpgrade() {
                mLoadingView?.dismiss()
                mContext.showOneActionDialog("服务器升级中...")
                unregisterReceiver()
            }
        })
    }

    /**
     * 更新普通产品数据
     */
    @SuppressLint("MissingPermission", "CheckResult")
    fun saveCloudProduct(roamBean: RoamBean, originRoamBean: RoamBean) {
        // Update flow: SaveCloudThread runs in mode 1 and reports through isAdd whether scenes
        // were added.
        val creatRoamProductJson = Gson().toJson(roamBean)
        LoggerE("云端上传数据", creatRoamProductJson)
        val originRoamBeanJson = Gson().toJson(originRoamBean)
        LoggerE("云端原始数据", originRoamBeanJson)
        mLoadingView?.show()
        mRoamBean = roamBean
        initReceiver()
        val upload = YunRoamUpload(mContext)
        mYunRoamUpload = upload
        val qiNiuUpload = QiNiuUpload(mContext)
        mQiNiuUpload = qiNiuUpload
        mYunRoamUpload?.setYunImageUploadListener(SaveCloudProductListener(originRoamBean, this, roamBean))
        var isAddScene = false
        SaveCloudThread(mContext, roamBean, upload, 1)
                .setListener(object : SaveCloudThread.AddPathListener {
                    override fun addSuccess(YunRoamUpload: YunRoamUpload, isAdd: Boolean) {
                        mYunRoamUpload = YunRoamUpload
                        isAddScene = isAdd
                        // If scenes were added, YunRoamUpload uploads them first. Otherwise the
                        // original scene ids are recorded for deletion tracking, and hotspot media
                        // is uploaded at once with the QiNiuUpload made above.
                        if (isAddScene) {
                            mYunRoamUpload?.upload(roamBean.name, "", 0, false)
                        } else {
                            originRoamBean.scenes.forEach {
                                originDeletedSceneIds.add(it.id)
                            }
                            uploadAddSceneNormalProduct(roamBean, qiNiuUpload)
                        }
                    }
                })
    }

    /**
     *
     * 查看增加场景产品
     */
    internal fun getAddSceneRoamProductData(product: RoamBean, tid: String, ids: List<HashMap<String, Int>>, categoryIDMap: ArrayList<HashMap<String, String>>) {
        // The result goes to AddSceneRoamProductDataListener with the index/id maps and the
        // category id maps.
        ApiRoam().getCloudProduct(tid, AddSceneRoamProductDataListener(categoryIDMap, this, product, ids))
    }

    /**
     *
     * 上传增加场景产品数据
     */
    internal fun uploadAddSceneNormalProduct(roamBean: RoamBean, tid: String, originRoamBean: RoamBean, ids: List<HashMap<String, Int>>, categoryIDMap: ArrayList<HashMap<String, String>>) {
        mLoadingView?.findViewById<TextView>(R.id.tv_msg)?.text = "热点素材上传中..."
        mQiNiuUpload = QiNiuUpload(mContext)
        // Each map holds an "index" into roamBean.scenes and the "id" of a scene in
        // originRoamBean. The matching original scene appends the edited scene's hotspots to its
        // own, takes its view, sound, mask and effect, and then replaces the edited scene at that
        // index. A missing "index" throws. An id with no match leaves the scene unchanged. If
        // several original scenes share the id, the last one wins.
        ids.forEach { sceneIndexMap ->
            val index = sceneIndexMap["index"]
            val id = sceneIndexMap["id"]
            val data = roamBean.scenes[index!!]
            val hotspot = data.hotspot
            var mScenesBean: RoamBean.ScenesBean? = null
            originRoamBean.scenes.forEach {
                val sceneId = it.id
                if (sceneId == id) {
                    mScenesBean = it
                }
            }
            if (mScenesBean != null) {
                mScenesBean!!.hotspot.addAll(hotspot)
                mScenesBean!!.view = data.view
                mScenesBean!!.sound = data.sound
                mScenesBean!!.mask = data.mask
                mScenesBean!!.effect = data.effect
                // Removing and then adding at the same index keeps the list size and the order of
                // the other scenes.
                roamBean.scenes.removeAt(index)
                roamBean.scenes.add(index, mScenesBean!!)
            }
        }
        uploadAddSceneNormalProduct(roamBean, mQiNiuUpload as QiNiuUpload)
    }

    /**
     * 上传增加场景普通产品
     */
    private fun uploadAddSceneNormalProduct(roamBean: RoamBean, qiNiuUpload: QiNiuUpload) {
        mLoadingView?.findViewById<TextView>(R.id.tv_msg)?.text = "热点素材上传中..."
        qiNiuUpload.setYunImageUploadListener(AddSceneNormalProductUploadListener(roamBean, this))
        var sceneIndex = 0
        // Only local files are queued: audio whose path starts with "/data", and images and videos
        // whose path starts with "/storage". Other URLs are left as they are, and isUpload records
        // whether anything was queued in this pass.
        var isUpload = false
        roamBean.scenes.forEach { sceneBean ->
            var hotspotIndex = 0
            sceneBean.hotspot.forEach { _hotspotBean ->
                val hotspotTypeCode =
                        JSONObject(Gson().toJson(_hotspotBean.data)).getInt("code")
                if (hotspotTypeCode == RoamHotspotType.AUDIO.type) {
                    val audioBean = _hotspotBean.audioBean
                    if (audioBean.musicMediaUrl.startsWith("/data")) {
                        isUpload = true
                        qiNiuUpload.addNormalMedia(audioBean.musicMediaUrl, QiNiuUpload.AUDIO, sceneIndex, hotspotIndex, 0)
                    }
                } else if (hotspotTypeCode == RoamHotspotType.IMAGE.type) {
                    _hotspotBean.imagebean.imgs!!.forEachIndexed { imgIndex, imgsBean ->
                        if (imgsBean.mediaUrl.startsWith("/storage")) {
                            isUpload = true
                            qiNiuUpload.addNormalImage(imgsBean.mediaUrl, QiNiuUpload.IMAGE, sceneIndex, hotspotIndex, imgIndex)
                        }
                    }

                } else if (hotspotTypeCode == RoamHotspotType.VIDEO.type) {
                    _hotspotBean.videoBean.videos.forEachIndexed { index, device ->
                        if (device.mediaUrl.startsWith("/storage")) {
                            isUpload = true
                            qiNiuUpload.addNormalMedia(device.mediaUrl, QiNiuUpload.VIDEO, sceneIndex, hotspotIndex, index)
                        }
                    }
                } else if (hotspotTypeCode == RoamHotspotType.NO_FUNCTION.type) {
                }
                ++hotspotIndex
            }
            ++sceneIndex
        }
        qiNiuUpload.upload()
        // Save directly only when nothing is pending on either uploader and nothing was queued in
        // this pass; tid comes from mRoamBean, which must then be non-null.
        if (mYunRoamUpload?.size == 0 && qiNiuUpload.mData.size == 0 && !isUpload) {
            val tid = mRoamBean?.tid
            saveRoamProductData(tid!!, roamBean)
        }
    }

    /**
     * Switches to the UI thread before touching dialogs. A message containing the storage-shortage
     * text offers the membership purchase screen; any other message is shown as it is. The
     * receiver is unregistered in both cases.
     */
    internal fun showFailure(message: String) {
        mContext.runOnUiThread {
            mLoadingView?.dismiss()
            if (message.contains("空间不足")) {
                mContext.showTwoActionDialog(
                        mContext.getString(R.string.space_capacity_not_free),
                        mContext.getString(R.string.open_service_try_again),
                        mContext.getString(R.string.upload_not_wifi_network_dialog_negative),
                        mContext.getString(R.string.check_service),
                        onConfirmListener = { MemberPurchaseChooseFragment(mBaseFragment, 3).show(mBaseFragment.childFragmentManager) })

            } else {
                mContext.showOneActionDialog(message)
            }
            unregisterReceiver()
        }
    }

    /**
     * The dialog is built only once. Later calls return the cached dialog and ignore mag, so later
     * steps change the text through tv_msg instead.
     */
    fun getUploadLoading(mag: String = mContext.getString(R.string.loading_view_normal_msg)): QMUITipDialog {
        if (mLoadingView == null) {
            // The loading image's drawable is cast to AnimationDrawable and started; the cast
            // throws if it is any other drawable type.
            val loadingView = LayoutInflater.from(mContext).inflate(R.layout.dialog_uploading_view, null)
            (loadingView.findViewById(R.id.loading_iv) as ImageView).drawable.run { (this as AnimationDrawable).start() }
            (loadingView.findViewById(R.id.tv_msg) as TextView).text = mag
            mLoadingView = TipDialog.LoadingBuilder(mContext).setContent(loadingView).create()
        }
        return mLoadingView!!
    }

    /**
     * 注册监听网络状态的广播
     */
    fun initReceiver() {
        // Registers whatever netReceiver holds at the time of this call.
        val filter = IntentFilter()
        filter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED")
        filter.addAction("android.net.ethernet.STATE_CHANGE")
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
        filter.addAction("android.net.wifi.STATE_CHANGE")
        filter.addAction("android.net.wifi.STATE_CHANGE")
        mContext.registerReceiver(netReceiver, filter)
    }

    var netReceiver: BroadcastReceiver? = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // Only connectivity changes are acted on; the Wi-Fi and Ethernet actions are received
            // but ignored.
            if (intent?.action == "android.net.conn.CONNECTIVITY_CHANGE") {
                val info = (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                        .activeNetworkInfo
                if (info != null && info.isAvailable) {
                    info.type
                    info.typeName
                } else {
                    // With no active or available network, the save is stopped by dismissing the
                    // dialog and destroying the current YunRoamUpload; the receiver stays
                    // registered.
                    mContext.showOneActionDialog("网络断开，请检查网络后重试")
                    mLoadingView?.dismiss()
                    mYunRoamUpload?.onDestroy()
                }
            }
        }
    }

    /**
     * 解除广播监听
     */
    fun unregisterReceiver() {
        // Clearing netReceiver makes repeated calls no-ops. This matters because Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered, and
        // several paths call this.
        netReceiver?.apply {
            mContext.unregisterReceiver(this)
            netReceiver = null
        }
    }

    /**
     * onSuccess has an empty default body, so implementers need not override it.
     */
    interface OnSaveLisener {
        fun onSuccess(roamBean: RoamBean) {}
    }


    // 日志输出已关闭
    fun LoggerE(tag: String, bodyMsg: String) {
    }

}
