/*
 * Enumerates three logo type values, with UNKNOWN_LOGO_TYPE listed first.
 */
package com.melsatra.insta360.basemedia.asset;

public enum LogoType {
    UNKNOWN_LOGO_TYPE, NO_LOGO, INSTA_LOGO;
}
