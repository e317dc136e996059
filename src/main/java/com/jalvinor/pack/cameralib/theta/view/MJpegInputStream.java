package com.jalvinor.pack.cameralib.theta.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the JPEG frames of a motion-JPEG stream (the camera's live preview): each frame runs from
 * a JPEG start marker to its end marker.
 */
public class MJpegInputStream extends DataInputStream {

    /**
     * Caps a frame at 4 MiB, so a stream that never sends an end marker fails instead of filling
     * memory.
     */
    private static final int MAX_FRAME_SIZE = 4 * 1024 * 1024;

    public MJpegInputStream(InputStream in) {
        // Frames are read one byte at a time, so a large buffer avoids a call to the network
        // stream per byte.
        super(new BufferedInputStream(in, 64 * 1024));
    }

    /**
     * The next frame, or null at the end of the stream.
     */
    public Bitmap readMJpegFrame() throws IOException {
        byte[] frame;
        while ((frame = readFrameBytes()) != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(frame, 0, frame.length);
            // A frame that cannot be decoded is skipped rather than returned, because null means
            // the end of the stream.
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }

    /**
     * The bytes of the next JPEG frame (start to end marker), or null at the end of the stream.
     */
    public byte[] readFrameBytes() throws IOException {
        int previous = -1;
        int c;
        // find the start of image (FF D8)
        while ((c = read()) >= 0) {
            if (previous == 0xFF && c == 0xD8) {
                break;
            }
            previous = c;
        }
        if (c < 0) {
            return null;
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0xFF);
        frame.write(0xD8);
        previous = -1;
        // copy up to the end of image (FF D9)
        while ((c = read()) >= 0) {
            frame.write(c);
            if (previous == 0xFF && c == 0xD9) {
                return frame.toByteArray();
            }
            if (frame.size() > MAX_FRAME_SIZE) {
                throw new IOException("frame too large");
            }
            previous = c;
        }
        // If the stream ends partway through a frame, that partial frame is dropped.
        return null;
    }
}
