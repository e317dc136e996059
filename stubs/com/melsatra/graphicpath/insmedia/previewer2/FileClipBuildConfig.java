/*
 * Stand-in for the native previewer's description of one file clip, which is not in this tree.
 * The project's code only carries it to the engine; it holds nothing on the Java side.
 */
package com.melsatra.graphicpath.insmedia.previewer2;

public class FileClipBuildConfig {
}
