/*
 * A Stabilizer that wraps an existing native pointer under the type name LiveStabilizer.
 */
package com.melsatra.graphicpath.render.util;

public class LiveStabilizer extends Stabilizer {
    public LiveStabilizer(long nativePointer) {
        super(nativePointer, "LiveStabilizer");
    }
}
