/*
 * Marker interface that extends MarkerInterface without adding any methods.
 */
package app.player.params;

public interface ExtendedMarker extends MarkerInterface {
}
