/*
 * Shows the last two tutorial pages while an interstitial loads, then forwards to MainActivity
 * with the notif_menu_key extra. Loading counts as finished when the ad helper reports completion
 * or a six-second timer runs out, whichever comes first, and both paths end in
 * markLoadingFinished. The first tap switches to page four and, if loading is still pending, swaps
 * the tap prompt for a progress bar until loading finishes. The second tap shows the interstitial
 * and navigates once it closes.
 */
package com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.admob.MultiStartInterstitial
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import app.config.AdConfig
import databinding.ActivitySecond3Binding

class Second3Activity : AppCompatActivity() {
    private lateinit var binding: ActivitySecond3Binding
    private var adsHelper: MultiStartInterstitial? = null

    /**
     * True until the first tap; decides whether a tap advances the page or leaves the tutorial.
     */
    private var isFirstStep = true
    /**
     * Set by markLoadingFinished and never cleared; read only on the first tap.
     */
    private var loadingFinished = false

    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySecond3Binding.inflate(layoutInflater)
        setContentView(binding.root)

        adsHelper = MultiStartInterstitial(
            this, true,
            AdConfig.interstitialMaxId,
            AdConfig.interstitialMediumId,
            AdConfig.interstitialDefaultId
        ).setListener(object : MultiStartInterstitial.InterstitialListener {
            override fun onCompleted() {
                Log.d("Second3ActivityLog", "onCreate: onLoadingFinished")
                countDownTimer?.cancel()
                markLoadingFinished()
            }
        }).start()

        // Fallback limit of 6000 ms, ticking every 1000 ms only to log, so loading is marked
        // finished even if the ad never completes.
        countDownTimer = object : CountDownTimer(6000, 1000) {
            override fun onFinish() {
                Log.d("Second3ActivityLog", "onFinish: ")
                markLoadingFinished()
            }

            override fun onTick(millisUntilFinished: Long) {
                Log.d("Second3ActivityLog", "onTick: millisUntilFinished:$millisUntilFinished")
            }
        }
        countDownTimer?.start()

        showTutorialThree()

        binding.textTabToContinue.setOnClickListener {
            if (isFirstStep) {
                isFirstStep = false
                showTutorialFour()
                if (!loadingFinished) {
                    // Hiding the prompt blocks the second tap until markLoadingFinished shows it
                    // again.
                    binding.progressBar.visibility = View.VISIBLE
                    binding.textTabToContinue.visibility = View.GONE
                }
            } else {
                // Cancels the timer again and navigates in the show callback; with no helper, the
                // run branch navigates directly.
                adsHelper?.show {
                    countDownTimer?.cancel()
                    navigateToMain()
                } ?: run {
                    navigateToMain()
                }
            }
        }
    }

    /**
     * Called from the ad listener and the timer. Repeated calls end in the same state.
     */
    private fun markLoadingFinished() {
        Log.d("Second3ActivityLog", "loadingFinished: ")
        loadingFinished = true
        countDownTimer?.cancel()
        binding.progressBar.visibility = View.GONE
        binding.textTabToContinue.visibility = View.VISIBLE
    }

    private fun navigateToMain() {
        // Reads the forwarded extra before the local intent shadows the activity's own, and
        // finishes so back does not reopen the tutorial.
        intent.getIntExtra("notif_menu_key", -1).also {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("notif_menu_key", it)
            startActivity(intent)

            finish()
        }
    }

    private fun showTutorialThree() {
        Firebase.analytics.logEvent("messi31__tutor_3_showed", null)
        binding.image.setImageResource(R.drawable.image_3)
        binding.title.text = getString(R.string.tut_title_3)
        binding.text.text = getString(R.string.tut_text_3_new)
    }

    private fun showTutorialFour() {
        Firebase.analytics.logEvent("messi31__tutor_4_showed", null)
        binding.image.setImageResource(R.drawable.image_4)
        binding.title.text = getString(R.string.tut_title_4)
        binding.text.text = getString(R.string.tut_text_4_new)
    }

    companion object
}
