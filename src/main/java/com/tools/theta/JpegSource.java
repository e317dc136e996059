/*
 * Cuts a motion-JPEG byte stream into pictures, one per readFrame call. Each call skips to a JPEG
 * start marker, copies bytes up to the end marker and decodes them. A frame that fails to decode
 * is dropped and the search starts again, and the end of the stream gives null.
 */
package com.tools.theta;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The JPEG frames of a motion-JPEG stream, one after the other.
 */
public class JpegSource {
    private final InputStream in;

    public JpegSource(InputStream in) {
        // Reading byte by byte below needs the buffer; 64 KB lets most reads come from memory.
        this.in = new BufferedInputStream(in, 64 * 1024);
    }

    /**
     * The next frame, or null at the end of the stream.
     */
    public Bitmap readFrame() throws IOException {
        while (true) {
            int previous = -1;
            int c;
            // Skips to FF D8, the JPEG start-of-image marker; bytes between frames, such as part
            // headers, are dropped.
            while ((c = in.read()) >= 0 && !(previous == 0xFF && c == 0xD8)) {
                previous = c;
            }
            if (c < 0) {
                return null;
            }
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            // The scan consumed the marker, so it is written back to make the copy a whole JPEG.
            frame.write(0xFF);
            frame.write(0xD8);
            previous = -1;
            while ((c = in.read()) >= 0) {
                frame.write(c);
                // FF D9 is the end-of-image marker; the frame is complete once both of its bytes
                // are copied.
                if (previous == 0xFF && c == 0xD9) {
                    byte[] bytes = frame.toByteArray();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        return bitmap;
                    }
                    // An undecodable frame is skipped; the outer loop looks for the next start
                    // marker.
                    break;
                }
                previous = c;
            }
            // A stream that ends inside a frame gives null, like one that ends between frames.
            if (c < 0) {
                return null;
            }
        }
    }

    public void close() throws IOException {
        in.close();
    }
}
