package app.export.overlay;

import app.export.overlay.ClipModel.ClipListener;

/**
 * Clip listener that holds a reference to a {@link RenderSession}.
 */
public final class EditorSessionHolder implements ClipListener {

    public final RenderSession session;

    /**
     * The session reference is fixed at construction and can't be swapped later.
     */
    public EditorSessionHolder(RenderSession session) {
        this.session = session;
    }

}
