/*
 * Callback for the activation flow; onCancel is optional and does nothing by default.
 */
package camera.activate.api;

public interface ActivateListener {
    default void onCancel() {}
}
