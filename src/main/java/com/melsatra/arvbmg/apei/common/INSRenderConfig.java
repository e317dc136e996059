/*
 * Render options holder with a single flag for whether input images are already stitched.
 */
package com.melsatra.arvbmg.apei.common;

public class INSRenderConfig {
    public boolean isStitchedImage;
}
