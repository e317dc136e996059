package live;

/**
 * Size, frame rate and bitrate of a live stream. The width may be narrowed to the screen's
 * aspect for a pano-capture live.
 */
public final class LiveParams {
    /**
     * Not final, so the width can be narrowed to the screen's aspect after construction.
     */
    public int width;
    public final int height;
    public final int fps;
    public final int bitrate;

    public LiveParams(int width, int height, int fps, int bitrate) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bitrate = bitrate;
    }
}
