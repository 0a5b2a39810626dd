/*
 * Shows the ticket categories and, when one is tapped, asks the user to verify before opening
 * TicketListActivity for that category. Each click handler passes a category string (Flight, Bus,
 * Movie, Hotel) to showPinDialog, which chooses fingerprint or PIN entry based on BiometricHelper
 * and a stored preference. Either dialog ends by calling makeTransationofActivity with the
 * verified PIN, and the fingerprint dialog can also fall back to PIN entry. The category and PIN
 * are passed on as the "type" and "pin" extras.
 */
package com.nornerix.nordarel.ticket.ticket_dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.databinding.ActivityTicketDashboardBinding;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.ticket.TicketListActivity;
import com.nornerix.nordarel.utility.BiometricHelper;

public class TicketDashboardActivity extends BaseActivity  {


    ActivityTicketDashboardBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding =  DataBindingUtil.setContentView(TicketDashboardActivity.this, R.layout.activity_ticket_dashboard);
        // The toolbar must be installed as the action bar before getSupportActionBar is called on
        // the next lines.
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.my_tickets);
        // The navigation arrow only finishes this activity, returning to whichever screen started
        // it.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
    }

    /**
     * Public with a single View parameter, the signature a layout onClick handler needs; the view
     * itself is not used.
     */
    public void onAirlineesTicketClicked(View view) {
        showPinDialog("Flight");
    }


    /**
     * The movie parameter carries whichever category was tapped. Fingerprint is offered only when
     * the device supports it and fingerprint payment is enabled; in every other case the
     * fingerprint-dialog flag is set to true and PIN entry is shown.
     */
    private void showPinDialog(String movie) {

        if (BiometricHelper.isFingerPrintAvaliable(getApplicationContext())) {
            if (new TmkSharedPreferences(getApplicationContext()).getFingerPrintPaymentEnableClicked()) {
                showAuthenticateDialog(movie);
            } else {
                new TmkSharedPreferences(getApplicationContext()).setFingerPrintDialog(true);
                //It happens when the fingerprint is available but fingerprint setting is off
                showMPinDialog(movie);
            }


        } else {
            //It happens when user have not set fingerprint in his phone
            new TmkSharedPreferences(getApplicationContext()).setFingerPrintDialog(true);
            showMPinDialog(movie);
        }
    }

    public void showAuthenticateDialog(String movie) {
        FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String verificationPin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                // A successful fingerprint check passes the PIN from the dialog straight to the
                // list screen.
                makeTransationofActivity(verificationPin, movie);


            }

            @Override
            public void onPinAccessFaild(String verificationPin) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                // On failure the dialog's message is shown as a toast, and no fallback dialog
                // opens.
                showToastMessage(verificationPin);
            }

            @Override
            public void onUsemPin() {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                // The user chose PIN entry instead, and the same category carries over.
                showMPinDialog(movie);

            }
        });

        fingerPrintDialogFragment.show(getSupportFragmentManager(), "");
    }

    private void showToastMessage(String verificationPin) {
        Toast.makeText(this, verificationPin, Toast.LENGTH_SHORT).show();
    }

    private void showMPinDialog(String movie) {
        // The PIN dialog is shown 200 ms later rather than at once, after any dismissal queued
        // just before (such as the fingerprint dialog's).
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
                        enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
                            @Override
                            public void onPinFetched(String verificationPin) {

                                enterPinDialogFragment.dismissAllowingStateLoss();
                                makeTransationofActivity(verificationPin, movie);


                            }

                            @Override
                            public void onCancelClicked() {

                                // Cancel only closes the dialog; no activity is started.
                                enterPinDialogFragment.dismissAllowingStateLoss();
                            }
                        });
                        enterPinDialogFragment.show(getSupportFragmentManager(), "");
                    }
                }, 200);

    }


    private void showErrorMessage(String message) {
        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG).show();
    }




    public void onBusTicketClicked(View view) {
        showPinDialog("Bus");
    }

    public void onMovieTicketClicked(View view) {
        showPinDialog("Movie");
    }

    public void onHotelTicketClicked(View view) {
        showPinDialog("Hotel");
    }

    /**
     * Starts a new list screen on every call, passing the category and PIN as the "type" and "pin"
     * extras.
     */
    public void makeTransationofActivity(String pin, String type){
        startActivity(new Intent(TicketDashboardActivity.this, TicketListActivity.class).putExtra("type", type)
                .putExtra("pin",pin));
    }



}
