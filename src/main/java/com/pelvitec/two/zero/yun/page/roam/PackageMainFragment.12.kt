package com.pelvitec.two.zero.yun.page.roam

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import com.orhanobut.hawk.Hawk
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.flutter.MemberPurchaseChooseFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.management.bean.CloudProductBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.management.qiniuUpload.SaveCloudProductUtils
import com.pelvitec.two.zero.yun.page.management.view.IPackageMainView
import com.pelvitec.two.zero.yun.page.photo.view.SelectCaremaView
import com.pelvitec.two.zero.yun.page.roam.bean.TempViewBean
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamSecondMenuType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneEditType
import com.pelvitec.two.zero.yun.page.roam.enum_.TemplateType
import com.pelvitec.two.zero.yun.page.roam.event.SelectedScenesSuccess
import com.pelvitec.two.zero.yun.util.ToolRightUtil
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import java.util.ArrayList
import java.util.HashMap
import java.util.TimerTask
import kotlinx.android.synthetic.main.fragment_package_main.*
import org.greenrobot.eventbus.Subscribe

class PackageMainFragment : BaseFragment(), IPackageMainView {

    private var isChange = false                                            //数据是否有改动
    private var mSelectCameraView: SelectCaremaView? = null                 //选择相机画框
    var mRoamBean: RoamBean? = null                                         //数据
    private var mCurrentSceneEditType = SceneEditType.NORMAL                //当前的场景编辑类型
    private var mSelectCategoryId = 1


    private fun showCameraMenu() {
        // The camera view is created and added to fl only once and reused afterwards. The category
        // id is pushed on every call, so the view always sees the current selection.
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
    /**
     * Local projects and unchanged data go straight back (false lets the host handle it).
     * Otherwise the stop-audio call, the save prompt and returning true all happen, so the
     * fragment stays until the user picks an option.
     */
    override fun onBackPressedSupport(): Boolean {
        audioMarkView?.stopPlaying()
        if (!isLocal) {
            if (!isChange) return false
            //取消时，提示是否存储数据
            mContext.showTwoActionDialog(
                getString(R.string.prompt),
                getString(R.string.whether_save_current_product),
                getString(com.pelvitec.two.zero.yun.R.string.no_save),
                getString(R.string.save_quit),
                {
                    pop()
                },
                {

                    SaveCloudProductUtils(context!!, this@PackageMainFragment, false)
                            .apply {
                                setOnSaveListener(object : SaveCloudProductUtils.OnSaveLisener {
                                    override fun onSaveSuccess() {
                                        pop()
                                    }
                                })
                                // Both mRoamBean and mOriginRoam must be set by now, or this
                                // throws. pop() runs only from onSaveSuccess, so a save that never
                                // succeeds leaves the page open.
                                saveCloudProduct(mRoamBean!!, mOriginRoam!!)
                            }
                }

            )
            return true
        } else {
            return false
        }
    }
    //region selectScenesView 相关

    private var mOriginRoam:RoamBean?=null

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
                    temp.effect.clear()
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
    //endregion
    //是否从打开的工程进来
    private var isLocal = true

    //音频播放器
    private val mMediaPlayer by lazy { MediaPlayer() }

    /*
    * 初始化音频播放器的监听
    * */
    private fun initMediaPlayListener() {
        // Playback starts as soon as async preparation finishes. The completion listener starts
        // the player again, so the audio loops.
        mMediaPlayer.setOnPreparedListener {
            mMediaPlayer?.start()
        }

        mMediaPlayer.setOnCompletionListener {
            mMediaPlayer?.start()
        }


        // Returning false marks the error as unhandled, so MediaPlayer then calls the completion
        // listener, which calls start() again.
        mMediaPlayer.setOnErrorListener { _, _, _ -> false }
    }

    /*
    * 获取播放器的请求头
    * */
    private fun getPlayerHeaders(): MutableMap<String, String> {
        // Capacity 2 fits the two headers added below.
        return HashMap<String, String>(2).apply {
            put("Referer", Constants.REFERER)
            put("Origin", Constants.ORIGIN)
        }
    }

    override fun getCloudProductsSuccess(data: ArrayList<CloudProductBean>) {


    }

    override fun getPageName(): String {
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
        btn_template?.let {
            // btn_template being present implies mRoamBean is already set. Any templateId not
            // listed falls back to the classic professional label.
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
        // INVISIBLE rather than GONE keeps these views' space, so the layout does not shift when
        // the top bar toggles.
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
        // Field-for-field mirror of tempViewBeanToViewBean. A field added to one must be added to
        // the other, or it is lost on a round trip.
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

    /**
     * Inverse of viewBeanToTempViewBean, copying the same fourteen view fields back.
     */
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
        // The location arrives in a callback, so the view turns only after the pano reports the
        // hotspot's horizontal and vertical angles.
        webPano?.getHotspotLocation(id) { hLookAt, vLookAt ->
            webPano?.lookTo(hLookAt, vLookAt)
        }
    }

    private fun showVip(isVip: RoamSecondMenuType) {
        if (UserUtil.isVip()) {
            // Menu types other than logo and language do nothing here.
            when (isVip) {

                RoamSecondMenuType.MENU_LOGO -> {
                    settingLogo()
                }

                RoamSecondMenuType.MENU_LANGUAGE -> {
                    settingGlobalLanguage()
                }

            }

        } else {
            // "isFirstLogin" defaults to 1, so non-VIP users get the upgrade prompt instead of the
            // setting. Only the confirm button stores 2, so cancelling shows the prompt again next
            // time. Once it is 2, non-VIP users open the setting directly, the same as VIPs.
            val get = Hawk.get<Int>("isFirstLogin", 1)
            if (get == 1) {
                (mContext ?: return).showTwoActionDialog(
                    "温馨提示",
                    "该功能为720漫游个人专业版/企业版会员功能，免费用户仅可试用预览该功能效果，开通会员后前端播放页面才会生效\n如果您已是个人专业版/企业版会员，关闭弹窗后尽情使用!",
                    confirmText = "去开通",
                    cancelBlock = {},
                    confirmBlock = {
                        MemberPurchaseChooseFragment(
                            this,
                            productType = ToolRightUtil.tour_Speciality
                        )
                            .show(childFragmentManager)
                        Hawk.put("isFirstLogin", 2)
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

                }

            }

        }


    }


    companion object {
        /**
         * 获取全景编辑
         */
        fun newInstance(cloudProductBean: CloudProductBean? = null, isLocal: Boolean): PackageMainFragment {
            return PackageMainFragment().apply {
                val bundle = Bundle().apply {
                    if (cloudProductBean != null) this.putSerializable(
                        "key_cloud_product_data",
                        cloudProductBean
                    )
                    this.putBoolean("key_is_local", isLocal)
                }
                this.arguments = bundle
            }
        }
    }

    /**
     * Adapts a lambda to java.util.TimerTask. invoke runs on the Timer's thread, not the main
     * thread.
     */
    class VideoTimerTask(val invoke: () -> Unit) : TimerTask() {
        override fun run() {
            invoke()
        }
    }
}
