/*
 * A plain LinearLayout with no added behaviour; the two-argument constructor is the one layout
 * inflation uses when the view is declared in XML.
 */
package com.nornerix.nordarel.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A box that the customer taps to pick a value (a date) for the form it sits in; its content is
 * laid out inside it.
 */
public class MahalaxmiClickToSelectView extends LinearLayout {

    public MahalaxmiClickToSelectView(Context context) {
        super(context);
    }

    public MahalaxmiClickToSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
