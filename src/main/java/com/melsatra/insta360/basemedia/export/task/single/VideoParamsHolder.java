/*
 * An immutable holder for one IVideoParams reference, fixed at construction.
 */
package com.melsatra.insta360.basemedia.export.task.single;

import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

public final class VideoParamsHolder {
    public final IVideoParams params;

    public VideoParamsHolder(IVideoParams params) {
        this.params = params;
    }
}
