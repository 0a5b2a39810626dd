// A small stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart), written
// for this app; it is not the library's code.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Turns an axis value into its label. */
public abstract class ValueFormatter {

    /** Up to two decimals, none for whole numbers. */
    public String getFormattedValue(float value) {
        // MPAndroidChart's base formatter returns String.valueOf(value), giving 5.0 where this
        // gives 5; here 1.234 gives 1.23.
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}
