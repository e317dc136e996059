/*
 * Enum of image metadata keys: each constant holds one dotted key string of the form
 * Exif.<group>.<tag>, fixed at declaration and read through getValue().
 */
package com.melsatra.insta360.basemedia.export.task.single.params.image;

public enum Exif {
    /*
     * 图片信息
     */
    KEY_EXIF_IMAGE_MAKE("Exif.Image.Make"),
    KEY_EXIF_IMAGE_MODEL("Exif.Image.Model"),

    /*
     * GPS信息
     */
    KEY_EXIF_GPS_LATITUDE("Exif.GPSInfo.GPSLatitude"),
    KEY_EXIF_GPS_LONGITUDE("Exif.GPSInfo.GPSLongitude"),
    KEY_EXIF_GPS_ALTITUDE("Exif.GPSInfo.GPSAltitude"),
    /**
     * In Exif, each Ref tag is stored apart from its value above, so a coordinate or altitude
     * needs both keys to carry its sign.
     */
    KEY_EXIF_GPS_LATITUDE_REF("Exif.GPSInfo.GPSLatitudeRef"),
    KEY_EXIF_GPS_LONGITUDE_REF("Exif.GPSInfo.GPSLongitudeRef"),
    KEY_EXIF_GPS_ALTITUDE_REF("Exif.GPSInfo.GPSAltitudeRef"),

    /*
     * 照片参数信息
     */
    KEY_EXIF_ISO("Exif.Photo.ISOSpeedRatings"),
    KEY_EXIF_SHUTTER("Exif.Photo.ShutterSpeedValue"),
    KEY_EXIF_APERTURE("Exif.Photo.ApertureValue"),
    KEY_EXIF_EXPOSURE("Exif.Photo.ExposureProgram"),
    KEY_EXIF_EXPOSURE_TIME("Exif.Photo.ExposureTime"),
    KEY_EXIF_FNUMBER("Exif.Photo.FNumber"),
    KEY_EXIF_EV("Exif.Photo.ExposureBiasValue"),
    KEY_EXIF_WHITE_BALANCE("Exif.Photo.WhiteBalance"),
    KEY_EXIF_DATETIMEORIGINAL("Exif.Photo.DateTimeOriginal"),

    /*
     * 图像方向
     */
    KEY_EXIF_ORIENTATION("Exif.Image.Orientation");


    /**
     * The key string is final, so each constant keeps its key for its whole life.
     */
    private final String value;

    Exif(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
