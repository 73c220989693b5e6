/*
 * Initializes Firebase, remote config with AdConfig defaults, Paper storage and the mobile ads SDK
 * at process start, then schedules notifications when allowed.
 */
package com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper

import android.app.Application
import android.os.Build
import com.google.android.gms.ads.MobileAds
import com.google.firebase.Firebase
import com.google.firebase.initialize
import app.config.AdConfig
import app.config.RemoteConfigHelper
import io.paperdb.Paper
import utils.NotificationHelper

class MyApp : Application() {
    override fun onCreate() {
        super.onCreate()
        Firebase.initialize(this)

        RemoteConfigHelper.fetchConfig(this, AdConfig.defaults)

        Paper.init(this)
        MobileAds.initialize(this) {}

        when {
            // && binds first: on API 33 and later scheduling needs the permission, while on API 32
            // or lower it always runs.
            Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 && NotificationHelper.hasPermission(this) ||
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> {
                NotificationHelper.scheduleNotifications(this)
            }
        }
    }

    companion object
}
