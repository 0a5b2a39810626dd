/*
 * Immutable holder for one picked choice. Only the heading has a getter, and BottomDialogFragment
 * fills the other two fields with empty strings.
 */
package com.nornerix.nordarel.market.bottomDialog;

/**
 * One choice of a BottomDialogFragment: its heading, a line under it and an icon address.
 */
public class BottomDialogData {

    private final String heading;
    private final String subHeading;
    private final String icon;

    public BottomDialogData(String heading, String subHeading, String icon) {
        this.heading = heading;
        this.subHeading = subHeading;
        this.icon = icon;
    }

    public String getHeading() {
        return heading;
    }
}
