/*
 * Stand-in for the native time-shift analyser's result, which is not in this tree: the sequences
 * that the time-shift animation hands back to the engine.
 */
package com.melsatra.arvbmg.timeshift;

import java.util.List;

public class TimeShiftResult {
    public List<TimeShiftSequence> sequences;
}
