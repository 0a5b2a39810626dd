/*
 * Screen for managing saved beneficiaries. onCreate inflates the layout, builds a
 * BeneficiaryPresenter over the app's DaoSession, has it set up the list and load beneficiaries,
 * and places a BeneficiaryFragment in the container; the loading is repeated in onResume. The add
 * button and the edit action both open AddBeneficiaryActivity for a result, while delete asks for
 * confirmation and then passes the item's id to the presenter. Progress and error dialogs
 * requested by the presenter come through the View callbacks here.
 */
package com.nornerix.nordarel.settings.beneficiary;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.model.BeneficiaryDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.settings.beneficiary.addBeneficiary.AddBeneficiaryActivity;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;

import org.parceler.Parcels;

public class BeneficiaryActivity extends BaseActivity implements BeneficiaryContract.View, BeneficiariesAdapter.BeneficiaryInteractionListener {
    Toolbar toolbar;
    RecyclerView rvBeneficiary;
    AppCompatButton buttonAddBeneficiary;
    DaoSession daoSession;
    private BeneficiariesAdapter adapter;
    private BeneficiaryContract.Presenter presenter;
    private MaterialDialog progressDialog;
    private ArrayList<BeneficiaryDetail> beneficiaryDetails = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar exists because setSupportActionBar was just called with the toolbar; the
        // up arrow it shows is handled by the navigation listener below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Add Benificiary");
        // The built-in title is hidden so only the custom toolbar_title text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        rvBeneficiary = findViewById(R.id.rvBeneficiary);
        buttonAddBeneficiary = findViewById(R.id.buttonAddBeneficiary);
        daoSession = ((MoboScanApplication) getApplicationContext()).getDaoSession();
        // presenter is assigned only in setPresenter, so the two calls that follow depend on this
        // constructor calling it.
        new BeneficiaryPresenter(this, daoSession);
        presenter.initViews();
        presenter.getBeneficiaries();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        buttonAddBeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 8765 marks an add; the edit path uses 37654. onActivityResult
                // passes both on to the superclass.
                startActivityForResult(new Intent(BeneficiaryActivity.this, AddBeneficiaryActivity.class), 8765);
            }
        });

        androidx.fragment.app.FragmentManager fragmentManager;
        androidx.fragment.app.FragmentTransaction transaction;

        fragmentManager = getSupportFragmentManager();

        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, new BeneficiaryFragment());
        // commit queues the replace, so the fragment is attached later rather than during this
        // call.
        transaction.commit();
    }

    @Override
    public void setPresenter(BeneficiaryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setUpBeneficiariesList(ArrayList<BeneficiaryDetail> beneficiaryDetails) {
    }

    @Override
    public void onBenificieriesDeleted(ArrayList<BeneficiaryDetail> beneficiaryDetails) {
    }

    @Override
    public void showProgress(String title, String message) {
        // Keeps the dialog so hideProgress can dismiss it; a second showProgress replaces the
        // reference, and only the newest dialog is then dismissed.
        progressDialog = Utility.showProgressDialog(this, title, message);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void clearFields() {

    }

    @Override
    public void showErrorMsg(String title, String msg) {
        Utility.showInfoDialog(this, title, msg);
    }

    @Override
    public void showSuccessSms(String string) {

    }

    @Override
    public void initViews() {
        // Gives rvBeneficiary a vertical LinearLayoutManager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvBeneficiary.setLayoutManager(layoutManager);
    }

    @Override
    public void accessTokenFailed(boolean expired) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBeneficiaryClicked(BeneficiaryDetail beneficiaryDetail) {

    }

    @Override
    public void onBeneficiaryEdit(BeneficiaryDetail beneficiaryDetail) {
        // The edit screen is told to edit through the editBeneficiary flag and gets the item
        // wrapped with Parceler, under keys the receiving activity must read by the same names.
        Intent intent = new Intent(BeneficiaryActivity.this, AddBeneficiaryActivity.class);
        intent.putExtra("editBeneficiary", true);
        intent.putExtra("beneficiaryDetail", Parcels.wrap(beneficiaryDetail));
        startActivityForResult(intent, 37654);
    }

    @Override
    public void onBeneficiaryDelete(BeneficiaryDetail beneficiaryDetail) {
        // Confirmation dialog; only the positive button acts, while cancel and back just dismiss
        // it.
        new MaterialDialog.Builder(this)
                .title("Delete beneficiary")
                .content("Are you sure you want to delete " + beneficiaryDetail.getName() + " from beneficiary list?")
                .negativeText(R.string.cancel)
                .negativeColor(ContextCompat.getColor(this, R.color.colorAccent))
                .positiveText(R.string.delete)
                .positiveColor(ContextCompat.getColor(this, R.color.colorRedTabIcon))
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        // Deletion goes through the presenter by the item's id, not by the object.
                        presenter.deleteBeneficiary(beneficiaryDetail.getId());
                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first start the beneficiaries are
        // requested twice, and again each time the screen returns, such as after the add or edit
        // screen closes.
        presenter.getBeneficiaries();
    }
}
