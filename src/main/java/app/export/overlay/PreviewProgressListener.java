package app.export.overlay;

/**
 * Receives the progress of work a render session does for its preview, such as generating proxy
 * files, from 0 to 1.
 */
public interface PreviewProgressListener {

    /**
     * A fraction of the whole: 0.25 means a quarter is done.
     */
    void dispatchProxyProgress(double progress);
}
