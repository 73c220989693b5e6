/*
 * Loads an app-open ad as soon as an instance is constructed and shows it the moment loading
 * succeeds, so no separate show call is needed. Results go to AppOpenListener: onFailed when
 * loading or showing fails or no ad is held, and onDismissed when the user closes the ad. The held
 * ad is cleared once it is dismissed or fails to show.
 */
package com.admob

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenAdManager(
  private val activity: Activity,
  private val appOpenId: String,
  val mListener: AppOpenListener
) {
  private var appOpenAd: AppOpenAd? = null

  interface AppOpenListener {
    fun onDismissed()
    fun onFailed()
  }

  init {
    loadAd()
  }

  private fun isTestDevice(): Boolean {
    // Debuggable apps count as test devices, and so does a missing applicationInfo; either case
    // selects the fixed test unit id below.
    return activity.applicationInfo?.let { it.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0 } ?: true
  }

  private fun loadAd() {
    Log.d("AppOpenAdStartLog", "loadAd: started")
    val request = AdRequest.Builder().build()
    val adUnitId = if (isTestDevice()) {
      "ca-app-pub-3940256099942544/9257395921"
    } else {
      appOpenId
    }
    AppOpenAd.load(activity, adUnitId, request, object : AppOpenAd.AppOpenAdLoadCallback() {
      override fun onAdLoaded(ad: AppOpenAd) {
        Log.d("AppOpenAdStartLog", "onAdLoaded: ")
        appOpenAd = ad
        showAd()
      }

      override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        mListener.onFailed()
        Log.d("AppOpenAdStartLog", "onAdFailedToLoad: ${loadAdError.message}")
      }
    })
  }

  fun showAd() {
    // A showAd call made before loading has finished, or after the ad was cleared, reports failure
    // instead of waiting.
    if (appOpenAd == null) {
      Log.d("AppOpenAdStartLog", "appOpenAd == null")
      mListener.onFailed()
      return
    }

    Log.d("AppOpenAdStartLog", "Will show ad.")
    appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
      override fun onAdDismissedFullScreenContent() {
        appOpenAd = null
        Log.d("AppOpenAdStartLog", "onAdDismissedFullScreenContent.")
        mListener.onDismissed()
      }

      override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        appOpenAd = null
        Log.d("AppOpenAdStartLog", "onAdFailedToShowFullScreenContent: ${adError.message}")
        mListener.onFailed()
      }

      override fun onAdShowedFullScreenContent() {
        Log.d("AppOpenAdStartLog", "onAdShowedFullScreenContent.")
      }
    }
    appOpenAd?.show(activity)
  }
}
