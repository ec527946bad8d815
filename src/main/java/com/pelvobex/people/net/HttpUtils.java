/*
 * Builds one shared OkHttpClient and one Retrofit instance when the class loads, and hands out
 * service proxies from them. The static block runs before the retrofit field initializer because
 * it comes first in the source; swapping them would give Retrofit a null client.
 */
package com.pelvobex.people.net;

import com.pelvobex.people.net.data.CommonCallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {
    public static final String BASE_URL = "https://www.api-host.example:8082";
    public static final String API_PREFIX = "/webapi/";



    /**
     * Counted in milliseconds: 10000 gives a 10 second limit on both connecting and reading.
     */
    private static final int DEFAULT_TIMEOUT = 10000;

    static OkHttpClient httpClient;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
               ;
        builder.interceptors().clear();
        builder.addInterceptor(new HttpInterceptor());
        httpClient = builder.build();
    }

    static Retrofit retrofit = new Retrofit.Builder()
            .client(httpClient)
            .baseUrl(System.getProperty("people.base_url", BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(new CommonCallAdapterFactory())
            .build();


    /**
     * Creates a proxy from the shared Retrofit, so every service uses the same client, converter
     * and call adapter.
     */
    public static <T> T getService(Class<T> service) {
        return retrofit.create(service);
    }
}
