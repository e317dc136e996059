/*
 * Writes GPS position and altitude into an image's EXIF block and converts between decimal numbers
 * and EXIF rational strings. writeGpsExif parses the asset, sets each GPS tag as a string, then
 * saves; toDmsString builds the degree/minute/second rationals it needs, and parseRational reads
 * an "a/b" string back to a double.
 */
package media.util;

import com.melsatra.graphicpath.render.source.ImageAsset;
import media.asset.ImageAssetFactory;

import com.melsatra.insta360.basemedia.log.MediaLogger;

import java.util.Locale;

public abstract class GpsExifUtils {

    public static final MediaLogger logger = MediaLogger.getLogger(GpsExifUtils.class);

    /**
     * 写 gps exif 数据到图片
     *
     * @param imgPath   照片路径
     * @param latitude  纬度  -90~90
     * @param longitude 经度  -180~180
     * @param altitude  高度 单位 米
     */
    public static void writeGpsExif(String imgPath, double latitude, double longitude, double altitude) {
        ImageAsset imgExif = ImageAssetFactory.createImageAsset(imgPath);
        int accessMode = 256;
        // When parsing fails nothing is written or saved; the failure is only logged.
        if (imgExif.parse(accessMode)) {

            imgExif.setExifMetadata("Exif.GPSInfo.GPSProcessingMethod", "65 83 67 73 73 0 0 0 72 89 66 82 73 68 45 70 73 88");
            imgExif.setExifMetadata("Exif.GPSInfo.GPSVersionID", "2 2 0 0");

            imgExif.setExifMetadata("Exif.GPSInfo.GPSLatitude", toDmsString(latitude));
            // Coordinates are stored as absolute values, so the hemisphere lives only in the N/S
            // and E/W reference tags.
            imgExif.setExifMetadata("Exif.GPSInfo.GPSLatitudeRef", latitude >= 0 ? "N" : "S");
            imgExif.setExifMetadata("Exif.GPSInfo.GPSLongitude", toDmsString(longitude));
            imgExif.setExifMetadata("Exif.GPSInfo.GPSLongitudeRef", longitude >= 0 ? "E" : "W");

            // Altitude becomes hundredths of a metre over 100, with ref 1 below zero: -12.34 gives
            // "1234/100" and ref "1".
            imgExif.setExifMetadata("Exif.GPSInfo.GPSAltitude", String.format(Locale.US, "%d/100", (int) Math.round(Math.abs(altitude) * 100)));
            imgExif.setExifMetadata("Exif.GPSInfo.GPSAltitudeRef", altitude < 0 ? "1" : "0");

            imgExif.save();
        } else {
            logger.t(new RuntimeException("asset parse fail"));
        }
    }

    public static String toDmsString(double v) {
        if (v < 0) {
            v = -v;
        }
        String format = "%d/1 %d/1 %d/100";
        // The sign is dropped above; for 12.25 the degree is 12, minutes are floor(0.25 * 60) =
        // 15, seconds 0, giving "12/1 15/1 0/100".
        int degree = (int) Math.floor(v);
        double temp = v - degree;
        int minute = (int) Math.floor(temp * 60);
        temp = temp * 60 - minute;
        // Seconds are kept in hundredths and floored, not rounded.
        int seconds = (int) Math.floor(temp * 60 * 100);
        return String.format(Locale.US, format, degree, minute, seconds);
    }

    /**
     * 将形如 a/b 的有理数字符串转为十进制数值
     *
     * @param rational 形如 a/b 的字符串
     * @return 十进制数值，格式不对时为 0
     */
    public static double parseRational(String rational) {

        // "3/2" splits into two parts and returns 1.5; "5" or "1/2/3" give 0, as does any
        // non-numeric part.
        String[] ret = rational.split("/");
        if (ret.length == 2) {
            double left = 0;
            double right = 0;
            try {
                left = Double.parseDouble(ret[0]);
                right = Double.parseDouble(ret[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0;
            }

            return left / right;
        }
        return 0;
    }

}
