// A small stand-in for the aakira ExpandableLayout library (com.github.aakira:expandable-layout),
// written for this app; it is not the library's code.
package com.github.aakira.expandablelayout;

/** A layout whose content can be shown and hidden. */
public interface ExpandableLayout {

    /** Hides the content if it is shown, shows it if it is hidden. */
    void toggle();
}
