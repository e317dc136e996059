// Stands in for PRDownloader's Error: why a download failed.
package com.downloader;

public class Error {
    private final boolean serverError;
    private final boolean connectionError;
    private final int responseCode;
    private final String message;

    Error(boolean serverError, boolean connectionError, int responseCode, String message) {
        this.serverError = serverError;
        this.connectionError = connectionError;
        this.responseCode = responseCode;
        this.message = message;
    }

    public boolean isServerError() { return serverError; }

    public boolean isConnectionError() { return connectionError; }

    public int getResponseCode() { return responseCode; }

    public String getServerErrorMessage() { return message; }
}
