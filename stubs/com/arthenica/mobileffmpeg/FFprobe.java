package com.arthenica.mobileffmpeg;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.util.Locale;

/**
 * Replacement for mobile-ffmpeg's FFprobe (com.arthenica:mobile-ffmpeg-full, not served), whose native FFprobe is
 * not part of this build. It reads the file's duration through Android's MediaMetadataRetriever instead; like
 * FFprobe it answers null when the file cannot be read.
 */
public class FFprobe {
    private static final String TAG = "mobile-ffmpeg";

    public static MediaInformation getMediaInformation(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Reads only the duration; mobile-ffmpeg also reports format, bitrate and streams.
            String durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationMs == null) {
                return null;
            }
            return new MediaInformation(String.format(Locale.US, "%.6f", Long.parseLong(durationMs) / 1000.0));
        } catch (RuntimeException e) {
            Log.e(TAG, "Cannot read media information of " + path, e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // release failures leave nothing to clean up
            }
        }
    }
}
