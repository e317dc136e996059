/*
 * Adds a name accessor to Android's animation Interpolator.
 */
package com.melsatra.insta360.basemedia.ui.player.interpolation;

import android.view.animation.Interpolator;

/**
 * 带名称的动画插值器
 */
public interface Insta360Interpolator extends Interpolator {
    String getName();
}
