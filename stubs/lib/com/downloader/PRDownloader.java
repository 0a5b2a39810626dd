// A small stand-in for the PRDownloader library (com.mindorks.android:prdownloader), written for
// this app; it is not the library's code.
package com.downloader;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads files over HTTP(S) to a folder, one background thread per download, with pause and
 * resume. Listeners are called on the main thread.
 */
public final class PRDownloader {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    /** Downloads that are running or paused, by id. */
    private static final Map<Integer, DownloadRequest> ACTIVE = new ConcurrentHashMap<>();

    private PRDownloader() {
    }

    /** Nothing needs setting up in the stand-in; kept for the call sites. */
    public static void initialize(Context context) {
    }

    /** Starts describing a download of {@code url} to {@code dirPath/fileName}. */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static Status getStatus(int downloadId) {
        DownloadRequest request = ACTIVE.get(downloadId);
        return request == null ? Status.UNKNOWN : request.getStatus();
    }

    /** Stops a running download; the bytes so far are kept for {@link #resume(int)}. */
    public static void pause(int downloadId) {
        DownloadRequest request = ACTIVE.get(downloadId);
        if (request != null) {
            request.pause();
        }
    }

    /** Continues a paused download from where it stopped. */
    public static void resume(int downloadId) {
        DownloadRequest request = ACTIVE.get(downloadId);
        if (request != null) {
            request.resume();
        }
    }

    static int register(DownloadRequest request) {
        // Ids count up from 1, so requesting the same url, folder and file name again gives a new
        // id, whereas the library derives the id from those three values.
        int id = NEXT_ID.getAndIncrement();
        ACTIVE.put(id, request);
        return id;
    }

    static void unregister(int downloadId) {
        ACTIVE.remove(downloadId);
    }
}
