/*
 * Tests whether the video params at a given index meet a caller-defined condition.
 */
package com.melsatra.insta360.basemedia.export.task.single;

import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;

public interface VideoParamsMatcher {
    boolean matches(int index, IVideoParams params);
}
