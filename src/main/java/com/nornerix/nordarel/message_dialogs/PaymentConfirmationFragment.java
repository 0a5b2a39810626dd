/*
 * Shows a payment summary dialog built from a JSON object of label-to-value pairs, and reports
 * which button the customer pressed. newInstance stores the JSON in the fragment arguments.
 * onCreateView parses the JSON back into a map and passes it to ConfirmDataDialog.addRows, then
 * wires the two buttons. A listener given through the setter receives proceed or cancel; with no
 * listener, either button only dismisses the dialog.
 */
package com.nornerix.nordarel.message_dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornerix.nordarel.ConfirmDialog.ConfirmDataDialog;
import com.nornerix.nordarel.R;

import java.util.LinkedHashMap;

/**
 * Shows the details of a payment (a JSON map of label to value) for the customer to proceed with
 * or cancel.
 */
public class PaymentConfirmationFragment extends DialogFragment {

    /**
     * Argument key under which newInstance stores the JSON and onCreateView reads it back.
     */
    private static final String DATA = "data";

    /**
     * Lives only in this field and not in the arguments, so after the system recreates the
     * fragment it is null until a caller sets it again.
     */
    private OnPaymentCinfirmationDialogListener listener;

    public interface OnPaymentCinfirmationDialogListener {
        void onProceed();

        void onCancel();
    }

    public PaymentConfirmationFragment() {
    }

    /**
     * The JSON is kept in the arguments bundle so that it survives recreation of the fragment.
     */
    public static PaymentConfirmationFragment newInstance(String json) {
        PaymentConfirmationFragment fragment = new PaymentConfirmationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DATA, json);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnPaymentCinfirmationDialogListener(OnPaymentCinfirmationDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_kit_confirm, container, false);
        view.findViewById(R.id.ivConfirmImage).setVisibility(View.GONE);
        // Parsing into a LinkedHashMap keeps the key order of the JSON, so the rows appear in the
        // order the JSON lists them.
        LinkedHashMap<String, String> rows = new Gson().fromJson(requireArguments().getString(DATA),
                new TypeToken<LinkedHashMap<String, String>>() { }.getType());
        ConfirmDataDialog.addRows(view.findViewById(R.id.layoutConfirmRows), rows);
        view.findViewById(R.id.btnConfirmProceed).setOnClickListener(v -> {
            // This branch does not dismiss the dialog, so closing it is up to the listener.
            if (listener != null) {
                listener.onProceed();
            } else {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.btnConfirmCancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            } else {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
