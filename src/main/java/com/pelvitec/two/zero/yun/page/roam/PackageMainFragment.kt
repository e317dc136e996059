/*
 * Edits a panorama tour held in RoamBeanSingleton. It lists the tour's categories, sub-categories
 * and scenes, shows the chosen scene in a PanoView, and opens panels that add or change hotspots,
 * masks, effects, views, music and tour-wide settings. initArgumentData takes the shared RoamBean,
 * keeps a Gson deep copy and fills mCategorys, mSecondCategorys and mScenes. initLoad then picks
 * the first scene and calls loadPano, which waits for onPlayerReady before loadScene and the
 * hotspot, mask and effect drawing run. Panels and dialogs get a back-reference to this fragment
 * and change mRoamBean and mShowScene in place; HawkUtil stores edits, and isChange marks unsaved
 * cloud edits. The singleton must hold a tour before the fragment starts, and onDestroy clears it.
 */
package com.pelvitec.two.zero.yun.page.roam

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import com.jalvinor.pack.baselib.ext.showPromptDialog
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import com.jalvinor.pack.baselib.widget.tool.HorizontalSpacingItemDecoration
import com.jalvinor.pack.playerlib.PanoListener
import com.jalvinor.pack.playerlib.PanoView
import com.orhanobut.hawk.Hawk
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.tool.BaseHorizontalSpacingItemDecoration
import com.pelvitec.two.zero.yun.basiclib.util.PerfectClickListener
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.bean.MediaBean
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.flutter.MemberPurchaseChooseFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.management.bean.CloudProductBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBeanSingleton
import com.pelvitec.two.zero.yun.page.management.presenter.PackageMainPerterer
import com.pelvitec.two.zero.yun.page.management.qiniuUpload.SaveCloudProductUtils
import com.pelvitec.two.zero.yun.page.management.view.IPackageMainView
import com.pelvitec.two.zero.yun.page.photo.view.SelectCaremaView
import com.pelvitec.two.zero.yun.page.roam.bean.RoamSecondMenuBean
import com.pelvitec.two.zero.yun.page.roam.bean.TempViewBean
import com.pelvitec.two.zero.yun.page.roam.dialogFragment.GlobalFlagDialogFragment
import com.pelvitec.two.zero.yun.page.roam.dialogFragment.GlobalInfoDialogFragment
import com.pelvitec.two.zero.yun.page.roam.dialogFragment.GlobalLanguageDialogFragment
import com.pelvitec.two.zero.yun.page.roam.dialogFragment.GlobalSceneSwitchDialogFragment
import com.pelvitec.two.zero.yun.page.roam.dialogFragment.GlobalStartAnimeFragment
import com.pelvitec.two.zero.yun.page.roam.dialogFragment.SceneLibDialogFragment
import com.pelvitec.two.zero.yun.page.roam.enum_.PreviewType
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotIconType
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotType
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamSecondMenuType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneEditType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibApplyType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneType
import com.pelvitec.two.zero.yun.page.roam.enum_.ScenesType
import com.pelvitec.two.zero.yun.page.roam.enum_.TemplateType
import com.pelvitec.two.zero.yun.page.roam.event.AddLocalSceneSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.event.ChangeRoamContentSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.event.DeleteLocalSceneSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.event.SceneSortSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.event.SelectedScenesSuccess
import com.pelvitec.two.zero.yun.page.roam.ext.addSceneSort
import com.pelvitec.two.zero.yun.page.roam.ext.getHotspotById
import com.pelvitec.two.zero.yun.page.roam.ext.getHotspotTitleSetting
import com.pelvitec.two.zero.yun.page.roam.ext.getSecondMenuHotspotData
import com.pelvitec.two.zero.yun.page.roam.ext.isLocalPath
import com.pelvitec.two.zero.yun.page.roam.ext.printLong
import com.pelvitec.two.zero.yun.page.roam.ext.showEditSceneNameDialog
import com.pelvitec.two.zero.yun.page.roam.ext.showEffect
import com.pelvitec.two.zero.yun.page.roam.ext.showHotspot
import com.pelvitec.two.zero.yun.page.roam.ext.showMask
import com.pelvitec.two.zero.yun.page.roam.global.LogoView
import com.pelvitec.two.zero.yun.page.roam.hotspot.AudioMarkView
import com.pelvitec.two.zero.yun.page.roam.hotspot.EffectView
import com.pelvitec.two.zero.yun.page.roam.hotspot.ImageMarkView
import com.pelvitec.two.zero.yun.page.roam.hotspot.SceneSwitchView
import com.pelvitec.two.zero.yun.page.roam.hotspot.TextMarkView
import com.pelvitec.two.zero.yun.page.roam.hotspot.VideoMarkView
import com.pelvitec.two.zero.yun.page.roam.multitype.RoamPreviewSceneAdapter
import com.pelvitec.two.zero.yun.page.roam.multitype.RoamRreviewCategaryAdapter
import com.pelvitec.two.zero.yun.page.roam.multitype.RoamSecondMenuAdapter
import com.pelvitec.two.zero.yun.page.roam.sceneLibrary.SceneLibFragment
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import com.pelvitec.two.zero.yun.page.roam.view.BgmView
import com.pelvitec.two.zero.yun.page.roam.view.HotspotView
import com.pelvitec.two.zero.yun.page.roam.view.MaskView
import com.pelvitec.two.zero.yun.page.roam.view.SelectScenesView
import com.pelvitec.two.zero.yun.page.roam.view.VideoViews
import com.pelvitec.two.zero.yun.page.roam.view.ViewLimitView
import com.pelvitec.two.zero.yun.util.ToolRightUtil
import com.pelvitec.two.zero.yun.sdk.util.Util
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToLong
import kotlinx.android.synthetic.main.fragment_package_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.dip
import org.jetbrains.anko.runOnUiThread
import org.json.JSONObject
import pub.devrel.easypermissions.EasyPermissions

/**
 * The tour (roam) editor: the panorama player with the scene, category and second-menu lists, the
 * hotspot, mask, effect, view, music and global panels, VIP gating and the save to the cloud.
 */
class PackageMainFragment : BaseFragment(), IPackageMainView {
    /**
     * Cloud product read from the arguments. It stays null when the caller passed none, and is
     * only forwarded to the preview page for cloud projects.
     */
    private var mCloudData: CloudProductBean? = null
    /**
     * The tour under edit, taken from RoamBeanSingleton by reference. Every panel, dialog and
     * event handler here writes into this same object.
     */
    lateinit var mRoamBean: RoamBean
    /**
     * Gson round-trip copy of mRoamBean made at start-up, so later in-place edits to mRoamBean do
     * not reach it.
     */
    internal var mOriginRoam: RoamBean? = null
    /**
     * Scenes of the currently selected leaf category, backing mSceneAdapter. The category handlers
     * put a single placeholder scene here when the category has none, so mScenes[0] is safe after
     * they run.
     */
    internal val mScenes: ArrayList<RoamBean.ScenesBean> by lazy(PackageMainFragmentScenesInitializer)
    /**
     * Top-level categories, a shallow copy of the list in mRoamBean.category, shown by
     * mCategaryAdapter.
     */
    private val mCategorys: ArrayList<RoamBean.CategoryBean> by lazy(PackageMainFragmentCategorysInitializer)
    /**
     * Children of the selected top category. It is empty when that category has no children, and
     * the second-level row is then hidden.
     */
    private val mSecondCategorys: ArrayList<RoamBean.CategoryBean> by lazy(PackageMainFragmentSecondCategorysInitializer)
    private lateinit var mCategaryAdapter: RoamRreviewCategaryAdapter
    private lateinit var mSecondCategaryAdapter: RoamRreviewCategaryAdapter
    /**
     * Lets loadSceneReLoadVideo do its extra video load only once for the life of the fragment.
     */
    private var isFirstLoadVideo = true
    lateinit var mSceneAdapter: RoamPreviewSceneAdapter
    /**
     * Scene shown in the player. It is lateinit, so initLoad or a list handler must assign it
     * before any button handler reads it.
     */
    lateinit var mShowScene: RoamBean.ScenesBean
    private var mSelectCameraView: SelectCaremaView? = null
    private var mSelectScenesView: SelectScenesView? = null
    /**
     * Rows of the horizontal second menu. It is cleared and refilled by the init*SecondMenuData
     * methods and edited row by row by the hotspot save and delete helpers.
     */
    var mSecondMenuBeans = ArrayList<RoamSecondMenuBean>()
    lateinit var mSecondMenuAdapter: RoamSecondMenuAdapter
    /**
     * Current panel mode. loadPano, judgmentUiStatus and the add button read it to decide which
     * panel stays open after a scene change.
     */
    var mCurrentSceneEditType = SceneEditType.NORMAL
    /**
     * Id of the leaf category whose scenes are listed; it is handed to the camera menu so new
     * shots land there. It starts at 1, the id given to the default category when the tour has
     * none.
     */
    private var mSelectCategoryId: Int = 1
    /**
     * Overwritten from the "key_is_local" argument. Local projects leave without a save prompt,
     * and their scenes load from file paths instead of CDN addresses.
     */
    var isLocal = true
    /**
     * Makes showPrompt show its two-second banner at most once.
     */
    private var isFirst = true
    private lateinit var mPresenter: PackageMainPerterer
    lateinit var mLoadingView: QMUITipDialog
    private var mSelectedMediaUrl: String? = null
    var mSelectMediaBean: MediaBean? = null
    /**
     * Polls the video play time while a video plays. loadPano, pause, completion and onDestroy
     * cancel it and set it to null.
     */
    private var mTimer: Timer? = null
    /**
     * Set after the first runtime request for the camera permissions, so later taps depend on the
     * rationale check instead.
     */
    private var isCameraPermissionRequested = false

    companion object {
        /**
         * Request code for the storage permission result handled in onRequestPermissionsResult.
         */
        const val PERMISSIONS_READ_AND_WRITE = 10
        /**
         * Used both as the first delay and as the period of the play-time poll, in milliseconds.
         */
        const val TIME_DELAY_MILLIS = 1000L
        /**
         * Request codes that onFragmentResult tells apart: 14 is the return from preview, 15 the
         * return from the scene library.
         */
        const val REQUEST_ROAM_PREVIEW_CODE: Int = 14
        const val REQUEST_SCENE_LIB_CODE: Int = 15

        /**
         * Keys written here are read back in initArgumentData. A null cloud product is simply left
         * out of the bundle.
         */
        fun newInstance(cloudProductBean: CloudProductBean? = null, isLocal: Boolean): PackageMainFragment {
            val fragment = PackageMainFragment()
            val bundle = Bundle()
            cloudProductBean?.let {
                bundle.putSerializable("key_cloud_product_data", it)
            }
            bundle.putBoolean("key_is_local", isLocal)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setStatusMode() {
        QMUIStatusBarHelper.setStatusBarDarkMode(activity)
    }

    /**
     * The isRegistered guard avoids the exception EventBus throws when the same subscriber
     * registers twice. initArgumentData has to run before showOtherScenesOrHotspotPrompt, which
     * walks mRoamBean.scenes.
     */
    override fun initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initArgumentData()
        initLoadingView()
        showOtherScenesOrHotspotPrompt()
        // The presenter is created last; initLoad, which uses it, runs only from loadData.
        mPresenter = PackageMainPerterer(this)
    }



    override fun initListener() {

        //点击返回，退出项目配置
        requireView().findViewById<ImageView>(R.id.imgReturn)?.setOnClickListener {
            // Stops any audio hotspot preview before leaving or prompting.
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()
            // Local projects leave at once. Cloud projects leave at once only when isChange is
            // false; otherwise a dialog offers to save, with the confirm action handed to
            // PackageMainFragmentSaveCloudLambda.
            if (isLocal) {
                pop()
            } else {
                if (!isChange) {
                    pop()
                } else {
                    mContext.showTwoActionDialog(
                        getString(R.string.prompt),
                        getString(R.string.whether_save_current_product),
                        getString(R.string.no_save),
                        getString(R.string.save_quit),
                        onCancelListener = {
                        }, onConfirmListener = PackageMainFragmentSaveCloudLambda(this@PackageMainFragment))
                }
            }
        }

        //全景播放器回调
        requireView().findViewById<PanoView>(R.id.webPano)?.setListener(object : PanoListener {
            override fun onPlayerReady() {
                // The flag is set before loadPano so that loadPano takes the ready branch and
                // draws the scene, instead of asking the player to initialise again.
                isPlayerReady = true
                loadPano()
            }

            override fun onHotspotClick(id: String) {
                // Clicks on ids that are not hotspots of mShowScene are ignored. Known ones are
                // selected with dragging off, which also hides the top bar.
                if (mShowScene.getHotspotById(id) == null) {
                    return
                }
                refreshHotspotSelectedStatus(id, false)
            }

            override fun onHotspotMoving( id: String, x: Double, y: Double) {
                Log.e("热点移动中",  x.toString()+"="+y.toString())
            }

            override fun onHotspotMoveEnd( id: String, ath: Double, atv: Double) {
                Log.e("热点移动结束", ath.toString())
                // pAth and pAtv keep the position before the move, so the end position can be
                // compared with it below.
                var pAth = 0.0
                var pAtv = 0.0
                val hotspot = mShowScene.getHotspotById(id)
                // Only the icon bean that matches iconType gets the new angles. TEXT hotspots keep
                // theirs in iconBean.
                when (hotspot?.iconType) {
                    RoamHotspotIconType.SYS.type -> {
                        hotspot.sysIcon.let {
                            pAth = it.ath
                            pAtv = it.atv
                            it.ath = ath
                            it.atv = atv
                        }
                    }
                    RoamHotspotIconType.IMAGE.type -> {
                        hotspot.imageIcon.let {
                            pAth = it.ath
                            pAtv = it.atv
                            it.ath = ath
                            it.atv = atv
                        }
                    }
                    RoamHotspotIconType.FRAME.type -> {
                        hotspot.frameIcon.let {
                            pAth = it.ath
                            pAtv = it.atv
                            it.ath = ath
                            it.atv = atv
                        }
                    }
                    RoamHotspotIconType.VIDEO.type -> {
                        hotspot.videoIcon.let {
                            pAth = it.ath
                            pAtv = it.atv
                            it.ath = ath
                            it.atv = atv
                        }
                    }
                    RoamHotspotIconType.POLYGON.type -> {
                        hotspot.polygonIcon.let {
                            pAth = it.ath
                            pAtv = it.atv
                            it.ath = ath
                            it.atv = atv
                        }
                    }
                    RoamHotspotIconType.TEXT.type -> {
                        hotspot.iconBean.let {
                            pAth = it.ath
                            pAtv = it.atv
                            it.ath = ath
                            it.atv = atv
                        }

                        //如果修改的文字热点处于选中状态，则一同刷新
                        if (id == (requireView().findViewById<TextMarkView>(R.id.textMarkView))?.mSelectHostId) {
                            (requireView().findViewById<TextMarkView>(R.id.textMarkView))?.mSelectedHotspot?.iconBean?.ath =
                                ath
                            (requireView().findViewById<TextMarkView>(R.id.textMarkView))?.mSelectedHotspot?.iconBean?.atv =
                                atv
                        }
                    }
                }
                // Angles are compared after rounding, so small moves do not count as edits. For
                // example, 10.1 to 10.4 rounds to 10 both times and changes nothing, while 10.4 to
                // 10.6 rounds to 10 and 11, which sets isChange and recolours the preview button.
                if (pAth.roundToLong() != ath.roundToLong() || pAtv.roundToLong() != atv.roundToLong()) {
                    //热点图标修改过，显示保存
                    isChange = true
                    showPrompt()
                }
                // The scene is written through HawkUtil after every drop, even when the rounded
                // position did not change.
                HawkUtil.editScene(mRoamBean.tid,mShowScene)
            }

            override fun onVideoReady() {
                requireView().apply {
                    //视频播放相关UI初始化
                    //延迟一会等pano视频加载完毕
                    Thread.sleep(500)
                    // Resets the clock text and seek bar to zero before the total time is known.
                    findViewById<TextView>(R.id.play_time_text)
                        ?.text = getString(R.string.theta_video_time, 0, 0)
                    findViewById<AppCompatSeekBar>(R.id.play_seek_bar)?.progress = 0
                    (findViewById<PanoView>(R.id.webPano))?.getVideoTotalTime {
                    }
                }
            }

            override fun onVideoPlay() {
                requireView().apply {
                    //视频播放相关UI变化
                    findViewById<ImageView>(R.id.ivPlayVideo)?.visibility = View.GONE
                    (findViewById<PanoView>(R.id.webPano))
                        ?.getVideoTotalTime {
                            it?.toString()?.apply {
                                requireView().findViewById<TextView>(R.id.total_time_text)
                                    ?.text = this

                                var currentHour = 0
                                var currentMinute = 0
                                val currentSecond: Int
                                // The time text is split on ':' and turned into seconds.
                                // "01:02:03" gives 3600 + 120 + 3 = 3723, and "02:05" gives 125.
                                // Any other shape leaves max unchanged.
                                split(":").apply {
                                    if (size == 3) {
                                        currentHour = Integer.parseInt(this[0])
                                        currentMinute = Integer.parseInt(this[1])
                                        currentSecond = Integer.parseInt(this[2])
                                        val currentTotalSecond = currentHour * 3600 + currentMinute * 60 + currentSecond
                                        requireView().findViewById<AppCompatSeekBar>(R.id.play_seek_bar)?.max =
                                            currentTotalSecond
                                    } else if (size == 2) {
                                        currentMinute = Integer.parseInt(this[0])
                                        currentSecond = Integer.parseInt(this[1])
                                        val currentTotalSecond = currentMinute * 60 + currentSecond
                                        requireView().findViewById<AppCompatSeekBar>(R.id.play_seek_bar)?.max =
                                            currentTotalSecond
                                    }
                                }
                            }
                        }

                    // Any running poll is cancelled first, so only one timer updates the clock
                    // after repeated play events.
                    if (mTimer != null) {
                        mTimer?.cancel()
                        mTimer = null
                    }
                    mTimer = Timer()
                    // Polls the current play time every 1000 ms, starting after 1000 ms. TimerTask
                    // runs on a background thread, so the work is posted to the UI thread and is
                    // skipped once the view is gone.
                    mTimer?.schedule(VideoTimerTask {
                        mContext.runOnUiThread {
                        (view?.findViewById<PanoView>(R.id.webPano))
                            ?.getVideoTime {
                                it?.toString()?.apply {
                                    view?.findViewById<TextView>(R.id.play_time_text)
                                        ?.text = this
                                    var currentHour = 0
                                    var currentMinute = 0
                                    val currentSecond: Int
                                    // Same h:m:s or m:s parsing as for the total time, here moving
                                    // the seek bar to the current second.
                                    split(":").apply {
                                        if (size == 3) {
                                            currentHour = Integer.parseInt(this[0])
                                            currentMinute = Integer.parseInt(this[1])
                                            currentSecond = Integer.parseInt(this[2])
                                            val currentTotalSecond =
                                                currentHour * 3600 + currentMinute * 60 + currentSecond
                                            view?.findViewById<AppCompatSeekBar>(R.id.play_seek_bar)
                                                ?.progress =
                                                currentTotalSecond
                                        } else if (size == 2) {
                                            currentMinute = Integer.parseInt(this[0])
                                            currentSecond = Integer.parseInt(this[1])
                                            val currentTotalSecond =
                                                currentMinute * 60 + currentSecond
                                            view?.findViewById<AppCompatSeekBar>(R.id.play_seek_bar)
                                                ?.progress =
                                                currentTotalSecond
                                        }
                                    }
                                }
                            }
                        }
                    }, TIME_DELAY_MILLIS, TIME_DELAY_MILLIS)
                }
            }

            override fun onVideoPaused() {
                // Polling stops while paused, and the play overlay comes back.
                if (mTimer != null) {
                    mTimer?.cancel()
                    mTimer = null
                }

                requireView().apply {
                    findViewById<ImageView>(R.id.ivPlayVideo)?.visibility = View.VISIBLE
                }
            }

            override fun onVideoComplete() {
                // On completion the poll stops and the clock, checkbox and seek bar return to
                // their start state.
                if (mTimer != null) {
                    mTimer?.cancel()
                    mTimer = null
                }

                requireView().apply {
                    findViewById<TextView>(R.id.play_time_text)
                        ?.text = getString(R.string.theta_video_time, 0, 0)

                    findViewById<ImageView>(R.id.ivPlayVideo)?.visibility = View.VISIBLE

                    findViewById<CheckBox>(R.id.cbPlayVideo)?.isChecked = false
                    findViewById<AppCompatSeekBar>(R.id.play_seek_bar)?.progress = 0
                }
            }
        })

        requireView().findViewById<TextView>(R.id.tv_preview)?.setOnClickListener {
            // The preview text button only shows a prompt dialog; saving and previewing go through
            // btnPreview.
            showPromptDialog(
                mContext,
                "敬请期待",
                PackageMainFragmentNoOp
            )
        }

        requireView().findViewById<ConstraintLayout>(R.id.cl_sceneName)?.setOnClickListener {
            InputFragment().apply {
                defaultTagName = this@PackageMainFragment.requireView().findViewById<TextView>(R.id.tv_sceneName).text.toString()
                confirmCall = object : InputCallback {
                    override fun input(view: View?, name: String?) {
                        // A null or blank name is ignored. Otherwise the label and mShowScene.name
                        // change together, and HawkUtil stores the scene under the tour's tid.
                        if (name.isNullOrBlank()) {
                            return
                        }
                        this@PackageMainFragment.requireView().findViewById<TextView>(R.id.tv_sceneName)?.text = name
                        mShowScene.name = name
                        HawkUtil.editScene(mRoamBean.tid,mShowScene)
                    }

                    override fun cancel(view: View?) {
                    }

                }
            }.showWith(_mActivity.supportFragmentManager)
        }

        requireView().findViewById<LinearLayout>(R.id.imgScenes)?.setOnClickListener {
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()

            //关闭自定义热点UI，进入场景选择UI，阻断webview滑动事件
            (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                setScreenTouchLockFlag(true)
                removeCurrentHotspot()
            }
            hiddenAllSecondView()
            showSelectScenesView()
        }
        requireView().findViewById<LinearLayout>(R.id.imgCamera)?.setOnClickListener {
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()
            // Resets the play icon and unchecks the checkbox before the camera menu opens, so no
            // video state carries over.
            requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.setImageResource(R.drawable.svg_play_video_runing)
            requireView().findViewById<CheckBox>(R.id.cbPlayVideo)?.isChecked = false


            //关闭自定义热点UI，进入相机设置UI，阻断webview滑动事件
            (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                setScreenTouchLockFlag(true)
                removeCurrentHotspot()
            }
            hiddenAllSecondView()
            showCameraMenu()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_globalSetting)?.setOnClickListener {
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()
            //关闭自定义热点UI，进入全局设置UI，阻断webview滑动事件
            (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                setScreenTouchLockFlag(true)
                removeCurrentHotspot()
            }
            hiddenAllSecondView()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_view)?.setOnClickListener {
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()
            //关闭自定义热点UI，进入窗景选择UI，阻断webview触屏事件
            (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                setScreenTouchLockFlag(true)
                removeCurrentHotspot()
            }
            hiddenAllSecondView()
            settingViews()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_bgm)?.setOnClickListener {
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()

            //关闭自定义热点UI，进入音乐设置UI，阻断webview触屏事件
            (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                setScreenTouchLockFlag(true)
            }
            // Preselects the scene's background sound in the music view. The logo falls back to
            // svg_music_room_1 when the view gives no drawable.
            requireView().findViewById<QPartView>(R.id.musicView)?.setDefault(mShowScene.sound?.mediaId)
            requireView().findViewById<ImageView>(R.id.iv_music_logo)?.setImageResource(
                (requireView().findViewById<QPartView>(R.id.musicView))?.getSelectDrawableId()
                ?: R.drawable.svg_music_room_1
            )
            hiddenAllSecondView()
            requireView().findViewById<ConstraintLayout>(R.id.cl_bgm)?.visibility = View.VISIBLE
        }
        requireView().findViewById<LinearLayout>(R.id.ll_hotspot_mark)?.setOnClickListener {
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()

            //关闭自定义热点UI，进入热点选择UI，阻断webview触屏事件
            (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                setScreenTouchLockFlag(true)
                removeCurrentHotspot()
            }
            hiddenAllSecondView()
            requireView().findViewById<ConstraintLayout>(R.id.cl_hotspot_icon)?.visibility =
                View.VISIBLE
        }
        requireView().findViewById<LinearLayout>(R.id.ll_setting_mask)?.setOnClickListener {
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()
            //关闭自定义热点UI，进入遮罩设置UI，阻断webview触屏事件
            (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                setScreenTouchLockFlag(true)
                removeCurrentHotspot()
            }
            hiddenAllSecondView()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_effect)?.setOnClickListener {
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()
            //关闭自定义热点UI，进入效果设置UI，阻断webview触屏事件
            (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                setScreenTouchLockFlag(true)
                removeCurrentHotspot()
            }
            hiddenAllSecondView()
        }
        requireView().findViewById<Button>(R.id.iv_second_menu_add)?.setOnClickListener {
            //面板全部收缩
            hiddenAllSecondView()
            //获取对应的添加跳转ID
            val type = requireView().findViewById<ConstraintLayout>(R.id.cl_second_menu_effect_select)?.visibility
            // When the effect picker is open and its title is blank, nothing more happens after
            // the panels collapse. For example, a title of "  " trims to length 0, and 0 < 1
            // returns. Otherwise the camera menu opens.
            if (type == View.VISIBLE) {
                val title = requireView().findViewById<TextView>(R.id.iv_second_menu_effect_title)
                    ?.text
                if (title?.trim()?.length ?: 0 < 1) {
                    return@setOnClickListener
                }

            }
            showCameraMenu()
        }
        requireView().findViewById<TextView>(R.id.tv_apply_scenes)?.setOnClickListener {
            hiddenAllSecondView()
            HawkUtil.editProduct(mRoamBean)

        }

        requireView().findViewById<ImageButton>(R.id.iv_second_menu_back)?.setOnClickListener {
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()

            //返回上级对应的功能目录，如果是直接的再退出功能操作
            val templateVIsible = requireView().findViewById<QMUIRoundButton>(R.id.btn_template)?.visibility
            hiddenAllSecondView()
            if (templateVIsible == View.VISIBLE) {
                //关闭全部功能菜单，操作全景area由排除状态恢复正常
                (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                    //设置是否有部分区域阻断webview滑动事件
                    setScreenTouchLockFlag(false)
                    //加载当前场景对应的屏幕限制path
                    initScreenPosition(mShowScene)
                }
                loadPano()
            }
        }
        requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.setOnClickListener {
            //暂停播放切换
            val isPlaying = requireView().findViewById<CheckBox>(R.id.cbPlayVideo)?.isChecked
            if (mShowScene.path.isLocalPath()) {
                if (isPlaying == true) {
                    (requireView().findViewById<PanoView>(R.id.webPano))?.startVideo()
                } else {
                    (requireView().findViewById<PanoView>(R.id.webPano))?.stopVideo()
                }
                requireView().findViewById<CheckBox>(R.id.cbPlayVideo)?.isChecked = isPlaying != true
            } else {
                if (isPlaying == true) {
                    (requireView().findViewById<PanoView>(R.id.webPano))?.isPlayingVideo {
                        if (it) {
                            (requireView().findViewById<PanoView>(R.id.webPano))?.stopVideo()
                        }
                        requireView().findViewById<CheckBox>(R.id.cbPlayVideo)?.isChecked = false
                    }
                } else {
                    requireView().findViewById<CheckBox>(R.id.cbPlayVideo)?.isChecked = true
                }
            }
        }
        requireView().findViewById<CheckBox>(R.id.cbPlayVideo)
            ?.setOnCheckedChangeListener { _, isChecked ->
                if (mShowScene.path.isLocalPath()) {
                    if (isChecked) {
                        (requireView().findViewById<PanoView>(R.id.webPano))?.stopVideo()
                        requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.setImageResource(R.drawable.svg_play_video_stop)
                    } else {
                        (requireView().findViewById<PanoView>(R.id.webPano))?.startVideo()
                        requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.setImageResource(R.drawable.svg_play_video_runing)
                    }
                } else {
                    if (isChecked) {
                        (requireView().findViewById<PanoView>(R.id.webPano))?.isPlayingVideo {
                            if (!it) {
                                (requireView().findViewById<PanoView>(R.id.webPano))?.startVideo()
                            }
                            requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.setImageResource(R.drawable.svg_play_video_runing)
                        }
                    } else {
                        (requireView().findViewById<PanoView>(R.id.webPano))?.isPlayingVideo {
                            if (it) {
                                (requireView().findViewById<PanoView>(R.id.webPano))?.stopVideo()
                            }
                            requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.setImageResource(R.drawable.svg_play_video_stop)
                        }
                    }
                }
            }
        requireView().findViewById<AppCompatSeekBar>(R.id.play_seek_bar)
            ?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    if (seekBar == null) {
                        return
                    }
                    if (mShowScene.path.isLocalPath()) {
                        Toast.makeText(
                            mContext,
                            getString(R.string.local_video_not_drag_play),
                            Toast.LENGTH_SHORT
                        ).show()
                        (requireView().findViewById<PanoView>(R.id.webPano))?.getVideoTime {
                            it?.toString()?.apply {
                                var currentHour = 0
                                var currentMinute = 0
                                val currentSecond: Int
                                split(":").apply {
                                    if (size == 3) {
                                        currentHour = Integer.parseInt(this[0])
                                        currentMinute = Integer.parseInt(this[1])
                                        currentSecond = Integer.parseInt(this[2])
                                        val currentTotalSecond = (currentHour * 3600
                                                + currentMinute * 60
                                                + currentSecond)
                                        seekBar.progress = currentTotalSecond
                                    } else if (size == 2) {
                                        currentMinute = Integer.parseInt(this[0])
                                        currentSecond = Integer.parseInt(this[1])
                                        val currentTotalSecond = (currentMinute * 60
                                                + currentSecond)
                                        seekBar.progress = currentTotalSecond
                                    }
                                }
                            }
                        }
                        return
                    }
                    val progress = seekBar.progress
                    requireView().findViewById<PanoView>(R.id.webPano)?.seekVideo(progress)
                    requireView().findViewById<TextView>(R.id.play_time_text)?.text =
                        getString(R.string.theta_video_time, progress / 60, progress % 60)
                }

                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

            })

        // Leaves all panels: touch is unlocked on the pano, the screen position for mShowScene is
        // applied again, and the second-level views are hidden.
        requireView().findViewById<QMUIRoundButton>(R.id.btn_template)?.setOnClickListener {
            //关闭全部功能菜单，操作全景area由排除状态恢复正常
            (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                //设置是否有部分区域阻断webview滑动事件
                setScreenTouchLockFlag(false)
                //加载当前场景对应的屏幕限制path
                initScreenPosition(mShowScene)
            }
            hiddenAllSecondView()
        }
        requireView().findViewById<ImageButton>(R.id.tv_music_quit)?.setOnClickListener {
            // The music panel's quit button reuses the template button's exit path.
            requireView().findViewById<QMUIRoundButton>(R.id.btn_template)?.performClick()
        }


        // First use of the lazy mMediaPlayer, which creates the player and attaches its listeners.
        initMediaPlayListener()
        requireView().findViewById<View>(R.id.btnPreview)?.setOnClickListener {
            // Logs the whole tour as JSON before preview.
            Gson().toJson(mRoamBean).printLong("预览之前的数据0")
            if (isLocal) {
                // Request code 14 marks the return from preview. A local project passes no cloud
                // data; the preview then shows the tour by mRoamBean's tid.
                startForResult(RoamPreviewFragment.newInstance(null, mRoamBean, PreviewType.CLOUD), REQUEST_ROAM_PREVIEW_CODE)
            } else {
                // Cloud projects pass their product so the preview can save it; onFragmentResult
                // handles the return under code 14.
                val fragment = RoamPreviewFragment.newInstance(mCloudData, mRoamBean, PreviewType.CLOUD)
                startForResult(fragment, REQUEST_ROAM_PREVIEW_CODE)
            }
        }
        requireView().findViewById<View>(R.id.tvSceneName)?.setOnClickListener {
            // Edits the scene name through a dialog; PackageMainFragmentSceneNameLambda applies
            // the new name.
            mContext.showEditSceneNameDialog(defaultText = mShowScene.name, onCancelListener = PackageMainFragmentNoOp,
                onSureListener = PackageMainFragmentSceneNameLambda(this))
        }
        requireView().findViewById<Button>(R.id.btnAddScene)?.setOnClickListener {
            // The scene library returns under code 15, where categories and scenes are rebuilt
            // from mRoamBean.
            startForResult(SceneLibFragment.newInstance(), REQUEST_SCENE_LIB_CODE)
        }
        requireView().findViewById<View>(R.id.btnCamera)?.setOnClickListener {
            // With both permissions granted, the camera menu opens. On the first tap without them,
            // a request is made. Later taps request again only if both rationale checks are true,
            // since && binds tighter than ||. In every other case a dialog offers the app settings
            // page.
            if (EasyPermissions.hasPermissions(
                    mContext,
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.ACCESS_FINE_LOCATION"
                )
            ) {
                showCameraMenu()
            } else if (!isCameraPermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ) && ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    "android.permission.ACCESS_FINE_LOCATION"
                )
            ) {
                isCameraPermissionRequested = true
                // Request code 6 is handled by case 6 in onRequestPermissionsResult, which opens
                // the camera menu when nothing was denied.
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.permission_download_photo_text),
                    6,
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.ACCESS_FINE_LOCATION"
                )
            } else {
                mContext.showTwoActionDialog(
                    getString(R.string.permission_download_photo_text),
                    "用于连接相机Wi-Fi拍照，并存入相册",
                    positiveText = "去开启",
                    // 跳转到应用设置页手动开启权限
                    onConfirmListener = PackageMainFragmentPackageSettingsLambda(this)
                )
            }
        }
        requireView().findViewById<Button>(R.id.btnGlobal)?.setOnClickListener {
            // The placeholder scene's thumbUrl marks a category with no scenes. Every edit button
            // below first checks for it and shows showNoScene instead.
            if (mShowScene.thumbUrl == "暂无场景") {
                showNoScene()
                return@setOnClickListener
            }
            // The mode is set before the menu is built, so onSupportVisible can rebuild the global
            // menu while GLOBAL is active.
            mCurrentSceneEditType = SceneEditType.GLOBAL
            initGlobalSecondMenuData()
            requireView().findViewById<LinearLayout>(R.id.ll_second_menu).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llHotspot)
                ?.setVisibility(View.INVISIBLE)
        }
        requireView().findViewById<Button>(R.id.btnViews)?.setOnClickListener {
            if (mShowScene.thumbUrl == "暂无场景") {
                showNoScene()
                return@setOnClickListener
            }
            // Matrix scenes only allow view editing when flatFovType is 1; otherwise only a notice
            // dialog is shown.
            if (mShowScene.type == SceneType.MATRIX.type && mShowScene.view.flatFovType != 1) {
                mContext.showOneActionDialog(
                    "高清矩阵只支持'自定义视角'设置",
                    "完整功能请访问panorama.example体验"
                ) {}
            } else {
                mCurrentSceneEditType = SceneEditType.VIEWS
                initViewSecondMenuData()
                requireView().findViewById<LinearLayout>(R.id.ll_second_menu).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llHotspot)
                    .setVisibility(View.INVISIBLE)
            }
        }
        requireView().findViewById<Button>(R.id.btnSounds)?.setOnClickListener {
            if (mShowScene.thumbUrl == "暂无场景") {
                showNoScene()
                return@setOnClickListener
            }
            requireView().findViewById<LinearLayout>(R.id.llHotspot)
                .setVisibility(View.INVISIBLE)
            // BgmView opens before the mode is set to SOUNDS.
            showBgmView()
            mCurrentSceneEditType = SceneEditType.SOUNDS
        }
        requireView().findViewById<Button>(R.id.btnHotspot)?.setOnClickListener {
            if (mShowScene.thumbUrl == "暂无场景") {
                showNoScene()
                return@setOnClickListener
            }
            // Hotspot editing is refused for video scenes. Other scenes get their hotspot rows
            // from the player helper.
            if (mShowScene.type != SceneType.VIDEO.type) {
                initHotspotSecondMenuData()
                requireView().findViewById<LinearLayout>(R.id.ll_second_menu).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llHotspot)
                    ?.setVisibility(View.INVISIBLE)
                mCurrentSceneEditType = SceneEditType.HOTSPOT
            } else {
                mContext.showOneActionDialog(getString(R.string.video_no_support_mask_to_720))
            }
        }
        requireView().findViewById<Button>(R.id.btnTop)?.setOnClickListener {
            if (mShowScene.thumbUrl == "暂无场景") {
                showNoScene()
                return@setOnClickListener
            }
            // Masks are refused for matrix scenes; otherwise the top mask panel opens directly.
            if (mShowScene.type != SceneType.MATRIX.type) {
                requireView().findViewById<LinearLayout>(R.id.llHotspot)
                    ?.setVisibility(View.INVISIBLE)
                mCurrentSceneEditType = SceneEditType.MASK
                creatTopMask()
            } else {
                mContext.showOneActionDialog(getString(R.string.matrix_no_support_mask_to_720))
            }
        }

        requireView().findViewById<Button>(R.id.btnEffect).setOnClickListener {
            // Effects are refused for matrix scenes. In EFFECT mode the "apply to scenes" link is
            // shown as well.
            if (mShowScene.type != SceneType.MATRIX.type) {
                initEffectSecondMenuData()
                requireView().findViewById<LinearLayout>(R.id.ll_second_menu).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_apply_scenes).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llHotspot)
                ?.setVisibility(
                    View.INVISIBLE)
                mCurrentSceneEditType = SceneEditType.EFFECT
            } else {
                mContext.showOneActionDialog(getString(R.string.matrix_no_support_effect_to_720))
            }
        }

        requireView().findViewById<Button>(R.id.btnAddHotspot)?.setOnClickListener {
            // The shared add button means different things per mode. In EFFECT mode a scene
            // holding 5 effects gets a limit dialog instead of the effect panel; at 4 the panel
            // still opens.
            when (mCurrentSceneEditType) {
                SceneEditType.HOTSPOT -> {
                    addHotspot()
                }
                SceneEditType.EFFECT -> {
                    if(mShowScene.effect.size >= 5){
                        mContext.showOneActionDialog("每个场景最多支持添加五个特效当前场景已达上限")
                    } else
                        showEffectView()
                }
                else -> {
                }
            }
        }

        requireView().findViewById<TextView>(R.id.tv_apply_scenes)?.setOnClickListener {
            if (mCurrentSceneEditType == SceneEditType.EFFECT) {
                // Only in EFFECT mode does the link open a multi-select scene dialog for copying
                // effects.
                SceneLibDialogFragment.newInstance(mRoamBean, SceneLibType.TYPE_MORE_SELECT, SceneLibApplyType.TYPE_EFFECT).show(childFragmentManager)
            }
        }
        requireView().findViewById<View>(R.id.iv_second_menu_back)?.setOnClickListener {
            requireView().findViewById<AudioMarkView>(R.id.audioMarkView)?.stopPlaying()
            // Leaves the second menu: the hotspot bar and top bar come back, the mode resets to
            // NORMAL, touch is unlocked, and the scene is drawn again.
            requireView().findViewById<LinearLayout>(R.id.ll_second_menu).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_apply_scenes).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llHotspot).visibility = View.VISIBLE
            showTopUI(true)
            mCurrentSceneEditType = SceneEditType.NORMAL
            (requireView().findViewById<PanoView>(R.id.webPano))?.apply {
                setScreenTouchLockFlag(false)
                initScreenPosition(mShowScene)
            }
            loadPano()
        }
        requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.setOnClickListener {
            // Tapping the overlay only checks the box; the checkbox listener below starts
            // playback.
            requireView().findViewById<CheckBox>(R.id.cbPlayVideo)?.isChecked = true
        }
        requireView().findViewById<CheckBox>(R.id.cbPlayVideo)?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                requireView().findViewById<PanoView>(R.id.webPano)?.playVideo()
            } else {
                requireView().findViewById<PanoView>(R.id.webPano)?.pauseVideo()
            }
        }
        requireView().findViewById<View>(R.id.btnTemplate)?.setOnClickListener {
            // The template page gets a back-reference so it can reach this fragment.
            val fragment = GlobalTemplateFragment(mRoamBean, isLocal)
            fragment.mPackageMainFragment = this
            start(fragment)
        }
        requireView().findViewById<Button>(R.id.viewSettingBackButton)?.setOnClickListener {
            // Closes view settings and returns to the second menu. The play overlay comes back
            // only for video scenes (type 0).
            requireView().findViewById<RelativeLayout>(R.id.view_settings_layout)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_second_menu).visibility =
                View.VISIBLE
            showTopUI(true)
            if (mShowScene.type == 0) {
                requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.visibility = View.VISIBLE
            }
        }
    }

    private fun initLoadingView() {
        //初始化Loading对话框
        mLoadingView = getLoadingTip(mContext)
    }

    private fun initArgumentData() {
        // Both !! calls throw if the arguments or the shared tour are missing, so newInstance and
        // RoamBeanSingleton.roamBean must be set before the fragment starts.
        mCloudData = arguments!!.getSerializable("key_cloud_product_data") as CloudProductBean?
        mRoamBean = RoamBeanSingleton.roamBean!!

        // A tour with a null or empty category list gets one default category with id 1 and the
        // localized default group name. This keeps initCategoryData's first() and initScenesData's
        // [0] from failing.
        if (mRoamBean.category == null || mRoamBean.category.isEmpty()) {
            if (mRoamBean.category == null) {
                mRoamBean.category = ArrayList()
            }
            val categoryBean = RoamBean.CategoryBean()
            categoryBean.id = 1
            val defaultGroup = getString(R.string.default_group)
            categoryBean.name = defaultGroup
            mRoamBean.category.add(categoryBean)
        }
        //为当前漫游数据备份一份
        mOriginRoam = Gson().fromJson<RoamBean>(Gson().toJson(mRoamBean), RoamBean::class.java)
        isLocal = arguments!!.getBoolean("key_is_local")
        initCategoryData()
        initScenesData()
        initSecondMenuRecycleView()

    }

    private fun initCategoryData() {
        // Both lists are cleared first, so this can run again, as onFragmentResult and
        // onDeletePanoSuccess do. The first top category is selected. If it has children, its
        // first child becomes mSelectCategoryId: with children 11 and 12 under category 1, 11 is
        // selected and the second row is shown.
        mCategorys.clear()
        mSecondCategorys.clear()
        mCategorys.addAll(mRoamBean.category)
        if (mCategorys.first().children.isNullOrEmpty()) {
            // view!! throws when the fragment has no view yet.
            view!!.findViewById<RecyclerView>(R.id.recyclerSecondCategary).visibility = View.GONE
            mSelectCategoryId = mCategorys.first().id
        } else {
            view!!.findViewById<RecyclerView>(R.id.recyclerSecondCategary).visibility = View.VISIBLE
            mSecondCategorys.addAll(mCategorys.first().children!!)
            mSelectCategoryId = mSecondCategorys.first().id
        }
    }

    private fun initScenesData() {
        // Lists the scenes of the first category, or of its first child when it has children. With
        // no matching scene, a single placeholder scene takes their place.
        mScenes.clear()
        val categoryBean = mRoamBean.category[0]
        if (categoryBean.children.isNullOrEmpty()) {
            val scenesBeans = mRoamBean.scenes.filter {
                categoryBean.id == it.categoryId
            }
            if (scenesBeans.isEmpty()) {
                val sceneBean = RoamBean.ScenesBean()
                sceneBean.thumbUrl = "暂无场景"
                mScenes.add(sceneBean)
            } else {
                mScenes.addAll(scenesBeans)
            }
        } else {
            val scenesBeans = mRoamBean.scenes.filter {
                categoryBean.children!!.first().id == it.categoryId
            }
            if (scenesBeans.isEmpty()) {
                val sceneBean = RoamBean.ScenesBean()
                sceneBean.thumbUrl = "暂无场景"
                mScenes.add(sceneBean)
            } else {
                mScenes.addAll(scenesBeans)
            }
        }
        if (mScenes.size > 1)
            // Sorting runs only when there is more than one entry; the order comes from
            // PackageMainFragmentInitScenesComparator.
            mScenes.sortWith(PackageMainFragmentInitScenesComparator())
    }

    fun initSecondMenuRecycleView() {
        // Builds the horizontal second-menu list once; the init*SecondMenuData methods later swap
        // its rows.
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        view!!.findViewById<RecyclerView>(R.id.recycleView_second_menu).layoutManager = manager
        view!!.findViewById<RecyclerView>(R.id.recycleView_second_menu)?.addItemDecoration(BaseHorizontalSpacingItemDecoration(0, 0, 5))
        mSecondMenuAdapter = RoamSecondMenuAdapter(mSecondMenuBeans) { it, position ->
            showTopUI(false)
            when (it.menuType) {
                RoamSecondMenuType.MENU_INFO -> editRoamInfo()
                RoamSecondMenuType.MENU_GLOBAL_SEITCH -> globalFlagSetting()  //全景标记
                RoamSecondMenuType.MENU_VOICE_MARK -> {
                    // Hotspot rows select their hotspot with dragging off, then turn the view
                    // toward it with lookTo.
                    refreshHotspotSelectedStatus(it.hotspotId, false)
                    lookTo(it.hotspotId)
                }
                RoamSecondMenuType.MENU_IMAGE_MARK -> {
                    refreshHotspotSelectedStatus(it.hotspotId, false)
                    lookTo(it.hotspotId)
                }
                RoamSecondMenuType.MENU_VIDEO_MARK -> {
                    refreshHotspotSelectedStatus(it.hotspotId, false)
                    lookTo(it.hotspotId)
                }
                RoamSecondMenuType.MENU_TEXT_MARK -> {
                    refreshHotspotSelectedStatus(it.hotspotId, false)
                    lookTo(it.hotspotId)
                }
                RoamSecondMenuType.MENU_SCENES_SWITCH_MARK -> {
                    refreshHotspotSelectedStatus(it.hotspotId, false)
                    lookTo(it.hotspotId)
                }
                RoamSecondMenuType.MENU_TOP_MASK -> creatTopMask() //topMask
                RoamSecondMenuType.MENU_BOTTON_MASK -> creatBottomMask() //bottomMask
                RoamSecondMenuType.MENU_EFFECT_SUN -> showEffectSun(position) //效果
                RoamSecondMenuType.MENU_EFFECT_RAIN -> showEffectRain(position) //效果
                // Logo and language are behind the VIP check in showVip.
                RoamSecondMenuType.MENU_LOGO -> showVip(RoamSecondMenuType.MENU_LOGO)
                RoamSecondMenuType.MENU_START_ANIMATION -> settingStartAnime()
                RoamSecondMenuType.MENU_SCENE_SELECT -> settingGlobalSceneSwitch()
                RoamSecondMenuType.MENU_LANGUAGE -> showVip(RoamSecondMenuType.MENU_LANGUAGE)
                RoamSecondMenuType.MENU_ADD_HOTSOPT -> addHotspot()
                RoamSecondMenuType.MENU_INIT_VIEW -> settingViews()
                RoamSecondMenuType.MENU_VIEW_FOV -> showVideoViewsView()
                RoamSecondMenuType.MENU_VIEW_LIMIT -> showViewLimitView()
                else -> {}
            }
        }
        view!!.findViewById<RecyclerView>(R.id.recycleView_second_menu).adapter = mSecondMenuAdapter
    }

    /**
     * Set by onPlayerReady; until then loadPano asks the player to initialise instead of loading
     * the scene.
     */
    private var isPlayerReady = false
    private var mPlayer: MediaPlayer? = null

    /**
     * True while the cloud tour has unsaved edits. It makes the preview button red in showPrompt
     * and makes leaving ask about saving. It is cleared when preview returns data.
     */
    var isChange = false

    /**
     * Created on first use by PackageMainFragmentMediaPlayerInitializer; initMediaPlayListener
     * attaches its listeners.
     */
    private val mMediaPlayer: MediaPlayer by lazy(PackageMainFragmentMediaPlayerInitializer)

    /**
     * -1 means no media to resume. onSupportInvisible sets it to 0, and onSupportVisible calls
     * startMediaPlay and resets it to -1.
     */
    private var mMediaPlayerId = -1

    fun initGlobalSecondMenuData(){
        // Builds the six global rows in a fixed order and hides the add button.
        mSecondMenuBeans.clear()
        view?.findViewById<Button>(R.id.iv_second_menu_add)?.visibility = View.GONE
        var secondMenuBeanIntro = RoamSecondMenuBean()
        secondMenuBeanIntro.name =  getString(R.string.product_edit_introduction_title_text)
        secondMenuBeanIntro.image = R.mipmap.ic_product_info
        secondMenuBeanIntro.menuType = RoamSecondMenuType.MENU_INFO
        mSecondMenuBeans.add(secondMenuBeanIntro)

        var secondMenuBeanDurd = RoamSecondMenuBean()
        secondMenuBeanDurd.name =  getString(R.string.logo)
        secondMenuBeanDurd.image = R.mipmap.ic_global_logo
        secondMenuBeanDurd.menuType = RoamSecondMenuType.MENU_LOGO
        mSecondMenuBeans.add(secondMenuBeanDurd)

        var secondMenuBeanAnime = RoamSecondMenuBean()
        secondMenuBeanAnime.name =  getString(R.string.start_animation)
        secondMenuBeanAnime.image = R.mipmap.ic_global_start_anime
        secondMenuBeanAnime.menuType = RoamSecondMenuType.MENU_START_ANIMATION
        mSecondMenuBeans.add(secondMenuBeanAnime)

        var secondMenuBeanSwitch = RoamSecondMenuBean()
        secondMenuBeanSwitch.name =  getString(R.string.product_edit_global_switch_text)
        secondMenuBeanSwitch.image = R.mipmap.ic_global_switch
        secondMenuBeanSwitch.menuType = RoamSecondMenuType.MENU_GLOBAL_SEITCH
        mSecondMenuBeans.add(secondMenuBeanSwitch)

        var secondMenuBeanScene = RoamSecondMenuBean()
        secondMenuBeanScene.name =  getString(R.string.scene_select)
        secondMenuBeanScene.image = R.mipmap.ic_scene_switch
        secondMenuBeanScene.menuType = RoamSecondMenuType.MENU_SCENE_SELECT
        mSecondMenuBeans.add(secondMenuBeanScene)

        var secondMenuBeanLang = RoamSecondMenuBean()
        secondMenuBeanLang.name =  getString(R.string.interface_language)
        secondMenuBeanLang.image = R.mipmap.ic_global_lang
        secondMenuBeanLang.menuType = RoamSecondMenuType.MENU_LANGUAGE
        mSecondMenuBeans.add(secondMenuBeanLang)
        //全局菜单样式配置
        when(mRoamBean.templateId){
            TemplateType.CLASSIC_PROFESSIONAL.type, TemplateType.CLASSIC_PROFESSIONAL_1.type->{
                //物流专业
            }

            TemplateType.REFRESHING_CONCISE.type->{
                mSecondMenuBeans.remove(secondMenuBeanDurd)
                mSecondMenuBeans.remove(secondMenuBeanLang)
            }


            TemplateType.REFRESHING_ESTATE_A.type,TemplateType.REFRESHING_ESTATE_B.type, TemplateType.REFRESHING_METAVERSE_A.type,TemplateType.ENGINEERING_RECORD.type->{
                //卖房清新
                //元宇宙清新
                //工程纪实
            }

            else -> {
                mSecondMenuBeans.remove(secondMenuBeanDurd)
                mSecondMenuBeans.remove(secondMenuBeanLang)
            }
        }
        mSecondMenuAdapter.notifyDataSetChanged()
    }

    /**
     * 初始化视图二级菜单
     */
    private fun initViewSecondMenuData(){
        // The init-view row is always present. Matrix scenes stop there, and other scenes also get
        // the FOV and view-limit rows, for three in total.
        mSecondMenuBeans.clear()
        view?.findViewById<Button>(R.id.iv_second_menu_add)?.visibility = View.GONE
        var secondMenuBeanInit = RoamSecondMenuBean()
        secondMenuBeanInit.name =  getString(R.string.package_main_edit_init_view)
        secondMenuBeanInit.image = R.mipmap.ic_init_view
        secondMenuBeanInit.menuType = RoamSecondMenuType.MENU_INIT_VIEW
        mSecondMenuBeans.add(secondMenuBeanInit)

        if(mShowScene.type != SceneType.MATRIX.type){
            //矩阵场景之下不能设置fov
            var secondMenuBeanFov = RoamSecondMenuBean()
            secondMenuBeanFov.name =  getString(R.string.package_main_edit_view_fov)
            secondMenuBeanFov.image = R.mipmap.ic_view_fov
            secondMenuBeanFov.menuType = RoamSecondMenuType.MENU_VIEW_FOV
            mSecondMenuBeans.add(secondMenuBeanFov)

            var secondMenuBeanLimit = RoamSecondMenuBean()
            secondMenuBeanLimit.name =  getString(R.string.package_main_edit_view_limit)
            secondMenuBeanLimit.image = R.mipmap.ic_view_limit
            secondMenuBeanLimit.menuType = RoamSecondMenuType.MENU_VIEW_LIMIT
            mSecondMenuBeans.add(secondMenuBeanLimit)
        }
        mSecondMenuAdapter.notifyDataSetChanged()
    }

    /**
     * 初始化热点二级菜单
     */
    fun initHotspotSecondMenuData(){
        // Rows come from the player helper for mShowScene. data!! throws when the view or player
        // is missing. The add button is shown so new hotspots can be created.
        mSecondMenuBeans.clear()
        view?.findViewById<Button>(R.id.iv_second_menu_add)?.visibility = View.VISIBLE
        val data:java.util.ArrayList<RoamSecondMenuBean>? = view?.findViewById<PanoView>(R.id.webPano)?.getSecondMenuHotspotData(mShowScene)
        mSecondMenuBeans.addAll(data!!)
        mSecondMenuAdapter.notifyDataSetChanged()
    }

    private fun initMaskSecondMenuData(){
        mSecondMenuBeans.clear()
        val topBean = RoamSecondMenuBean()
        topBean.name = getString(R.string.top_mask)
        topBean.image = R.mipmap.ic_top_mask
        topBean.menuType = RoamSecondMenuType.MENU_TOP_MASK
        mSecondMenuBeans.add(topBean)

        val bottomBean = RoamSecondMenuBean()
        bottomBean.name = getString(R.string.bottom_mask)
        bottomBean.image = R.mipmap.ic_bottom_mask
        bottomBean.menuType = RoamSecondMenuType.MENU_BOTTON_MASK
        mSecondMenuBeans.add(bottomBean)
        mSecondMenuAdapter.notifyDataSetChanged()
    }


    private fun initEffectSecondMenuData(){
        // Adds one row per effect entry, in the same order as mShowScene.effect. showEffectSun and
        // showEffectRain use the tapped row's position as the index into that list.
        mSecondMenuBeans.clear()
        view?.findViewById<Button>(R.id.iv_second_menu_add)?.visibility = View.VISIBLE
        val effect = mShowScene.effect
        effect.forEachIndexed { index, name ->
            // 0: sun effect, 1: rain effect
            when(mShowScene.getEffectType(name)){
                0->{
                    val effectBean = mShowScene.getEffectSunBean(name,index)
                    var secondMenuBeanEffect = RoamSecondMenuBean()
                    secondMenuBeanEffect.name = getString(R.string.effect_sun)
                    secondMenuBeanEffect.menuType = RoamSecondMenuType.MENU_EFFECT_SUN
                    mSecondMenuBeans.add(secondMenuBeanEffect)
                    // Every listed blink style shows the same sun icon; an unlisted style leaves
                    // the row's default image.
                    when(effectBean.style){
                        "blinkstyle1"->{
                            secondMenuBeanEffect.image = R.mipmap.ic_effect_sun
                        }
                        "blinkstyle2"->{
                            secondMenuBeanEffect.image = R.mipmap.ic_effect_sun
                        }
                        "blinkstyle3"->{
                            secondMenuBeanEffect.image = R.mipmap.ic_effect_sun
                        }
                        "blinkstyle4"->{
                            secondMenuBeanEffect.image = R.mipmap.ic_effect_sun
                        }
                        "blinkstyle5"->{
                            secondMenuBeanEffect.image = R.mipmap.ic_effect_sun
                        }
                        "blinkstyle6"->{
                            secondMenuBeanEffect.image = R.mipmap.ic_effect_sun
                        }
                        "blinkstyle7"->{
                            secondMenuBeanEffect.image = R.mipmap.ic_effect_sun
                        }
                        "blinkstyle8"->{
                            secondMenuBeanEffect.image = R.mipmap.ic_effect_sun
                        }
                        "blinkstyle9"->{
                            secondMenuBeanEffect.image = R.mipmap.ic_effect_sun
                        }
                    }
                }

                1->{
                    val effectBean = mShowScene.getEffectRainBean(name,index)
                    var secondMenuBeanEffect = RoamSecondMenuBean()
                    secondMenuBeanEffect.menuType = RoamSecondMenuType.MENU_EFFECT_RAIN

                    mSecondMenuBeans.add(secondMenuBeanEffect)
                    effectUpdataSecondMenuDataRain(effectBean,secondMenuBeanEffect)
                }
            }

        }
        mSecondMenuAdapter.notifyDataSetChanged()
    }

    fun effectUpdataSecondMenuDataRain(effectRainBean: RoamBean.ScenesBean.EffectRainBean, secondMenuBeanEffect: RoamSecondMenuBean) {
        // rainType picks the row's label and icon. Type 0 (custom) also copies the custom
        // mediaUrl; types 1 to 9 are built-in styles. Any other value leaves the row's default
        // name and image.
        when(effectRainBean.rainType){
            0->{
                secondMenuBeanEffect.name = getString(R.string.rain_style_custom)
                secondMenuBeanEffect.image = R.mipmap.ic_effect_custom
                secondMenuBeanEffect.mediaUrl = effectRainBean.mediaUrl
            }
            1->{
                secondMenuBeanEffect.name = getString(R.string.rain_style_rain)
                secondMenuBeanEffect.image = R.mipmap.ic_effect_rain
            }
            2->{
                secondMenuBeanEffect.name = getString(R.string.rain_style_snow)
                secondMenuBeanEffect.image = R.mipmap.ic_effect_snow
            }
            3->{
                secondMenuBeanEffect.name = getString(R.string.rain_style_snowflake)
                secondMenuBeanEffect.image = R.mipmap.ic_effect_snowflakes
            }
            4->{
                secondMenuBeanEffect.name = getString(R.string.rain_style_bubble)
                secondMenuBeanEffect.image = R.mipmap.ic_effect_bubble
            }
            5->{
                secondMenuBeanEffect.name = getString(R.string.rain_style_star)
                secondMenuBeanEffect.image = R.mipmap.ic_effect_star
            }
            6->{
                secondMenuBeanEffect.name = getString(R.string.rain_style_face)
                secondMenuBeanEffect.image = R.mipmap.ic_effect_face
            }
            7->{
                secondMenuBeanEffect.name = getString(R.string.rain_style_heart)
                secondMenuBeanEffect.image = R.mipmap.ic_effect_heart
            }
            8->{
                secondMenuBeanEffect.name = getString(R.string.rain_style_red_envelope)
                secondMenuBeanEffect.image = R.mipmap.ic_effect_red_envelope
            }
            9->{
                secondMenuBeanEffect.name = getString(R.string.rain_style_copper_money)
                secondMenuBeanEffect.image = R.mipmap.ic_effect_copper_money
            }
        }
    }

    override fun initView() {
        // The pano background colour is set before the lists are built.
        view?.findViewById<PanoView>(R.id.webPano)?.setBackgroundColor(ContextCompat.getColor(mContext!!,R.color.app_content_black_bg_color_2))
        initRecyclerScenes()

        // Hotspot panels get their back-reference and the tour here, before any hotspot can be
        // selected.
        initHotspotViewAndData()

        initRecyclerCategary()

        initRecycleViewSceondCategory()

        initBindView()

    }

    /**
     * Wraps a lambda as a TimerTask. run executes on the Timer's background thread, so the caller
     * must post any UI work to the main thread.
     */
    class VideoTimerTask(val invoke: () -> Unit) : TimerTask() {
        override fun run() {
            invoke.invoke()
        }
    }

    /**
     * Each global dialog gets the tour, isLocal and a back-reference, and is shown in
     * childFragmentManager so it belongs to this fragment.
     */
    private fun editRoamInfo() {
        GlobalInfoDialogFragment(mRoamBean, isLocal).apply {
            mPackageMainFragment = this@PackageMainFragment
        }.show(childFragmentManager)
    }

    private fun globalFlagSetting() {
        GlobalFlagDialogFragment(mRoamBean, isLocal).apply {
            mPackageMainFragment = this@PackageMainFragment
        }.show(childFragmentManager)
    }

    private fun settingLogo() {
        // LogoView is an in-layout panel, not a dialog; it gets the fragment and the tour before
        // show.
        requireView().findViewById<LogoView>(R.id.logoView)?.mPackageMainFragment = this
        requireView().findViewById<LogoView>(R.id.logoView)?.mRoamBean = mRoamBean
        requireView().findViewById<LogoView>(R.id.logoView)?.show()
    }

    private fun settingStartAnime() {
        GlobalStartAnimeFragment(mRoamBean, isLocal).apply {
            mPackageMainFragment = this@PackageMainFragment
        }.show(childFragmentManager)
    }

    private fun settingGlobalSceneSwitch() {
        GlobalSceneSwitchDialogFragment(mRoamBean, isLocal).apply {
            mPackageMainFragment = this@PackageMainFragment
        }.show(childFragmentManager)
    }

    private fun settingGlobalLanguage() {
        GlobalLanguageDialogFragment(mRoamBean, isLocal).apply {
            mPackageMainFragment = this@PackageMainFragment
        }.show(childFragmentManager)
    }

    private fun addHotspot() {
        // HotspotView is a picker for the hotspot kinds; it calls back into this fragment's
        // creat*Click methods through mPackageMainFragment.
        requireView().findViewById<HotspotView>(R.id.hotspotView).apply {
            mPackageMainFragment = this@PackageMainFragment
            show()
        }
    }

    private fun settingViews() {
        // Hides the top bar and the second menu and shows the view-setting panel; the video
        // overlay is hidden for video scenes.
        showTopUI(false)
        requireView().findViewById<RelativeLayout>(R.id.view_settings_layout)?.visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_second_menu).visibility = View.GONE
        if (mShowScene.type == 0) {
            requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.visibility = View.GONE
        }
        // PerfectClickListener filters repeated taps. The save button reads the player's current
        // view as JSON and stores it in mShowScene.view.
        requireView().findViewById<Button>(R.id.view_setting_button)?.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                requireView().findViewById<PanoView>(R.id.webPano)?.getView {
                    val res = mShowScene
                    val tempViewBean = Gson().fromJson(it, TempViewBean::class.java)
                    // toInt truncates toward zero before converting back to Double: 12.7 is stored
                    // as 12.0 and -3.9 as -3.0. flatFovType is forced to 1, which the matrix
                    // checks treat as custom view.
                    res.view.vLookAt = tempViewBean.vlookat.toInt().toDouble()
                    res.view.hLookAt = tempViewBean.hlookat.toInt().toDouble()
                    res.view.fov = tempViewBean.fov.toInt().toDouble()
                    res.view.flatFovType = 1
                }
            }
        })
    }

    /**
     * 创建场景切换热点
     */
    fun creatSceneSwitchHotspotClick() {
        // The hotspot id is the main_hotspot_id format filled with 8 random characters. The
        // hotspot is placed where the view currently points, with the icon at the view's hlookat
        // and vlookat.
        val htopsptId = getString(R.string.main_hotspot_id, Util.getInstance().getRandomStr(8))
        view?.findViewById<PanoView>(R.id.webPano)?.getView {
            val tempViewBean = Gson().fromJson(it, TempViewBean::class.java)
            val sysIcon = RoamBean.ScenesBean.HotsoptBean.SysIcon()
            sysIcon.ath = tempViewBean.hlookat
            sysIcon.atv = tempViewBean.vlookat
            val titleSettingBean = RoamBean.ScenesBean.HotsoptBean.TitleSettingBean()
            // Moves the title 30 units up from the icon.
            titleSettingBean.oy = -30f
            val sceneSwitchBean = RoamBean.ScenesBean.HotsoptBean.HotspotScenesBean()
            // Scene-switch hotspots are two player objects: this div hotspot under htopsptId and
            // an image-frame hotspot linked to it by that id. The stored bean uses the image
            // hotspot's id.
            view?.findViewById<PanoView>(R.id.webPano)?.addDivHotspot(htopsptId, null, 0, 0, false, Gson().toJson(sceneSwitchBean), Gson().toJson(sysIcon), 0, titleSettingBean.getHotspotTitleSetting(), false)
            val imagehotspotId = getString(R.string.main_hotspot_id, Util.getInstance().getRandomStr(8))
            view?.findViewById<PanoView>(R.id.webPano)?.addImageFrameHotspot(imagehotspotId, null, false, "https://static.example/hotspots/system/changjingqiehuan/qianjin1.png", 0, null, null, null, null, 0, true, htopsptId, null)
            val hotspotBean = RoamBean.ScenesBean.HotsoptBean()
            hotspotBean.id = imagehotspotId
            hotspotBean.data = sceneSwitchBean
            hotspotBean.icon = sysIcon
            hotspotBean.titleSetting = titleSettingBean
            hotspotBean.sysIcon.url = "/hotspots/system/changjingqiehuan/qianjin1.png"
            // Added to mShowScene, then the scene-switch panel opens and the new hotspot is
            // selected with dragging off.
            mShowScene.hotspot.add(hotspotBean)
            showSceneSwitchMarkView(imagehotspotId)
            refreshHotspotSelectedStatus(imagehotspotId, false) //不可拖拽
        }
    }

    /**
     * 创建音频热点
     */
    fun creatAudioHotsoptClick() {
        // Builds an audio hotspot at the view centre with the audio system icon and the
        // not-yet-recorded title, adds it to mShowScene and opens the audio panel.
        val htopsptId = getString(R.string.main_hotspot_id, Util.getInstance().getRandomStr(8))
        view?.findViewById<PanoView>(R.id.webPano)?.getView {
            val tempViewBean = Gson().fromJson(it, TempViewBean::class.java)
            //加载音频系统icon
            val icon = RoamBean.ScenesBean.HotsoptBean.IconBean()
            icon.ath = tempViewBean.hlookat
            icon.atv = tempViewBean.vlookat
            val media = RoamBean.ScenesBean.HotsoptBean.IconBean.MediaBean()
            media.enabled = 1
            media.type = 0
            media.url = "/hotspots/word/yinyue/1.png"
            icon.media = media

            val titleSettingBean = RoamBean.ScenesBean.HotsoptBean.TitleSettingBean()
            val audioBean = RoamBean.ScenesBean.HotsoptBean.AudioBean()
            view?.findViewById<PanoView>(R.id.webPano)?.addDivHotspot(htopsptId, getString(R.string.pack_main_not_yet_recorded), 0, 0, false, Gson().toJson(audioBean), Gson().toJson(icon), 0, titleSettingBean.getHotspotTitleSetting(), false)
            val hotspotBean = RoamBean.ScenesBean.HotsoptBean()
            hotspotBean.id = htopsptId
            hotspotBean.icon = icon
            hotspotBean.titleSetting = titleSettingBean
            hotspotBean.data = audioBean
            hotspotBean.title = getString(R.string.pack_main_not_yet_recorded)
            mShowScene.hotspot.add(hotspotBean)
            showAudioMarkView(htopsptId)
            refreshHotspotSelectedStatus(htopsptId, false) //不可拖拽
        }
    }

    /**
     * 创建视频热点
     */
    fun creatVideoHotsoptClick() {
        // Same pattern for video: a media icon at the view centre, an empty VideoBean, then the
        // video panel opens in create mode (isEdit false).
        val htopsptId = getString(R.string.main_hotspot_id, Util.getInstance().getRandomStr(8))
        view?.findViewById<PanoView>(R.id.webPano)?.getView {
            val tempViewBean = Gson().fromJson(it, TempViewBean::class.java)
            //加载视频系统icon
            val icon = RoamBean.ScenesBean.HotsoptBean.IconBean()
            icon.ath = tempViewBean.hlookat
            icon.atv = tempViewBean.vlookat
            val media = RoamBean.ScenesBean.HotsoptBean.IconBean.MediaBean()
            media.enabled = 1
            media.type = 0
            media.url = "/hotspots/word/shiping/1.png"
            icon.media = media

            val titleSettingBean = RoamBean.ScenesBean.HotsoptBean.TitleSettingBean()
            val videoBean = RoamBean.ScenesBean.HotsoptBean.VideoBean()
            view?.findViewById<PanoView>(R.id.webPano)?.addDivHotspot(htopsptId, null, 0, 0, false, Gson().toJson(videoBean), Gson().toJson(icon), 0, titleSettingBean.getHotspotTitleSetting(), false)
            val hotspotBean = RoamBean.ScenesBean.HotsoptBean()
            hotspotBean.id = htopsptId
            hotspotBean.icon = icon
            hotspotBean.titleSetting = titleSettingBean
            hotspotBean.data = videoBean
            mShowScene.hotspot.add(hotspotBean)
            showVideoMarkView(htopsptId, false)
            refreshHotspotSelectedStatus(htopsptId, false) //不可拖拽
        }
    }

    /**
     * 创建图片热点
     */
    fun creatImageHotsoptClick() {

        // Same pattern for images: the image system icon and an empty ImageBean, then the image
        // panel opens in create mode.
        var htopsptId = getString(R.string.main_hotspot_id, Util.getInstance().getRandomStr(8))
        view?.findViewById<PanoView>(R.id.webPano)?.getView {
            val tempViewBean = Gson().fromJson(it, TempViewBean::class.java)
            //加载图片系统icon
            val icon = RoamBean.ScenesBean.HotsoptBean.IconBean()
            icon.ath = tempViewBean.hlookat
            icon.atv = tempViewBean.vlookat
            val media = RoamBean.ScenesBean.HotsoptBean.IconBean.MediaBean()
            media.enabled = 1
            media.type = 0
            media.url = "/hotspots/word/tupian/1.png"
            icon.media = media

            val titleSettingBean = RoamBean.ScenesBean.HotsoptBean.TitleSettingBean()
            val imageBean = RoamBean.ScenesBean.HotsoptBean.ImageBean()
            view?.findViewById<PanoView>(R.id.webPano)?.addDivHotspot(htopsptId, null, 0, 0, false, Gson().toJson(imageBean), Gson().toJson(icon), 0, titleSettingBean.getHotspotTitleSetting(), false)
            val hotspotBean = RoamBean.ScenesBean.HotsoptBean()
            hotspotBean.id = htopsptId
            hotspotBean.icon = icon
            hotspotBean.titleSetting = titleSettingBean
            hotspotBean.data = imageBean
            mShowScene.hotspot.add(hotspotBean)
            showImageMarkView(htopsptId, false)
            refreshHotspotSelectedStatus(htopsptId, false) //不可拖拽
        }
    }

    /**
     * 创建文字热点
     */
    fun creatTextHotsoptClick() {

        // Text hotspots get no media icon; the player shows the add-text prompt as the title until
        // the text panel sets one.
        val htopsptId = getString(R.string.main_hotspot_id, Util.getInstance().getRandomStr(8))
        view?.findViewById<PanoView>(R.id.webPano)?.getView {
            val tempViewBean = Gson().fromJson(it, TempViewBean::class.java)
            //系统icon
            val icon = RoamBean.ScenesBean.HotsoptBean.IconBean()
            icon.ath = tempViewBean.hlookat
            icon.atv = tempViewBean.vlookat
            val titleSettingBean = RoamBean.ScenesBean.HotsoptBean.TitleSettingBean()
            val textBean = RoamBean.ScenesBean.HotsoptBean.TextBean()
            view?.findViewById<PanoView>(R.id.webPano)?.addDivHotspot(htopsptId, getString(R.string.text_please_add_text), 0, 0, false, Gson().toJson(textBean), Gson().toJson(icon), 0, titleSettingBean.getHotspotTitleSetting(), false)
            val hotspotBean = RoamBean.ScenesBean.HotsoptBean()
            hotspotBean.id = htopsptId
            hotspotBean.icon = icon
            hotspotBean.titleSetting = titleSettingBean
            hotspotBean.data = textBean
            mShowScene.hotspot.add(hotspotBean)
            showTextMarkView(htopsptId, true)
            refreshHotspotSelectedStatus(htopsptId, false) //不可拖拽
        }
    }

    /**
     * 创建顶部MaskView
     */
    private fun creatTopMask() {
        // MaskView gets the scene, tour, back-reference and TOP mode before show. The second menu,
        // apply link and hotspot bar are hidden behind it.
        val maskView = requireView().findViewById<MaskView>(R.id.maskView)
        maskView.mShowScene = mShowScene
        maskView.mRoamBean = mRoamBean
        maskView.mPackageMainFragment = this
        maskView.menuType = RoamSecondMenuType.MENU_TOP_MASK
        maskView.show()

        //隐藏原有热点和菜单
        view?.findViewById<LinearLayout>(R.id.ll_second_menu)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tv_apply_scenes)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(R.id.llHotspot)?.visibility = View.INVISIBLE
    }

    /**
     * 创建底部MaskView
     */
    private fun creatBottomMask() {
        // Same as creatTopMask but in bottom-mask mode.
        val maskView = requireView().findViewById<MaskView>(R.id.maskView)
        maskView.mShowScene = mShowScene
        maskView.mRoamBean = mRoamBean
        maskView.mPackageMainFragment = this
        maskView.menuType = RoamSecondMenuType.MENU_BOTTON_MASK
        maskView.show()

        //隐藏原有热点和菜单
        view?.findViewById<LinearLayout>(R.id.ll_second_menu)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tv_apply_scenes)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(R.id.llHotspot)?.visibility = View.INVISIBLE
    }


    /**
     * 太阳效果
     */
    private fun showEffectSun(position: Int) {
        // position comes from the tapped second-menu row and indexes mShowScene.effect. The effect
        // panel opens first, then loads that sun entry in edit mode.
        var effectSun = mShowScene.getEffectSunBean(mShowScene.effect[position], position)
        showEffectView()
        requireView().findViewById<EffectView>(R.id.effectView).loadEffectSunData(effectSun, true)
    }

    /**
     * 雨天效果
     */
    private fun showEffectRain(position: Int) {
        // Same as showEffectSun for a rain entry.
        var effectRain = mShowScene.getEffectRainBean(mShowScene.effect[position], position)
        showEffectView()
        requireView().findViewById<EffectView>(R.id.effectView).loadEffectRainData(effectRain, true)
    }

    override fun loadData() {
        // Goes through checkPermission, which calls initLoad directly.
        checkPermission()
    }

    private fun initHotspotViewAndData() {
        // Each hotspot panel gets a back-reference and the shared tour; the show*MarkView methods
        // later add the scene and hotspot id.
        with(requireView().findViewById<ImageMarkView>(R.id.imageMarkView)) {
            packageMainFragment = this@PackageMainFragment
        }
        with(requireView().findViewById<VideoMarkView>(R.id.videoMarkView)) {
            packageMainFragment = this@PackageMainFragment
        }
        with(requireView().findViewById<AudioMarkView>(R.id.audioMarkView)) {
            packageMainFragment = this@PackageMainFragment
        }
        with(requireView().findViewById<TextMarkView>(R.id.textMarkView)) {
            packageMainFragment = this@PackageMainFragment
        }
        requireView().findViewById<ImageMarkView>(R.id.imageMarkView)
            .mProductBean = mRoamBean
        requireView().findViewById<VideoMarkView>(R.id.videoMarkView)
            .mProductBean = mRoamBean
        requireView().findViewById<AudioMarkView>(R.id.audioMarkView)
            .mProductBean = mRoamBean
        requireView().findViewById<TextMarkView>(R.id.textMarkView)
            .mProductBean = mRoamBean
    }

    /**
     * 数据加载
     */
    private fun initLoad() {
        // Without internet the empty view shows a network error whose retry runs initLoad again,
        // and nothing else loads.
        if (!QMUIDisplayHelper.hasInternet(context)) {
            requireView().findViewById<EmptyView>(R.id.emptyView)?.apply {
                showNetWorkError(this) {
                    initLoad()
                }
            }
            return
        }
        // 获取云端产品
        mPresenter.getCloudProduts(0, 0, 0, 1)
        requireView().findViewById<EmptyView>(R.id.emptyView)?.show(false)
        // The first listed scene (possibly the placeholder) becomes mShowScene and is drawn, and
        // the adapters are told the initial selections.
        if (mScenes.size > 0) {
            mShowScene = mScenes[0]
            loadPano()
            mSceneAdapter.setMSelectedSceneId(mShowScene.id)
        }
        mSceneAdapter.notifyDataSetChanged()

        if (mCategorys.size > 0) {
            mCategaryAdapter.setMSelectedFirstId(mCategorys.first().id)
        }
        if (mSecondCategorys.size > 0) {
            mSecondCategaryAdapter?.setMSelectedSecondId(mSecondCategorys.first().id)
        }
        // Records the first child as the chosen child of the first top category, so switching
        // categories later can restore it.
        if (mCategorys.size > 0 && mSecondCategorys.size > 0) {
            mSecondCategaryAdapter?.getMSelectMap()?.put(
                mCategorys[0].id.toString(),
                mSecondCategorys[0].id.toString()
            )
        }
        mCategaryAdapter.notifyDataSetChanged()
    }

    // 初始化场景列表
    private fun initRecyclerScenes() {
        // Horizontal scene strip with 10dp side spacing; taps drive the player.
        val scenesLLM = LinearLayoutManager(mContext)
        scenesLLM.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.recyclerScenes)
            ?.let { it.layoutManager = scenesLLM }
        requireView().findViewById<RecyclerView>(R.id.recyclerScenes)?.addItemDecoration(
            HorizontalSpacingItemDecoration(mContext.dip(10), mContext.dip(10), 0, 0)
        )
        mSceneAdapter = RoamPreviewSceneAdapter(mContext, mScenes) { data, _ ->
            if (data.type == 1 || data.type == 0 || data.type == 2) {
                mShowScene = data
                loadPano()
                // BgmView follows the new scene and shows music only when the scene has a sound
                // URL.
                requireView().findViewById<BgmView>(R.id.bgmView)
                    .mShowScene = mShowScene
                if (mShowScene.sound?.mediaUrl.isNullOrEmpty()) {
                    requireView().findViewById<BgmView>(R.id.bgmView).showMusic(false)
                } else {
                    requireView().findViewById<BgmView>(R.id.bgmView).showMusic(true)
                }
                if (mShowScene.type == 0) {
                    showTopUI(true)
                }
                // Switching scenes leaves view-setting mode, since the saved view belongs to the
                // old scene. Hotspot mode instead rebuilds its rows for the new scene.
                if (mCurrentSceneEditType == SceneEditType.VIEWS) {
                    requireView().findViewById<RelativeLayout>(R.id.view_settings_layout)?.visibility =
                        View.GONE
                    showTopUI(true)
                    requireView().findViewById<LinearLayout>(R.id.llHotspot).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_second_menu).visibility =
                        View.GONE
                    mCurrentSceneEditType = SceneEditType.NORMAL;
                }
                if (mCurrentSceneEditType == SceneEditType.HOTSPOT) {
                    initHotspotSecondMenuData()
                }
            } else {
                context?.showOneActionDialog(getString(R.string.panoimage_edit))
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerScenes)?.adapter = mSceneAdapter
    }

    // 初始化场景分类
    private fun initRecyclerCategary() {
        // Horizontal top-category strip. Tapping a category rebuilds the second row and the scene
        // list from mRoamBean.scenes.
        val categoryLLM = LinearLayoutManager(mContext)
        categoryLLM.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.recyclerCategary)
            ?.let { it.layoutManager = categoryLLM }
        requireView().findViewById<RecyclerView>(R.id.recyclerCategary)?.addItemDecoration(
            HorizontalSpacingItemDecoration(mContext.dip(10), mContext.dip(10), 0, 0)
        )

        mCategaryAdapter = RoamRreviewCategaryAdapter(
            1,
            mContext,
            mCategorys
        ) { data, position ->
            mSecondCategorys.clear()
            mScenes.clear()
            // Without children, the scenes of the category itself are listed. When there are none,
            // the placeholder scene is added and all panels close.
            if (data.children.isNullOrEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.recyclerSecondCategary).visibility =
                    View.GONE
                mSelectCategoryId = data.id
                for (i in mRoamBean.scenes) {
                    if (i.categoryId == data.id) {
                        mScenes.add(i)
                    }
                }
                if (mScenes.isEmpty()) {
                    mScenes.add(RoamBean.ScenesBean().apply { thumbUrl = "暂无场景" })
                    hiddenAllSecondView()
                }
            } else {
                requireView().findViewById<RecyclerView>(R.id.recyclerSecondCategary).visibility =
                    View.VISIBLE
                mSecondCategorys.addAll(data.children!!)
                // Overwritten below by the restored child when another child is remembered.
                mSelectCategoryId = mSecondCategorys.first().id
                var showCategary = mSecondCategorys[0]

                // The adapter's select map remembers the last child picked per top category, keyed
                // by id strings. With children 31 and 32 and the map holding "3" to "32", tapping
                // category 3 restores 32 instead of the first child.
                for (secondItem in mSecondCategorys) {
                    if (mSecondCategaryAdapter.getMSelectMap()
                            .get(data.id.toString())?.toInt() == secondItem.id
                    ) {
                        showCategary = secondItem
                    }
                }
                mSecondCategaryAdapter?.setMSelectedSecondId(showCategary.id)
                mSelectCategoryId = showCategary.id
                mSecondCategaryAdapter?.getMSelectMap()
                    ?.put(data.id.toString(), showCategary.id.toString())
                mSecondCategaryAdapter.notifyDataSetChanged()
                for (i in mRoamBean.scenes) {
                    if (i.categoryId == mSecondCategaryAdapter.getMSelectedSecondId()) {
                        mScenes.add(i)
                    }
                }
                if (mScenes.isEmpty()) {
                    mScenes.add(RoamBean.ScenesBean().apply { thumbUrl = "暂无场景" })
                    hiddenAllSecondView()
                }
            }
            // The previously selected scene stays shown if its id is in the new list; otherwise
            // the first entry, possibly the placeholder, is shown.
            mShowScene = mScenes[0]
            for (scene in mScenes) {
                if (mSceneAdapter.getMSelectedSceneId() == scene.id) {
                    mShowScene = scene
                }
            }
            mSceneAdapter.setMSelectedSceneId(mShowScene.id)
            mSceneAdapter.notifyDataSetChanged()
            loadPano()
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerCategary).adapter = mCategaryAdapter
    }


    /**
     * 初始化二级菜单
     *
     */
    private fun initRecycleViewSceondCategory() {

        // Horizontal child-category strip; taps list that child's scenes.
        var layoutManager = LinearLayoutManager(mContext)

        layoutManager.orientation = RecyclerView.HORIZONTAL

        requireView().findViewById<RecyclerView>(R.id.recyclerSecondCategary)?.layoutManager = layoutManager

        requireView().findViewById<RecyclerView>(R.id.recyclerSecondCategary)?.addItemDecoration(HorizontalSpacingItemDecoration(mContext.dip(10), mContext.dip(10), 0, 0))

        mSecondCategaryAdapter = RoamRreviewCategaryAdapter(2, mContext, mSecondCategorys) { categoryBean, position ->
            mSelectCategoryId = categoryBean.id

            // Scenes whose categoryId equals the tapped child are listed, with the placeholder
            // when there are none.
            mScenes.clear()

            mRoamBean.scenes.forEach {

                if (it.categoryId == categoryBean.id) {
                    mScenes.add(it)
                }

            }


            if (mScenes.isEmpty()) {
                mScenes.add(RoamBean.ScenesBean().apply { thumbUrl = "暂无场景" })

                hiddenAllSecondView()
            }

            // Keeps the selected scene if it is in the new list, as the top-category handler does.
            mShowScene = mScenes[0]
            mScenes.forEach {

                if (mSceneAdapter.mSelectedSceneId == it.id) {
                    mShowScene = it
                }
            }

            mSceneAdapter.mSelectedSceneId = mShowScene.id
            mSceneAdapter.notifyDataSetChanged()

            // Remembers this child for the current top category, so the top-category handler can
            // restore it.
            mSecondCategaryAdapter.mSelectMap[mCategaryAdapter.mSelectedFirstId.toString()] = categoryBean.id.toString()

            loadPano()
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerSecondCategary).adapter = mSecondCategaryAdapter
    }

    private fun initBindView() {

        // Lets EmptyView show its states in place of llContent.
        requireView().findViewById<EmptyView>(R.id.emptyView)?.bindView(requireView().findViewById<ConstraintLayout>(R.id.llContent))
    }


    private fun checkPermission() {

        initLoad()
    }

    private fun loadPano() {

        // Any video poll is cancelled, since the scene about to load may not be a video.
        mTimer?.cancel()

        mTimer = null

        requireView().findViewById<PanoView>(R.id.webPano)?.visibility = View.VISIBLE

        // A scene change ends view-setting mode and brings back the hotspot bar.
        if (mCurrentSceneEditType == SceneEditType.VIEWS) {
            requireView().findViewById<RelativeLayout>(R.id.view_settings_layout)?.visibility = View.GONE
            showTopUI(true)

            requireView().findViewById<LinearLayout>(R.id.llHotspot).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_second_menu).visibility = View.GONE
            mCurrentSceneEditType = SceneEditType.NORMAL
        }

        // The placeholder scene hides the player and video controls and shows the empty notice.
        // The method returns before the player is touched or judgmentUiStatus runs.
        if (mShowScene.thumbUrl == "暂无场景") { //处理无场景情况
            requireView().findViewById<LinearLayout>(R.id.empty_view)?.visibility = View.VISIBLE
            requireView().findViewById<PanoView>(R.id.webPano)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rlPlayVideo)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility = View.VISIBLE
            return
        } else {
            requireView().findViewById<LinearLayout>(R.id.empty_view)?.visibility = View.GONE
        }

        // Before the player is ready, only initLoad with Constants.ORIGIN is sent. onPlayerReady
        // later sets isPlayerReady and calls loadPano again, which then draws the scene.
        if (isPlayerReady) {
            requireView().findViewById<TextView>(R.id.textSceneName)?.text = getString(R.string.pack_main_scene_name, mShowScene.name)

            loadScene()

            // Hotspots, then masks, then effects of the scene are drawn through the ext helpers
            // once the scene load has been requested.
            mShowScene.hotspot.forEach {
                requireView().findViewById<PanoView>(R.id.webPano)?.apply {
                    showHotspot(it, true, mRoamBean)
                }
            }

            requireView().findViewById<PanoView>(R.id.webPano)?.apply {
                showMask(mShowScene)
            }

            requireView().findViewById<PanoView>(R.id.webPano)?.apply {
                showEffect(mShowScene)
            }

            // Video scenes (type 0) show the controls reset to 0:00 with an empty seek bar;
            // onVideoPlay fills in the real range.
            if (mShowScene.type == 0) {
                requireView().findViewById<RelativeLayout>(R.id.rlPlayVideo)?.visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.visibility = View.VISIBLE
                requireView().findViewById<CheckBox>(R.id.cbPlayVideo)?.isChecked = false
                requireView().findViewById<TextView>(R.id.total_time_text)?.text = getString(R.string.theta_video_time, 0, 0)
                requireView().findViewById<TextView>(R.id.play_time_text)?.text = getString(R.string.theta_video_time, 0, 0)
                requireView().findViewById<AppCompatSeekBar>(R.id.play_seek_bar)?.progress = 0
                requireView().findViewById<AppCompatSeekBar>(R.id.play_seek_bar)?.max = 0
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rlPlayVideo)?.visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.visibility = View.GONE

                // For other scenes the hotspot bar stays hidden while the music, view-setting or
                // mask panel is open.
                if (requireView().findViewById<BgmView>(R.id.bgmView)?.visibility == View.VISIBLE) {
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility = View.INVISIBLE
                } else if (requireView().findViewById<RelativeLayout>(R.id.view_settings_layout)?.visibility == View.VISIBLE) {
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility = View.INVISIBLE
                } else if (requireView().findViewById<MaskView>(R.id.maskView)?.visibility == View.VISIBLE) {
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility = View.INVISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility = View.VISIBLE
                }
            }
        } else {
            requireView().findViewById<PanoView>(R.id.webPano)?.initLoad(Constants.ORIGIN)
        }

        // Reapplies the rules of the current edit mode to the new scene and may fall back to
        // NORMAL.
        judgmentUiStatus()
    }

    private fun loadScene() {

        // When isLocal is true, only the type check below matters: type 0 plays the scene's own
        // video and thumb as local files, and every other type goes to loadPano with the scene
        // path as given.
        if (isLocal) {
            // The player gets the scene's view as JSON with "limitview" set to "lookat". Both SDK
            // branches below make the same call.
            val jsonObject =
                JSONObject(Gson().toJson(mShowScene?.view))
            jsonObject.put("limitview", "lookat")
            if (mShowScene!!.type == 0) {
                if (Constants.SDK_ENABLE) {
                    requireView().findViewById<PanoView>(R.id.webPano)
                        ?.loadVideo(
                            mShowScene!!.path,
                            mShowScene!!.thumbUrl,
                            jsonObject.toString(),
                            true
                        ) {
                            loadSceneReLoadVideo()
                        }
                } else {
                    requireView().findViewById<PanoView>(R.id.webPano)
                        ?.loadVideo(
                            mShowScene!!.path,
                            mShowScene!!.thumbUrl,
                            jsonObject.toString(),
                            true
                        ) {
                            loadSceneReLoadVideo()
                        }
                }
            } else {
                requireView().findViewById<PanoView>(R.id.webPano)
                    ?.loadPano(mShowScene!!.path, jsonObject.toString())
            }
        } else {
            // A path under /storage is treated like the isLocal case: it uses the same local video
            // call and the same loadPano call, not the cdnDomain-based addresses below.
            if (mShowScene!!.path.startsWith("/storage")) {
                val jsonObject =
                    JSONObject(Gson().toJson(mShowScene?.view))
                jsonObject.put("limitview", "lookat")
                if (mShowScene!!.type == 0) {
                    if (Constants.SDK_ENABLE) {
                        requireView().findViewById<PanoView>(R.id.webPano)
                            ?.loadVideo(
                                mShowScene!!.path,
                                mShowScene!!.thumbUrl,
                                jsonObject.toString(),
                                true
                            ) {
                                loadSceneReLoadVideo()
                            }
                    } else {
                        requireView().findViewById<PanoView>(R.id.webPano)
                            ?.loadVideo(
                                mShowScene!!.path,
                                mShowScene!!.thumbUrl,
                                jsonObject.toString(),
                                true
                            ) {
                                loadSceneReLoadVideo()
                            }
                    }
                } else {
                    requireView().findViewById<PanoView>(R.id.webPano)
                        ?.loadPano(mShowScene!!.path, jsonObject.toString())
                }
            } else {
                // Other cloud scenes build CDN addresses from cdnDomain. Type 0 is video with its
                // standard transcode file, type 1 a cube pano, type 2 a flat image with matrixFov;
                // other types load nothing.
                when (mShowScene!!.type) {
                    0 -> {
                        val jsonObject =
                            JSONObject(Gson().toJson(mShowScene?.view))

                        jsonObject.put("limitview", "lookat")
                        requireView().findViewById<PanoView>(R.id.webPano)
                            ?.loadVideo(
                                "https://ssl-video${mShowScene?.cdnDomain}.mediahost.example/${mShowScene?.transcodeTrack?.standard?.FileUrl}",
                                "https://ssl-thumb${mShowScene?.cdnDomain}.mediahost.example${mShowScene!!.thumbUrl}",
                                jsonObject.toString(),
                                false
                            ) {
                                loadSceneReLoadVideo()
                            }
                    }
                    1 -> {
                        // The multires block goes through Gson to read tiledimage. An empty or
                        // missing tile list sends "{}", and otherwise the whole block is sent.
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
        // Runs only while isFirstLoadVideo is set and the tour's first scene is a video. It loads
        // mShowScene's video again through the same path rules as loadScene, then clears the flag,
        // so it happens once.
        if (mRoamBean.scenes.first().type == 0 && isFirstLoadVideo) {
            Thread.sleep(1000)
            val jsonObject =
                JSONObject(Gson().toJson(mShowScene?.view))
            jsonObject.put("limitview", "lookat")
            if (isLocal) {
                if (Constants.SDK_ENABLE) {
                    requireView().findViewById<PanoView>(R.id.webPano)
                        ?.loadVideo(
                            mShowScene!!.path,
                            mShowScene!!.thumbUrl,
                            jsonObject.toString(),
                            true
                        )
                } else {
                    requireView().findViewById<PanoView>(R.id.webPano)
                        ?.loadVideo(
                            mShowScene!!.path,
                            mShowScene!!.thumbUrl,
                            jsonObject.toString(),
                            true
                        )
                }
            } else {
                if (mShowScene!!.path.startsWith("/storage")) {
                    if (Constants.SDK_ENABLE) {
                        requireView().findViewById<PanoView>(R.id.webPano)
                            ?.loadVideo(
                                mShowScene!!.path,
                                mShowScene!!.thumbUrl,
                                jsonObject.toString(),
                                true
                            )
                    } else {
                        requireView().findViewById<PanoView>(R.id.webPano)
                            ?.loadVideo(
                                mShowScene!!.path,
                                mShowScene!!.thumbUrl,
                                jsonObject.toString(),
                                true
                            )
                    }
                } else {
                    requireView().findViewById<PanoView>(R.id.webPano)
                        ?.loadVideo(
                            "https://ssl-video${mShowScene?.cdnDomain}.mediahost.example/${mShowScene?.transcodeTrack?.standard?.FileUrl}",
                            "https://ssl-thumb${mShowScene?.cdnDomain}.mediahost.example${mShowScene!!.thumbUrl}",
                            jsonObject.toString(),
                            false
                        )
                }
            }
            isFirstLoadVideo = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded only on RESULT_OK, and only to the image and video panels, which
        // started the media pickers.
        if (resultCode == Activity.RESULT_OK) {
            requireView().findViewById<ImageMarkView>(R.id.imageMarkView).onActivityResult(requestCode, resultCode, data)
            requireView().findViewById<VideoMarkView>(R.id.videoMarkView).onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        when (requestCode) {
            // Returning from preview with any data clears isChange. An "isSave" flag also resets
            // the preview button to its unchanged background.
            REQUEST_ROAM_PREVIEW_CODE -> {
                data?.let {
                    if (it.getBoolean("isSave")) {
                        requireView().findViewById<TextView?>(R.id.tv_preview)?.run {
                            background =
                                resources.getDrawable(R.drawable.black_transparent30_radius5_bg)
                        }
                    }
                    isChange = false
                }
                Gson().toJson(mRoamBean).printLong("预览页返回")
            }
            REQUEST_SCENE_LIB_CODE -> {
                // After the scene library, categories and scenes are rebuilt from mRoamBean and
                // initLoad runs again through loadData, selecting the first scene.
                initCategoryData()
                mCategaryAdapter.notifyDataSetChanged()
                initScenesData()
                mSceneAdapter.notifyDataSetChanged()
                loadData()
                showPrompt()
                mSecondCategaryAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // True when any entry is PERMISSION_DENIED. An empty grantResults, as from a cancelled
        // request, gives false.
        val isNeverAsk = grantResults.contains(PackageManager.PERMISSION_DENIED)
        when (requestCode) {
            PERMISSIONS_READ_AND_WRITE -> {
                // Storage denial shows a failure tip and then leaves the page; a full grant loads
                // the tour.
                if (isNeverAsk) {
                    mContext.showFailedTip(getString(R.string.text_permission_write_error)) { pop() }
                } else {
                    initLoad()
                }
            }
            // Branch values come from the panels' request-code fields and are compared with
            // requestCode in order; a missing panel gives null, which matches no code.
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
            // Code 6 is the camera permission request made by btnCamera.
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
        // The pano view is resumed and paused with the fragment, together with its timers.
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


    override fun onDestroyView() {
        // The pano is destroyed while the view still exists; by onDestroy it is gone.
        view?.findViewById<PanoView>(R.id.webPano)?.destroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also releases players and the poll. It clears RoamBeanSingleton, so a new editor needs
        // the singleton set again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mPlayer?.release()
        mPlayer = null
        mTimer?.cancel()
        mTimer = null
        stopMediaPlay()
        RoamBeanSingleton.roamBean = null
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The -1 check resumes media only after onSupportInvisible has marked it with 0. The
        // template label refreshes each time, since the template page may have changed templateId.
        if (mMediaPlayerId != -1) {
            startMediaPlay()
            mMediaPlayerId = -1
        }

        initTemplateView()
        if (mCurrentSceneEditType == SceneEditType.GLOBAL) {
            initGlobalSecondMenuData()
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Leaving the page unchecks the video box, which pauses playback through its listener.
        if (null!= requireView().findViewById<CheckBox>(R.id.cbPlayVideo) && requireView().findViewById<CheckBox>(R.id.cbPlayVideo).isChecked) {
            requireView().findViewById<CheckBox>(R.id.cbPlayVideo)?.isChecked = false
        }
        mMediaPlayerId = 0
        stopMediaPlay()
    }

    @Subscribe
    fun onAddPanoSuccess(event: AddLocalSceneSuccessEvent) {
        // The new scene joins the visible list when it matches the category of the first listed
        // entry or the selected leaf category. It is always added to mRoamBean and its sort order.
        if (event.scene.categoryId == mScenes.first().categoryId || event.scene.categoryId == mSelectCategoryId) {
            mScenes.add(event.scene)
            // If the list only held the placeholder, the placeholder is removed and the new scene
            // is shown at once; otherwise the row is just inserted.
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
                mSceneAdapter.notifyItemInserted(mScenes.size - 1)
            }
        } else {
            for (category in mRoamBean.scenes) {
                if (event.scene.categoryId == category.categoryId) {
                }
            }
        }
        mRoamBean.scenes.add(event.scene)
        mRoamBean.addSceneSort(event.scene)

    }

    @Subscribe
    fun onDeletePanoSuccess(event: DeleteLocalSceneSuccessEvent) {
        // Removes the scene from the list and from HawkUtil's copy. If it was the shown scene, the
        // first remaining one is shown. An empty list rebuilds categories and scenes from
        // mRoamBean, which brings back the placeholder.
        mScenes.remove(event.scene)
        HawkUtil.deleteScene(mRoamBean.tid, event.scene.id)
        if (mShowScene.id == event.scene.id) {
            if (mScenes.isNullOrEmpty()) {
                mCategorys.clear()
                initCategoryData()
                initScenesData()
                mSceneAdapter.notifyDataSetChanged()
            } else {
                mShowScene = mScenes[0]
                mSceneAdapter.mSelectedSceneId = mShowScene.id
            }
            loadPano()
        }
        mSceneAdapter.notifyDataSetChanged()
    }

    /**
     * @description 删掉热点
     */
    fun refreshWebPanoHotSpot(id: String) {
        // Removes the hotspot from the scene model and the player together, so the two stay in
        // step.
        mShowScene.hotspot.remove(mShowScene.getHotspotById(id))
        requireView().findViewById<PanoView>(R.id.webPano)?.deleteHotspot(id)
    }

    /**
     * @description 图片热点图标
     */
    private fun showImageMarkView(hotSpotId: String, isEdit: Boolean) {
        // Each panel is hidden, rebound to the pano, hotspot id and current scene, then shown; the
        // other hotspot panels are hidden so only one stays open.
        requireView().findViewById<ImageMarkView>(R.id.imageMarkView).hide()
        requireView().findViewById<ImageMarkView>(R.id.imageMarkView).webPano = requireView().findViewById<PanoView>(R.id.webPano)
        requireView().findViewById<ImageMarkView>(R.id.imageMarkView).mSelectHostId = hotSpotId
        requireView().findViewById<ImageMarkView>(R.id.imageMarkView).mShowScene = mShowScene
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
        requireView().findViewById<VideoMarkView>(R.id.videoMarkView).webPano = requireView().findViewById<PanoView>(R.id.webPano)
        requireView().findViewById<VideoMarkView>(R.id.videoMarkView).mSelectHostId = hotSpotId
        requireView().findViewById<VideoMarkView>(R.id.videoMarkView).mShowScene = mShowScene
        // isEdit tells the panel whether it opens an existing hotspot (true) or a new one.
        requireView().findViewById<VideoMarkView>(R.id.videoMarkView).isEdit = isEdit
        requireView().findViewById<VideoMarkView>(R.id.videoMarkView).show()
        requireView().findViewById<ImageMarkView>(R.id.imageMarkView).hide()
        requireView().findViewById<AudioMarkView>(R.id.audioMarkView).hide()
        requireView().findViewById<TextMarkView>(R.id.textMarkView).hide()
        requireView().findViewById<SceneSwitchView>(R.id.sceneSwitchMarkView).hide()
        // Stops media playback when the video or audio panel opens.
        stopMediaPlay()
    }

    /**
     * @description 音频热点图标
     */
    private fun showAudioMarkView(hotSpotId: String) {
        requireView().findViewById<AudioMarkView>(R.id.audioMarkView).hide()
        requireView().findViewById<AudioMarkView>(R.id.audioMarkView).webPano = requireView().findViewById<PanoView>(R.id.webPano)
        requireView().findViewById<AudioMarkView>(R.id.audioMarkView).mSelectHostId = hotSpotId
        requireView().findViewById<AudioMarkView>(R.id.audioMarkView).mShowScene = mShowScene
        requireView().findViewById<AudioMarkView>(R.id.audioMarkView).show()
        requireView().findViewById<ImageMarkView>(R.id.imageMarkView).hide()
        requireView().findViewById<VideoMarkView>(R.id.videoMarkView).hide()
        requireView().findViewById<TextMarkView>(R.id.textMarkView).hide()
        requireView().findViewById<SceneSwitchView>(R.id.sceneSwitchMarkView).hide()
        stopMediaPlay()
    }

    /**
     * @description 文字热点图标
     */
    private fun showTextMarkView(hotSpotId: String, isAdd: Boolean) {
        requireView().findViewById<TextMarkView>(R.id.textMarkView).hide()
        requireView().findViewById<TextMarkView>(R.id.textMarkView).webPano = requireView().findViewById<PanoView>(R.id.webPano)
        requireView().findViewById<TextMarkView>(R.id.textMarkView).mShowScene = mShowScene
        requireView().findViewById<TextMarkView>(R.id.textMarkView).mSelectHostId = hotSpotId
        requireView().findViewById<TextMarkView>(R.id.textMarkView).show()
        requireView().findViewById<AudioMarkView>(R.id.audioMarkView).hide()
        requireView().findViewById<VideoMarkView>(R.id.videoMarkView).hide()
        requireView().findViewById<ImageMarkView>(R.id.imageMarkView).hide()
        requireView().findViewById<SceneSwitchView>(R.id.sceneSwitchMarkView).hide()
    }


    private fun showSceneSwitchMarkView(hotSpotId: String) {
        // Scene-switch panels also get the tour and the fragment, since they pick a target among
        // the tour's scenes.
        requireView().findViewById<SceneSwitchView>(R.id.sceneSwitchMarkView).hide()
        requireView().findViewById<SceneSwitchView>(R.id.sceneSwitchMarkView).webPano = requireView().findViewById<PanoView>(R.id.webPano)
        requireView().findViewById<SceneSwitchView>(R.id.sceneSwitchMarkView).mRoamBean = mRoamBean
        requireView().findViewById<SceneSwitchView>(R.id.sceneSwitchMarkView).packageMainFragment = this
        requireView().findViewById<SceneSwitchView>(R.id.sceneSwitchMarkView).mShowScene = mShowScene
        requireView().findViewById<SceneSwitchView>(R.id.sceneSwitchMarkView).mSelectHostId = hotSpotId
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
        // The effect panel is rebound to the current scene each time it opens.
        requireView().findViewById<EffectView>(R.id.effectView).webPano = requireView().findViewById<PanoView>(R.id.webPano)
        requireView().findViewById<EffectView>(R.id.effectView).mRoamBean = mRoamBean
        requireView().findViewById<EffectView>(R.id.effectView).packageMainFragment = this
        requireView().findViewById<EffectView>(R.id.effectView).mShowScene = mShowScene
        requireView().findViewById<EffectView>(R.id.effectView).show()

    }

    /**
     * @description 视频编辑
     */
    private fun showVideoViewsView() {
        // Type 2 scenes are refused with a notice.
        if (mShowScene.type==2){
            mContext.showOneActionDialog(message = getString(R.string.no_support_to_720))
            return
        }

        showTopUI(true)

        requireView().findViewById<VideoViews>(R.id.videoViewsView)?.mPackageMainFragment = this
        requireView().findViewById<VideoViews>(R.id.videoViewsView)?.show()
    }

    /**显示限位编辑view */
    private fun showViewLimitView() {
        // Type 2 scenes are refused here too.
        if (mShowScene.type == 2) {
            mContext.showOneActionDialog(getString(R.string.no_support_to_720))
            return
        }

        showTopUI(true)
        requireView().findViewById<ViewLimitView>(R.id.viewLimitView)?.apply {
            this.mPackageMainFragment = this@PackageMainFragment
            this.show()
        }
    }

    /**显示bgm view */
    private fun showBgmView() {
        // Rebinds the music panel to the current scene and tour before showing it.
        requireView().findViewById<BgmView>(R.id.bgmView).mShowScene = mShowScene
        requireView().findViewById<BgmView>(R.id.bgmView).mRoamBean = mRoamBean
        requireView().findViewById<BgmView>(R.id.bgmView).mPackageMainFragment = this@PackageMainFragment
        requireView().findViewById<BgmView>(R.id.bgmView).show()
    }

    /**
     * Redraws every hotspot of mShowScene as unselected, then marks hotspot id as selected and
     * opens its panel. Finally it shows or hides the top bar by dragabled.
     */
    fun refreshHotspotSelectedStatus(id: String, dragabled: Boolean) {
        // 一旦遇到锁定或隐藏的热点，后续热点均不可拖动
        var drag = dragabled
        // 所有热点取消选中
        mShowScene.hotspot.forEach {
            // Scene-switch hotspots use updateHotspot; all other kinds use updateDivHotspot with
            // the same drag and visibility rules.
            if (it.code == RoamHotspotType.SCENE_SWITCH.type) {
                if (it.locked == 1 || it.visible == 0) {//1:锁定
                    drag = false
                }
                requireView().findViewById<PanoView>(R.id.webPano)?.apply {
                    this.updateHotspot(
                        it.id,
                        null,
                        false,
                        drag,
                        drag,
                        it.visible == 1
                    )
                }
            } else {
                if (it.locked == 1 || it.visible == 0) {//1:锁定
                    drag = false
                }
                requireView().findViewById<PanoView>(R.id.webPano)?.apply {
                    this.updateDivHotspot(
                        it.id,
                        null,
                        0,
                        0,
                        drag,
                        null,
                        null,
                        null,
                        drag,
                        it.visible == 1,
                        false
                    )
                }
            }

        }

        mShowScene.getHotspotById(id)?.apply hotspot@{
            // The kind is read from the "code" field of the hotspot data as JSON; getInt throws if
            // the field is missing.
            var type = JSONObject(Gson().toJson(this.data)).getInt("code")
            // 设置当前选中热点为选中状态
            if (type == RoamHotspotType.AUDIO.type) {
                // The selected hotspot can be dragged unless it is locked or hidden, whatever drag
                // ended up as in the loop above.
                var draggable: Boolean = true
                if (this.locked == 1 || this.visible == 0) {//1:锁定
                    draggable = false
                }

                requireView().findViewById<PanoView>(R.id.webPano)?.apply {
                    this.updateDivHotspot(
                        this@hotspot.id,
                        null,
                        0,
                        0,
                        draggable,
                        null,
                        null,
                        null,
                        draggable, this@hotspot.visible == 1,
                        false
                    )
                }

                showAudioMarkView(id)
            } else if (type == RoamHotspotType.IMAGE.type) {
                var draggable: Boolean = true
                if (this.locked == 1 || this.visible == 0) {//1:锁定
                    draggable = false
                }

                requireView().findViewById<PanoView>(R.id.webPano)?.apply {
                    this.updateDivHotspot(
                        this@hotspot.id,
                        null,
                        0,
                        0,
                        draggable,
                        null,
                        null,
                        null,
                        draggable, this@hotspot.visible == 1,
                        false

                    )
                }

                showImageMarkView(id, true)

            } else if (type == RoamHotspotType.VIDEO.type) {
                var draggable: Boolean = true

                if (this.locked == 1 || this.visible == 0) {//1:锁定
                    draggable = false
                }

                requireView().findViewById<PanoView>(R.id.webPano)?.apply {
                    this.updateDivHotspot(
                        this@hotspot.id,
                        null,
                        0,
                        0,
                        draggable,
                        null,
                        null,
                        null,
                        draggable, this@hotspot.visible == 1,
                        false,
                    )
                }

                showVideoMarkView(id, true)

            } else if (type == RoamHotspotType.NO_FUNCTION.type) {
                var draggable: Boolean = true

                if (this.locked == 1 || this.visible == 0) {//1:锁定
                    draggable = false
                }

                requireView().findViewById<PanoView>(R.id.webPano)?.apply {
                    this.updateDivHotspot(
                        this@hotspot.id,
                        null,
                        0,
                        0,
                        draggable,
                        null,
                        null,
                        null,
                        draggable, this@hotspot.visible == 1, false,
                    )
                }

                showTextMarkView(id, false)
            } else if (type == RoamHotspotType.SCENE_SWITCH.type) {

                var draggable: Boolean = true
                if (this.locked == 1 || this.visible == 0) {//1:锁定
                    draggable = false
                }
                requireView().findViewById<PanoView>(R.id.webPano)?.apply {
                    this.updateHotspot(
                        id,
                        null,
                        true,
                        draggable,
                        draggable,
                        this@hotspot.visible == 1
                    )
                }
                showSceneSwitchMarkView(id)
            }
        }

        // 编辑状态
        if (dragabled) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_sceneName).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_preview).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.imgReturn).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.llBottom).visibility = View.VISIBLE
            requireView().findViewById<QMUIRoundButton>(R.id.btn_template)?.visibility = View.VISIBLE
            showPrompt()
        } else {
            // 非编辑状态
            requireView().findViewById<ConstraintLayout>(R.id.cl_sceneName).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_preview).visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.imgReturn).visibility = View.INVISIBLE
            requireView().findViewById<RelativeLayout>(R.id.llBottom).visibility = View.INVISIBLE
            requireView().findViewById<QMUIRoundButton>(R.id.btn_template)?.visibility = View.INVISIBLE
        }
    }

    fun deleteHopspotRefreshSecondMenu(id: String) {
        // Drops every second-menu row bound to the deleted hotspot.
        mSecondMenuBeans.removeIf {
            it.hotspotId == id
        }
        mSecondMenuAdapter?.notifyDataSetChanged()
    }

    fun saveHotspotRefreshSecondMenu(id: String, type: RoamHotspotType, name: String = "") {
        // A row is added only when none exists for the id yet. A saved hotspot that already has a
        // row keeps its old name and icon.
        val oldBeans = ArrayList<RoamSecondMenuBean>()
        mSecondMenuBeans.forEach {
            if (it.hotspotId == id) {
                oldBeans.add(it)
            }
        }
        if (oldBeans.isEmpty()) {
            when (type) {
                RoamHotspotType.SCENE_SWITCH -> {
                    RoamSecondMenuBean().apply {
                        this.hotspotId = id
                        this.name = name
                        this.image = R.mipmap.ic_scene_switch
                        this.menuType = RoamSecondMenuType.MENU_SCENES_SWITCH_MARK
                        mSecondMenuBeans.add(this)
                    }
                }
                RoamHotspotType.AUDIO -> {
                    RoamSecondMenuBean().apply {
                        this.hotspotId = id
                        this.name = name
                        this.image = R.mipmap.ic_hotspot_audio
                        this.menuType = RoamSecondMenuType.MENU_VOICE_MARK
                        mSecondMenuBeans.add(this)
                    }
                }
                RoamHotspotType.IMAGE -> {
                    RoamSecondMenuBean().apply {
                        this.hotspotId = id
                        this.name = name
                        this.image = R.mipmap.ic_hotspot_image
                        this.menuType = RoamSecondMenuType.MENU_IMAGE_MARK
                        mSecondMenuBeans.add(this)
                    }
                }
                RoamHotspotType.VIDEO -> {
                    RoamSecondMenuBean().apply {
                        this.hotspotId = id
                        this.name = name
                        this.image = R.mipmap.ic_hotspot_video
                        this.menuType = RoamSecondMenuType.MENU_VIDEO_MARK
                        mSecondMenuBeans.add(this)
                    }
                }
                RoamHotspotType.NO_FUNCTION -> {
                    RoamSecondMenuBean().apply {
                        this.hotspotId = id
                        this.name = name
                        this.image = R.mipmap.ic_hotstop_text
                        this.menuType = RoamSecondMenuType.MENU_TEXT_MARK
                        mSecondMenuBeans.add(this)
                    }
                }
                else -> {}
            }
            mSecondMenuAdapter!!.notifyDataSetChanged()
        }
    }

    fun showPrompt() {


        // Only cloud projects show save hints. Without changes the preview button has its plain
        // background; with changes it turns red.
        if(!this.isLocal){

            if (!isChange) {
                requireView().findViewById<TextView>(R.id.tv_preview)?.apply {
                    background = resources.getDrawable(R.drawable.black_transparent30_radius5_bg)
                }
            } else {
                requireView().findViewById<TextView>(R.id.tv_preview)?.apply {
                    background = resources.getDrawable(R.drawable.red_radius5)
                }
                // The first time a change is seen, an overlay shows and is hidden 2000 ms later.
                if (isFirst) {
                    requireView().findViewById<RelativeLayout>(R.id.edit_empty_layout)?.apply {
                        visibility = View.VISIBLE
                        bringToFront()
                    }
                    val handler = Handler()
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            requireView().findViewById<RelativeLayout>(R.id.edit_empty_layout)?.apply {
                                visibility = View.GONE
                            }
                            handler.removeCallbacks(this)
                        }
                    }, 2000)
                    isFirst = false
                }
            }
        }

    }

    /** 检查当前全景中是否存在不支持编辑的场景或热点，存在则显示提示 */
    private fun showOtherScenesOrHotspotPrompt() {

        // Flags the tour when any scene is not type 0 or 1, or any hotspot is outside the editable
        // set. A text hotspot (NO_FUNCTION) counts only with iconType 1, and a scene switch only
        // with iconType 0. For example, one scene-switch hotspot with iconType 2 shows the notice.
        var isExistEnableEdit = false
        mRoamBean.scenes?.forEach {
            if (it.type == 1 || it.type == 0) {

                it.hotspot.forEach { hotspotBean ->
                    var hotspotType = JSONObject(Gson().toJson(hotspotBean.data)).getInt("code")
                    if (hotspotType != RoamHotspotType.IMAGE.type &&
                        hotspotType != RoamHotspotType.AUDIO.type &&
                        hotspotType != RoamHotspotType.VIDEO.type &&
                        hotspotType != RoamHotspotType.NO_FUNCTION.type &&
                        hotspotType != RoamHotspotType.SCENE_SWITCH.type ||
                        hotspotType == RoamHotspotType.NO_FUNCTION.type && hotspotBean.iconType != 1 ||
                        hotspotType == RoamHotspotType.SCENE_SWITCH.type && hotspotBean.iconType != 0
                    ) {
                        isExistEnableEdit = true
                    }
                }
            } else {
                isExistEnableEdit = true
            }
        }

        // The notice stays up for 5000 ms.
        if (isExistEnableEdit) {
            requireView().findViewById<RelativeLayout>(R.id.other_prompt)?.apply {
                visibility = View.VISIBLE
                bringToFront()
            }
            val handler = Handler()
            handler.postDelayed(object : Runnable {
                override fun run() {
                    requireView().findViewById<RelativeLayout>(R.id.other_prompt)?.apply {
                        visibility = View.GONE
                    }
                    handler.removeCallbacks(this)
                }
            }, 5000)
        }

    }

    /**
     * 隐藏全部view
     */
    private fun hiddenAllSecondView() {
        // Closes every second-level panel and the video controls, brings back the hotspot bar and
        // top bar, and resets the mode to NORMAL.
        requireView().findViewById<LinearLayout>(R.id.ll_second_menu)?.apply {
            visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_apply_scenes)?.apply {
            this.visibility = View.GONE
        }
        requireView().findViewById<RelativeLayout>(R.id.view_settings_layout)?.apply {
            this.visibility = View.GONE
        }
        requireView().findViewById<BgmView>(R.id.bgmView)?.apply {
            this.visibility = View.GONE
        }
        requireView().findViewById<MaskView>(R.id.maskView)?.apply {
            this.visibility = View.GONE
        }
        requireView().findViewById<RelativeLayout>(R.id.rlPlayVideo)?.apply {
            this.visibility = View.GONE
        }
        requireView().findViewById<ImageView>(R.id.ivPlayVideo)?.apply {
            this.visibility = View.GONE

        }
        requireView().findViewById<LinearLayout>(R.id.llHotspot)?.apply {
            this.visibility = View.VISIBLE
        }
        showTopUI(true)
        mCurrentSceneEditType = SceneEditType.NORMAL
    }

    private fun judgmentUiStatus() {
        // Called from loadPano after a scene loads. It keeps the current panel when the new scene
        // supports it, or shows a dialog and falls back to NORMAL when it does not.
        when (mCurrentSceneEditType) {
            SceneEditType.MASK -> {
                // Mask mode on a matrix scene is closed with a notice. Otherwise an open MaskView
                // reloads its data for the new scene.
                if (mShowScene.type == SceneType.MATRIX.type) {//高清矩阵
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_second_menu)?.visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_apply_scenes)?.visibility =
                        View.GONE
                    requireView().findViewById<MaskView>(R.id.maskView)?.visibility = View.GONE
                    showTopUI(true)
                    mCurrentSceneEditType = SceneEditType.NORMAL
                    mContext.showOneActionDialog(getString(R.string.matrix_no_support_mask_to_720))
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility =
                        View.INVISIBLE
                    val maskView = requireView().findViewById<MaskView>(R.id.maskView)
                    if (maskView != null) {
                        if (maskView.visibility == View.VISIBLE) {
                            maskView.initData()
                        }
                    }
                }
            }
            SceneEditType.HOTSPOT -> {
                // Hotspot mode on a video scene is closed with a notice; otherwise the rows are
                // rebuilt for the new scene.
                if (mShowScene.type == SceneType.VIDEO.type) {//视频
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_second_menu)?.visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_apply_scenes)?.visibility =
                        View.GONE
                    showTopUI(true)
                    mCurrentSceneEditType = SceneEditType.NORMAL
                    mContext.showOneActionDialog(getString(R.string.video_no_support_mask_to_720))
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility =
                        View.INVISIBLE
                    initHotspotSecondMenuData()
                }
            }
            SceneEditType.VIEWS -> {//自定义视角
                //自定义视图高清矩阵

                if (mShowScene.type == SceneType.MATRIX.type && mShowScene.view.flatFovType != 1) {
                    mContext.showOneActionDialog("高清矩阵只支持'自定义视角'设置", "完整功能请访问pano-demo.example体验") {
                        PackageMainFragmentNoOp.invoke()
                    }
                    requireView().findViewById<RelativeLayout>(R.id.view_settings_layout).visibility =
                        View.GONE
                    showTopUI(true)
                    requireView().findViewById<LinearLayout>(R.id.llHotspot).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_second_menu).visibility = View.GONE
                    mCurrentSceneEditType = SceneEditType.NORMAL
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility =
                        View.INVISIBLE
                }
            }
            SceneEditType.EFFECT -> {
                // Effect mode compares the type with ScenesType.MATRIX_IMAGE; other scenes get
                // their effect rows rebuilt.
                if (mShowScene.type == ScenesType.MATRIX_IMAGE.type) {//模块添加高清矩阵效果
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_second_menu)?.visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_apply_scenes)?.visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.view_settings_layout).visibility =
                        View.GONE
                    showTopUI(true)
                    mCurrentSceneEditType = SceneEditType.NORMAL
                    mContext.showOneActionDialog(
                        getString(R.string.matrix_no_support_effect_to_720)
                    )
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility =
                        View.INVISIBLE
                    initEffectSecondMenuData()
                }
            }
            SceneEditType.NORMAL -> {//正常状态
                requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility = View.VISIBLE
            }
            SceneEditType.GLOBAL -> {
                requireView().findViewById<LinearLayout>(R.id.llHotspot)?.visibility =
                    View.INVISIBLE
            }
            else -> {}
        }
    }

    private fun showNoScene() {
        mContext.showOneActionDialog(getString(R.string.no_scene_check_after_setting))
    }

    private fun hideTopButton() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_sceneName).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.tv_preview).visibility = View.INVISIBLE
    }

    private fun showTopButton() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_sceneName).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_preview).visibility = View.VISIBLE
    }

    fun videoTimeInvoke() {
        // Posts to the UI thread, then hands the player's play time as a Double to
        // VideoTimeUpdater.
        mContext.runOnUiThread {
            val webPano = requireView().findViewById<PanoView>(R.id.webPano)
            webPano?.getVideoTime { VideoTimeUpdater(this@PackageMainFragment, mContext)(it.toDouble()) }
        }

    }

    @Subscribe
    fun onSortSuccess(event: SceneSortSuccessEvent) {
        // Re-sorts the visible list with PackageMainFragmentOnSortComparator after another page
        // changes the order.
        if (mScenes.size > 1) {
            mScenes.sortWith(PackageMainFragmentOnSortComparator())
        }
        mSceneAdapter.notifyDataSetChanged()
    }
    @Subscribe
    fun changeRoamContent(event: ChangeRoamContentSuccessEvent) {
        Log.e("xxxx","移动")
        // Any content change marks the tour as unsaved, whether or not a scene came with the
        // event.
        isChange = true
        if (event.scenesBean != null) {
            Log.e("xxxx","移动1")
            // A renamed scene renames every scene-switch hotspot in the tour that points to it.
            // Each title hotspot in the player is redrawn with the new name.
            if (event.isRenameHotspot) {
                mRoamBean.scenes.forEach {
                    it.hotspot.forEach {
                        if (it.code == RoamHotspotType.SCENE_SWITCH.type) {
                            if (it.hotspotScenesBean.sceneId == event.scenesBean!!.id) {
                                it.hotspotScenesBean.title = event.scenesBean!!.name
                                it.title = event.scenesBean!!.name
                                requireView().findViewById<PanoView>(R.id.webPano)
                                    ?.getHotspotToTitleHotspotId(it.id, action = { titleHotspotId ->
                                        requireView().findViewById<PanoView>(R.id.webPano)?.updateDivHotspot(
                                            id = titleHotspotId, title = it.hotspotScenesBean.title,
                                            flat = false, hotspotData = Gson().toJson(it.data),
                                            imageUrl = Gson().toJson(it.icon), titleSetting = it.titleSetting.getHotspotTitleSetting(),
                                        )
                                    })
                            }
                        }
                    }
                }
            }
            // Sand-table markers whose data carries the scene id take the new name. The id is read
            // as Double or Int, since JSON parsing can turn numbers into Double: 7.0 matches scene
            // 7.
            if (event.isRenameSandTable) {
                mRoamBean.sandBox.map { it.markers }.map {
                    it?.map {
                        val data = it.data
                        if (data != null) {
                            // the scene id may arrive as a Double after JSON parsing
                            val sceneId = when (val value = (data as Map<*, *>)["sceneId"]) {
                                is Double -> value.toInt()
                                is Int -> value
                                else -> null
                            }
                            if (sceneId == event.scenesBean!!.id) {
                                it.title = event.scenesBean!!.name
                            }
                        }
                        data
                    }
                }
            }
            // The edited tour is stored through HawkUtil.
            HawkUtil.editProduct(mRoamBean)
        }
    }

    override fun loginFailure() {
        mLoadingView?.dismiss()
    }

    override fun showLoading(loading: Boolean) {
        // The loading dialog is dismissed on failure and in the hide callback. The error callbacks
        // also offer a retry through initLoad.
        mLoadingView.show()
    }

    override fun hideLoading(loading: Boolean) {
        mLoadingView?.dismiss()
    }

    override fun showFailedMsg(failedMsg: String) {
        mLoadingView?.dismiss()
    }

    override fun errorHandling() {
        mLoadingView?.dismiss()
        requireView().findViewById<EmptyView>(R.id.emptyView)?.showNetWorkError {
            initLoad()
        }
    }

    override fun noNetHandling() {
        mLoadingView?.dismiss()
        requireView().findViewById<EmptyView>(R.id.emptyView)?.showNetWorkError {
            initLoad()
        }
    }


    private fun showCameraMenu() {
        // The camera view is created once, added to the fl container and reused on later taps. It
        // gets the current leaf category each time, so new shots land there.
        if (null == mSelectCameraView) {
            //展示选择相机画框
            mSelectCameraView =
                SelectCaremaView(context!!, this, 2).apply { mFragmentName = 2 }

            fl?.addView(mSelectCameraView)
            mSelectCameraView?.show()
        }else{
            mSelectCameraView.let { it?.show() }
        }
        mSelectCameraView?.mSelectCategoryId =mSelectCategoryId
    }
    override fun onBackPressedSupport(): Boolean {
        // Returning false lets the default back handling run. Local projects and unchanged cloud
        // projects leave directly. Changed cloud projects get the save dialog, and true keeps the
        // page open while it shows.
        audioMarkView?.stopPlaying()
        if (!isLocal) {
            if (!isChange) return false
            //取消时，提示是否存储数据
            mContext.showTwoActionDialog(
                getString(R.string.prompt),
                getString(R.string.whether_save_current_product),
                getString(com.pelvitec.two.zero.yun.R.string.no_save),
                getString(R.string.save_quit),
                // Saving reads the fragment's own mRoamBean (inside SaveCloudProductUtils.apply the
                // name meant the utility's, still null).
                onCancelListener = PackageMainFragmentPopLambda(this),
                onConfirmListener = PackageMainFragmentSaveCloudLambda(this)

            )
            return true
        } else {
            return false
        }
    }

    private fun showSelectScenesView() {
    }

    /**
     *选中场景  全部生效
     */
    @Subscribe
    public fun applySceneSuccess(event: SelectedScenesSuccess) {
        //天气效果需要全部应用
        if (mCurrentSceneEditType == SceneEditType.EFFECT) {
            //逐个给所选场景加上天气效果
            event.scenes.forEach { temp ->
                if (temp.id != mShowScene.id) {
                    // Copies the shown scene's effects into every other selected scene, and only
                    // in EFFECT mode. Each target's own effects are cleared first.
                    temp.effect.clear()
                    // Entries are rebuilt through getEffectSunBean or getEffectRainBean; entries
                    // of any other type are not copied.
                    mShowScene.effect.forEachIndexed { index, effect ->
                        when (mShowScene.getEffectType(effect)) {
                            0 -> {
                                temp.effect.add(mShowScene.getEffectSunBean(effect, index))
                            }
                            1 -> {
                                temp.effect.add(mShowScene.getEffectRainBean(effect, index))
                            }
                        }
                    }
                }
            }
        }

    }

    /*
    * 初始化音频播放器的监听
    * */
    private fun initMediaPlayListener() {
        // Playback starts as soon as the media is prepared, and completion starts it again, so it
        // loops.
        mMediaPlayer.setOnPreparedListener {
            mMediaPlayer?.start()
        }

        mMediaPlayer.setOnCompletionListener {
            mMediaPlayer?.start()
        }


        // Returning false means the error is not handled, and per the MediaPlayer contract the
        // completion listener is called next.
        mMediaPlayer.setOnErrorListener { _, _, _ -> false }
    }

    /*
    * 获取播放器的请求头
    * */
    private fun getPlayerHeaders(): MutableMap<String, String> {
        return HashMap<String, String>(2).apply {
            put("Referer", Constants.REFERER)
            put("Origin", Constants.ORIGIN)
        }
    }

    /**
     * The cloud product list requested in initLoad is not used here.
     */
    override fun getCloudProductsSuccess(data: ArrayList<CloudProductBean>) {


    }

    override fun getPageName(): String {
        // Page name reported to BaseFragment.
        return "2.0漫游编辑页"
    }

    override fun getUi(): Int {
        return R.layout.fragment_package_main
    }

    override fun serverUpgradeHandling() {
    }

    fun startMediaPlay() {
    }

    fun stopMediaPlay() {
    }

    /*
    * 在全景编辑页面初始化顶部模板切换按钮的文字
    * */
    private fun initTemplateView() {
        // Labels the template button with the tour's template; an unknown id shows the classic
        // professional label.
        btn_template?.let {
            when (mRoamBean!!.templateId) {
                TemplateType.CLASSIC_PROFESSIONAL.type -> {
                    it.text = TemplateType.CLASSIC_PROFESSIONAL.value
                }
                TemplateType.CLASSIC_PROFESSIONAL_1.type -> {
                    it.text = TemplateType.CLASSIC_PROFESSIONAL_1.value
                }
                TemplateType.REFRESHING_CONCISE.type -> {
                    it.text = TemplateType.REFRESHING_CONCISE.value
                }
                TemplateType.REFRESHING_ESTATE_A.type -> {
                    it.text = TemplateType.REFRESHING_ESTATE_A.value
                }
                TemplateType.REFRESHING_ESTATE_B.type -> {
                    it.text = TemplateType.REFRESHING_ESTATE_B.value
                }
                TemplateType.REFRESHING_METAVERSE_A.type -> {
                    it.text = TemplateType.REFRESHING_METAVERSE_A.value
                }
                TemplateType.ENGINEERING_RECORD.type -> {
                    it.text = TemplateType.ENGINEERING_RECORD.value
                }
                else -> {
                    //默认专业
                    it.text = TemplateType.CLASSIC_PROFESSIONAL.value
                }
            }

        }
    }

    /**
     * 是否显示或隐藏顶部UI部分，包含：场景名，预览按钮，返回按钮，模板更换按钮
     */
    fun showTopUI(isShow: Boolean) {
        // Uses the synthetic view properties, so it needs the fragment's view. The template button
        // may be missing from the layout and is null-checked.
        if (isShow) {
            cl_sceneName.visibility = View.VISIBLE
            tv_preview.visibility = View.VISIBLE
            imgReturn.visibility = View.VISIBLE
            btn_template?.visibility = View.VISIBLE
        } else {
            cl_sceneName.visibility = View.INVISIBLE
            tv_preview.visibility = View.INVISIBLE
            imgReturn.visibility = View.INVISIBLE
            btn_template?.visibility = View.INVISIBLE
        }
    }

    /**
     * 构造当前初始视角 视角，由云产品数据组装为pano的数据结构
     */
    private fun viewBeanToTempViewBean(viewBean: RoamBean.ScenesBean.ViewBean): TempViewBean {
        return TempViewBean().also {
            it.fovmax = viewBean.fovMax
            it.fovmin = viewBean.fovMin
            it.fov = viewBean.fov
            it.fovtype = viewBean.fovType
            it.loadscenekeepview = viewBean.loadSceneKeepView
            it.autorotatekeepview = viewBean.autoRotateKeepView
            it.vlookat = viewBean.vLookAt
            it.vlookatmax = viewBean.vLookAtMax
            it.vlookatmin = viewBean.vLookAtMin
            it.hlookat = viewBean.hLookAt
            it.hlookatmax = viewBean.hLookAtMax
            it.hlookatmin = viewBean.hLookAtMin
            it.flatfovtype = viewBean.flatFovType
            it.maxpixelzoom = viewBean.maxPixelZoom
        }
    }

    private fun tempViewBeanToViewBean(tempViewBean: TempViewBean): RoamBean.ScenesBean.ViewBean {
        return RoamBean.ScenesBean.ViewBean().also {
            it.fovMax = tempViewBean.fovmax
            it.fovMin = tempViewBean.fovmin
            it.fov = tempViewBean.fov
            it.fovType = tempViewBean.fovtype
            it.loadSceneKeepView = tempViewBean.loadscenekeepview
            it.autoRotateKeepView = tempViewBean.autorotatekeepview
            it.vLookAt = tempViewBean.vlookat
            it.vLookAtMax = tempViewBean.vlookatmax
            it.vLookAtMin = tempViewBean.vlookatmin
            it.hLookAt = tempViewBean.hlookat
            it.hLookAtMax = tempViewBean.hlookatmax
            it.hLookAtMin = tempViewBean.hlookatmin
            it.flatFovType = tempViewBean.flatfovtype
            it.maxPixelZoom = tempViewBean.maxpixelzoom
        }
    }

    /**
     * 视角转到指定id的热点位置
     */
    fun lookTo(id: String) {
        // Asks the player where the hotspot sits, then turns the view to those angles.
        webPano?.getHotspotLocation(id) { hLookAt, vLookAt ->
            webPano?.lookTo(hLookAt, vLookAt)
        }
    }

    private fun showVip(isVip: RoamSecondMenuType) {
        // VIP users open the logo or language setting directly.
        if (UserUtil.isVip()) {
            when (isVip) {

                RoamSecondMenuType.MENU_LOGO -> {
                    settingLogo()
                }

                RoamSecondMenuType.MENU_LANGUAGE -> {
                    settingGlobalLanguage()
                }

                else -> {}
            }

        } else {
            // Non-VIP users get the membership dialog while Hawk's "isFirstLogin" is 1, the
            // default when unset. Its confirm opens the purchase page. Any other stored value
            // opens the setting as for VIPs.
            val get = Hawk.get<Int>("isFirstLogin", 1)
            if (get == 1) {
                (mContext ?: return).showTwoActionDialog(
                    "温馨提示",
                    "该功能为720漫游个人专业版/企业版会员功能，免费用户仅可试用预览该功能效果，开通会员后前端播放页面才会生效\n如果您已是个人专业版/企业版会员，关闭弹窗后尽情使用!",
                    positiveText = "去开通",
                    onCancelListener = {},
                    onConfirmListener = {
                        MemberPurchaseChooseFragment(
                            this,
                            needGoRightsLevel = ToolRightUtil.tour_Speciality
                        )
                            .show(childFragmentManager)
                        PackageMainFragmentShowVipLambda()
                    }
                )
            } else {
                when (isVip) {
                    RoamSecondMenuType.MENU_LOGO -> {
                        settingLogo()
                    }

                    RoamSecondMenuType.MENU_LANGUAGE -> {
                        settingGlobalLanguage()
                    }

                    else -> {}
                }

            }

        }


    }
}
