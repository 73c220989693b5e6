/*
 * Builds Crashlytics ProcessDetails records for this app's processes and keeps no state of its
 * own. getProcessesForUid turns the activity manager's running processes into records.
 * findCurrentProcess picks the record whose pid matches Process.myPid(), or else builds one from
 * the name the OS reports for the current process. Records made outside the process list go
 * through buildProcessInfo, and createProcessInfo forwards to it with the default flag left false.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport

object ProcessHelper {
  /**
   * Keeps only processes with this app's uid. Yields an empty list when the activity manager is
   * unavailable or reports no processes. The flag passed to setDefaultProcess is true only where the
   * process name equals applicationInfo.processName.
   */
  fun getProcessesForUid(context: Context): List<CrashlyticsReport.Session.Event.Application.ProcessDetails> {
    val appUid = context.applicationInfo.uid
    val currentPackageName = context.applicationInfo.processName
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

    return activityManager?.runningAppProcesses
      ?.filterNotNull()
      ?.filter { it.uid == appUid }
      ?.map { processInfo ->
        CrashlyticsReport.Session.Event.Application.ProcessDetails.builder()
          .setProcessName(processInfo.processName)
          .setPid(processInfo.pid)
          .setImportance(processInfo.importance)
          .setDefaultProcess(processInfo.processName == currentPackageName)
          .build()
      } ?: emptyList()
  }

  fun findCurrentProcess(context: Context): CrashlyticsReport.Session.Event.Application.ProcessDetails {
    val currentPid = Process.myPid()
    // Falls back when the list is empty or the current pid is not among the listed processes; the
    // fallback record has importance 0 and its default flag is false.
    return getProcessesForUid(context)
      .firstOrNull { it.pid == currentPid }
      ?: ProcessHelper.buildProcessInfo(
        processName = ProcessHelper.getCurrentProcessName(),
        pid = currentPid
      )
  }

  fun buildProcessInfo(
    processName: String,
    pid: Int = 0,
    importance: Int = 0,
    isCurrent: Boolean = false
  ): CrashlyticsReport.Session.Event.Application.ProcessDetails =
    CrashlyticsReport.Session.Event.Application.ProcessDetails.builder()
      .setProcessName(processName)
      .setPid(pid)
      .setImportance(importance)
      .setDefaultProcess(isCurrent)
      .build()

  fun createProcessInfo(
    processName: String,
    pid: Int,
    importance: Int
  ): CrashlyticsReport.Session.Event.Application.ProcessDetails {
    return buildProcessInfo(processName, pid, importance)
  }

  // Get current process name
  private fun getCurrentProcessName(): String {
    // Below API 28 the name is an empty string, and a null result from Application.getProcessName
    // also becomes an empty string.
    return when {
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
        // Android 13+
        Process.myProcessName()
      }

      Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
        // Android 9+
        Application.getProcessName() ?: ""
      }

      else -> {
        // Android 8 and below
        ""
      }
    }
  }
}
