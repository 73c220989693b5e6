package com.admob

import android.app.Activity
import n7.b_2
import n7.c_2
import n7.d_2
import n7.e_2
import n7.f_2

object ConsentManager {
  private lateinit var consentInformation: c_2

  /**
   * Every path, whether success or failure, ends by calling afterConsent.
   */
  @JvmStatic
  fun gatherConsent(
    activity: Activity,
    afterConsent: () -> Unit,
  ) {
    val params = d_2.a_2()
      .b(false)
      .a()

    // Assigned before the update request because the callbacks read consentInformation. Calling
    // gatherConsent again replaces it.
    consentInformation = f_2.a(activity)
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
    f_2.b(
      activity,
      { showFormIfRequired(activity, afterConsent, it) },
      { onConsentFormFailed(afterConsent, it) }
    )
  }

  private fun showFormIfRequired(
    activity: Activity,
    afterConsent: () -> Unit,
    consentForm: b_2,
  ) {
    // The form is shown only for status 2. Any other status continues straight away without the
    // form.
    if (consentInformation.consentStatus == 2) {
      consentForm.show(activity) { onConsentFormDismissed(afterConsent, it) }
    } else {
      afterConsent()
    }
  }

  private fun onConsentFormDismissed(afterConsent: () -> Unit, error: e_2?) {
    if (consentInformation.consentStatus == 3) {
      afterConsent()
    } else {
      afterConsent()
    }
  }

  private fun onConsentFormFailed(afterConsent: () -> Unit, error: e_2) {
    afterConsent()
  }

  private fun onConsentInfoFailed(afterConsent: () -> Unit, error: e_2) {
    afterConsent()
  }
}
