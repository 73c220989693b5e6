/*
 * Keeps an ongoing shortcut notification with one image button per shortcut drawable, each
 * reopening FirstActivity with that drawable id as notif_menu_key. The enabled state lives in the
 * notifications preferences and defaults to on. setEnabled saves it first, then either cancels the
 * notification or rebuilds and reposts it. This file declares its own NotificationHelper, which is
 * why utils.NotificationHelper is imported under an alias.
 */
package notification

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.FirstActivity
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.R
import utils.NotificationHelper as Notifications

object StaticNotification {
    private const val ID = 2
    private const val KEY = "static_notif"
    const val CLICK = "static_notif_click"
    private val shortcuts = intArrayOf(R.drawable.img_home_video, R.drawable.img_home_call, R.drawable.img_home_charge,
        R.drawable.img_home_wallpapers, R.drawable.img_home_keyboard)

    private fun prefs(context: Context) = context.getSharedPreferences("notifications", Context.MODE_PRIVATE)

    fun isEnabled(context: Context) = prefs(context).getBoolean(KEY, true)

    fun setEnabled(context: Context, on: Boolean) {
        prefs(context).edit().putBoolean(KEY, on).apply()
        // Returning with the cancel call ends here, so disabling never rebuilds the row.
        if (!on) return NotificationManagerCompat.from(context).cancel(ID)
        val row = RemoteViews(context.packageName, R.layout.notif_static)
        for (image in shortcuts) {
            // CLEAR_TASK together with NEW_TASK starts FirstActivity in a fresh task and drops
            // whatever the app had open.
            val open = Intent(context, FirstActivity::class.java).putExtra("notif_menu_key", image).putExtra(CLICK, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            row.addView(R.id.notif_row, RemoteViews(context.packageName, R.layout.notif_button).apply {
                setImageViewResource(R.id.notif_button, image)
                // The drawable id serves as the request code. Intents that differ only in extras
                // count as equal, so with a single code, FLAG_UPDATE_CURRENT would give every
                // button the last extras.
                setOnClickPendingIntent(R.id.notif_button,
                    PendingIntent.getActivity(context, image, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            })
        }
        val notification = NotificationCompat.Builder(context, Notifications.CHANNEL)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.static_title))
            .setCustomContentView(row)
            .setOngoing(true)
            .build()
        // Id 2 differs from the daily notification's id 1, so both can be shown at once.
        NotificationManagerCompat.from(context).notify(ID, notification)
    }
}

object NotificationHelper {
    interface ClickListener {
        fun onClicked()
    }

    fun checkClick(activity: Activity, listener: ClickListener) {
        if (activity.intent.getBooleanExtra(StaticNotification.CLICK, false)) listener.onClicked()
    }
}
