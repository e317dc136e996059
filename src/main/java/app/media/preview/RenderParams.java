/*
 * Immutable bundle of four coordinate doubles, an extra double, four flags and an optional index,
 * all stored exactly as passed without checks or derived values.
 */
package app.media.preview;

public final class RenderParams {
    public final double startX;
    public final double startY;
    public final double endX;
    public final double endY;
    public final double extra;
    public final boolean mirrored;
    public final boolean flipped;
    public final boolean enabled;
    public final boolean smoothed;

    /**
     * Boxed Integer, so it can be null, unlike the primitive fields; code reading it must handle
     * that case.
     */
    public final Integer index;

    public RenderParams(double startX, double startY, double endX, double endY, double extra, boolean mirrored,
                        boolean flipped, boolean enabled, boolean smoothed, Integer index) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.extra = extra;
        this.mirrored = mirrored;
        this.flipped = flipped;
        this.enabled = enabled;
        this.smoothed = smoothed;
        this.index = index;
    }
}
