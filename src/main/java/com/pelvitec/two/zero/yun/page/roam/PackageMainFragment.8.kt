package com.pelvitec.two.zero.yun.page.roam

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.google.gson.Gson
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.management.view.IPackageMainView
import com.pelvitec.two.zero.yun.page.roam.ext.printLong
import com.pelvitec.two.zero.yun.page.roam.hotspot.ImageMarkView
import com.pelvitec.two.zero.yun.page.roam.hotspot.VideoMarkView
import com.pelvitec.two.zero.yun.page.roam.multitype.RoamPreviewSceneAdapter
import com.pelvitec.two.zero.yun.page.roam.multitype.RoamRreviewCategaryAdapter
import com.jalvinor.pack.playerlib.PanoView
import org.json.JSONObject

class PackageMainFragment : BaseFragment(), IPackageMainView {
    private var isLocal = true
    private lateinit var mCategaryAdapter: RoamRreviewCategaryAdapter
    private lateinit var mSecondCategaryAdapter: RoamRreviewCategaryAdapter
    lateinit var mSceneAdapter: RoamPreviewSceneAdapter
    lateinit var mShowScene: RoamBean.ScenesBean
    private var isChange = false
    private var isFirstLoadVideo = true

    private fun loadScene() {

        // When isLocal is true, only the type check below matters: type 0 plays a fixed video
        // chosen by Constants.SDK_ENABLE, and every other type goes to loadPano with the scene
        // path as given.
        if (isLocal) {
            val jsonObject =
                JSONObject(Gson().toJson(mShowScene?.view))
            // Every branch that passes a view object to loadVideo, loadPano or loadCubePano sets
            // limitview to lookat first; the flat branch passes the raw view without it.
            jsonObject.put("limitview", "lookat")
            if (mShowScene!!.type == 0) {
                if (Constants.SDK_ENABLE) {
                    requireView().findViewById<PanoView>(R.id.webPano)
                        ?.loadVideo(
                            "https://ssl-video0.mediahost.example//transcode/1f4b31b91f384e69bb5416dbfc96c485/mps/standard/5a7dcce6f3735572d17456c5aa18989b.mp4",
                            "https://ssl-thumb0.mediahost.example/transcode/1f4b31b91f384e69bb5416dbfc96c485/00001/thumb.jpg",
                            jsonObject.toString(),
                            false
                        ) {
                            // The completion callback starts one reload attempt;
                            // loadSceneReLoadVideo acts only once, because it clears
                            // isFirstLoadVideo.
                            loadSceneReLoadVideo()
                        }
                } else {
                    requireView().findViewById<PanoView>(R.id.webPano)
                        ?.loadVideo(
                            "https://ssl-video2.mediahost.example//transcode/ed30ee7a370a40f184cf92c020a02e04/mps/super/075b0f438f3a5a4ecfa90912e296cade.mp4",
                            "https://ssl-thumb2.mediahost.example/transcode/ed30ee7a370a40f184cf92c020a02e04/00001/thumb.jpg",
                            jsonObject.toString(),
                            false
                        ) {
                            loadSceneReLoadVideo()
                        }
                }
            } else {
                requireView().findViewById<PanoView>(R.id.webPano)
                    ?.loadPano(mShowScene!!.path, jsonObject.toString())
            }
        } else {
            // A path under /storage is treated like the isLocal case: it uses the same fixed video
            // choice and the same loadPano call, not the cdnDomain-based addresses below.
            if (mShowScene!!.path.startsWith("/storage")) {
                val jsonObject =
                    JSONObject(Gson().toJson(mShowScene?.view))
                jsonObject.put("limitview", "lookat")
                if (mShowScene!!.type == 0) {
                    if (Constants.SDK_ENABLE) {
                        requireView().findViewById<PanoView>(R.id.webPano)
                            ?.loadVideo(
                                "https://ssl-video0.mediahost.example//transcode/1f4b31b91f384e69bb5416dbfc96c485/mps/standard/5a7dcce6f3735572d17456c5aa18989b.mp4",
                                "https://ssl-thumb0.mediahost.example/transcode/1f4b31b91f384e69bb5416dbfc96c485/00001/thumb.jpg",
                                jsonObject.toString(),
                                false
                            ) {
                                loadSceneReLoadVideo()
                            }
                    } else {
                        requireView().findViewById<PanoView>(R.id.webPano)
                            ?.loadVideo(
                                "https://ssl-video2.mediahost.example//transcode/ed30ee7a370a40f184cf92c020a02e04/mps/super/075b0f438f3a5a4ecfa90912e296cade.mp4",
                                "https://ssl-thumb2.mediahost.example/transcode/ed30ee7a370a40f184cf92c020a02e04/00001/thumb.jpg",
                                jsonObject.toString(),
                                false
                            ) {
                                loadSceneReLoadVideo()
                            }
                    }
                } else {
                    requireView().findViewById<PanoView>(R.id.webPano)
                        ?.loadPano(mShowScene!!.path, jsonObject.toString())
                }
            } else {
                // Scene type picks the player call: 0 is video, 1 is cube panorama, 2 is flat
                // image, and any other value loads nothing.
                when (mShowScene!!.type) {
                    0 -> {
                        val jsonObject =
                            JSONObject(Gson().toJson(mShowScene?.view))

                        jsonObject.put("limitview", "lookat")
                        requireView().findViewById<PanoView>(R.id.webPano)
                            ?.loadVideo(
                                "https://ssl-video${mShowScene?.cdnDomain}.mediahost.example/${mShowScene?.transcodeTrack?.standard?.fileUrl}",
                                "https://ssl-thumb${mShowScene?.cdnDomain}.mediahost.example${mShowScene!!.thumbUrl}",
                                jsonObject.toString(),
                                false
                            ) {
                                loadSceneReLoadVideo()
                            }
                    }
                    1 -> {
                        // The multires field is serialized and parsed back into MultiresBean so
                        // that its tiledimage list can be read.
                        val bean = Gson().fromJson(Gson().toJson(mShowScene?.multires), RoamBean.ScenesBean.MultiresBean::class.java)
                        // Without tiles the player gets an empty multires object
                        val temp = if (bean?.tiledimage.isNullOrEmpty()) {
                            "{}"
                        } else {
                            Gson().toJson(mShowScene?.multires)
                        }
                        val jsonObject =
                            JSONObject(Gson().toJson(mShowScene?.view))
                        jsonObject.put("limitview", "lookat")
                        requireView().findViewById<PanoView>(R.id.webPano)
                            ?.loadCubePano(
                                "https://ssl-panoimg${mShowScene?.cdnDomain}.mediahost.example${mShowScene?.path}",
                                temp,
                                jsonObject.toString(),
                                isLocal
                            )
                    }

                    2 -> {
                        val bean = Gson().fromJson(Gson().toJson(mShowScene?.multires), RoamBean.ScenesBean.MultiresBean::class.java)
                        // The same empty-tiles rule as the cube branch applies here: with no tiled
                        // images, the player gets an empty object.
                        val temp2 = if (bean?.tiledimage.isNullOrEmpty()) {
                            "{}"
                        } else {
                            Gson().toJson(mShowScene?.multires)
                        }
                        requireView().findViewById<PanoView>(R.id.webPano)
                            ?.loadFlat(
                                "https://ssl-panoimg${mShowScene?.cdnDomain}.mediahost.example${mShowScene?.path}",
                                temp2,
                                Gson().toJson(mShowScene?.matrixFov),
                                Gson().toJson(mShowScene?.view)
                            )
                    }
                    else -> {

                    }
                }
            }
        }
    }

    private fun loadSceneReLoadVideo() {
        // The retry is keyed on the type of the first scene, not the scene being shown, and runs
        // at most once per fragment instance.
        if (mRoamBean.scenes.first().type == 0 && isFirstLoadVideo) {
            // This blocks the thread that invoked the load callback for one second before the
            // second load call.
            Thread.sleep(1000)
            val jsonObject =
                JSONObject(Gson().toJson(mShowScene?.view))
            jsonObject.put("limitview", "lookat")
            // The address choice mirrors loadScene for type 0, but no callback is passed here, so
            // a second completion does not start another reload.
            if (isLocal) {
                if (Constants.SDK_ENABLE) {
                    requireView().findViewById<PanoView>(R.id.webPano)
                        ?.loadVideo(
                            "https://ssl-video0.mediahost.example//transcode/1f4b31b91f384e69bb5416dbfc96c485/mps/standard/5a7dcce6f3735572d17456c5aa18989b.mp4",
                            "https://ssl-thumb0.mediahost.example/transcode/1f4b31b91f384e69bb5416dbfc96c485/00001/thumb.jpg",
                            jsonObject.toString(),
                            false
                        )
                } else {
                    requireView().findViewById<PanoView>(R.id.webPano)
                        ?.loadVideo(
                            "https://ssl-video2.mediahost.example//transcode/ed30ee7a370a40f184cf92c020a02e04/mps/super/075b0f438f3a5a4ecfa90912e296cade.mp4",
                            "https://ssl-thumb2.mediahost.example/transcode/ed30ee7a370a40f184cf92c020a02e04/00001/thumb.jpg",
                            jsonObject.toString(),
                            false
                        )
                }
            } else {
                if (mShowScene!!.path.startsWith("/storage")) {
                    if (Constants.SDK_ENABLE) {
                        requireView().findViewById<PanoView>(R.id.webPano)
                            ?.loadVideo(
                                "https://ssl-video0.mediahost.example//transcode/1f4b31b91f384e69bb5416dbfc96c485/mps/standard/5a7dcce6f3735572d17456c5aa18989b.mp4",
                                "https://ssl-thumb0.mediahost.example/transcode/1f4b31b91f384e69bb5416dbfc96c485/00001/thumb.jpg",
                                jsonObject.toString(),
                                false
                            )
                    } else {
                        requireView().findViewById<PanoView>(R.id.webPano)
                            ?.loadVideo(
                                "https://ssl-video2.mediahost.example//transcode/ed30ee7a370a40f184cf92c020a02e04/mps/super/075b0f438f3a5a4ecfa90912e296cade.mp4",
                                "https://ssl-thumb2.mediahost.example/transcode/ed30ee7a370a40f184cf92c020a02e04/00001/thumb.jpg",
                                jsonObject.toString(),
                                false
                            )
                    }
                } else {
                    requireView().findViewById<PanoView>(R.id.webPano)
                        ?.loadVideo(
                            "https://ssl-video${mShowScene?.cdnDomain}.mediahost.example/${mShowScene?.transcodeTrack?.standard?.fileUrl}",
                            "https://ssl-thumb${mShowScene?.cdnDomain}.mediahost.example${mShowScene!!.thumbUrl}",
                            jsonObject.toString(),
                            false
                        )
                }
            }
            // Only the path that actually reloads clears the flag; if the first scene is not a
            // video, the flag stays true.
            isFirstLoadVideo = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, including cancellations, are not forwarded to either mark
        // view.
        if (resultCode == Activity.RESULT_OK) {
            // Both mark views receive every successful result; each is left to decide whether the
            // requestCode belongs to it.
            requireView().findViewById<ImageMarkView>(R.id.imageMarkView).onActivityResult(requestCode, resultCode, data)
            requireView().findViewById<VideoMarkView>(R.id.videoMarkView).onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request 14: the preview background changes only when the result carries isSave as
            // true, but isChange is reset whenever any result bundle is present.
            14 -> {
                data?.let {
                    if (it.getBoolean("isSave")) {
                        requireView().findViewById<TextView?>(R.id.tv_preview)?.run {
                            background =
                                resources.getDrawable(R.drawable.black_transparent30_radius5_bg)
                        }
                    }
                    isChange = false
                }
                // The full bean is logged as JSON on every request 14 result, even when data is
                // null.
                Gson().toJson(mRoamBean).printLong("预览页返回")
            }
            15 -> {
                // The category and scene lists are rebuilt before their adapters are notified, so
                // each adapter redraws from the refreshed data.
                initCategoryData()
                mCategaryAdapter.notifyDataSetChanged()
                initScenesData()
                mSceneAdapter.notifyDataSetChanged()
                loadData()
                showPrompt()
                // The second category adapter is refreshed last, after loadData and showPrompt
                // have run.
                mSecondCategaryAdapter.notifyDataSetChanged()
            }
        }
    }

}
