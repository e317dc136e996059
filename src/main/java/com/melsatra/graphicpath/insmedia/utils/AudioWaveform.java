/*
 * Wraps a native waveform extractor for the audio at a URL. Each public constructor creates the
 * native object from the given sampling rate, mid flag and channel count, then keeps those inputs
 * in fields. Results are read back through the native getters.
 */
package com.melsatra.graphicpath.insmedia.utils;

import com.melsatra.graphicpath.insmedia.InsMediaLibsLoader;
import com.melsatra.insbase.nativeref.NativeObjectRef;

import java.util.Vector;

public class AudioWaveform extends NativeObjectRef {

    static {
        // Loads the native libraries once, before any native method of this class can run.
        InsMediaLibsLoader.load();
    }

    // Input args
    private String mUrl;
    private int mSamplePerSecond = 10;
    private boolean mIsMid = true;
    private int mChannelNums = 1;

    private static native long createNativeWrap( String url, int samplesPerSec, boolean isMid, int channelNums );
    /**
     * Adopts an already created native pointer instead of building a new native object.
     */
    private AudioWaveform( long nativePtr ) {
        super( nativePtr, "AudioWaveform" );
    }

    public AudioWaveform( String url, int samplesPerSec, boolean isMid, int channelNums ) {
        super( createNativeWrap( url, samplesPerSec, isMid, channelNums ), "AudioWaveform" );
        mUrl = url;
        mSamplePerSecond = samplesPerSec;
        mIsMid = isMid;
        mChannelNums = channelNums;
    }

    /**
     * Uses isMid true and one channel, the same values the field defaults hold, so the fields stay
     * consistent without being assigned here.
     */
    public AudioWaveform( String url, int samplePerSec ) {
        super( createNativeWrap( url, samplePerSec, true, 1 ), "AudioWaveform" );
        mUrl = url;
        mSamplePerSecond = samplePerSec;
    }

    public native Vector<Vector<Float>> GetOutData();
    public native long GetOutSampleNums();
    public native String WaveformFilter();
}
