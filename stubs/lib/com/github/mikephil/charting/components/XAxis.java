// A small stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), written
// for this app; it is not the library's code.
package com.github.mikephil.charting.components;

/** The x axis; its labels are drawn below the plot. */
public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    /**
     * Starts at BOTTOM, while MPAndroidChart's x axis starts at TOP.
     */
    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
