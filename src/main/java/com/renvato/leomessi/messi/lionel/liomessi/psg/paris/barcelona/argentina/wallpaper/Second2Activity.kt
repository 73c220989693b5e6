/*
 * Shows the second tutorial screen and logs it; continuing starts Second3Activity with the
 * notif_menu_key extra carried over (-1 when absent) and finishes this screen so back does not
 * return to it.
 */
package com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import databinding.ActivitySecond2Binding

class Second2Activity : AppCompatActivity() {

    private lateinit var binding: ActivitySecond2Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Firebase.analytics.logEvent("messi31__tutor_2_showed", null)

        binding = ActivitySecond2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.continueButton.setOnClickListener { navigateToSecond3() }
    }

    private fun navigateToSecond3() {
        // The extra is read from the incoming intent before the local intent name shadows it.
        intent.getIntExtra("notif_menu_key", -1).also {
            val intent = Intent(this, Second3Activity::class.java)
            intent.putExtra("notif_menu_key", it)
            startActivity(intent)

            finish()
        }
    }
}
