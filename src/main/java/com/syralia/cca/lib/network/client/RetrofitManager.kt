/*
 * Holds one process-wide OkHttpClient and Retrofit that initialize builds and createService reads.
 * Both properties are lateinit, so initialize must run first; reading either property or calling
 * createService before then throws UninitializedPropertyAccessException. Calling initialize again
 * replaces both, and services created earlier stay bound to the old Retrofit.
 */
package com.syralia.cca.lib.network.client

import com.syralia.cca.lib.network.converter.ConverterFactories
import com.syralia.cca.lib.network.trace.TraceEventListener
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

object RetrofitManager {

    private const val connectTimeout: Long = 20

    private const val readTimeout: Long = 20

    private const val writeTimeout: Long = 20

    private const val callTimeout: Long = 20

    private const val maxIdleConnections = 20

    private const val keepAliveDuration: Long = 20

    lateinit var retrofit: Retrofit

    lateinit var okHttpClient: OkHttpClient

    fun <T> createService(service: Class<T>): T {
        return retrofit.create(service)
    }

    fun initialize(
        baseUrl: String,
        useSsl: Boolean = false,
        vararg interceptors: Interceptor
    ) {
        // Idle pooled connections are kept for minutes, while the four timeouts are in seconds, so
        // a whole call gets at most 20 seconds.
        val builder = OkHttpClient()
            .newBuilder()
            .connectionPool(ConnectionPool(maxIdleConnections, keepAliveDuration, TimeUnit.MINUTES))
            .callTimeout(callTimeout, TimeUnit.SECONDS)
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .readTimeout(readTimeout, TimeUnit.SECONDS)
            .writeTimeout(writeTimeout, TimeUnit.SECONDS)
            .eventListenerFactory(TraceEventListener.factory)

        // Interceptors are added in the order passed, and OkHttp runs application interceptors in
        // that order on each request.
        interceptors.forEach {
            builder.addInterceptor(it)
        }

        // When useSsl is false, the builder keeps OkHttp's default socket factory and hostname
        // verifier.
        if (useSsl) {
            builder.sslSocketFactory(SslUtils.sslSocketFactory(), SslUtils.x509TrustManager())
                .hostnameVerifier(SslUtils.hostnameVerifier())
        }

        okHttpClient = builder.build()
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ConverterFactories.create())
            .build()
    }

}
