package com.pelvitec.two.zero.yun.page.photo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.pelvitec.two.zero.yun.App;

/**
 * While the phone is on the camera's Wi-Fi, sends the app's traffic over mobile data instead
 * (to upload what was shot); clearing gives it back to the default network.
 */
public final class NetworkManager {

    private static final NetworkManager INSTANCE = new NetworkManager();
    /**
     * The one outstanding request, or null when there is none. It is guarded by this object's
     * lock.
     */
    private ConnectivityManager.NetworkCallback callback;

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) App.mInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Asks for mobile data and binds the app's traffic to it once it is available.
     */
    public synchronized void exchangeNetToMobile() {
        // Drops any earlier binding and callback first, so at most one request stays registered.
        clearBindProcess();
        ConnectivityManager manager = connectivity();
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Runs on ConnectivityManager's callback thread. Until it runs, traffic uses the
                // default network.
                connectivity().bindProcessToNetwork(network);
            }
        };
        // The request keeps cellular up until the callback is unregistered in clearBindProcess.
        manager.requestNetwork(request, callback);
    }

    public synchronized void clearBindProcess() {
        ConnectivityManager manager = connectivity();
        // This also clears a binding set by CameraBindNetworkManager. It is cleared even when no
        // callback is registered.
        manager.bindProcessToNetwork(null);
        if (callback != null) {
            manager.unregisterNetworkCallback(callback);
            callback = null;
        }
    }
}
