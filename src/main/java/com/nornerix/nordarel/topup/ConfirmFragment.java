/*
 * The fragment version of the top-up confirmation fills the mobile and amount views from its
 * arguments. On confirm it calls the presenter's topUp straight away with the pin that also came
 * in the arguments, with no fingerprint or PIN dialog. onCreate, which runs before onCreateView,
 * unwraps the service and account and creates a TopUpPresenter with this fragment as view; the
 * presenter field is set only via setPresenter. Results come back as progress dialogs, a plain
 * error dialog, a response sheet, or an SMS notice that leads back to MainActivity.
 */
package com.nornerix.nordarel.topup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.main.MainActivity;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.TopUpResponse;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.response.ResponsesFragment;
import com.nornerix.nordarel.response.pojo.CommonResponseDetails;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;

import org.parceler.Parcels;

public class ConfirmFragment extends Fragment implements TopUpContract.View {

    TextView MobileNo;
    TextView Amount;
    Button confirm;
    /**
     * These hold copies of the confirmphone, confirmamount and confirmpin arguments; they, not the
     * TextView contents, are what confirm sends.
     */
    String getmobile;
    String getamount;
    String getpin;
    private DaoSession daoSession;
    private TopUpContract.Presenter presenter;
    private ServiceDetail serviceDetail;
    private AccountDetail selectedAccount;
    private MaterialDialog progressDialog;
    private TmkSharedPreferences tmkSharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirmtopup, container, false);
        MobileNo = (TextView) view.findViewById(R.id.confirmmob);
        Amount = (TextView) view.findViewById(R.id.confirmAmount);
        confirm = (Button) view.findViewById(R.id.buttonProceed);
        MobileNo.setText(getArguments().getString("confirmphone"));
        Amount.setText(getArguments().getString("confirmamount"));
        getpin = getArguments().getString("confirmpin");

        getmobile = getArguments().getString("confirmphone");
        getamount = getArguments().getString("confirmamount");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // serviceDetail and selectedAccount are whatever onCreate unwrapped earlier in the
                // lifecycle.
                presenter.topUp(serviceDetail, selectedAccount, getmobile, getamount, getpin);

            }

        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle bundle = getArguments();
        // Without an arguments bundle, the service and account are left null.
        if (bundle != null) {
            serviceDetail = Parcels.unwrap(bundle.getParcelable("service"));
            selectedAccount = Parcels.unwrap(bundle.getParcelable("account"));
        }
        // The application context is cast to MoboScanApplication to reach the shared DaoSession
        // that the presenter receives.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(getContext());
        new TopUpPresenter(this, daoSession, tmkSharedPreferences, getContext());
    }

    @Override
    public boolean validate() {
        return false;
    }

    @Override
    public void clearFields() {

    }

    @Override
    public void showProgress(String title, String msg) {
        // Each call builds a new dialog and overwrites the field, so hideProgress dismisses only
        // the most recent one.
        progressDialog = Utility.showProgressDialog(getContext(), title, msg);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void showErrorMsg(String title, String msg) {
        // Unlike the activity, dismissing this error dialog leaves the fragment on screen.
        Utility.showInfoDialog(getContext(), title, msg);
    }

    @Override
    public void showSuccessMsg(TopUpResponse topUpResponse) {
        // Response fields fill status, message, amount, recipient and transaction id; the id, name
        // and icon path come from the unwrapped ServiceDetail, using the same URL scheme as the
        // activity.
        CommonResponseDetails commonResponseDetails = new CommonResponseDetails();
        commonResponseDetails.setMessage(topUpResponse.getMessage());
        commonResponseDetails.setStatus(topUpResponse.getStatus());
        commonResponseDetails.setmAmount(topUpResponse.getAmount());
        commonResponseDetails.setAssociatedId(serviceDetail.getId());
        commonResponseDetails.setServiceTo(topUpResponse.getServiceTo());
        commonResponseDetails.setTransactionIdentifier(topUpResponse.getTransactionIdentifier());
        commonResponseDetails.setServiceIcon(Uri.parse(NetworkUtil.BASE_URL + "mbank/serviceIcon/" + serviceDetail.getIcon()));
        commonResponseDetails.setServiceName(serviceDetail.getService());
        // The response sheet is added through getFragmentManager, the manager of this fragment's
        // host, under the tag "RESPONSE".
        ResponsesFragment.getInstance(commonResponseDetails).show(getFragmentManager(), "RESPONSE");

    }

    @Override
    public void showSuccessSms(String message) {
        new MaterialDialog.Builder(getContext())
                .title(("Top up alert"))
                .content(("An top up request has been sent. You'll soon receive your request."))
                .neutralText(R.string.ok)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // NEW_TASK with CLEAR_TOP starts MainActivity, and if an instance already
                        // exists in the task, the activities above it are cleared.
                        Intent intent =
                                new Intent(getActivity(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }).show();
    }

    @Override
    public void accessTokenFailed(boolean isInvalied) {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void setPresenter(TopUpContract.Presenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void setUpCashBack(double cashbackAmount) {

    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> arrayListAccounts) {

    }

    @Override
    public void initViews() {

    }


}
