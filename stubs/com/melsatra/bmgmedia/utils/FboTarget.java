/*
 * Replacement for the framebuffer helper of the engine's media utilities, which is not in this
 * tree: an RGBA texture of the given size attached to a framebuffer with GLES30. bind() makes it the
 * draw target; getTexture() is the texture drawn into; release() deletes both.
 */
package com.melsatra.bmgmedia.utils;

import android.opengl.GLES30;

public class FboTarget {

    private final int mFramebuffer;
    private final int mTexture;
    private final int mWidth;
    private final int mHeight;

    public FboTarget(int width, int height) {
        mWidth = width;
        mHeight = height;
        int[] ids = new int[1];
        GLES30.glGenTextures(1, ids, 0);
        mTexture = ids[0];
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, mTexture);
        GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA, width, height, 0,
                GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, null);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);

        GLES30.glGenFramebuffers(1, ids, 0);
        mFramebuffer = ids[0];
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, mFramebuffer);
        GLES30.glFramebufferTexture2D(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0,
                GLES30.GL_TEXTURE_2D, mTexture, 0);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
    }

    public void bind() {
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, mFramebuffer);
    }

    public int getTexture() {
        return mTexture;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void release() {
        GLES30.glDeleteFramebuffers(1, new int[] {mFramebuffer}, 0);
        GLES30.glDeleteTextures(1, new int[] {mTexture}, 0);
    }
}
