/*
 * Edits one scene-switch hotspot in a panorama: the host assigns packageMainFragment, mRoamBean,
 * mShowScene, webPano and mSelectHostId, then calls show(), which loads the hotspot, preselects
 * its icon and registers the view on EventBus. The panel has two steps. The icon grid (ll_icon)
 * redraws the hotspot in webPano as soon as an icon is tapped. The scene step (rl_scene) opens
 * SceneLibDialogFragment, whose choice comes back as a SceneSwitchSelectedSuccessEvent. Confirming
 * writes the target scene id and icon settings into the hotspot, persists the scene through
 * HawkUtil and hides the panel, while back and delete either keep, roll back or remove the
 * hotspot. A drag handle resizes the top area and snaps it open or closed.
 */
package com.pelvitec.two.zero.yun.page.roam.hotspot

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.jiguang.net.HttpUtils

import com.gcssloop.widget.PagerGridLayoutManager
import com.gcssloop.widget.PagerGridSnapHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.util.load
import com.pelvitec.two.zero.yun.basiclib.util.loadSceneThumb
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment
import com.pelvitec.two.zero.yun.page.roam.bean.SceneSwitchSystemIconBean
import com.pelvitec.two.zero.yun.page.roam.dialogFragment.SceneLibDialogFragment
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotIconType
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibApplyType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneLibType
import com.pelvitec.two.zero.yun.page.roam.event.SceneSwitchSelectedSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.ext.getHotspotById
import com.pelvitec.two.zero.yun.page.roam.ext.getHotspotTitleSetting
import com.pelvitec.two.zero.yun.page.roam.ext.isLocalPath
import com.pelvitec.two.zero.yun.page.roam.multitype.SceneSwitchIconAdapter
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import com.jalvinor.pack.playerlib.PanoView

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.view_scene_switch_mark.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.runOnUiThread

/**
 * 场景切换组件view
 */
class SceneSwitchView : ConstraintLayout {

    /**
     * Host fragment; it must be assigned before any button is used, because confirm, delete, back
     * and the scene picker all call into it.
     */
    lateinit var packageMainFragment: PackageMainFragment

    /**
     * The whole roam project: initData searches its scenes for the hotspot's target, and its tid
     * is the key passed to HawkUtil.editScene.
     */
    lateinit var mRoamBean: RoamBean

    /**
     * 显示的场景
     */
    var mShowScene: RoamBean.ScenesBean? = null

    /**
     * 当前被切换的场景
     */
    private var mSwitchScene: RoamBean.ScenesBean? = null

    /**
     * It must be set before an icon is tapped or a title is updated, since those steps call into
     * it.
     */
    lateinit var webPano: PanoView

    /**
     * Id of the hotspot being edited; initData, save, deleteHotspot and every panorama call
     * dereference it with !!, so it must be set before show().
     */
    var mSelectHostId: String? = null

    /**
     * Set when the target scene is picked, or when an icon is tapped while a target exists; onBack
     * uses it to decide whether to ask about unsaved edits, and save and deleteHotspot clear it.
     */
    private var isChanged: Boolean = false

    /**
     * Icon url captured by initData so a discard in onBack can put the old icon back.
     */
    private var mOriginIcon: String = ""

    /**
     * Title captured by initData, restored when the user leaves without saving.
     */
    private var mOriginTitle: String = ""

    /**
     * Last icon tapped in the grid, cleared on each show; save copies its frame only when it is
     * non-null, so saving without a tap keeps the hotspot's existing frame.
     */
    private var mSceneSwitchSystemIconBean: SceneSwitchSystemIconBean? = null

    /**
     * Hotspot looked up in mShowScene by mSelectHostId; icon taps, updateTitle and save mutate it
     * in place before mShowScene is persisted.
     */
    private var mHotspotBean: RoamBean.ScenesBean.HotsoptBean? = null

    /**
     * Icon catalogue filled once by loadData; the same list object is handed to mAdapter, so
     * adding to it and notifying the adapter is enough to show it.
     */
    private val iconDatas: ArrayList<SceneSwitchSystemIconBean> = ArrayList()

    /**
     * Width of one grid cell: screen width minus 50dp, shared by 4 columns; e.g. a 1080px screen
     * at density 3 gives (1080 - 150) / 4 = 232px.
     */
    private val iconWidth = (QMUIDisplayHelper.getScreenWidth(context) - QMUIDisplayHelper.dpToPx(50)) / 4

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Inflate must come first because the synthetic view accessors read the inflated children, and
     * initRecyclerView must run before loadData, which notifies the lateinit mAdapter.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_scene_switch_mark, this, true)

        initListener()
        moveDown()
        initRecyclerView()
        loadData()
        initHeight()

        // setOnClickListener marks the view clickable again, so taps on the panel background are
        // consumed here instead of reaching the panorama underneath.
        isClickable = false //设置viewgroup不可点击
        isEnabled = false //设置viewgroup不可点击
        setOnClickListener { } //拦截viewgroup的点击逻辑
    }

    // 初始化数据
    private fun initData() {
        // Rebuilds per-show state from the selected hotspot; mSelectHostId must be non-null here.
        mHotspotBean = mShowScene?.getHotspotById(mSelectHostId!!)
        mSceneSwitchSystemIconBean = null
        mOriginTitle = mHotspotBean?.title ?: ""
        val hotspotScenes = mHotspotBean?.hotspotScenesBean
        // A missing binding or sceneId 0 means no target scene yet: the add button is shown, the
        // thumbnail is cleared and the grid preselects the default first icon.
        if (hotspotScenes == null || hotspotScenes.sceneId == 0) {
            mSwitchScene = null
            mOriginIcon = "/hotspots/system/changjingqiehuan/qianjin1.png"
            ll_add.visibility = View.VISIBLE
            imgThumb?.loadSceneThumb("")
            mAdapter.mSelectIconUrl = "/hotspots/system/changjingqiehuan/qianjin1.png"
            mAdapter.notifyDataSetChanged()
        } else {
            // Linear search over all scenes without a break, so if ids repeat the last match wins;
            // a thumbUrl starting with /storage is loaded as a local file, anything else through
            // loadSceneThumb.
            mRoamBean.scenes?.let {
                for (i in it) {
                    if (hotspotScenes.sceneId == i.id) {
                        mSwitchScene = i
                        if (i.thumbUrl.startsWith("/storage")) {
                            imgThumb?.load(i.thumbUrl)
                        } else {
                            imgThumb?.loadSceneThumb(i.thumbUrl)
                        }
                    }
                }
            }

            // sysIcon is assumed non-null once a target exists; its url becomes both the rollback
            // value and the grid's highlighted entry.
            mOriginIcon = mHotspotBean!!.sysIcon.url
            mAdapter.mSelectIconUrl = mHotspotBean!!.sysIcon.url
            // Scrolls the paged grid so the hotspot's current icon is in view.
            iconDatas.forEachIndexed { index, sceneSwitchSystemIconBean ->
                if (sceneSwitchSystemIconBean.url == mHotspotBean!!.sysIcon.url) {
                    recyclerView?.scrollToPosition(index)
                }
            }
            mAdapter.notifyDataSetChanged()
        }
        // Enables the button that acts as Next on the icon step.
        saveEnable(true)
    }

    lateinit var mAdapter: SceneSwitchIconAdapter

    private fun initRecyclerView() {
        // 2 rows by 4 columns paged horizontally gives 8 icons per page, so the 23 icons from
        // loadData fill 3 pages, one per indicator.
        val layoutManager = PagerGridLayoutManager(2, 4, PagerGridLayoutManager.HORIZONTAL)
        recyclerView.layoutManager = layoutManager
        mAdapter = SceneSwitchIconAdapter(iconDatas, mHotspotBean) { _, t ->

            // 更新当前选中的icon
            mHotspotBean?.sysIcon?.run {
                url = t.url
                frameHeight = null
                frameWidth = null
                positionType = 0
                stick = 0
                hFov = null
                yaw = null
                pitch = null
                roll = null
                rx = null
                ry = null
                rz = null
            }

            // Each panorama query answers through a callback, hence the nesting: get the linked
            // title hotspot id, then the current ath/atv, then delete and re-add the hotspot at
            // that spot with the new image and frame count, still linked to the same title
            // hotspot.
            webPano?.getHotspotToTitleHotspotId(mSelectHostId!!) { titleHotspotId ->
                webPano?.getHotspotLocation(mSelectHostId!!) { ath, atv ->
                    webPano?.deleteHotspot(mSelectHostId!!)
                    webPano?.addImageFrameHotspot(
                        mSelectHostId!!,
                        null,
                        false,
                        Constants.URL_HOTSPOT_SYSTEM_ICON + t.url,
                        t.frame,
                        ath,
                        atv,
                        null,
                        null,
                        0,
                        true,
                        titleHotspotId
                    )
                    // An icon change only counts as unsaved when a target scene exists.
                    if (mSwitchScene != null) {
                        isChanged = true
                    }
                }
            }

            // Kept so save can copy the chosen icon's frame value.
            mSceneSwitchSystemIconBean = t
        }
        recyclerView.adapter = mAdapter

        // Page 0 highlights indicator1, page 1 indicator2, and any other page indicator3; the rest
        // are drawn in line_color.
        layoutManager.setPageListener(object : PagerGridLayoutManager.PageListener {

            override fun onPageSelect(currentPage: Int) {
                when (currentPage) {
                    0 -> {
                        indicator1.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.common_gray
                            )
                        )
                        indicator2.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.line_color
                            )
                        )
                        indicator3.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.line_color
                            )
                        )
                    }
                    1 -> {
                        indicator1.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.line_color
                            )
                        )
                        indicator2.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.common_gray
                            )
                        )
                        indicator3.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.line_color
                            )
                        )
                    }
                    else -> {
                        indicator1.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.line_color
                            )
                        )
                        indicator2.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.line_color
                            )
                        )
                        indicator3.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.common_gray
                            )
                        )
                    }
                }
            }

            // Page count is fixed by the 3 indicators, so size changes are ignored.
            override fun onPageSizeChanged(pageSize: Int) {}
        })

        // Makes flings settle on whole pages, keeping the indicator in step with onPageSelect.
        val snapHelper = PagerGridSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)

    }

    private fun initListener() {
        // Starting labels match the icon step that show() also selects.
        tv_title?.text = context.getString(R.string.icon_setting)
        // On the icon step quit behaves like back; on the scene step it returns to the icon step
        // and turns the confirm button back into Next.
        tv_quit?.setOnClickListener {
            if (ll_icon != null && ll_icon.visibility == View.VISIBLE) {
                onBack()
            } else {
                rl_scene.visibility = View.GONE
                ll_icon.visibility = View.VISIBLE
                tv_replace.visibility = View.GONE
                tv_title?.text= context.getString(R.string.icon_setting)
                tv_save.text = context.getString(R.string.text_next)
                saveEnable(true)
                setHeight(false)
            }
        }
        tv_save?.setOnClickListener {
            // The button label is the step state: "sure" means the scene step, so confirm saves;
            // any other label moves from the icon step to the scene step.
            if (tv_save.text == context.getString(R.string.sure)) {
                save()
                packageMainFragment.refreshHotspotSelectedStatus("", true)
            } else {
                ll_icon.visibility = View.GONE
                rl_scene.visibility = View.VISIBLE
                // Without a target scene, confirm stays disabled until
                // onSelectedSceneSwitchSuccess enables it, which keeps save's mSwitchScene!! from
                // running on null.
                if (mSwitchScene != null) {
                    tv_replace.visibility = View.VISIBLE
                    ll_add.visibility = View.GONE
                } else {
                    saveEnable(false)
                }
                tv_title?.text = context.getString(R.string.scenes_setting)
                tv_save.text = context.getString(R.string.sure)
                setHeight(true)

            }
        }
        // Removes the hotspot from panorama and data, then asks the host to clear its selection.
        tv_delet?.setOnClickListener {
            deleteHotspot()
            packageMainFragment.refreshHotspotSelectedStatus("",true)
        }
        // Single-select scene library over all scenes; the choice arrives via EventBus, which
        // reaches this view only between show() and hide().
        ll_add.setOnClickListener {
            val sceneLibDialogFragment =
                SceneLibDialogFragment.newInstance(
                    mRoamBean,
                    SceneLibType.TYPE_ONE_SELECT,
                    SceneLibApplyType.TYPE_ALL
                )
            sceneLibDialogFragment.show(packageMainFragment.childFragmentManager)
        }
        // Same picker as the add button, used when a target scene already exists.
        tv_replace.setOnClickListener {
            val sceneLibDialogFragment =
                SceneLibDialogFragment.newInstance(
                    mRoamBean,
                    SceneLibType.TYPE_ONE_SELECT,
                    SceneLibApplyType.TYPE_ALL
                )
            sceneLibDialogFragment.show(packageMainFragment.childFragmentManager)
        }
    }

    private fun save() {
        // Requires mHotspotBean and mSwitchScene to be non-null; confirm is only enabled on the
        // scene step once a target exists.
        isChanged = false
        mHotspotBean!!.run {
            val scenesBean = this.hotspotScenesBean
            // 设置跳转到的场景id
            scenesBean.sceneId = mSwitchScene!!.id
            // 设置热点数据
            data = scenesBean
            //设置跳转的icon
            this.sysIcon.type = 0
            // Scene-switch icons are saved as type 0, half scale on both axes, anchored at center.
            this.sysIcon.scaleX = 0.5
            this.sysIcon.scaleY = 0.5
            this.sysIcon.edge = "center"
            mSceneSwitchSystemIconBean?.let { iconBean -> this.sysIcon.frame = iconBean.frame }
        }
        // Persists the whole scene under the project tid, then hides the panel and tells the host
        // the project changed so its secondary menu shows the saved title.
        HawkUtil.editScene(mRoamBean.tid, mShowScene!!)

        hide()
        packageMainFragment.isChange = true
        packageMainFragment.saveHotspotRefreshSecondMenu(
            mSelectHostId!!,
            RoamHotspotType.SCENE_SWITCH,
            mHotspotBean!!.title
        )
    }

    /**
     * Besides enabling confirm, this shows the replace button only when a target exists and the
     * icon step is not visible.
     */
    private fun saveEnable(isEnabled: Boolean) {
        tv_save.isEnabled = isEnabled
        if (mSwitchScene != null) {
            tv_replace?.visibility = View.VISIBLE
            if (ll_icon != null && ll_icon.visibility == View.VISIBLE) {
                tv_replace?.visibility = View.GONE
            }
        } else {
            tv_replace?.visibility = View.GONE
        }
    }

    /**
     * 删除热点
     */
    private fun deleteHotspot() {
        // No id means nothing to delete; the title hotspot's id is only known through the
        // callback, so it is removed there, and the hotspot itself is removed directly.
        if (mSelectHostId.isNullOrEmpty()) return
        // 先删除标题
        webPano?.getHotspotToTitleHotspotId(mSelectHostId!!) { titleHotspotId ->
            webPano?.deleteHotspot(titleHotspotId)
        }
        webPano?.deleteHotspot(mSelectHostId!!)

        // 删除数据
        val hotspotBean: RoamBean.ScenesBean.HotsoptBean? = mShowScene?.getHotspotById(mSelectHostId!!)
        // The hotspot is removed from the scene's list and the scene is persisted, so the deletion
        // is saved as well as drawn.
        mShowScene?.hotspot?.remove(hotspotBean)
        HawkUtil.editScene(mRoamBean.tid, mShowScene!!)
        hide()
        isChanged = false
        // The host refreshes its secondary menu for the removed id.
        packageMainFragment.deleteHopspotRefreshSecondMenu(mSelectHostId!!)

    }

    /**
     * Delivered only while registered in show(); with EventBus's default posting mode it runs on
     * the poster's thread, and it touches views, so the event has to be posted on the main thread.
     */
    @Subscribe
    fun onSelectedSceneSwitchSuccess(event: SceneSwitchSelectedSuccessEvent) {
        ll_add.visibility = View.GONE
        // isLocalPath picks the file loader; other paths go through loadSceneThumb.
        if (event.scene.thumbUrl.isLocalPath()) {
            imgThumb?.load(event.scene.thumbUrl)
        } else {
            imgThumb?.loadSceneThumb(event.scene.thumbUrl)
        }
        mSwitchScene = event.scene
        isChanged = true

        // 更新标题
        updateTitle(mSwitchScene!!.name)
        saveEnable(true)
    }

    /**
     * Shows the title on the hotspot's title hotspot, then stores it on the hotspot.
     */
    private fun updateTitle(title: String) {
        // The title hotspot is redrawn with the hotspot's data and icon serialized to JSON, and
        // the bean title only changes once the callback returns the title hotspot id.
        webPano?.getHotspotToTitleHotspotId(mSelectHostId!!) { titleHotspotId: String ->
            webPano?.updateDivHotspot(
                titleHotspotId,
                title,
                0,
                0,
                false,
                Gson().toJson(mHotspotBean?.data),
                Gson().toJson(mHotspotBean?.icon),
                mHotspotBean?.titleSetting?.getHotspotTitleSetting()
            )
            mHotspotBean?.title = title
        }
    }

    fun show() {
        // initData runs after the view is shown, so every show starts from the hotspot's current
        // data.
        visibility = View.VISIBLE
        initData()
        if (rl_scene.visibility == View.GONE) {
            setHeight(false)
        } else {
            setHeight(true)
        }

        // Whatever step was open before, show() always starts on the icon step.
        rl_scene?.visibility = View.GONE
        ll_icon?.visibility = View.VISIBLE
        tv_replace?.visibility = View.GONE
        tv_title?.text = context.getString(R.string.icon_setting)
        tv_save?.text = context.getString(R.string.text_next)
        saveEnable(true)
        setHeight(false)
        // The isRegistered check lets show() be called again while already showing, since EventBus
        // rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun hide() {
        // Hiding also disables confirm, stops scene-pick events and resets the grid to its first
        // page.
        visibility = View.GONE
        tv_save.isEnabled =false
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        recyclerView?.scrollToPosition(0)
    }

    fun onBack() {
        // With unsaved edits the user chooses between discarding and saving; without them the
        // panel just closes. In every path a hotspot still bound to sceneId 0 is deleted, and the
        // host clears its selection.
        if (isChanged) {
            context.showTwoActionDialog(context.getString(R.string.dialog_no_save_content),
                negativeText = context.getString(R.string.dialog_no_save_quit),
                positiveText = context.getString(R.string.dialog_save_quit),
                onCancelListener = {
                    // 仅仅关闭
                    hide()
                    isChanged = false
                    // 重置标题
                    mHotspotBean?.title = mOriginTitle
                    updateTitle(mOriginTitle)
                    if (mHotspotBean?.hotspotScenesBean?.sceneId == 0) {
                        // Discarding restores the original title and icon url; a hotspot never
                        // bound to a scene is removed.
                        deleteHotspot()
                    }
                    // 重置icon
                    mHotspotBean?.sysIcon?.url = mOriginIcon
                    webPano?.updateHotspot(
                        mSelectHostId!!,
                        "https://static.example" + mOriginIcon
                    )
                    packageMainFragment.refreshHotspotSelectedStatus("", true)
                }, onConfirmListener = {
                    // 保存后关闭
                    save()
                    hide()
                    if (mHotspotBean?.hotspotScenesBean?.sceneId == 0) {
                        // Saving first writes the target scene id, so this check depends on what
                        // save stored.
                        deleteHotspot()
                    }
                    isChanged = false
                    packageMainFragment.refreshHotspotSelectedStatus("", true)
                })

        } else {
            // No edits: a hotspot never bound to a scene is removed rather than left behind.
            if (mHotspotBean?.hotspotScenesBean?.sceneId == 0) {
                deleteHotspot()
            }
            hide()
            packageMainFragment.refreshHotspotSelectedStatus("", true)
        }

    }

    private fun initHeight() {
        val layoutParams = cl_top.layoutParams

        // Top area = 150dp of fixed content plus two icon rows; with iconWidth 232 at density 3
        // that is 450 + 464 = 914px.
        layoutParams.height = QMUIDisplayHelper.dpToPx(150) + iconWidth * 2
        val layoutParams2 = ll_icon.layoutParams
        // Icon area = two rows plus 20dp, e.g. 464 + 60 = 524px.
        layoutParams2.height = iconWidth * 2 + QMUIDisplayHelper.dpToPx(20)
        ll_icon.layoutParams = layoutParams2

        cl_top.layoutParams = layoutParams
    }

    /**
     * Writes the position into whichever icon object matches the hotspot's iconType; a type not
     * listed leaves the hotspot unchanged.
     */
    fun setAthAtv(hotsoptBean: RoamBean.ScenesBean.HotsoptBean, ath: Double, atv: Double) {
        when {
            hotsoptBean.iconType == RoamHotspotIconType.SYS.type -> {
                hotsoptBean.sysIcon.run {
                    this.ath = ath
                    this.atv = atv
                }
            }
            hotsoptBean.iconType == RoamHotspotIconType.TEXT.type -> {
                hotsoptBean.iconBean.run {
                    this.ath = ath
                    this.atv = atv
                }
            }
            hotsoptBean.iconType == RoamHotspotIconType.IMAGE.type -> {
                hotsoptBean.imageIcon.run {
                    this.ath = ath
                    this.atv = atv
                }
            }
            hotsoptBean.iconType == RoamHotspotIconType.FRAME.type -> {
                hotsoptBean.frameIcon.run {
                    this.ath = ath
                    this.atv = atv
                }
            }
            hotsoptBean.iconType == RoamHotspotIconType.VIDEO.type -> {
                hotsoptBean.videoIcon.run {
                    this.ath = ath
                    this.atv = atv
                }
            }
            hotsoptBean.iconType == RoamHotspotIconType.POLYGON.type -> {
                hotsoptBean.polygonIcon.run {
                    this.ath = ath
                    this.atv = atv
                }
            }

        }
    }

    private fun loadData() {
        // 23 fixed icon entries, each with a url relative to Constants.URL_HOTSPOT_SYSTEM_ICON, a
        // frame value of 1 or 24, and a local resource name.
        val json =
            "[{\"url\":\"/hotspots/system/changjingqiehuan/qianjin1.png\",\"frame\":1,\"loacaPath\":\"ic_before\"},{\"url\":\"/hotspots/system/changjingqiehuan/zuozhuan1.png\",\"frame\":1,\"loacaPath\":\"ic_left\"},{\"url\":\"/hotspots/system/changjingqiehuan/youzhuan1.png\",\"frame\":1,\"loacaPath\":\"ic_right\"},{\"url\":\"/hotspots/system/changjingqiehuan/wurenji1.png\",\"frame\":1,\"loacaPath\":\"ic_after\"},{\"url\":\"/hotspots/system/changjingqiehuan/zhishengji1.png\",\"frame\":1,\"loacaPath\":\"ic_scene_switch_zhishengji1\"},{\"url\":\"/hotspots/system/changjingqiehuan/zuozhuan2.png\",\"frame\":24,\"loacaPath\":\"ic_scene_switch_zuozhuan2\"},{\"url\":\"/hotspots/system/changjingqiehuan/youzhuan2.png\",\"frame\":24,\"loacaPath\":\"ic_scene_switch_youzhuan2\"},{\"url\":\"/hotspots/system/changjingqiehuan/qianjin2.png\",\"frame\":24,\"loacaPath\":\"ic_scene_switch_qianjin2\"},{\"url\":\"/hotspots/system/changjingqiehuan/zuozhuan.png\",\"frame\":24,\"loacaPath\":\"ic_scene_switch_zuozhuan\"},{\"url\":\"/hotspots/system/changjingqiehuan/youzhuan.png\",\"frame\":24,\"loacaPath\":\"ic_scene_switch_youzhuan\"},{\"url\":\"/hotspots/system/changjingqiehuan/jinmen.png\",\"frame\":24,\"loacaPath\":\"ic_scene_switch_jinmen\"},{\"url\":\"/hotspots/system/changjingqiehuan/chumen.png\",\"frame\":24,\"loacaPath\":\"ic_scene_switch_chumen\"},{\"url\":\"/hotspots/system/changjingqiehuan/wurenji.png\",\"frame\":24,\"loacaPath\":\"ic_scene_switch_wurenji\"},{\"url\":\"/hotspots/system/changjingqiehuan/zhishengji.png\",\"frame\":24,\"loacaPath\":\"ic_scene_switch_zhishengji\"},{\"url\":\"/hotspots/system/changjingqiehuan/yuandian.png\",\"frame\":24,\"loacaPath\":\"ic_scene_switch_yuandian\"},{\"url\":\"/hotspots/system/changjingqiehuan/xfl-dianwei.png\",\"frame\":24,\"loacaPath\":\"ic_scene_switch_xfl_dianwei\"},{\"url\":\"/hotspots/system/changjingqiehuan/3Dbiaoji.png\",\"frame\":24,\"loacaPath\":\"ic_scene_switch_3dbiaoji\"},{\"url\":\"/hotspots/system/changjingqiehuan/xfl-xiangqiang.png\",\"frame\":24,\"loacaPath\":\"ic_scene_switch_xfl_xiangqiang\"},{\"url\":\"/hotspots/system/changjingqiehuan/xfl-xiangxia.png\",\"frame\":24,\"loacaPath\":\"ic_scene_switch_xfl_xiangxia\"},{\"url\":\"/hotspots/system/changjingqiehuan/xfl-zuo.png\",\"frame\":24,\"loacaPath\":\"ic_scene_switch_xfl_zuo\"},{\"url\":\"/hotspots/system/changjingqiehuan/xfl-you.png\",\"frame\":24,\"loacaPath\":\"ic_scene_switch_xfl_you\"},{\"url\":\"/hotspots/system/changjingqiehuan/xfl-xiangzuo.png\",\"frame\":24,\"loacaPath\":\"ic_scene_switch_xfl_xiangzuo\"},{\"url\":\"/hotspots/system/changjingqiehuan/xfl-xiangyou.png\",\"frame\":24,\"loacaPath\":\"ic_scene_switch_xfl_xiangyou\"}]"
        val type = object : TypeToken<ArrayList<SceneSwitchSystemIconBean>>() {}.type
        val list: ArrayList<SceneSwitchSystemIconBean> = Gson().fromJson(json, type)
        iconDatas.addAll(list)
        // The adapter already holds iconDatas, so one notify is enough to show the list.
        mAdapter.notifyDataSetChanged()
    }

    private fun setHeight(isScene: Boolean) {
    }


    /**
     * Downloads an icon image on a background thread and stores it on icon.bitmp, then refreshes
     * the grid on the UI thread.
     */
    fun getNetWorkImageUrlToBitmap(icon: SceneSwitchSystemIconBean, bitmapWidth: Int, bitmapHeight: Int) {

        val bitmapUrl = Constants.URL_HOTSPOT_SYSTEM_ICON + icon.url
        thread {
            var bitmap: Bitmap? = null
            var inputStream: InputStream? = null
            var urlConnection: HttpURLConnection? = null
            try {
                val url = URL(bitmapUrl)
                urlConnection = url.openConnection() as HttpURLConnection
                urlConnection!!.doInput = true
                urlConnection!!.requestMethod = "GET"
                urlConnection!!.connectTimeout = 6000
                inputStream = urlConnection!!.inputStream
                // The body is only read on HTTP 200.
                if (urlConnection!!.responseCode == 200) {
                    val data = HttpUtils.readInputStream(inputStream)
                    if (data != null) {
                        val length = data!!.size
                        val options = BitmapFactory.Options()
                        // First pass reads only the image size, so outWidth/outHeight are known
                        // before the full decode.
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeByteArray(data, 0, length, options)

                        val outWidth = options.outWidth
                        val outHeight = options.outHeight
                        // Each side is clamped to the requested size; e.g. a 200x200 image with
                        // 100x150 requested yields 100x150.
                        val newOutWidth = if (outWidth < bitmapWidth) {
                            outWidth
                        } else {
                            bitmapWidth
                        }
                        val newOutHeight = if (outHeight < bitmapHeight) {
                            outHeight
                        } else {
                            bitmapHeight
                        }

                        // 将inJustDecodeBounds设为false 即可得到真正的图片bitmap
                        options.inJustDecodeBounds = false
                        // RGB_565 uses 2 bytes per pixel instead of 4, at the cost of alpha.
                        options.inPreferredConfig = Bitmap.Config.RGB_565
                        options.inPurgeable = true // 同时设置才会有效
                        options.inInputShareable = true // 当系统内存不够时候图片自动被回收
                        val oldBitmap = BitmapFactory.decodeByteArray(data, 0, length, options)
                        // newOutWidth,newOutHeight 即为得到的图片的宽高
                        val newBitmap = if (oldBitmap == null) null else Bitmap.createBitmap(oldBitmap, 0, 0, newOutWidth, newOutHeight, null, true)
                        if (newBitmap != null) {
                            bitmap = newBitmap
                            // createBitmap can return the source itself when the region is the
                            // whole image, so the source is only recycled when a new bitmap was
                            // made.
                            if (newBitmap != oldBitmap) {
                                oldBitmap.recycle()
                            }
                        } else {
                            bitmap = oldBitmap
                        }
                    }

                }
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
                urlConnection!!.disconnect()

            }
            // On failure icon.bitmp keeps its previous value.
            bitmap?.let {
                icon.bitmp = bitmap
            }

            // The adapter has to be notified on the main thread, and it is notified even when the
            // download failed.
            context.runOnUiThread {
                mAdapter.notifyDataSetChanged()
            }
        }


    }

    /**
     * Natural height of cl_top, read after its first layout; the upper bound and the expand target
     * when dragging.
     */
    var firstHeight: Int = 0  //第一次顶部布局的高度
    /**
     * Current height of cl_top while dragging; adsorbAnim sets it to 54dp or to firstHeight.
     */
    var moveAfterHeight: Int = 0// 移动后的高度
    /**
     * y at the last ACTION_DOWN, in the handle's own coordinates.
     */
    var lastY = 0 //按下时的y
    /**
     * Drag distance from the press point; positive means the finger moved down.
     */
    var mOffsetY = 0 //移动y的总的偏移量


    fun moveDown() {
        // The listener removes itself on the first layout pass, so firstHeight is only read once,
        // after the heights from initHeight apply.
        val vto = cl_top.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                cl_top.viewTreeObserver.removeOnGlobalLayoutListener(this)
                firstHeight = cl_top.height
                moveAfterHeight = firstHeight
            }
        })

        // The handle is brought to the front so it gets touches before the views it overlaps.
        top_move_view?.bringToFront()
        top_move_view?.setOnTouchListener { v, event ->
            val y = event.y.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastY = y
                }

                MotionEvent.ACTION_MOVE -> {
                    mOffsetY = y - lastY
                    val lp = cl_top.layoutParams
                    // Dragging down shrinks the area; e.g. moveAfterHeight 900 and a drag of 100px
                    // down gives 800. The range check uses the height before this step, within
                    // 54dp..firstHeight.
                    lp.height = moveAfterHeight - mOffsetY
                    if (moveAfterHeight <= firstHeight && moveAfterHeight >= QMUIDisplayHelper.dpToPx(54)) {
                        cl_top.layoutParams = lp
                        moveAfterHeight = lp.height
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // On release the area snaps to whichever end the drag direction points to.
                    adsorbAnim(event.rawY, mOffsetY)
                }
                else -> {
                }
            }
            // Returning true keeps the gesture on the handle so MOVE and UP events keep arriving.
            true
        }
    }

    private fun adsorbAnim(rawY: Float, mOffsetY: Int) {
        // A downward drag collapses the area to 54dp over 200ms; an upward or zero drag expands it
        // back to firstHeight.
        if (mOffsetY > 0) {
            val valueAnimator = ValueAnimator.ofInt(moveAfterHeight, QMUIDisplayHelper.dpToPx(54))
            valueAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Int
                val lp = cl_top.layoutParams
                lp.height = value
                cl_top.layoutParams = lp
                // Setting the target on every frame leaves moveAfterHeight at the end value, so
                // the next drag starts from there.
                moveAfterHeight = QMUIDisplayHelper.dpToPx(54)
            })
            valueAnimator.duration = 200
            valueAnimator.start()
        } else {
            val valueAnimator = ValueAnimator.ofInt(moveAfterHeight, firstHeight)
            valueAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Int
                val lp = cl_top.layoutParams
                lp.height = value
                cl_top.layoutParams = lp
                moveAfterHeight = firstHeight
            })
            valueAnimator.duration = 200
            valueAnimator.start()
        }
    }
}
