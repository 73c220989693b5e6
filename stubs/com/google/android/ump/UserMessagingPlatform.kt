// Stand-in for Google's User Messaging Platform (no consent service here), kept in memory per application:
// the first info update finds consent REQUIRED with a form; the form, when shown, records OBTAINED.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.WeakHashMap

class ConsentRequestParameters private constructor() {
    class Builder {
        fun setTagForUnderAgeOfConsent(underAge: Boolean) = this
        fun build() = ConsentRequestParameters()
    }
}

class FormError

class ConsentInformation internal constructor(private val context: Context) {
    fun interface OnConsentInfoUpdateSuccessListener { fun onConsentInfoUpdateSuccess() }
    fun interface OnConsentInfoUpdateFailureListener { fun onConsentInfoUpdateFailure(error: FormError) }

    val consentStatus: Int get() = statuses[context] ?: ConsentStatus.UNKNOWN
    val isConsentFormAvailable: Boolean get() = consentStatus != ConsentStatus.UNKNOWN

    fun requestConsentInfoUpdate(
        activity: Activity, params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener, onFailure: OnConsentInfoUpdateFailureListener,
    ) {
        // No server is asked here: the status turns REQUIRED unless already OBTAINED, whereas the
        // real SDK gets it from its service.
        if (consentStatus != ConsentStatus.OBTAINED) statuses[context] = ConsentStatus.REQUIRED
        Handler(Looper.getMainLooper()).post { onSuccess.onConsentInfoUpdateSuccess() }
    }

    object ConsentStatus {
        const val UNKNOWN = 0
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    companion object {
        internal val statuses = WeakHashMap<Context, Int>()
    }
}

class ConsentForm internal constructor(private val context: Context) {
    fun interface OnConsentFormDismissedListener { fun onConsentFormDismissed(error: FormError?) }

    fun show(activity: Activity, onDismissed: OnConsentFormDismissedListener) {
        // No form is drawn: consent is stored as OBTAINED at once, without the user's choice the
        // real form waits for.
        Log.i("UserMessagingPlatform", "consent form shown")
        ConsentInformation.statuses[context] = ConsentInformation.ConsentStatus.OBTAINED
        Handler(Looper.getMainLooper()).post { onDismissed.onConsentFormDismissed(null) }
    }
}

object UserMessagingPlatform {
    fun interface OnConsentFormLoadSuccessListener { fun onConsentFormLoadSuccess(form: ConsentForm) }
    fun interface OnConsentFormLoadFailureListener { fun onConsentFormLoadFailure(error: FormError) }

    @JvmStatic
    fun getConsentInformation(context: Context) = ConsentInformation(context.applicationContext)

    @JvmStatic
    fun loadConsentForm(context: Context, onSuccess: OnConsentFormLoadSuccessListener, onFailure: OnConsentFormLoadFailureListener) {
        val form = ConsentForm(context.applicationContext)
        Handler(Looper.getMainLooper()).post { onSuccess.onConsentFormLoadSuccess(form) }
    }
}
