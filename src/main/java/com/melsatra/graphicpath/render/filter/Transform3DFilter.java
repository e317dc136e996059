/*
 * Sends either a full 4x4 transform or a plane parameter object to a native 3D transform filter.
 */
package com.melsatra.graphicpath.render.filter;

import com.melsatra.graphicpath.lifecycle.RenderLifecycle;
import org.joml.Matrix4f;

public class Transform3DFilter extends FilterObject {

    public Transform3DFilter(RenderLifecycle renderLifecycle) {
        // Unlike the other filters, creation takes no arguments.
        super(createNativeWrap(), "Transform3DFilter", renderLifecycle);
    }

    private static native long createNativeWrap();

    private native void nativeSetTransform(float[] matrix4f);

    private native void nativeSetTransform2DParam(Transform3DPlaneParam param);

    public void setTransform(Matrix4f matrix4f) {
        float[] mat = new float[16];
        // JOML writes the matrix into the 16-float array in column-major order and returns that
        // same array.
        nativeSetTransform(matrix4f.get(mat));
    }

    public void setTransform2DParam(Transform3DPlaneParam param) {
        nativeSetTransform2DParam(param);
    }

}
