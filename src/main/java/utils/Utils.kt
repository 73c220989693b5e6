/*
 * Small helpers for view visibility, reading a JSON array asset, logging, guarded navigation,
 * toasts, sharing the store link and notification setup. scheduleNotifications creates the shared
 * channel, arms a repeating daily alarm for DailyNotification.Receiver, and reposts the static
 * notification when it is enabled.
 */
package utils

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import daily.DailyNotification
import notification.StaticNotification
import org.json.JSONArray

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Reads the whole asset and closes the reader; a missing asset or text that is not an array
 * throws.
 */
fun Context.readJsonArray(asset: String) = JSONArray(assets.open(asset).bufferedReader().use { it.readText() })

fun logAny(message: Any?) {
    // A null message is logged as the text null.
    Log.d("logAny", message.toString())
}

/** Runs [block] only while [destinationId] is the current destination, so a double tap navigates once. */
fun Fragment.safeNavigate(destinationId: Int, block: () -> Unit) {
    // A null current destination never matches, so the block is skipped.
    if (findNavController().currentDestination?.id == destinationId) block()
}

object ActivityUtils {
    fun showToast(activity: Activity, message: String) = Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
}

object ShareHelper {
    fun shareApp(activity: Activity, appName: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, appName)
            .putExtra(Intent.EXTRA_TEXT, "$appName https://play.google.com/store/apps/details?id=${activity.packageName}")
        activity.startActivity(Intent.createChooser(send, appName))
    }
}

object NotificationHelper {
    const val CHANNEL = "main"

    fun hasPermission(context: Context) =
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

    fun scheduleNotifications(context: Context) {
        // Channels exist from API 26 on, and creating one with an existing id does not duplicate
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.getSystemService(NotificationManager::class.java)
            .createNotificationChannel(NotificationChannel(CHANNEL, context.applicationInfo.loadLabel(context.packageManager), NotificationManager.IMPORTANCE_DEFAULT))
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every call, and
        // AlarmManager replaces an alarm set with an equal PendingIntent, so repeated calls keep a
        // single alarm.
        val alarm = PendingIntent.getBroadcast(context, 0, Intent(context, DailyNotification.Receiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // Called at time T, the first delivery comes near T plus one day and then roughly daily;
        // RTC does not wake a sleeping device.
        context.getSystemService(AlarmManager::class.java).setInexactRepeating(AlarmManager.RTC,
            System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, alarm)
        if (StaticNotification.isEnabled(context)) StaticNotification.setEnabled(context, true)
    }
}
