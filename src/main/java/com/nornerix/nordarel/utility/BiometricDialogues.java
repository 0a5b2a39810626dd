/*
 * A static Dialog slot that payment screens overwrite; its first value is built from the
 * application context when the class loads.
 */
package com.nornerix.nordarel.utility;

import android.app.Dialog;

import com.nornerix.nordarel.MoboScanApplication;

/**
 * The biometric confirm dialog shared by the payment screens. Until a screen puts its own here it
 * holds one that was never shown, so dismissing it does nothing.
 */
public class BiometricDialogues {

    public static Dialog dialogConfirm = new Dialog(MoboScanApplication.get());
}
