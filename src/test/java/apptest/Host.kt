/*
 * Helpers shared by the Robolectric tests for launching activities, draining the main looper,
 * popping started intents, polling, reading visible text and saving a PNG of a window. launch()
 * and waitFor() call idle(), so callbacks posted to the main looper have run before a test checks
 * anything.
 */
package apptest

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

val app get() = RuntimeEnvironment.getApplication()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The activity started last, passing over permission requests. */
fun started(): Intent? =
    generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }

/**
 * The class comes from the intent's component, so an implicit intent throws at !!; setup() runs
 * create, start and resume before idle().
 */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> launch(intent: Intent): T =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get().also { idle() }

fun <T : Activity> launch(cls: Class<T>, vararg extras: Pair<String, Int>): T =
    launch(Intent(app, cls).apply { extras.forEach { putExtra(it.first, it.second) } })

/**
 * Polls at most 200 times, sleeping 20 ms after each miss (about 4 s plus idle time), then fails
 * the test.
 */
fun waitFor(condition: () -> Boolean) {
    repeat(200) {
        idle()
        if (condition()) return
        Thread.sleep(20)
    }
    fail("timed out")
}

/**
 * Depth-first, view before children, children in index order; a view that is not a ViewGroup adds
 * only itself or nothing.
 */
fun <T : View> View.all(cls: Class<T>): List<T> =
    (if (cls.isInstance(this)) listOf(cls.cast(this)) else emptyList()) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(cls) } } ?: emptyList())

fun texts(activity: Activity) =
    activity.window.decorView.all(TextView::class.java).filter { it.isShown }.map { it.text.toString() }.filter { it.isNotBlank() }

fun screenshot(activity: Activity, file: File) {
    val view = activity.window.decorView
    // Both sizes are raised to at least 1 because createBitmap rejects a zero width or height, as
    // for a view never laid out.
    val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
