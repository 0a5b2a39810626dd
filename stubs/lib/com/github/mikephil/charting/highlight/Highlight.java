// A small stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), written
// for this app; it is not the library's code.
package com.github.mikephil.charting.highlight;

/** Which point is highlighted: its x and y values and the index of its data set. */
public class Highlight {

    /**
     * Unlike MPAndroidChart's Highlight, this stub has no getters, so the values can't be read
     * back.
     */
    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }
}
