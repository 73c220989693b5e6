// Stand-in for Firebase Analytics (no analytics service here): each event is written to the log by its name.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log
import com.google.firebase.Firebase

object FirebaseAnalytics {
    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", name)
    }
}

val Firebase.analytics get() = FirebaseAnalytics
