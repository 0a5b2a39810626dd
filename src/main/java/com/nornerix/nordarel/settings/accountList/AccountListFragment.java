/*
 * Shows the user's accounts in a vertical list. The view is inflated in onCreateView, where a
 * presenter is built with the app-wide DaoSession. onViewCreated then asks the presenter for
 * accounts, and the presenter reports back through setUpAccounts, which fills the RecyclerView.
 * The contract's init, progress, message and token callbacks are empty here.
 */
package com.nornerix.nordarel.settings.accountList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.adapter.AccountListAdapter;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;

import java.util.ArrayList;

public class AccountListFragment extends Fragment implements AccountListContract.View {
    RecyclerView recyclerAccList;

    private AccountListContract.Presenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_list, container, false);
        recyclerAccList = view.findViewById(R.id.recyclerAccList);
        DaoSession daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        // The new presenter is not stored from this line; the fragment only gets it back through
        // setPresenter, which the presenter's constructor must call before onViewCreated uses it.
        new AccountListPresenter(this, daoSession);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so both the RecyclerView and the presenter are in
        // place when the fetch starts.
        presenter.getAccounts();
    }


    @Override
    public void initViews() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void clearFields() {

    }

    @Override
    public void showProgress(String title, String message) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorMsg(String title, String msg) {

    }

    @Override
    public void showSuccessSms(String string) {

    }

    @Override
    public void accessTokenFailed(boolean expired) {

    }

    @Override
    public void setPresenter(AccountListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> list) {
        // Each call builds a new layout manager and a new adapter holding the given list,
        // replacing whatever the list showed before.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerAccList.setLayoutManager(layoutManager);
        AccountListAdapter accountListAdapter = new AccountListAdapter();
        accountListAdapter.addAccountListData(list);
        recyclerAccList.setAdapter(accountListAdapter);
    }
}
