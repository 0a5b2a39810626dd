/*
 * Parent activity that checks whether the stored session has expired each time a screen comes back
 * after being stopped. If it has, the whole task is replaced with the sign-in screen. It also
 * forwards permission results to RequestPermissionHandler.
 */
package com.nornerix.nordarel.base;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.nornerix.nordarel.login.LoginActivity;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.utility.RequestPermissionHandler;

/**
 * Base of the library's screens: returns to sign-in when the session has ended.
 */
public class BaseActivity extends AppCompatActivity {

    /** True while another app (e.g. the contact picker) works for this screen. */
    private boolean gettingResult;

    /**
     * Set this to true before starting another app for a result and back to false once it returns;
     * while it is true, onRestart skips the expiry check.
     */
    public void setGettingResult(boolean gettingResult) {
        this.gettingResult = gettingResult;
    }

    /**
     * Closes the customer's screens and opens sign-in.
     */
    public void showLockScreen(String callerTag) {
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so Back from
        // sign-in cannot return to a signed-in screen.
        startActivity(new Intent(this, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Skipped while gettingResult is set, so coming back from the contact picker does not lock
        // the screen.
        if (!gettingResult && new TmkSharedPreferences(this).isTokenExpired()) {
            showLockScreen(getClass().getSimpleName());
        }
    }

    /** Runs the action that waited for the permission answer (see RequestPermissionHandler). */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super is called first so the framework's own handling of the result still runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RequestPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
