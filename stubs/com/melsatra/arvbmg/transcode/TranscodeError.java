/*
 * Stand-in for the error a transcode engine reports, which is not in this tree (the transcoder
 * fork's error type). The project's code only passes it to its callback.
 */
package com.melsatra.arvbmg.transcode;

public class TranscodeError {
}
