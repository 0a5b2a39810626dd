/*
 * Shows a non-cancellable PIN dialog whose OK and Cancel buttons hand control to the listener.
 * When a listener is set, the dialog does not close itself; the listener decides when to dismiss
 * it. Without a listener, both buttons just dismiss.
 */
package com.nornerix.nordarel.message_dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.nornerix.nordarel.R;

/**
 * Asks the customer for the mPIN and hands it to the listener, which sends it with the payment.
 */
public class EnterPinDialogFragment extends DialogFragment {

    /**
     * Kept only as a field, not in the arguments, so it is lost when the fragment is recreated.
     */
    private OnPinEnterSuccessListener listener;

    public interface OnPinEnterSuccessListener {
        void onPinFetched(String pin);

        void onCancelClicked();
    }

    public EnterPinDialogFragment() {
    }

    public static EnterPinDialogFragment newInstance() {
        return new EnterPinDialogFragment();
    }

    public void setOnPinEnterSuccessListener(OnPinEnterSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot close the dialog; only the buttons can.
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_kit_enter_pin, container, false);
        final EditText etPin = view.findViewById(R.id.etPin);
        view.findViewById(R.id.btnOkPin).setOnClickListener(v -> {
            String pin = etPin.getText().toString().trim();
            // An empty or all-space entry shows the field error, and nothing is sent.
            if (TextUtils.isEmpty(pin)) {
                etPin.setError(getString(R.string.kit_mpin_required));
            } else if (listener != null) {
                // Passes the trimmed PIN; the dialog stays open here.
                listener.onPinFetched(pin);
            } else {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.btnCancelPin).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelClicked();
            } else {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
