/*
 * Builds one process-wide Retrofit ApiInterface on the first init() call; api throws until init
 * has run. Its OkHttp client follows redirects and keeps cookies in the shared cookieManager,
 * which accepts every cookie.
 */
package com.example.bmbzrtest.Network

import com.example.bmbzrtest.R
import com.google.gson.Gson
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import provider.StringProvider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitInstance {

    val cookieManager: java.net.CookieManager = java.net.CookieManager().apply {

        setCookiePolicy(java.net.CookiePolicy.ACCEPT_ALL)
    }

    private var apiService: ApiInterface? = null

    val api: ApiInterface
        get() {
            // The getter fails fast with an exception instead of returning null.
            return apiService ?: throw IllegalStateException("RetrofitInstance is not initialized. Call init() first.")
        }
    private var isInitialized = false

    fun init(stringProvider: StringProvider) {
        // Later calls return early, so a different StringProvider or base URL passed afterwards
        // has no effect.
        if (isInitialized) return

        val clientBuilder = OkHttpClient.Builder().apply {
            followRedirects(true)
            followSslRedirects(true)
            cookieJar(JavaNetCookieJar(cookieManager))
        }

        apiService = Retrofit.Builder()
            .client(clientBuilder.build())
            .baseUrl(stringProvider.getString(R.string.base_url))
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
            .create(ApiInterface::class.java)

        isInitialized = true
    }
}
