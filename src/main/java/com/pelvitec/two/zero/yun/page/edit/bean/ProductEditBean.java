/*
 * Models a nested response: a success code and a message wrapped around one DataBean. The DataBean
 * holds product-level fields, a FlagBean of integer switches and a list of ScenesBean. Each scene
 * carries a view, a config, autoplay settings and a list of hotspots. Every class is a plain
 * holder whose accessors read or replace one field with no checks and no copying, so lists and
 * JSON trees handed in or out stay shared with the bean. Loosely specified parts are kept as Gson
 * JsonObject or JsonArray trees, or as Object, and the code reading them decides how to interpret
 * them.
 */
package com.pelvitec.two.zero.yun.page.edit.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Top of the tree. If Gson binds JSON to this class with its default field naming, the keys
 * success, data and message map directly onto the three fields below.
 */
public class ProductEditBean {

    /**
     * A primitive int, so an absent key and an explicit 0 look the same to readers; both leave
     * success at 0.
     */
    private int success;
    /**
     * Stays null when the payload has no data key, so a chain such as getData().getScenes() needs
     * a null check first.
     */
    private DataBean data;
    private String message;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    /**
     * Returns the stored DataBean itself; edits made through it change this response object.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, so it can be created without an enclosing ProductEditBean instance. It
     * holds one product record with its flags and scenes.
     */
    public static class DataBean {

        /**
         * A long, so ids above the int limit of 2147483647 (for example 3000000000) still fit
         * without overflow.
         */
        private long id;
        private String pid;
        private String name;
        private String remark;
        private String thumbUrl;
        private String keywords;
        /**
         * Typed as Object, so the value's runtime class follows the JSON. Under Gson's default
         * handling a number becomes a Double (1 arrives as 1.0), an object becomes a map and null
         * stays null. Readers must check the type before casting.
         */
        private Object expired;
        private Object expireDate;
        /**
         * Kept as a raw JsonObject subtree rather than a typed bean; readers look up its members
         * by name.
         */
        private JsonObject category;
        private int channelId;
        private String subChannel;
        /**
         * Null when the flag key is absent, in which case no switch values are available at all,
         * not even the int defaults.
         */
        private FlagBean flag;
        /**
         * A primitive int; the class itself gives the number no meaning, so any mapping of status
         * codes lives with the callers.
         */
        private int status;
        private String password;
        /**
         * Product-level config is a raw JsonObject, unlike ScenesBean.config, which is the typed
         * ConfigBean; the two are not interchangeable.
         */
        private JsonObject config;
        /**
         * Scene order matches the JSON array order. A missing key leaves this null, while an empty
         * array gives an empty list.
         */
        private List<ScenesBean> scenes;
        private Object albumId;
        private Object templateId;
        private JsonObject autoTour;
        private JsonObject logo;
        /**
         * Raw JsonArray; each element can be any JSON value, so readers check each element's kind
         * before use.
         */
        private JsonArray link;
        private JsonObject categoryRoot;


        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public Object getExpired() {
            return expired;
        }

        public void setExpired(Object expired) {
            this.expired = expired;
        }

        public Object getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(Object expireDate) {
            this.expireDate = expireDate;
        }

        /**
         * Hands out the live tree, so adding or removing members through it changes this bean for
         * every holder of the reference.
         */
        public JsonObject getCategory() {
            return category;
        }

        public void setCategory(JsonObject category) {
            this.category = category;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public String getSubChannel() {
            return subChannel;
        }

        public void setSubChannel(String subChannel) {
            this.subChannel = subChannel;
        }

        public FlagBean getFlag() {
            return flag;
        }

        public void setFlag(FlagBean flag) {
            this.flag = flag;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public JsonObject getConfig() {
            return config;
        }

        public void setConfig(JsonObject config) {
            this.config = config;
        }

        /**
         * Returns the list itself, not a copy; adding, removing or reordering scenes through it
         * changes this DataBean.
         */
        public List<ScenesBean> getScenes() {
            return scenes;
        }

        /**
         * Stores the caller's list reference, so later changes to that list show up here as well.
         */
        public void setScenes(List<ScenesBean> scenes) {
            this.scenes = scenes;
        }

        public Object getAlbumId() {
            return albumId;
        }

        public void setAlbumId(Object albumId) {
            this.albumId = albumId;
        }

        public Object getTemplateId() {
            return templateId;
        }

        public void setTemplateId(Object templateId) {
            this.templateId = templateId;
        }

        public JsonObject getAutoTour() {
            return autoTour;
        }

        public void setAutoTour(JsonObject autoTour) {
            this.autoTour = autoTour;
        }

        public JsonObject getLogo() {
            return logo;
        }

        public void setLogo(JsonObject logo) {
            this.logo = logo;
        }

        public JsonArray getLink() {
            return link;
        }

        public void setLink(JsonArray link) {
            this.link = link;
        }

        public JsonObject getCategoryRoot() {
            return categoryRoot;
        }

        public void setCategoryRoot(JsonObject categoryRoot) {
            this.categoryRoot = categoryRoot;
        }

        /**
         * Integer switches whose field names keep the underscores of their JSON keys, so Gson's
         * default naming matches them without annotations. An absent key reads as 0.
         */
        public static class FlagBean {

            private int enable_vr;
            private int show_author;
            private int show_comment;
            private int enable_comment;
            private int enable_like;
            private int enable_pv;
            private int enable_share;
            private int gyroscope;
            private int star_view;
            private int use_map;
            /**
             * These three are Object instead of int, so an absent value stays null and can be told
             * apart from 0. A present number arrives as a Double, for example 0 becomes 0.0.
             */
            private Object show_resolution;
            private Object show_gyro;
            private Object enable_viewchange;

            public int getEnable_vr() {
                return enable_vr;
            }

            public void setEnable_vr(int enable_vr) {
                this.enable_vr = enable_vr;
            }

            public int getEnable_like() {
                return enable_like;
            }

            public void setEnable_like(int enable_like) {
                this.enable_like = enable_like;
            }

            public int getShow_author() {
                return show_author;
            }

            public void setShow_author(int show_author) {
                this.show_author = show_author;
            }

            /**
             * Reads show_menu, which is declared further down the class; Java allows a field to be
             * used before its declaration inside methods.
             */
            public int getShow_menu() {
                return show_menu;
            }

            public void setShow_menu(int show_menu) {
                this.show_menu = show_menu;
            }

            /**
             * Declared after its accessors; in Java the position of a field within the class does
             * not change behavior or binding.
             */
            private int show_menu;

            public int getShow_comment() {
                return show_comment;
            }

            public void setShow_comment(int show_comment) {
                this.show_comment = show_comment;
            }

            public int getGyroscope() {
                return gyroscope;
            }

            public void setGyroscope(int gyroscope) {
                this.gyroscope = gyroscope;
            }

            public int getStar_view() {
                return star_view;
            }

            public void setStar_view(int star_view) {
                this.star_view = star_view;
            }

            public int getEnable_share() {
                return enable_share;
            }

            public void setEnable_share(int enable_share) {
                this.enable_share = enable_share;
            }

            public int getUse_map() {
                return use_map;
            }

            public void setUse_map(int use_map) {
                this.use_map = use_map;
            }

            public int getEnable_comment() {
                return enable_comment;
            }

            public void setEnable_comment(int enable_comment) {
                this.enable_comment = enable_comment;
            }

            public int getEnable_pv() {
                return enable_pv;
            }

            public void setEnable_pv(int enable_pv) {
                this.enable_pv = enable_pv;
            }

            public Object getShow_resolution() {
                return show_resolution;
            }

            public void setShow_resolution(Object show_resolution) {
                this.show_resolution = show_resolution;
            }

            public Object getEnable_viewchange() {
                return enable_viewchange;
            }

            public void setEnable_viewchange(Object enable_viewchange) {
                this.enable_viewchange = enable_viewchange;
            }

            public Object getShow_gyro() {
                return show_gyro;
            }

            public void setShow_gyro(Object show_gyro) {
                this.show_gyro = show_gyro;
            }
        }

        /**
         * One scene of the product, holding its view angles, typed config, autoplay block, hotspot
         * list and several raw JSON parts.
         */
        public static class ScenesBean {

            /**
             * Scene id is a long, like the product id, so large values fit. It is separate from
             * panoId, which is kept as a String.
             */
            private long id;
            private String panoId;
            private String name;
            private String thumbUrl;
            private ViewBean view;
            /**
             * An int here, while DataBean.category is a JsonObject; code copying between the two
             * levels has to convert rather than assign.
             */
            private int category;
            /**
             * Stored exactly as given. Nothing in these classes reorders scenes by this value, so
             * the scenes list keeps its own order unless a caller sorts it.
             */
            private int sort;
            private JsonObject effect;
            /**
             * Unlike most nested parts, this is a typed bean; if the key is absent it stays null
             * rather than an empty ConfigBean.
             */
            private ConfigBean config;
            private AutoplayBean autoplay;
            /**
             * Null when absent, empty when the JSON array is empty; the list returned by
             * getHotspot is the live one.
             */
            private List<HotspotBean> hotspot;
            /**
             * Object-typed, so its contents depend on the JSON, while map next to it is always a
             * JsonObject tree or null.
             */
            private Object mapLocation;
            private JsonObject map;
            /**
             * Raw JsonArray of groups with no typed element class.
             */
            private JsonArray groups;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getPanoId() {
                return panoId;
            }

            public void setPanoId(String panoId) {
                this.panoId = panoId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getThumbUrl() {
                return thumbUrl;
            }

            public void setThumbUrl(String thumbUrl) {
                this.thumbUrl = thumbUrl;
            }

            public ViewBean getView() {
                return view;
            }

            public void setView(ViewBean view) {
                this.view = view;
            }

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public JsonObject getEffect() {
                return effect;
            }

            public void setEffect(JsonObject effect) {
                this.effect = effect;
            }

            public ConfigBean getConfig() {
                return config;
            }

            public void setConfig(ConfigBean config) {
                this.config = config;
            }

            public AutoplayBean getAutoplay() {
                return autoplay;
            }

            public void setAutoplay(AutoplayBean autoplay) {
                this.autoplay = autoplay;
            }

            public List<HotspotBean> getHotspot() {
                return hotspot;
            }

            public void setHotspot(List<HotspotBean> hotspot) {
                this.hotspot = hotspot;
            }

            public Object getMapLocation() {
                return mapLocation;
            }

            public void setMapLocation(Object mapLocation) {
                this.mapLocation = mapLocation;
            }

            public JsonObject getMap() {
                return map;
            }

            public void setMap(JsonObject map) {
                this.map = map;
            }

            public JsonArray getGroups() {
                return groups;
            }

            public void setGroups(JsonArray groups) {
                this.groups = groups;
            }

            /**
             * Three primitive doubles always read as numbers, giving 0.0 when missing. The eight
             * Object fields may be null and need a type check.
             */
            public static class ViewBean {
                /**
                 * A missing value gives 0.0, which is indistinguishable from a real 0.0 in the
                 * data.
                 */
                private double vlookat;
                private double hlookat;
                private double fov;
                /**
                 * Under Gson defaults a JSON 90 arrives here as Double 90.0, so cast to Number and
                 * call intValue or doubleValue, not Integer.
                 */
                private Object vlookatmax;
                private Object vlookatmin;
                private Object fovmax;
                private Object fovmin;
                private Object fovtype;
                private Object loadscenekeepview;
                private Object autorotatekeepview;
                private Object hlookatmax;
                private Object hlookatmin;

                public double getVlookat() {
                    return vlookat;
                }

                public void setVlookat(double vlookat) {
                    this.vlookat = vlookat;
                }

                public double getHlookat() {
                    return hlookat;
                }

                public void setHlookat(double hlookat) {
                    this.hlookat = hlookat;
                }

                public double getFov() {
                    return fov;
                }

                public void setFov(double fov) {
                    this.fov = fov;
                }

                public Object getVlookatmax() {
                    return vlookatmax;
                }

                public void setVlookatmax(Object vlookatmax) {
                    this.vlookatmax = vlookatmax;
                }

                public Object getVlookatmin() {
                    return vlookatmin;
                }

                public void setVlookatmin(Object vlookatmin) {
                    this.vlookatmin = vlookatmin;
                }

                public Object getFovmax() {
                    return fovmax;
                }

                public void setFovmax(Object fovmax) {
                    this.fovmax = fovmax;
                }

                public Object getFovmin() {
                    return fovmin;
                }

                public void setFovmin(Object fovmin) {
                    this.fovmin = fovmin;
                }

                public Object getFovtype() {
                    return fovtype;
                }

                public void setFovtype(Object fovtype) {
                    this.fovtype = fovtype;
                }

                public Object getLoadscenekeepview() {
                    return loadscenekeepview;
                }

                public void setLoadscenekeepview(Object loadscenekeepview) {
                    this.loadscenekeepview = loadscenekeepview;
                }

                public Object getAutorotatekeepview() {
                    return autorotatekeepview;
                }

                public void setAutorotatekeepview(Object autorotatekeepview) {
                    this.autorotatekeepview = autorotatekeepview;
                }

                public Object getHlookatmax() {
                    return hlookatmax;
                }

                public void setHlookatmax(Object hlookatmax) {
                    this.hlookatmax = hlookatmax;
                }

                public Object getHlookatmin() {
                    return hlookatmin;
                }

                public void setHlookatmin(Object hlookatmin) {
                    this.hlookatmin = hlookatmin;
                }
            }

            /**
             * Every member is a raw Gson JsonObject or JsonArray; the class gives names to the
             * parts without fixing their inner shape.
             */
            public static class ConfigBean {

                /**
                 * Held as a JsonObject, not as the SoundBean nested below; getting a SoundBean
                 * means converting this tree explicitly, for example with Gson's fromJson.
                 */
                private JsonObject sound;
                private JsonObject subtitle;
                private JsonObject mask;
                private JsonObject voice;
                private JsonObject startImage;
                private JsonObject global;
                private JsonArray embed;
                private JsonArray keyPoint;

                public JsonObject getSound() {
                    return sound;
                }

                public void setSound(JsonObject sound) {
                    this.sound = sound;
                }

                public JsonObject getSubtitle() {
                    return subtitle;
                }

                public void setSubtitle(JsonObject subtitle) {
                    this.subtitle = subtitle;
                }

                public JsonObject getMask() {
                    return mask;
                }

                public void setMask(JsonObject mask) {
                    this.mask = mask;
                }

                public JsonObject getVoice() {
                    return voice;
                }

                public void setVoice(JsonObject voice) {
                    this.voice = voice;
                }

                public JsonObject getStartImage() {
                    return startImage;
                }

                public void setStartImage(JsonObject startImage) {
                    this.startImage = startImage;
                }

                public JsonObject getGlobal() {
                    return global;
                }

                public void setGlobal(JsonObject global) {
                    this.global = global;
                }

                public JsonArray getEmbed() {
                    return embed;
                }

                public void setEmbed(JsonArray embed) {
                    this.embed = embed;
                }

                public JsonArray getKeyPoint() {
                    return keyPoint;
                }

                public void setKeyPoint(JsonArray keyPoint) {
                    this.keyPoint = keyPoint;
                }

                /**
                 * Typed shape with two numeric fields, a name, a url and a loop flag. No field in
                 * this file has this type.
                 */
                public static class SoundBean {

                    /**
                     * Explicitly set to 0, the same as Java's default. When the implicit no-arg
                     * constructor builds the object, both stay 0 for any key the JSON omits.
                     */
                    private int mediaId = 0;
                    private int type = 0;
                    private String name;
                    private String url;
                    /**
                     * An int here, while HotspotBean.isLoop is an Object; the same key name
                     * carries different Java types in the two classes.
                     */
                    private int isLoop;

                    public int getMediaId() {
                        return mediaId;
                    }

                    public void setMediaId(int mediaId) {
                        this.mediaId = mediaId;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public int getIsLoop() {
                        return isLoop;
                    }

                    public void setIsLoop(int isLoop) {
                        this.isLoop = isLoop;
                    }
                }
            }

            /**
             * Only enabled is a primitive (0 when absent). duration, enterNext and keepOriginView
             * are Objects and may be null, a Double, a String or a boolean, depending on the JSON.
             */
            public static class AutoplayBean {

                private int enabled;
                private Object duration;
                private Object enterNext;
                private Object keepOriginView;

                public int getEnabled() {
                    return enabled;
                }

                public void setEnabled(int enabled) {
                    this.enabled = enabled;
                }

                public Object getDuration() {
                    return duration;
                }

                public void setDuration(Object duration) {
                    this.duration = duration;
                }

                public Object getEnterNext() {
                    return enterNext;
                }

                public void setEnterNext(Object enterNext) {
                    this.enterNext = enterNext;
                }

                public Object getKeepOriginView() {
                    return keepOriginView;
                }

                public void setKeepOriginView(Object keepOriginView) {
                    this.keepOriginView = keepOriginView;
                }
            }

            /**
             * One hotspot placed in a scene, mixing typed strings, doubles and ints with many
             * Object and raw JSON fields.
             */
            public static class HotspotBean {

                private String hotspotId;
                private String name;
                private String styleId;
                private String text;
                /**
                 * Holds a scene reference as a String, while ScenesBean.id is a long; matching the
                 * two needs a conversion, for example Long.toString(id).
                 */
                private String linkedsceneId;
                private String url;
                private String imageUrl;
                /**
                 * ath and atv are doubles, so fractional positions such as 12.5 keep their
                 * decimals; both read 0.0 when missing.
                 */
                private double ath;
                private double atv;
                private int imageType;
                private String title;
                private int type;
                private int showTitle;
                /**
                 * Object-typed like most flags below, so a null means the key was absent or null
                 * rather than falling back to 0.
                 */
                private Object ext;
                private Object isFrame;
                private Object keepViewV2;
                private Object switchTypeId;
                private Object isLoop;
                private Object frameHeight;
                private Object blank;
                private Object frameNumber;
                private Object frameWidth;
                private Object frameSpeed;
                private Object targetScene;
                private JsonObject vectorIcon;
                /**
                 * Raw JsonArray kept alongside the Object targetScene; the two are independent
                 * fields and nothing here keeps them in sync.
                 */
                private JsonArray target;
                private Object isFullscreen;


                /**
                 * A primitive int, unlike fontSize and linkTitle beside it, so a missing size
                 * reads as 0.
                 */
                private int size;
                private Object fontSize;
                private Object linkTitle;

                public int getSize() {
                    return size;
                }

                public void setSize(int size) {
                    this.size = size;
                }

                public double getAtv() {
                    return atv;
                }

                public void setAtv(double atv) {
                    this.atv = atv;
                }

                public String getHotspotId() {
                    return hotspotId;
                }

                public void setHotspotId(String hotspotId) {
                    this.hotspotId = hotspotId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getStyleId() {
                    return styleId;
                }

                public void setStyleId(String styleId) {
                    this.styleId = styleId;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public String getLinkedsceneId() {
                    return linkedsceneId;
                }

                public void setLinkedsceneId(String linkedsceneId) {
                    this.linkedsceneId = linkedsceneId;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                public double getAth() {
                    return ath;
                }

                public void setAth(double ath) {
                    this.ath = ath;
                }

                public int getImageType() {
                    return imageType;
                }

                public void setImageType(int imageType) {
                    this.imageType = imageType;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getShowTitle() {
                    return showTitle;
                }

                public void setShowTitle(int showTitle) {
                    this.showTitle = showTitle;
                }

                public Object getExt() {
                    return ext;
                }

                public void setExt(Object ext) {
                    this.ext = ext;
                }

                public Object getIsFrame() {
                    return isFrame;
                }

                public void setIsFrame(Object isFrame) {
                    this.isFrame = isFrame;
                }

                public Object getKeepViewV2() {
                    return keepViewV2;
                }

                public void setKeepViewV2(Object keepViewV2) {
                    this.keepViewV2 = keepViewV2;
                }

                public Object getSwitchTypeId() {
                    return switchTypeId;
                }

                public void setSwitchTypeId(Object switchTypeId) {
                    this.switchTypeId = switchTypeId;
                }

                public Object getIsLoop() {
                    return isLoop;
                }

                public void setIsLoop(Object isLoop) {
                    this.isLoop = isLoop;
                }

                public Object getFrameHeight() {
                    return frameHeight;
                }

                public void setFrameHeight(Object frameHeight) {
                    this.frameHeight = frameHeight;
                }

                public Object getBlank() {
                    return blank;
                }

                public void setBlank(Object blank) {
                    this.blank = blank;
                }

                public Object getFrameNumber() {
                    return frameNumber;
                }

                public void setFrameNumber(Object frameNumber) {
                    this.frameNumber = frameNumber;
                }

                public Object getFrameWidth() {
                    return frameWidth;
                }

                public void setFrameWidth(Object frameWidth) {
                    this.frameWidth = frameWidth;
                }

                public Object getFrameSpeed() {
                    return frameSpeed;
                }

                public void setFrameSpeed(Object frameSpeed) {
                    this.frameSpeed = frameSpeed;
                }

                public Object getTargetScene() {
                    return targetScene;
                }

                public void setTargetScene(Object targetScene) {
                    this.targetScene = targetScene;
                }

                public JsonObject getVectorIcon() {
                    return vectorIcon;
                }

                public void setVectorIcon(JsonObject vectorIcon) {
                    this.vectorIcon = vectorIcon;
                }

                /**
                 * Returns the live JsonArray, so elements added through it appear in this hotspot.
                 */
                public JsonArray getTarget() {
                    return target;
                }

                public void setTarget(JsonArray target) {
                    this.target = target;
                }

                public Object getIsFullscreen() {
                    return isFullscreen;
                }

                public void setIsFullscreen(Object isFullscreen) {
                    this.isFullscreen = isFullscreen;
                }

                public Object getFontSize() {
                    return fontSize;
                }

                public void setFontSize(Object fontSize) {
                    this.fontSize = fontSize;
                }

                public Object getLinkTitle() {
                    return linkTitle;
                }

                /**
                 * Stores any object as given; nothing checks its type, so readers of getLinkTitle
                 * must handle whatever was set.
                 */
                public void setLinkTitle(Object linkTitle) {
                    this.linkTitle = linkTitle;
                }
            }
        }
    }
}
