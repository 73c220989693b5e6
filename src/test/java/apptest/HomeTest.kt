/*
 * Robolectric tests of the home screen: each menu row opens its module with the right extras, the
 * interstitial frequency rule holds, share opens a chooser, back asks before exiting, and the rate
 * prompt appears on schedule. shown counts the logged fullscreen ad displays, giving the total
 * number of interstitials shown so far.
 */
package apptest

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.admob.InterstitialManager
import com.call_screen.activity.CallMainActivity
import com.gif.GifMainActivity
import com.keyboard.KeyboardMainActivity
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.MainActivity
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.R
import com.video.VideoMainActivity
import com.wallpaper.WallpaperMainActivity
import com.zenvafen.ChargeMainActivity
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private fun shown() = ShadowLog.getLogsForTag("ADMOB_TAG_").count { "showed fullscreen" in it.msg }

    @Test
    fun eachEntryOpensItsModuleWithTheExtras() {
        val home = launch(MainActivity::class.java)
        val list = home.findViewById<RecyclerView>(R.id.recycler_view)
        // Seven rows in MenuType order, with both GIFS and STICKERS opening GifMainActivity.
        val modules = listOf(KeyboardMainActivity::class, CallMainActivity::class, GifMainActivity::class, GifMainActivity::class,
            VideoMainActivity::class, ChargeMainActivity::class, WallpaperMainActivity::class)
        assertEquals(modules.size, list.adapter!!.itemCount)
        modules.forEachIndexed { i, module ->
            val row = list.adapter!!.createViewHolder(list, 0)
            list.adapter!!.bindViewHolder(row, i)
            row.itemView.performClick()
            idle()
            val intent = started()!!
            assertEquals(module.java.name, intent.component!!.className)
            if (module == GifMainActivity::class) {
                // Index 2 is the GIFS row and index 3 the stickers row. The second line is blank
                // because of the two-newline prefix in screenText.
                assertEquals(listOf(if (i == 2) "GIFs" else "Stickers", "", "Messi"), texts(launch(intent))[0].lines().take(3))
            } else {
                assertEquals("https://example.com/privacy-policy", intent.getStringExtra("privacyPolicyLink"))
            }
        }
        // Four interstitials appear across the seven clicks.
        assertEquals(4, shown())
    }

    @Test
    fun interstitialFrequencyRule() {
        val home = launch(MainActivity::class.java)
        var finished = 0
        val ads = InterstitialManager(home, true, "max", "medium", "default")
        // Each call returns the running total of shown ads right after it, not the change caused
        // by that call.
        val show = { frequency: Int? -> ads.showInterstitial(frequency) { finished++ }; shown() }
        // Before idle runs, the first request shows nothing.
        assertEquals(0, show(null))
        idle()
        // With frequencies 0, 2, 2 and null, the running total stays 0 after the first two calls,
        // reaches 1 on the third, and stays 1 on the fourth.
        assertEquals(listOf(0, 0, 1, 1), listOf(0, 2, 2, null).map(show))
        // Five completions for five calls: every call runs its callback whether or not an ad
        // showed.
        assertEquals(5, finished)
        idle()
        // After idle, another null request shows a second interstitial.
        assertEquals(2, show(null))
    }

    @Test
    fun shareOpensAChooser() {
        shadowOf(launch(MainActivity::class.java)).clickMenuItem(R.id.toolbar_share)
        assertEquals(Intent.ACTION_CHOOSER, started()!!.action)
    }

    @Test
    fun backAsksBeforeLeaving() {
        val home = launch(MainActivity::class.java)
        // Back opens the exit dialog, and its positive button finishes the activity.
        home.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(home.isFinishing)
    }

    @Test
    fun ratePromptShowsAtEachMultipleOfTheFrequency() {
        repeat(3) {
            val before = ShadowDialog.getShownDialogs().size
            launch(MainActivity::class.java)
            // Over three launches, the prompt appears exactly when the stored launch count is a
            // multiple of 3, matching RateManager.showIfNeeded.
            assertEquals(Paper.book().read("launches", 0)!! % 3 == 0, ShadowDialog.getShownDialogs().size > before)
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Rating opens the store details URI for this package.
        assertEquals("market://details?id=${app.packageName}", started()!!.data.toString())
    }
}
