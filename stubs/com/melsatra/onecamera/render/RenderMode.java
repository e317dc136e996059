// Stand-in for the camera driver's render settings (com.melsatra.onecamera.render, absent): how
// the preview is shown, decoded directly or through the GL renderer.
package com.melsatra.onecamera.render;

public class RenderMode {

    public enum Type {
        DirectDecoding,
        GlRenderer
    }

    public final Type type;
    public final RenderMethod renderMethod;

    private RenderMode(Type type, RenderMethod renderMethod) {
        this.type = type;
        this.renderMethod = renderMethod;
    }

    public static RenderMode directDecoding() {
        return new RenderMode(Type.DirectDecoding, null);
    }

    public static RenderMode withGlRenderer(RenderMethod method) {
        return new RenderMode(Type.GlRenderer, method);
    }
}
