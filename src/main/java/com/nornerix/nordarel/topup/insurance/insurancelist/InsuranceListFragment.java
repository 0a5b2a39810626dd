/*
 * Hosts the searchable insurer list. onCreateView inflates the layout, builds the presenter,
 * attaches the adapter and then asks the presenter for the list, which arrives synchronously
 * through setInsuranceList. Each change in the search box runs the adapter's filter, and a tapped
 * row opens the payment container activity with the model serialized to JSON. Most callbacks of
 * the shared view contract have empty bodies here.
 */
package com.nornerix.nordarel.topup.insurance.insurancelist;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.databinding.FragmentInsuranceListBinding;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.insurance.insurancelist.model.InsuranceListModel;
import com.nornerix.nordarel.topup.insurance.insurancelist.mvp.InsuranceListInterface;
import com.nornerix.nordarel.topup.insurance.insurancelist.mvp.InsuranceListPresnenterImpl;
import com.nornerix.nordarel.topup.insurance.insurancepaymentcontainer.InsuracngePaymentConatinerActivity;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;

import org.parceler.Parcels;

public class InsuranceListFragment extends Fragment implements InsuranceListInterface.View {
    /**
     * Set in onCreateView; showSnackbarMessage anchors on its rootLayout.
     */
    FragmentInsuranceListBinding binding;
    private DaoSession daoSession;
    private TmkSharedPreferences tmkSharedPreferences;
    /**
     * Assigned by the presenter's constructor through setPresenter, not by this class directly.
     */
    InsuranceListInterface.Presenter presenter;
    InsuranceListAdapter insuranceListAdapter;

    /**
     * Stores the service detail, wrapped with Parceler, in the arguments bundle under the key
     * service.
     */
    public static InsuranceListFragment getInstance(ServiceDetail serviceDetail) {
        InsuranceListFragment fragment = new InsuranceListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("service", Parcels.wrap(serviceDetail));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_insurance_list, container, false);
        // The application object must be a MoboScanApplication, or this cast throws.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        tmkSharedPreferences = new TmkSharedPreferences(getContext());
        // The host activity must be an AppCompatActivity for this cast to succeed.
        Utility.hideKeyboard((AppCompatActivity) getActivity());
        // The presenter registers itself through setPresenter()
        new InsuranceListPresnenterImpl(tmkSharedPreferences, daoSession, this);
        // The adapter must exist before getInsuranceList below, because the list comes back
        // synchronously into setInsuranceList, which calls the adapter.
        insuranceListAdapter = new InsuranceListAdapter(getContext());
        binding.rvInsurance.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the list does not take part in a parent's nested
        // scroll.
        binding.rvInsurance.setNestedScrollingEnabled(false);
        binding.rvInsurance.setAdapter(insuranceListAdapter);
        // Works only because the presenter was constructed above; the field stays null until that
        // constructor calls setPresenter.
        presenter.getInsuranceList();
        insuranceListAdapter.setOnInsuractionTabListener(new InsuranceListAdapter.OnInsuractionTabListener() {
            @Override
            public void onItemSelected(InsuranceListModel model) {
                // The model travels as a Gson JSON string under the extra key data, so the
                // receiving activity reads it back from that key.
                startActivity(new Intent(getActivity(), InsuracngePaymentConatinerActivity.class)
                        .putExtra("data", new Gson().toJson(model)));
            }
        });
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box filters with empty text, which brings back the whole list.
                insuranceListAdapter.getFilter().filter(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return binding.getRoot();
    }

    /**
     * Called from the presenter's constructor, before getInsuranceList; nothing is set up here.
     */
    @Override
    public void initViews() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void showSuccessSms(String transactionID) {

    }

    /**
     * Progress, error and token-failure callbacks in this class have empty bodies, so such events
     * show nothing on this screen.
     */
    @Override
    public void showProgress(String s, String s1) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorMsg(String s, String s1) {

    }

    @Override
    public void accessTokenFailed(boolean showErrorDialog) {

    }

    @Override
    public void clearFields() {

    }

    @Override
    public void setPresenter(InsuranceListInterface.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shows the message for Snackbar.LENGTH_LONG, anchored on the layout's root view.
     */
    private void showSnackbarMessage(String message) {
        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Reached through the presenter during getInsuranceList in onCreateView; the list reference
     * goes to the adapter as is.
     */
    @Override
    public void setInsuranceList(ArrayList<InsuranceListModel> insuranceListModels) {
        insuranceListAdapter.setInsuranceList(insuranceListModels);
    }
}
