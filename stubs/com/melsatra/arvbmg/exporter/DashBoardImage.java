/*
 * Stand-in for the dashboard overlay image the exporter asks its owner for, which is not in this
 * tree. The project's code only passes it back to the engine.
 */
package com.melsatra.arvbmg.exporter;

public class DashBoardImage {
}
