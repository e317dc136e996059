// Stand-in for the camera's native driver (OneDriver and its libraries, absent). Nothing native
// is loaded: the in-tree classes that declare native methods keep their Java side only.
package com.melsatra.onecamera;

public final class OneDriver {

    private OneDriver() {
    }

    public static final class NativeLibsLoader {
        private NativeLibsLoader() {
        }

        public static void load() {
        }
    }
}
