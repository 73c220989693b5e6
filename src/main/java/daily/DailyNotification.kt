/*
 * Posts a daily reminder from a broadcast receiver that the alarm in utils.NotificationHelper
 * fires. It also lets the launched activity check whether it was opened from that notification.
 */
package daily

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.FirstActivity
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.R
import utils.NotificationHelper

object DailyNotification {
    private const val CLICK = "daily_notif_click"

    class Receiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // NEW_TASK is needed because a receiver context has no task to start the activity in.
            // The click extra is what checkClick reads back.
            val open = Intent(context, FirstActivity::class.java).putExtra(CLICK, true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val notification = NotificationCompat.Builder(context, NotificationHelper.CHANNEL)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.daily_title))
                .setContentText(context.getString(R.string.daily_text))
                .setContentIntent(PendingIntent.getActivity(context, 1, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build()
            // The fixed id 1 makes each day's post replace the previous one instead of stacking.
            NotificationManagerCompat.from(context).notify(1, notification)
        }
    }

    /**
     * Passes false when the activity was not started from the notification.
     */
    fun checkClick(activity: Activity, callback: (Boolean) -> Unit) = callback(activity.intent.getBooleanExtra(CLICK, false))
}
