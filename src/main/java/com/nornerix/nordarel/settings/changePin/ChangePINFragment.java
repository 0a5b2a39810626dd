/*
 * Runs the change-PIN form: three PIN fields and a submit button that asks the presenter to
 * validate and then submit the entered values. Validation comes back to this fragment's isValid,
 * which also captures the new PIN into a field. The presenter then drives the progress, clear,
 * error, success and session-expiry methods as the request resolves. On success a non-cancelable
 * dialog stores the new PIN in preferences, both plain and AES-encrypted, and resets the
 * fingerprint flags. Its OK button relaunches LoginActivity and finishes the host activity.
 */
package com.nornerix.nordarel.settings.changePin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.login.LoginActivity;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.utility.AESHelper;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Utility;

public class ChangePINFragment extends Fragment implements ChangePinContract.View {
    EditText edittextOldPIN,
            edittextNewPIN,edittextConfirmPIN;
    Button buttonSubmit;
    Context context;
    private ChangePinContract.Presenter presenter;
    private TmkSharedPreferences preferences;
    private DaoSession daoSession;
    private CustomProgressDialogFragment progressDialog;
    Button btnOk;
    Dialog dialog;

    /**
     * Filled by isValid and read later by showDialog. The presenter calls clearFields before
     * showSuccessMsg, so by then this is the only remaining copy of the entered new PIN.
     */
    String newPin;
    private String encrypteddd;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_change_pin,container,false);

        edittextOldPIN=view.findViewById(R.id.edittextOldPIN);
        edittextNewPIN=view.findViewById(R.id.edittextNewPIN);
        edittextConfirmPIN=view.findViewById(R.id.edittextConfirmPIN);
        buttonSubmit=view.findViewById(R.id.buttonSubmit);

        context= view.getContext();
        preferences = new TmkSharedPreferences(getContext());
        // The application object must be a MoboScanApplication, or this cast throws.
        daoSession = ((MoboScanApplication)getContext().getApplicationContext()).getDaoSession();
        // The presenter's constructor calls setPresenter(this) back on this fragment, so the field
        // ends up holding the same object either way.
        presenter = new ChangePinPresenter(this, daoSession,preferences);
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to this fragment's isValid, which sets newPin, so validation has to
                // run before changePin for the success dialog to have a value.
                if (presenter.isValid()){

                        // Raw field text is sent untrimmed, so leading or trailing spaces are part
                        // of the PIN.
                        presenter.changePin(edittextOldPIN.getText().toString(),edittextNewPIN.getText().toString(),edittextConfirmPIN.getText().toString());

                }

            }
        });


        return view;
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void clearFields() {

        edittextOldPIN.setText("");
        edittextOldPIN.setError(null);
        edittextNewPIN.setText("");
        edittextNewPIN.setError(null);
        edittextConfirmPIN.setText("");
        edittextConfirmPIN.setError(null);

    }

    @Override
    public void setPresenter(ChangePinContract.Presenter presenter) {
        this.presenter=presenter;

    }

    @Override
    public void showProgress(String title, String msg) {
        // The title and message are ignored. The dialog reference is kept so hideProgress can
        // dismiss it.
        this.progressDialog = Utility.showCustomDialog((AppCompatActivity) getActivity());
    }

    @Override
    public void hideProgress() {
        // Guards against hideProgress arriving before showProgress ever created a dialog.
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }



    @Override
    public void showErrorMsg(String title, String msg) {
        Utility.showInfoDialog(getContext(), title, msg);
    }

    @Override
    public void showSuccessMsg(String message) {


        // The message argument is not displayed; the text comes from the success_msg layout.
        showDialog();

    }
    @Override
    public void showSuccessSms(String message) {

    }

    @Override
    public void accessTokenFailed(boolean isAccessTokenExpired) {
        if (isAccessTokenExpired){
            // This local shadows the preferences field with a fresh instance.
            TmkSharedPreferences preferences = new TmkSharedPreferences(getContext());
            preferences.setTokenExpired(true);
            // The lock screen opens only after the info dialog is dismissed, and it receives this
            // fragment's simple class name.
            Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.")
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivity)getActivity()).showLockScreen(getClass().getSimpleName());
                }
            });
        }

    }

    @Override
    public boolean isValid() {
        // All fields are checked without early return, so every failing field shows its error at
        // once.
        boolean isValid = true;

        if (edittextOldPIN.getText().toString().isEmpty()) {
            edittextOldPIN.setError("Old pin must not be empty");
            isValid = false;
        }

        newPin = edittextNewPIN.getText().toString();
        String confirmNewPin = edittextConfirmPIN.getText().toString();


        // Because this is an else-if chain, at most one of the new or confirm errors appears, and
        // an empty confirm is reported only when the new PIN is present.
        if (newPin.isEmpty()) {
            edittextNewPIN.setError("New pin must not be empty");
            isValid = false;
        } else if (confirmNewPin.isEmpty()) {
            edittextConfirmPIN.setError("confirm must not be empty");
            isValid = false;
        }


            else  if (!newPin.contentEquals(confirmNewPin)) {
                 edittextConfirmPIN.setError("New pin  and Confirm pin do not match");
                 isValid = false;
        }



        return  isValid;


    }


    public  void showDialog(){
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the only way out is the OK button.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.success_msg);
        dialog.show();

         // An encryption failure is only logged and the biometric copy is skipped, while the plain
         // PIN below is still saved.
         try {
             encrypteddd = AESHelper.encrypt(newPin);

             preferences.setMpinForEnableBiometric(encrypteddd);
         } catch (Exception e) {
             e.printStackTrace();
         }
         preferences.setMpin(newPin);
         // After every successful change, all three fingerprint-related flags are reset to false.
         preferences.setFingerPrintLoginEnableClicked(false);
         preferences. setFingerPrintPaymentEnableClicked(false);
         preferences.setFingerPrintDialog(false);


        btnOk = dialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The host activity is finished after launching login so back navigation does not
                // return to this screen.
                startActivity(new Intent(getActivity(), LoginActivity.class).
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                getActivity().finish();

            }
        });


    }
}
