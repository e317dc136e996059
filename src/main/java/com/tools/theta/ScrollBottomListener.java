package com.tools.theta;

/**
 * Told when a ThetaScrollView reaches its bottom.
 */
public interface ScrollBottomListener {
    /**
     * Called when the bottom is reached; what follows is up to the implementer.
     */
    void onScrollBottom();
}
