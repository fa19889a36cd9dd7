/*
 * Inflates the settings layout and binds its toolbar include and frameSettings at construction.
 * inflate fails if either id is missing.
 */
package com.garnelio.japanesekeyboard.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.garnelio.japanesekeyboard.R

/** The binding that view binding would generate from res/layout/settings_activity.xml. */
class SettingsActivityBinding private constructor(val root: LinearLayout) {
    /**
     * Bound the same way as the other toolbar includes, by passing the include root to
     * LayoutToolbarBinding.bind.
     */
    val constToolbar = LayoutToolbarBinding.bind(ViewCompat.requireViewById(root, R.id.constToolbar))
    val frameSettings: FrameLayout = ViewCompat.requireViewById(root, R.id.frameSettings)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            SettingsActivityBinding(inflater.inflate(R.layout.settings_activity, null, false) as LinearLayout)
    }
}
