/*
 * Drives the start flow from the splash to home and its modules against the stub ad, consent and
 * analytics libraries, then checks ProcessHelper and enumEntries on fixed input. Robolectric only
 * records startActivity, so each test pops the queued intent with started() and launches it by
 * hand. Log lines are counted by tag and substring through logged().
 */
package apptest

import android.app.ActivityManager
import android.os.Process
import android.widget.Button
import app.config.AdConfig
import app.config.RemoteConfigHelper
import app.enums.enumEntries
import app.process.ProcessHelper
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.FirstActivity
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.MainActivity
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.R
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.Second3Activity
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.SecondActivity
import com.video.VideoMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private fun logged(tag: String, text: String) = ShadowLog.getLogsForTag(tag).count { text in it.msg }

    @Test
    fun walkFromSplashToHomeKeepsTheMenuKeyAndOpensItsModule() {
        // The menu key rides along as an extra and must still be there when home is started.
        var screen: android.app.Activity = launch(FirstActivity::class.java, "notif_menu_key" to R.drawable.img_home_video)
        // Each of three hops: the screen just launched must already be finishing, the intent it
        // queued is launched, and its first Button, if any, is clicked.
        for (step in 1..3) {
            assertTrue(screen.isFinishing)
            screen = launch(started()!!)
            screen.window.decorView.all(Button::class.java).firstOrNull()?.performClick()
        }
        assertTrue(screen is Second3Activity)
        assertEquals("Stay in the game", texts(screen)[0])
        screen.findViewById<android.view.View>(R.id.text_tab_to_continue).run { performClick(); performClick() }
        val home = started()!!
        assertEquals(R.drawable.img_home_video, home.getIntExtra("notif_menu_key", -1))
        // After recreate() the module must have been started exactly once: the next started()
        // gives VideoMainActivity and the one after it null.
        launch<MainActivity>(home).recreate()
        idle()
        assertEquals(VideoMainActivity::class.java.name, started()!!.component!!.className)
        assertEquals(null, started())
    }

    @Test
    fun secondTapWithNoAdLoadedStillReachesHome() {
        // Built straight from the class with no extra and no idle() after setup, unlike launch().
        val screen = org.robolectric.Robolectric.buildActivity(Second3Activity::class.java).setup().get()
        screen.findViewById<android.view.View>(R.id.text_tab_to_continue).run { performClick(); performClick() }
        assertEquals(MainActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun consentFormShowsOnceAndTheOpenAdIsDismissed() {
        // The stub keeps consent per application context, so the first launch records it and the
        // second skips the form, while the open ad is dismissed on both.
        repeat(2) { launch(FirstActivity::class.java) }
        assertEquals(1, logged("UserMessagingPlatform", "consent form shown"))
        assertEquals(2, logged("AppOpenAdStartLog", "onAdDismissedFullScreenContent"))
        assertEquals(SecondActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun openAdThatFailsToLoadStillOpensTheTutorial() {
        // open_ad_id is overridden to empty on top of AdConfig.defaults; the stub loader fails any
        // load whose unit id is empty.
        RemoteConfigHelper.fetchConfig(app, AdConfig.defaults + ("open_ad_id" to ""))
        launch(FirstActivity::class.java)
        assertEquals(1, logged("AppOpenAdStartLog", "onAdFailedToLoad"))
        assertEquals(SecondActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun processHelperKeepsThisUidAndFallsBackToThePid() {
        fun info(name: String, pid: Int, uid: Int) = ActivityManager.RunningAppProcessInfo(name, pid, null).also { it.uid = uid; it.importance = 100 }
        val uid = app.applicationInfo.uid
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(
            listOf(info(app.applicationInfo.processName, 7, uid), info("other", 8, uid + 1), info("$uid:remote", 9, uid)))
        val processes = ProcessHelper.getProcessesForUid(app)
        assertEquals(listOf(7, 9), processes.map { it.pid })
        assertEquals(listOf(true, false), processes.map { it.isDefaultProcess })
        // Robolectric's own pid is neither 7 nor 9, so the result must be built from
        // Process.myPid() with importance 0 and not default.
        val current = ProcessHelper.findCurrentProcess(app)
        assertEquals(Process.myPid(), current.pid)
        assertEquals(0, current.importance)
        assertFalse(current.isDefaultProcess)
    }

    @Test
    fun enumEntriesFindsEachConstantAndRejectsOutOfRange() {
        val entries = enumEntries(Thread.State.values())
        assertTrue(Thread.State.BLOCKED in entries)
        assertEquals(Thread.State.BLOCKED.ordinal, entries.indexOf(Thread.State.BLOCKED))
        assertEquals(entries.indexOf(Thread.State.NEW), entries.lastIndexOf(Thread.State.NEW))
        // With NEW as the only entry, BLOCKED (ordinal 2) must be absent: -1 and false.
        assertEquals(-1, enumEntries(arrayOf(Thread.State.NEW)).indexOf(Thread.State.BLOCKED))
        assertFalse(Thread.State.BLOCKED in enumEntries(arrayOf(Thread.State.NEW)))
        assertTrue(runCatching { entries[entries.size] }.exceptionOrNull() is IndexOutOfBoundsException)
    }
}
