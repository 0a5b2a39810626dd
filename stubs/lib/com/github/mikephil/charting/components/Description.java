// A small stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), written
// for this app; it is not the library's code.
package com.github.mikephil.charting.components;

/** The chart's description text; the app only ever passes null, and nothing is drawn. */
public class Description {
}
