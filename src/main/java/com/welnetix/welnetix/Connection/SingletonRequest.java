/*
 * Hands out one shared SingletonRequest, from which callers get ApiService clients for either base
 * URL. Each call to apiService() or newApiService() builds a new Retrofit and proxy, and nothing
 * is cached between calls.
 */
package com.welnetix.welnetix.Connection;

import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Config.ConfigClass;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SingletonRequest {

    private static SingletonRequest instance = null;

    private SingletonRequest(){

    }

    public static SingletonRequest getInstance(){
        if (instance == null) {
            instance = new SingletonRequest();
        }

        return instance;
    }

    public ApiService apiService(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConfigClass.CONNECTION_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }

    /**
     * Works like apiService() except that the base is the site root, so "faq/" resolves to
     * root/faq/ instead of root/m-api/v1/faq/.
     */
    public ApiService newApiService(){
        Retrofit newRetrofit = new Retrofit.Builder()
                .baseUrl(ConfigClass.CONNECTION_URL_NEW)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return newRetrofit.create(ApiService.class);
    }
}
