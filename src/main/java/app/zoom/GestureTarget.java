/*
 * Empty marker interface that declares no methods.
 */
package app.zoom;

public abstract interface GestureTarget {
}
