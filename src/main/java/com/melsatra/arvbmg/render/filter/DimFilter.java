/*
 * Darkens its first input texture on the GPU: each draw renders it into an owned framebuffer with
 * RGB scaled by dimValue and alpha forced to 1, then returns that framebuffer's texture. dimValue
 * starts at 0.3, grows by 0.002 per draw and goes back to 0.3 on reaching 1, so the dimming
 * repeats roughly every 350 draws. The program, vertex buffer and vertex array are made in
 * onInitGLResource and freed in onDestroyGLResource; framebuffers are made lazily while drawing.
 */
package com.melsatra.arvbmg.render.filter;

import android.opengl.GLES30;
import android.util.Log;

import com.melsatra.bmgmedia.utils.FboTarget;
import com.melsatra.bmgmedia.utils.GLUtils;
import com.melsatra.graphicpath.render.filter.NativeGLFilter;
import com.melsatra.graphicpath.render.filter.NativeGLFilterAdapter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class DimFilter extends NativeGLFilterAdapter {
    private static final String TAG = "DimFilter";
    /**
     * Takes xy of each vertex as the clip position and zw as the texture coordinate.
     */
    private String sVertexGL = "#version 300 es\n" +
            "layout (location = 0) in vec4 pos;\n" +
            "out vec2 uv;\n" +
            "void main() {\n" +
            "    gl_Position = vec4(pos.x, pos.y, 0.0, 1.0);\n" +
            "    uv = pos.zw;\n" +
            "}";

    /**
     * Alpha is always written as 1.0, so any transparency in the input is dropped.
     */
    private String sFragmentGL = "#version 300 es\n" +
            "precision mediump float;\n" +
            "uniform sampler2D sampler;\n" +
            "uniform float dimValue;\n" +
            "in vec2 uv;\n" +
            "out vec4 fragColor;\n" +
            "void main() {\n" +
            "    fragColor = vec4(dimValue * texture(sampler, uv).rgb, 1.0);\n" +
            "}";

    private int program = 0;
    /**
     * Framebuffers are used in turn through fboIndex; with one slot the same one serves every
     * draw, so a returned texture is overwritten by the next draw.
     */
    private FboTarget[] fboTargets = new FboTarget[1];
    private int fboIndex = 0;
    private int vao = 0;
    private int vertexBuffer = 0;
    float dimValue = 0.3f;

    public DimFilter(String name) {
        super(name);
    }

    @Override
    protected void onInitGLResource() {
        Log.i(TAG, "onInitGLResource");

        program = GLUtils.createProgram(sVertexGL, sFragmentGL);
        // one oversized triangle covering the viewport: x, y, u, v per vertex
        float[] vertexPos = new float[]{
                -1.0f, -1.0f, 0.f, 0.f,
                -1.0f, 3.f, 0.f, 2.f,
                3.f, -1.0f, 2.f, 0.f
        };
        // Twelve floats at 4 bytes each give a 48-byte direct buffer in native byte order. The
        // triangle spans -1 to 3, so the visible square maps to uv 0 to 1: along the bottom edge x
        // runs from -1 to 3 while u runs from 0 to 2, so at x = 1, u is 1.
        FloatBuffer vertexBuf = ByteBuffer.allocateDirect(vertexPos.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(vertexPos);
        vertexBuf.position(0);
        final int[] tempVertexBuffer = new int[1];
        GLES30.glGenBuffers(1, IntBuffer.wrap(tempVertexBuffer));
        vertexBuffer = tempVertexBuffer[0];
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vertexBuffer);
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, vertexBuf.limit() * 4, vertexBuf, GLES30.GL_STATIC_DRAW);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vertexBuffer);

        final int[] tempVao = new int[1];
        GLES30.glGenVertexArrays(1, IntBuffer.wrap(tempVao));
        vao = tempVao[0];
        GLES30.glBindVertexArray(vao);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vertexBuffer);
        GLES30.glEnableVertexAttribArray(0);
        // Attribute 0 reads four tightly packed floats per vertex, matching the shader's vec4 pos.
        GLES30.glVertexAttribPointer(0, 4, GLES30.GL_FLOAT, false, 0, 0);
        // Unbinding the vertex array stops later buffer and attribute calls from changing it.
        GLES30.glBindVertexArray(0);
    }

    @Override
    protected void onDestroyGLResource() {
        if (program != 0) {
            GLES30.glDeleteProgram(program);
            program = 0;
        }
        if (vertexBuffer != 0) {
            final int[] temp = new int[] {vertexBuffer};
            GLES30.glDeleteBuffers(1, IntBuffer.wrap(temp));
        }
        if (vao != 0) {
            final int[] temp = new int[] {vao};
            GLES30.glDeleteVertexArrays(1, IntBuffer.wrap(temp));
        }
        // Framebuffers made during drawing are released here as well, and their slots are cleared
        // so the next draw creates new ones.
        for (int i = 0; i < fboTargets.length; i++) {
            if (fboTargets[i] != null) {
                fboTargets[i].release();
                fboTargets[i] = null;
            }
        }
    }

    @Override
    protected int onDrawToTexture(NativeGLFilter.TextureInfo[] inputInfos) {
        Log.i(TAG, "fboIndex = " + fboIndex);

        // Only the first input is used; any other inputs are ignored.
        NativeGLFilter.TextureInfo textureInfo = inputInfos[0];
        // FBOs are created lazily at the input's size, and made again when the input size changes.
        if (fboTargets[fboIndex] != null && (fboTargets[fboIndex].getWidth() != textureInfo.width
                || fboTargets[fboIndex].getHeight() != textureInfo.height)) {
            fboTargets[fboIndex].release();
            fboTargets[fboIndex] = null;
        }
        if (fboTargets[fboIndex] == null) {
            fboTargets[fboIndex] = new FboTarget(textureInfo.width, textureInfo.height);
        }
        fboTargets[fboIndex].bind();

        // The viewport matches the input size, so the triangle fills the whole framebuffer.
        GLES30.glViewport(0, 0, textureInfo.width, textureInfo.height);
        GLES30.glUseProgram(program);
        // The sampler is set to texture unit 0, and dimValue is set; both locations are queried
        // from the program by name.
        GLES30.glUniform1i(GLES30.glGetUniformLocation(program, "sampler"), 0);
        GLES30.glUniform1f(GLES30.glGetUniformLocation(program, "dimValue"), dimValue);
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureInfo.id);
        GLES30.glBindVertexArray(vao);
        GLES30.glDrawArrays(GLES30.GL_TRIANGLES, 0, 3);
        GLES30.glBindVertexArray(0);
        // The draw above used the old value; starting from 0.3, the next draw uses 0.302.
        dimValue += 0.002f;
        if (dimValue >= 1.f) {
            dimValue = 0.3f;
        }
        Log.i(TAG, "dimValue" + dimValue);

        int result = fboTargets[fboIndex].getTexture();
        fboIndex++;
        if (fboIndex >= fboTargets.length) {
            fboIndex = 0;
        }

        return result;
    }
}
