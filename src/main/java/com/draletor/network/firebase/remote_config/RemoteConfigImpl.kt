/*
 * Wraps Firebase Remote Config. Fetch settings are applied when the object is constructed.
 * activateRemoteConfig fetches and applies remote values in the background, and the getters read
 * whatever values are currently active. getExampleCount suspends until its own fetch-and-activate
 * completes, then resumes with the stored count or a fallback.
 */
package com.draletor.network.firebase.remote_config

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

import javax.inject.Inject

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class RemoteConfigImpl @Inject constructor() : IRemoteConfig {
    private val remoteConfig = Firebase.remoteConfig
    /**
     * Cached values younger than 3600 seconds (one hour) are reused instead of fetching again from
     * the server.
     */
    private val configSettings = remoteConfigSettings { minimumFetchIntervalInSeconds = 3600 }

    init {
        remoteConfig.setConfigSettingsAsync(configSettings)
    }

    override fun activateRemoteConfig() {
        try {
            remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                println("ALDO1 task = ${task.exception ?: task.result}")
            }
        } catch (e: Exception) { }
    }

    override fun getBackgroundTint(): String {
        return remoteConfig.getString("background_tint")
    }

    override suspend fun getExampleCount(): Result<Int> {
        return suspendCancellableCoroutine { continuation ->
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener {
                // Falls back to the default when the remote value is missing or not positive
                val freeExamplesCount = remoteConfig.getLong("free_examples").toInt()
                val defaultCount = 3
                // Example: a remote value of 0, or a missing key (read as 0), yields 3, while a
                // remote value of 5 yields 5.
                val finalCount = if (freeExamplesCount > 0) freeExamplesCount else defaultCount
                continuation.resume(Result.success(finalCount))
            }
        }
    }
}
