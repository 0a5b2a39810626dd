/*
 * Checks runtime permissions and reports the outcome to a listener, either at once or after the
 * system dialog. requestPermission stores the request code and listener, and when any permission
 * is missing it parks the handler in the static pending slot before asking. The static
 * onRequestPermissionsResult later matches the code, clears the slot and calls onSuccess or
 * onFailed once.
 */
package com.nornerix.nordarel.utility;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions and tells the listener the outcome. When all are held already the
 * listener hears at once; otherwise the answer comes through the activity's
 * onRequestPermissionsResult, which BaseActivity passes to {@link #onRequestPermissionsResult}.
 */
public class RequestPermissionHandler {

    /**
     * Only one request can wait at a time. A second request made before the first is answered
     * replaces it, and the first listener then hears nothing.
     */
    private static RequestPermissionHandler pending;

    private int requestCode;
    private RequestPermissionListener listener;

    public interface RequestPermissionListener {
        void onSuccess();

        void onFailed();
    }

    public void requestPermission(Activity activity, String[] permissions, int requestCode,
                                  RequestPermissionListener listener) {
        this.requestCode = requestCode;
        this.listener = listener;
        boolean granted = true;
        for (String permission : permissions) {
            // One missing permission is enough to send the whole array to the system dialog.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onSuccess();
            return;
        }
        pending = this;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Delivers the answer to the handler waiting for this request code, if any. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RequestPermissionHandler handler = pending;
        if (handler == null || handler.requestCode != requestCode) {
            return;
        }
        pending = null;
        // An empty result array counts as refused, so onFailed is called.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            handler.listener.onSuccess();
        } else {
            handler.listener.onFailed();
        }
    }
}
