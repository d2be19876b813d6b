/*
 * Sends the user straight on to LoginActivity, then starts LornevelService with "demande"="imei"
 * when MyPrefs holds no imei.
 */
package com.lornevel.neithweb.ui.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.lornevel.outils.LornevelService

class SplashScreenActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() only marks the activity as finishing, so the rest of onCreate, including the
        // imei check, still runs.
        startActivity(Intent(this, LoginActivity::class.java))
        finish()

        val settings: SharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE)
        val imei = settings.getString("LornevelService imei", null)
        // LornevelService is asked for the imei only while none is stored in MyPrefs.
        if (imei == null) {
            val intent = Intent(this, LornevelService::class.java)
            intent.putExtra("demande", "imei")
            startActivity(intent)

        }
    }


}
