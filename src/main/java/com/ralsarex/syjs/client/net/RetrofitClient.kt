/*
 * Builds two shared Retrofit instances of the Api interface, both using URL_BASE and Gson
 * conversion and differing only in their OkHttp interceptors. On the default client a call passes
 * TokenInterceptor, then PostInterceptor, then logging, so its body is rewritten and headers
 * attached, and any 401 response is caught on the way back. The upload client uses
 * UploadImageInterceptor in place of those two. Both use 10-second connect and read timeouts,
 * resolve hosts through ApiDns and never use a system proxy.
 */
package com.ralsarex.syjs.client.net

import android.util.Log
import com.google.gson.Gson
import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import com.ralsarex.syjs.client.URL_BASE
import com.ralsarex.syjs.client.net.interceptor.PostInterceptor
import com.ralsarex.syjs.client.net.interceptor.TokenInterceptor
import com.ralsarex.syjs.client.net.interceptor.UploadImageInterceptor
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Object properties are built once, on first use of RetrofitClient, so all callers share each
 * OkHttpClient and its connection pool.
 */
object RetrofitClient {

    //普通接口
    val defaultOkHttpClient = OkHttpClient.Builder()
        .addInterceptor(TokenInterceptor())
        .addInterceptor(PostInterceptor())
        .addInterceptor(
            LoggingInterceptor.Builder()//构建者模式
                .setLevel(Level.BASIC) //打印的等级
                .log(Log.WARN) // 打印类型
                .build()
        )
        .connectTimeout(10, TimeUnit.SECONDS)//设置连接时长
        .readTimeout(10, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .dns(ApiDns())
        .proxy(Proxy.NO_PROXY)
        .build()

    //默认构造retrofit-加入了gson解析
    val retrofitDefault: Api = Retrofit.Builder()
        .client(defaultOkHttpClient)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .baseUrl(URL_BASE)
        .build()
        .create(Api::class.java)


    //图片上传接口
    val uploadImgOkHttpClient = OkHttpClient.Builder()
        .addInterceptor(UploadImageInterceptor())
        .addInterceptor(
            LoggingInterceptor.Builder()//构建者模式
                .setLevel(Level.BASIC) //打印的等级
                .log(Log.WARN) // 打印类型
                .build()
        )
        .connectTimeout(10, TimeUnit.SECONDS)//设置连接时长
        .readTimeout(10, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .dns(ApiDns())
        .proxy(Proxy.NO_PROXY)
        .build()

    //默认构造retrofit-加入了gson解析
    val uploadImgRetrofit: Api = Retrofit.Builder()
        .client(uploadImgOkHttpClient)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .baseUrl(URL_BASE)
        .build()
        .create(Api::class.java)

}
