/*
 * Walks the app from its launcher intent, launching each queued intent in turn and printing every
 * screen's visible texts until none starts another. The last screen is drawn with native graphics
 * to target/screen.png and must be SecondActivity.
 */
package apptest

import android.app.Activity
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.SecondActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        lateinit var screen: Activity
        while (intent != null) {
            screen = launch(intent)
            println("== ${screen.javaClass.simpleName}: ${texts(screen)}")
            intent = started()
        }
        screenshot(screen, File("target/screen.png"))
        println("== saved target/screen.png")
        assertEquals(SecondActivity::class.java, screen.javaClass)
    }
}
