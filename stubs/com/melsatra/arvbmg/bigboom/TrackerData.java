/*
 * Stand-in for the tracked-object data the effects engine fills in and reads, which is not in
 * this tree. The project's code only passes it between the engine and its callback.
 */
package com.melsatra.arvbmg.bigboom;

public class TrackerData {
}
