/*
 * Entry screen that logs its start, records notification clicks, gathers ad consent and then shows
 * an app-open ad before handing over to SecondActivity. The notification menu id from the
 * launching intent is copied unchanged into the intent for SecondActivity. AdCallback sends both
 * ad failure and ad dismissal to launchAndFinish, so the next screen opens in either case.
 */
package com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.admob.AppOpenAdManager
import com.admob.ConsentManager
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.config.AdConfig
import daily.DailyNotification
import notification.NotificationHelper

class FirstActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Firebase.analytics.logEvent("messi31_first_page_started",null)
        setContentView(R.layout.activity_first)
        // When the launching intent has no such extra this is -1, and that value is still passed
        // on to SecondActivity.
        val intNotifMenuId = intent.getIntExtra("notif_menu_key", -1)
        setupNotifications()
        val secondIntent = Intent(
            this@FirstActivity,
            SecondActivity::class.java
        ).apply { putExtra("notif_menu_key", intNotifMenuId) }
        // The ad manager is created inside the consent callback, so the ad request waits until
        // consent gathering reports back.
        ConsentManager.gatherConsent(this) {
            val adDefId = AdConfig.getOpenAdDefaultId()
            AppOpenAdManager(
                this, adDefId,
                AdCallback(this@FirstActivity, secondIntent)
            )
        }
    }
    private fun setupNotifications() {
        DailyNotification.checkClick(this, DailyNotifClickLogger)
        NotificationHelper.checkClick(this, NotifClickListener())
    }
    /**
     * Logs only when invoked with true; a false call records nothing.
     */
    private object DailyNotifClickLogger : (Boolean) -> Unit {
        override fun invoke(isAdClick: Boolean) {
            if (isAdClick) Firebase.analytics.logEvent("messi31__daily_notif_clicked", null)
        }
    }
    private class NotifClickListener: NotificationHelper.ClickListener {
        override fun onClicked() {
            Firebase.analytics.logEvent("messi31__notif_clicked", null)
        }
    }
    private class AdCallback(
        private val activity: FirstActivity, private val intent: Intent
    ) : AppOpenAdManager.AppOpenListener {
        override fun onFailed() {
            activity.launchAndFinish(intent)
        }

        override fun onDismissed() {
            activity.launchAndFinish(intent)
        }
    }

    /**
     * Finishing right after startActivity takes this screen off the back stack, so pressing back
     * from SecondActivity does not return here.
     */
    fun launchAndFinish(intent: Intent) {
        startActivity(intent)
        finish()
    }
}
