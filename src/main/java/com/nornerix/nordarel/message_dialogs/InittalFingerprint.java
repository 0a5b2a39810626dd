/*
 * A bottom sheet that runs a fingerprint scan through FingerprintManager and, when the scan
 * matches, decrypts a stored biometric PIN and passes it to a registered listener. The enable
 * method checks four things in turn: that the device has a scanner, that permission is granted,
 * that the lock screen is secure and that a fingerprint is enrolled. The first check that fails
 * shows a toast and stops. If all four pass, it builds a cipher-backed CryptoObject and starts an
 * inner callback handler. That handler reports failed and successful matches to the listener, and
 * dismissing the sheet cancels the handler's current scan.
 */
package com.nornerix.nordarel.message_dialogs;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.utility.AESHelper;
import com.nornerix.nordarel.utility.BiometricHelper;
import com.nornerix.nordarel.utility.Utility;

public class InittalFingerprint extends BottomSheetDialogFragment {

    private KeyguardManager keyguardManager;
    /**
     * Holds the most recent handler; each enable pass replaces it, and onDismiss cancels it.
     */
    DialogFingerPrintHandler fingerPrintHandler;
    private FingerprintManager fingerprintManager;
    TmkSharedPreferences preferences;
    private BiometricHelper biometricHelper;
    /**
     * Stays null until setOnFingerPrintListener is called, and the failed-match and success
     * callbacks call it without checking, so it must be set before a scan can finish.
     */
    OnFingerPrintListener listener;
    AppCompatButton appCompatButton;
    private String mPin;
    private String decrypteddd;
    /**
     * Receives the PIN decrypted on the latest successful match before it is handed to the
     * listener.
     */
    private String decryptedPin2;

    /**
     * Returns a new sheet each call with no arguments bundle; the listener still has to be set on
     * the result.
     */
    public static InittalFingerprint getInstance()
    {
        InittalFingerprint instance = new InittalFingerprint();
        return instance;
    }

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * must stay available.
     */
    public InittalFingerprint() {

    }



    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fingerprint_access_login, container, false);
        preferences = new TmkSharedPreferences(getContext());
        biometricHelper = new BiometricHelper();

        // The icon is tinted only on API 21 and above; older devices keep the drawable's own
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ImageView it =  v.findViewById(R.id.fingerprint_image);
            Utility.changeDrawableColor(getContext(), it, R.color.colorPrimary);
        }
        appCompatButton = v.findViewById(R.id.btn_use_mpin);
        // Authentication is started here and again in onResume; each pass cancels the earlier
        // handler before building a new one, so onDismiss only needs to cancel the latest.
        enableFingerprintValidationBalanceInquiry();
        TextView textView = v.findViewById(R.id.cancel_fingerprint);

        // dismissAllowingStateLoss lets the sheet close even after the host has saved its state;
        // onDismiss then cancels the scan.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        return v;
    }

    public void setOnFingerPrintListener(OnFingerPrintListener listener)
    {
        this.listener = listener;
    }


    /**
     * Callbacks the host uses to learn how the fingerprint attempt ended; on success it receives
     * the PIN in plain text.
     */
    public interface OnFingerPrintListener
    {
        void onUsemPin();
        void onPinAccessSuccess(String pin);
        void onPinAccessFaild(String message);
    }




    public void enableFingerprintValidationBalanceInquiry() {
        // FingerprintManager exists from API 23, so on older devices this method does nothing and
        // no scan starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            fingerprintManager = (FingerprintManager) requireActivity().getSystemService(Context.FINGERPRINT_SERVICE);
            keyguardManager = (KeyguardManager) requireActivity().getSystemService(Context.KEYGUARD_SERVICE);

            if (!fingerprintManager.isHardwareDetected()) {
                Toast.makeText(getActivity(), "Fingerprint Scanner not detected in Device", Toast.LENGTH_SHORT).show();

            } else {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "Permission not granted to use Fingerprint Scanner", Toast.LENGTH_SHORT).show();
                } else {
                    if (!keyguardManager.isKeyguardSecure()) {
                        Toast.makeText(getActivity(), "Add Lock to your Phone in Settings", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!fingerprintManager.hasEnrolledFingerprints()) {
                            Toast.makeText(getActivity(), "You should add atleast 1 Fingerprint to use this Feature", Toast.LENGTH_SHORT).show();
                        } else {
                            // The key must be generated before cipherInit, because the
                            // CryptoObject wraps the static BiometricHelper.cipher that cipherInit
                            // prepares; if cipherInit returns false, no scan starts and no message
                            // is shown.
                            biometricHelper.generateKey();
                            if (biometricHelper.cipherInit()) {

                                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(BiometricHelper.cipher);
                                // The old handler is cancelled before it is replaced, otherwise
                                // its CancellationSignal would be lost and its scan could never be
                                // stopped.
                                if (fingerPrintHandler != null) {
                                    fingerPrintHandler.stopFingerAuth();
                                }
                                fingerPrintHandler = new DialogFingerPrintHandler(getActivity());
                                fingerPrintHandler.startAuth(fingerprintManager, cryptoObject);

                            }
                        }
                    }
                }
            }
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        enableFingerprintValidationBalanceInquiry();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (fingerPrintHandler != null) {
            fingerPrintHandler.stopFingerAuth();
        }
    }

    /**
     * Receives the scan results for one authenticate call, and keeps that call's
     * CancellationSignal so it can be stopped later.
     */
    public class DialogFingerPrintHandler extends FingerprintManager.AuthenticationCallback {

        private Context context;
        CancellationSignal cancellationSignal;

        public DialogFingerPrintHandler(Context context) {
            this.context = context;
        }
        public void startAuth(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
            // Each start gets a new signal; with flags 0 and a null handler, the callbacks arrive
            // on the main thread's looper.
            cancellationSignal = new CancellationSignal();
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        }
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            update("There was an Auth Error." + errString, false);
        }

        /**
         * This does nothing if startAuth never ran or the signal is already cancelled, so calling
         * it twice is harmless.
         */
        public void stopFingerAuth() {
            if (cancellationSignal != null){
                if (!cancellationSignal.isCanceled()) {
                    cancellationSignal.cancel();
                }
            }
        }


        @Override
        public void onAuthenticationFailed() {
            listener.onPinAccessFaild("Sorry , Unable to match the finger print");
            update("Auth Failed. ", false);

        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            update("Error: " + helpString, false);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            update("You can now access the app.", true);
        // The check passes only when the biometric PIN is stored, since only that value is
        // decrypted below.
        if (preferences.getMpinForEnableBiometric()!=null) {

                try {
                    // If decryption throws, nothing is passed to the listener.
                    decryptedPin2 =  AESHelper.decrypt(preferences.getMpinForEnableBiometric());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            listener.onPinAccessSuccess(decryptedPin2);
            } else {
                Toast.makeText(context, "Enable fingerprint first!", Toast.LENGTH_SHORT).show();
            }

        }

        private void update(String error, boolean   status) {
        }

    }


}
