/*
 * Holds an int state that starts at 0 and its own CameraCacheHolder instance.
 */
package camera.support;

public final class CameraConfigHolder {
    public int state = 0;
    public final CameraCacheHolder caches = new CameraCacheHolder();

    public CameraConfigHolder(CameraRegistry registry) {
    }
}
