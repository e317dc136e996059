/*
 * Wraps a native object that builds a starry image from a list of image URLs and writes it to an
 * output path. The public constructor creates the native object and hands its handle to the base
 * reference. Every public method except getRecommendConfig forwards its arguments unchanged to a
 * native method on that handle. getRecommendConfig is pure Java and suggests an export size for a
 * given output size.
 */
package com.melsatra.arvbmg.skystarry;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

public class SkyStarry extends BMGNativeObjectRef {
    /**
     * Set to true by the public constructor; volatile, so a write on one thread is visible to
     * reads on any other.
     */
    private volatile boolean releaseSwitch;

    private static native long nativeCreateObj();

    private native void nativeOpen(boolean idxIsEnabled, int exportWidth, int exportHeight);

    private native void nativeLoadConfiguration(int num, float threshold);

    private native void nativeGenerateStarryImage(String[] urls, String outPath);

    private native void nativeCancelStarryImage();

    /**
     * Binds an existing native handle to the base reference, using the class's simple name as its
     * label.
     */
    private SkyStarry(long nativeObj) {
        super(nativeObj, SkyStarry.class.getSimpleName());
    }

    public SkyStarry(){
        this(nativeCreateObj());
        this.releaseSwitch = true;
    }

    /**
     * Halving applies only when both sides reach the 8K bounds, so 7680x2000 comes back unchanged;
     * 7680x4320 gives 3840x2160, and 7682x4322 gives 3841 then 3840, and 2161 then 2160. Smaller
     * inputs, odd ones included, are returned as given.
     */
    public RecConfig getRecommendConfig(int width, int height) {
        int rw = width;
        int rh = height;
        // halve very large (8K) outputs, keeping both sides even
        if (width >= 7680 && height >= 4320) {
            rw = width / 2;
            if (rw % 2 != 0) {
                --rw;
            }

            rh = height / 2;
            if (rh % 2 != 0) {
                --rh;
            }
        }

        return new RecConfig(rw, rh);
    }

    public void open(boolean idxIsEnabled, int exportWidth, int exportHeight) {
        this.nativeOpen(idxIsEnabled, exportWidth, exportHeight);
    }

    public void loadConfiguration(int num, float threshold) {
        this.nativeLoadConfiguration(num, threshold);
    }

    public void generateStarryImage(String[] urls, String outPath) {
        this.nativeGenerateStarryImage(urls, outPath);
    }

    public void cancelStarryImage() {
        this.nativeCancelStarryImage();
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing SkyStarry; both sides
     * stay mutable through the setters.
     */
    public class RecConfig {
        private int recWidth;
        private int recHeight;

        RecConfig(int recWidth, int recHeight) {
            this.recWidth = recWidth;
            this.recHeight = recHeight;
        }

        public int getRecWidth() {
            return this.recWidth;
        }

        public void setRecWidth(int recWidth) {
            this.recWidth = recWidth;
        }

        public int getRecHeight() {
            return this.recHeight;
        }

        public void setRecHeight(int recHeight) {
            this.recHeight = recHeight;
        }
    }
}
