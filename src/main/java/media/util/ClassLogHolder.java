/*
 * Holds one shared logger, tagged with this class, for static use.
 */
package media.util;

import com.melsatra.insta360.basemedia.log.MediaLogger;

public abstract class ClassLogHolder {
    public static final MediaLogger logger = MediaLogger.getLogger(ClassLogHolder.class);
}
