/*
 * Hand-written view bindings that look up each child by id once, when the binding is constructed.
 * The inflate factories create a layout without a parent, while bind wraps a view already inflated
 * elsewhere, such as a fragment's view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.R

class ActivityMainBinding(val root: View) {
    /**
     * Each property is declared non-null, so a missing id fails when the binding is constructed,
     * and a view of another widget type fails the cast.
     */
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)

    companion object {
        // With a null parent, LayoutInflater ignores the root's layout_ attributes.
        fun inflate(inflater: LayoutInflater) = ActivityMainBinding(inflater.inflate(R.layout.activity_main, null))
    }
}

class ActivitySecondBinding(val root: View) {
    val continueButton: Button = root.findViewById(R.id.continue_button)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivitySecondBinding(inflater.inflate(R.layout.activity_second, null))
    }
}

class ActivitySecond2Binding(val root: View) {
    val continueButton: Button = root.findViewById(R.id.continue_button)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivitySecond2Binding(inflater.inflate(R.layout.activity_second2, null))
    }
}

class ActivitySecond3Binding(val root: View) {
    val image: ImageView = root.findViewById(R.id.image)
    val title: TextView = root.findViewById(R.id.title)
    val text: TextView = root.findViewById(R.id.text)
    val textTabToContinue: TextView = root.findViewById(R.id.text_tab_to_continue)
    val progressBar: ProgressBar = root.findViewById(R.id.progress_bar)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivitySecond3Binding(inflater.inflate(R.layout.activity_second3, null))
    }
}

class FragmentHomeBinding(val root: View) {
    val rvContentsR: RecyclerView = root.findViewById(R.id.rv_contents_r)
    val progressBar: ProgressBar = root.findViewById(R.id.progress_bar)

    companion object {
        // Does no inflation, so the view must already contain these ids.
        fun bind(view: View) = FragmentHomeBinding(view)
    }
}

class FragmentVideoDetailBinding(val root: View) {
    val youtubePlayerView: YouTubePlayerView = root.findViewById(R.id.youtube_player_view)

    companion object {
        fun bind(view: View) = FragmentVideoDetailBinding(view)
    }
}
