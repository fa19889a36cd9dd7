package com.garnelio.japanesekeyboard.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.garnelio.japanesekeyboard.R
import com.garnelio.japanesekeyboard.databinding.LayoutToolbarBinding
import com.garnelio.japanesekeyboard.extensions.premiumFun
import com.garnelio.japanesekeyboard.extensions.setSafeOnClickListener

/** Shows the privacy policy. */
class PrivacyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        LayoutToolbarBinding.bind(ActivityCompat.requireViewById(this, R.id.constToolbar)).apply {
            txtName.text = "Privacy Policy"
            imgMenu.setSafeOnClickListener { finish() }
            btnPremium.setSafeOnClickListener { premiumFun() }
        }
    }
}
