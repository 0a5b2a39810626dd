/*
 * Shows a bare dialog built from dialog_custom_progress until the caller dismisses the fragment.
 */
package com.nornerix.nordarel.utility;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.nornerix.nordarel.R;

/**
 * The app's busy indicator while a server call runs; it can't be cancelled by the user.
 */
public class CustomProgressDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.dialog_custom_progress);
        if (dialog.getWindow() != null) {
            // A transparent window background removes the default dialog frame, so only the
            // layout's own drawing shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Set on the fragment, which passes it to its dialog, so back presses and outside touches
        // are ignored.
        setCancelable(false);
        return dialog;
    }
}
