// A small stand-in for the PRDownloader library (com.mindorks.android:prdownloader), written for
// this app; it is not the library's code.
package com.downloader;

/** Told, at most about ten times a second, how far a download has got. Called on the main thread. */
public interface OnProgressListener {

    void onProgress(Progress progress);
}
