/*
 * Keeps at most one socket.io connection to the platform base, with the stored token sent as the
 * query. socket() first tears down any earlier socket, then wires the connect, connect error,
 * "upload" and disconnect events to the listener, each posted to the main looper. Both public
 * methods are synchronized on the single instance, so setting up a socket and tearing one down
 * never overlap. Reconnection is off, so after a disconnect the caller has to call socket() again.
 */
package com.pelvitec.two.zero.yun.sdk.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvitec.two.zero.yun.sdk.util.Api;
import com.pelvitec.two.zero.yun.sdk.util.Util;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * The upload socket: while panoramas or a video are being made, the platform pushes each making
 * result as an "upload" event. One socket at a time; its callbacks arrive on the main thread.
 */
public class SocketUtils {

    private static final SocketUtils INSTANCE = new SocketUtils();
    /**
     * socket.io fires its events on its own threads, so every listener call goes through this
     * main-looper handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Socket mSocket;

    private SocketUtils() {
    }

    public static SocketUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void socket(Context context, final AbstractSocketListener listener) {
        // The old socket and its handlers go first, so events from an earlier connection cannot
        // reach the new listener.
        onDestroySocket();
        IO.Options options = new IO.Options();
        // Asks the client for a fresh manager rather than one shared with an earlier socket to the
        // same host.
        options.forceNew = true;
        options.reconnection = false;
        options.query = "token=" + Util.getInstance().getToken(context);
        try {
            mSocket = IO.socket(Api.getInstance().getUrlPlatformBase(), options);
        } catch (URISyntaxException e) {
            // A base URL that does not parse is reported at once on the calling thread, not
            // posted, and mSocket stays null.
            listener.onFailure(-701, e.getMessage());
            return;
        }
        mSocket.on(Socket.EVENT_CONNECT, args -> mHandler.post(listener::onSuccess));
        mSocket.on(Socket.EVENT_CONNECT_ERROR, args -> mHandler.post(() ->
                listener.onFailure(-701, args.length > 0 ? String.valueOf(args[0]) : "connect error")));
        // An upload event with no argument reaches the listener as the empty JSON object "{}".
        mSocket.on("upload", args -> mHandler.post(() -> listener.onUpload(args.length > 0 ? String.valueOf(args[0]) : "{}")));
        mSocket.on(Socket.EVENT_DISCONNECT, args -> mHandler.post(listener::onDisconnect));
        mSocket.connect();
    }

    public synchronized void onDestroySocket() {
        if (mSocket != null) {
            // Handlers are removed before disconnect, so a socket closed here sends no
            // onDisconnect to its listener.
            mSocket.off();
            mSocket.disconnect();
            mSocket = null;
        }
    }
}
