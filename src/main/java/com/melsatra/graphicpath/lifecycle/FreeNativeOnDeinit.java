package com.melsatra.graphicpath.lifecycle;

/**
 * Whether an object's native side is freed when its render lifecycle ends.
 */
public enum FreeNativeOnDeinit {
    YES,
    /**
     * With NO, ending the render lifecycle does not call free().
     */
    NO
}
