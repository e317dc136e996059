package com.pelvitec.two.zero.yun.sdk.upload;

/**
 * What the upload socket (SocketUtils) reports: connected, failed to connect, a making result of the
 * server ({type, success, id} as JSON text) and the connection lost.
 */
public abstract class AbstractSocketListener {

    public abstract void onSuccess();

    public abstract void onFailure(int code, String errorMessage);

    public abstract void onUpload(String dataStr);

    /**
     * Called when an open connection is lost; a failed connect goes to onFailure.
     */
    public abstract void onDisconnect();
}
