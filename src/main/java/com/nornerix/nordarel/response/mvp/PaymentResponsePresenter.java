/*
 * Asks the server for the receipt PDF of one transaction and reports the answer to the view. The
 * constructor builds the network service from the shared Retrofit instance and then registers
 * itself with the view. getPdf checks connectivity, shows progress, reads the first stored token
 * and enqueues the request. The callback hides progress and ends in one of four places: the PDF
 * details, the server's own message, a token-expiry signal or a generic failure text.
 */
package com.nornerix.nordarel.response.mvp;

import android.content.Context;

import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.nordarel.utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Asks the server where the receipt PDF of a transaction is and hands the answer to the view.
 */
public class PaymentResponsePresenter implements PaymentResponseContract.Presenter {

    private final PaymentResponseContract.View view;
    private final DaoSession daoSession;
    /**
     * Kept next to networkService because the error body of a failed response is converted through
     * this same instance.
     */
    private final Retrofit retrofit;
    private final NetworkService networkService;

    public PaymentResponsePresenter(PaymentResponseContract.View view, DaoSession daoSession,
                                    TmkSharedPreferences preferences, Context context) {
        this.view = view;
        this.daoSession = daoSession;
        this.retrofit = NetworkUtil.getInstance().getRetrofit();
        this.networkService = retrofit.create(NetworkService.class);
        // Registration comes last, once every field is set, so the view never holds a half-built
        // presenter.
        this.view.setPresenter(this);
    }

    @Override
    public void getPdf(String transactionIdentifier) {
        // With no connection the method stops here: no progress is shown and no request is made.
        if (!Utility.isNetworkConnected()) {
            view.showErrorMsg("Failed", "Please check you internet and try again.");
            return;
        }
        view.showProgress("Processing", "Please wait ..");
        // Precondition: at least one token row is stored. Only the first row is used.
        String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
        networkService.getPdf(token, transactionIdentifier).enqueue(new Callback<DownloadPdfResponseModel>() {
            @Override
            public void onResponse(Call<DownloadPdfResponseModel> call, Response<DownloadPdfResponseModel> response) {
                // Progress is hidden before any branch, so every outcome of a received response
                // clears it.
                view.hideProgress();
                DownloadPdfResponseModel body = response.body();
                if (response.isSuccessful() && body != null) {
                    // Success needs all three: status "SUCCESS" in any letter case, a detail and a
                    // URL. For example, status "success" with a null URL goes to the else branch
                    // and shows the server message.
                    if ("SUCCESS".equalsIgnoreCase(body.getStatus()) && body.getDetail() != null
                            && body.getDetail().getURL() != null) {
                        view.onShowSucessPdf(body);
                    } else {
                        // If the server gave no message, the fixed text is shown instead.
                        view.showErrorMsg("Failed", body.getMessage() != null ? body.getMessage() : "Error , On Fetching pdf");
                    }
                    // This return keeps a 2xx reply with a body from falling through to error-body
                    // parsing.
                    return;
                }
                // Reached for a non-2xx status or an empty body. The error body is parsed, and an
                // OauthError means the token was refused, so the view handles expiry instead of
                // showing a message.
                Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                if (error instanceof OauthError) {
                    view.accessTokenFailed(true);
                } else if (error instanceof ErrorResponse) {
                    view.showErrorMsg("Failed", ((ErrorResponse) error).getMessage());
                } else {
                    view.showErrorMsg("Failed", "Error , On Fetching pdf");
                }
            }

            @Override
            public void onFailure(Call<DownloadPdfResponseModel> call, Throwable t) {
                // Called when no HTTP response arrives at all, so there is no server message to
                // show.
                view.hideProgress();
                view.showErrorMsg("Failed", "Network Connection Error");
            }
        });
    }

    @Override
    public void initToolbar() {
        view.initToolbar();
    }

    @Override
    public void initViews() {
        view.initViews();
    }

    @Override
    public void onDestroy() {
    }
}
