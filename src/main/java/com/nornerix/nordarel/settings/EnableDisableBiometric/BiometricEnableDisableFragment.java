/*
 * Lets the user turn fingerprint use for login and for payment on or off, but only after proving
 * identity. The mPin typed into the layout is compared with two AES-encrypted copies kept in
 * TmkSharedPreferences. If it matches and the device supports fingerprints, a fingerprint dialog
 * follows; it can fall back to a second PIN dialog. Either success path reads the stored login and
 * payment flags. If either flag is set it opens a full-screen disable chooser, otherwise an enable
 * chooser. Checkbox clicks in those choosers write the flags at once. The chooser methods reassign
 * dialog3 and the checkbox fields on every call, so code that touches those fields must run after
 * the chooser is built.
 */
package com.nornerix.nordarel.settings.EnableDisableBiometric;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.main.MainActivity;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.utility.AESHelper;
import com.nornerix.nordarel.utility.BiometricHelper;

import java.security.KeyStore;

public class BiometricEnableDisableFragment extends Fragment {

    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    private KeyStore keyStore;
    private BiometricHelper biometricHelper;
    private FingerPrintHandlerEnableDisable fingerPrintHandlerEnableDisable;
    private TextView fingerprintAuthenticateTextview, textviewlogin, textviewPayment;
    private Dialog dialog3;
    private String decrypteddd;
    private String encrypteddd;
    /**
     * Plaintext mPin kept only after it matched a stored copy; the enable chooser encrypts it into
     * the biometric copy when a box is checked.
     */
    private String mPin;
    private String pin;
    private EditText editTextEntermPin;
    private Button buttonSubmit;
    private String decryptedPin;
    private CoordinatorLayout coordinateLayout;
    private boolean isCancelChecked = false;
    private CheckBox enableFingerprintPayment;
    private CheckBox enableFingerprintLogin;
    private Button fingerprintChooseDismiss;
    private Dialog dialog;
    private TmkSharedPreferences tmkSharedPreferences;
    private Button fingerprintCancelBtn;

    ImageView fingerprintImagedialogue2;

    /**
     * Inflates the screen and wires the submit button, which starts the whole verification flow;
     * nothing else happens until it is pressed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_biometric_enable_disable, container, false);
        biometricHelper = new BiometricHelper();
        tmkSharedPreferences = new TmkSharedPreferences(getContext());

        editTextEntermPin = (EditText) view.findViewById(R.id.edittextEnterPin);
        buttonSubmit = (Button) view.findViewById(R.id.buttonSubmit);
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty field only sets an inline error, so neither decryption nor any dialog
                // runs.
                if (!editTextEntermPin.getText().toString().isEmpty()) {

                    try {

                        pin = editTextEntermPin.getText().toString();
                        // If decryption throws, the exception is printed and decrypteddd keeps its
                        // previous value, null on the first press, so the match below fails for
                        // this copy.
                        decrypteddd = AESHelper.decrypt(tmkSharedPreferences.getMpin());
                    } catch (SecurityException e1) {
                        e1.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        // Second accepted PIN: the copy written by the enable chooser when a
                        // fingerprint box is checked.
                        decryptedPin = AESHelper.decrypt(tmkSharedPreferences.getMpinForEnableBiometric());
                    } catch (SecurityException e1) {
                        e1.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Either copy is enough; for example, typing "1234" passes if the main mPin or
                    // the biometric copy decrypts to "1234". pin.equals(null) is false, so a copy
                    // that failed to decrypt never matches.
                    if (pin.equals(decrypteddd) || pin.equals(decryptedPin)) {
                        mPin = pin;
                        // The PIN alone does not open the chooser; a fingerprint step is still
                        // required, and unsupported devices stop here with a toast.
                        if (BiometricHelper.isFingerPrintAvaliable(getActivity())) {
                            showAuthenticateDialog();

                        } else {
                            showToastMessage("Sorry , Currently this device doesn't does not support fingerprint. Please , Enable at least 1 fingerprint to access this feature");
                        }

                    } else {
                        Toast.makeText(getContext(), "mPins doesn't matched, enter the right mPin.", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    editTextEntermPin.setError("please enter mPin");
                }

            }
        });


        return view;
    }


    /**
     * Shows the fingerprint dialog on the child fragment manager and routes its three outcomes.
     * The dialog is always dismissed first with state loss allowed, so dismissal does not throw if
     * the fragment's state was already saved.
     */
    public void showAuthenticateDialog() {
        FingerPrintDialogFragment fingerPrintDialogFragment = FingerPrintDialogFragment.newInstance("");
        fingerPrintDialogFragment.setOnFingerPrintListener(new FingerPrintDialogFragment.OnFingerPrintListener() {
            @Override
            public void onPinAccessSuccess(String fingerPrint) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                // Routing on the stored flags: both set gives the disable chooser with both boxes;
                // only login or only payment gives the disable chooser with the other box hidden;
                // neither gives the enable chooser.
                if (tmkSharedPreferences.getFingerPrintLoginEnableClicked() && tmkSharedPreferences.getFingerPrintPaymentEnableClicked()) {
                    chooseDisableFingerprint(getActivity());
                } else if (tmkSharedPreferences.getFingerPrintLoginEnableClicked()) {
                    chooseDisableFingerprint(getActivity());
                    // The visibility calls must follow chooseDisableFingerprint, because that call
                    // assigns these checkbox fields from the newly built dialog.
                    enableFingerprintPayment.setVisibility(View.GONE);
                    enableFingerprintLogin.setVisibility(View.VISIBLE);
                } else if (tmkSharedPreferences.getFingerPrintPaymentEnableClicked()) {
                    chooseDisableFingerprint(getActivity());
                    enableFingerprintLogin.setVisibility(View.GONE);
                    enableFingerprintPayment.setVisibility(View.VISIBLE);
                } else if (tmkSharedPreferences.getFingerPrintLoginEnableClicked() && !tmkSharedPreferences.getFingerPrintPaymentEnableClicked()) {
                    Toast.makeText(getContext(), "enable fingerprint first", Toast.LENGTH_LONG).show();
                } else {
                    chooseFingerprintFeature(getActivity());

                }
            }

            @Override
            public void onPinAccessFaild(String error) {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showToastMessage(error);
            }

            @Override
            public void onUsemPin() {
                fingerPrintDialogFragment.dismissAllowingStateLoss();
                showMPinDialog();
            }
        });
        fingerPrintDialogFragment.show(getChildFragmentManager(), "");
    }


    private void showToastMessage(String errorMessage) {
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true when enteredPin equals either decrypted stored copy. A copy whose decryption
     * throws stays null and cannot match, and a null enteredPin returns false at once.
     */
    private boolean isPinValid(String enteredPin) {
        String storedPin = null;
        String biometricPin = null;
        try {
            storedPin = AESHelper.decrypt(tmkSharedPreferences.getMpin());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            biometricPin = AESHelper.decrypt(tmkSharedPreferences.getMpinForEnableBiometric());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enteredPin != null && (enteredPin.equals(storedPin) || enteredPin.equals(biometricPin));
    }

    private void showMPinDialog() {
        // The handler is created on the calling thread's looper, so the PIN dialog is built 200 ms
        // later on the thread that called this method.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EnterPinDialogFragment enterPinDialogFragment = EnterPinDialogFragment.newInstance();
                enterPinDialogFragment.setOnPinEnterSuccessListener(new EnterPinDialogFragment.OnPinEnterSuccessListener() {
                    @Override
                    public void onPinFetched(String pin) {

                        enterPinDialogFragment.dismissAllowingStateLoss();

                        // A wrong PIN only shows a toast and returns, so mPin and the flags are
                        // left unchanged.
                        if (!isPinValid(pin)) {
                            Toast.makeText(getContext(), "mPins doesn't matched, enter the right mPin.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // mPin is set only after validation, so the enable chooser can encrypt it
                        // safely as the biometric copy.
                        mPin = pin;

                        // Same routing as the fingerprint success path, so a PIN fallback reaches
                        // the same chooser as a fingerprint.
                        if (tmkSharedPreferences.getFingerPrintLoginEnableClicked() && tmkSharedPreferences.getFingerPrintPaymentEnableClicked()) {
                            chooseDisableFingerprint(getActivity());
                        } else if (tmkSharedPreferences.getFingerPrintLoginEnableClicked()) {
                            chooseDisableFingerprint(getActivity());
                            enableFingerprintPayment.setVisibility(View.GONE);
                            enableFingerprintLogin.setVisibility(View.VISIBLE);
                        } else if (tmkSharedPreferences.getFingerPrintPaymentEnableClicked()) {
                            chooseDisableFingerprint(getActivity());
                            enableFingerprintLogin.setVisibility(View.GONE);
                            enableFingerprintPayment.setVisibility(View.VISIBLE);
                        } else if (tmkSharedPreferences.getFingerPrintLoginEnableClicked() && !tmkSharedPreferences.getFingerPrintPaymentEnableClicked()) {
                            Toast.makeText(getContext(), "enable fingerprint first", Toast.LENGTH_LONG).show();
                        } else {
                            chooseFingerprintFeature(getActivity());

                        }


                    }

                    @Override
                    public void onCancelClicked() {
                        enterPinDialogFragment.dismissAllowingStateLoss();
                    }
                });

                enterPinDialogFragment.show(getChildFragmentManager(), "");
            }
        }, 200);
    }

    /**
     * Fingerprint callback that runs the same flag-based routing on success. It works only if
     * startAuth was called with a manager.
     */
    public class FingerPrintHandlerEnableDisable extends FingerprintManager.AuthenticationCallback {
        private Context context;

        public FingerPrintHandlerEnableDisable(Context context) {
            this.context = context;
        }

        public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
            // A new CancellationSignal is made on each call, with flags 0. The null handler makes
            // FingerprintManager deliver callbacks on the main looper.
            manager.authenticate(cryptoObject, new CancellationSignal(), 0, this, null);
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // Error, failure and help messages all go to update, which does nothing with them, so
            // these outcomes leave the screen unchanged.
            this.update("There was an Auth Error." + errString, false);
        }

        @Override
        public void onAuthenticationFailed() {
            this.update("Auth Failed. ", false);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            this.update("Error: " + helpString, false);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            // Dismisses the field dialog before routing; the field must hold a shown Dialog by
            // then.
            dialog.dismiss();
            // Routing runs only while isCancelChecked is false, its initial value.
            if (!isCancelChecked) {

                if (tmkSharedPreferences.getFingerPrintLoginEnableClicked() && tmkSharedPreferences.getFingerPrintPaymentEnableClicked()) {
                    chooseDisableFingerprint(getActivity());
                } else if (tmkSharedPreferences.getFingerPrintLoginEnableClicked()) {
                    chooseDisableFingerprint(getActivity());
                    enableFingerprintPayment.setVisibility(View.GONE);
                    enableFingerprintLogin.setVisibility(View.VISIBLE);
                } else if (tmkSharedPreferences.getFingerPrintPaymentEnableClicked()) {
                    chooseDisableFingerprint(getActivity());
                    enableFingerprintLogin.setVisibility(View.GONE);
                    enableFingerprintPayment.setVisibility(View.VISIBLE);
                } else if (tmkSharedPreferences.getFingerPrintLoginEnableClicked() && !tmkSharedPreferences.getFingerPrintPaymentEnableClicked()) {
                    Toast.makeText(context, "enable fingerprint first", Toast.LENGTH_LONG).show();
                } else {
                    chooseFingerprintFeature(getActivity());

                }
            }
        }

        private void update(String e, boolean success) {

        }

    }


    /**
     * Builds the full-screen enable chooser in dialog3. It is not cancelable, so only its button
     * closes it, and each checkbox click writes preferences immediately rather than on closing.
     */
    public void chooseFingerprintFeature(Activity activity) {

        dialog3 = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog3.setCancelable(false);
        dialog3.setContentView(R.layout.dialogue_enable_disable_fingerprint_new);
        // The header is retitled when the login flag is already set at the moment the dialog is
        // built.
        if (tmkSharedPreferences.getFingerPrintLoginEnableClicked()) {
            TextView headerText = (TextView) dialog3.findViewById(R.id.usePinTitle);
            headerText.setText("Disable Fingerprint");
        }
        // The back button is hidden so the dismiss button is the only way out.
        ImageView backupButton = (ImageView) dialog3.findViewById(R.id.back_button);
        backupButton.setVisibility(View.GONE);

        enableFingerprintLogin = (CheckBox) dialog3.findViewById(R.id.checkboxLogin);
        enableFingerprintPayment = (CheckBox) dialog3.findViewById(R.id.checkboxPayment);
        fingerprintChooseDismiss = (Button) dialog3.findViewById(R.id.fingerprintCancelBtn);

        fingerprintChooseDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving returns to MainActivity. CLEAR_TOP removes activities above an existing
                // MainActivity in the task, and NEW_TASK lets the intent start from any context.
                dialog3.dismiss();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        enableFingerprintLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompoundButton cb = (CompoundButton) v;
                // Checking sets both flags before encrypting. If encrypt throws, the flags stay
                // set but the biometric mPin copy is not updated.
                if (cb.isChecked()) {
                    tmkSharedPreferences.setFingerPrintDialog(true);
                    tmkSharedPreferences.setFingerPrintLoginEnableClicked(true);

                    try {

                        // Stores mPin encrypted as the biometric copy, which the submit button and
                        // isPinValid then accept as a second valid PIN.
                        encrypteddd = AESHelper.encrypt(mPin);
                        tmkSharedPreferences.setMpinForEnableBiometric(encrypteddd);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Unchecking clears only the login flag; the stored biometric mPin copy is
                    // left in place.
                    tmkSharedPreferences.setFingerPrintDialog(true);
                    tmkSharedPreferences.setFingerPrintLoginEnableClicked(false);
                }
            }
        });


        enableFingerprintPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompoundButton cb = (CompoundButton) v;
                if (cb.isChecked()) {
                    tmkSharedPreferences.setFingerPrintDialog(true);
                    tmkSharedPreferences.setFingerPrintPaymentEnableClicked(true);
                    try {

                        // Same encrypted copy as the login box writes, so checking both boxes
                        // stores it twice with the same mPin.
                        encrypteddd = AESHelper.encrypt(mPin);
                        tmkSharedPreferences.setMpinForEnableBiometric(encrypteddd);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tmkSharedPreferences.setFingerPrintDialog(true);
                    tmkSharedPreferences.setFingerPrintPaymentEnableClicked(false);
                }
            }
        });

        dialog3.show();
    }




    /**
     * Builds the full-screen disable chooser in dialog3, using the enable layout with relabelled
     * boxes. Like the enable chooser it is not cancelable, and every click writes preferences at
     * once.
     */
    public void chooseDisableFingerprint(Activity activity) {
        dialog3 = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog3.setCancelable(false);
        dialog3.setContentView(R.layout.dialogue_enable_disable_fingerprint_new);

        // These fields replace any set by an earlier chooser; the routing code hides one of them
        // right after this method returns.
        enableFingerprintLogin = (CheckBox) dialog3.findViewById(R.id.checkboxLogin);
        enableFingerprintPayment = (CheckBox) dialog3.findViewById(R.id.checkboxPayment);
        fingerprintChooseDismiss = (Button) dialog3.findViewById(R.id.fingerprintCancelBtn);

        enableFingerprintLogin.setText("Disable fingerprint for Login");
        enableFingerprintPayment.setText("Disable fingerprint for Payment");


        // Same exit as the enable chooser: dismiss, then clear back to MainActivity.
        fingerprintChooseDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog3.dismiss();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        enableFingerprintLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompoundButton cb = (CompoundButton) v;
                // Both states of the login box clear the login flag. Only the checked state also
                // clears the fingerprint dialog flag.
                if (cb.isChecked()) {

                    tmkSharedPreferences.setFingerPrintDialog(false);
                    tmkSharedPreferences.setFingerPrintLoginEnableClicked(false);
                } else {
                    tmkSharedPreferences.setFingerPrintLoginEnableClicked(false);
                }
            }
        });


        enableFingerprintPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompoundButton cb = (CompoundButton) v;
                // Both states of the payment box clear the payment flag and the fingerprint dialog
                // flag, so any click disables payment by fingerprint.
                if (cb.isChecked()) {

                    tmkSharedPreferences.setFingerPrintDialog(false);
                    tmkSharedPreferences.setFingerPrintPaymentEnableClicked(false);
                } else {
                    tmkSharedPreferences.setFingerPrintDialog(false);
                    tmkSharedPreferences.setFingerPrintPaymentEnableClicked(false);

                }
            }
        });

        // Shown only after all listeners are attached, so no click can reach an unwired box.
        dialog3.show();
    }
}
