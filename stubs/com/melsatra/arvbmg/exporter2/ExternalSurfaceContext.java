/*
 * Stand-in for the exporter's external output surface context, which is not in this tree. The
 * project's code only hands it to the engine with the live options; it holds nothing on the Java side.
 */
package com.melsatra.arvbmg.exporter2;

public class ExternalSurfaceContext {
}
