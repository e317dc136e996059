package com.pelvitec.two.zero.yun.page.roam

import android.media.MediaPlayer
import android.widget.CheckBox
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.management.bean.RoamBeanSingleton
import com.pelvitec.two.zero.yun.page.management.view.IPackageMainView
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneEditType
import com.pelvitec.two.zero.yun.page.roam.event.AddLocalSceneSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.event.DeleteLocalSceneSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.ext.addSceneSort
import com.pelvitec.two.zero.yun.page.roam.ext.getHotspotById
import com.pelvitec.two.zero.yun.page.roam.hotspot.AudioMarkView
import com.pelvitec.two.zero.yun.page.roam.hotspot.EffectView
import com.pelvitec.two.zero.yun.page.roam.hotspot.ImageMarkView
import com.pelvitec.two.zero.yun.page.roam.hotspot.SceneSwitchView
import com.pelvitec.two.zero.yun.page.roam.hotspot.TextMarkView
import com.pelvitec.two.zero.yun.page.roam.hotspot.VideoMarkView
import com.pelvitec.two.zero.yun.page.roam.multitype.RoamPreviewSceneAdapter
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import com.pelvitec.two.zero.yun.page.roam.view.VideoViews
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import com.jalvinor.pack.playerlib.PanoView
import java.util.Timer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PackageMainFragment : BaseFragment(), IPackageMainView {
    private var mCurrentSceneEditType: SceneEditType = SceneEditType.NORMAL
    internal lateinit var mSceneAdapter: RoamPreviewSceneAdapter
    private var mTimer: Timer? = null
    private var mPlayer: MediaPlayer? = null
    private var mSelectCategoryId = 1 // 目前选中的分类
    private var mMediaPlayerId: Int = -1

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any single -1 (denied) entry in the results counts as a refusal, even if other
        // permissions in the same request were granted.
        val isNeverAsk = grantResults.contains(-1)
        when (requestCode) {
            // Request code 10 gates the initial load. On refusal the tip's callback pops this
            // fragment instead of loading.
            10 -> {
                if (isNeverAsk) {
                    showFailedTip(mContext, getString(R.string.text_permission_write_error)) { pop() }
                } else {
                    initLoad()
                }
            }
            // The when branches are tried in order, so the fixed codes 10 and 6 win over any equal
            // code a mark view declares. If a mark view is absent, its branch value is null and
            // never matches an Int request code.
            requireView().findViewById<ImageMarkView>(R.id.imageMarkView)?.PERMISSION_CODE_IMAGE -> {
                if (!isNeverAsk) {
                    requireView().findViewById<ImageMarkView>(R.id.imageMarkView).startCamera()
                }
            }
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.GET_RECODE_AUDIO -> {
                // nothing to do for the audio permission result
            }
            requireView().findViewById<VideoMarkView>(R.id.videoMarkView)?.GET_RECODE_Video -> {
                if (!isNeverAsk) {
                    requireView().findViewById<VideoMarkView>(R.id.videoMarkView).startRecording()
                }
            }
            6 -> {
                if (isNeverAsk) {
                    showFailedTip(mContext, getString(R.string.permission_download_photo_error_text))
                } else {
                    showCameraMenu()
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        if (null != requireView().findViewById<PanoView>(R.id.webPano)){
            requireView().findViewById<PanoView>(R.id.webPano).onResume()
            requireView().findViewById<PanoView>(R.id.webPano).resumeTimers()
        }


    }

    override fun onPause() {
        super.onPause()
        if (null !=requireView().findViewById<PanoView>(R.id.webPano)){
            requireView().findViewById<PanoView>(R.id.webPano).onPause()
            requireView().findViewById<PanoView>(R.id.webPano).pauseTimers()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // The pano is destroyed only if it is still in the layout.
        if (null!= requireView().findViewById<PanoView>(R.id.webPano)){
            requireView().findViewById<PanoView>(R.id.webPano).destroy()
        }
        mPlayer?.release()
        mPlayer = null
        mTimer?.cancel()
        mTimer = null
        stopMediaPlay()
        // Clears the shared roam data when this fragment is destroyed.
        RoamBeanSingleton.roamBean = null
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // -1 means no playback is waiting to resume. onSupportInvisible sets 0, so the next time
        // the fragment becomes visible playback restarts once, and the value is reset.
        if (mMediaPlayerId != -1) {
            startMediaPlay()
            mMediaPlayerId = -1
        }

        initTemplateView()
        // The global second menu is rebuilt only while the global edit type is active.
        if (mCurrentSceneEditType == SceneEditType.GLOBAL) {
            initGlobalSecondMenuData()
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Unchecking the play box on hiding keeps its state in step with the playback stopped
        // below.
        if (null!= requireView().findViewById<CheckBox>(R.id.cbPlayVideo) && requireView().findViewById<CheckBox>(R.id.cbPlayVideo).isChecked) {
            requireView().findViewById<CheckBox>(R.id.cbPlayVideo)?.isChecked = false
        }
        // Marks that playback should resume when the fragment is next visible.
        mMediaPlayerId = 0
        stopMediaPlay()
    }

    @Subscribe
    fun onAddPanoSuccess(event: AddLocalSceneSuccessEvent) {
        // A new scene is shown in the list when it belongs to the category of the listed scenes or
        // to the selected category. first() throws if mScenes is empty, so the list must hold at
        // least one entry, such as the placeholder.
        if (event.scene.categoryId == mScenes.first().categoryId || event.scene.categoryId == mSelectCategoryId) {
            mScenes.add(event.scene)
            // An entry whose thumbUrl is "暂无场景" is a placeholder for an empty category. It is
            // removed after the real scene is added, so the new scene ends up at index 0 and is
            // shown at once. A full refresh is used because both a removal and an insertion
            // happened.
            if (mScenes.first().thumbUrl == "暂无场景") {
                mScenes.removeAt(0)
                mSceneAdapter.notifyDataSetChanged()
                mShowScene = event.scene
                loadPano()
            } else {
                if (event.isTheta) {
                    for (i in mRoamBean.scenes) {
                        if (event.scene.categoryId == i.categoryId) {
                        }
                    }
                }
                // The scene was appended, so its position is the last index, e.g. size 4 gives
                // position 3.
                mSceneAdapter.notifyItemInserted(mScenes.size - 1)
            }
        } else {
            for (category in mRoamBean.scenes) {
                if (event.scene.categoryId == category.categoryId) {
                }
            }
        }
        // Every added scene goes into mRoamBean, whatever its category, and is then placed in sort
        // order.
        mRoamBean.scenes.add(event.scene)
        addSceneSort(mRoamBean, event.scene)

    }

    @Subscribe
    fun onDeletePanoSuccess(event: DeleteLocalSceneSuccessEvent) {
        mScenes.remove(event.scene)
        // Removes the scene from local storage as well as from the list, keyed by the package tid
        // and the scene id.
        HawkUtil.deleteScene(mRoamBean.tid, event.scene.id)
        // The pano only reloads when the deleted scene was the one on screen. Otherwise the view
        // keeps its current scene.
        if (mShowScene.id == event.scene.id) {
            // With no scenes left, categories and scenes are rebuilt from scratch before the pano
            // reloads.
            if (mScenes.isNullOrEmpty()) {
                mCategorys.clear()
                initCategoryData()
                initScenesData()
                mSceneAdapter.notifyDataSetChanged()
            } else {
                // Falls back to the first remaining scene and moves the adapter's selection to it,
                // so the highlight matches the loaded pano.
                mShowScene = mScenes[0]
                mSceneAdapter.mSelectedSceneId = mShowScene.id
            }
            loadPano()
        }
        // Always refreshes the list, since the deleted row must disappear even when the shown
        // scene did not change.
        mSceneAdapter.notifyDataSetChanged()
    }

    /**
     * @description 删掉热点
     */
    fun refreshWebPanoHotSpot(id: String) {
        // The hotspot is removed from the scene model and from the pano, so the two stay
        // consistent.
        mShowScene.hotspot.remove(getHotspotById(mShowScene, id))
        requireView().findViewById<PanoView>(R.id.webPano)?.deleteHotspot(id)
    }

    /**
     * @description 图片热点图标
     */
    private fun showImageMarkView(hotSpotId: String, isEdit: Boolean) {
        // Hiding first, then setting pano, hotspot and scene before show() means the view shows
        // with the current values. The other mark views are then hidden, so only one editor is
        // open at a time.
        requireView().findViewById<ImageMarkView>(R.id.imageMarkView).hide()
        requireView().findViewById<ImageMarkView>(R.id.imageMarkView).setWebPano(requireView().findViewById<PanoView>(R.id.webPano))
        requireView().findViewById<ImageMarkView>(R.id.imageMarkView).setMSelectHostId(hotSpotId)
        requireView().findViewById<ImageMarkView>(R.id.imageMarkView).setMShowScene(mShowScene)
        requireView().findViewById<ImageMarkView>(R.id.imageMarkView)?.show()
        requireView().findViewById<VideoMarkView>(R.id.videoMarkView).hide()
        requireView().findViewById<AudioMarkView>(R.id.audioMarkView).hide()
        requireView().findViewById<TextMarkView>(R.id.textMarkView).hide()
        requireView().findViewById<SceneSwitchView>(R.id.sceneSwitchMarkView).hide()
    }

    /**
     * @description 视频热点图标
     */
    private fun showVideoMarkView(hotSpotId: String, isEdit: Boolean) {
        requireView().findViewById<VideoMarkView>(R.id.videoMarkView).hide()
        requireView().findViewById<VideoMarkView>(R.id.videoMarkView).setWebPano(requireView().findViewById<PanoView>(R.id.webPano))
        requireView().findViewById<VideoMarkView>(R.id.videoMarkView).setMSelectHostId(hotSpotId)
        requireView().findViewById<VideoMarkView>(R.id.videoMarkView).setMShowScene(mShowScene)
        requireView().findViewById<VideoMarkView>(R.id.videoMarkView).setEdit(isEdit)
        requireView().findViewById<VideoMarkView>(R.id.videoMarkView).show()
        requireView().findViewById<ImageMarkView>(R.id.imageMarkView).hide()
        requireView().findViewById<AudioMarkView>(R.id.audioMarkView).hide()
        requireView().findViewById<TextMarkView>(R.id.textMarkView).hide()
        requireView().findViewById<SceneSwitchView>(R.id.sceneSwitchMarkView).hide()
        // Current media playback stops so it does not play over the video editor.
        stopMediaPlay()
    }

    /**
     * @description 音频热点图标
     */
    private fun showAudioMarkView(hotSpotId: String) {
        requireView().findViewById<AudioMarkView>(R.id.audioMarkView).hide()
        requireView().findViewById<AudioMarkView>(R.id.audioMarkView).setWebPano(requireView().findViewById<PanoView>(R.id.webPano))
        requireView().findViewById<AudioMarkView>(R.id.audioMarkView).setMSelectHostId(hotSpotId)
        requireView().findViewById<AudioMarkView>(R.id.audioMarkView).setMShowScene(mShowScene)
        requireView().findViewById<AudioMarkView>(R.id.audioMarkView).show()
        requireView().findViewById<ImageMarkView>(R.id.imageMarkView).hide()
        requireView().findViewById<VideoMarkView>(R.id.videoMarkView).hide()
        requireView().findViewById<TextMarkView>(R.id.textMarkView).hide()
        requireView().findViewById<SceneSwitchView>(R.id.sceneSwitchMarkView).hide()
        // Current media playback stops so a playing track does not overlap the audio editor.
        stopMediaPlay()
    }

    /**
     * @description 文字热点图标
     */
    private fun showTextMarkView(hotSpotId: String, isAdd: Boolean) {
        requireView().findViewById<TextMarkView>(R.id.textMarkView).hide()
        requireView().findViewById<TextMarkView>(R.id.textMarkView).setWebPano(requireView().findViewById<PanoView>(R.id.webPano))
        requireView().findViewById<TextMarkView>(R.id.textMarkView).setMShowScene(mShowScene)
        requireView().findViewById<TextMarkView>(R.id.textMarkView).setMSelectHostId(hotSpotId)
        requireView().findViewById<TextMarkView>(R.id.textMarkView).show()
        requireView().findViewById<AudioMarkView>(R.id.audioMarkView).hide()
        requireView().findViewById<VideoMarkView>(R.id.videoMarkView).hide()
        requireView().findViewById<ImageMarkView>(R.id.imageMarkView).hide()
        requireView().findViewById<SceneSwitchView>(R.id.sceneSwitchMarkView).hide()
    }


    private fun showSceneSwitchMarkView(hotSpotId: String) {
        requireView().findViewById<SceneSwitchView>(R.id.sceneSwitchMarkView).hide()
        requireView().findViewById<SceneSwitchView>(R.id.sceneSwitchMarkView).setWebPano(requireView().findViewById<PanoView>(R.id.webPano))
        requireView().findViewById<SceneSwitchView>(R.id.sceneSwitchMarkView).setMRoamBean(mRoamBean)
        // The switch view gets this fragment and the whole roam bean, since it works across scenes
        // and not only on the shown one.
        requireView().findViewById<SceneSwitchView>(R.id.sceneSwitchMarkView).setPackageMainFragment(this)
        requireView().findViewById<SceneSwitchView>(R.id.sceneSwitchMarkView).setMShowScene(mShowScene)
        requireView().findViewById<SceneSwitchView>(R.id.sceneSwitchMarkView).setMSelectHostId(hotSpotId)
        requireView().findViewById<SceneSwitchView>(R.id.sceneSwitchMarkView).show()
        requireView().findViewById<TextMarkView>(R.id.textMarkView).hide()
        requireView().findViewById<AudioMarkView>(R.id.audioMarkView).hide()
        requireView().findViewById<VideoMarkView>(R.id.videoMarkView).hide()
        requireView().findViewById<ImageMarkView>(R.id.imageMarkView).hide()

    }

    /**
     * @description 特效操作
     */
    private fun showEffectView() {
        requireView().findViewById<EffectView>(R.id.effectView).setWebPano(requireView().findViewById<PanoView>(R.id.webPano))
        requireView().findViewById<EffectView>(R.id.effectView).setMRoamBean(mRoamBean)
        requireView().findViewById<EffectView>(R.id.effectView).setPackageMainFragment(this)
        requireView().findViewById<EffectView>(R.id.effectView).setMShowScene(mShowScene)
        requireView().findViewById<EffectView>(R.id.effectView).show()

    }

    /**
     * @description 视频编辑
     */
    private fun showVideoViewsView() {
        // Scenes of type 2 are refused with a dialog, and the editor is not opened.
        if (mShowScene.type==2){
            showOneActionDialog(mContext,getString(R.string.no_support_to_720))
            return
        }

        showTopUI(true)

        requireView().findViewById<VideoViews>(R.id.videoViewsView)?.setMPackageMainFragment(this)
        requireView().findViewById<VideoViews>(R.id.videoViewsView)?.show()
    }


}
