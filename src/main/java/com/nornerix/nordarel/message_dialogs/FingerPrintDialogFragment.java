/*
 * Extends InittalFingerprint with a title argument and rewires the base sheet's button once the
 * base view is built.
 */
package com.nornerix.nordarel.message_dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The fingerprint sheet of the payment screens: InittalFingerprint, whose "use mPIN" button here
 * switches the customer to the mPIN.
 */
public class FingerPrintDialogFragment extends InittalFingerprint {

    private static final String TITLE = "title";

    public FingerPrintDialogFragment() {
    }

    /**
     * The title is stored in the arguments under "title"; this class does not read it back itself.
     */
    public static FingerPrintDialogFragment newInstance(String title) {
        FingerPrintDialogFragment fragment = new FingerPrintDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Replaces any click listener on the button, so it reaches the listener's onUsemPin;
        // without a listener it only dismisses.
        appCompatButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUsemPin();
            } else {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
