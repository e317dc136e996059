/*
 * Sets the contract for animation parameters: they serialize to JSON and report an integer type
 * code.
 */
package com.melsatra.algorithm.animation;

public interface FCPAnimationParams {
    String serializeToJson();

    int getAnimationType();

    interface FCPAnimationType {
        int FCPAnimationTypeApeiSection = 0;
    }
}
