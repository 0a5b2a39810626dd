// A small stand-in for the PRDownloader library (com.mindorks.android:prdownloader), written for
// this app; it is not the library's code.
package com.downloader;

/** Why a download failed. */
public class Error {

    private final String serverErrorMessage;

    Error(String serverErrorMessage) {
        this.serverErrorMessage = serverErrorMessage;
    }

    /**
     * For an HTTP error, the server's response body (or its status line when the body is empty);
     * for a failure to connect, read or write, the exception's description.
     */
    public String getServerErrorMessage() {
        return serverErrorMessage;
    }
}
