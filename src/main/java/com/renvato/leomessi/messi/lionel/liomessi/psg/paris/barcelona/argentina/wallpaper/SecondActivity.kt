/*
 * Shows the first tutorial screen and logs it; continuing starts Second2Activity, forwards the
 * notif_menu_key extra (-1 when absent) and finishes this screen so back skips it.
 */
package com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import databinding.ActivitySecondBinding

class SecondActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySecondBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Firebase.analytics.logEvent("messi31__tutor_1_showed", null)

        binding = ActivitySecondBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.continueButton.setOnClickListener { navigateToSecond2() }
    }

    private fun navigateToSecond2() {
        // The value comes from the activity's incoming intent, read before the local intent
        // variable takes over that name.
        intent.getIntExtra("notif_menu_key", -1).also {
            val intent = Intent(this, Second2Activity::class.java)
            intent.putExtra("notif_menu_key", it)
            startActivity(intent)

            finish()
        }
    }
}
