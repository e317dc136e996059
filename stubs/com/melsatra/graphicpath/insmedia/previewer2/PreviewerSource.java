/*
 * Stand-in for the native previewer's media source, which is not in this tree. The project's code
 * only hands it to the native track list; it holds nothing on the Java side.
 */
package com.melsatra.graphicpath.insmedia.previewer2;

public class PreviewerSource {
}
