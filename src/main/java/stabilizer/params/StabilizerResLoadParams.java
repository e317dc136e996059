/*
 * Value object for loading stabiliser resources: equality and hashing cover the cache path and
 * both trim times, so instances work as map or set keys as long as no field changes while they are
 * stored.
 */
package stabilizer.params;

import java.util.Objects;

public final class StabilizerResLoadParams {
    public String mStabilizerCachePath;
    public double mTrimEnd;
    public double mTrimStart;

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Requires the exact class rather than instanceof; the class is final, so both tests give
        // the same answer.
        if (object == null || StabilizerResLoadParams.class != object.getClass()) {
            return false;
        }
        StabilizerResLoadParams other = (StabilizerResLoadParams) object;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, the same as
        // the Double.valueOf hashing, so equal objects always hash alike.
        return Double.compare(other.mTrimStart, this.mTrimStart) == 0
                && Double.compare(other.mTrimEnd, this.mTrimEnd) == 0
                && Objects.equals(this.mStabilizerCachePath, other.mStabilizerCachePath);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.mStabilizerCachePath, Double.valueOf(this.mTrimStart), Double.valueOf(this.mTrimEnd));
    }

    @Override
    public final String toString() {
        return "StabilizerResLoadParams{mStabilizerCachePath='" + this.mStabilizerCachePath + '\'' + ", mTrimStart=" + this.mTrimStart + ", mTrimEnd=" + this.mTrimEnd + '}';
    }
}
