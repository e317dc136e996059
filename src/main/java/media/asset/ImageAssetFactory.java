/*
 * Builds a LockedImageAsset for the given path, with an "asset/" directory under the module cache
 * folder, created if needed, as its cache folder.
 */
package media.asset;

import com.melsatra.insta360.basemedia.MediaModule;
import com.melsatra.insta360.basemedia.util.FileUtils;

public abstract class ImageAssetFactory {
    public static LockedImageAsset createImageAsset(final String path) {
        return new LockedImageAsset(path, FileUtils.createDirectoryIfNeeded(MediaModule.getCacheFolder() + "asset/"));
    }
}
