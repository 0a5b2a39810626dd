// A small stand-in for the PRDownloader library (com.mindorks.android:prdownloader), written for
// this app; it is not the library's code.
package com.downloader;

/** Collects a download's url, folder and file name; {@link #build()} makes the request. */
public class DownloadRequestBuilder {

    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
