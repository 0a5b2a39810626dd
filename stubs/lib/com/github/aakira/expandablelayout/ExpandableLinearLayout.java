// A small stand-in for the aakira ExpandableLayout library (com.github.aakira:expandable-layout),
// written for this app; it is not the library's code.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose children are shown (as inflated) or hidden (GONE) by {@link #toggle()}.
 * It starts expanded, and switches without animation.
 */
public class ExpandableLinearLayout extends LinearLayout implements ExpandableLayout {

    private boolean expanded = true;

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        // The switch happens at once; the library's toggle animates it.
        expanded = !expanded;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }
}
