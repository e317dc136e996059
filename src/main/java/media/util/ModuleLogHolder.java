/*
 * Holds one shared logger, tagged with this class, for static use.
 */
package media.util;

import com.melsatra.insta360.basemedia.log.MediaLogger;

public abstract class ModuleLogHolder {
    public static final MediaLogger logger = MediaLogger.getLogger(ModuleLogHolder.class);
}
