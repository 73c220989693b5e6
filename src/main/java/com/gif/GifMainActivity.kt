/*
 * Entry for the GIF and sticker module. start sends the API key, categories, search terms and
 * share flag as extras, and the screen shows a title followed by the categories.
 */
package com.gif

import android.app.Activity
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.R
import moduleads.ModuleActivity
import moduleads.ModuleAdsConfigure

class GifMainActivity : ModuleActivity(R.string.menu_gifs) {
    /**
     * With canShareImages false and categories A and B, the text is the stickers title, a blank
     * line, then A and B. With no categories, the prefix still adds two newlines, and a missing
     * share flag picks the GIFs title.
     */
    override fun screenText() =
        getString(if (intent.getBooleanExtra("canShareImages", true)) R.string.menu_gifs else R.string.menu_stickers) +
            intent.getStringArrayExtra("categories").orEmpty().joinToString("\n", "\n\n")

    companion object {
        fun start(
            activity: Activity, apiKey: String, categories: Array<String>, searchTerms: Array<String>,
            canShareImages: Boolean, moduleAdsConfigure: ModuleAdsConfigure,
        ) = ModuleAdsConfigure.open(activity, GifMainActivity::class.java, moduleAdsConfigure, "apiKey" to apiKey,
            "categories" to categories, "searchTerms" to searchTerms, "canShareImages" to canShareImages)
    }
}
