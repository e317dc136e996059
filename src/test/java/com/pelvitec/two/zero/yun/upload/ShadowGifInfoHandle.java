package com.pelvitec.two.zero.yun.upload;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Test helper: android-gif-drawable decodes in its native library, which exists only for Android and
 * does not load on the test JVM. Under Robolectric its in-memory decoding is done here with ImageIO (the
 * first frame, drawn once), so a GifDrawable made from served bytes shows that picture.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    /**
     * Maps each handle given out by openByteArray to its decoded image. Every later call looks its
     * handle up here.
     */
    private static final Map<Long, BufferedImage> OPENED = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    /** The native library is not loaded. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) {
        try {
            long handle = NEXT.getAndIncrement();
            // When no ImageIO reader recognises the bytes, ImageIO.read gives null. That null is
            // stored, and the size and render calls then fail on it.
            OPENED.put(handle, ImageIO.read(new ByteArrayInputStream(bytes)));
            return handle;
        } catch (IOException e) {
            // The shadowed method declares no checked exception, so the read error is rethrown
            // unchecked.
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected static int getWidth(long handle) {
        return OPENED.get(handle).getWidth();
    }

    @Implementation
    protected static int getHeight(long handle) {
        return OPENED.get(handle).getHeight();
    }

    /** Draws the frame into the buffer; -1: no further frame to schedule. */
    @Implementation
    protected static long renderFrame(long handle, Bitmap buffer) {
        BufferedImage image = OPENED.get(handle);
        // ARGB ints row by row with a stride of the image width, the layout setPixels expects. A
        // 400x200 picture gives 80,000 ints, so the buffer must be at least that size.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        buffer.setPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // Only the first frame is ever drawn.
        return -1;
    }
}
