/*
 * Wires up SorbeServiceApi: the base URL string feeds provideRetrofit, which adds the shared
 * OkHttpClient and Gson conversion, and provideApiService builds the API proxy from that Retrofit.
 * No provider is scoped, so each injection builds a new Retrofit and proxy.
 */
package com.draletor.network.di

import com.draletor.network.retrofit.SorbeServiceApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object RetrofitModule {

    /**
     * A single client, created when the object loads, is reused by every Retrofit built here; each
     * timeout is 60 seconds.
     */
    private val okHttpClient =
        OkHttpClient()
            .newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()

    private const val BASE_URL = "https://api.backend.example"

    /**
     * Unqualified String binding; another unqualified String provider in the graph would clash.
     * The System property draletor.baseUrl, read on each call, overrides BASE_URL.
     */
    @Provides
    fun provideBaseUrl(): String = System.getProperty("draletor.baseUrl", BASE_URL)


    /**
     * Retrofit.Builder throws IllegalArgumentException if baseUrl does not parse as an HTTP URL.
     */
    @Provides
    fun provideRetrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()


    @Provides
    fun provideApiService(retrofit: Retrofit): SorbeServiceApi = retrofit.create(SorbeServiceApi::class.java)

}
