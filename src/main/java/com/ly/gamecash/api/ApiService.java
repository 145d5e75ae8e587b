/*
 * Builds one Retrofit client for the cash server on first use and shares it. Gson turns each JSON
 * reply into a BaseEntity, and the RxJava adapter returns Observables that BaseActivity.request
 * subscribes on the io scheduler.
 */
package com.ly.gamecash.api;

import android.content.Context;

import com.ly.gamecash.R;
import com.ly.gamecash.entity.BaseEntity;
import com.ly.gamecash.entity.CashMainEntity;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The cash server's calls, on the base URL of the CASH_API_URL resource. Each call posts the
 * ParamUtil.getStringParam string as the form field "param".
 */
public class ApiService {

    private static ApiService instance;

    public final ApiInterface apiInterface;

    /**
     * The paths are relative, so Retrofit resolves them against the base URL, which must end in
     * "/" or the builder throws.
     */
    public interface ApiInterface {
        @FormUrlEncoded
        @POST("main")
        Observable<BaseEntity<CashMainEntity>> cashMain(@Field("param") String param);

        @FormUrlEncoded
        @POST("restored")
        Observable<BaseEntity> restored(@Field("param") String param);

        @FormUrlEncoded
        @POST("realname")
        Observable<BaseEntity> saveRealname(@Field("param") String param);

        @FormUrlEncoded
        @POST("wechat")
        Observable<BaseEntity> saveWeChat(@Field("param") String param);

        /**
         * Both figure calls answer with a string map; the screens read total and today from this
         * one, and friends and reward from invite.
         */
        @FormUrlEncoded
        @POST("fenhong")
        Observable<BaseEntity<Map<String, String>>> fenhong(@Field("param") String param);

        @FormUrlEncoded
        @POST("invite")
        Observable<BaseEntity<Map<String, String>>> invite(@Field("param") String param);
    }

    private ApiService(Context context) {
        // The context is used only to read the URL and is not kept.
        apiInterface = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.CASH_API_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    /**
     * synchronized keeps two first calls from building two clients; the first caller's resource
     * fixes the URL for all later calls.
     */
    public static synchronized ApiService getInstance(Context context) {
        if (instance == null) {
            instance = new ApiService(context.getApplicationContext());
        }
        return instance;
    }
}
