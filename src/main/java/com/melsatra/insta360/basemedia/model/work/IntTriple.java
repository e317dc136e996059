/*
 * Holds three mutable public ints and declares no constructor, methods, equals or hashCode.
 */
package com.melsatra.insta360.basemedia.model.work;

public final class IntTriple {

    public int first;
    public int second;
    public int third;
}
