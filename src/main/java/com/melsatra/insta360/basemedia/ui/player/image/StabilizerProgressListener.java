/*
 * Logs stabilizer load progress through the player view's shared logger, tagged with the image's
 * high-quality URL, and has no other effect.
 */
package com.melsatra.insta360.basemedia.ui.player.image;

import app.range.callback.RangeCallback;

public final class StabilizerProgressListener implements RangeCallback {
    public final StabilizerLoader holder;

    public StabilizerProgressListener(StabilizerLoader holder) {
        this.holder = holder;
    }

    @Override // app.range.callback.RangeCallback
    public final void onTimeRange(long start, long end) {
        // For example, start 3 and end 10 give "<url> onStabilizerLoadProgress: 3 / 10".
        String str = this.holder.imageParams.getHighQualityUrl() + " onStabilizerLoadProgress: " + start + " / " + end;
        ImagePlayerView.LOGGER.d(str);
    }
}
