/*
 * HttpPrefixedWork for files located on the camera, with constructors taking raw URLs, source keys
 * with an offset, or source keys with one or several assets. Each constructor and the setter pass
 * their arguments straight to the parent.
 */
package com.melsatra.insta360.basemedia.model.work;

import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.insta360.basemedia.log.MediaLogger;

/**
 * Work whose files are located on the camera.
 */
public class CameraWork extends HttpPrefixedWork {

    static {
        // Runs once when the class loads; the logger it returns is not stored.
        MediaLogger.getLogger("RemoteWork");
    }

    public CameraWork(String identicalKey, String[] rawUrls) {
        super(identicalKey, rawUrls);
    }

    @Override
    public void setRawUrls(String[] rawUrls) {
        super.setRawUrls(rawUrls);
    }

    public CameraWork(String identicalKey, String[] sourceKeys, long offset) {
        super(identicalKey, sourceKeys, offset);
    }

    public CameraWork(String identicalKey, String[] sourceKeys, Asset asset) {
        super(identicalKey, sourceKeys, asset);
    }

    public CameraWork(String identicalKey, String[] sourceKeys, Asset[] assets) {
        super(identicalKey, sourceKeys, assets);
    }
}
