/*
 * Compares two version strings and returns 1, 0 or -1 when the first is newer, equal or older,
 * using VersionComparator's three-part parsing. A null or empty newVersion is checked first and
 * counts as older. A null or empty oldVersion counts as older than any non-empty newVersion.
 */
package app.util;

import com.melsatra.insta360.basecamera.log.CameraLogger;

public abstract class VersionUtils {

    public static final CameraLogger logger = CameraLogger.getLogger(VersionUtils.class);

    public static int compareVersion(String newVersion, String oldVersion) {
        if (newVersion == null || newVersion.length() <= 0) {
            logger.d("newVersion invalid");
            return -1;
        }
        if (oldVersion == null || oldVersion.length() <= 0) {
            logger.d("oldVersion invalid");
            return 1;
        }
        int countDigits = 3;
        VersionComparator c = new VersionComparator();
        c.partCount = countDigits;
        Long[] newV = c.parseVersion(newVersion);
        Long[] oldV = c.parseVersion(oldVersion);
        // The first part that differs decides the result. Example: "2.0.0" against "1.9.9" returns
        // 1 at index 0.
        for (int i = 0; i < newV.length; i++) {
            if (newV[i] < oldV[i]) {
                return -1;
            }
            if (newV[i] > oldV[i]) {
                return 1;
            }
        }
        return 0;
    }
}
