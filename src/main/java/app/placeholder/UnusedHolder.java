/*
 * Declares a final class that has no members.
 */
package app.placeholder;

public final class UnusedHolder {
}
