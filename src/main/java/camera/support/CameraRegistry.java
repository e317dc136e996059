/*
 * Holds a raw HashMap deviceMap and a static, mutable instance reference.
 */
package camera.support;

import java.util.HashMap;

public final class CameraRegistry {
    public final HashMap deviceMap = new HashMap<>();

    public static CameraRegistry instance;
}
