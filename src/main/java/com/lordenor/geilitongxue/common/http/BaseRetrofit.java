package com.lordenor.geilitongxue.common.http;

import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one client of its server. Built once, on the environment's base URL as it stands at the
 * first call (a changed environment takes effect at the next launch); every call carries the stored
 * login token in the header "token".
 */
public class BaseRetrofit {

    private static BaseRetrofitApi sLordenorApi;

    public static synchronized BaseRetrofitApi lordenor() {
        if (sLordenorApi == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("token", StorageUtils.getLordeNorToken()).build()))
                    .build();
            sLordenorApi = new Retrofit.Builder()
                    .baseUrl(UnStorageUtils.getRequestEnvironmentUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(BaseRetrofitApi.class);
        }
        return sLordenorApi;
    }
}
