/*
 * Single-method contract through which a filter reports one of the FilterInterfType codes.
 */
package com.melsatra.graphicpath.render.FilterConfig;

public interface FilterInterface {
    int getInterfType();
}
