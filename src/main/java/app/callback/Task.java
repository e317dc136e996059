/*
 * Callback contract: a single action that takes no arguments and returns nothing.
 */
package app.callback;

public interface Task {
    void execute();
}
