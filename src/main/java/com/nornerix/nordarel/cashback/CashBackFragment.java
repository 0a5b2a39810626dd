/*
 * Shows a single cashback line for a service payment that is about to be made. The request uses
 * the CashBackParam serialized in the arguments and the first stored token, and it is sent once
 * the view exists. The reply decides between show and hide. The text starts hidden and becomes
 * visible only when the server reports a cashback above zero. Both outcomes also go to an optional
 * listener, which hears them only if it was set before the reply arrives.
 */
package com.nornerix.nordarel.cashback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.cashback.model.CashBackParam;
import com.nornerix.nordarel.model.CashBackResponse;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.model.airlines.topup.CashbackResponse;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.utility.Utility;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for the cashback on the amount about to be paid for a service and shows it;
 * the listener hears whether there is one (show) or not (hide).
 */
public class CashBackFragment extends Fragment {

    private static final String PARAM = "param";

    private onCashBackListener listener;
    private TextView tvCashBack;

    public interface onCashBackListener {
        void show(CashbackResponse response);

        void hide();
    }

    public CashBackFragment() {
    }

    /**
     * Stores the param as a JSON string in the arguments, which the fragment manager keeps, so a
     * recreated fragment still knows what to ask for.
     */
    public static CashBackFragment newInstance(CashBackParam param) {
        CashBackFragment fragment = new CashBackFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM, new Gson().toJson(param));
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(onCashBackListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout's root is itself the TextView, hence the cast and returning it as the whole
        // view.
        tvCashBack = (TextView) inflater.inflate(R.layout.fragment_kit_cashback, container, false);
        tvCashBack.setVisibility(View.GONE);
        return tvCashBack;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing argument string makes Gson return null, which the next check treats as no
        // cashback.
        CashBackParam param = new Gson().fromJson(requireArguments().getString(PARAM), CashBackParam.class);
        List<TokenResponse> tokens = MoboScanApplication.get().getDaoSession().getTokenResponseDao().loadAll();
        // Hides, and tells the listener, without sending any request when there is no param, no
        // stored token or no network.
        if (param == null || tokens.isEmpty() || !Utility.isNetworkConnected()) {
            hide();
            return;
        }
        NetworkService networkService = NetworkUtil.getInstance().getRetrofit().create(NetworkService.class);
        networkService.getCashBack(Utility.getToken(tokens.get(0)), param.getAmount(), param.getServiceId())
                .enqueue(new Callback<CashBackResponse>() {
                    @Override
                    public void onResponse(Call<CashBackResponse> call, Response<CashBackResponse> response) {
                        // The reply can arrive after the fragment is detached. getString in show
                        // needs an attached fragment, so late replies are dropped.
                        if (!isAdded()) {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null && response.body().getDetails() > 0) {
                            Gson gson = new Gson();
                            // Converts the network model into the CashbackResponse type the
                            // listener takes by a JSON round trip, which copies the fields whose
                            // serialized names match.
                            show(gson.fromJson(gson.toJson(response.body()), CashbackResponse.class));
                        } else {
                            hide();
                        }
                    }

                    @Override
                    public void onFailure(Call<CashBackResponse> call, Throwable t) {
                        if (isAdded()) {
                            hide();
                        }
                    }
                });
    }

    private void show(CashbackResponse response) {
        tvCashBack.setText(getString(R.string.kit_cashback, String.valueOf(Utility.round(response.getDetails(), 2))));
        tvCashBack.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.show(response);
        }
    }

    private void hide() {
        tvCashBack.setVisibility(View.GONE);
        if (listener != null) {
            listener.hide();
        }
    }
}
