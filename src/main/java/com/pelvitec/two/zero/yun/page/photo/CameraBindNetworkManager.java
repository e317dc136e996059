package com.pelvitec.two.zero.yun.page.photo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.pelvitec.two.zero.yun.App;

/**
 * Sends the app's traffic over the Wi-Fi network (the camera's, which has no internet) so the
 * camera can be reached while mobile data stays on; unbind gives the traffic back to the
 * system's default network.
 */
public final class CameraBindNetworkManager {

    private static final CameraBindNetworkManager INSTANCE = new CameraBindNetworkManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CameraBindNetworkManager() {
    }

    public static CameraBindNetworkManager getInstance() {
        return INSTANCE;
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) App.mInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Binds to the Wi-Fi network when there is one, then runs onBound on the main thread.
     */
    public void bindNetwork(Runnable onBound) {
        ConnectivityManager manager = connectivity();
        // Takes the first network with Wi-Fi transport. With none, nothing is bound, but onBound
        // still runs.
        for (Network network : manager.getAllNetworks()) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            // Capabilities can be null for a network that went away since getAllNetworks.
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                // This routes every new socket of the process, not only camera traffic, until the
                // binding is cleared.
                manager.bindProcessToNetwork(network);
                break;
            }
        }
        if (onBound != null) {
            // Posted, so onBound runs on a later main-loop turn even when this is called from the
            // main thread.
            mainHandler.post(onBound);
        }
    }

    public void unbindNetwork() {
        // Null clears whatever binding is in place, including one set by NetworkManager, since
        // both share the process-wide binding.
        connectivity().bindProcessToNetwork(null);
    }
}
