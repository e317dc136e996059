package app.export.overlay;

/**
 * Player engine that holds a reference to a {@link RenderSession}.
 */
public final class PreviewSessionHolder implements VideoPlayerEngine {
    /**
     * The session whose progress callback receives export progress.
     */
    public final RenderSession session;



    /**
     * The session reference is fixed at construction; its progress callback may still be null.
     */
    public PreviewSessionHolder(RenderSession session) {
        this.session = session;
    }}
