/*
 * Wallpaper module entry whose screen shows the wallpaper menu title. start records the ads
 * configuration as current and launches the screen with the preferences name and privacy policy
 * link as extras.
 */
package com.wallpaper

import android.app.Activity
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.R
import moduleads.ModuleActivity
import moduleads.ModuleAdsConfigure

class WallpaperMainActivity : ModuleActivity(R.string.menu_wallpaper) {
    companion object {
        fun start(activity: Activity, sharedPrefs: String, privacyPolicyLink: String, moduleAdsConfigure: ModuleAdsConfigure) =
            ModuleAdsConfigure.open(activity, WallpaperMainActivity::class.java, moduleAdsConfigure, sharedPrefs, privacyPolicyLink)
    }
}
