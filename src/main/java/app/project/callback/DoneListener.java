/*
 * Callback with a single no-argument, no-result method.
 */
package app.project.callback;

public interface DoneListener {
    void onDone();
}
