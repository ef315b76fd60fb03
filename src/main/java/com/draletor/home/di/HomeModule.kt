/*
 * Maps each home-feature data interface to its concrete class so Hilt can inject the interfaces.
 * Installed in ViewModelComponent, the bindings live as long as the ViewModel that requests them,
 * and the repository and both data sources are resolved from that graph.
 */
package com.draletor.home.di

import com.draletor.home.data.repository.HomeScreenRepository
import com.draletor.home.data.repository.IHomeScreenRepository
import com.draletor.home.data.repository.local.HomeLocalDataSource
import com.draletor.home.data.repository.local.IHomeLocalDataSource
import com.draletor.home.data.repository.remote.HomeRemoteDataSource
import com.draletor.home.data.repository.remote.IHomeRemoteDataSource
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
abstract class HomeModule {

    @Binds
    abstract fun bindHomeLocalDataSource(homeLocalDataSource: HomeLocalDataSource): IHomeLocalDataSource

    @Binds
    abstract fun bindHomeRemoteSource(homeRemoteDataSource: HomeRemoteDataSource): IHomeRemoteDataSource

    @Binds
    abstract fun bindHomeScreenRepository(homeScreenRepository: HomeScreenRepository): IHomeScreenRepository
}
