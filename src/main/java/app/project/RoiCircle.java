/*
 * Immutable value pairing a sample index with a circle's center and radius. Equality and hashing
 * cover all four fields.
 */
package app.project;

import java.util.Objects;

public final class RoiCircle {

    public final int sampleIndex;
    public final double centerX;
    public final double centerY;
    public final double radius;

    public RoiCircle(int sampleIndex, double centerX, double centerY, double radius) {
        this.sampleIndex = sampleIndex;
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class check means equality holds only between RoiCircle instances.
        if (obj == null || RoiCircle.class != obj.getClass()) {
            return false;
        }
        RoiCircle that = (RoiCircle) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching how
        // the boxed Doubles in Objects.hash behave, so equal objects get equal hashes.
        return this.sampleIndex == that.sampleIndex &&
               Double.compare(that.centerX, this.centerX) == 0 &&
               Double.compare(that.centerY, this.centerY) == 0 &&
               Double.compare(that.radius, this.radius) == 0;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(
            this.sampleIndex, this.centerX, this.centerY, this.radius
        );
    }

}
