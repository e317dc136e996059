/*
 * HolderBase subclass whose public static instance field this class never assigns.
 */
package easing.holder;

public final class InterpolatorHolder extends HolderBase {
    public static InterpolatorHolder instance;
}
