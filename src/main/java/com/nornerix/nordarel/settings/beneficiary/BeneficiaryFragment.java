/*
 * Shows the stored beneficiaries in a RecyclerView and turns the user's taps into presenter calls
 * or screen launches. onCreateView builds a BeneficiaryPresenter, which hands itself back through
 * setPresenter, so the presenter is already set when onViewCreated and onResume ask it to load the
 * list. Loaded data comes back through setUpBeneficiariesList. Editing opens
 * AddBeneficiaryActivity for a result, and deleting goes through a confirmation dialog to the
 * presenter. After an accepted activity result, a finished delete or a row tap, the list is read
 * again from the local beneficiary table and a new adapter is attached.
 */
package com.nornerix.nordarel.settings.beneficiary;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.model.BeneficiaryDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.settings.beneficiary.addBeneficiary.AddBeneficiaryActivity;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;

import org.parceler.Parcels;

public class BeneficiaryFragment extends Fragment implements BeneficiaryContract.View, BeneficiariesAdapter.BeneficiaryInteractionListener {

    /**
     * Package-private and assigned in onCreateView; every later list update uses it, so those
     * calls need the view to exist.
     */
    RecyclerView rvBeneficiary;
    /**
     * The shared database session from the application object. The presenter's model gets this
     * same session, so the rows the model caches are the rows loadAll reads here.
     */
    DaoSession daoSession;
    /**
     * Holds the dialog shown by showProgress and stays null until showProgress is first called.
     */
    private MaterialDialog progressDialog;
    private BeneficiaryContract.Presenter presenter;
    private BeneficiariesAdapter adapter;

    /**
     * The last list this fragment loaded directly from the database; it starts empty and each
     * reload replaces it rather than merging into it.
     */
    private ArrayList<BeneficiaryDetail> beneficiaryDetails = new ArrayList<>();

    public BeneficiaryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beneficiary, container, false);
        rvBeneficiary = (RecyclerView) view.findViewById(R.id.rvBeneficiary);
        // Requires the application context to be a MoboScanApplication, or the cast fails.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        // The presenter registers itself with this view through setPresenter
        new BeneficiaryPresenter(this, this.daoSession);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Depends on setPresenter having run in onCreateView; the view hierarchy exists by now, so
        // initViews can give rvBeneficiary its layout manager.
        this.presenter.initViews();
        // onResume runs after this and requests the list again; when rows are cached, the model
        // answers both requests from the database without a network call.
        this.presenter.getBeneficiaries();
    }

    @Override
    public void setPresenter(BeneficiaryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String message) {
        // Replaces any earlier reference, so hideProgress dismisses only the most recently shown
        // dialog.
        progressDialog = Utility.showProgressDialog(getContext(), title, message);
    }

    @Override
    public void hideProgress() {
        // The null check covers hideProgress calls that arrive without a prior showProgress, such
        // as a token expiry reported while the list is loading.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String title, String message) {
        Utility.showInfoDialog(getContext(), title, message);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvBeneficiary.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void clearFields() {

    }

    @Override
    public void accessTokenFailed(boolean isTokenExpired) {
        // Only an expired token is acted on; false leaves the screen unchanged.
        if (isTokenExpired) {
            // The expired flag is stored before the dialog appears, so it is saved whether or not
            // the dialog is ever dismissed.
            new TmkSharedPreferences(getContext()).setTokenExpired(true);
            // The lock screen is requested only once this info dialog is dismissed, and the host
            // activity must be a BaseActivity for the cast in the listener.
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
    public void setUpBeneficiariesList(ArrayList<BeneficiaryDetail> beneficiaryDetails) {
        // Null and empty lists are treated alike: the RecyclerView is hidden and its current
        // adapter is left in place.
        if (beneficiaryDetails != null && !beneficiaryDetails.isEmpty()) {
            rvBeneficiary.setVisibility(View.VISIBLE);
            this.setBenificieriesAdapter(beneficiaryDetails);
        } else {
            rvBeneficiary.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBenificieriesDeleted(ArrayList<BeneficiaryDetail> beneficiaryDetails) {
        // The passed list is not used here. The model has just replaced the table with the
        // server's remaining list, so loading all rows gives the same content.
        this.beneficiaryDetails = (ArrayList<BeneficiaryDetail>) daoSession.getBeneficiaryDetailDao().loadAll();
        this.setBenificieriesAdapter(this.beneficiaryDetails);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reload the list from the local database after a beneficiary was added or edited
        if ((requestCode == 8765 || requestCode == 37654) && resultCode == Activity.RESULT_OK) {
            // 37654 is the code used by onBeneficiaryEdit; any other request code, or a result
            // other than RESULT_OK, leaves the list untouched.
            beneficiaryDetails = (ArrayList<BeneficiaryDetail>) daoSession.getBeneficiaryDetailDao().loadAll();
            setBenificieriesAdapter(beneficiaryDetails);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBeneficiaryClicked(BeneficiaryDetail beneficiaryDetail) {
        // A row tap opens nothing; it only rereads the table and rebuilds the adapter.
        beneficiaryDetails = (ArrayList<BeneficiaryDetail>) daoSession.getBeneficiaryDetailDao().loadAll();
        setBenificieriesAdapter(beneficiaryDetails);
    }

    @Override
    public void onBeneficiaryEdit(BeneficiaryDetail beneficiaryDetail) {
        Intent intent = new Intent(getActivity(), AddBeneficiaryActivity.class);
        intent.putExtra("editBeneficiary", true);
        // Parcels.wrap turns the model object into a Parcelable so it can be carried as an intent
        // extra.
        intent.putExtra("beneficiaryDetail", Parcels.wrap(beneficiaryDetail));
        // The result comes back to onActivityResult with this same code, which triggers the
        // reload.
        startActivityForResult(intent, 37654);
    }

    @Override
    public void onBeneficiaryDelete(final BeneficiaryDetail beneficiaryDetail) {
        // Nothing is deleted until the positive button is pressed; the presenter then shows
        // progress and calls the model.
        new MaterialDialog.Builder(getActivity())
                .title("Delete beneficiary")
                .content("Are you sure you want to delete " + beneficiaryDetail.getName() + " from beneficiary list?")
                .negativeText(R.string.cancel)
                .negativeColor(ContextCompat.getColor(getActivity(), R.color.colorAccent))
                .positiveText(R.string.delete)
                .positiveColor(ContextCompat.getColor(getActivity(), R.color.colorRedTabIcon))
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // A cancel, such as a back press or a tap outside the dialog, only closes
                        // the dialog and does not reach the presenter.
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The id comes from the final parameter, so the row named in the dialog is
                        // the one deleted even if the list is rebuilt while the dialog is open.
                        presenter.deleteBeneficiary(beneficiaryDetail.getId());
                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the list each time the fragment returns to the foreground.
        this.presenter.getBeneficiaries();
    }

    private void setBenificieriesAdapter(ArrayList<BeneficiaryDetail> list) {
        // A new adapter is built on every call instead of updating the old one, so showEditDelete
        // has to be set again each time.
        adapter = new BeneficiariesAdapter(list, this);
        rvBeneficiary.setAdapter(adapter);
        adapter.showEditDelete(true);
    }

}
