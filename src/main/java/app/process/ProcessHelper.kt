package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import h8.f0_2

object ProcessHelper {
  /**
   * Keeps only processes with this app's uid. Yields an empty list when the activity manager is
   * unavailable or reports no processes. The flag passed to b is true only where the process name
   * equals applicationInfo.processName.
   */
  fun getProcessesForUid(context: Context): List<f0_2.e_2.d_2.a_2.c_2> {
    val appUid = context.applicationInfo.uid
    val currentPackageName = context.applicationInfo.processName
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

    return activityManager?.runningAppProcesses
      ?.filterNotNull()
      ?.filter { it.uid == appUid }
      ?.map { processInfo ->
        f0_2.e_2.d_2.a_2.c_2.a()
          .e(processInfo.processName)
          .d(processInfo.pid)
          .c(processInfo.importance)
          .b(processInfo.processName == currentPackageName)
          .a()
      } ?: emptyList()
  }

  /**
   * If the running list has no entry for this pid, one is built from the pid alone, with
   * importance 0 and the current flag false.
   */
  fun findCurrentProcess(context: Context): f0_2.e_2.d_2.a_2.c_2 {
    val currentPid = Process.myPid()
    return getProcessesForUid(context)
      .firstOrNull { it.c() == currentPid }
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
  ): f0_2.e_2.d_2.a_2.c_2 =
    f0_2.e_2.d_2.a_2.c_2.a()
      .e(processName)
      .d(pid)
      .c(importance)
      .b(isCurrent)
      .a()

  fun createProcessInfo(
    processName: String,
    pid: Int,
    importance: Int
  ): f0_2.e_2.d_2.a_2.c_2 {
    return buildProcessInfo(processName, pid, importance)
  }

  // Get current process name
  private fun getCurrentProcessName(): String {
    // Before Android 9 no name is read, so that fallback entry has an empty name.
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
