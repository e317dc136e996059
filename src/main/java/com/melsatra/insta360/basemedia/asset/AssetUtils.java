/*
 * Turns a parsed Asset into plain Java values. Private helpers fetch the MetadataValue stored
 * under a key and pick out its long, double, bool, string or byte field, returning 0, false or
 * null when the asset or the entry is absent. The public getters name the key, and byte entries
 * are unpacked little-endian into int pairs, int arrays, GPS and crop records. Other getters test
 * for or copy named extra data blocks or frames straight from the asset, and a few setters write
 * metadata back.
 */
package com.melsatra.insta360.basemedia.asset;

import static com.melsatra.graphicpath.render.source.ExtraMetadataKey.*;

import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.source.AssetInfo;
import com.melsatra.graphicpath.render.source.ExtraInfoAsset;
import com.melsatra.graphicpath.render.source.ImageAsset;
import com.melsatra.graphicpath.render.source.MetadataValue;
import com.melsatra.graphicpath.render.source.VideoAsset;
import com.melsatra.insbase.nativeref.NativeBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import media.asset.AutoClipParam;

/**
 * Reads a parsed asset's metadata: each value is looked up under its ExtraMetadataKey, and a
 * missing value gives the default of its kind (0, false, null). Extra data blocks (gyro,
 * exposure, GPS...) are looked up by name.
 */
public final class AssetUtils {

    /**
     * Only static helpers; no instance is made.
     */
    private AssetUtils() {
    }

    /**
     * This is where a null asset is handled: it gives null here, so every metadata getter below
     * falls back to its default, while getters that call the asset directly need a non-null asset.
     */
    private static MetadataValue meta(Asset asset, String key) {
        return asset == null ? null : asset.getExtraMetadata(key);
    }

    /**
     * The default is returned only when no entry exists; an entry whose longValue is 0 also reads
     * as 0, so callers can't tell a stored 0 from a missing one.
     */
    private static long getLong(Asset asset, String key, long def) {
        MetadataValue value = meta(asset, key);
        return value == null ? def : value.longValue;
    }

    private static int getInt(Asset asset, String key, int def) {
        // Narrowing keeps the low 32 bits: a stored 4294967297 reads as 1, and a stored 2147483648
        // reads as -2147483648.
        return (int) getLong(asset, key, def);
    }

    private static double getDouble(Asset asset, String key, double def) {
        MetadataValue value = meta(asset, key);
        return value == null ? def : value.doubleValue;
    }

    private static boolean getBool(Asset asset, String key) {
        MetadataValue value = meta(asset, key);
        // A flag counts as set when boolValue is true or longValue is nonzero, so entries written
        // as a boolean or as a number both read true; setSelfie fills both fields.
        return value != null && (value.boolValue || value.longValue != 0);
    }

    private static String getString(Asset asset, String key) {
        MetadataValue value = meta(asset, key);
        return value == null ? null : value.stringValue;
    }

    private static byte[] getBytes(Asset asset, String key) {
        MetadataValue value = meta(asset, key);
        return value == null ? null : value.bytesValue;
    }

    /**
     * Two ints stored one after the other (width then height), or null.
     */
    private static int[] getIntPair(Asset asset, String key) {
        // Needs at least 8 bytes; in longer input only the first 8 are read.
        byte[] bytes = getBytes(asset, key);
        if (bytes == null || bytes.length < 8) {
            return null;
        }
        // Little-endian: the bytes 80 07 00 00 38 04 00 00 give {1920, 1080}. The two getInt calls
        // run left to right, so the first int is always element 0.
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        return new int[]{buffer.getInt(), buffer.getInt()};
    }

    /**
     * A write to a null asset is dropped without an error.
     */
    private static void set(Asset asset, String key, MetadataValue value) {
        if (asset != null) {
            asset.setExtraMetadata(key, value);
        }
    }

    /**
     * Camera info bytes as a metadata value.
     */
    public static MetadataValue convert(byte[] bytes) {
        MetadataValue value = new MetadataValue();
        // Only bytesValue is filled, so the byte-based getters above are the ones that can read
        // such a value back.
        value.bytesValue = bytes;
        return value;
    }

    public static AssetInfo getAssetInfo(Asset asset) {
        return asset.getAssetInfo();
    }

    // ---- extra data blocks

    public static NativeBuffer copyBeispDynamicData(Asset asset) {
        // Unlike getGyro, these copy calls make no presence check; test with the matching has
        // method first, for example hasEditorData before copyEditorData, since both use the same
        // block name.
        return asset.copyExtraData("beisp_dynamic");
    }

    public static NativeBuffer copyBeispStaticData(Asset asset) {
        return asset.copyExtraData("beisp_static");
    }

    public static NativeBuffer copyEditorData(Asset asset) {
        return asset.copyExtraData("editor");
    }

    /**
     * The frame index, and the position and size pairs below, are passed to the asset unchanged.
     */
    public static NativeBuffer copyExtraFrame(Asset asset, int frameIndex) {
        return asset.copyExtraFrame(frameIndex);
    }

    public static long getExtraFramePos(Asset asset, int frameIndex) {
        return asset.extraFramePos(frameIndex);
    }

    public static long getExtraFrameSize(Asset asset, int frameIndex) {
        return asset.extraFrameSize(frameIndex);
    }

    public static long getExtraInfoPos(Asset asset) {
        return asset.extraInfoPos();
    }

    public static long getExtraInfoSize(Asset asset) {
        return asset.extraInfoSize();
    }

    /**
     * The presence check means an asset without a gyro block yields null instead of a copy
     * attempt.
     */
    public static NativeBuffer getGyro(Asset asset) {
        return asset.hasExtraData("gyro") ? asset.copyExtraData("gyro") : null;
    }

    /**
     * Each has method only tests whether a block with that name exists; it neither reads nor
     * copies the block.
     */
    public static boolean hasAAAList(Asset asset) {
        return asset.hasExtraData("aaa");
    }

    public static boolean hasAnchorList(Asset asset) {
        return asset.hasExtraData("anchors");
    }

    public static boolean hasApeiData(Asset asset) {
        return asset.hasExtraData("apei");
    }

    public static boolean hasCfMotoList(Asset asset) {
        return asset.hasExtraData("cfmoto");
    }

    public static boolean hasEditorData(Asset asset) {
        return asset.hasExtraData("editor");
    }

    public static boolean hasExposureList(Asset asset) {
        return asset.hasExtraData("exposure");
    }

    public static boolean hasForwardDirection(Asset asset) {
        return asset.hasExtraData("forward_direction");
    }

    public static boolean hasGpsList(Asset asset) {
        return asset.hasExtraData("gps");
    }

    public static boolean hasGyroList(Asset asset) {
        return asset.hasExtraData("gyro");
    }

    public static boolean hasGyroListExt(Asset asset) {
        return asset.hasExtraData("gyro_ext");
    }

    public static boolean hasProposalData(Asset asset) {
        return asset.hasExtraData("proposal");
    }

    public static boolean hasQuaternionData(Asset asset) {
        return asset.hasExtraData("quaternion");
    }

    public static boolean hasShellRecognitionData(Asset asset) {
        return asset.hasExtraData("shell_recognition");
    }

    public static boolean hasTBoxList(Asset asset) {
        return asset.hasExtraData("tbox");
    }

    public static boolean hasThumbnail(Asset asset) {
        return asset.hasExtraData("thumbnail");
    }

    public static boolean hasTimeLapseList(Asset asset) {
        return asset.hasExtraData("timelapse");
    }

    public static boolean hasTimeMapList(Asset asset) {
        return asset.hasExtraData("time_map");
    }

    // ---- size, time and format

    public static int getWidth(Asset asset) {
        return asset.getWidth();
    }

    public static int getHeight(Asset asset) {
        return asset.getHeight();
    }

    public static double getFrameRate(Asset asset) {
        // Video assets answer with their video frame rate; any other asset uses the general frame
        // rate.
        return asset instanceof VideoAsset ? ((VideoAsset) asset).videoFramerate() : asset.frameRate();
    }

    public static long getFileSize(Asset asset) {
        return getLong(asset, kFileSize, 0);
    }

    /**
     * getDimension and getResolutionSize read two different keys, file dimension and capture
     * dimension, with the same width-then-height unpacking; each is null when its entry is absent
     * or shorter than 8 bytes.
     */
    public static int[] getDimension(Asset asset) {
        return getIntPair(asset, kFileDimension);
    }

    public static int[] getResolutionSize(Asset asset) {
        return getIntPair(asset, kCaptureDimension);
    }

    public static int[] getExpectedPanoRatio(Asset asset) {
        return getIntPair(asset, kExpectedPanoRatio);
    }

    /**
     * The millisecond and second totals come from separate keys and neither is derived from the
     * other, so one can be 0 while the other is set.
     */
    public static long getTotalTimeInMs(Asset asset) {
        return getLong(asset, kFileTotalTimeMs, 0);
    }

    public static long getTotalTimeInS(Asset asset) {
        return getLong(asset, kTotalTime, 0);
    }

    public static int getTimeScale(Asset asset) {
        return getInt(asset, kTimeScale, 0);
    }

    public static double getFirstFrameTimestamp(Asset asset, double timeFactor) {
        // The stored long is scaled by the caller's factor: a stored 1500 with a factor of 0.001
        // gives 1.5.
        return getLong(asset, kFirstFrameTimestamp, 0) * timeFactor;
    }

    /**
     * The GPS timestamp is a separate key from kFirstFrameTimestamp and is returned unscaled.
     */
    public static long getFirstGpsTimestamp(Asset asset) {
        return getLong(asset, kFirstGpsTimestamp, 0);
    }

    public static long getCreationTime(Asset asset) {
        return getLong(asset, kCreationTime, 0);
    }

    public static long getFileSceneInfoCaptureTimestamp(Asset asset) {
        return getLong(asset, kFileSceneInfoCaptureTimeStamp, 0);
    }

    /**
     * A missing trim entry reads as 0.0, which can't be told apart from a stored 0.
     */
    public static double getTrimStartTimeMs(Asset asset) {
        return getDouble(asset, kTrimStartTimeMs, 0);
    }

    public static double getTrimEndTimeMs(Asset asset) {
        return getDouble(asset, kTrimEndTimeMs, 0);
    }

    public static double getFileDurationTailorTime(Asset asset) {
        return getDouble(asset, kFileDurationTailorTime, 0);
    }

    public static double getSweepTime(Asset asset) {
        return getDouble(asset, kSweepTime, 0);
    }

    public static int getTimelapseInterval(Asset asset) {
        return getInt(asset, kTimelapseInterval, 0);
    }

    public static int getTimeLapseStorageType(Asset asset) {
        return getInt(asset, kTimelapseStorageType, 0);
    }

    public static double getGyroDelayTime(Asset asset) {
        return getDouble(asset, kGyroDelayTime, 0);
    }

    public static double getFov(Asset asset) {
        return getDouble(asset, kCaptureFov, 0);
    }

    public static int getFovType(Asset asset) {
        return getInt(asset, kCaptureFovType, 0);
    }

    public static double getDistance(Asset asset) {
        return getDouble(asset, kCaptureDistance, 0);
    }

    public static boolean isVideo(Asset asset) {
        return asset instanceof VideoAsset;
    }

    public static boolean isInsFormat(Asset asset) {
        // An ExtraInfoAsset is accepted without looking at its AssetInfo; for any other asset the
        // isInsFormat flag from getAssetInfo decides, and that call needs a non-null asset.
        return asset instanceof ExtraInfoAsset || getAssetInfo(asset).isInsFormat;
    }

    public static boolean isPanoramaFormat(Asset asset) {
        // True only for the file category codes 2 and 6; a missing category reads as 0 and gives
        // false.
        int category = getFileCategory(asset);
        return category == 2 || category == 6;
    }

    // ---- int codes

    public static int getAISwitchStateType(Asset asset) {
        // Each int code below defaults to 0, so 0 means either the code 0 or no entry.
        return getInt(asset, kAISwitchState, 0);
    }

    public static int getAudioMode(Asset asset) {
        return getInt(asset, kAudioMode, 0);
    }

    public static int getBatteryType(Asset asset) {
        return getInt(asset, kBatteryType, 0);
    }

    public static int getBlendAngle(Asset asset) {
        return getInt(asset, kBlendAngle, 0);
    }

    public static int getCameraPosture(Asset asset) {
        return getInt(asset, kCameraPosture, 0);
    }

    public static int getCloudVideoType(Asset asset) {
        return getInt(asset, kCloudVideoType, 0);
    }

    public static int getDewarpType(Asset asset) {
        return getInt(asset, kDewarpType, 0);
    }

    public static int getEditVersion(Asset asset) {
        return getInt(asset, kEditVersion, 0);
    }

    public static int getExpectOutputType(Asset asset) {
        return getInt(asset, kExpectOutputType, 0);
    }

    public static int getFileCategory(Asset asset) {
        return getInt(asset, kFileCategory, 0);
    }

    public static int getFileSceneInfoType(Asset asset) {
        return getInt(asset, kFileSceneInfoType, 0);
    }

    public static int getFileSplitType(Asset asset) {
        return getInt(asset, kFileSplitType, 0);
    }

    public static int getFocusSensor(Asset asset) {
        return getInt(asset, kFocusSensor, 0);
    }

    public static int getFolderIdentify(Asset asset) {
        return getInt(asset, kFolderInfoIdentify, 0);
    }

    public static int getFolderIndex(Asset asset) {
        return getInt(asset, kFolderInfoIndex, 0);
    }

    public static int getFolderMaxNum(Asset asset) {
        return getInt(asset, kFolderInfoMaxNum, 0);
    }

    public static int getFolderType(Asset asset) {
        return getInt(asset, kFolderType, 0);
    }

    public static int getHdrProcessType(Asset asset) {
        return getInt(asset, kHdrProcessType, 0);
    }

    public static int getImageStitchType(Asset asset) {
        return getInt(asset, kImageStitchType, 0);
    }

    public static int getLogoType(Asset asset) {
        return getInt(asset, kLogoType, 0);
    }

    /**
     * Several getters read a key whose name differs from the method: this one reads
     * kCaptureOffsetVersion, and below come kStreamType, kCoolingShellAlgoState,
     * kCoolingShellSelectedState, kReprocessingType and kGyroCalibrateMode.
     */
    public static int getOffsetAlgoState(Asset asset) {
        return getInt(asset, kCaptureOffsetVersion, 0);
    }

    public static int getPanoRecordType(Asset asset) {
        return getInt(asset, kStreamType, 0);
    }

    public static int getPureShotProcessType(Asset asset) {
        return getInt(asset, kPureShotProcessType, 0);
    }

    public static int getRawCaptureType(Asset asset) {
        return getInt(asset, kRawCaptureType, 0);
    }

    public static int getResolutionType(Asset asset) {
        return getInt(asset, kResolutionType, 0);
    }

    public static int getSceneType(Asset asset) {
        return getInt(asset, kSceneType, 0);
    }

    public static int getShellAlgoState(Asset asset) {
        return getInt(asset, kCoolingShellAlgoState, 0);
    }

    public static int getShellState(Asset asset) {
        return getInt(asset, kCoolingShellSelectedState, 0);
    }

    public static int getStarLapseProcessType(Asset asset) {
        return getInt(asset, kReprocessingType, 0);
    }

    public static int getSubMediaType(Asset asset) {
        return getInt(asset, kFileSubMediaType, 0);
    }

    public static int getThumbnailStitchType(Asset asset) {
        return getInt(asset, kThunmbnailStitchType, 0);
    }

    public static int getThumbnailType(Asset asset) {
        return getInt(asset, kThumbnailType, 0);
    }

    public static int getTriggerSource(Asset asset) {
        return getInt(asset, kTriggerSource, 0);
    }

    public static int getVideoGyroMode(Asset asset) {
        return getInt(asset, kGyroCalibrateMode, 0);
    }

    public static int getWaterMarkType(Asset asset) {
        return getInt(asset, kWaterMarkType, 0);
    }

    public static int[] getOffsetConvertStates(Asset asset) {
        // Unpacks the whole entry as little-endian ints, one for every 4 bytes.
        byte[] bytes = getBytes(asset, kOffsetConvertStates);
        if (bytes == null) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // Integer division drops a trailing partial int: 10 bytes give 2 states and the last 2
        // bytes are ignored; an empty entry gives an empty array, while a missing one gives null.
        int[] states = new int[bytes.length / 4];
        for (int i = 0; i < states.length; i++) {
            states[i] = buffer.getInt();
        }
        return states;
    }

    // ---- flags

    public static boolean isContinueRecord(Asset asset) {
        // Each flag is read through getBool and is false when its entry is absent.
        return getBool(asset, kBContinueRecord);
    }

    public static boolean isCuttingThumbnail(Asset asset) {
        return getBool(asset, kIsCuttingThumbnail);
    }

    public static boolean isEulerEnabled(Asset asset) {
        return getBool(asset, kEnableEuler);
    }

    public static boolean isHighLightEdited(Asset asset) {
        return getBool(asset, kBHighLightEdited);
    }

    public static boolean isPauseRecord(Asset asset) {
        return getBool(asset, kBPausedRecord);
    }

    public static boolean isRemovePurpleBoundary(Asset asset) {
        return getBool(asset, kRemovePurpleFringing);
    }

    public static boolean isSelfie(Asset asset) {
        return getBool(asset, kIsSelfie);
    }

    public static boolean isStabilizedInCamera(Asset asset) {
        // Reads kIsDewarp; the key and the method name differ.
        return getBool(asset, kIsDewarp);
    }

    public static boolean isTorchMode(Asset asset) {
        // Unlike the other flags, this one reads its entry as an int, so only a nonzero longValue
        // counts and a boolValue alone is ignored.
        return getInt(asset, kDirectionLockType, 0) != 0;
    }

    // ---- strings

    public static String getBeautifyFilter(Asset asset) {
        // Each string getter returns null when its entry is absent.
        return getString(asset, kBeautifyFilter);
    }

    public static String getCameraType(Asset asset) {
        return getString(asset, kCameraType);
    }

    public static String getFWVersion(Asset asset) {
        return getString(asset, kFwVersion);
    }

    public static String getFilter(Asset asset) {
        return getString(asset, kFilter);
    }

    public static String getGammaMode(Asset asset) {
        return getString(asset, kGammaMode);
    }

    public static String getLutFilter(Asset asset) {
        return getString(asset, kLutFilter);
    }

    /**
     * kOffset, kOffsetV2, kOffsetV3, kOffsetV6 and kOriginalOffset are separate entries; none
     * falls back to another when it is missing.
     */
    public static String getOffset(Asset asset) {
        return getString(asset, kOffset);
    }

    public static String getOffsetV2(Asset asset) {
        return getString(asset, kOffsetV2);
    }

    public static String getOffsetV3(Asset asset) {
        return getString(asset, kOffsetV3);
    }

    public static String getOffsetV6(Asset asset) {
        return getString(asset, kOffsetV6);
    }

    public static String getOriginalOffset(Asset asset) {
        return getString(asset, kOriginalOffset);
    }

    public static String getSerialNumber(Asset asset) {
        return getString(asset, kSerialNumber);
    }

    /**
     * EXIF and XMP lookups need an ImageAsset and go straight to it by key, with no default
     * handling here.
     */
    public static String getExifMetadata(ImageAsset asset, String key) {
        return asset.getExifMetadata(key);
    }

    public static String getXmpMetadata(ImageAsset asset, String key) {
        return asset.getXmpMetadata(key);
    }

    // ---- structured values

    /**
     * Latitude, longitude and altitude, as three little-endian doubles; null without GPS.
     */
    public static Gps getGps(Asset asset) {
        byte[] bytes = getBytes(asset, kGps);
        // The 24 bytes hold three 8-byte doubles; anything shorter gives null.
        if (bytes == null || bytes.length < 24) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        Gps gps = new Gps();
        // The read order fixes the layout: latitude at byte 0, longitude at byte 8, altitude at
        // byte 16.
        gps.setLatitude(buffer.getDouble());
        gps.setLongitude(buffer.getDouble());
        gps.setAltitude(buffer.getDouble());
        return gps;
    }

    /**
     * Offset x/y, source and destination width/height, as six little-endian ints; null without.
     */
    public static WindowCropInfo getWindowCropInfo(Asset asset) {
        byte[] bytes = getBytes(asset, kWindowCropInfo);
        // Here the 24 bytes hold six 4-byte ints in this order: offset x, offset y, source width,
        // source height, destination width, destination height.
        if (bytes == null || bytes.length < 24) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // Values go into the setters in the order they are read, so swapping two lines would swap
        // two fields.
        WindowCropInfo info = new WindowCropInfo();
        info.setOffsetX(buffer.getInt());
        info.setOffsetY(buffer.getInt());
        info.setSrcWidth(buffer.getInt());
        info.setSrcHeight(buffer.getInt());
        info.setDesWidth(buffer.getInt());
        info.setDesHeight(buffer.getInt());
        return info;
    }

    public static AutoClipParam getAutoClipParam(Asset asset) {
        return asset.getAutoClipParam();
    }

    public static List<AudioTrackInfo> getAudioTrackInfoList(Asset asset) {
        AudioTrackInfo[] infos = asset.getAudioTrackInfos();
        // A null array gives an empty list; otherwise the entries are copied into a new ArrayList,
        // so adding or removing items doesn't touch the asset's array.
        return infos == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(infos));
    }

    // ---- writes

    public static void setCameraType(Asset asset, String cameraType) {
        // Only stringValue is set, which is the field getCameraType reads back from the same key.
        MetadataValue value = new MetadataValue();
        value.stringValue = cameraType;
        set(asset, kCameraType, value);
    }

    /**
     * Writes kOffset only; getOffsetV2 and the other variants keep their values.
     */
    public static void setOffset(Asset asset, String offset) {
        MetadataValue value = new MetadataValue();
        value.stringValue = offset;
        set(asset, kOffset, value);
    }

    public static void setSelfie(Asset asset, boolean selfie) {
        MetadataValue value = new MetadataValue();
        value.boolValue = selfie;
        // Setting longValue as well as boolValue keeps the entry readable both by getBool and by
        // any int reading of kIsSelfie.
        value.longValue = selfie ? 1 : 0;
        set(asset, kIsSelfie, value);
    }
}
