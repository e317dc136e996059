/*
 * Orders version strings such as "1.3.5", "v1.3.4" or "v4.2.3_rc3" by comparing their first
 * partCount numeric parts in order. parseVersion turns each string into a Long array, and compare
 * walks the two arrays until a part differs.
 */
package media.util;

import com.melsatra.insta360.basemedia.log.MediaLogger;

import java.util.Arrays;
import java.util.Comparator;

public final class VersionComparator implements Comparator<String> {
    static {
        MediaLogger.getLogger(VersionComparator.class);
    }

    /**
     * Number of leading parts compared; parseVersion falls back to this many zero parts.
     */
    public int partCount = 3;//比较前三位  默认是3

    @Override
    public final int compare(String s1, String s2) {
        Long[] v1 = parseVersion(s1);
        Long[] v2 = parseVersion(s2);
        int ret = 0;
        // Parts compare as numbers, so "1.10.0" is newer than "1.9.0"; equal arrays return 0.
        for (int i = 0; i < v1.length; i++) {
            if (v1[i] < v2[i]) {
                ret = -1;
                break;
            } else if (v1[i] > v2[i]) {
                ret = 1;
                break;
            }
        }
        return ret;
    }

    public final Long[] parseVersion(String version) {
        boolean isNum = true;
        Long[] versionNum = new Long[partCount];
        // 版本号形如(1.3.5)或(v1.3.4)或(v4.2.3_rc3)
        if (version != null) {
            //strip v at the beginning
            if (version.contains("v")) {
                // The text after the first "v" is kept, so "v4.2.3_rc3" becomes "4.2.3_rc3".
                String[] tmp = version.split("v", -1);
                version = tmp[1];
            }

            String regex = "_";
            if (version.contains(regex)) {

                String[] tmp = version.split(regex);
                // Only the part before the first underscore is kept, giving "4.2.3".
                version = tmp[0];
            }
            String regex1 = "\\.";

            String[] tmp = version.split(regex1);
            // Too few parts, as in "3.5", mark the version unparsable; extra parts, as in
            // "3.5.1.copy", are ignored.
            if (tmp.length < partCount) {
                isNum = false;
            }
            try {
                for (int i = 0; i < partCount; i++) {
                    versionNum[i] = Long.parseLong(tmp[i]);//3.5 3.5.1  3.5.1.copy
                }
            } catch (Exception e) {
                isNum = false;
                e.printStackTrace();
            }

        } else {
            isNum = false;
        }
        if (!isNum) {
            // A null, short or non-numeric version becomes all zeros, so it sorts before any real
            // version.
            versionNum = new Long[partCount];
            Arrays.fill(versionNum, Long.valueOf(0));
        }

        return versionNum;
    }
}
