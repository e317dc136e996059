/*
 * RangeCallback whose onTimeRange ignores both the progress and the total it receives.
 */
package com.melsatra.insta360.basemedia.ui.player.image;

import app.range.callback.RangeCallback;

public final class ImageProgressListener implements RangeCallback {

    @Override
    public final void onTimeRange(long progress, long total) {
    }
}
