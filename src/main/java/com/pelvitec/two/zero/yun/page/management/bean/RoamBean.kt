/*
 * Models a tour as a tree of Serializable beans that Gson maps to and from JSON. RoamBean holds
 * tour-wide settings, the category tree and a list of scenes, and each ScenesBean holds view
 * limits, effects and hotspots. Many fields are typed Any because their JSON shape varies, and
 * Gson fills those with generic maps, lists and Doubles. Helper methods convert such values on
 * demand by serializing them to JSON and parsing the result into a concrete bean class. Several
 * helpers store the converted bean back where they read it, so later reads see the typed object.
 */
package com.pelvitec.two.zero.yun.page.management.bean

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvitec.two.zero.yun.basiclib.util.getRandomInt
import com.pelvitec.two.zero.yun.basiclib.util.getRandomString
import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

/**
 * Every property has an initializer, so the class has a no-argument constructor that Gson uses,
 * and keys missing from the JSON keep these defaults. Gson writes fields reflectively and ignores
 * Kotlin nullability, so a JSON null can still land in a property declared non-null.
 */
class RoamBean : Serializable {
    /**
     * currentTimeMillis returns a Long, and toInt keeps only its low 32 bits. The default id can
     * therefore be any Int, including a negative one, and two beans created in the same
     * millisecond get the same id.
     */
    var id = System.currentTimeMillis().toInt()
    var tid = getRandomString(11)
    var name = ""
    var remark = ""
    var keywords = ""
    var thumbUrl = ""
    /**
     * Both dates hold epoch milliseconds taken when the bean is constructed; nothing here updates
     * updateDate when fields change.
     */
    var createDate = System.currentTimeMillis()
    var updateDate = System.currentTimeMillis()
    var templateId = -1
    var expired = 1
    var expireDate = "" // 过期时间
    /**
     * Nullable, unlike expired, so a value missing from the JSON stays null instead of taking a
     * default.
     */
    var templateExpired : Int? = null
    var privilege = 1 // 0 私有, 1公开, 2 密码 
    var category = ArrayList<CategoryBean>()
    /**
     * categoryConfig, logo and flag are nullable although pre-filled. A key absent from the JSON
     * leaves the default instance, but an explicit JSON null replaces it with null, so readers
     * must null-check all three.
     */
    var categoryConfig: CategoryConfigBean? = CategoryConfigBean()
    var logo: LogoBean? = LogoBean()
    var flag: FlagBean? = FlagBean()
    var startAnime = StartAnimeBean()
    var autoRotate = AutoRotateBean()
    /**
     * customButton, tourTip and enterCover stay untyped; Gson fills them with generic maps and
     * lists, and no method in this class converts them to typed beans.
     */
    var customButton = ArrayList<Any>()
    var tourTip : Any? = null
    var version = 10
    var scenes = ArrayList<ScenesBean>()
    var enterCover : Any? = null
    var sandBox = ArrayList<SandBox>()
    /**
     * Stays null unless the JSON carries a config object, unlike the pre-filled settings beans
     * above.
     */
    var config : ConfigBean? = null
    /**
     * Holds the share settings as a JSON string nested inside the tour JSON rather than as an
     * object. Kotlin code cannot reassign it, so its content has to come from deserialization.
     */
    val shareConfig: String = ""

    /**
     * Parses shareConfig into a new ShareConfig on every call. For the empty default string Gson
     * returns null, and the elvis then supplies an all-default ShareConfig; malformed JSON makes
     * Gson throw instead of falling back. Edits to the returned object are not written back into
     * shareConfig.
     */
    fun getShareConfigBean(): ShareConfig {
        return Gson().fromJson(shareConfig,ShareConfig::class.java) ?: ShareConfig()
    }

    /**
     * Unlike the other nested beans it is not Serializable; within this class it appears only as
     * the return value of getShareConfigBean.
     */
    class ShareConfig {
        var title = ""
        var remark = ""
        var thumb = ""
        var qrMediaId = 1
        var qrMediaUrl = ""
    }

    /**
     * Nearly every field is nullable and untyped, so a sandbox entry with any subset of keys
     * deserializes; only markers is parsed into a typed list.
     */
    class SandBox : Serializable {
        var id: String? = null
        var name: Any? = null
        var type: Int? = null
        var data: Any? = null
        var groupList: Any? = null
        var groupSettings: Any? = null
        var groupDefaultId: Any? = null
        /**
         * Stays null when the JSON omits markers, so callers must handle null as well as an empty
         * list.
         */
        var markers: ArrayList<Marker>? = null
        var showLayerSwitchBtn: Any? = null
        var layerStyle: Any? = null
        var showCurrentSceneOnly: Any? = null
        var markerLayerConfig: Any? = null
        var mediaId: Any? = null
        var mediaUrl: Any? = null
        var layerType: Any? = null
        var initialView: Any? = null
        var angle: Any? = null
        var showCompass: Any? = null

        class Marker : Serializable {
            var id: String? = null
            var district: Any? = null
            var data: Any? = null
            var locked: Any? = null
            var visible: Any? = null
            var title: Any? = null
            var showTitle: Any? = null
            var titleCoords: Any? = null
            var titleSetting: Any? = null
            var type: Any? = null
            var icon: Any? = null
        }
    }

    /**
     * Most settings stay as untyped values. language starts pre-filled, while font is null until
     * the JSON supplies it.
     */
    class ConfigBean : Serializable {
        var customerDataCollection: Any? = null
        var search: Any? = null
        var language = LanguageBean()
        var copyright: Any? = null
        var faviconIcon: Any? = null
        var author: Any? = null
        var customIcons: Any? = null
        var font: FontBean? = null
        var loading: Any? = null
        var extendData: Any? = null
        var firstSceneButton: Any? = null
        var vipView: Any? = null
        var ui: Any? = null
        var theme: Any? = null
        var sandBox: Any? = null

        class LanguageBean : Serializable {
            var showButton = 0
            var type = 1
            var relationUrl = ""
        }

        class FontBean : Serializable {
            var fontFaceType = 1
            var fontFace: Any? = null
        }
    }

    class LogoBean : Serializable {
        var type = 1
        var iconMediaId = 1
        var iconMediaUrl = ""
        var scale = 1.0
        var action = 1
        var linkUrl = ""
        var openMethod = 1
        var turnOffBgMusicWhenLayerOpen = 1
        var turnOffBgVoiceWhenLayerOpen = 1
        var openStyle = 1
    }

    /**
     * Display switches are stored as Int rather than Boolean to match numeric JSON values. Every
     * field defaults to 0 or 1, and dragMode is the only one documented with three values.
     */
    class FlagBean : Serializable {
        var showVRBtn = 1
        var showViewSwitchBtn = 1
        var showGyroBtn = 1
        var showShareBtn = 1
        var showLikeBtn = 1
        var showCommentBtn = 1
        var showComment = 1
        var showSceneName = 1
        var showRemarkBtn = 1
        var dragMode = 1  // 1:all  2: only click  3: only drag
        var showHotspotBtn = 0
        var showAuthorName = 1
        var forceLandscape = 0
        var showMap = 0
        var checkCommentByAuthor = 0
        var defaultEnabledGyro = 0
        var showDrawingTool = 0
        var compareMode = 0
        var showAutoRotateBtn = 1
        var showFullscreenBtn = 1
        var showTourPV = 1
        var showTourRemark = 1
        var enableBouncing = 1
        var showCommentBtnV2 = 1
        var showTourTip = 1
    }

    class StartAnimeBean : Serializable {
        var pano = 1 // 0:关闭 1：开启
        var video = 1 // 0:关闭 1：开启
        var matrix = 1 // 0:关闭 1：开启
    }

    class AutoRotateBean : Serializable {
        var enabled = 1 //0的时候隐藏自动旋转按钮，不能被开关掉。
        var duration = 180
        var autoEnterNext = 0
        var hiddenThumbSceneNoEnter = 1
    }

    class CategoryConfigBean : Serializable {
        var enabledButton = 1
        var buttonMediaUrl = ""
        var buttonMediaId = 0
        var buttonTitle = ""
        var effect = 0
        var initScene = 0
        var switchCategoryShowFirstScene = 0
        var categoryAutoSwitch = 0
        var columnStyle = 0
        var enabledColumn = 1
        var defaultShowColumn = 1
    }

    /**
     * A node in a recursive category tree; children holds nodes of the same type and is null for a
     * node read from JSON without a children key.
     */
    class CategoryBean : Serializable {
        var id = 0
        var name = ""
        var children:ArrayList<CategoryBean>? = null

        /**
         * Rebuilds children as a fresh list of fresh CategoryBean objects and returns it, or
         * returns null when there are none. Gson omits null fields by default, so a null children
         * list fails the key test and yields null, while an empty list yields a new empty list.
         * Example: children holding one bean with id 2 and name "a" serializes to a one-element
         * array, which is parsed back into a new list holding one new bean with id 2 and name "a".
         */
        fun getChildrenBean() : ArrayList<CategoryBean>? {
            // Serializes the whole bean, every descendant included, only to test for the children
            // key.
            if (JSONObject(Gson().toJson(this)).has("children")) {
                val childrenJsonArray = JSONArray(Gson().toJson(this.children))
                val childrenTypeToken = object : TypeToken<ArrayList<CategoryBean>>(){}
                // Assigning the parsed list replaces children, so any reference a caller held to
                // the old list or its nodes is no longer part of this bean's tree.
                children = Gson().fromJson(childrenJsonArray.toString(),childrenTypeToken.type)
                return children
            }
            return null
        }
    }

    /**
     * A scene of the tour. Its effect entries are untyped and are converted in place by the
     * methods below; its hotspots are typed, but each hotspot's data and icon stay untyped until
     * an accessor converts them.
     */
    class ScenesBean : Serializable {
        /**
         * getRandomInt(8) supplies the default id only for scenes created in code; an id in the
         * JSON replaces it.
         */
        var id = getRandomInt(8)
        var type = 1 //1、球面切图，2、猫眼，3.多分辨率 4：迷你星球 5 平面切图 6多个分辨率 7多维度
        var sort = 1
        var materialId = 1
        var showThumb = 1
        var categoryId = 1
        var groups: Any? = null
        var tid = ""
        var tourId = 1
        var name = ""
        var sphereUrl: String? = null
        var thumbUrl = ""
        var createDate = System.currentTimeMillis()
        var updateDate = System.currentTimeMillis()
        var path = ""
        /**
         * private set stops Kotlin callers from assigning subtitle, video, keypoint and north, but
         * Gson writes the backing fields directly, so JSON values still reach them.
         */
        var subtitle : Any? = null
        private set
        var voice : Any? = null
        var video : Any? = null
        private set
        var sandBox: SceneSandBox? = null
        var sound : SoundBean? = null
        var keypoint: Any? = null
        private set
        /**
         * Typed list, so Gson builds HotsoptBean objects directly; only their data and icon stay
         * untyped.
         */
        var hotspot = ArrayList<HotsoptBean>()
        var transcodeTrack: TranscodeTrackData? = null
        /**
         * Pre-filled with ViewBean defaults so a scene created in code has usable view limits.
         */
        var view = ViewBean()
        var matrixFov: Any? = null
        var mask : MaskBean? = null
        var north = 0.0f
        private set
        var tagLine: Any? = null
        var config: Any? = null
        var multires : Any? = null
        var cdnDomain = 0

        /**
         * After Gson parsing each effect entry is a generic map. getEffectSunBean or
         * getEffectRainBean replaces the entry at a given index with its typed bean.
         */
        var effect = ArrayList<Any>()

        /**
         * w and h are Strings, and Gson reads numeric JSON values for them as their text.
         */
        class MultiresBean : Serializable {
            var level = 2
            var tiledimage = ArrayList<TiledimageBean>()

            class TiledimageBean : Serializable {
                var w = ""
                var h = ""
                var url = ""
            }
        }

        /**
         * TopBean and BottomBean have identical fields and defaults; each side stays null unless
         * the JSON provides it.
         */
        class MaskBean : Serializable {
            var top: TopBean? = null
            var bottom: BottomBean? = null

            class TopBean : Serializable {
                var enabled = 1
                var mediaId = 0
                var mediaUrl = ""
                var scale = 1.0f
                var rotate = 0
                var stick = 0
            }

            class BottomBean : Serializable {
                var enabled = 1
                var mediaId = 0
                var mediaUrl = ""
                var scale = 1.0f
                var rotate = 0
                var stick = 0
            }

        }

        class SceneSandBox : Serializable {
            var defaultId = ""
            var list = ArrayList<String>()
        }

        /**
         * isLoop is an Int. Gson matches it to the JSON key isLoop by field name, regardless of
         * Kotlin's getter naming for is-prefixed properties.
         */
        class SoundBean : Serializable {
            var type = 0 // 0 不配置  1 拾音器
            var mediaId = 0
            var mediaUrl = ""
            var mediaName = ""
            var isLoop = 1
            var volume = 0.5f
            var autoPlay = 1
        }

        /**
         * Every parameter has a default, so Kotlin also generates a no-argument constructor that
         * Gson can use. super is back-quoted because it is a Kotlin keyword, and this gives the
         * JSON key super.
         */
        data class TranscodeTrackData(
            val standard: StandardData = StandardData(),
            val `super`: Any? = null,
            val high: Any? = null
        ) : Serializable {

            /**
             * Gson maps fields by name, so these names must match the JSON keys exactly, capitals
             * included; only FileUrl can be reassigned from Kotlin.
             */
            data class StandardData(
                val Status: String = "SUCCESS",
                val Definition: String = "standard",
                var FileUrl: String = ""
            ) : Serializable
        }

        /**
         * The defaults keep fov 95 between fovMin 70 and fovMax 120, vLookAt within -90..90 and
         * hLookAt within -180..180. Nothing here enforces these ranges when values are set.
         */
        class ViewBean : Serializable {
            var fovMax = 120.0
            var fovMin = 70.0
            var fov = 95.0
            var fovType = "MFOV" //值可以是 MFOV HFOV VFOV DFOV AFOV
            var vLookAtMax = 90.0
            var vLookAtMin = -90.0
            var vLookAt = 0.0
            var hLookAtMax = 180.0
            var hLookAtMin = -180.0
            var hLookAt = 0.0
            var loadSceneKeepView = 0 // 0 关闭 1开启
            var autoRotateKeepView = 0 // 0 关闭 1开启
            /**
             * Typed Any so the JSON may give an integer or a decimal. After Gson parsing the value
             * is a Double, so the default Int 2 comes back from a JSON round trip as 2.0.
             */
            var maxPixelZoom : Any = 2
            var flatFovType = 0 // 0 是global  1: VFOV  2:HFOV
        }

        /**
         * Serializes one effect entry and reads its type key. Gson writes numbers parsed into Any
         * as Doubles, and getInt turns 1.0 into 1; a missing or non-numeric type makes getInt
         * throw JSONException. EffectSunBean defaults type to 0 and EffectRainBean to 1.
         */
        fun getEffectType(data : Any) : Int{
            return JSONObject(Gson().toJson(data)).getInt("type")
        }

        /**
         * Round-trips data through JSON into an EffectSunBean and stores it at position, so the
         * list then holds the typed bean and edits to it stay in effect. position must be a valid
         * index, or ArrayList.set throws IndexOutOfBoundsException. Whatever sits at position is
         * replaced, even if it is not data.
         */
        fun getEffectSunBean(data : Any , position: Int) : EffectSunBean{
            val sunBean = Gson().fromJson(Gson().toJson(data),EffectSunBean::class.java)
            effect[position] = sunBean
            return sunBean
        }

        class EffectSunBean : Serializable {
            var type = 0
            var id = ""
            var style = "blinkstyle1"
            var ath : Double? = 0.0
            var atv : Double? = 0.0
        }

        /**
         * Same conversion as getEffectSunBean, into EffectRainBean. Converting an entry that is
         * already a sun bean keeps only the matching keys type and id, so the result has type 0,
         * and every other field takes the EffectRainBean default.
         */
        fun getEffectRainBean(data : Any,position: Int) : EffectRainBean{
            val rainBean =  Gson().fromJson(Gson().toJson(data),EffectRainBean::class.java)
            effect[position] = rainBean
            return rainBean
        }

        class EffectRainBean : Serializable {
            var type = 1
            var id = ""
            var rainType = 1 // 1：下雨 2：下雪 3：樱花 4：落叶 5:自定义
            var mediaId = 0
            var mediaUrl = ""
            var scale = 0.4
            var speedVariance = 100.0
            var flakes = 100
            var speed = 0.1
            var invert = 0 //逆时针 正时针
            var windDir = 0 //风向
            var floor = 1.0 //底部堆积
            var wind = 1.0 //雪花飘动
            var shake = 0.0 //抖动
        }

        /**
         * A hotspot whose action lives in data and whose appearance lives in icon. Both are
         * untyped so each can hold any of the bean shapes below, and the accessors convert them to
         * one shape.
         */
        class HotsoptBean : Serializable{
            /**
             * An empty map serializes to an empty JSON object, so the accessors below then yield
             * all-default beans.
             */
            var icon: Any = HashMap<String, Any>()
            var data: Any = HashMap<String, Any>()
            /**
             * The prefixed value from getRandomString(8) is the default id for hotspots created in
             * code; an id in the JSON overrides it.
             */
            var id = "s_" + getRandomString(8)
            var title = ""
            var locked = 0
            var showTitle = 1
            var zOrder = 0
            var titleSetting = TitleSettingBean()
            var groupId = 1
            var visible = 1
            var extendAction : Any? = null
            var display : Any? = null
            var partnerId = ""

            // The following accessors re-parse the untyped data/icon into the concrete bean and keep the parsed instance
            val audioBean: AudioBean get() {
                // Each read builds a new bean from the current data and stores it, so a bean
                // obtained earlier is detached once any data accessor runs again, and edits made
                // to it after that are lost. Switching shapes keeps only shared keys: reading
                // audioBean and then imagebean keeps title and musicVolume but drops
                // comusicLoopde, and code stays 6 rather than ImageBean's default 3.
                data = Gson().fromJson(Gson().toJson(data), AudioBean::class.java)
                return data as AudioBean
            }

            val imagebean: ImageBean get() {
                data = Gson().fromJson(Gson().toJson(data), ImageBean::class.java)
                return data as ImageBean
            }

            val videoBean: VideoBean get() {
                data = Gson().fromJson(Gson().toJson(data), VideoBean::class.java)
                return data as VideoBean
            }

            val textBean: TextBean get() {
                data = Gson().fromJson(Gson().toJson(data), TextBean::class.java)
                return data as TextBean
            }

            val hotspotScenesBean: HotspotScenesBean get() {
                data = Gson().fromJson(Gson().toJson(data), HotspotScenesBean::class.java)
                return data as HotspotScenesBean
            }

            /**
             * Reads the code key from data's JSON. With the default empty map the key is absent
             * and getInt throws JSONException. After a typed accessor has run, it returns that
             * bean's code, for example 10 right after textBean on a fresh hotspot.
             */
            val code: Int get() {
                return JSONObject(Gson().toJson(data)).getInt("code")
            }

            /**
             * The icon accessors follow the same convert-and-store rule as the data accessors.
             * Their classes default type to 0 for SysIcon, 1 for IconBean, 2 for ImageIcon, 3 for
             * FrameIcon, 4 for VideoIcon and 5 for PolygonIcon.
             */
            val iconBean: IconBean get() {
                icon = Gson().fromJson(Gson().toJson(icon), IconBean::class.java)
                return icon as IconBean
            }

            val sysIcon: SysIcon get() {
                icon = Gson().fromJson(Gson().toJson(icon), SysIcon::class.java)
                return icon as SysIcon
            }

            val imageIcon: ImageIcon get() {
                icon = Gson().fromJson(Gson().toJson(icon), ImageIcon::class.java)
                return icon as ImageIcon
            }

            val videoIcon: VideoIcon get() {
                icon = Gson().fromJson(Gson().toJson(icon), VideoIcon::class.java)
                return icon as VideoIcon
            }

            val frameIcon: FrameIcon get() {
                icon = Gson().fromJson(Gson().toJson(icon), FrameIcon::class.java)
                return icon as FrameIcon
            }

            val polygonIcon: PolygonIcon get() {
                icon = Gson().fromJson(Gson().toJson(icon), PolygonIcon::class.java)
                return icon as PolygonIcon
            }

            /**
             * Like code, this throws JSONException while icon is still the empty default map. A
             * JSON type of 2 that Gson parsed into a generic map as 2.0 is read back as 2.
             */
            val iconType: Int get() {
                return JSONObject(Gson().toJson(icon)).getInt("type")
            }

            /**
             * code defaults to 6, and that is what code reports after audioBean converts a data
             * map that has no code key.
             */
            class AudioBean : Serializable {
                var code = 6
                var type = 1
                var title = ""
                var musicMediaId = 0
                var musicMediaUrl = ""
                var musicMediaName = ""
                var musicVolume = 1.0f
                var comusicLoopde = 1
                var turnOffBgMusicOnPlay = 1
                var turnOffBgVoiceOnPlay = 1
                var turnOffRotateOnPlay = 0
            }

            /**
             * background and font start pre-filled. This FontBean is a separate class from
             * ConfigBean.FontBean and defaults fontFaceType to 0 rather than 1.
             */
            class TitleSettingBean : Serializable {
                var zoom = false
                var align = "left"
                var stick = 0
                var rx = 0f
                var ry = 0f
                var rz = 0f
                var edge = "bottom"
                var ox = 0f
                var oy = -30f
                var showWhenHoving = 0
                var styleType = 0
                var specialStyleId = 0
                var apiUrl = ""
                var apiInterval = 0
                var useApi = 0
                var writingMode = 0
                var background = BackgroundBean()
                var font = FontBean()

                class BackgroundBean : Serializable {
                    var type = 0
                    var bgColor = "0,0,0,0.5"
                    var bgRoundedge = 5
                    var borderWidth = 0
                    var borderColor = "255,255,255,1"
                    var gradientAngle = 0
                    var gradientStartColor = "0,0,0,0.5"
                    var gradientEndColor = "0,0,0,0.5"
                }

                class FontBean : Serializable {
                    var fontFaceType = 0
                    var fontFace: Any? = null
                    var fontSize = 12
                    var fontColor = "255,255,255,1"
                }

            }

            /**
             * media stays null unless the JSON supplies it.
             */
            class IconBean : Serializable {
                var type = 1
                var edge = "bottom"
                var length = 30
                var lineWidth = 1
                var lineColor = "255,255,255,1"
                var ath = 0.0
                var atv = 0.0
                var stick = 0
                var zoom = false
                var lineType = 0
                var media: MediaBean? = null

                class MediaBean : Serializable {
                    var enabled = 0
                    var type = 0
                    /**
                     * Declared as Number so both integer and decimal ids in the JSON are accepted.
                     */
                    var id: Number = 0
                    var url = ""
                }

            }

            /**
             * As in ScenesBean, private set keeps Kotlin code from assigning these fields, yet
             * Gson still fills them from JSON.
             */
            class VideoIcon : Serializable {
                var type = 4
                var edge = "bottom"
                var stick = 0
                private set
                var mute = 0
                private set
                val scaleLock = 1
                var scaleX = 0.5
                var scaleY = 0.5
                var rx = 0
                private set
                var ry = 0
                private set
                var rz = 0
                private set
                var hFov = 0
                private set
                var ath = 0.0
                var atv = 0.0
                //平面热点参数
                var positionType = 0
                private set
                var yaw = 0
                private set
                var pitch = 0
                private set
                var roll = 0
                private set
                var zoom = false
                val chromakey = ""

                val autoPlay = 1
                val loop = 1
                var turnOffBgMusicOnPlay = 0
                private set
                var turnOffBgVoiceOnPlay = 0
                private set

                var media = ArrayList<MediaBean>()

                class MediaBean : Serializable {
                    var id: Int = 0
                    private set
                    val url = ""
                    val name = ""
                    val coverUrl = ""
                }
            }

            /**
             * points and pathMotion stay untyped, so their shape is whatever the JSON holds.
             */
            class PolygonIcon : Serializable {
                var type = 5
                var fillColor = "0,0,0,1"
                var borderWidth = 10
                var borderColor = "0,0,0,1"
                var overFillColor = "0,0,0,1"
                var overBorderWidth = 5
                var overBorderColor = "0,0,0,1"
                var zoom = false
                var ath = 0.0
                var atv = 0.0
                var points: Any? = null
                var blink = 0
                var pathMotion: Any? = null
            }

            /**
             * Shares the placement fields of VideoIcon and FrameIcon and adds autoPlayDuration and
             * autoPlayType for its media list.
             */
            class ImageIcon : Serializable {
                var type = 2
                var edge = "bottom"
                var stick = 0
                private set
                val scaleLock = 1
                var scaleX = 0.5
                var scaleY = 0.5
                var rx = 0
                private set
                var ry = 0
                private set
                var rz = 0
                private set
                var hFov = 0
                private set
                var ath = 0.0
                var atv = 0.0
                var positionType = 0
                private set
                var yaw = 0
                private set
                var pitch = 0
                private set
                var roll = 0
                private set
                val autoPlayDuration = 1.0f
                var autoPlayType = 0
                private set
                val chromakey = ""
                var zoom = false
                var media = ArrayList<MediaBean>()

                class MediaBean : Serializable {
                    var id = 0
                        private set
                    val url = ""
                }
            }

            /**
             * code defaults to 3, and that is what code reports after imagebean converts a map
             * without a code key; imgs starts empty.
             */
            class ImageBean : Serializable {
                var type = 1
                var title = ""
                var musicMediaId = 0
                var musicVolume = 1.0f
                var layoutStyle = 0
                var musicMediaUrl = ""
                var musicLoop = 1
                var turnOffBgMusicOnPlay = 1
                var turnOffBgVoiceOnPlay = 1
                var musicMediaName = ""
                var code = 3
                var linkTitle = ""
                var linkUrl = ""
                var openMethod = 1
                var turnOffRotateOnPlay = 1
                var imgs = ArrayList<ImageInfo>()

                class ImageInfo : Serializable {
                    var mediaId = 0
                    var mediaUrl = ""
                    var content = ""
                    var contentAlign = "center"
                }

            }

            /**
             * code defaults to 7 here, 10 in TextBean and 9 in HotspotScenesBean. These are the
             * values code reports after the matching accessor converts an empty data map.
             */
            class VideoBean : Serializable {
                var code = 7
                var layoutStyle = 0
                var iframeVideo = ""
                var title = ""
                var turnOffBgMusicOnPlay = 1
                var turnOffBgVoiceOnPlay = 1
                var linkTitle = ""
                var linkUrl = ""
                var openMethod = 1
                var videos = ArrayList<VideoInfo>()

                class VideoInfo : Serializable {
                    var mediaId = 0
                    var mediaUrl = ""
                    var mediaName = ""
                    var coverMediaUrl = ""
                }

            }

            class TextBean : Serializable {
                var code = 10
                var title = ""
            }

            class FrameIcon : Serializable {
                var type = 3
                var edge = "bottom"
                var stick = 0
                private set
                val scaleLock = 1
                var scaleX = 0.5
                var scaleY = 0.5
                var rx = 0
                private set
                var ry = 0
                private set
                var rz = 0
                private set
                var hFov = 0
                private set
                var ath = 0.0
                var atv = 0.0
                var positionType = 0
                private set
                var yaw = 0
                private set
                var pitch = 0
                private set
                var roll = 0
                private set
                val chromakey = ""
                var zoom = false
                var media = ArrayList<MediaBean>()

                class MediaBean : Serializable {
                    var id: Int = 0
                    private set
                    val url = ""
                    var duration = 0f
                    private set
                    var width = 0
                    private set
                    var height = 0
                    private set
                    var frame = 0
                    private set
                }
            }

            /**
             * The three view beans are separate classes with identical fields, all starting at
             * zero.
             */
            class HotspotScenesBean : Serializable {
                var code = 9
                var title = ""
                var sceneId = 0
                var animation = 0
                var enterInitView = EnterInitViewBean()
                var enterTargetView = EnterTargetViewBean()
                var exitTargetView = ExitTargetViewBean()

                class EnterInitViewBean : Serializable {
                    var ath = 0.0
                    var atv = 0.0
                    var ype = 0
                    var fov = 0.0
                }

                class EnterTargetViewBean : Serializable {
                    var ath = 0.0
                    var atv = 0.0
                    var ype = 0
                    var fov = 0.0
                }

                class ExitTargetViewBean : Serializable {
                    var ath = 0.0
                    var atv = 0.0
                    var ype = 0
                    var fov = 0.0
                }
            }

            /**
             * rx, ry, rz, hFov, yaw, pitch and roll are nullable, so JSON that omits them leaves
             * null where the other icon classes hold 0.
             */
            class SysIcon : Serializable {
                var type = 0
                var edge = "bottom"
                var url = ""
                var stick = 0
                var scaleX = 1.0
                var scaleY = 1.0
                val scaleLock = 1
                var frame = 1
                var rx: Float? = null
                var ry: Float? = null
                var rz: Float? = null
                var hFov: Float? = null
                var ath = 0.0
                var atv = 0.0
                var positionType = 0
                var yaw: Float? = null
                var pitch: Float? = null
                var roll: Float? = null

                var zoom = false
                var frameWidth : Any? = null
                var frameHeight : Any? = null
            }
        }
    }

    class TourTipBean : Serializable {
        var enabled = 1
        var pcMediaId = 1
        var pcMediaUrl = ""
        var mobileMediaId = 1
        var mobileMediaUrl = ""
        var duration = 1
    }

    class EnterCoverBean : Serializable {
        var type = 0 // 0 关闭 1-- 四个类型
        var bgColor = ""
        var bgImageId = 1
        var bgImageUrl = ""
        var pcCoverId = 1
        var pcCoverUrl = ""
        var pcCoverVideoName = ""
        var pcCoverVideoThumb = ""
        var pcShowPosition = 0
        var pcCoverVideoDuration = 0.0f
        var mobileCoverId = 1
        var mobileCoverUrl = ""
        var mobileCoverVideoName = ""
        var mobileCoverVideoThumb = ""
        var mobileShowPosition = 0
        var mobileCoverVideoDuration = 0.0f
        var autoPlay = 1
        var enterMethod = 0
        var loop = 0 // 0 --关闭  1---开启
        var enterDuration = 0.0f
        var showCountDown = 0
    }
}
