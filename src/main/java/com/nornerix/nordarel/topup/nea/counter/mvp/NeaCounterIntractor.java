/*
 * Loads the NEA office list either from the local NeaOffice table or from the network, and reports
 * it through NeacounterCallBack. When the device is offline and cached rows exist, it answers at
 * once on the calling thread. Otherwise it calls getNeaOffices asynchronously, replaces the whole
 * table with a non-empty response, and passes that list on. A failed call, a missing body or an
 * empty list each end in onNeaOfficeCodeFailed with "Failed".
 */
package com.nornerix.nordarel.topup.nea.counter.mvp;

import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.NeaOffice;
import com.nornerix.nordarel.model.NeaOfficeCodeResponse;
import com.nornerix.nordarel.model.NeaOfficeDao;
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

public class NeaCounterIntractor {
    NeaCounterInterface.NeacounterCallBack neacounterCallBack;
    private Retrofit retrofit;
    private final DaoSession daoSession;
    private final TmkSharedPreferences tmkSharedPreferences;
    private NetworkService networkService;
    public NeaCounterIntractor(NeaCounterInterface.NeacounterCallBack neacounterCallBack,DaoSession daoSession,TmkSharedPreferences tmkSharedPreferences){
        this.neacounterCallBack=neacounterCallBack;
        this.daoSession = daoSession;
        this.tmkSharedPreferences=tmkSharedPreferences;
        // One NetworkService proxy is created per interactor from the shared Retrofit instance
        // that NetworkUtil provides.
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    public void getCounters(){
       NeaOfficeDao neaOfficeDao=daoSession.getNeaOfficeDao();

        List<NeaOffice> neaOfficeList=neaOfficeDao.loadAll();
        // The cache is used only when offline and non-empty. When online, the network is always
        // tried, even if rows are cached, and when offline with an empty table the request is
        // still sent.
        if(!Utility.isNetworkConnected() && (neaOfficeList!=null) && !neaOfficeList.isEmpty()){
            // The table is loaded a second time here instead of reusing neaOfficeList, and the
            // callback runs synchronously inside getCounters.
            neacounterCallBack.onNeaOfficeCodeFetched((ArrayList<NeaOffice>)neaOfficeDao.loadAll());
        }else {
            networkService.getNeaOffices().
                    enqueue(new Callback<NeaOfficeCodeResponse>() {
                        @Override
                        public void onResponse(Call<NeaOfficeCodeResponse> call, Response<NeaOfficeCodeResponse> response) {
                            if (response != null && response.body() != null) {
                                ArrayList<NeaOffice> neaOffices = response.body().getDetails();
                                // An empty or missing list leaves the table as it is and is
                                // reported to the screen as a failure.
                                if(neaOffices!=null && neaOffices.size()>0){
                                    // Old rows are deleted before the insert, so if insertInTx
                                    // throws, the table stays empty while the screen still
                                    // receives the fresh list below.
                                    neaOfficeDao.deleteAll();
                                    try {
                                        neaOfficeDao.insertInTx(neaOffices);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    neacounterCallBack.onNeaOfficeCodeFetched(neaOffices);
                                } else {
                                    neacounterCallBack.onNeaOfficeCodeFailed("Failed");
                                }

                            } else {
                                neacounterCallBack.onNeaOfficeCodeFailed("Failed");
                            }
                        }

                        @Override
                        public void onFailure(Call<NeaOfficeCodeResponse> call, Throwable t) {
                            // Only transport failures reach here; an HTTP error with no body is
                            // reported above.
                            neacounterCallBack.onNeaOfficeCodeFailed("Failed");

                        }
                    });
        }
    }
}
