/*
 * Handles callbacks from a media upload for a normal product and builds the copy that gets saved.
 * Each successful upload is matched to a hotspot in the product by scene and hotspot index. That
 * hotspot is then put into the same scene of the roam bean held by utils. On failure, the error is
 * shown or the loading view is closed. onFinish hands the product to utils for saving.
 */
package com.pelvitec.two.zero.yun.page.management.qiniuUpload

import android.util.Log
import com.google.gson.Gson
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotType
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import org.json.JSONObject

/**
 * 普通产品保存
 */
class UploadNormalProductListener(private val product: RoamBean,
                                  private val utils: SaveCloudProductUtils,
                                  private val tid: String?) : QiNiuUploadListener() {

    override fun onSuccess(url: String?, mediaId: Int, scenesIndex: Int, hotspotIndex: Int, imageIndex: Int) {
        Log.e("xx1", url + " = " + scenesIndex + " = " + hotspotIndex + " = " + imageIndex + " = " + mediaId)
        // The indexes must be valid for product; a bad index throws.
        val hotsoptBean = product.scenes[scenesIndex].hotspot[hotspotIndex]
        val mRoamBean = utils.mRoamBean!!
        val scenesBean = mRoamBean.scenes[scenesIndex]
        // The hotspot type is read from the "code" key of the hotspot's data serialized to JSON.
        val code = JSONObject(Gson().toJson(hotsoptBean.data)).getInt("code")
        if (code == RoamHotspotType.AUDIO.type) {
            val audioBean = hotsoptBean.audioBean
            audioBean.musicMediaId = mediaId
            audioBean.musicMediaUrl = url!!
            // The same hotspot object is added, so the audio fields set above show in the saved
            // copy.
            scenesBean.hotspot.add(hotsoptBean)
        } else if (code == RoamHotspotType.IMAGE.type) {
            val imagebean = hotsoptBean.imagebean
            // An image hotspot gets one callback per image; adding it only for index 0 keeps it
            // from being added more than once.
            if (imageIndex == 0) {
                scenesBean.hotspot.add(hotsoptBean)
            }
            if (imagebean != null) {
                val imageInfo = imagebean.imgs[imageIndex]
                imageInfo.mediaId = mediaId
                imageInfo.mediaUrl = url!!
            }
        } else if (code == RoamHotspotType.VIDEO.type) {
            val videoBean = hotsoptBean.videoBean
            if (imageIndex == 0) {
                // A video hotspot gets uploads for both the video (.mp4) and its cover (.jpg);
                // only the .mp4 upload at index 0 adds the hotspot.
                if (url!!.endsWith(".mp4")) {
                    scenesBean.hotspot.add(hotsoptBean)
                }
            }
            if (videoBean != null) {
                val videoInfo = videoBean.videos[imageIndex]
                if (url!!.endsWith(".mp4")) {
                    videoInfo.mediaId = mediaId
                    videoInfo.mediaUrl = url
                }
                if (url.endsWith(".jpg")) {
                    videoInfo.coverMediaUrl = url
                    Log.e("视频略缩图", url)
                }
            }
        }
    }

    override fun onFailure(code: Int, message: String?) {
        // The code and message are joined with no separator, so code 401 with message "x" shows as
        // "401x".
        utils.showFailure(code.toString() + message!!)
    }

    override fun onAddImageResult(isSuccess: Boolean, message: String?, type: Int) {
        if (!isSuccess) {
            utils.mLoadingView?.dismiss()
            utils.mContext.showOneActionDialog(message!!)
            // The receiver is unregistered only when adding fails.
            utils.unregisterReceiver()
        }
    }

    override fun onUploading(position: Int, currentBytes: Long, contentLength: Long) {
        Log.e("xx14", currentBytes.toString())
    }

    override fun onFinish() {
        // Throws if tid is null.
        utils.saveRoamProductData(tid!!, product)
    }

}
