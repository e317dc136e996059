/*
 * Stand-in for one result section (a time range) that the native time-shift analyser returns,
 * which is not in this tree. The project's code only passes the sections on.
 */
package com.melsatra.arvbmg.common;

public class Section {
}
