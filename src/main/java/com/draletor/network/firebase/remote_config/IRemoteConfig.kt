/*
 * Abstracts remote configuration: a tint string, an example count, and activation of fetched
 * values.
 */
package com.draletor.network.firebase.remote_config

interface IRemoteConfig {
    fun getBackgroundTint(): String
    suspend fun getExampleCount(): Result<Int>
    fun activateRemoteConfig()
}
