/*
 * Turns the activation HTTP reply into listener calls on the main thread. A success body is parsed
 * as JSON into a CameraActivateResponse and handed to the handler's onActivateResponse. An error
 * forwards the exception message to the handler's activate callback. Both paths cast the listener
 * to ActivateCameraHandler, so it must be one. With a null listener, the outcome is dropped.
 */
package camera.activate.api;

import com.melsatra.sdkcamera.api.bean.CameraActivateResponse;
import com.melsatra.sdkcamera.camera.InstaCameraManager;
import com.melsatra.sdkcamera.camera.ActivateCameraHandler;
import com.melsatra.sdkcamera.okgo.callback.StringCallback;
import com.melsatra.sdkcamera.okgo.model.Response;

public final class ActivateResponseCallback extends StringCallback {
    public final ApiRepository repository;
    public final ActivateListener listener;

    public ActivateResponseCallback(final ApiRepository repository, final ActivateListener listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onError(final Response<String> response) {
        // Base handling runs first. The listener notification is only queued on the main handler,
        // so it runs on the main thread rather than on the calling thread.
        super.onError(response);
        final ActivateListener listener = this.listener;
        if (listener != null) {
            this.repository.mainHandler.post(() -> notifyResponseError(listener, response));
        }
    }

    @Override
    public void onSuccess(final Response<String> response) {
        // Parsing happens on the calling thread before the post, so only the finished object
        // crosses to the main thread.
        final CameraActivateResponse cameraActivateResponse = this.repository.gson.fromJson((String) response.body(), CameraActivateResponse.class);
        final ActivateListener listener = this.listener;
        if (listener != null) {
            this.repository.mainHandler.post(() -> ((ActivateCameraHandler) listener).onActivateResponse(cameraActivateResponse));
        }
    }

    public static void notifyResponseError(final ActivateListener listener, final Response<String> response) {
        final String message = response.getException().getMessage();
        final InstaCameraManager.IActivateCameraCallback callback = ((ActivateCameraHandler) listener).callback;
        if (callback != null) {
            callback.onFailed("Api Error: " + message);
        }
    }
}
