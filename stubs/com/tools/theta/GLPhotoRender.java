// Stand-in for the OpenGL panorama renderer of the photo viewer (com.tools.theta.GLPhotoRender,
// absent): it keeps the texture and the view angles it is given and clears the surface; the
// sphere drawing itself is the renderer's part and is not rebuilt.
package com.tools.theta;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLPhotoRender implements GLSurfaceView.Renderer {

    private PanoTexture texture;
    private float yaw;
    private float pitch;
    private float scale = 1f;

    public void setTexture(PanoTexture texture) {
        this.texture = texture;
    }

    public PanoTexture getTexture() {
        return texture;
    }

    /** Turns the view by the given degrees; pitch stays within -90..90. */
    public void rotate(float dYaw, float dPitch) {
        yaw = (yaw + dYaw) % 360f;
        pitch = Math.max(-90f, Math.min(90f, pitch + dPitch));
    }

    /** Zooms by the factor; the zoom stays within 0.5..3. */
    public void scale(float factor) {
        scale = Math.max(0.5f, Math.min(3f, scale * factor));
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
