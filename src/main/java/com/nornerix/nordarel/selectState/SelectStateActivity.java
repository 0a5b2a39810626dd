/*
 * Shows a list of strings under a toolbar titled from the intent and returns the tapped one. The
 * result is sent with RESULT_OK and the activity then finishes. The navigation button finishes
 * without setting a result, so the caller then gets RESULT_CANCELED.
 */
package com.nornerix.nordarel.selectState;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.selectState.pojo.StateResponseDetail;

import java.util.ArrayList;

/**
 * Picks one place from the list in the extra "STRING_DATA_LIST" under the title in "title"; the
 * pick comes back as the JSON of a StateResponseDetail in the result extra "states".
 */
public class SelectStateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_state);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        // setSupportActionBar has just run, so the action bar is present here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        ArrayList<String> places = getIntent().getStringArrayListExtra("STRING_DATA_LIST");
        // A missing extra gives an empty list instead of a null adapter source.
        if (places == null) {
            places = new ArrayList<>();
        }
        // A final copy so the click lambda can read it.
        final ArrayList<String> items = places;
        ListView list = findViewById(R.id.listStates);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.row_spinner_text, R.id.spinnerTextView, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            // The row position indexes the same list the adapter shows. For example, tapping row 2
            // of ["A","B","C"] returns {"name":"C"}.
            result.putExtra("states", new Gson().toJson(new StateResponseDetail(items.get(position))));
            setResult(RESULT_OK, result);
            finish();
        });
    }
}
