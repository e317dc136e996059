/*
 * Keeps pan and zoom state for a flat image, fed by touch callbacks and read back through the
 * scale and translation getters. The graphic size, pointer offset and scale range are set first;
 * the handlers return early without them. A pinch snapshots the state at its start and scales
 * around the pinch midpoint. On release, an out-of-range scale or translation is animated back by
 * a ValueAnimator that writes the same fields, and a double tap toggles between rest and scale 2.
 */
package com.melsatra.arvbmg.util;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

public class PlaneImageGestureProcessor {

    /**
     * Pixel width and height used to normalize pointer positions and drags.
     */
    private int[] mGraphicSize; // [x, y]
    /**
     * The minimum applies during a pinch and on release; the maximum applies only on release.
     */
    private float[] mScaleRange; // [min, max]
    /**
     * Offset added to both pinch pointers before normalizing; scroll, zoom and release do nothing
     * while it is unset.
     */
    private float[] mMotionTranslateXY; // [x, y]

    private float mCurScale = 1f;
    private float mCurTranslateX = 0f;
    private float mCurTranslateY = 0f;

    /**
     * Snapshot taken at zoom start: each zoom update scales from it, not from the previous update.
     */
    private float mZoomStartScale;
    private float[] mZoomStartCenterXY;
    private float mZoomStartTranslateX;
    private float mZoomStartTranslateY;

    /**
     * The single running animation, which writes mCurScale and both translations on each frame.
     */
    private ValueAnimatorInner mRollbackAnimation;

    public void setGraphicSize(int width, int height) {
        mGraphicSize = new int[]{width, height};
    }

    public void setMotionTranslate(float x, float y) {
        mMotionTranslateXY = new float[]{x, y};
    }

    public void setScaleRange(float[] range) {
        mScaleRange = range;
    }

    public float getCurScale() {
        return mCurScale;
    }

    public float getCurTranslateX() {
        return mCurTranslateX;
    }

    public float getCurTranslateY() {
        return mCurTranslateY;
    }

    /**
     * Pauses any animation regardless of canPause, so it cannot overwrite the reset values.
     */
    public void reset() {
        mCurScale = 1f;
        mCurTranslateX = 0f;
        mCurTranslateY = 0f;
        if (mRollbackAnimation != null) {
            mRollbackAnimation.pause();
            mRollbackAnimation = null;
        }
    }

    /**
     * A new touch can stop only double-tap animations; release rollbacks set canPause false and
     * keep running.
     */
    public void onGestureDown() {
        if (mRollbackAnimation != null && mRollbackAnimation.canPause) {
            mRollbackAnimation.pause();
            mRollbackAnimation = null;
        }
    }

    public void onGestureScroll(MotionEvent event, float distanceX, float distanceY) {
        if (mGraphicSize == null) {
            return;
        }
        int xSize = mGraphicSize[0];
        int ySize = mGraphicSize[1];
        if (xSize == 0 || ySize == 0 || mMotionTranslateXY == null) {
            return;
        }

        // Pixels become a fraction of the size divided by the scale, so the same drag pans less
        // when zoomed in: 100 px on a 1000 px width at scale 2 adds 0.05.
        float xTranslate = distanceX / xSize / mCurScale;
        float yTranslate = distanceY / ySize / mCurScale;

        mCurTranslateX += xTranslate;
        // Subtracted because screen Y grows downward while this translation grows upward.
        mCurTranslateY -= yTranslate;

        // Holds X within ±(1 − 1/scale): 0 at scale 1, ±0.5 at scale 2. Y is not clamped here;
        // onGestureActionUp can animate it back when a scale range is set.
        float scale = 1f - 1f / mCurScale;
        if (Math.abs(mCurTranslateX) > scale) {
            mCurTranslateX = mCurTranslateX > 0 ? scale : -scale;
        }
    }

    public void onDoubleClick(float x, float y) {
        if (mGraphicSize == null) {
            return;
        }

        // From rest, a tap zooms in; from any other state it zooms back out to rest.
        boolean isCurScaleNormal = floatEquals(mCurScale, 1) && floatEquals(mCurTranslateX, 0) && floatEquals(mCurTranslateY, 0);

        float nextScale;
        float nextTranslateX;
        float nextTranslateY;
        if (isCurScaleNormal) {
            nextScale = 2;
            // Maps the tap to [-1, 1] with Y flipped so the top edge is 1. A tap at x = 900 on a
            // 1000 px width gives 0.8, which the clamp below cuts to 0.5 for scale 2.
            nextTranslateX = x / mGraphicSize[0] * 2 - 1;
            nextTranslateY = -y / mGraphicSize[1] * 2 + 1;
        } else {
            nextScale = 1;
            nextTranslateX = 0;
            nextTranslateY = 0;
        }

        float scale = 1f - 1f / nextScale;
        if (Math.abs(nextTranslateX) > scale) {
            nextTranslateX = nextTranslateX > 0 ? scale : -scale;
        }
        if (Math.abs(nextTranslateY) > scale) {
            nextTranslateY = nextTranslateY > 0 ? scale : -scale;
        }

        // canPause true lets the next touch stop this animation.
        setRollbackAnimation(animationFrom(
                new float[]{mCurScale, nextScale},
                new float[]{mCurTranslateX, nextTranslateX},
                new float[]{mCurTranslateY, nextTranslateY},
                true
        ));
    }

    /**
     * Must come before onGestureZoom, which reads the center and start values stored here. The
     * pointers are cloned so the caller's arrays stay unchanged.
     */
    public void onGestureZoomStart(float[] firstPointer, float[] secondPointer) {
        if (mGraphicSize == null || mGraphicSize[0] == 0 || mGraphicSize[1] == 0 || mMotionTranslateXY == null) {
            return;
        }
        firstPointer = firstPointer.clone();
        firstPointer[0] += mMotionTranslateXY[0];
        firstPointer[1] += mMotionTranslateXY[1];
        // Y 轴取反
        firstPointer[1] = -firstPointer[1];
        secondPointer = secondPointer.clone();
        secondPointer[0] += mMotionTranslateXY[0];
        secondPointer[1] += mMotionTranslateXY[1];
        secondPointer[1] = -secondPointer[1];
        mZoomStartScale = mCurScale;
        mZoomStartTranslateX = mCurTranslateX;
        mZoomStartTranslateY = mCurTranslateY;
        // Normalizes so the view center is (0, 0) and the top-left corner is (-0.5, 0.5). With a
        // 1000x800 size and no offset, a midpoint at (500, 400) gives (0, 0).
        mZoomStartCenterXY = new float[]{
                (firstPointer[0] + secondPointer[0]) / 2 / mGraphicSize[0] - 0.5f,
                (firstPointer[1] + secondPointer[1]) / 2 / mGraphicSize[1] + 0.5f,
        };
    }

    public void onGestureZoom(float fromX, float fromY, float toX, float toY) {
        if (mGraphicSize == null || mGraphicSize[0] == 0 || mGraphicSize[1] == 0 || mMotionTranslateXY == null) {
            return;
        }
        // Ratio of the current pointer spread to the starting one: from (100, 0) to (150, 0) gives
        // 1.5, so a start scale of 2 becomes 3.
        float distanceRatio = (float) Math.sqrt((toX * toX + toY * toY) / (fromX * fromX + fromY * fromY));
        float scale = distanceRatio * mZoomStartScale;

        // A pinch below the minimum stops exactly at it, and onGestureActionUp then resets that to
        // 1.
        if (mScaleRange != null && scale < mScaleRange[0]) {
            scale = mScaleRange[0];
        }

        float[] translateXY = calculateTranslateXYAfterScale(
                mZoomStartScale, mZoomStartTranslateX, mZoomStartTranslateY, scale, mZoomStartCenterXY
        );

        mCurScale = scale;
        mCurTranslateX = translateXY[0];
        mCurTranslateY = translateXY[1];
    }

    public void onGestureActionUp() {
        if (mGraphicSize == null || mGraphicSize[0] == 0 || mGraphicSize[1] == 0 || mMotionTranslateXY == null) {
            return;
        }
        if (mScaleRange == null) {
            return;
        }

        boolean needAnimation = false;

        float[] scaleFromTo = null;
        float[] transXFromTo = null;
        float[] transYFromTo = null;

        // At or below the minimum, everything animates back to scale 1 with zero translation.
        if (mCurScale <= mScaleRange[0]) {
            needAnimation = true;
            scaleFromTo = new float[]{mCurScale, 1};
            transXFromTo = new float[]{mCurTranslateX, 0};
            transYFromTo = new float[]{mCurTranslateY, 0};
        } else {
            if (mCurScale > mScaleRange[1]) {
                needAnimation = true;
                // Above the maximum, the scale animates down to it around the last pinch center,
                // and the translation is then held within ±(1 − 1/max).
                float[] translateXY = calculateTranslateXYAfterScale(
                        mCurScale, mCurTranslateX, mCurTranslateY, mScaleRange[1], mZoomStartCenterXY
                );
                // 这里要钳制 translate
                float scale = 1f - 1f / mScaleRange[1];
                if (Math.abs(translateXY[0]) > scale) {
                    translateXY[0] = translateXY[0] / Math.abs(translateXY[0]) * scale;
                }
                if (Math.abs(translateXY[1]) > scale) {
                    translateXY[1] = translateXY[1] / Math.abs(translateXY[1]) * scale;
                }
                scaleFromTo = new float[]{mCurScale, mScaleRange[1]};
                transXFromTo = new float[]{mCurTranslateX, translateXY[0]};
                transYFromTo = new float[]{mCurTranslateY, translateXY[1]};
            } else if (mCurScale < 1) {
                scaleFromTo = new float[]{mCurScale, 1};
                if (mCurTranslateX != 0) {
                    needAnimation = true;
                    transXFromTo = new float[]{mCurTranslateX, 0};
                }
                if (mCurTranslateY != 0) {
                    needAnimation = true;
                    transYFromTo = new float[]{mCurTranslateY, 0};
                }
            } else {
                // In range at scale 1 or more, only translations past ±(1 − 1/scale) are pulled
                // back, keeping their sign: at scale 1.5 a translation of 0.5 ends near 0.333.
                float scale = 1f - 1f / mCurScale;
                if (Math.abs(mCurTranslateX) > scale) {
                    needAnimation = true;
                    transXFromTo = new float[]{mCurTranslateX, mCurTranslateX / Math.abs(mCurTranslateX) * scale};
                }
                if (Math.abs(mCurTranslateY) > scale) {
                    needAnimation = true;
                    transYFromTo = new float[]{mCurTranslateY, mCurTranslateY / Math.abs(mCurTranslateY) * scale};
                }
            }
        }

        if (needAnimation) {
            setRollbackAnimation(animationFrom(
                    scaleFromTo, transXFromTo, transYFromTo, false
            ));
        }
    }

    /**
     * Runs from 0 to 1 and linearly interpolates each non-null pair into its field; a null pair
     * leaves that value alone. For example, scale 3 to 2 at progress 0.25 gives 2.75.
     */
    private ValueAnimatorInner animationFrom(float[] scaleFromTo, float[] transXFromTo, float[] transYFromTo, boolean canPause) {
        ValueAnimatorInner animation = new ValueAnimatorInner();
        animation.setFloatValues(0, 1);
        animation.canPause = canPause;
        animation.addUpdateListener(animator -> {
            float progress = (float) animator.getAnimatedValue();
            if (scaleFromTo != null) {
                mCurScale = scaleFromTo[0] + (scaleFromTo[1] - scaleFromTo[0]) * progress;
            }
            if (transXFromTo != null) {
                mCurTranslateX = transXFromTo[0] + (transXFromTo[1] - transXFromTo[0]) * progress;
            }
            if (transYFromTo != null) {
                mCurTranslateY = transYFromTo[0] + (transYFromTo[1] - transYFromTo[0]) * progress;
            }
        });
        return animation;
    }

    /**
     * Pausing the previous animation stops two animators from writing the same fields.
     */
    private void setRollbackAnimation(ValueAnimatorInner animation) {
        if (mRollbackAnimation != null) {
            mRollbackAnimation.pause();
        }
        mRollbackAnimation = animation;
        mRollbackAnimation.start();
    }

    /**
     * 经由 centerXY 缩放后的 XY
     */
    private float[] calculateTranslateXYAfterScale(float curScale, float curTranslateX, float curTranslateY, float toScale, float[] centerXY) {
        // Shifts the translation by 2·c·(1/cur − 1/to) so scaling happens around centerXY: c =
        // 0.25 from scale 1 to 2 with no translation gives 0.25.
        return new float[]{
                (2f / curScale) * centerXY[0] + curTranslateX - (2f / toScale) * centerXY[0],
                (2f / curScale) * centerXY[1] + curTranslateY - (2f / toScale) * centerXY[1],
        };
    }

    /**
     * Values within 1e-6 count as equal, so small float drift does not block the double-tap
     * zoom-in.
     */
    private boolean floatEquals(float value1, float value2) {
        return Math.abs(value1 - value2) < 0.000001;
    }

    /**
     * onGestureDown reads canPause; animationFrom always sets it.
     */
    private class ValueAnimatorInner extends ValueAnimator {
        public boolean canPause = true;
    }

}
