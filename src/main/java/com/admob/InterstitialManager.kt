/*
 * Preloads one interstitial ad when constructed and shows it on every frequency-th counted
 * request, then reloads from the top of the fallback chain after each use. showInterstitial and
 * the load callbacks share interstitialAd, loadFailed and intersCount. Every showInterstitial path
 * ends in intersFinished, either at once or when the shown ad is dismissed or fails to show. When
 * isDebugBuild() returns true, a fixed test unit id replaces the given ids.
 */
package com.admob

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Loading falls through three unit ids in order: max, then medium, then default. Only a failure of
 * the default id sets loadFailed; onLoadFinished runs when an ad loads or that failure ends the chain. While disabled, nothing is loaded at all.
 */
class InterstitialManager(
  private val activity: Activity,
  private val enabled: Boolean,
  private val intersIdMax: String,
  private val intersIdMedium: String,
  private val intersIdDefault: String,
  private val onLoadFinished: () -> Unit = {}
) : BaseAdHelper(activity) {

  private var interstitialAd: InterstitialAd? = null
  private var loadFailed: Boolean = false
  // Starts at 1 and is raised before the check. With frequency 3, the first request makes it 2 and
  // is skipped, the second makes it 3 and shows, and the fifth request (6) is the next to show.
  private var intersCount = 1

  init {
    loadMaxAd()
  }

  private fun loadDefaultAd() {
    loadAd(intersIdDefault) {
      loadFailed = true
      onLoadFinished()
    }
  }

  private fun loadMaxAd() {
    // A disabled manager never loads, so onLoadFinished never runs, and any request that passes
    // the frequency check reaches the no-ad branch.
    if (!enabled) {
      Log.d("ADMOB_TAG_", "MultipleMyIntersAd isEnabled:${enabled}")
      return
    }
    loadAd(intersIdMax) { loadMediumAd() }
  }

  private fun loadMediumAd() {
    loadAd(intersIdMedium) { loadDefaultAd() }
  }

  private fun loadAd(adId: String, intersFinished: () -> Unit) {
    val adUnitId = if (isDebugBuild()) {
      "ca-app-pub-3940256099942544/1033173712"
    } else {
      adId
    }
    val request = AdRequest.Builder().build()
    InterstitialAd.load(
      activity,
      adUnitId,
      request,
      object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
          Log.d("ADMOB_TAG_", "onAdLoaded: loadIntersAd")
          // Qualified because the callback parameter shadows the field.
          this@InterstitialManager.interstitialAd = interstitialAd
          // Also runs after each reload that a show starts, not only on the first load.
          onLoadFinished()
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
          val error = "domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}"
          Log.d("ADMOB_TAG_", "onAdFailedToLoad: error:$error")
          intersFinished()
        }
      },
    )
  }

  fun showInterstitial(frequency: Int?, intersFinished: () -> Unit) {
    frequency?.let { frequencyValue ->
      intersCount++
      Log.d("ADMOB_TAG_", "showIntersAd: showIntersAd current intersCount:$intersCount")

      // A zero frequency skips every request and keeps the modulo below from dividing by zero.
      if (frequencyValue == 0) {
        Log.d("ADMOB_TAG_", "showIntersAd: showIntersAd frequency == 0")
        intersFinished()
        return
      }

      if ((intersCount % frequencyValue) != 0) {
        Log.d("ADMOB_TAG_", "showIntersAd: showIntersAd intersCount is divisible by 2 ->> return")
        intersFinished()
        return
      }
    }

    // The whole chain failed earlier. This request is neither shown nor rolled back; the flag is
    // cleared and loading restarts from the max id for later requests.
    if (loadFailed) {
      Log.d("ADMOB_TAG_", "showIntersAd: showIntersAd isIntersLoadFailed:$loadFailed ->> return")
      loadFailed = false
      loadMaxAd()
      intersFinished()
      return
    }

    interstitialAd?.let { ad ->
      ad.fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
          Log.d("ADMOB_TAG_", "onAdDismissedFullScreenContent: Inters ad is dismissed.")
          interstitialAd = null
          loadMaxAd()
          intersFinished()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
          Log.d("ADMOB_TAG_", "onAdFailedToShowFullScreenContent: ${adError.message}")
          interstitialAd = null
          loadMaxAd()
          intersFinished()
        }

        override fun onAdShowedFullScreenContent() {
          Log.d("ADMOB_TAG_", "onAdShowedFullScreenContent: Inters ad showed fullscreen content.")
        }
      }
      ad.show(activity)
    } ?: run {
      // With no ad ready, a counted call is rolled back so it does not use up a turn.
      if (frequency != null) intersCount--
      intersFinished()
    }
  }
}
