/*
 * Call screen module entry: ModuleActivity shows its menu title, and start makes the ads
 * configuration current before launching with the shared-preferences name and privacy policy link
 * as extras.
 */
package com.call_screen.activity

import android.app.Activity
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.R
import moduleads.ModuleActivity
import moduleads.ModuleAdsConfigure

class CallMainActivity : ModuleActivity(R.string.menu_call) {
    companion object {
        fun start(activity: Activity, sharedPrefs: String, privacyPolicyLink: String, moduleAdsConfigure: ModuleAdsConfigure) =
            ModuleAdsConfigure.open(activity, CallMainActivity::class.java, moduleAdsConfigure, sharedPrefs, privacyPolicyLink)
    }
}
