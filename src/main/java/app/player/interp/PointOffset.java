/*
 * Holds yaw, pitch, roll and real-fov offsets that tracks add onto their state points, with value
 * equality, hashing, text and copying over those four floats; AbstractPointTrack and
 * SmoothPointTrack add only the yaw, roll and pitch offsets.
 */
package app.player.interp;

import java.io.Serializable;
import java.util.Objects;

public final class PointOffset implements Serializable, Cloneable {
    public float yawOffset;
    public float pitchOffset;
    public float rollOffset;
    public float realFovOffset;


    // fov and distance offsets are always zero
    @Override
    public final boolean equals(Object obj) {
        // Matches only this exact class and compares with Float.compare, so NaN equals NaN while
        // 0.0 and -0.0 differ.
        if (obj != null) {
            Class<?> cls = obj.getClass();
            Class<?> cls2 = PointOffset.class;
            if (cls2 == cls) {
                PointOffset pointOffset = (PointOffset) obj;
                return Float.compare(this.yawOffset, pointOffset.yawOffset) == 0 && Float.compare(this.pitchOffset, pointOffset.pitchOffset) == 0 && Float.compare(this.rollOffset, pointOffset.rollOffset) == 0 && Float.compare(this.realFovOffset, pointOffset.realFovOffset) == 0;
            }
            return false;
        }
        return false;
    }


    @Override
    public final int hashCode() {
        // The two constant zeros stand for the fov and distance offsets, which equals ignores, so
        // equal objects still hash alike.
        return Objects.hash(Float.valueOf(0.0F), Float.valueOf(0.0F), Float.valueOf(this.yawOffset), Float.valueOf(this.pitchOffset), Float.valueOf(this.rollOffset), Float.valueOf(this.realFovOffset));
    }


    @Override
    public final String toString() {
        return "StatePointOffset{fovOffset=0.0, distanceOffset=0.0, yawOffset=" + this.yawOffset + ", pitchOffset=" + this.pitchOffset + ", rollOffset=" + this.rollOffset + ", realFovOffset=" + this.realFovOffset + "}";
    }


    @Override
    public final PointOffset clone() {
        try {
            // A field copy is a full copy here because every field is a primitive float.
            return (PointOffset) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
