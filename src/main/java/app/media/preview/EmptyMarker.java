/*
 * Declares a public interface with no methods or constants.
 */
package app.media.preview;

public interface EmptyMarker {
}
