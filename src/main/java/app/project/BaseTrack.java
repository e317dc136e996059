/*
 * Declares an empty abstract class with no fields or methods.
 */
package app.project;

public abstract class BaseTrack {
}
