/*
 * Receives DelayedTrigger's signal once its delay passes without restart.
 */
package media.util;

public interface ReadyCallback {
    void onReady();
}
