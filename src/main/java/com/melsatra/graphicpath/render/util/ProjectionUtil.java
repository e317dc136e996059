/*
 * Native check of whether a Y FOV fits a Panini projection at a given width and height.
 */
package com.melsatra.graphicpath.render.util;

public class ProjectionUtil {

    public static native boolean IsValidCameraYFovInPanini(double yFov, double width, double height);
}
