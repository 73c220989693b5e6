// Stand-in for Firebase Analytics' ktx extension (see ../FirebaseAnalytics.kt).
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics get() = FirebaseAnalytics
