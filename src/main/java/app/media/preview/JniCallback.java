/*
 * Single-method callback returning a T, run by RenderModelUtil.runJniCallbackWithException.
 */
package app.media.preview;

public interface JniCallback<T> {

    T run();
}
