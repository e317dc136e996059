/*
 * Abstract class with no members, so it holds no state or behaviour.
 */
package camera.support;

public abstract class CameraUtils {
}
