/*
 * Declares an interface with no methods, usable only as a marker type.
 */
package app.export.overlay;

public interface OverlayCallback {
}
