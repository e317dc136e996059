package firmware;

import app.util.VersionUtils;

public abstract class VersionChecks {

    /**
     * 判断版本是否为1.2.0及以上
     *
     * @param version 版本号
     * @return true 版本不低于1.2.0
     */
    public static boolean isVersion120OrLater(String version) {
        // Any version that compares at or above "1.2.0" passes, so "1.2.0" itself returns true.
        return VersionUtils.compareVersion(version, "1.2.0") >= 0;
    }

    /**
     * 判断版本是否为1.6.19及以上
     *
     * @param version 版本号
     * @return true 版本不低于1.6.19
     */
    public static boolean isVersion1619OrLater(String version) {
        // The boundary is inclusive: "1.6.19" returns true, and "1.6.18" does not.
        return VersionUtils.compareVersion(version, "1.6.19") >= 0;
    }
}
