/*
 * Navigation arguments for the video detail screen, passed through a Bundle under the videoId key;
 * a missing key gives a null id.
 */
package args

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

data class VideoDetailFragmentArgs(val videoId: String? = null) : NavArgs {
    fun toBundle() = bundleOf("videoId" to videoId)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = VideoDetailFragmentArgs(bundle.getString("videoId"))
    }
}
