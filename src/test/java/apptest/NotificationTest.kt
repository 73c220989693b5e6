/*
 * Checks the daily and the ongoing static notification through Robolectric's notification,
 * pending-intent and alarm shadows. A tap is simulated by launching the intent saved in a
 * PendingIntent, and click reports are counted from the stub analytics log by exact event name.
 */
package apptest

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.FirstActivity
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.MainActivity
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.R
import com.zenvafen.ChargeMainActivity
import daily.DailyNotification
import notification.StaticNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private val posted get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun clicks(event: String) = ShadowLog.getLogsForTag("FirebaseAnalytics").count { it.msg == event }

    @Test
    fun dailyNotificationTapIsReported() {
        // The receiver is called directly with an empty intent and must post exactly one
        // notification, as single() requires.
        DailyNotification.Receiver().onReceive(app, Intent())
        launch<FirstActivity>(shadowOf(posted.single().contentIntent).savedIntent)
        assertEquals(1, clicks("messi31__daily_notif_clicked"))
        assertEquals(0, clicks("messi31__notif_clicked"))
    }

    @Test
    fun staticShortcutOpensItsModuleAndSwitchesOff() {
        StaticNotification.setEnabled(app, true)
        assertTrue(posted.single().flags and Notification.FLAG_ONGOING_EVENT != 0)
        // FLAG_NO_CREATE only looks up an existing PendingIntent matching this request code and
        // target, ignoring extras, so the saved intent is the notification's own, extras included.
        val shortcut = PendingIntent.getActivity(app, R.drawable.img_home_charge, Intent(app, FirstActivity::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        val tap = shadowOf(shortcut).savedIntent
        launch<FirstActivity>(tap)
        assertEquals(1, clicks("messi31__notif_clicked"))
        // The tap's extras go straight onto a MainActivity intent, skipping the start flow; home
        // must then start the charge module.
        launch<MainActivity>(Intent(app, MainActivity::class.java).putExtras(tap))
        assertEquals(ChargeMainActivity::class.java.name, started()!!.component!!.className)
        StaticNotification.setEnabled(app, false)
        assertTrue(posted.isEmpty())
    }

    @Test
    fun menuItemSwitchesOnFromTheStoredValue() {
        // Off first, so the menu item must switch it on from the stored value.
        StaticNotification.setEnabled(app, false)
        shadowOf(launch(MainActivity::class.java)).clickMenuItem(R.id.toolbar_static_notif)
        assertTrue(StaticNotification.isEnabled(app))
    }

    @Test
    fun grantSchedulesTheDailyNotification() {
        // Granted up front, so no permission request stands between launch and the one scheduled
        // alarm.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        launch(MainActivity::class.java)
        assertEquals(1, shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)
    }
}
