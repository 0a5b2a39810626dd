/*
 * A result can be shown two ways. getInstance wraps the details with Parceler for this dialog,
 * while showDetails and goHome are static so an activity can use them on the same layout.
 * showDetails fills the icon, name, coloured status and message, then builds an ordered map of
 * labelled rows, skipping empty values and appending the detail map, which
 * ConfirmDataDialog.addRows draws.
 */
package com.nornerix.nordarel.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nornerix.nordarel.ConfirmDialog.ConfirmDataDialog;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.main.MainActivity;
import com.nornerix.nordarel.response.pojo.CommonResponseDetails;

import org.parceler.Parcels;

import java.util.LinkedHashMap;

/**
 * Full-screen result of a payment: status, message, service, amount, transaction id and any
 * further rows. Done goes back to the home screen.
 */
public class ResponsesFragment extends DialogFragment {

    private static final String DATA = "data";

    public ResponsesFragment() {
    }

    public static ResponsesFragment getInstance(CommonResponseDetails details) {
        ResponsesFragment fragment = new ResponsesFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DATA, Parcels.wrap(details));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is full-screen and cannot be cancelled, so neither back nor an outside tap
        // closes it; Done is the only way out.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.KitFullScreenDialog);
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kit_response, container, false);
        CommonResponseDetails details = Parcels.unwrap(requireArguments().getParcelable(DATA));
        showDetails(view, details);
        view.findViewById(R.id.btnDone).setOnClickListener(v -> {
            // dismissAllowingStateLoss does not throw when state has already been saved.
            // getActivity must still be non-null at this point, or goHome fails.
            dismissAllowingStateLoss();
            goHome(getActivity());
        });
        return view;
    }

    /** Opens the home screen on top of the ones it started. */
    public static void goHome(Context context) {
        // CLEAR_TOP closes any activities above an existing home screen in its task, and NEW_TASK
        // allows a context that isn't an activity to start it.
        context.startActivity(new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Fills the views of fragment_kit_response with the details. */
    public static void showDetails(View view, CommonResponseDetails details) {
        Context context = view.getContext();
        SimpleDraweeView icon = view.findViewById(R.id.ivServiceIcon);
        // Without a service icon, the view keeps whatever image its layout gives it.
        if (details.getServiceIcon() != null) {
            icon.setImageURI(details.getServiceIcon());
        }
        ((TextView) view.findViewById(R.id.tvServiceName)).setText(details.getServiceName());
        TextView status = view.findViewById(R.id.tvStatus);
        status.setText(details.getStatus());
        // A null status counts as success. Any status that contains "success" in any letter case,
        // such as "SUCCESSFUL", shows green; all others, such as "Failed", show red.
        boolean success = details.getStatus() == null
                || details.getStatus().toLowerCase().contains("success");
        status.setTextColor(context.getResources().getColor(success ? R.color.kit_success : R.color.kit_failure));
        ((TextView) view.findViewById(R.id.tvMessage)).setText(details.getMessage());

        // LinkedHashMap keeps the rows in the order they are put. A key put again keeps its first
        // position but takes the new value.
        LinkedHashMap<String, String> rows = new LinkedHashMap<>();
        putRow(rows, context.getString(R.string.kit_service_to), details.getServiceTo());
        putRow(rows, context.getString(R.string.kit_customer_id), details.getmCustomerId());
        putRow(rows, context.getString(R.string.kit_amount), details.getmAmount());
        putRow(rows, context.getString(R.string.kit_transaction_id), details.getTransactionIdentifier());
        if (details.getDetailMap() != null) {
            // Detail entries follow the fixed rows and are added even when empty. An entry whose
            // label matches a fixed row replaces that row's value in place.
            rows.putAll(details.getDetailMap());
        }
        LinearLayout layoutRows = view.findViewById(R.id.layoutRows);
        ConfirmDataDialog.addRows(layoutRows, rows);
    }

    private static void putRow(LinkedHashMap<String, String> rows, String label, String value) {
        // Null and empty values both leave the row out.
        if (!TextUtils.isEmpty(value)) {
            rows.put(label, value);
        }
    }
}
