/*
 * Adapts the fingerprint dialog's three callbacks to a two-method listener. A fingerprint success
 * passes its PIN straight through. Choosing the mPIN closes this dialog and opens
 * EnterPinDialogFragment, whose PIN reaches the same success method. setOnFingerSelectionListener
 * must be called before the dialog can report anything.
 */
package com.nornerix.nordarel.utility;

import androidx.fragment.app.FragmentManager;

import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;

/**
 * Authenticates a payment by fingerprint, or by the mPIN when the customer chooses it; either way
 * the listener gets the mPIN to send.
 */
public class DialogAuthenticationFragment extends FingerPrintDialogFragment {

    public interface OnFingerSelectionListener {
        void onFingerAcceptSuccess(String pin);

        void onFingerAcceptFailure(String reason);
    }

    public void setOnFingerSelectionListener(OnFingerSelectionListener selectionListener) {
        setOnFingerPrintListener(new OnFingerPrintListener() {
            @Override
            public void onUsemPin() {
                askPin(selectionListener);
            }

            @Override
            public void onPinAccessSuccess(String pin) {
                selectionListener.onFingerAcceptSuccess(pin);
            }

            @Override
            public void onPinAccessFaild(String message) {
                selectionListener.onFingerAcceptFailure(message);
            }
        });
    }

    private void askPin(OnFingerSelectionListener selectionListener) {
        // Fetched before dismissing, because getParentFragmentManager throws once this fragment is
        // detached, and the PIN dialog is shown through it.
        FragmentManager fragmentManager = getParentFragmentManager();
        // The AllowingStateLoss variants avoid the exception a commit throws when the host's state
        // is already saved.
        dismissAllowingStateLoss();
        EnterPinDialogFragment pinDialog = EnterPinDialogFragment.newInstance();
        pinDialog.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
            @Override
            public void onPinFetched(String pin) {
                pinDialog.dismissAllowingStateLoss();
                selectionListener.onFingerAcceptSuccess(pin);
            }

            @Override
            public void onCancelClicked() {
                // Cancelling closes the PIN dialog without calling either listener method, so the
                // caller hears nothing.
                pinDialog.dismissAllowingStateLoss();
            }
        });
        pinDialog.show(fragmentManager, "");
    }
}
