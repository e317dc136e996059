/*
 * Turns a roam tour bean into what a PanoView displays, and into JSON strings for the preview
 * pages. showHotspot decides by hotspot code and icon type whether to call addHotspot, which adds
 * a div hotspot carrying the hotspot's data and icon serialized as JSON. For system scene-switch
 * icons it also adds an image frame hotspot. showMask and showEffect add each scene's top and
 * bottom overlay images and its particle or lens-flare plugins. The JSON builders work on a Gson
 * deep copy, then rewrite local paths, strip content and zero UI flags. getHotspotTitleSetting
 * reads RoamBeanSingleton, so that singleton should hold the current tour before hotspots are
 * added.
 */
package com.pelvitec.two.zero.yun.page.roam.ext

import android.util.Log
import com.google.gson.Gson
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.page.management.bean.CloudProductBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBeanSingleton
import com.pelvitec.two.zero.yun.page.roam.bean.RoamPreviewPanoData
import com.pelvitec.two.zero.yun.page.roam.bean.RoamSecondMenuBean
import com.pelvitec.two.zero.yun.page.roam.enum_.EffectRainStyleImageUrl
import com.pelvitec.two.zero.yun.page.roam.enum_.MaskTypeId
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotIconType
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotType
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamSecondMenuType
import com.pelvitec.two.zero.yun.sdk.util.Util
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.jalvinor.pack.playerlib.PanoView
import com.jalvinor.pack.playerlib.ext.getLocalInterceptPath
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Fixed relative media paths written into preview JSON in place of local files. The two hotspot
 * constants replace local hotspot videos and covers. The TEST_ pair is used for local scene videos
 * when Constants.SDK_ENABLE is true, and the other pair when it is false.
 */
const val LOCAL_HOTSPOT_VIDEO_PATH = "/6efjOO4nkn8/video/1138defb8d09fa184a9028b3d3b8979bv5.mp4"
const val LOCAL_HOTSPOT_VIDEO_THUMB = "/6efjOO4nkn8/2/b72f9418f56f97a69bcad57469c9ffccv5.jpg"
const val LOCAL_VIDEO_THUMB_URL = "/transcode/ed30ee7a370a40f184cf92c020a02e04/00001/thumb.jpg"
const val LOCAL_VIDEO_URL = "/transcode/ed30ee7a370a40f184cf92c020a02e04/mps/super/075b0f438f3a5a4ecfa90912e296cade.mp4"
const val TEST_LOCAL_VIDEO_THUMB_URL = "/transcode/1f4b31b91f384e69bb5416dbfc96c485/00001/thumb.jpg"
const val TEST_LOCAL_VIDEO_URL = "/transcode/1f4b31b91f384e69bb5416dbfc96c485/mps/standard/5a7dcce6f3735572d17456c5aa18989b.mp4"

/**
 * 显示热点
 * hotspotBean 热点数据
 * dragable 是否可编辑
 */
fun PanoView.showHotspot(hotspotBean: RoamBean.ScenesBean.HotsoptBean, dragable: Boolean = false,
                         roamBean: RoamBean) {
    //热点表现形式：1：图标 2：文字
    val iconType = hotspotBean.iconType
    val isVisibe = hotspotBean.visible
    val code = hotspotBean.code
    // Only these five codes draw anything; a hotspot with any other code is skipped. IMAGE,
    // NO_FUNCTION, VIDEO and AUDIO are drawn only in TEXT icon mode, and SCENE_SWITCH only in SYS
    // icon mode. This is the same filter that getSecondMenuHotspotData uses.
    when (code) {
        //图片
        RoamHotspotType.IMAGE.type -> {

            // No id is passed, so addHotspot uses hotspotBean.id and treats the hotspot as new.
            if (iconType == RoamHotspotIconType.TEXT.type) { //文字模式，系统热点即文字

                addHotspot(hotspotBean = hotspotBean, panoView = this, roamBean = roamBean)
            }

        }
        //无交互，文本
        RoamHotspotType.NO_FUNCTION.type -> {

            if (iconType == RoamHotspotIconType.TEXT.type) { //文字模式，系统热点即文字

                addHotspot(hotspotBean = hotspotBean, panoView = this, roamBean = roamBean)
            }
        }
        //视频
        RoamHotspotType.VIDEO.type -> {

            if (iconType == RoamHotspotIconType.TEXT.type) { //文字模式，系统热点即文字

                addHotspot(hotspotBean = hotspotBean, panoView = this, roamBean = roamBean)
            }
        }
        //音频
        RoamHotspotType.AUDIO.type -> {

            if (iconType == RoamHotspotIconType.TEXT.type) { //文字模式，系统热点即文字

                addHotspot(hotspotBean = hotspotBean, panoView = this, roamBean = roamBean)
            }
        }
        //场景切换
        RoamHotspotType.SCENE_SWITCH.type -> {

            if (iconType == RoamHotspotIconType.SYS.type) { //图标模式，系统热点即图片类

                val sysIcon = hotspotBean.sysIcon
                // An empty or null icon url falls back to a default system image. Otherwise the
                // relative url is appended to the static host, so "/a.png" becomes the host
                // followed by "/a.png".
                var url = if (sysIcon.url.isNullOrEmpty()){
                    "https://static.example/hotspots/system/changjingqiehuan/qianjin1.png"
                }else{
                    "https://static.example" + sysIcon.url
                }


                // The div hotspot gets a random id built from an 8-character string rather than
                // the bean id. Because an id is passed, addHotspot sets isNewHotspot to false,
                // which also forces clickRange to false. The image frame keeps hotspotBean.id and
                // points to the div through divId, and the div is added first.
                val hotspotId = context.getString(R.string.main_hotspot_id, Util.getInstance().getRandomStr(8))
                addHotspot(hotspotId, hotspotBean, this, roamBean)
                // frameWidth and frameHeight may arrive as numbers or strings. They go through
                // toString, then toFloat, then toInt, so "86.6" becomes 86, a null becomes 86, and
                // a non-numeric string throws NumberFormatException. hFov, yaw, pitch and roll are
                // passed only when positionType is 1. rx, ry and rz are passed only when stick is
                // 1 and positionType is 0; otherwise they are null.
                this.addImageFrameHotspot(
                    id = hotspotBean.id,
                    frame = hotspotBean.sysIcon.frame,
                    ath = sysIcon.ath,
                    atv = sysIcon.atv,
                    visible = hotspotBean.visible == 1,
                    url = url,
                    dragable = dragable,
                    edge = sysIcon.edge,
                    divId = hotspotId,
                    scaleX = hotspotBean.sysIcon.scaleX.toFloat(),
                    scaleY = hotspotBean.sysIcon.scaleY.toFloat(),
                    distorted = false,

                    frameHeight = sysIcon.frameHeight?.toString()?.toFloat()?.toInt() ?: 86,
                    frameWidth = sysIcon.frameWidth?.toString()?.toFloat()?.toInt() ?: 86,
                    hFov = if (sysIcon.positionType == 1) sysIcon.hFov else null,
                    yaw = if (sysIcon.positionType == 1) sysIcon.yaw else null,
                    pitch = if (sysIcon.positionType == 1) sysIcon.pitch else null,
                    roll = if (sysIcon.positionType == 1) sysIcon.roll else null,
                    rx = if (sysIcon.stick == 1 && sysIcon.positionType == 0) sysIcon.rx else null,
                    ry = if (sysIcon.stick == 1 && sysIcon.positionType == 0) sysIcon.ry else null,
                    rz = if (sysIcon.stick == 1 && sysIcon.positionType == 0) sysIcon.rz else null,
                    stick = sysIcon.stick == 1
                )

            }
        }
    }
}

/**
 * 添加热点
 */
private fun addHotspot(
    id: String? = null,
    hotspotBean: RoamBean.ScenesBean.HotsoptBean,
    panoView: PanoView,
    roamBean: RoamBean
) {

    // A null or empty id means the bean's own id is used and the hotspot counts as new. This
    // happens for every call except the scene-switch path.
    var hotspotId = id
    var isNewHotspot = false

    if (id.isNullOrEmpty()) {
        hotspotId = hotspotBean.id
        isNewHotspot = true
    }

    //兼容JS （1：不显示交互范围，其它显示交互范围）
    val clickRange = if (hotspotBean.locked == 1) false else isNewHotspot

    // Newlines become HTML line breaks because the title is rendered inside a div hotspot.
    val title = hotspotBean.title.replace("\n", "<br />")
    val showTitle = hotspotBean.showTitle

    val visibe = hotspotBean.visible
    // data and icon are passed as JSON strings. Gson leaves out null fields by default, and a null
    // object serializes to the text "null".
    val hotspotClickEvent = Gson().toJson(hotspotBean.data)
    val hotspotIcon = Gson().toJson(hotspotBean.icon)

    val webData = hotspotClickEvent

    // The title setting JSON is resolved against the global tour font by getHotspotTitleSetting
    // before it is handed over.
    panoView.addDivHotspot(
        hotspotId,
        title,
        showTitle,
        clickRange = clickRange,
        //点击事件数据
        data = webData,
        icon = hotspotIcon,
        visible = visibe,
        titleSetting = hotspotBean.titleSetting.getHotspotTitleSetting(),
        isNewHotspot = isNewHotspot
    )
}

/**
 * 二级菜单热点列表
 * scenesBean 场景数据
 */
fun PanoView.getSecondMenuHotspotData(scenesBean: RoamBean.ScenesBean): ArrayList<RoamSecondMenuBean> {

    // Builds one menu entry per drawable hotspot, in the scene's hotspot order, each with a
    // drawable icon and a menu type. Hotspots that showHotspot would not draw are skipped, so the
    // menu matches what is on screen. An empty hotspot list gives an empty result.
    val data = ArrayList<RoamSecondMenuBean>()

    for (item in scenesBean.hotspot) {

        when (item.code) {
            //场景切换，系统热点
            RoamHotspotType.SCENE_SWITCH.type -> {
                //热点表现形式：1：图标 2：文字
                if (item.iconType == RoamHotspotIconType.SYS.type) {

                    RoamSecondMenuBean().apply {
                        hotspotId = item.id
                        this.name = item.title
                        this.image = R.mipmap.ic_scene_switch
                        menuType = RoamSecondMenuType.MENU_SCENES_SWITCH_MARK
                        visibe = item.visible
                    }.also {
                        data.add(it)
                    }
                }
            }

            // 音频
            RoamHotspotType.AUDIO.type -> {
                //热点表现形式：1：图标 2：文字
                if (item.iconType == RoamHotspotIconType.TEXT.type) {

                    RoamSecondMenuBean().apply {
                        hotspotId = item.id
                        this.name = item.title
                        this.image = R.mipmap.ic_hotspot_audio
                        menuType = RoamSecondMenuType.MENU_VOICE_MARK
                        visibe = item.visible
                    }.also {
                        data.add(it)
                    }
                }
            }

            // 图片
            RoamHotspotType.IMAGE.type -> {
                //热点表现形式：1：图标 2：文字
                if (item.iconType == RoamHotspotIconType.TEXT.type) {

                    RoamSecondMenuBean().apply {
                        hotspotId = item.id
                        this.name = item.title
                        this.image = R.mipmap.ic_hotspot_image
                        menuType = RoamSecondMenuType.MENU_IMAGE_MARK
                        visibe = item.visible
                    }.also {
                        data.add(it)
                    }
                }
            }

            // 视频
            RoamHotspotType.VIDEO.type -> {
                //热点表现形式：1：图标 2：文字
                if (item.iconType == RoamHotspotIconType.TEXT.type) {

                    RoamSecondMenuBean().apply {
                        hotspotId = item.id
                        this.name = item.title
                        this.image = R.mipmap.ic_hotspot_video
                        menuType = RoamSecondMenuType.MENU_VIDEO_MARK
                        visibe = item.visible
                    }.also {
                        data.add(it)
                    }
                }
            }

            // 无交互
            RoamHotspotType.NO_FUNCTION.type -> {
                //热点表现形式：1：图标 2：文字
                if (item.iconType == RoamHotspotIconType.TEXT.type) {

                    RoamSecondMenuBean().apply {
                        hotspotId = item.id
                        this.name = item.title
                        this.image = R.mipmap.ic_hotstop_text
                        menuType = RoamSecondMenuType.MENU_TEXT_MARK
                        visibe = item.visible
                    }.also {
                        data.add(it)
                    }
                }
            }
        }
    }

    return data
}

/**
 * 展示挡板
 */
fun PanoView.showMask(scenesBean: RoamBean.ScenesBean) {

    // 上挡板
    if (!scenesBean.mask?.top?.mediaUrl.isNullOrEmpty()) {
        // The non-empty mediaUrl check above guarantees that mask and top are non-null here.
        val top = scenesBean.mask?.top!!
        // mediaId 0 marks a built-in mask, whose path is appended to Constants.URL_SYSTEM_MUSIC;
        // any other id is a cloud file on the media host. Top uses atv -90 and bottom uses 90,
        // which places the two at opposite poles under fixed mask ids.
        if (scenesBean.mask?.top?.mediaId == 0) {
            // 本地挡板
            this.addImageHotspot(
                MaskTypeId.MENU_TOP_MASK_ID.type,
                Constants.URL_SYSTEM_MUSIC + top.mediaUrl,
                ath = 0.0, atv = -90.0,
                stick = top.stick == 1, scaleX = top.scale, scaleY = top.scale, rotate = top.rotate
            )
        } else {
            // 云端挡板
            this.addImageHotspot(
                MaskTypeId.MENU_TOP_MASK_ID.type,
                "https://media.example/@" + top.mediaUrl,
                ath = 0.0, atv = -90.0,
                stick = top.stick == 1, scaleX = top.scale, scaleY = top.scale, rotate = top.rotate
            )
        }
    }

    // 下挡板
    if (!scenesBean.mask?.bottom?.mediaUrl.isNullOrEmpty()) {
        // The non-empty mediaUrl check above guarantees that mask and bottom are non-null here.
        val bottom = scenesBean.mask?.bottom!!

        if (scenesBean.mask?.bottom?.mediaId == 0) {
            // 本地挡板
            this.addImageHotspot(
                MaskTypeId.MENU_BOTTON_MASK_ID.type,
                Constants.URL_SYSTEM_MUSIC + bottom.mediaUrl,
                ath = 0.0, atv = 90.0,
                stick = bottom.stick == 1, scaleX = bottom.scale, scaleY = bottom.scale, rotate = bottom.rotate
            )
        } else {
            // 云端挡板
            this.addImageHotspot(
                MaskTypeId.MENU_BOTTON_MASK_ID.type,
                "https://media.example/@" + bottom.mediaUrl,
                ath = 0.0, atv = 90.0,
                stick = bottom.stick == 1, scaleX = bottom.scale, scaleY = bottom.scale, rotate = bottom.rotate
            )
        }
    }
}

/**
 * 展示特效
 */
fun PanoView.showEffect(scenesBean: RoamBean.ScenesBean) {

    // A null effect list adds nothing. The index is passed so each effect bean can be resolved for
    // its position. Types other than 0 (sun lens flare) and 1 (rain-style particles) are ignored.
    scenesBean.effect?.forEachIndexed { index, effectBean ->

        when (scenesBean.getEffectType(effectBean)) {

            0 -> {
                val sunBean = scenesBean.getEffectSunBean(effectBean, index)
                this.addLensFlarePlugin(sunBean.id, sunBean.style, sunBean.ath, sunBean.atv)
            }

            1 -> {
                val rainBean = scenesBean.getEffectRainBean(effectBean, index)
                Log.e("xxxxx", rainBean.mediaUrl)

                // rainType 0 is a custom image. A url starting with "http" (which also matches
                // "https") is used as is, and anything else gets the media host prefix. Types 1 to
                // 9 pick a built-in style image, and any other value passes an empty url to the
                // plugin.
                var imageUrl = when (rainBean.rainType) {
                    0 -> {
                        if (rainBean.mediaUrl.startsWith("http")) {
                            rainBean.mediaUrl
                        } else {
                            "https://media.example/@" + rainBean.mediaUrl
                        }
                    }
                    1 -> {
                        EffectRainStyleImageUrl.RAIN.imageUrl
                    }
                    2 -> {
                        EffectRainStyleImageUrl.SNOW.imageUrl
                    }
                    3 -> {
                        EffectRainStyleImageUrl.SNOW_FLAKE.imageUrl
                    }
                    4 -> {
                        EffectRainStyleImageUrl.BUBBLE.imageUrl
                    }
                    5 -> {
                        EffectRainStyleImageUrl.STAR.imageUrl
                    }
                    6 -> {
                        EffectRainStyleImageUrl.FACE.imageUrl
                    }
                    7 -> {
                        EffectRainStyleImageUrl.HEART.imageUrl
                    }
                    8 -> {
                        EffectRainStyleImageUrl.RED_ENVELOPE.imageUrl
                    }
                    9 -> {
                        EffectRainStyleImageUrl.COPPER_MONEY.imageUrl
                    }
                    else -> ""
                }

                // invert is an int flag, so any non-zero value turns inversion on.
                this.addSnowPlugin(
                    rainBean.id,
                    url = imageUrl,
                    scale = rainBean.scale,
                    flakes = rainBean.flakes,
                    floor = rainBean.floor,
                    speed = rainBean.speed,
                    shake = rainBean.shake,
                    speedVariance = rainBean.speedVariance,
                    wind = rainBean.wind,
                    windDir = rainBean.windDir,
                    invert = rainBean.invert != 0
                )
            }

        }
    }
}

/**
 * 根据热点id获取热点数据
 */
fun RoamBean.ScenesBean.getHotspotById(id: String): RoamBean.ScenesBean.HotsoptBean? {

    // Linear scan that returns the first hotspot with a matching id, or null when there is none or
    // the list is empty.
    for (item in this.hotspot) {
        if (item.id == id) {
            return item
        }
    }

    return null
}

/**
 * 获取全景基本信息
 */
fun RoamBean.getLocalPreviewPanoData() : String{

    // Basic tour info for the local preview, with an empty author. Unlike getPreviewPanoData, it
    // carries no share config, like count, status or view count. sceneCount is the number of
    // scenes, for example 3 scenes gives 3.
    val authorData = RoamPreviewPanoData.AuthorData()

    val data = RoamPreviewPanoData(
        this.tid,
        this.id,
        memberId = this.id,
        expired = this.expired,
        name = this.name,
        expireDate = this.expireDate,
        version = this.version,
        privilege = this.privilege,
        thumbUrl = this.thumbUrl,
        remark = this.remark,
        sceneCount = this.scenes.size,
        createDate = this.createDate,
        keywords = this.keywords,
        updateDate = this.updateDate,
        tid = this.tid,
        author = authorData
    )

    return Gson().toJson(data)
}
/**
 * 获取本地测试的JsonData数据
 */
fun RoamBean.getLocalPreviewJsonData() : String {
    //深拷贝
    val json = Gson().toJson(this)
    // Serializing and parsing back produces independent objects, so every edit below changes only
    // the copy and never the receiver.
    val data = Gson().fromJson(json, RoamBean::class.java)

    data.scenes.forEach { item ->
        val removeScenesHotspot = ArrayList<RoamBean.ScenesBean.HotsoptBean>()
        // The code is read from the "code" key of the serialized data object, not from
        // hotspot.code. Data without an integer code throws JSONException and aborts the whole
        // conversion.
        item.hotspot.forEach { hotspot ->
            val code = JSONObject(Gson().toJson(hotspot.data)).getInt("code")
            when(code) {
                //无交互热点
                RoamHotspotType.NO_FUNCTION.type -> {


                }
                //图片
                RoamHotspotType.IMAGE.type -> {

                    hotspot.imagebean.imgs.forEach { img ->

                        val isLocal = img.mediaUrl.isLocalPath()
                        img.mediaUrl = img.mediaUrl.getLocalInterceptPath(isLocalPath = isLocal)
                        if (isLocal){
                            img.mediaUrl = "Custom-App://" + img.mediaUrl
                        }

                    }
                }
                //语音
                RoamHotspotType.AUDIO.type -> {
                    hotspot.audioBean.apply {
                        // Audio is only rewritten through getLocalInterceptPath and gets no scheme
                        // prefix.
                        this.musicMediaUrl = this.musicMediaUrl.getLocalInterceptPath(isLocalPath = this.musicMediaUrl.isLocalPath())
                    }
                }
                //视频
                RoamHotspotType.VIDEO.type -> {
                    // Local hotspot videos and covers are replaced by the fixed constants rather
                    // than intercepted, while remote ones stay unchanged.
                    hotspot.videoBean.videos.forEach { video ->

                        if (video.mediaUrl.isLocalPath()) {
                            video.mediaUrl = LOCAL_HOTSPOT_VIDEO_PATH
                        }

                        if (video.coverMediaUrl.isLocalPath()) {
                            video.coverMediaUrl = LOCAL_HOTSPOT_VIDEO_THUMB
                        }
                    }
                }
                //场景切换
                RoamHotspotType.SCENE_SWITCH.type -> {

                }
                //其它类型的热点移除
                else -> {
                    // Unknown hotspots are collected here and removed after the loop, because
                    // removing them inside forEach would change the list being iterated.
                    removeScenesHotspot.add(hotspot)
                }
            }

        }

        item.hotspot.removeAll(removeScenesHotspot)

        //处理全景图
        item.thumbUrl = item.thumbUrl.getLocalInterceptPath(isLocalPath = item.thumbUrl.isLocalPath())

        // sphereUrl must be derived before path is rewritten on the next line, because both read
        // the original path. A non-local path leaves sphereUrl empty.
        item.sphereUrl = if (item.path.isLocalPath())
            item.path.getLocalInterceptPath(true) else ""

        item.path = item.path.getLocalInterceptPath(isLocalPath = item.path.isLocalPath())
        //处理视频
        if (item.type == 0) {
            val fileUrl = item.transcodeTrack?.standard?.FileUrl ?: ""
            if (fileUrl.isLocalPath()) {

                if (Constants.SDK_ENABLE){

                    item.transcodeTrack?.standard?.FileUrl = TEST_LOCAL_VIDEO_URL
                    item.thumbUrl = TEST_LOCAL_VIDEO_THUMB_URL
                    item.cdnDomain = 0

                }else{
                    item.transcodeTrack?.standard?.FileUrl = LOCAL_VIDEO_URL
                    item.thumbUrl = LOCAL_VIDEO_THUMB_URL
                    item.cdnDomain = 2
                }

            }else{

                item.transcodeTrack?.standard?.FileUrl = fileUrl
            }

        }

    }


    // The preview hides the view counter, fullscreen, share, like and comment controls.
    // autoEnterNext 0 keeps it from moving to the next scene on its own.
    data.flag?.apply {
        this.showTourPV = 0 //浏览数
        this.showFullscreenBtn = 0 //关闭全屏按钮
        this.showShareBtn = 0 //关闭分享按钮
        this.showLikeBtn = 0 //关闭点赞按钮
        this.showCommentBtn = 0 //关闭评论按钮
        this.showComment = 0 //关闭评论窗
        this.showCommentBtnV2 = 0 //关闭评论气泡
    }

    data.autoRotate.autoEnterNext = 0

    // Missing enterCover, tourTip and config are replaced with default beans, so these objects
    // always appear in the JSON.
    data.also {
        if (it.enterCover == null) {
            it.enterCover = RoamBean.EnterCoverBean()
        }

        if (it.tourTip == null) {
            it.tourTip = RoamBean.TourTipBean()
        }

        if (it.config == null) {
            it.config = RoamBean.ConfigBean()
        }
    }
    return Gson().toJson(data)

}

/**
 * 获取预览的全景基本信息
 */
fun RoamBean.getPreviewPanoData(cloudProductBean: CloudProductBean) : String{

    val authorData = RoamPreviewPanoData.AuthorData()

    // Positional arguments, so their order must match the RoamPreviewPanoData constructor.
    // shareConfig, selected, likeCount, status and pvCount come from the cloud product, and the
    // rest come from the tour.
    val RoamBean = RoamPreviewPanoData(
        this.tid,
        this.id,
        cloudProductBean.shareConfig,
        this.id,
        this.expired,
        this.name,
        this.expireDate,
        cloudProductBean.selected,
        this.version,
        this.privilege,
        this.thumbUrl,
        cloudProductBean.likeCount,
        cloudProductBean.status,
        this.remark,
        this.scenes.size,
        cloudProductBean.pvCount,
        this.createDate,
        this.keywords,
        this.updateDate,
        this.tid,
        authorData
    )

    return Gson().toJson(RoamBean)
}

/**
 * 获取全景基本信息
 */
fun RoamBean.getPreviewHomepagePanoData() : String{

    val authorData = RoamPreviewPanoData.AuthorData()

    // Same as getLocalPreviewPanoData, except that it takes the tour's own shareConfig, passed
    // positionally, so the argument order matters.
    val data = RoamPreviewPanoData(
        this.tid,
        this.id,
        this.shareConfig,
        this.id,
        this.expired,
        this.name,
        this.expireDate,
        version = this.version,
        privilege = this.privilege,
        thumbUrl = this.thumbUrl,
        remark = this.remark,
        sceneCount = this.scenes.size,
        createDate = this.createDate,
        keywords = this.keywords,
        updateDate = this.updateDate,
        tid = this.tid,
        author = authorData
    )

    return Gson().toJson(data)
}

/**
 * 获取我的主页的JsonData数据
 */
fun RoamBean.getPreviewHomePageJsonData() : String{
    //深拷贝
    val json = Gson().toJson(this)
    // Gson round trip, so the home-page edits below never touch the receiver.
    val data = Gson().fromJson(json, RoamBean::class.java)


    // Every hotspot is removed. Sound, voice, mask and config are cleared, videos are cleared when
    // the list is an ArrayList, and effects are emptied, leaving only the bare panoramas and their
    // video tracks.
    data.scenes.forEach { item ->
        val removeScenesHotspot = ArrayList<RoamBean.ScenesBean.HotsoptBean>()
        item.hotspot.forEach { hotspot ->

            removeScenesHotspot.add(hotspot)

        }

        item.hotspot.removeAll(removeScenesHotspot.toSet())

        item.sound = null
        item.voice = null
        (item.video as? ArrayList<*>)?.clear()
        item.mask = null
        item.effect.clear()
        item.config = null


        //处理全景图
        item.thumbUrl = item.thumbUrl.getLocalInterceptPath(isLocalPath = item.thumbUrl.isLocalPath())

        // Same order rule as in getLocalPreviewJsonData: sphereUrl is read from the original path
        // before path is rewritten.
        item.sphereUrl = if (item.path.isLocalPath())
            item.path.getLocalInterceptPath(true) else ""

        item.path = item.path.getLocalInterceptPath(isLocalPath = item.path.isLocalPath())
        //处理视频
        if (item.type == 0) {
            val fileUrl = item.transcodeTrack?.standard?.FileUrl ?: ""
            if (fileUrl.isLocalPath()) {

                if (Constants.SDK_ENABLE){

                    item.transcodeTrack?.standard?.FileUrl = TEST_LOCAL_VIDEO_URL
                    item.thumbUrl = TEST_LOCAL_VIDEO_THUMB_URL
                    item.cdnDomain = 0

                }else{
                    item.transcodeTrack?.standard?.FileUrl = LOCAL_VIDEO_URL
                    item.thumbUrl = LOCAL_VIDEO_THUMB_URL
                    item.cdnDomain = 2
                }

            }else{

                item.transcodeTrack?.standard?.FileUrl = fileUrl
            }
        }
    }

    // Every player control, author and description display, gyro, bouncing, map, and the tour tip
    // are switched off for the home page view.
    data.flag?.apply {
        this.showAuthorName = 0 //作者名
        this.showTourPV = 0 //浏览量
        this.showTourRemark = 0 //全景描述
        this.showFullscreenBtn = 0 //全屏按钮
        this.showVRBtn = 0 //VR看房按钮
        this.showViewSwitchBtn = 0//小行星按钮
        this.showGyroBtn = 0 //陀螺仪按钮
        this.defaultEnabledGyro = 0 //自动开启陀螺仪
        this.showShareBtn = 0 //关闭分享按钮
        this.showLikeBtn = 0 //点赞按钮
        this.showCommentBtn = 0 //评论按钮
        this.showComment = 0 //评论窗
        this.showSceneName = 0 //场景名称
        this.showRemarkBtn = 0 //描述按钮
        this.showAutoRotateBtn = 0 //自动遍历按钮
        this.enableBouncing = 0 //拉背回弹
        this.checkCommentByAuthor = 0 //人工审核评论
        this.showCommentBtnV2 = 0 //评论气泡
        this.showMap = 0
        this.showTourTip = 0 //功能引导小手
    }

    data.logo?.type = 0 //关闭全景LOGO类型

    // showWhenLoad is written only when sandBox is a mutable map; any other type is left alone.
    data.config?.apply {
        this.language?.showButton = 0 //语言按钮
        (this.sandBox as? MutableMap<String, Any>)?.put("showWhenLoad", 0)
    }

    data.categoryConfig?.apply {
        this.enabledButton = 0 //分类按钮
        this.enabledColumn = 0 //分类列表
        this.defaultShowColumn = 0 //默认展开分类
    }

    // enterCover is set to null and then recreated by the null check below, so any cover is
    // replaced with a fresh default EnterCoverBean.
    data.sandBox = ArrayList()
    data.enterCover = null
    data.autoRotate.autoEnterNext = 0
    data.also {
        if (it.enterCover == null) {
            it.enterCover = RoamBean.EnterCoverBean()
        }

        if (it.tourTip == null) {
            it.tourTip = RoamBean.TourTipBean()
        }

        if (it.config == null) {
            it.config = RoamBean.ConfigBean()
        }
    }
    return Gson().toJson(data)
}

/**
 * 对于全景的url,都要使用的header
 */
fun String.webPanoAddHeader(): WebResourceResponse? {
    // Performs a blocking GET of this url with the Referer and Origin headers and wraps the body
    // stream as a WebResourceResponse. The mime type is null and the encoding is utf-8. The status
    // code is not checked, so an error body is returned as content. Any exception, such as a bad
    // url or an IO failure, gives null.
    try {
        val httpClient = OkHttpClient()
        val httpGet: Request?
        httpGet = Request.Builder().url(this)
            .addHeader("Referer", Constants.REFERER)
            .addHeader("Origin", Constants.ORIGIN).build()
        // execute() blocks the calling thread until the headers arrive.
        val response = httpClient.newCall(httpGet).execute()
        Log.i("Yun", "云端Header拦截：" + this)
        return WebResourceResponse(null, "utf-8", response.body?.byteStream())
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * 获取全景字体
 */
fun RoamBean.ScenesBean.HotsoptBean.TitleSettingBean.getHotspotTitleSetting() : String{
    // Without a global config font, the hotspot's own settings are used. If the hotspot's font
    // type is 2, its own settings are used. Otherwise, if the global font type is 2, a copy takes
    // a type-2 font with the global fontFace. For example, hotspot type 1 with global type 2 gives
    // type 2 with the global face.
    if (RoamBeanSingleton.roamBean?.config?.font != null){
        return if ( this.font.fontFaceType == 2 ) {
            Gson().toJson(this)
        } else {
            if (RoamBeanSingleton.roamBean?.config?.font?.fontFaceType == 2) {
                // The copy keeps the hotspot's own title setting bean unchanged while its font is
                // replaced.
                val data = Gson().fromJson(
                    Gson().toJson(this),
                    RoamBean.ScenesBean.HotsoptBean.TitleSettingBean::class.java
                )
                data.font = RoamBean.ScenesBean.HotsoptBean.TitleSettingBean.FontBean().apply {
                    this.fontFaceType = 2
                    this.fontFace = RoamBeanSingleton.roamBean?.config?.font?.fontFace
                }
                Gson().toJson(data)
            } else {
                Gson().toJson(this)
            }
        }
    }else{

        return Gson().toJson(this)
    }


}
