/*
 * Connects feature modules to the host's ads and analytics. open stores the configuration in the
 * shared current slot, then starts the module with its extras. Module activities read the listener
 * back from that slot, so the latest open wins, and an empty slot makes listener null.
 */
package moduleads

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity

object ModuleAds {
    interface Listener {
        fun sendEvent(event: String)
        fun showAdThen(activity: FragmentActivity, onClosed: () -> Unit)
        fun runWithAd(runnable: Runnable)
        fun onAdContainerAttached(activity: Activity, container: LinearLayout)
        fun onAdContainerDetached(activity: Activity, container: LinearLayout)
    }
}

class ModuleAdsConfigure(val listener: ModuleAds.Listener) {
    companion object {
        var current: ModuleAdsConfigure? = null

        fun open(activity: Activity, module: Class<out Activity>, configure: ModuleAdsConfigure, vararg extras: Pair<String, Any?>) {
            current = configure
            // bundleOf throws IllegalArgumentException for any value type a Bundle cannot hold.
            activity.startActivity(Intent(activity, module).putExtras(bundleOf(*extras)))
        }

        fun open(activity: Activity, module: Class<out Activity>, configure: ModuleAdsConfigure, sharedPrefs: String, privacyPolicyLink: String) =
            open(activity, module, configure, "sharedPrefs" to sharedPrefs, "privacyPolicyLink" to privacyPolicyLink)
    }
}

open class ModuleActivity(private val titleRes: Int = 0) : AppCompatActivity() {
    val listener get() = ModuleAdsConfigure.current?.listener

    open fun screenText() = getString(titleRes)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A titleRes of 0 means the subclass builds its own content, so screenText is only reached
        // with a real resource.
        if (titleRes != 0) setContentView(TextView(this).apply {
            text = screenText()
            // TextView.setTextSize(float) takes sp, while the padding is in pixels.
            textSize = 22f
            setPadding(48, 48, 48, 48)
        })
    }
}
