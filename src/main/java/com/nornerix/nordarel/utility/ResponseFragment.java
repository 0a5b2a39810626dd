/*
 * Builds a one-button alert dialog from a title and message kept in the fragment's arguments and
 * read back in onCreateDialog.
 */
package com.nornerix.nordarel.utility;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.nornerix.nordarel.R;

/**
 * A plain result dialog: a title, a message and OK.
 */
public class ResponseFragment extends DialogFragment {

    private static final String TITLE = "title";
    private static final String MESSAGE = "message";

    /**
     * Title and message go into the arguments bundle rather than fields, so they survive the
     * system re-creating the fragment.
     */
    public static ResponseFragment getInstance(String title, String message) {
        ResponseFragment fragment = new ResponseFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(MESSAGE, message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Dismissing with state loss allowed keeps an OK tap made after the activity has saved its
        // state from throwing.
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString(TITLE))
                .setMessage(requireArguments().getString(MESSAGE))
                .setPositiveButton(R.string.ok, (dialog, which) -> dismissAllowingStateLoss())
                .create();
    }
}
