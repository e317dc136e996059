/*
 * Pairs a media path with its extra info and sorts such entries into an array by capture mode. The
 * constructor fills in extra info parsed from the path when none is given. placeAsset picks the
 * slot from the sub media type, the single-stream flag, a two-character code and a device index,
 * and widens the array through growArray when needed. Callers must keep the array placeAsset
 * returns, because growing replaces the reference.
 */
package app.media.naming;

import com.melsatra.graphicpath.render.source.ExtraInfoAsset;
import com.melsatra.insta360.basemedia.asset.AssetConstants;

import java.util.Arrays;

public final class AssetEntry {
    public final String path;
    /**
     * Not final, but the constructor always leaves it non-null by building one from the path when
     * the argument is null.
     */
    public ExtraInfoAsset extraInfo;

    public AssetEntry(String path, ExtraInfoAsset extraInfoAsset) {
        this.path = path;
        extraInfo = extraInfoAsset;
        // A missing extra info is created from the path itself and parsed with argument 1 before
        // it is stored.
        if (extraInfo == null) {
            ExtraInfoAsset extraInfoAsset2 = new ExtraInfoAsset(path);
            extraInfoAsset2.parse(1);
            extraInfo = extraInfoAsset2;
        }
    }

    /**
     * Returns the same array when it already reaches index; otherwise returns a copy padded with
     * nulls to length index + 1. For example, length 2 and index 3 give a length-4 copy whose
     * slots 2 and 3 are null.
     */
    public static AssetEntry[] growArray(AssetEntry[] array, int index) {
        return array.length < index + 1 ? Arrays.copyOf(array, index + 1) : array;
    }

    public static AssetEntry[] placeAsset(int mediaTypeVal,
                                          boolean isVideoSingleStream,
                                          AssetEntry[] assetArray,
                                          AssetEntry asset,
                                          String voiceTagHex, int deviceIdx) {
        // A null sub media type is handled before the switch, because switching on a null enum
        // throws; such assets go to slot deviceIdx.
        AssetConstants.SubMediaType subMediaType = AssetConstants.SubMediaType.fromValue(mediaTypeVal);
        if (subMediaType == null) {
            assetArray = growArray(assetArray, deviceIdx);
            if (deviceIdx < assetArray.length) {
                assetArray[deviceIdx] = asset;
            }
            return assetArray;
        }
        // Single-stream video ignores the sub media type and also uses the device-index slot.
        if (isVideoSingleStream) {
            assetArray = growArray(assetArray, deviceIdx);
            if (deviceIdx < assetArray.length) {
                assetArray[deviceIdx] = asset;
            }
        } else {
            switch (subMediaType) {
                // Modes in this group are stored one slot per device, at deviceIdx.
                case PHOTO_HDR:
                case PHOTO_INTERVALSHOOTING:
                case PHOTO_STARLAPSE:
                case PHOTO_BURST:
                case PHOTO_AEB_NIGHT_MODE:
                case VIDEO_DRIVING_RECORD:
                case VIDEO_LOOPER_RECORD:
                case VIDEO_IEV:
                    assetArray = growArray(assetArray, deviceIdx);
                    if (deviceIdx < assetArray.length) {
                        assetArray[deviceIdx] = asset;
                    }
                    break;
                case VIDEO_NORMAL:
                case VIDEO_TIMELAPSE:
                case VIDEO_STATIC_TIMELAPSE:
                case VIDEO_BULLETTIME:
                case VIDEO_HDR:
                case VIDEO_TIMESHIFT:
                case VIDEO_SUPER_RECORD:
                case VIDEO_SLOWMOTION:
                case VIDEO_MOVIE:
                case VIDEO_FPV:
                case VIDEO_SELFIE:
                case VIDEO_PURE:
                case VIDEO_VIRTUAL_GIMBAL:
                    // the two-character code selects the slot for this asset
                    switch (voiceTagHex) {
                        // The slot order differs from the code order: "00" goes to 0, "10" to 1,
                        // "01" to 2 and "11" to 3. Any other code leaves the array unchanged and
                        // drops this asset.
                        case "00":
                            assetArray = growArray(assetArray, 0);
                            assetArray[0] = asset;
                            break;
                        case "01":
                            assetArray = growArray(assetArray, 2);
                            assetArray[2] = asset;
                            break;
                        case "10":
                            assetArray = growArray(assetArray, 1);
                            assetArray[1] = asset;
                            break;
                        case "11":
                            assetArray = growArray(assetArray, 3);
                            assetArray[3] = asset;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    // Any other known sub media type discards earlier entries and returns a new
                    // one-element array holding only this asset.
                    assetArray = new AssetEntry[]{asset};
                    break;
            }
        }
        return assetArray;
    }
}
