/*
 * Empty interface with no members, so implementing it adds no methods.
 */
package camera.marker;

public interface CameraMarker {
}
