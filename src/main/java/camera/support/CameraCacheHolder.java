/*
 * Groups four maps created with each holder; only sessionMap is typed, keying MultiPhotoOptions by
 * Integer, while the other three are raw HashMaps.
 */
package camera.support;

import com.melsatra.onecamera.MultiPhotoOptions;

import java.util.HashMap;

public final class CameraCacheHolder {
    public final HashMap cameraMap = new HashMap<>();
    public final HashMap<Integer, MultiPhotoOptions> sessionMap = new HashMap<>();
    public final HashMap optionMap = new HashMap<>();
    public final HashMap listenerMap = new HashMap<>();
}
