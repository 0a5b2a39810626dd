/*
 * Lists the customer's saved payments for one service from the server and passes the tapped one to
 * a listener. newInstance stores the request JSON in the arguments. onCreateView inflates a
 * generic list layout and sets its title and empty text. onViewCreated parses the request, checks
 * for a token and a connection, and enqueues the query. A reply fills the list through
 * showPayments, which adds one text row per payment with addItem. Every failure path only shows
 * the empty message. The listener is set by the host and may be null, and then taps do nothing.
 */
package com.nornerix.nordarel.savepayments;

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
import com.nornerix.nordarel.savepayments.model.SavePaymentDetails;
import com.nornerix.nordarel.savepayments.pojo.getPayment.GetPaymentDetails;
import com.nornerix.nordarel.savepayments.pojo.getPayment.GetPaymentResponse;
import com.nornerix.nordarel.utility.Utility;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the customer's saved payments of a service, as the server keeps them; the one tapped goes
 * to the listener, which fills the payment form with it.
 */
public class SavePaymentFragment extends Fragment {

    /**
     * Argument key under which the SavePaymentDetails JSON is stored.
     */
    private static final String DATA = "data";

    /**
     * Not saved in the arguments, so after the fragment is recreated it stays null until the host
     * sets it again.
     */
    private OnSetSaveFragmentListener listener;
    private LinearLayout layoutItems;
    private TextView tvEmpty;

    public interface OnSetSaveFragmentListener {
        void setPaymentDetails(GetPaymentDetails details);
    }

    /**
     * The framework recreates fragments through this empty constructor. The data therefore travels
     * in the arguments, not in constructor parameters.
     */
    public SavePaymentFragment() {
    }

    /**
     * json is the Gson form of a SavePaymentDetails and is parsed in onViewCreated.
     */
    public static SavePaymentFragment newInstance(String json) {
        SavePaymentFragment fragment = new SavePaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DATA, json);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnSetSaveFragmentListener(OnSetSaveFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kit_list, container, false);
        ((TextView) view.findViewById(R.id.tvListTitle)).setText(R.string.kit_saved_payments);
        // The list and the empty text are kept in fields so the network callback can fill them
        // later.
        layoutItems = view.findViewById(R.id.layoutItems);
        tvEmpty = view.findViewById(R.id.tvListEmpty);
        tvEmpty.setText(R.string.kit_no_saved_payments);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing argument gives null from Gson, and the check below handles that case.
        SavePaymentDetails request = new Gson().fromJson(requireArguments().getString(DATA), SavePaymentDetails.class);
        DaoSession daoSession = MoboScanApplication.get().getDaoSession();
        List<TokenResponse> tokens = daoSession.getTokenResponseDao().loadAll();
        // Any of these three conditions ends the screen at the empty message without sending a
        // request.
        if (request == null || tokens.isEmpty() || !Utility.isNetworkConnected()) {
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        // A null service id skips the database lookup, and the unique identifier is then sent as
        // null.
        ServiceDetail service = request.getSeriveId() == null ? null
                : daoSession.getServiceDetailDao().load(request.getSeriveId());
        NetworkService networkService = NetworkUtil.getInstance().getRetrofit().create(NetworkService.class);
        // The first stored token is used. The service id, unique identifier, info type and
        // category id go out exactly as given, and any of them may be null.
        networkService.getSavedPayments(Utility.getToken(tokens.get(0)), request.getSeriveId(),
                service == null ? null : service.getUniqueIdentifier(), request.getServiceInfoType(),
                request.getCategoryId()).enqueue(new Callback<GetPaymentResponse>() {
            @Override
            public void onResponse(Call<GetPaymentResponse> call, Response<GetPaymentResponse> response) {
                // The reply can arrive after the fragment has been detached. showPayments then
                // calls getString, which needs an attached fragment, so the reply is dropped.
                if (!isAdded()) {
                    return;
                }
                // A non-2xx status or an empty body looks the same to the customer as having no
                // saved payments.
                if (response.isSuccessful() && response.body() != null) {
                    showPayments(response.body().getDetails());
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<GetPaymentResponse> call, Throwable t) {
                if (isAdded()) {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showPayments(List<GetPaymentDetails> payments) {
        // Earlier rows are cleared first, so a second reply replaces the list instead of adding to
        // it.
        layoutItems.removeAllViews();
        // The empty text shows only when the reply holds no payments.
        tvEmpty.setVisibility(payments.isEmpty() ? View.VISIBLE : View.GONE);
        for (GetPaymentDetails payment : payments) {
            // The row text comes from kit_list_item filled with the recipient and amount of the
            // payment's data, so each payment needs non-null data.
            addItem(layoutItems, getString(R.string.kit_list_item, payment.getData().getServiceTo(),
                    payment.getData().getmAmount()), v -> {
                // The listener is read at tap time, so a listener set after the list was built
                // still receives taps.
                if (listener != null) {
                    listener.setPaymentDetails(payment);
                }
            });
        }
    }

    /** Adds a tappable line of text to the list. */
    public static void addItem(LinearLayout list, String text, View.OnClickListener onClick) {
        TextView item = new TextView(list.getContext());
        item.setText(text);
        item.setPadding(24, 20, 24, 20);
        item.setTextColor(list.getResources().getColor(R.color.colorBlack));
        item.setOnClickListener(onClick);
        // Each row spans the full width and is as tall as its text.
        list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
