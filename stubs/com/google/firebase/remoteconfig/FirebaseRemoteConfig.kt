// Stand-in for Firebase Remote Config (firebase-config: FirebaseRemoteConfig, FirebaseRemoteConfigSettings).
// It holds no server values: fetchAndActivate completes (activating nothing, so false) and the getters
// give the library's defaults ("" and 0).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig internal constructor() {
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)
    fun getString(key: String): String = ""
    fun getLong(key: String): Long = 0L
}

class FirebaseRemoteConfigSettings internal constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200L
        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
