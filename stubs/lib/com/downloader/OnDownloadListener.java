// A small stand-in for the PRDownloader library (com.mindorks.android:prdownloader), written for
// this app; it is not the library's code.
package com.downloader;

/** Told how a download ended. Called on the main thread. */
public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
