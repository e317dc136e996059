/*
 * Declares an empty interface with no methods.
 */
package app.project;

public interface ClipObserver {
}
