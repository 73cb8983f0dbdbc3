package com.lordenor.geilitongxue.common.http;

import com.lordenor.geilitongxue.common.utils.StorageUtils;
import com.lordenor.geilitongxue.common.utils.UnStorageUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one client of its server, on the environment's base URL (built again only when that
 * URL changes, e.g. a test's own server); every call carries the stored login token in the header
 * "token".
 */
public class BaseRetrofit {

    private static BaseRetrofitApi sLordenorApi;

    private static String sBaseUrl;

    public static synchronized BaseRetrofitApi lordenor() {
        String baseUrl = UnStorageUtils.getRequestEnvironmentUrl();
        if (sLordenorApi == null || !baseUrl.equals(sBaseUrl)) {
            sBaseUrl = baseUrl;
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("token", StorageUtils.getLordeNorToken()).build()))
                    .build();
            sLordenorApi = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(BaseRetrofitApi.class);
        }
        return sLordenorApi;
    }
}
