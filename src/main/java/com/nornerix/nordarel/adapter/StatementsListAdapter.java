/*
 * ArrayAdapter of plain strings, each shown in the platform's one-line list row; items are added
 * by the caller.
 */
package com.nornerix.nordarel.adapter;

import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists statement lines, one text row each, in the given activity.
 */
public class StatementsListAdapter extends ArrayAdapter<String> {

    public StatementsListAdapter(AppCompatActivity activity) {
        super(activity, android.R.layout.simple_list_item_1);
    }
}
