/*
 * Stateless ExtendedMarker: all NoneMarker instances are equal, and they share one fixed hash
 * built from MarkerType.NONE and 0.
 */
package app.player.params;

import java.util.Objects;

public final class NoneMarker implements ExtendedMarker {
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NoneMarker)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(MarkerType.NONE, 0);
    }
}
