/*
 * Runs the User Messaging Platform consent flow and then hands control back through afterConsent.
 * gatherConsent stores the consent information in the shared field and requests an update. On
 * success, a form is loaded only if one is available and shown only while consent is required.
 * Each path, whether it succeeds, fails or is dismissed, ends in a single afterConsent call, so
 * callers cannot tell from the callback whether consent was given.
 */
package com.admob

import android.app.Activity
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

object ConsentManager {
  /**
   * Assigned in gatherConsent before any handler below reads it; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var consentInformation: ConsentInformation

  @JvmStatic
  fun gatherConsent(
    activity: Activity,
    afterConsent: () -> Unit,
  ) {
    val params = ConsentRequestParameters.Builder()
      .setTagForUnderAgeOfConsent(false)
      .build()

    consentInformation = UserMessagingPlatform.getConsentInformation(activity)
    consentInformation.requestConsentInfoUpdate(
      activity,
      params,
      { onConsentInfoUpdated(activity, afterConsent) },
      { onConsentInfoFailed(afterConsent, it) }
    )
  }

  private fun onConsentInfoUpdated(
    activity: Activity,
    afterConsent: () -> Unit,
  ) {
    if (consentInformation.isConsentFormAvailable) {
      loadConsentForm(activity, afterConsent)
    } else {
      afterConsent()
    }
  }

  private fun loadConsentForm(
    activity: Activity,
    afterConsent: () -> Unit,
  ) {
    UserMessagingPlatform.loadConsentForm(
      activity,
      { showFormIfRequired(activity, afterConsent, it) },
      { onConsentFormFailed(afterConsent, it) }
    )
  }

  private fun showFormIfRequired(
    activity: Activity,
    afterConsent: () -> Unit,
    consentForm: ConsentForm,
  ) {
    // The form is shown only while consent is REQUIRED. Any other status continues straight away
    // without the form.
    if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
      consentForm.show(activity) { onConsentFormDismissed(afterConsent, it) }
    } else {
      afterConsent()
    }
  }

  private fun onConsentFormDismissed(afterConsent: () -> Unit, error: FormError?) {
    // Both branches do the same thing, so neither the status nor any form error changes what
    // follows.
    if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
      afterConsent()
    } else {
      afterConsent()
    }
  }

  private fun onConsentFormFailed(afterConsent: () -> Unit, error: FormError) {
    afterConsent()
  }

  private fun onConsentInfoFailed(afterConsent: () -> Unit, error: FormError) {
    afterConsent()
  }
}
