package camera.support;

import java.util.HashMap;

/**
 * Raw HashMaps; key and value types are enforced by callers only.
 */
public final class CameraCacheHolder {
    public final HashMap cameraMap = new HashMap<>();
    public final HashMap sessionMap = new HashMap<>();
    public final HashMap optionMap = new HashMap<>();
    public final HashMap listenerMap = new HashMap<>();
}
