/*
 * Gathers what bill payment data access needs: the database session, shared preferences and
 * context passed in, plus a network service built at construction from a Retrofit instance.
 */
package com.nornerix.nordarel.topup.hetaudaKhanepani.hetaudaKhanepaniBill;

import android.content.Context;

import com.nornerix.nordarel.base.BaseModel;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;

import retrofit2.Retrofit;

public class HetaudaKhanepaniBillModel implements BaseModel {
    private final DaoSession daoSession;
    private final Retrofit retrofit;
    private final Context context;
    private NetworkService networkService;
    private TmkSharedPreferences tmkSharedPreferences;

    public HetaudaKhanepaniBillModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, Context context) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.context = context;
        // The Retrofit instance comes from NetworkUtil.getInstance(), so the service created next
        // takes its base URL and converters from there.
        this.retrofit = NetworkUtil.getInstance().getRetrofit();
        this.networkService = this.retrofit.create(NetworkService.class);
    }
}
