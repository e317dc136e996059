/*
 * Abstract A/V source holding one or more URLs and media part sizes; the single-value getters
 * return the first entry of each.
 */
package com.melsatra.arvbmg.previewer;

import java.util.List;

/**
 * A/V source
 */
public abstract class BMGSourceClip {

    protected List<String> url;
    protected long[] mediaPartSize;

    public String getUrl() {
        return url.get(0);
    }

    public List<String> getUrls() {
        return url;
    }

    public long[] getMediaPartSizes() {
        return mediaPartSize;
    }

    /**
     * Returns the first part size, or 0 when the array is null or empty.
     */
    public long getMediaPartSize() {
        if (mediaPartSize != null && mediaPartSize.length > 0) {
            return mediaPartSize[0];
        }
        return 0;
    }
}
