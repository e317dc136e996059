/*
 * Stand-in for the transcoder fork's job description, which is not in this tree. Only its time-scale
 * segment type is read by the project's code.
 */
package net.mivivex.androidtranscoder.engine;

public class TranscodeInfo {

    /**
     * One speed segment of the output; the project's code only carries these.
     */
    public static class TimeScale {
    }
}
