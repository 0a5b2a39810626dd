/*
 * newInstance stores the request in the arguments as JSON. onViewCreated reads it back, takes the
 * first stored token and asks the server for that page of transactions. The Retrofit callback then
 * fills a plain LinearLayout through SavePaymentFragment.addItem, one tappable row per
 * transaction, or shows the empty text instead. No request is sent, and the empty text shows at
 * once, when the request is missing, no token is stored or the device is offline.
 */
package com.nornerix.nordarel.recentTransaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.recentTransaction.pojo.RecentTransactionDatas;
import com.nornerix.nordarel.recentTransaction.pojo.RecentTransactionDetails;
import com.nornerix.nordarel.recentTransaction.pojo.RecentTransactionResponse;
import com.nornerix.nordarel.savepayments.SavePaymentFragment;
import com.nornerix.nordarel.utility.Utility;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the customer's recent transactions of a service from the server; the one tapped goes to
 * the listener, which fills the payment form with it.
 */
public class RecentTransactionFragment extends Fragment {

    private static final String DATA = "data";

    /**
     * This is set through onItemSelectedListener and may stay null, in which case taps are
     * ignored. It is a plain field, so a recreated fragment has no listener until one is set
     * again.
     */
    private OnSelectedListener listener;
    private LinearLayout layoutItems;
    private TextView tvEmpty;

    public interface OnSelectedListener {
        void onItemSelected(RecentTransactionDetails details);
    }

    /**
     * The empty public constructor lets the system recreate the fragment. The request then comes
     * back from the arguments.
     */
    public RecentTransactionFragment() {
    }

    public static RecentTransactionFragment newInstance(RecentTransactionDatas datas) {
        RecentTransactionFragment fragment = new RecentTransactionFragment();
        Bundle bundle = new Bundle();
        // The request is stored as a JSON string so it survives recreation without having to be
        // Parcelable.
        bundle.putString(DATA, new Gson().toJson(datas));
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onItemSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kit_list, container, false);
        ((TextView) view.findViewById(R.id.tvListTitle)).setText(R.string.kit_recent_transactions);
        layoutItems = view.findViewById(R.id.layoutItems);
        tvEmpty = view.findViewById(R.id.tvListEmpty);
        tvEmpty.setText(R.string.kit_no_recent_transactions);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gson returns null when the arguments hold no JSON string, and the check below turns that
        // into the empty state.
        RecentTransactionDatas request = new Gson().fromJson(requireArguments().getString(DATA), RecentTransactionDatas.class);
        DaoSession daoSession = MoboScanApplication.get().getDaoSession();
        List<TokenResponse> tokens = daoSession.getTokenResponseDao().loadAll();
        // Any one of these conditions stops the call, so layoutItems stays empty and only the
        // empty text shows.
        if (request == null || tokens.isEmpty() || !Utility.isNetworkConnected()) {
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        // This is null when the service isn't stored locally, and the request is then sent without
        // its unique identifier.
        ServiceDetail service = daoSession.getServiceDetailDao().load(request.getAssociatedId());
        NetworkService networkService = NetworkUtil.getInstance().getRetrofit().create(NetworkService.class);
        // Only the first stored token is used.
        networkService.getRecentTransactions(Utility.getToken(tokens.get(0)), request.getAssociatedId(),
                service == null ? null : service.getUniqueIdentifier(), request.getServiceInfoType(),
                request.isUnique(), request.isAllServices(), request.getPage())
                .enqueue(new Callback<RecentTransactionResponse>() {
                    @Override
                    public void onResponse(Call<RecentTransactionResponse> call, Response<RecentTransactionResponse> response) {
                        // The reply can arrive after the fragment has left its activity. Without
                        // this check, getString and the views would be used while the fragment is
                        // detached.
                        if (!isAdded()) {
                            return;
                        }
                        // A non-2xx reply and an empty body both end in the empty state.
                        if (response.isSuccessful() && response.body() != null) {
                            showTransactions(response.body().getDetails());
                        } else {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<RecentTransactionResponse> call, Throwable t) {
                        if (isAdded()) {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void showTransactions(List<RecentTransactionDetails> transactions) {
        // This removes the rows from any earlier reply, so a second call replaces them instead of
        // appending.
        layoutItems.removeAllViews();
        tvEmpty.setVisibility(transactions.isEmpty() ? View.VISIBLE : View.GONE);
        for (RecentTransactionDetails transaction : transactions) {
            // Each row shows the destination and amount through kit_list_item. Each lambda
            // captures its own transaction, so a tap reports the row that was actually tapped.
            SavePaymentFragment.addItem(layoutItems, getString(R.string.kit_list_item,
                    transaction.getDestination(), String.valueOf(transaction.getAmount())), v -> {
                if (listener != null) {
                    listener.onItemSelected(transaction);
                }
            });
        }
    }
}
