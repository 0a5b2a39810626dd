/*
 * Dialog fragment that carries its LimitDetails in the arguments Bundle as a Gson JSON string.
 * newInstance writes the string and onCreateView reads it back. Each value is then shown in its
 * own text view, and the OK button closes the dialog.
 */
package com.nornerix.nordarel.balanceLimit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.nornerix.nordarel.R;

/**
 * Shows an account's balance and payment limits.
 */
public class ShowLimitFragment extends DialogFragment {

    /**
     * Argument key shared by newInstance and onCreateView.
     */
    private static final String LIMIT_DETAILS = "limitDetails";

    public static ShowLimitFragment newInstance(LimitDetails limitDetails) {
        ShowLimitFragment fragment = new ShowLimitFragment();
        Bundle args = new Bundle();
        // The values are kept as JSON in the arguments rather than in a field, because the system
        // restores arguments when it recreates a fragment but does not restore fields.
        args.putString(LIMIT_DETAILS, new Gson().toJson(limitDetails));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_limit, container, false);
        // requireArguments throws if the fragment was built without newInstance. A null
        // LimitDetails is written as "null" and parses back to null, so the setText calls below
        // need a non-null value.
        LimitDetails limitDetails = new Gson().fromJson(requireArguments().getString(LIMIT_DETAILS), LimitDetails.class);
        ((TextView) view.findViewById(R.id.tvLimitAccount)).setText(limitDetails.getAccountNumber());
        ((TextView) view.findViewById(R.id.tvLimitBalance)).setText(limitDetails.getAvailableBalance());
        ((TextView) view.findViewById(R.id.tvLimitPerTransaction)).setText(limitDetails.getPerTransactionLimit());
        ((TextView) view.findViewById(R.id.tvLimitDaily)).setText(limitDetails.getDailyLimit());
        ((TextView) view.findViewById(R.id.tvLimitRemaining)).setText(limitDetails.getRemainingDailyLimit());
        // The OK button only dismisses the dialog; nothing is sent back to the caller.
        view.findViewById(R.id.btnLimitOk).setOnClickListener(v -> dismiss());
        return view;
    }
}
