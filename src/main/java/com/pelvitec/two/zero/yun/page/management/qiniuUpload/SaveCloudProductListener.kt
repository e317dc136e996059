/*
 * Tracks the panorama upload of a product with added scenes. When scenes are added, every scene id
 * of originRoamBean goes into utils.originDeletedSceneIds. utils.getAddSceneRoamProductData is
 * then asked to fetch cloud data for roamBean, using the returned ids and category map. Failures
 * and progress update the loading view and dialogs held by utils.
 */
package com.pelvitec.two.zero.yun.page.management.qiniuUpload

import android.widget.TextView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.sdk.listener.YunRoamUploadListener
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import org.jetbrains.anko.runOnUiThread

class SaveCloudProductListener (
    private val originRoamBean: RoamBean,
    private val utils: SaveCloudProductUtils,
    private val roamBean: RoamBean
    ) : YunRoamUploadListener() {

    override fun onAddPanoResult(isSuccess: Boolean, message: String?, type: Int) {
        // The dialog and receiver cleanup run on the UI thread of utils.mContext. A success result
        // does nothing.
        utils.mContext.runOnUiThread {
            if (!isSuccess) {
                utils.mLoadingView?.dismiss()
                utils.mContext.showOneActionDialog(message!!)
                utils.unregisterReceiver()
            }
        }
    }

    override fun onImagesSuccess(keys: ArrayList<String>) {
    }

    override fun onAddSceneSuccess(ids: List<HashMap<String, Int>>?, categoryIDMap: ArrayList<HashMap<String, String>>) {
        originRoamBean.scenes.forEach {
            // The ids are recorded before the fetch starts.
            utils.originDeletedSceneIds.add(it.id)
        }
        utils.getAddSceneRoamProductData(roamBean, roamBean.tid, ids!!, categoryIDMap)
    }

    override fun onFailure(code: Int, message: String?) {
        utils.showFailure("上传全景$code: ${message!!}")
    }

    override fun onMakingPano(position: Int) {
        // The loading view must contain a tv_msg TextView, or !! throws.
        utils.mLoadingView?.findViewById<TextView>(R.id.tv_msg)!!.text = "正在制作全景..."
    }

}
