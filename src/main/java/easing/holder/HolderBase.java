package easing.holder;

/**
 * Base of the shared default LUT choice.
 */
public abstract class HolderBase implements LutFilter {
}
