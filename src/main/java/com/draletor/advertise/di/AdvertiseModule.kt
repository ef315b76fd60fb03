package com.draletor.advertise.di

import com.draletor.advertise.IDraletorAdvertise
import com.draletor.advertise.DraletorAdvertise
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AdvertiseModule {

    /**
     * Every injection of IDraletorAdvertise receives DraletorAdvertise, resolved from the
     * app-wide SingletonComponent.
     */
    @Binds
    abstract fun provideAdvertise(
        draletorAdvertise: DraletorAdvertise
    ): IDraletorAdvertise

}
