/*
 * Builds the single ApiService on first access. It uses an OkHttp client that adds a token header
 * to each request, a Gson-backed converter and the RxJava2 call adapter.
 */
package com.ralsavel.app.data

import com.google.gson.Gson
import com.ralsavel.app.AppContext
import com.ralsavel.app.R
import com.ralsavel.app.net.gson.CustomGsonConverterFactory
import com.ralsavel.app.utils.ConfigHelper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * 接口地址取自资源 base_url，系统属性 app.baseUrl 可覆盖；每个请求带上本地保存的 token 请求头。
 */
class RetrofitHelper {
    companion object {
        // 首次使用时才创建，此前可先设置 app.baseUrl
        val apiService: ApiService by lazy {
            // The token is read inside the interceptor on every request, not when the client is
            // built, so a token saved later is sent without a rebuild.
            val client = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    chain.proceed(chain.request().newBuilder().header("token", ConfigHelper.getToken()).build())
                }
                .build()
            // Retrofit throws here if the chosen URL's path does not end in a slash.
            Retrofit.Builder()
                .baseUrl(System.getProperty("app.baseUrl") ?: AppContext.INSTANCE.getString(R.string.base_url))
                .client(client)
                .addConverterFactory(CustomGsonConverterFactory.create(Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService::class.java)
        }
    }
}
