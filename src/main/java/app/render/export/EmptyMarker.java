/*
 * Declares an empty final class with no fields or methods.
 */
package app.render.export;

public final class EmptyMarker {
}
