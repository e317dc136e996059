/*
 * Decides from a path or URL suffix, ignoring case, whether it names a video file.
 */
package media.util;

public abstract class MediaFileUtils {

    public static boolean isVideoFile(String path) {
        // These two suffixes are tested on the full string, before any query is removed.
        if (StringUtils.endsWithIgnoreCase(path, ".insv")
        || StringUtils.endsWithIgnoreCase(path, ".lrv")) {
            return true;
        }

        if (path.startsWith("http")) {
            int i = path.indexOf('?');
            if (i != -1) {
                path = path.substring(0, i);
            }
        }

        return StringUtils.endsWithIgnoreCase(path, ".mp4");
    }
}
