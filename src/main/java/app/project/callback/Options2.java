/*
 * Declares an empty interface with no methods.
 */
package app.project.callback;

public interface Options2 {
}
