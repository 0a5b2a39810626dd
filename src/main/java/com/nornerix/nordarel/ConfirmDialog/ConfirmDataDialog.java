/*
 * Shows a confirmation dialog before a payment. The rows and image path travel in the fragment
 * arguments, so they survive recreation. The proceed listener is a plain field and is not saved.
 * onCreateView builds one line per row through addRows and loads the image from an absolute URL or
 * from a path under the server base URL. Both buttons dismiss the dialog first; only Proceed then
 * calls the listener.
 */
package com.nornerix.nordarel.ConfirmDialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.network.NetworkUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows what is about to be paid, row by row, with the service's image; Proceed hands over to the
 * listener that was set (read when the button is pressed, as callers set it after show()).
 */
public class ConfirmDataDialog extends DialogFragment {

    private static final String ROWS = "rows";
    private static final String IMAGE = "image";

    /**
     * Not kept in the arguments, so after the fragment is recreated it is null and Proceed only
     * dismisses.
     */
    private ProceedListener proceedListener;

    public interface ProceedListener {
        void onProceedClicked();
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; that instance
     * reads everything from the restored arguments.
     */
    public ConfirmDataDialog() {
    }

    /**
     * A LinkedHashMap is Serializable and keeps insertion order, so the rows come back in the
     * order the caller put them.
     */
    public ConfirmDataDialog(LinkedHashMap<String, String> rows, String imagePath) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ROWS, rows);
        bundle.putString(IMAGE, imagePath);
        setArguments(bundle);
    }

    public void setOnProceedListener(ProceedListener proceedListener) {
        this.proceedListener = proceedListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_kit_confirm, container, false);
        // With no arguments an empty bundle is used, so no rows are added and the image is hidden.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        addRows(view.findViewById(R.id.layoutConfirmRows), (Map<String, String>) args.getSerializable(ROWS));
        SimpleDraweeView image = view.findViewById(R.id.ivConfirmImage);
        String imagePath = args.getString(IMAGE);
        // The three cases: a null or empty path hides the image, an http or https URL is loaded as
        // it is, and anything else is appended to the base URL with no separator added, so a path
        // such as "img/a.png" needs the base URL to end with a slash.
        if (TextUtils.isEmpty(imagePath)) {
            image.setVisibility(View.GONE);
        } else if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
            image.setImageURI(imagePath);
        } else {
            image.setImageURI(NetworkUtil.BASE_URL + imagePath);
        }
        view.findViewById(R.id.btnConfirmProceed).setOnClickListener(v -> {
            // Dismisses before calling back; the state-loss variant avoids an exception if the
            // activity has already saved its state.
            dismissAllowingStateLoss();
            if (proceedListener != null) {
                proceedListener.onProceedClicked();
            }
        });
        view.findViewById(R.id.btnConfirmCancel).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    /** Adds one "label  value" line to the container for each entry, in the map's order. */
    public static void addRows(LinearLayout container, Map<String, String> rows) {
        // A null map adds nothing and leaves the container as it is.
        if (rows == null) {
            return;
        }
        for (Map.Entry<String, String> row : rows.entrySet()) {
            LinearLayout line = new LinearLayout(container.getContext());
            line.setOrientation(LinearLayout.HORIZONTAL);
            // setPadding takes pixels, so the 8 is not scaled for screen density.
            line.setPadding(0, 8, 0, 8);
            TextView label = new TextView(container.getContext());
            label.setText(row.getKey());
            // Width 0 with weight 1 on both label and value splits each line into two equal
            // halves.
            line.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView value = new TextView(container.getContext());
            value.setText(row.getValue());
            value.setGravity(Gravity.END);
            value.setTextColor(container.getResources().getColor(R.color.colorBlack));
            line.addView(value, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            container.addView(line);
        }
    }
}
