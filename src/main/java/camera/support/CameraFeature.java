/*
 * Empty interface with no members, so implementing it adds no methods.
 */
package camera.support;

public interface CameraFeature {
}
