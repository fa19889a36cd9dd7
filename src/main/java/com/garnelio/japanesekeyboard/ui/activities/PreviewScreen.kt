/*
 * Builds its whole screen through setContentWithToolbar, so its layout must include constToolbar.
 * No ads or other wiring happen here.
 */
package com.garnelio.japanesekeyboard.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garnelio.japanesekeyboard.R
import com.garnelio.japanesekeyboard.extensions.setContentWithToolbar

/** A text field in which to try the keyboard. */
class PreviewScreen : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentWithToolbar(R.layout.activity_preview, "Preview")
    }
}
