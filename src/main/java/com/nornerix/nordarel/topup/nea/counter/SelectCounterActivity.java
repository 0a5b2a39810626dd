/*
 * Lists NEA offices in a searchable RecyclerView and returns the one the user taps to the calling
 * screen. onCreate builds the presenter and adapter, wires the search box to the adapter's filter,
 * and finally asks the presenter for the list. The list then reaches the adapter through
 * onNeaOfficeCodeFetched. A tap sends the office back as JSON with RESULT_OK. The progress, error
 * and other view callbacks have empty bodies, so loading and failures cause no visible change on
 * this screen.
 */
package com.nornerix.nordarel.topup.nea.counter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.databinding.ActivitySelectCounterBinding;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.NeaOffice;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.nea.counter.mvp.NeaCounterInterface;
import com.nornerix.nordarel.topup.nea.counter.mvp.NeaCounterPresenterImpl;

import java.util.ArrayList;

public class SelectCounterActivity extends BaseActivity implements NeaCounterInterface.View {
    ActivitySelectCounterBinding binding;
    NeaCounterInterface.Presener presener;
    ElectricityBranchListAdapter electricityBranchListAdapter;
    DaoSession daoSession;
    TmkSharedPreferences tmkSharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_select_counter);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Select Counters");
        MoboScanApplication moboScanApplication = (MoboScanApplication)getApplicationContext();
        daoSession=moboScanApplication.getDaoSession();
        tmkSharedPreferences=new TmkSharedPreferences(getApplicationContext());
        // The presenter's constructor calls setPresenter on this activity, which is how presener
        // gets assigned; the new object is not kept anywhere else here.
        new NeaCounterPresenterImpl(this,daoSession,tmkSharedPreferences);
        electricityBranchListAdapter=new ElectricityBranchListAdapter(this);
        binding.rvCounter.setLayoutManager(new LinearLayoutManager(getApplicationContext(),RecyclerView.VERTICAL,false));
        binding.rvCounter.setAdapter(electricityBranchListAdapter);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        electricityBranchListAdapter.setonItemTab(new ElectricityBranchListAdapter.onItemTab() {
            @Override
            public void ontab(NeaOffice office) {
                exitActivity(office);
            }
        });
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke filters on the full text in the box; the adapter shows the result
                // later through publishResults.
                electricityBranchListAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // This comes last because the interactor's offline path calls onNeaOfficeCodeFetched
        // before this call returns, which needs the adapter already attached above.
        presener.requeestCounterList();
    }

    private void exitActivity(NeaOffice office) {
        // The caller gets the office serialized by Gson under the "office" key and has to parse it
        // back into a NeaOffice.
        Intent intent = new Intent().putExtra("office", new Gson().toJson(office));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showProgress(String title, String description) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void showSuccessSms(String msg) {

    }

    @Override
    public void showErrorMsg(String title, String msg) {

    }

    @Override
    public void onNeaOfficeCodeFetched(ArrayList<NeaOffice> neaOffices) {
        // Replaces the adapter's data, and later searches filter this new list.
        electricityBranchListAdapter.setCounterList(neaOffices);
    }

    @Override
    public void onNeaOfficeCodeFailed(String msg) {

    }

    @Override
    public void accessTokenFailed(boolean msg) {

    }

    @Override
    public void clearFields() {

    }

    @Override
    public void setPresenter(NeaCounterInterface.Presener presenter) {
        this.presener=presenter;
    }
}
