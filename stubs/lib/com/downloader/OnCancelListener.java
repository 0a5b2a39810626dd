// A small stand-in for the PRDownloader library (com.mindorks.android:prdownloader), written for
// this app; it is not the library's code.
package com.downloader;

/** Told when a download is cancelled (nothing in this app cancels one). Called on the main thread. */
public interface OnCancelListener {

    void onCancel();
}
