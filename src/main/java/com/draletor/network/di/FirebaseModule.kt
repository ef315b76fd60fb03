/*
 * Hilt singleton-component module that maps IFirebaseStorage and IRemoteConfig to their Impl
 * classes, so injecting either interface yields the implementation.
 */
package com.draletor.network.di

import com.draletor.network.firebase.FirebaseStorageImpl
import com.draletor.network.firebase.IFirebaseStorage
import com.draletor.network.firebase.remote_config.IRemoteConfig
import com.draletor.network.firebase.remote_config.RemoteConfigImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class FirebaseModule {


    /**
     * This binding is unscoped, so each injection of IFirebaseStorage gets a fresh
     * FirebaseStorageImpl with its own lastUriUploaded.
     */
    @Binds
    abstract fun provideFirebaseStorage(firebaseStorage: FirebaseStorageImpl): IFirebaseStorage

    @Binds
    abstract fun bindRemoteConfig(remoteConfig: RemoteConfigImpl): IRemoteConfig
}
