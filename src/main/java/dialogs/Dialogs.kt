/*
 * Builds the exit confirmation and store rating dialogs, and keeps a launch count and a rated flag
 * in Paper to decide when the rating prompt appears. ExitDialog lends an empty container to the
 * ads listener while the dialog is up, and RateDialog saves the rated flag before opening the
 * store page.
 */
package dialogs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.R
import io.paperdb.Paper
import moduleads.ModuleAdsConfigure

object ExitDialog {
    interface OnExitListener {
        fun onExit()
    }

    fun show(activity: Activity, moduleAdsConfigure: ModuleAdsConfigure, listener: OnExitListener) {
        val container = LinearLayout(activity)
        AlertDialog.Builder(activity)
            .setMessage(R.string.exit_text)
            .setView(container)
            .setPositiveButton(R.string.yes) { _, _ -> listener.onExit() }
            .setNegativeButton(R.string.no, null)
            .create().apply {
                // Attach on show and detach on dismiss stay paired for either button or a cancel,
                // because each of these dismisses the dialog.
                setOnShowListener { moduleAdsConfigure.listener.onAdContainerAttached(activity, container) }
                setOnDismissListener { moduleAdsConfigure.listener.onAdContainerDetached(activity, container) }
            }.show()
    }
}

class RateDialog(private val activity: Activity) {
    fun show() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.rate)
            .setMessage(R.string.rate_text)
            .setPositiveButton(R.string.rate) { _, _ ->
                RateManager.markRated()
                // Swallows the failure when no app handles the market scheme; the rated flag is
                // already saved by then.
                runCatching {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
                }
            }
            .setNegativeButton(R.string.later, null)
            .show()
    }
}

object RateManager {
    private const val LAUNCHES = "launches"
    private const val RATED = "rated"

    fun countLaunch(context: Context) {
        Paper.book().write(LAUNCHES, Paper.book().read(LAUNCHES, 0)!! + 1)
    }

    fun markRated() {
        Paper.book().write(RATED, true)
    }

    fun showIfNeeded(activity: Activity, freq: Int) {
        val launches = Paper.book().read(LAUNCHES, 0)!!
        // Requiring freq above zero keeps the modulo from dividing by zero. With freq 3, counts 3
        // and 6 prompt and 4 does not, and a count of 0 also passes.
        if (freq > 0 && launches % freq == 0 && Paper.book().read(RATED, false) != true) RateDialog(activity).show()
    }
}
