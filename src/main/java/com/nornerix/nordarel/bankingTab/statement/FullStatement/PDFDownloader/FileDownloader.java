/*
 * Control runs once per call. A toast announces the download, and the library then fetches the
 * file in the background. One of two listener callbacks later either launches a viewer or reports
 * the failure.
 */
package com.nornerix.nordarel.bankingTab.statement.FullStatement.PDFDownloader;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.nornerix.nordarel.utility.Utility;

import java.io.File;

/**
 * Downloads a PDF into the app's folder and opens it in a PDF viewer, which reads it through the
 * app's FileProvider.
 */
public class FileDownloader {

    /**
     * The method returns as soon as the download is queued. Nothing is handed back to the caller,
     * so the toasts are the only sign of how it went.
     */
    public static void downloadAndOpenPDF(Context context, String pdfUrl, String fileName) {
        // The application context is kept so the listener can still show toasts and start an
        // activity after the calling screen has gone.
        final Context appContext = context.getApplicationContext();
        // fileName is given without an extension, so "statement" becomes statement.pdf under the
        // folder from Utility.getRootDirPath.
        final File file = new File(Utility.getRootDirPath(appContext), fileName + ".pdf");
        Toast.makeText(appContext, "Downloading " + file.getName(), Toast.LENGTH_SHORT).show();
        // The File is split back into its folder and name because the library takes them
        // separately.
        PRDownloader.download(pdfUrl, file.getParent(), file.getName()).build().start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // getUriForFile needs a provider registered under the package name plus
                // ".fileprovider". The read grant lets the viewer open the content URI. NEW_TASK
                // is needed because the activity is started from a non-activity context.
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(FileProvider.getUriForFile(appContext,
                                appContext.getPackageName() + ".fileprovider", file), "application/pdf")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    appContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // With no PDF viewer installed, the downloaded file is still on disk, so its
                    // path is shown instead.
                    Toast.makeText(appContext, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Error error) {
                // The Error's details are dropped, so every failure shows the same message.
                Toast.makeText(appContext, "Unable to download the pdf", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
