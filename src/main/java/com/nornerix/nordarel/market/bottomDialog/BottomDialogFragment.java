/*
 * Shows a titled bottom-sheet list of strings, reports the tapped string as a BottomDialogData,
 * then closes. The title and items travel in the fragment arguments, so they survive recreation.
 * The listener is a plain field set by the caller.
 */
package com.nornerix.nordarel.market.bottomDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.nornerix.nordarel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet that offers a list of choices under a title and hands the tapped one to the
 * listener (read at tap time, as callers set it after show()).
 */
public class BottomDialogFragment extends BottomSheetDialogFragment {

    private static final String TITLE = "title";
    private static final String ITEMS = "items";

    /**
     * Not saved with the fragment. After recreation it is null until set again, and a tap then
     * only dismisses.
     */
    private onItemSelected listener;

    public interface onItemSelected {
        void onItemSelect(BottomDialogData bottomDialogData);
    }

    public static BottomDialogFragment getStringInstance(String title, List<String> items) {
        BottomDialogFragment fragment = new BottomDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        // Copies into an ArrayList, which the Bundle call requires; a null list becomes empty, so
        // the sheet shows no rows.
        args.putStringArrayList(ITEMS, items == null ? new ArrayList<>() : new ArrayList<>(items));
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnItemSelectedListener(onItemSelected listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_select, container, false);
        ((TextView) view.findViewById(R.id.tvBottomTitle)).setText(requireArguments().getString(TITLE));
        // The click lambda reads the same list the adapter shows, so position indexes straight
        // into it.
        final ArrayList<String> items = requireArguments().getStringArrayList(ITEMS);
        ListView list = view.findViewById(R.id.listBottomItems);
        list.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.row_spinner_text, R.id.spinnerTextView, items));
        list.setOnItemClickListener((parent, row, position, id) -> {
            if (listener != null) {
                // Subheading and icon are always empty here; for example, tapping the second row
                // of ["A", "B"] gives heading B.
                listener.onItemSelect(new BottomDialogData(items.get(position), "", ""));
            }
            // Dismisses after the listener runs, with state loss allowed in case the activity
            // state was already saved.
            dismissAllowingStateLoss();
        });
        return view;
    }
}
