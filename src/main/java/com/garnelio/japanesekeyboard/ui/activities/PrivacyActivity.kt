/*
 * Builds itself through setContentWithToolbar with the privacy layout. That layout needs the
 * constToolbar include, or onCreate throws.
 */
package com.garnelio.japanesekeyboard.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.japanesekeyboard.R
import com.garnelio.japanesekeyboard.extensions.setContentWithToolbar

/** Shows the privacy policy. */
class PrivacyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentWithToolbar(R.layout.activity_privacy, "Privacy Policy")
    }
}
