// Stand-in for Firebase Remote Config (no server here): a fetch completes at once and the values are the defaults set.
package com.google.firebase.remoteconfig

import com.google.firebase.Firebase

object FirebaseRemoteConfig {
    private var values: Map<String, Any> = emptyMap()

    fun setDefaultsAsync(defaults: Map<String, Any>) {
        values = defaults
    }

    fun fetchAndActivate() = true

    fun getString(key: String) = values[key]?.toString() ?: ""

    fun getLong(key: String) = getString(key).toLongOrNull() ?: 0L
}

val Firebase.remoteConfig get() = FirebaseRemoteConfig
