/*
 * Collects a beneficiary's name, account number and bank branch, and submits them through the
 * presenter as an add, or as an update once setUpData has loaded an existing entry. Creating the
 * presenter in onCreateView sets it on this view, and onViewCreated then has the presenter call
 * initViews, which loads branches from the local database into the spinner. Spinner selection
 * keeps selectedBranch in step with the branch list, and isValid checks the fields before submit.
 * Results come back through deliverResult, which shows a confirmation dialog and returns the list
 * to the host activity.
 */
package com.nornerix.nordarel.settings.beneficiary.addBeneficiary;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.model.BeneficiaryDetail;
import com.nornerix.nordarel.model.BranchDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class AddBeneficiaryFragment extends Fragment implements AddBeneficiaryContract.View, AdapterView.OnItemSelectedListener {
    TextInputLayout tilName;
    EditText etName;
    TextInputLayout tilAccount;
    EditText etAccountNumber;
    Spinner spinnerBankBranch;
    Button buttonSubmit;
    private List<BranchDetail> branchDetails;
    private AddBeneficiaryContract.Presenter presenter;
    private MaterialDialog progressDialog;
    private DaoSession daoSession;
    private BranchDetail selectedBranch;
    /**
     * Set only by setUpData; it decides whether submit calls updateBeneficiary instead of
     * addBeneficiary.
     */
    private boolean isEdit = false;

    /**
     * The object sent on submit: it starts empty for an add and is replaced by the passed-in entry
     * in edit mode, so an update keeps every field of that entry except name, account number and
     * branch.
     */
    private BeneficiaryDetail beneficiaryDetail = new BeneficiaryDetail();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_beneficiary, container, false);
        tilName = view.findViewById(R.id.tilName);
        etName = view.findViewById(R.id.etName);
        tilAccount = view.findViewById(R.id.tilAccount);
        etAccountNumber = view.findViewById(R.id.etAccountNumber);
        spinnerBankBranch = view.findViewById(R.id.spinnerBankBranch);
        buttonSubmit = view.findViewById(R.id.buttonSubmit);
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first, so selectedBranch is non-null by the time its id is read
                // below.
                if (presenter.isValid()) {
                    beneficiaryDetail.setName(etName.getText().toString());
                    String accountNumber = etAccountNumber.getText().toString();
                    beneficiaryDetail.setAccountNumber(accountNumber);
                    beneficiaryDetail.setBankBranchId(selectedBranch.getId());
                    if (!isEdit)
                        presenter.addBeneficiary(beneficiaryDetail);
                    else
                        presenter.updateBeneficiary(beneficiaryDetail);
                }
            }
        });
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        // The presenter's constructor registers itself through setPresenter, which is why the new
        // instance is not stored here.
        new AddBeneficiaryPresenter(this, daoSession);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.initViews();
    }

    @Override
    public void setPresenter(AddBeneficiaryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String message) {
        progressDialog = Utility.showProgressDialog(getContext(), title, message);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void showErrorMsg(String title, String message) {
        Utility.showInfoDialog(getContext(), title, message);
    }

    @Override
    public void initViews() {
        // Builds a names array in the same order as branchDetails, so spinner position i maps to
        // branchDetails.get(i) in onItemSelected; an empty table gives an empty spinner.
        branchDetails = daoSession.getBranchDetailDao().loadAll();
        String[] branchNames = new String[branchDetails.size()];
        for (BranchDetail branchDetail :
                branchDetails) {
            branchNames[branchDetails.indexOf(branchDetail)] = branchDetail.getName();
        }
        setUpSpinner(branchNames, spinnerBankBranch);
        spinnerBankBranch.setEnabled(true);
        // Typing in either field removes the error that isValid set on it.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tilName.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etAccountNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tilAccount.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void showSuccessSms(String message) {

    }

    @Override
    public void accessTokenFailed(boolean tokenExpired) {
        // On expiry the flag is saved to preferences. After the user dismisses the info dialog,
        // the host activity, which must be a BaseActivity, shows its lock screen. A false argument
        // does nothing.
        if (tokenExpired) {
            TmkSharedPreferences tmkSharedPreferences = new TmkSharedPreferences(getContext());
            tmkSharedPreferences.setTokenExpired(true);
            Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.")
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
                        }
                    });
        }
    }

    @Override
    public void clearFields() {
        etName.setText("");
        etName.setError(null);
        etAccountNumber.setText("");
        etAccountNumber.setError(null);
        // Resets the branch to the first spinner entry; the presenter calls this after every add
        // or update outcome except token expiry.
        spinnerBankBranch.setSelection(0);
    }

    private void setUpSpinner(String[] valueArray, Spinner spinner) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, valueArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.spinnerBankBranch:
                // Position i indexes branchDetails directly because the adapter was built from
                // that list in the same order; a negative position clears selectedBranch, which
                // then fails isValid.
                if (i >= 0)
                    selectedBranch = branchDetails.get(i);
                else
                    selectedBranch = null;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void deliverResult(final ArrayList<BeneficiaryDetail> beneficiaryDetails) {
        // Pressing OK asks the host, which must be an AddBeneficiaryActivity, to return the list
        // and finish.
        new MaterialDialog.Builder(getContext())
                .title("Beneficiary added/updated")
                .content("Beneficiary added/updated successfully")
                .positiveText(getString(R.string.ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        ((AddBeneficiaryActivity) getActivity()).setResultAndFinish(beneficiaryDetails);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public boolean isValid() {
        // Checks every field instead of stopping at the first failure, so both text errors can
        // show at once; a missing branch fails without any message. For example, an empty name
        // with a filled account number and a selected branch returns false and marks only the name
        // field.
        boolean val = true;
        if (etName.getText().toString().isEmpty()) {
            tilName.setError("Please provided beneficiary full name");
            val = false;
        }
        if (etAccountNumber.getText().toString().isEmpty()) {
            tilAccount.setError("Please provided beneficiary account number");
            val = false;
        }
        if (selectedBranch == null)
            val = false;
        return val;

    }

    /**
     * Needs initViews to have run, since it reads branchDetails and the views. It selects the
     * spinner entry whose id equals the entry's bankBranchId, falling back to position 0 when none
     * matches. It then fills the fields and switches the button and the submit path to update
     * mode.
     */
    public void setUpData(BeneficiaryDetail beneficiaryDetail) {
        new Gson().toJson(beneficiaryDetail);
        this.beneficiaryDetail = beneficiaryDetail;
        int spinnerPosition = 0;
        for (BranchDetail branchDetail :
                branchDetails) {
            if (branchDetail.getId() == beneficiaryDetail.getBankBranchId()) {
                spinnerPosition = branchDetails.indexOf(branchDetail);
                break;
            }
        }
        spinnerBankBranch.setSelection(spinnerPosition);
        // The account field shows the stored number without its first three characters, so the
        // stored value needs at least three characters; for example, a stored ABC1234 shows as
        // 1234.
        etAccountNumber.setText(beneficiaryDetail.getAccountNumber().substring(3));
        etName.setText(beneficiaryDetail.getName());
        buttonSubmit.setText(getString(R.string.update));
        isEdit = true;
    }
}
