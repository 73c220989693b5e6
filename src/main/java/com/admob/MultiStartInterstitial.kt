/*
 * Wraps an InterstitialManager that start creates from the given IDs and enabled flag. Its
 * completion callback notifies the listener and then clears it, so onCompleted fires at most once
 * for each setListener call.
 */
package com.admob

import android.app.Activity

class MultiStartInterstitial(
    private val activity: Activity,
    private val enabled: Boolean,
    private val maxId: String,
    private val mediumId: String,
    private val defaultId: String,
) {
    interface InterstitialListener {
        fun onCompleted()
    }

    private var listener: InterstitialListener? = null
    private var manager: InterstitialManager? = null

    fun setListener(listener: InterstitialListener) = apply { this.listener = listener }

    fun start() = apply {
        manager = InterstitialManager(activity, enabled, maxId, mediumId, defaultId) {
            listener?.onCompleted()
            listener = null
        }
    }

    /**
     * Before start runs, manager is null and onClosed is called at once.
     */
    fun show(onClosed: () -> Unit) = manager?.showInterstitial(null, onClosed) ?: onClosed()
}
