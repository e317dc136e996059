package app.export.overlay;

/**
 * Marker interface.
 */
public interface RenderMarker {
}
