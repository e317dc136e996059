package easing.holder;

/**
 * The LUT choice of a video, kept per file by a work and read by the render filters.
 */
public interface LutFilter {
}
