package com.cs.soutian.base;

import android.content.Context;

import com.cs.soutian.util.SharedPreferencesManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit client for ApiService. Every response is read as a String. Each request carries the
 * stored token in the Authorization header, read when the request is made.
 */
public class CommonAclient {

    private static ApiService apiService;
    private static String apiHost;

    /**
     * The API base: the system property "soutian.host" when set, else ApiService.HOST. Ends with
     * "/", so the ApiService path constants can be appended.
     */
    public static String host() {
        return System.getProperty("soutian.host", ApiService.HOST);
    }

    /**
     * context may be null and is not used; flag has no meaning for any caller.
     */
    public static synchronized ApiService getApiService(Context context, boolean flag) {
        String host = host();
        if (apiService == null || !host.equals(apiHost)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            String token = SharedPreferencesManager.getToken();
                            if (token != null && !token.isEmpty()) {
                                request = request.newBuilder().header("Authorization", token).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
            apiHost = host;
        }
        return apiService;
    }
}
