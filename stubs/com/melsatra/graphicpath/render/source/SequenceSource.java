/*
 * Stand-in for the render engine's image-sequence source, which is not in this tree. The project's
 * code only hands it to the native render-source bridge; it holds nothing on the Java side.
 */
package com.melsatra.graphicpath.render.source;

public class SequenceSource {
}
