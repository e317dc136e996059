/*
 * An empty interface that declares no methods or constants.
 */
package app.export.overlay;

public interface PanoramaListener {
}
