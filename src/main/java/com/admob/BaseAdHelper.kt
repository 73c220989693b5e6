/*
 * Base class for the ad helpers that reports whether the app is debuggable.
 */
package com.admob

import android.app.Activity
import android.content.pm.ApplicationInfo

open class BaseAdHelper(private val activity: Activity) {
    /**
     * Infix and binds tighter than !=, so the flag is masked out before the comparison.
     */
    fun isDebugBuild() = activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
