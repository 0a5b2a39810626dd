// A small stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), written
// for this app; it is not the library's code.
package com.github.mikephil.charting.components;

/** A y axis; the chart draws the left one's labels at the left of the plot. */
public class YAxis extends AxisBase {
}
