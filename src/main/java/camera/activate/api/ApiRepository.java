/*
 * Sends a camera activation request to a remote API and reports the outcome through an
 * ActivateCameraHandler. activate queues the work on a single-thread executor. activateInternal
 * then checks the secret, encrypts a JSON body holding the serial, signs the request headers and
 * posts the request. ActivateResponseCallback handles the reply. Notifications on the sending and
 * reply paths are posted to a main-looper handler. The Gson instance is shared with the response
 * callback for parsing.
 */
package camera.activate.api;

import android.os.Handler;
import android.os.Looper;

import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.insta360.basecamera.util.DeviceUtils;
import com.melsatra.sdkcamera.api.bean.CameraActivateRequest;
import com.melsatra.sdkcamera.api.bean.SecretInfo;
import com.melsatra.sdkcamera.camera.InstaCameraManager;
import com.melsatra.sdkcamera.camera.ActivateCameraHandler;
import com.melsatra.sdkcamera.okgo.OkGo;
import com.melsatra.sdkcamera.okgo.model.HttpHeaders;
import com.google.gson.Gson;

import app.util.ApiEncryptUtils;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public final class ApiRepository {
    public final CameraLogger logger;
    /**
     * Single thread, so activation requests are built and sent one at a time in submission order.
     */
    public final ExecutorService executor;
    public final Gson gson;
    public final Handler mainHandler;

    public final void activate(final CameraActivateRequest cameraActivateRequest, final ActivateCameraHandler activateCameraHandler) {
        this.executor.execute(() -> activateInternal(cameraActivateRequest, activateCameraHandler));
    }

    public final void activateInternal(final CameraActivateRequest cameraActivateRequest, final ActivateListener activateListener) {
        final SecretInfo secretInfo = cameraActivateRequest.getSecretInfo();
        // Without a secret nothing can be encrypted or signed, so the failure is reported at once.
        // Unlike the other paths, this one calls onFailed directly on the executor thread instead
        // of posting to the main handler.
        if (secretInfo == null) {
            if (activateListener != null) {
                final InstaCameraManager.IActivateCameraCallback callback = ((ActivateCameraHandler) activateListener).callback;
                if (callback != null) {
                    callback.onFailed("Api Error: Params Error: SecretInfo is null");
                }
            }
            return;
        }
        if (activateListener != null) {
            // Posted before the request is built. Because the main handler runs posts in order,
            // the listener's onCancel runs ahead of any later error or response notification.
            this.mainHandler.post(() -> activateListener.onCancel());
        }
        try {
            final MediaType mediaType = MediaType.parse("application/json");
            StringBuilder sb = new StringBuilder();
            sb.append("https://openapi.camera-service.example");
            sb.append("/device/v2/common/activate");
            final String url = sb.toString();
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("serial", cameraActivateRequest.getSerial());
            logger.d("NotEncryptBody: ".concat(String.valueOf(jsonObject)));
            // Only the serial object is encrypted with the secret. The ciphertext becomes the
            // single encrypt field of the outgoing body and is also fed into the signature.
            final String encrypt = ApiEncryptUtils.encrypt(jsonObject.toString(), secretInfo.getSecret());
            final JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("encrypt", encrypt);
            // The headers are signed over the same ciphertext string placed in the body, so the
            // signed string and the body carry identical data.
            OkGo.<String>post(url).headers(buildHeaders(encrypt, secretInfo.getAppId(), secretInfo.getSecret())).upRequestBody(RequestBody.create(mediaType, jsonObject2.toString())).execute(new ActivateResponseCallback(this, activateListener));
        }
        catch (Exception ex) {
            // An exception from JSON building, encryption, signing or sending is reported through
            // notifyException on the main thread. With a null listener it is swallowed.
            if (activateListener != null) {
                this.mainHandler.post(() -> notifyException(activateListener, ex));
            }
        }
    }

    // Builds the API request headers, signing appId, encrypted body, nonce and timestamp with the secret.
    public static HttpHeaders buildHeaders(final String encryptedBody, final String appId, final String secret) {
        final StringBuilder sb = new StringBuilder();
        // A UUID without hyphens is exactly 32 hex characters, so the substring keeps the whole
        // string. A fresh nonce is made on each call.
        final String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 32);
        // Unix time in whole seconds; for example, 1700000000123 ms becomes 1700000000.
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        // Keys are joined in alphabetical order as appId, encrypt, nonce, timestamp with
        // ampersands. The same nonce and timestamp values also go into their own headers, so the
        // signed string matches them.
        sb.append("appId=");
        sb.append(appId);
        sb.append("&encrypt=");
        sb.append(encryptedBody);
        sb.append("&nonce=");
        sb.append(nonce);
        sb.append("&timestamp=");
        sb.append(timestamp);
        final HttpHeaders headers = new HttpHeaders();
        headers.put("X-Insta360-AppId", appId);
        headers.put("X-Insta360-Nonce", nonce);
        headers.put("X-Insta360-Timestamp", timestamp);
        headers.put("X-Insta360-Sign", ApiEncryptUtils.sign(sb.toString(), secret));
        headers.put("X-Insta360-Schema", "1.0");
        headers.put("X-Equipment-Code", DeviceUtils.getCustomizedDeviceID());
        headers.put("Content-Type", "application/json; charset= utf-8");
        headers.put("Accept", "application/json");
        return headers;
    }

    public static void notifyException(final ActivateListener activateListener, final Exception ex) {
        final String message = ex.getMessage();
        // Like the other failure paths, this requires the listener to be an ActivateCameraHandler
        // and skips reporting when its callback is null.
        final InstaCameraManager.IActivateCameraCallback callback = ((ActivateCameraHandler) activateListener).callback;
        if (callback != null) {
            callback.onFailed("Api Error: " + message);
        }
    }

    public ApiRepository() {
        // Bound to the main looper, so notifications reach the listener on the UI thread whichever
        // thread posts them.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newSingleThreadExecutor();
        this.gson = new Gson();
        this.logger = CameraLogger.getLogger("ApiRepositoryManager");
    }
}
