package com.welnetix.welnetix.Connection;

import com.welnetix.welnetix.Config.ConfigClass;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API service for calls that need the signed-in user: like SingletonRequest, but every
 * request carries "Authorization: Token TOKEN" while TOKEN is set.
 */
public class CustomHeaderAdder {

    /**
     * The user's auth token, set at log-in; null sends requests without the header.
     */
    public static String TOKEN;

    /**
     * Builds a fresh client on every call; TOKEN is read when each request is sent.
     */
    public static <S> S createHeaderAdder(Class<S> serviceClass) {
        // Each call builds a new client, so services made by separate calls share nothing.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // TOKEN is read on every request, so setting or clearing it later also
                        // affects services already built.
                        if (TOKEN != null) {
                            // header() replaces any Authorization header the request already has.
                            request = request.newBuilder().header("Authorization", "Token " + TOKEN).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConfigClass.CONNECTION_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
