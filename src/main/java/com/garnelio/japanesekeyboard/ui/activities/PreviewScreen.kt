package com.garnelio.japanesekeyboard.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.garnelio.japanesekeyboard.R
import com.garnelio.japanesekeyboard.databinding.LayoutToolbarBinding
import com.garnelio.japanesekeyboard.extensions.premiumFun
import com.garnelio.japanesekeyboard.extensions.setSafeOnClickListener

/** A text field in which to try the keyboard. */
class PreviewScreen : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        LayoutToolbarBinding.bind(ActivityCompat.requireViewById(this, R.id.constToolbar)).apply {
            txtName.text = "Preview"
            imgMenu.setSafeOnClickListener { finish() }
            btnPremium.setSafeOnClickListener { premiumFun() }
        }
    }
}
