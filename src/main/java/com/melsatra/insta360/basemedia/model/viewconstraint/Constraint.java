/*
 * Holds viewing limits that can only be read: nothing in this class changes them after
 * construction. The fields keep their defaults, which are 0 for fov, distance and pov mode and 1
 * for both scales.
 */
package com.melsatra.insta360.basemedia.model.viewconstraint;

/**
 * Limits of the virtual camera while a media is viewed: field of view, distance, axis scales and
 * the point-of-view mode.
 */
public class Constraint implements Cloneable {
    private float defaultFov;
    private float minFov;
    private float maxFov;
    private float defaultDistance;
    private float xScale = 1f;
    private float yScale = 1f;
    private int povMode;

    public float getDefaultFov() {
        return defaultFov;
    }

    public float getMinFov() {
        return minFov;
    }

    public float getMaxFov() {
        return maxFov;
    }

    public float getDefaultDistance() {
        return defaultDistance;
    }

    public float getXScale() {
        return xScale;
    }

    public float getYScale() {
        return yScale;
    }

    public int getPovMode() {
        return povMode;
    }

    @Override
    public Constraint clone() {
        try {
            // Object.clone copies every field, which is a full copy here because all fields are
            // primitives. The checked exception cannot occur for a Cloneable class, so it is
            // wrapped unchecked.
            return (Constraint) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
