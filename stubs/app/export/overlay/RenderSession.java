/*
 * Stand-in for the engine's render (preview) session, which is not in this tree. Only the progress
 * listener its holders read is here; with no engine the session reports no progress.
 */
package app.export.overlay;

public class RenderSession {

    public PreviewProgressListener progressCallback;
}
