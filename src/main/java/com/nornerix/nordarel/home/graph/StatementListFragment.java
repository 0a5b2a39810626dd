/*
 * Lists an account's statement entries in a vertical RecyclerView. Either factory passes the data
 * as a JSON argument, and onCreate reads it back as a GraphResponseDetail. onCreateView then sorts
 * its statement list with CompDate and hands that same list to LatestDaysStatementAdapter.
 */
package com.nornerix.nordarel.home.graph;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.bankingTab.statement.FullStatement.DAO.Details;
import com.nornerix.nordarel.databinding.FragmentStatementListBinding;
import com.nornerix.nordarel.home.graph.adapter.LatestDaysStatementAdapter;
import com.nornerix.nordarel.home.graph.model.GraphResponseDetail;

import java.util.Collections;

public class StatementListFragment  extends Fragment{

    LatestDaysStatementAdapter latestDaysStatementAdapter;
    RecyclerView rv_latest_statement;
    GraphResponseDetail details;
    FragmentStatementListBinding binding;

    /**
     * The Details object is serialised to the same "statement" key but read back in onCreate as a
     * GraphResponseDetail, so Gson fills only the fields whose JSON names match and leaves the
     * rest at their defaults.
     */
    public static StatementListFragment newInstance(Details details) {
        StatementListFragment fragment = new StatementListFragment();

        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString("statement",gson.toJson(details));
        fragment.setArguments(args);
        return fragment;
    }
    public static StatementListFragment newInstance(GraphResponseDetail details) {
        StatementListFragment fragment = new StatementListFragment();

        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString("statement",gson.toJson(details));
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments set by a factory; without a "statement" string, details stays null.
        if (getArguments().getString("statement") != null) {
            Gson gson = new Gson();
            details = gson.fromJson(getArguments().getString("statement"), GraphResponseDetail.class);
        }
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_statement_list,
                container, false);

        try {
            // The list is sorted in place, so the adapter below receives the sorted order; if
            // sorting throws, the error is printed and the list is shown in its original order.
            Collections.sort(this.details.getAccountStatementList(), new CompDate(true));
        } catch (Exception e) {
            e.printStackTrace();
        }

        latestDaysStatementAdapter = new LatestDaysStatementAdapter(getContext(), this.details.getAccountStatementList());
        binding.rvLatestStatement.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rvLatestStatement.setAdapter(latestDaysStatementAdapter);



        return binding.getRoot();
    }




}
