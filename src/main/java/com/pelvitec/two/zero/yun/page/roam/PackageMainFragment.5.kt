package com.pelvitec.two.zero.yun.page.roam

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.management.view.IPackageMainView
import com.pelvitec.two.zero.yun.page.roam.bean.TempViewBean
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamSecondMenuType
import com.pelvitec.two.zero.yun.page.roam.ext.getHotspotTitleSetting
import com.pelvitec.two.zero.yun.page.roam.hotspot.EffectView
import com.pelvitec.two.zero.yun.page.roam.view.MaskView
import com.pelvitec.two.zero.yun.sdk.util.Util
import com.jalvinor.pack.playerlib.PanoView

class PackageMainFragment : BaseFragment(), IPackageMainView {

    /**
     * 创建场景切换热点
     */
    fun creatSceneSwitchHotspotClick() {
        val htopsptId = getString(R.string.main_hotspot_id, Util.getInstance().getRandomStr(8))
        // The hotspot is placed at the panorama's current view centre, so the new hotspot appears
        // where the user is looking; the id is fixed before the callback so both the render call
        // and the bean share it.
        view?.findViewById<PanoView>(R.id.webPano)?.getView {
            val tempViewBean = Gson().fromJson(it, TempViewBean::class.java)
            val sysIcon = RoamBean.ScenesBean.HotsoptBean.SysIcon()
            sysIcon.ath = tempViewBean.hlookat
            sysIcon.atv = tempViewBean.vlookat
            val titleSettingBean = RoamBean.ScenesBean.HotsoptBean.TitleSettingBean()
            // Lifts the title 30 units above the scene-switch icon.
            titleSettingBean.oy = -30f
            val sceneSwitchBean = RoamBean.ScenesBean.HotsoptBean.HotspotScenesBean()
            // The div hotspot here is only the anchor; the visible arrow is an image frame
            // attached to it, which is why its id is passed as the parent below.
            view?.findViewById<PanoView>(R.id.webPano)?.addDivHotspot(htopsptId, null, 0, 0, false, Gson().toJson(sceneSwitchBean), Gson().toJson(sysIcon), 0, titleSettingBean.getHotspotTitleSetting(), false)
            val imagehotspotId = getString(R.string.main_hotspot_id, Util.getInstance().getRandomStr(8))
            // The image frame gets its own random id, and that id, not the anchor's, is the one
            // stored in the bean and selected afterwards.
            view?.findViewById<PanoView>(R.id.webPano)?.addImageFrameHotspot(imagehotspotId, null, false, "https://static.example/hotspots/system/changjingqiehuan/qianjin1.png", 0, null, null, null, null, 0, true, htopsptId, null)
            val hotspotBean = RoamBean.ScenesBean.HotsoptBean()
            hotspotBean.id = imagehotspotId
            hotspotBean.data = sceneSwitchBean
            hotspotBean.icon = sysIcon
            hotspotBean.titleSetting = titleSettingBean
            // The stored icon path is relative, while the renderer above is given the full static
            // URL for the same image.
            hotspotBean.sysIcon.url = "/hotspots/system/changjingqiehuan/qianjin1.png"
            // The bean is added to the current scene only after the renderer call, so the scene
            // model and the pano view hold the same hotspot id.
            mShowScene.hotspot.add(hotspotBean)
            showSceneSwitchMarkView(imagehotspotId)
            // Passing false selects the new hotspot without letting it be dragged.
            refreshHotspotSelectedStatus(imagehotspotId, false) //不可拖拽
        }
    }

    /**
     * 创建音频热点
     */
    fun creatAudioHotsoptClick() {
        val htopsptId = getString(R.string.main_hotspot_id, Util.getInstance().getRandomStr(8))
        view?.findViewById<PanoView>(R.id.webPano)?.getView {
            val tempViewBean = Gson().fromJson(it, TempViewBean::class.java)
            //加载音频系统icon
            val icon = RoamBean.ScenesBean.HotsoptBean.IconBean()
            icon.ath = tempViewBean.hlookat
            icon.atv = tempViewBean.vlookat
            val media = RoamBean.ScenesBean.HotsoptBean.IconBean.MediaBean()
            // Media is enabled with type 0 and a built-in icon path, so the hotspot has a visible
            // default icon before the user picks one.
            media.enabled = 1
            media.type = 0
            media.url = "/hotspots/word/yinyue/1.png"
            icon.media = media

            val titleSettingBean = RoamBean.ScenesBean.HotsoptBean.TitleSettingBean()
            val audioBean = RoamBean.ScenesBean.HotsoptBean.AudioBean()
            // The placeholder title is passed both to the renderer and to the bean so the label
            // shown matches what is saved.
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
            // The text mark view opens with true, whereas image and video pass false.
            showTextMarkView(htopsptId, true)
            refreshHotspotSelectedStatus(htopsptId, false) //不可拖拽
        }
    }

    /**
     * 创建顶部MaskView
     */
    private fun creatTopMask() {
        // requireView throws if the fragment has no view, while the later calls use view? and are
        // skipped silently.
        val maskView = requireView().findViewById<MaskView>(R.id.maskView)
        maskView.mShowScene = mShowScene
        maskView.mRoamBean = mRoamBean
        maskView.mPackageMainFragment = this
        // The menu type tells the shared MaskView whether it edits the top or the bottom mask; the
        // same view serves both.
        maskView.menuType = RoamSecondMenuType.MENU_TOP_MASK
        maskView.show()

        //隐藏原有热点和菜单
        view?.findViewById<LinearLayout>(R.id.ll_second_menu)?.visibility = View.GONE
        // The second menu and apply button are removed from layout, but the hotspot list is only
        // made invisible so it keeps its space.
        view?.findViewById<TextView>(R.id.tv_apply_scenes)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(R.id.llHotspot)?.visibility = View.INVISIBLE
    }

    /**
     * 创建底部MaskView
     */
    private fun creatBottomMask() {
        val maskView = requireView().findViewById<MaskView>(R.id.maskView)
        maskView.mShowScene = mShowScene
        maskView.mRoamBean = mRoamBean
        maskView.mPackageMainFragment = this
        // Same setup as the top mask apart from the menu type.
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
        // position must be a valid index into the scene's effect list, or the lookup throws.
        var effectSun = mShowScene.getEffectSunBean(mShowScene.effect[position], position)
        // The effect view is shown before its data is loaded into it.
        showEffectView()
        requireView().findViewById<EffectView>(R.id.effectView).loadEffectSunData(effectSun, true)
    }

    /**
     * 雨天效果
     */
    private fun showEffectRain(position: Int) {
        var effectRain = mShowScene.getEffectRainBean(mShowScene.effect[position], position)
        showEffectView()
        requireView().findViewById<EffectView>(R.id.effectView).loadEffectRainData(effectRain, true)
    }

    override fun loadData() {
        // Loading data starts with the permission check.
        checkPermission()
    }

}
