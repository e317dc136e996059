/*
 * Stand-in for one time-shift sequence that the native time-shift analyser returns, which is not
 * in this tree. The project's code only passes the list on; it holds nothing on the Java side.
 */
package com.melsatra.arvbmg.timeshift;

public class TimeShiftSequence {
}
