/*
 * Holds process-wide media settings in static fields: the application, data and cache folders,
 * model path arrays for image and audio processing, feature and debug flags, and identifiers.
 * Startup code writes each value through a static setter, and other code reads it back through the
 * matching getter at any later time. `init` must run before `getApplicationContext`, since that
 * method dereferences the stored application. Folder setters called before `init` take precedence,
 * because `init` only fills folders that are still null. The purple-fringe and upflow getters
 * choose an entry or array from the stored model arrays by camera type, version and use.
 */
package com.melsatra.insta360.basemedia;

import android.app.Application;
import android.content.Context;

import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.graphicpath.insmedia.previewer2.PwPlaybackTracker;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.model.CameraType;

import java.io.File;
import java.util.Arrays;

/**
 * 媒体模块公共信息库
 */
public class MediaModule {

    /**
     * Used only by the upflow model getters, to trace which model array was chosen and what it
     * holds.
     */
    private static final MediaLogger logger = MediaLogger.getLogger("MediaModule");

    /**
     * Callback type that is stored by `setLoggerCallback` and handed back by `getLoggerCallback`;
     * no method of this class invokes it.
     */
    public interface ILoggerCallback {
        void onLogT(String tag, Throwable throwable);
        void onLogT(String tag, Throwable throwable, String message, long time);
        void onLogV(String tag, String message);
        void onLogD(String tag, String message);
        void onLogI(String tag, String message);
        void onLogW(String tag, String message);
        void onLogE(String tag, String message, boolean printStack);
    }

    /**
     * Null until `init` runs, so `getApplicationContext` throws a NullPointerException if called
     * before `init`.
     */
    private static Application application;
    /**
     * When built by `init`, this ends with a path separator; `setDataFolder` stores its argument
     * exactly as given.
     */
    private static String dataFolder;
    private static String cacheFolder;
    private static boolean mediaCodecDontSetYuv420Flexible = false;
    private static boolean previewUseColorPlus = false;
    private static boolean previewUseLTM = false;
    /**
     * Written only by `setNumberPlateModelPath`, which sets `modelDirPath` in the same call.
     */
    private static ModelIDPath[] numberPlateModelPath;

    private static String colorPlusModelPath;
    // 按相机类型取用：B2 -> 下标 2/3，X5 -> 下标 0/1
    private static ModelIDPath[] dePurpleFringeModelPath;
    /**
     * `getUpFlowModelPath` picks one of these three upflow arrays from its two flags;
     * `getUpFlowModelVersion` compares against the first entry of each V2 array.
     */
    private static ModelIDPath[] upFlowModelPath;
    private static ModelIDPath[] upFlowV2PreviewModelPath;
    private static ModelIDPath[] upFlowV2ExportModelPath;
    /**
     * Null until set, but `getAeModelPath` reads null back as an empty array.
     */
    private static ModelIDPath[] aeModelPath;
    private static ModelIDPath[] deNoiseModelPath;

    /**
     * Null until `setFmgFolders` is called, and `getFmgFolders` returns it unchanged.
     */
    private static String[] fmgFolders = null;
    private static String modelDirPath;
    /**
     * Defaults to true, whereas every other debug flag here starts out false.
     */
    private static boolean debugViewEnabled = true;
    private static boolean srcTimeDebugViewEnabled = false;
    private static boolean repeatRender = false;
    private static boolean crashWhenPlayerLeak = false;
    /**
     * Has no initializer, so it starts as false by Java's default.
     */
    private static boolean dePurpleFringeInsLogEnable;
    private static boolean playerFpsLogEnable = false;
    /**
     * These identifiers default to empty strings rather than null, so their getters return ""
     * until a setter supplies a value.
     */
    private static String deviceID = "";
    private static String envKey = "";
    private static String firebaseUid = "";
    private static boolean checkMainThreadLoadIO = false;
    /**
     * Defaults to true, so the multi-thread edit check is on unless it is turned off.
     */
    private static boolean checkMultiThreadEdit = true;

    /**
     * audio
     */
    private static String voiceEnhanceModelPath = "";
    /**
     * Both audio model paths default to "" rather than null.
     */
    private static String aiDenoiseWindModelPath = "";

    private static boolean checkRecordConflict = false;

    private static String stabilizerCacheRootPath;
    private static boolean debugCrashEnabled = false;

    /**
     * for beautyFace
     */
    private static ModelIDPath[] beautyFaceModel = null;
    /**
     * Like the other beauty-face and underwater paths, this stays null until its setter is called.
     */
    private static String beautyFacePaletteImgPath = null;

    /**
     * for underwater
     */
    private static ModelIDPath[] underwater3Model = null;
    private static String underwater3BinPath = null;

    /**
     * Replaced by each call to `setLoggerCallback`; passing null clears it.
     */
    private static ILoggerCallback loggerCallback;

    private static String beautyFaceBinPath = null;

    /**
     * For example, if the external files dir is "/x/files", dataFolder becomes
     * "/x/files/MediaModule_Data/" and cacheFolder becomes "/x/files/MediaModule_Cache/". A later
     * call replaces the application but leaves both folders as they are, because each folder is
     * built only while it is null.
     */
    public static void init(Application app) {
        application = app;
        if (dataFolder == null) {
            dataFolder = app.getExternalFilesDir("") + File.separator + "MediaModule_Data"
                    + File.separator;
        }
        if (cacheFolder == null) {
            cacheFolder = app.getExternalFilesDir("") + File.separator + "MediaModule_Cache"
                    + File.separator;
        }
    }

    /**
     * Builds a fresh config object on each call, copies the two values into it, and installs it
     * through `PwPlaybackTracker.setGlobalConfig`; what the values mean is defined by that
     * tracker.
     */
    public static void setPwPlaybackTrackerGlobalConfig(int samplingRate, int consecutiveTrackCountAfterHit) {
        PwPlaybackTracker.PwPlaybackTrackerGlobalConfig pwPlaybackTrackerGlobalConfig = new PwPlaybackTracker.PwPlaybackTrackerGlobalConfig();
        pwPlaybackTrackerGlobalConfig.samplingRate = samplingRate;
        pwPlaybackTrackerGlobalConfig.consecutiveTrackCountAfterHit = consecutiveTrackCountAfterHit;
        PwPlaybackTracker.setGlobalConfig(pwPlaybackTrackerGlobalConfig);
    }

    public static boolean isSharpenOn() {
        return true;
    }

    public static boolean isAeFilterOn() {
        return true;
    }

    public static boolean isDePurpleFringeEnable() {
        return true;
    }

    public static boolean isPreviewDePurpleFringeDetectEnable() {
        return true;
    }

    public static void setSharpenOn(boolean sharpenOn) {
    }

    public static void setAeFilterOn(boolean aeFilterOn) {
    }

    public static void setDePurpleFringeAsyncPreviewOptimizationEnable(boolean dePurpleFringeAsyncPreviewOptimizationEnable) {
    }

    public static void setDePurpleFringeEnable(boolean dePurpleFringeEnable) {
    }

    public static void setPreviewDePurpleFringeDetectEnable(boolean previewDePurpleFringeDetectEnable) {
    }

    public static boolean isDePurpleFringeAsyncPreviewOptimizationEnable() {
        return true;
    }

    public static boolean isPreviewDePurpleFringeDownSample() {
        return false;
    }

    public static void setPreviewDePurpleFringeDownSample(boolean previewDePurpleFringeDownSample) {
    }

    public static void setDePurpleFringeInsLogEnable(boolean dePurpleFringeInsLogEnable) {
        MediaModule.dePurpleFringeInsLogEnable = dePurpleFringeInsLogEnable;
    }

    public static void setVoiceEnhanceModelPath(String voiceEnhanceModelPath) {
        MediaModule.voiceEnhanceModelPath = voiceEnhanceModelPath;
    }

    public static void setAiDenoiseWindModelPath(String aiDenoiseWindModelPath) {
        MediaModule.aiDenoiseWindModelPath = aiDenoiseWindModelPath;
    }

    public static void setOnPrefSdkEventListener(PrefSdkEventListener prefSdkEventListener) {
    }

    public static void setIsSrcTimeDebugViewEnabled(boolean enabled) {
        srcTimeDebugViewEnabled = enabled;
    }

    public static void setIsDebugViewEnabled(boolean enabled) {
        debugViewEnabled = enabled;
    }

    public static void setIsPreviewUseColorPlus(boolean previewUseColorPlus) {
        MediaModule.previewUseColorPlus = previewUseColorPlus;
    }

    public static void setIsPreviewUseLTM(boolean previewUseLTM) {
        MediaModule.previewUseLTM = previewUseLTM;
    }

    /**
     * The second argument becomes `modelDirPath`, which no other setter writes and which
     * `getModelDirPath` returns.
     */
    public static void setNumberPlateModelPath(ModelIDPath[] numberPlateModelPath, String jungleModelPath) {
        MediaModule.numberPlateModelPath = numberPlateModelPath;
        MediaModule.modelDirPath = jungleModelPath;
    }

    public static void setColorPlusModelPath(String colorPlusModelPath) {
        MediaModule.colorPlusModelPath = colorPlusModelPath;
    }

    /**
     * The array is kept by reference. The Hr and Lr getters expect at least four entries and
     * return null for any shorter array.
     */
    public static void setDePurpleFringeModelPath(ModelIDPath[] dePurpleFringeModelPath) {
        MediaModule.dePurpleFringeModelPath = dePurpleFringeModelPath;
    }

    public static ModelIDPath[] getDePurpleFringeModelPath() {
        return dePurpleFringeModelPath;
    }

    public static void setUpFlowModelPath(ModelIDPath[] upFlowModelPath) {
        MediaModule.upFlowModelPath = upFlowModelPath;
    }

    public static void setUpFlowV2PreviewModelPath(ModelIDPath[] upFlowModelPath) {
        MediaModule.upFlowV2PreviewModelPath = upFlowModelPath;
    }

    public static void setUpFlowV2ExportModelPath(ModelIDPath[] upFlowModelPath) {
        MediaModule.upFlowV2ExportModelPath = upFlowModelPath;
    }

    public static void setAeModelPath(ModelIDPath[] aeModelPath) {
        MediaModule.aeModelPath = aeModelPath;
    }

    public static void setDeviceID(String deviceID) {
        MediaModule.deviceID = deviceID;
    }

    public static void setEnvKey(String envKey) {
        MediaModule.envKey = envKey;
    }

    public static void setFirebaseUid(String uid) {
        MediaModule.firebaseUid = uid;
    }

    /**
     * 设置缓存层路径
     *
     * @param path 缓存层路径
     */
    public static void setCachePath(String path) {
        // Stored exactly as given, with no separator appended, unlike the default that `init`
        // builds. Because `init` keeps a non-null folder, calling this before `init` also takes
        // effect.
        cacheFolder = path;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Throws a NullPointerException until `init` has stored an application.
     */
    public static Context getApplicationContext() {
        return application.getApplicationContext();
    }

    public static String getDataFolder() {
        return dataFolder;
    }

    public static void setDataFolder(String dataFolder) {
        MediaModule.dataFolder = dataFolder;
    }

    public static ModelIDPath[] getNumberPlateModelPath() {
        return numberPlateModelPath;
    }

    public static String getColorPlusModelPath() {
        return colorPlusModelPath;
    }

    /**
     * Selection: with V2 and export set, the V2 export array is used; with V2 set and export not,
     * the V2 preview array; without V2, the plain upflow array, whatever the export flag says. The
     * array is returned unchanged, so the result may be null or empty; either case only logs
     * "paths is null".
     */
    public static ModelIDPath[] getUpFlowModelPath(boolean isSupportUpFlowV2, boolean isForExport) {
        ModelIDPath[] modelPaths = isSupportUpFlowV2 ? (isForExport ? upFlowV2ExportModelPath : upFlowV2PreviewModelPath) : upFlowModelPath;
        logger.d("getUpFlowModelPath isSupportUpFlowV2:" + isSupportUpFlowV2 + " isExport:" + isForExport);
        if (modelPaths != null && modelPaths.length > 0) {
            for (ModelIDPath path : modelPaths) {
                logger.d("getUpFlowModelPath modelID:" + path.modelID + " modelPath:" + path.modelPath);
            }
        } else {
            logger.d("getUpFlowModelPath paths is null");
        }
        return modelPaths;
    }

    /**
     * 模型ID属于UpFlow V2（预览或导出的首个模型）时返回1，否则返回0
     */
    public static int getUpFlowModelVersion(int modelId) {
        // Both V2 arrays must be non-null and non-empty, otherwise the result is 0 even for a
        // matching id. Only each array's first entry is checked. For example, with
        // preview[0].modelID = 7 and export[0].modelID = 9, an id of 9 returns 1 and an id of 8
        // returns 0.
        int version = 0;
        if (upFlowV2PreviewModelPath != null && upFlowV2PreviewModelPath.length > 0
                && upFlowV2ExportModelPath != null && upFlowV2ExportModelPath.length > 0) {
            version = Arrays.asList(new Integer[]{upFlowV2PreviewModelPath[0].modelID, upFlowV2ExportModelPath[0].modelID}).contains(modelId) ? 1 : 0;
        }
        logger.d("getUpFlowModelVersion modelID:" + modelId + " version:" + version);
        return version;
    }

    /**
     * Picks the first entry of each camera's pair: index 2 for B2 and index 0 for X5. It returns
     * null for any other camera type, a null array, or an array with fewer than four entries.
     */
    public static ModelIDPath getHrDePurpleFringeModelPath(String camera) {
        if (CameraType.B2.equals(CameraType.getForType(camera))) {
            return dePurpleFringeModelPath == null || dePurpleFringeModelPath.length < 4 ? null : dePurpleFringeModelPath[2];
        } else if (CameraType.X5.equals(CameraType.getForType(camera))) {
            return dePurpleFringeModelPath == null || dePurpleFringeModelPath.length < 4 ? null : dePurpleFringeModelPath[0];
        }
        return null;
    }

    /**
     * Picks the second entry of each camera's pair: index 3 for B2 and index 1 for X5. It returns
     * null under the same conditions as the Hr getter.
     */
    public static ModelIDPath getLrDePurpleFringeModelPath(String camera) {
        if (CameraType.B2.equals(CameraType.getForType(camera))) {
            return dePurpleFringeModelPath == null || dePurpleFringeModelPath.length < 4 ? null : dePurpleFringeModelPath[3];
        } else if (CameraType.X5.equals(CameraType.getForType(camera))) {
            return dePurpleFringeModelPath == null || dePurpleFringeModelPath.length < 4 ? null : dePurpleFringeModelPath[1];
        }
        return null;
    }

    public static void setsDeNoiseModelPath(ModelIDPath[] deNoiseModelPath) {
        MediaModule.deNoiseModelPath = deNoiseModelPath;
    }

    /**
     * Returns null when nothing was set, unlike `getAeModelPath`, which substitutes an empty
     * array.
     */
    public static ModelIDPath[] getDeNoiseModelPath() {
        return deNoiseModelPath;
    }

    public static ModelIDPath[] getAeModelPath() {
        // Allocates a new empty array on each call while the field is null, so callers can loop
        // over the result without a null check. A non-null array is returned as stored.
        return aeModelPath == null ? new ModelIDPath[0] : aeModelPath;
    }

    public static String getCacheFolder() {
        return cacheFolder;
    }

    public static String[] getFmgFolders() {
        return fmgFolders;
    }

    public static String getModelDirPath() {
        return modelDirPath;
    }

    public static boolean isDebugViewEnabled() {
        return debugViewEnabled;
    }

    public static boolean isSrcTimeDebugViewEnabled() {
        return srcTimeDebugViewEnabled;
    }

    public static void setFmgFolders(String[] fmgFolders) {
        MediaModule.fmgFolders = fmgFolders;
    }

    public static boolean isPreviewUseColorPlus() {
        return previewUseColorPlus;
    }

    public static boolean isIsPreviewUseLTM() {
        return previewUseLTM;
    }

    public static boolean isRepeatRender() {
        return repeatRender;
    }

    public static void setRepeatRender(boolean repeatRender) {
        MediaModule.repeatRender = repeatRender;
    }

    public static boolean isMediaCodecDontSetYuv420FlexibleOn() {
        return mediaCodecDontSetYuv420Flexible;
    }

    public static void setMediaCodecDontSetYuv420Flexible(boolean mediaCodecDontSetYuv420Flexible) {
        MediaModule.mediaCodecDontSetYuv420Flexible = mediaCodecDontSetYuv420Flexible;
    }

    public static boolean isCrashWhenPlayerLeak() {
        return crashWhenPlayerLeak;
    }

    public static void setCrashWhenPlayerLeak(boolean crashWhenPlayerLeak) {
        MediaModule.crashWhenPlayerLeak = crashWhenPlayerLeak;
    }

    public static boolean isDePurpleFringeInsLogEnable() {
        return dePurpleFringeInsLogEnable;
    }

    public static boolean isPlayerFpsLogEnable() {
        return playerFpsLogEnable;
    }

    public static void setIsPlayerFpsLogEnable(boolean playerFpsLogEnable) {
        MediaModule.playerFpsLogEnable = playerFpsLogEnable;
    }

    public static String getDeviceID() {
        return deviceID;
    }

    public static String getEnvKey() {
        return envKey;
    }

    public static String getFirebaseUid() {
        return firebaseUid;
    }

    public static boolean getCheckMainThreadLoadIO() {
        return checkMainThreadLoadIO;
    }

    public static void setCheckMainThreadLoadIO(boolean checkMainThreadLoadIO) {
        MediaModule.checkMainThreadLoadIO = checkMainThreadLoadIO;
    }

    /**
     * 是否检测多线程剪辑
     */
    public static boolean isCheckMultiThreadEdit() {
        return checkMultiThreadEdit;
    }

    /**
     * 设置多线程检测
     */
    public static void setCheckMultiThreadEdit(boolean checkMultiThreadEdit) {
        MediaModule.checkMultiThreadEdit = checkMultiThreadEdit;
    }

    /**
     * 是否检测录像进程冲突
     */
    @Deprecated
    public static boolean getCheckRecordConflict() {
        return checkRecordConflict;
    }

    /**
     * 设置录像进程冲突
     */
    @Deprecated
    public static void setCheckRecordConflict(boolean checkRecordConflict) {
        MediaModule.checkRecordConflict = checkRecordConflict;
    }

    public static void onPhaseStart(String phaseName, String that){
    }

    public static void onPhaseEnd(String phaseName, String that, boolean anchorSuccess){
    }

    public static void onPhaseEnd(String phaseName, String that){
    }

    public static String getStabilizerCacheRootPath() {
        return stabilizerCacheRootPath;
    }

    public static void setStabilizerCacheRootPath(String stabilizerCacheRootPath) {
        // Stored as given; `getStabilizerCacheRootPath` returns null until this is called.
        MediaModule.stabilizerCacheRootPath = stabilizerCacheRootPath;
    }

    public static boolean isDebugCrashEnabled() {
        return debugCrashEnabled;
    }

    public static void setIsDebugCrashEnabled(boolean debugCrashEnabled) {
        MediaModule.debugCrashEnabled = debugCrashEnabled;
    }

    public static String getVoiceEnhanceModelPath() {
        return voiceEnhanceModelPath;
    }

    public static String getAiDenoiseWindModelPath() {
        return aiDenoiseWindModelPath;
    }

    public static void onSendMessageToTest(String phaseName){
    }

    public static void setUnderwater3Model(ModelIDPath[] underwater3Model) {
        MediaModule.underwater3Model = underwater3Model;
    }

    public static ModelIDPath[] getUnderwater3Model() {
        return underwater3Model;
    }

    /**
     * Only stores the callback; nothing in this class calls it.
     */
    public static void setLoggerCallback(ILoggerCallback callback) {
        loggerCallback = callback;
    }

    public static ILoggerCallback getLoggerCallback() {
        return loggerCallback;
    }

    public static void setUnderwater3BinPath(String path) {
        underwater3BinPath = path;
    }

    public static String getUnderwater3BinPath() {
        return underwater3BinPath;
    }

    /**
     * Null until `setModelBasePath` is called.
     */
    private static String modelBasePath = null;

    public static String getModelBasePath() { return modelBasePath; }
    public static void setModelBasePath(String path) { modelBasePath = path; }

    /**
     * The array is stored by reference, and `getBeautyFaceModel` returns that same array, so later
     * changes a caller makes to it are visible to every reader.
     */
    public static void setBeautyFaceModel(ModelIDPath[] beautyFaceModel) {
        MediaModule.beautyFaceModel = beautyFaceModel;
    }

    public static ModelIDPath[] getBeautyFaceModel() {
        return MediaModule.beautyFaceModel;
    }

    public static void setBeautyFacePaletteImgPath(String beautyFacePaletteImgPath) {
        MediaModule.beautyFacePaletteImgPath = beautyFacePaletteImgPath;
    }

    public static String getBeautyFacePaletteImgPath() {

        return MediaModule.beautyFacePaletteImgPath;
    }

    public static void setBeautyFaceBinPath(String binPath) {
        MediaModule.beautyFaceBinPath = binPath;
    }

    public static String getBeautyFaceBinPath() {
        return MediaModule.beautyFaceBinPath;
    }

    public static void setSwitchListener(SwitchListener listener) {
    }

    public static SwitchListener getSwitchListener() {
        return null;
    }
}
