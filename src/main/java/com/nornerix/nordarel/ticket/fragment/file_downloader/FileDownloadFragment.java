/*
 * Downloads a PDF from a link into the app's root directory with PRDownloader inside a dialog,
 * shows its progress, then opens the saved file in an external viewer. A single button drives the
 * whole flow. Its label and the download's status decide whether a click starts, pauses, resumes
 * or views, and the download listeners rewrite that label as the state changes. The download id
 * field links clicks to those listeners.
 */
package com.nornerix.nordarel.ticket.fragment.file_downloader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Status;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.databinding.FragmentFileDownloadBinding;
import com.nornerix.nordarel.utility.Utility;

import java.io.File;

public class FileDownloadFragment extends DialogFragment {
    /**
     * Holds the id returned by PRDownloader.download, which status, pause and resume calls use;
     * the cancel listener sets it back to 0.
     */
    int downloadIdOne;
    /**
     * Static, so every instance shares it; each onCreateView reassigns it from the current
     * context.
     */
    static String dirPath;
    /**
     * Starts as the constructor's default and is replaced in onCreateView when a "pdflink"
     * argument exists.
     */
    String pdfLink;
    FragmentFileDownloadBinding binding;

    public FileDownloadFragment() {
        this.pdfLink = "http://www.africau.edu/images/default/sample.pdf";
        // Required empty public constructor
    }

    /**
     * Puts the link in the arguments bundle, so a fragment rebuilt through the no-argument
     * constructor still reads it back in onCreateView.
     */
    public static FileDownloadFragment newInstance(String pdfLink) {
        FileDownloadFragment fragment = new FileDownloadFragment();
        Bundle args = new Bundle();
        args.putString("pdflink", pdfLink);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_file_download, container, false);
        // Initialises the downloader before any download, status, pause or resume call made from
        // the click handler.
        PRDownloader.initialize(getContext());
        dirPath = Utility.getRootDirPath(getContext());
        if (getArguments() != null) {
            pdfLink = getArguments().getString("pdflink", pdfLink);
        }

        binding.buttonCancelOne.setOnClickListener(view -> {
            dismiss();

        });


        binding.buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label "View" is set only when a download completes, so this branch opens the
                // finished file and every other label manages the download.
                if (binding.buttonOne.getText().toString().equalsIgnoreCase("View")) {
                    dismissAllowingStateLoss();
                        // The path must use the same directory and the same link-derived name plus
                        // ".pdf" as the download below, or the viewer would get a file that was
                        // never written.
                        File f = new File(dirPath + "/" + Utility.getFileNameFromURL(pdfLink).
                                concat(".pdf"));
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // FileProvider turns the file into a content URI; the authority must match
                        // a provider the app declares, or getUriForFile throws.
                        intent.setDataAndType(FileProvider.getUriForFile(requireContext(),
                                requireContext().getPackageName() + ".fileprovider", f), "application/pdf");
                        // The read-grant flag lets the chosen viewer open the content URI, and
                        // NO_HISTORY keeps that viewer off the back stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Intent intent2 = Intent.createChooser(intent, "Open File");
                    try {
                            startActivity(intent2);
                    } catch(ActivityNotFoundException e) { }
                } else {
                    // Clicking a running download only pauses it; the button stays enabled and the
                    // pause listener relabels it to resume.
                    if (Status.RUNNING == PRDownloader.getStatus(downloadIdOne)) {
                        PRDownloader.pause(downloadIdOne);
                        return;
                    }

                    // Kept disabled until the start/resume listener enables it again, which blocks
                    // repeat clicks while a request is starting.
                    binding.buttonOne.setEnabled(false);

                    binding.progressBarOne.setIndeterminate(false);
                    if (Status.PAUSED == PRDownloader.getStatus(downloadIdOne)) {
                        PRDownloader.resume(downloadIdOne);
                        return;
                    }

                    // Any other status, such as after a cancel or an error, starts a new download,
                    // and its id replaces the old one.
                    downloadIdOne = PRDownloader.download(pdfLink, dirPath, Utility.getFileNameFromURL(pdfLink).
                            concat(".pdf"))
                            .build()
                            .setOnStartOrResumeListener(() -> {
                                binding.progressBarOne.setIndeterminate(false);
                                binding.buttonOne.setEnabled(true);
                                binding.buttonOne.setText(R.string.pause);
                                binding.buttonCancelOne.setEnabled(true);
                                binding.tvDownload.setVisibility(View.VISIBLE);
                                binding.tvDownload.setText("Download Start");

                            })
                            .setOnPauseListener(() -> {
                                binding.buttonOne.setText(R.string.resume);
                                binding.tvDownload.setVisibility(View.VISIBLE);
                                binding.tvDownload.setText("Download Stops");

                            })
                            .setOnCancelListener(() -> {
                                binding.buttonOne.setText(R.string.start);
                                binding.progressBarOne.setProgress(0);
                                // Clears the stored id.
                                downloadIdOne = 0;
                                binding.progressBarOne.setIndeterminate(false);
                                binding.tvDownload.setText("Download Cancel");

                                // The Handler posts on the current thread's looper and hides the
                                // status text two seconds after the cancel.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.tvDownload.setVisibility(View.GONE);
                                    }
                                }, 2000);
                            })
                            .setOnProgressListener(progress -> {
                                // Multiplies before dividing so integer division keeps precision:
                                // 512 of 2048 bytes gives 51200 / 2048 = 25, whereas dividing
                                // first would give 0.
                                long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                binding.progressBarOne.setProgress((int) progressPercent);
                                binding.textViewProgressOne.setText(Utility.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                binding.progressBarOne.setIndeterminate(false);
                                binding.tvDownload.setVisibility(View.VISIBLE);
                                binding.tvDownload.setText("Your file is downloading...");
                            }).
                            start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            binding.buttonOne.setEnabled(true);
                            binding.progressBarOne.setIndeterminate(false);
                            binding.buttonOne.setText("View");
                            binding.tvDownload.setVisibility(View.VISIBLE);
                            binding.tvDownload.setText("Your file is downloaded at our given file directory");

                        }

                        @Override
                        public void onError(Error error) {

                            // Shows the server's error message in a short toast, then re-enables
                            // the button as "Retry". Its next click then takes the status checks
                            // above again.
                            Toast.makeText(getContext(),"onError: " + error.getServerErrorMessage(),Toast.LENGTH_SHORT).show();
                             binding.buttonOne.setEnabled(true);
                             binding.buttonOne.setText("Retry");
                            binding.tvDownload.setText("Download has been failed.");

                        }
                    });
                }
            }
        });

        binding.buttonCancelOne.setOnClickListener(v -> {
            dismiss();
        });


        // The view returned is the inflated data-binding root, whose buttons already have their
        // listeners.
        return binding.getRoot();
    }
}
