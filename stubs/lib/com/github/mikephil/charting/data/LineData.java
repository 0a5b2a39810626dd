// A small stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), written
// for this app; it is not the library's code.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The data sets of a line chart, with the x and y range they cover. */
public class LineData {

    private final List<ILineDataSet> dataSets;
    private boolean drawValues = true;
    private int valueTextColor;
    private float valueTextSize;
    private float xMin, xMax, yMin, yMax;
    private boolean empty = true;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets != null ? dataSets : new ArrayList<>();
        notifyDataChanged();
    }

    /** Values are never written next to the points by the stand-in chart. */
    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public void setValueTextColor(int color) {
        // Only stored here; MPAndroidChart's LineData passes the colour, like the size and the
        // draw-values flag, on to every data set.
        this.valueTextColor = color;
    }

    public void setValueTextSize(float sizeDp) {
        this.valueTextSize = sizeDp;
    }

    /** Works out the range again after entries were added or removed. */
    public void notifyDataChanged() {
        empty = true;
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
                empty = false;
            }
        }
        if (empty) {
            xMin = yMin = 0f;
            xMax = yMax = 0f;
        }
    }

    public List<ILineDataSet> getDataSets() {
        // A read-only view; MPAndroidChart hands out the data's own list.
        return Collections.unmodifiableList(dataSets);
    }

    /** True when no data set has an entry. */
    public boolean isEmpty() {
        return empty;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }
}
