package app.export.overlay;

/**
 * The player that a trim export reports its progress to.
 */
public interface VideoPlayerEngine {
}
