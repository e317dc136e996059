/*
 * Mutable bundle of transcode inputs: source and output paths, time scales, offsets, speed, scale,
 * bitrate index and sampling. timeOffsets and endSeconds are final one-element arrays starting at
 * 0.0 whose contents can change, and sampleStep starts at 1.
 */
package transcode;

import net.mivivex.androidtranscoder.engine.TranscodeInfo;

import app.player.config.RectCalculatorMarker;

public final class TranscodeRequest implements RectCalculatorMarker {
    public TranscodeOptions clipInfo;
    public double speed;
    public TranscodeInfo.TimeScale[] timeScales;
    public final double[] timeOffsets = {0.0d};
    public final double[] endSeconds = {0.0d};
    public int segmentCount;
    public String[] sourcePaths;
    public String outputPath;
    public double startTime;
    public double scale;
    public int bitrateIndex;
    public int trimMode;
    public int sampleStep = 1;
}
