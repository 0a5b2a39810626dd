/*
 * Shows the entry form for one insurance product and adapts its labels to that product.
 * newInstance stores the product as a JSON string in the fragment arguments, onCreate parses it
 * back into an InsuranceListModel with Gson, and onCreateView uses that model's type and field
 * titles to label the policy number and date of birth fields, or to hide the latter. The three
 * steps share the parsed model field, so they must run in that order.
 */
package com.nornerix.nordarel.topup.insurance.insuranceContainer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.databinding.FragmentInsuranceView1Binding;
import com.nornerix.nordarel.topup.insurance.insurancelist.model.InsuranceListModel;

public class InsuranceView1Fragment extends Fragment {
    FragmentInsuranceView1Binding binding;
    InsuranceListModel insuranceListModel;

    public InsuranceView1Fragment() {
        // Required empty public constructor
    }

    /**
     * Takes the product already serialized to JSON; the argument key must match the one read back
     * in onCreate.
     */
    public static InsuranceView1Fragment newInstance(String insuranceDetails){
        InsuranceView1Fragment fragment = new InsuranceView1Fragment();
        Bundle args = new Bundle();
        args.putString("insurance_details",insuranceDetails);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            // Arguments survive fragment recreation, so parsing here restores the model each time
            // the fragment is rebuilt.
            insuranceListModel = new Gson().fromJson(getArguments().getString("insurance_details"),InsuranceListModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_insurance_view1, container, false);
        // The model parsed in onCreate must be present here, so the fragment is expected to come
        // from newInstance. Type "type0" needs only a policy number, so the date of birth row is
        // hidden.
        switch (insuranceListModel.getType()) {
            case "type0":
                binding.lvDateOfBirth.setVisibility(View.GONE);
                binding.tvPolicyNumber.setText(insuranceListModel.getFieldTitle1());
                break;
            default:
                // Other types keep both rows; a null title leaves the layout's own label text in
                // place rather than blanking it.
                if (insuranceListModel.getFieldTitle1() != null) {
                    binding.tvPolicyNumber.setText(insuranceListModel.getFieldTitle1());
                }
                if (insuranceListModel.getFieldTitle2() != null) {
                    binding.tvDob.setText(insuranceListModel.getFieldTitle2());
                }
                break;
        }

        return binding.getRoot();
    }
}
