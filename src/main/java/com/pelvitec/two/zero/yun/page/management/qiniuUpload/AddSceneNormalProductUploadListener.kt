/*
 * Writes each uploaded media file's id and URL back into the matching hotspot of roamBean, picked
 * by scene, hotspot and image index. Once uploading finishes, it saves the patched bean through
 * utils. Failures go to utils.showFailure. A failed add-image result dismisses the loading view,
 * shows a dialog and unregisters the receiver.
 */
package com.pelvitec.two.zero.yun.page.management.qiniuUpload

import android.util.Log
import com.google.gson.Gson
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotType
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import org.json.JSONObject

class AddSceneNormalProductUploadListener(private val roamBean: RoamBean, private val utils: SaveCloudProductUtils): QiNiuUploadListener() {

    override fun onFinish() {
        // The tid comes from utils.mRoamBean, which RoamProductDataListener fills, not from
        // roamBean. A null value here throws.
        val tid = utils.mRoamBean?.tid!!
        utils.saveRoamProductData(tid, roamBean)
    }

    override fun onUploading(position: Int, currentBytes: Long, contentLength: Long) {
        Log.e("xx14", currentBytes.toString())
    }

    override fun onSuccess(url: String?, mediaId: Int, scenesIndex: Int, hotspotIndex: Int, imageIndex: Int) {
        Log.e("xx1", "$url = $scenesIndex = $hotspotIndex = $imageIndex = $mediaId")
        val scene = roamBean.scenes[scenesIndex]
        val hotspot = roamBean.scenes[scenesIndex].hotspot[hotspotIndex]
        // The type is read by serialising hotspot.data to JSON with Gson and taking its integer
        // "code", so that object must carry one or getInt throws.
        val code = JSONObject(Gson().toJson(hotspot.data)) .getInt("code")
        if (code == RoamHotspotType.AUDIO.type) { //音频
            val audio = hotspot.audioBean
            audio.musicMediaId = mediaId
            audio.musicMediaUrl = url!!
        } else if (code == RoamHotspotType.IMAGE.type) { //轮播图
            val image = hotspot.imagebean.imgs[imageIndex]
            image.mediaId = mediaId
            image.mediaUrl = url!!
        } else if (code == RoamHotspotType.VIDEO.type) { //视频
            val video = hotspot.videoBean.videos[imageIndex]
            // One video slot can receive two uploads: an .mp4 URL sets the media id and URL, and a
            // .jpg URL sets only the cover URL. Any other ending changes nothing.
            if (url!!.endsWith(".mp4")) {
                video.mediaId = mediaId
                video.mediaUrl = url
            } else if (url.endsWith(".jpg")) {
                video.coverMediaUrl = url
                Log.e("视频略缩图", url)
            }
        }
    }

    override fun onFailure(code: Int, message: String?) {
        utils.showFailure("$code${message!!}")
    }

    override fun onAddImageResult(isSuccess: Boolean, message: String?, type: Int) {
        if (!isSuccess) {
            utils.mLoadingView?.dismiss()
            utils.mContext.showOneActionDialog(message!!)
            utils.unregisterReceiver()
        }
        Log.e("xx13", message ?: "null")
    }
}
