/*
 * A chart marker based on MPAndroidChart's MarkerView: the constructor inflates the given layout
 * and keeps its tvContent text view, and refreshContent is overridden without calling the
 * superclass.
 */
package com.nornerix.nordarel.home.graph;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.nornerix.nordarel.R;

public class CustomMarkerView extends MarkerView {
    private final TextView tvContent;

    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        // find your layout components
        this.tvContent = findViewById(R.id.tvContent);


    }
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

    }

}
