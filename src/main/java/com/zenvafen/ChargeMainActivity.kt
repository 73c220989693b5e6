/*
 * Charging module entry that hosts the charge_nav graph and gives its fragments three helpers:
 * sending an analytics event, running an action behind an ad, and finding the data asset.
 */
package com.zenvafen

import android.app.Activity
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import charge.R
import moduleads.ModuleActivity
import moduleads.ModuleAdsConfigure

class ChargeMainActivity : ModuleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after recreation the fragment manager restores the existing
        // host, and creating another would stack a second graph.
        if (savedInstanceState == null) NavHostFragment.create(R.xml.charge_nav).let {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, it).setPrimaryNavigationFragment(it).commit()
        }
    }

    fun onHomeShown() = listener?.sendEvent("charge_home_shown")

    /**
     * Runs the action directly when no ads configuration is current.
     */
    fun runAction(action: () -> Unit) = listener?.runWithAd(Runnable(action)) ?: action()

    /**
     * Null unless charges.json sits at the root of the assets.
     */
    fun getDataSource() = "charges.json".takeIf { it in assets.list("").orEmpty() }

    companion object {
        fun start(activity: Activity, sharedPrefs: String, privacyPolicyLink: String, moduleAdsConfigure: ModuleAdsConfigure) =
            ModuleAdsConfigure.open(activity, ChargeMainActivity::class.java, moduleAdsConfigure, sharedPrefs, privacyPolicyLink)
    }
}
