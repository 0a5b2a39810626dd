/*
 * Screen that fetches the broker list once on creation and lets the customer pick one, which goes
 * back to the caller as the result. The request goes straight through Retrofit with the first
 * stored access token. The received brokers replace the contents of the list that the inner
 * adapter reads, and tapping a row ends the screen with that broker. Offline, an error dialog
 * shows and the list stays empty; an expired token marks the session expired and opens sign-in
 * once its dialog is dismissed.
 */
package com.nornerix.nordarel.brokerpayment.brokerlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.brokerpayment.brokerlist.model.Broker;
import com.nornerix.nordarel.brokerpayment.brokerlist.model.BrokerListResponse;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lists the brokers; the one tapped goes back as the "broker" extra (JSON of Broker).
 */
public class BrokerListActivity extends BaseActivity {

    /**
     * The only list the adapter reads. It is final and changed in place, so the adapter never
     * holds an old list.
     */
    private final List<Broker> brokers = new ArrayList<>();
    private BrokerAdapter adapter;
    /**
     * Kept as a field so the response callbacks can dismiss it.
     */
    private MaterialDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The built-in title is hidden; the title is written into the toolbar's own toolbar_title
        // view instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.select_broker);
        // Up only finishes the screen, and since no result was set, the caller receives
        // RESULT_CANCELED.
        toolbar.setNavigationOnClickListener(v -> finish());
        RecyclerView rvBrokers = findViewById(R.id.rvBrokers);
        rvBrokers.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BrokerAdapter();
        rvBrokers.setAdapter(adapter);
        // Loading starts only after the adapter is attached, so notifyDataSetChanged in the
        // callback has a RecyclerView to update.
        getBrokers();
    }

    private void getBrokers() {
        if (!Utility.isNetworkConnected()) {
            Utility.showInfoDialog(this, "Error", "Brokers are unavailable offline");
            return;
        }
        Retrofit retrofit = NetworkUtil.getInstance().getRetrofit();
        // Reads the first stored token; without a stored session, get(0) throws.
        String token = Utility.getToken(((MoboScanApplication) getApplicationContext()).getDaoSession().getTokenResponseDao().loadAll().get(0));
        progressDialog = Utility.showProgressDialog(this, "Please wait", "Loading brokers...");
        retrofit.create(NetworkService.class).getBrokers(token).enqueue(new Callback<BrokerListResponse>() {
            @Override
            public void onResponse(Call<BrokerListResponse> call, Response<BrokerListResponse> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    // Clearing before addAll replaces any earlier list, so brokers are never
                    // duplicated if the load runs again.
                    brokers.clear();
                    brokers.addAll(response.body().getDetails());
                    adapter.notifyDataSetChanged();
                    return;
                }
                Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                if (error instanceof OauthError) {
                    // The expired flag is saved first, so BaseActivity.onRestart also locks any
                    // other screen when it restarts later.
                    new TmkSharedPreferences(BrokerListActivity.this).setTokenExpired(true);
                    Utility.showInfoDialog(BrokerListActivity.this, "Session Expired", "Your session has expired. Please login again to continue.")
                            .setOnDismissListener(dialog -> showLockScreen(getClass().getSimpleName()));
                } else {
                    // A server ErrorResponse shows its own message; any other error body falls
                    // back to the fixed text.
                    Utility.showInfoDialog(BrokerListActivity.this, "Error", error instanceof ErrorResponse
                            ? ((ErrorResponse) error).getMessage() : "Unable to load brokers");
                }
            }

            @Override
            public void onFailure(Call<BrokerListResponse> call, Throwable t) {
                // onFailure is for transport failures only; HTTP errors go through onResponse
                // above.
                progressDialog.dismiss();
                Utility.showInfoDialog(BrokerListActivity.this, "Error", "Network Connection Error");
            }
        });
    }

    private void select(Broker broker) {
        // RESULT_OK is set only here, so every other way out leaves the caller with
        // RESULT_CANCELED.
        setResult(RESULT_OK, new Intent().putExtra("broker", new Gson().toJson(broker)));
        finish();
    }

    /**
     * A non-static inner class, so it can read the activity's brokers list and call select
     * directly.
     */
    private class BrokerAdapter extends RecyclerView.Adapter<BrokerAdapter.BrokerViewHolder> {

        @NonNull
        @Override
        public BrokerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BrokerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_broker, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BrokerViewHolder holder, int position) {
            Broker broker = brokers.get(position);
            holder.tvBrokerName.setText(broker.getName());
            holder.tvBrokerCode.setText(broker.getCode());
            // The listener captures this row's broker, and each bind sets a new one, so a recycled
            // holder never selects a broker from an earlier position.
            holder.itemView.setOnClickListener(v -> select(broker));
        }

        @Override
        public int getItemCount() {
            return brokers.size();
        }

        class BrokerViewHolder extends RecyclerView.ViewHolder {
            final TextView tvBrokerName, tvBrokerCode;

            BrokerViewHolder(View itemView) {
                super(itemView);
                tvBrokerName = itemView.findViewById(R.id.tvBrokerName);
                tvBrokerCode = itemView.findViewById(R.id.tvBrokerCode);
            }
        }
    }
}
