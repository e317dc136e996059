/*
 * An immutable two-value pair that is serializable when both values are. equals compares both
 * values with Objects.equals, so nulls are allowed.
 */
package com.melsatra.arvbmg.util;

import java.io.Serializable;
import java.util.Objects;

/**
 * A pair of values that can be serialized with the object holding it.
 */
public class SerializablePair<F, S> implements Serializable {
    public final F first;
    public final S second;

    public SerializablePair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof ignores type arguments, so pairs with different declared types are equal
        // whenever their values are.
        if (!(o instanceof SerializablePair)) {
            return false;
        }
        SerializablePair<?, ?> p = (SerializablePair<?, ?>) o;
        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
    }

    @Override
    public int hashCode() {
        // XOR makes (a, b) and (b, a) hash alike, and a pair of two equal values hashes to 0;
        // equals still tells them apart.
        return Objects.hashCode(first) ^ Objects.hashCode(second);
    }
}
