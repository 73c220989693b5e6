/*
 * Keyboard module entry: ModuleActivity shows the keyboard menu title, and start makes the given
 * ads configuration current before launching with the shared-preferences name and privacy policy
 * link as extras.
 */
package com.keyboard

import android.app.Activity
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.R
import moduleads.ModuleActivity
import moduleads.ModuleAdsConfigure

class KeyboardMainActivity : ModuleActivity(R.string.menu_keyboard) {
    companion object {
        fun start(activity: Activity, sharedPrefs: String, privacyPolicyLink: String, moduleAdsConfigure: ModuleAdsConfigure) =
            ModuleAdsConfigure.open(activity, KeyboardMainActivity::class.java, moduleAdsConfigure, sharedPrefs, privacyPolicyLink)
    }
}
