package com.nornerix.nordarel.qr.qrpayment;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The QR scanner screen; the manifest keeps it in portrait.
 */
public class QRScannerActivity extends CaptureActivity {
}
