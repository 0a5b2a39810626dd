// A small stand-in for the PRDownloader library (com.mindorks.android:prdownloader), written for
// this app; it is not the library's code.
package com.downloader;

/** The state of a download id. A finished, failed or unknown id is UNKNOWN. */
public enum Status {
    /**
     * The library's Status also has QUEUED, COMPLETED, CANCELLED and FAILED.
     */
    RUNNING,
    PAUSED,
    UNKNOWN
}
