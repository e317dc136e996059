/*
 * Process-wide hook for comparing firmware versions: callers install one comparator with
 * setVersionComparator, and compareVersion delegates every comparison to it.
 */
package com.melsatra.insta360.basecamera.camera.utils;

public class FirmwareHelper {
    /**
     * Static and shared by all callers, so a later set call replaces the comparator everywhere.
     */
    private static IVersionComparator versionComparator;

    /**
     * 对比App固件版本的大小，未设置比较器时返回 -1
     *
     * @param appVersion1 V.x.x*
     * @param appVersion2 V.x.x*
     * @return 返回值为负数（小于0），versionA < versionB;返回值为 0，versionA == versionB;返回值为正数（大于0），versionA > versionB
     */
    public static int compareVersion(String appVersion1, String appVersion2) {
        if (versionComparator != null) {
            return versionComparator.compare(appVersion1, appVersion2);
        } else {
            // With no comparator set, the first version always counts as older, even for equal
            // strings.
            return -1;
        }
    }

    /**
     * 设置固件版本比较器
     */
    public static void setVersionComparator(IVersionComparator versionComparator) {
        FirmwareHelper.versionComparator = versionComparator;
    }

    public interface IVersionComparator {
        int compare(String appVersion1, String appVersion2);
    }
}
