// A small stand-in for the PRDownloader library (com.mindorks.android:prdownloader), written for
// this app; it is not the library's code.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One download. {@link #start(OnDownloadListener)} runs it on a background thread with
 * HttpURLConnection: the body goes to {@code fileName.temp} in the folder and is renamed to
 * {@code fileName} when complete. A paused or failed download keeps its temp file, and the next
 * run for the same folder and name asks the server only for the rest (an HTTP Range request).
 */
public class DownloadRequest {

    /**
     * Fixed for both connect and read, whereas PRDownloader takes its timeouts from its config.
     */
    private static final int TIMEOUT_MS = 30_000;
    private static final int MAX_REDIRECTS = 5;
    private static final long PROGRESS_INTERVAL_NANOS = 100_000_000L;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    private int downloadId;
    // Guarded by this. Each pause (and the end) moves generation on, which tells the thread that
    // is running to stop; a resumed thread runs under the new generation.
    private Status status = Status.UNKNOWN;
    private int generation;
    private Thread worker;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        this.onPauseListener = listener;
        return this;
    }

    /** Kept: nothing in this app cancels a download, so it is never called. */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id, for getStatus, pause and resume. */
    public synchronized int start(OnDownloadListener listener) {
        if (downloadId == 0) {
            onDownloadListener = listener;
            downloadId = PRDownloader.register(this);
            launch();
        }
        return downloadId;
    }

    synchronized Status getStatus() {
        return status;
    }

    synchronized void pause() {
        if (status == Status.RUNNING) {
            status = Status.PAUSED;
            generation++;
        }
    }

    synchronized void resume() {
        if (status == Status.PAUSED) {
            launch();
        }
    }

    private synchronized void launch() {
        status = Status.RUNNING;
        final int runGeneration = generation;
        final Thread previous = worker;
        // One new daemon thread per run, where PRDownloader queues its downloads on a shared
        // thread pool.
        worker = new Thread(() -> {
            // A resumed run waits for the paused one to let go of the temp file.
            if (previous != null) {
                try {
                    previous.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            run(runGeneration);
        }, "PRDownloader-" + downloadId);
        worker.setDaemon(true);
        worker.start();
    }

    private synchronized boolean isCurrent(int runGeneration) {
        return runGeneration == generation && status == Status.RUNNING;
    }

    /** Ends this download (complete or failed): its id becomes unknown. */
    private void finish() {
        synchronized (this) {
            generation++;
            status = Status.UNKNOWN;
        }
        PRDownloader.unregister(downloadId);
    }

    private void run(int runGeneration) {
        if (!isCurrent(runGeneration)) {
            return;
        }
        post(() -> {
            if (onStartOrResumeListener != null) {
                onStartOrResumeListener.onStartOrResume();
            }
        });
        File dir = new File(dirPath);
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".temp");
        HttpURLConnection connection = null;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create the folder " + dir);
            }
            long done = temp.length();
            connection = open(done);
            int code = connection.getResponseCode();
            if (code == 416 && done > 0) {
                // The kept part does not fit the file on the server any more: start again.
                connection.disconnect();
                if (!temp.delete()) {
                    throw new IOException("Cannot delete " + temp);
                }
                done = 0;
                connection = open(0);
                code = connection.getResponseCode();
            }
            if (code < 200 || code >= 300) {
                fail(serverMessage(connection, code));
                return;
            }
            boolean append = code == 206 && done > 0;
            if (!append) {
                done = 0;
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;

            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[8192];
                long lastReport = System.nanoTime() - PROGRESS_INTERVAL_NANOS;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (!isCurrent(runGeneration)) {
                        paused();
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    long now = System.nanoTime();
                    if (now - lastReport >= PROGRESS_INTERVAL_NANOS) {
                        lastReport = now;
                        report(done, total);
                    }
                }
            }
            moveInto(temp, target);
            if (done > 0) {
                report(done, total < 0 ? done : total);
            }
            finish();
            post(() -> {
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadComplete();
                }
            });
        } catch (IOException e) {
            if (!isCurrent(runGeneration)) {
                paused();
            } else {
                fail(e.toString());
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Connects, following redirects (also from http to https), asking for bytes from {@code from}. */
    private HttpURLConnection open(long from) throws IOException {
        URL location = new URL(url);
        for (int redirects = 0; ; redirects++) {
            HttpURLConnection connection = (HttpURLConnection) location.openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Unzipped, so the content length is the file's length.
            connection.setRequestProperty("Accept-Encoding", "identity");
            if (from > 0) {
                connection.setRequestProperty("Range", "bytes=" + from + "-");
            }
            int code = connection.getResponseCode();
            String next = connection.getHeaderField("Location");
            boolean redirect = code == 301 || code == 302 || code == 303 || code == 307 || code == 308;
            if (!redirect || next == null || redirects >= MAX_REDIRECTS) {
                return connection;
            }
            connection.disconnect();
            location = new URL(location, next);
        }
    }

    private static String serverMessage(HttpURLConnection connection, int code) {
        StringBuilder body = new StringBuilder();
        InputStream error = connection.getErrorStream();
        if (error != null) {
            try (Reader reader = new InputStreamReader(error, StandardCharsets.UTF_8)) {
                char[] chunk = new char[1024];
                int read;
                while (body.length() < 4096 && (read = reader.read(chunk)) != -1) {
                    body.append(chunk, 0, read);
                }
            } catch (IOException ignored) {
                // The status line below still says what happened.
            }
        }
        if (body.toString().trim().isEmpty()) {
            String reason;
            try {
                reason = connection.getResponseMessage();
            } catch (IOException e) {
                reason = null;
            }
            return "HTTP " + code + (reason != null ? " " + reason : "");
        }
        return body.toString().trim();
    }

    private static void moveInto(File temp, File target) throws IOException {
        if (target.exists() && !target.delete()) {
            throw new IOException("Cannot replace " + target);
        }
        if (temp.renameTo(target)) {
            return;
        }
        try (InputStream in = new FileInputStream(temp);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        if (!temp.delete()) {
            temp.deleteOnExit();
        }
    }

    private void report(long currentBytes, long totalBytes) {
        final Progress progress = new Progress(currentBytes, totalBytes);
        post(() -> {
            if (onProgressListener != null) {
                onProgressListener.onProgress(progress);
            }
        });
    }

    private void paused() {
        post(() -> {
            if (onPauseListener != null) {
                onPauseListener.onPause();
            }
        });
    }

    private void fail(String message) {
        finish();
        final Error error = new Error(message);
        post(() -> {
            if (onDownloadListener != null) {
                onDownloadListener.onError(error);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
