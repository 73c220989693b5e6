/*
 * Exercises the charging list, the home view model and the video player screen with a recording
 * ModuleAds listener installed in init. The listener appends each event name to events and, for
 * ads, appends "ad" and runs the given callback at once. Tests can then check both the event order
 * and the flow that follows an ad.
 */
package apptest

import android.app.Activity
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.R
import com.video.VideoMainActivity
import com.zenvafen.ChargeMainActivity
import common.Status
import home.HomeViewModel
import moduleads.ModuleAds
import moduleads.ModuleAdsConfigure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ModulesTest {
    /**
     * New for each test, since JUnit creates a fresh instance per test method.
     */
    private val events = mutableListOf<String>()

    init {
        ModuleAdsConfigure.current = ModuleAdsConfigure(object : ModuleAds.Listener {
            override fun sendEvent(event: String) { events += event }
            override fun showAdThen(activity: FragmentActivity, onClosed: () -> Unit) { events += "ad"; onClosed() }
            override fun runWithAd(runnable: Runnable) { events += "ad"; runnable.run() }
            override fun onAdContainerAttached(activity: Activity, container: LinearLayout) {}
            override fun onAdContainerDetached(activity: Activity, container: LinearLayout) {}
        })
    }

    @Test
    fun chargingListOpensTheChosenDetailAfterTheHostAd() {
        val screen = launch(ChargeMainActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_contents_r)
        // The list fills after launch, so this polls until the adapter holds three items and all
        // three rows are laid out.
        waitFor { list.adapter!!.itemCount == 3 && list.childCount == 3 }
        assertFalse(screen.findViewById<View>(R.id.progress_bar).isShown)
        list.getChildAt(1).performClick()
        idle()
        assertEquals(listOf("charge_home_shown", "ad"), events)
        // texts() of the same activity now gives only the detail title, so the detail replaced the
        // list in this window.
        assertEquals(listOf("Neon ring"), texts(screen))
    }

    @Test
    fun unreadableSourceGivesAnError() {
        val model = HomeViewModel(app)
        // The test only waits for ERROR; waitFor fails it if the status never gets there.
        model.fetchCharges("missing.json")
        waitFor { model.getCharges().value?.status == Status.ERROR }
    }

    @Test
    fun favouriteStaysMarkedAndThePlayerPlaysTheTappedVideo() {
        var screen = launch(VideoMainActivity::class.java)
        // A lambda, so each call reads the boxes of whichever screen the variable holds after the
        // relaunch.
        val boxes = { screen.window.decorView.all(CheckBox::class.java) }
        boxes()[0].performClick()
        screen = launch(VideoMainActivity::class.java)
        waitFor { boxes().map { it.isChecked } == listOf(true, false) }
        (boxes()[1].parent as View).performClick()
        idle()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        idle()
        val web = screen.window.decorView.all(WebView::class.java).single()
        // The library's page script calls this bridge; calling it here acts as the page would,
        // first API ready, then player ready.
        val bridge = shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        bridge.sendYouTubeIFrameAPIReady()
        bridge.sendReady()
        idle()
        assertTrue(shadowOf(web).lastLoadedUrl.contains("loadVideo('aqz-KE-bpKQ'"))
        bridge.sendError("2")
        idle()
        assertEquals("This video cannot be played", ShadowToast.getTextOfLatestToast())
        bridge.sendStateChange("ENDED")
        idle()
        // Exactly one ad and no other event over the whole run.
        assertEquals(listOf("ad"), events)
    }
}
