/*
 * Inflates the splash layout and binds its banner include, start button, label and the custom
 * ColorProgressBar at construction. inflate fails if any of these ids is absent.
 */
package com.garnelio.japanesekeyboard.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.garnelio.japanesekeyboard.R
import com.garnelio.japanesekeyboard.ui.base.ColorProgressBar

/** The binding that view binding would generate from res/layout/activity_splash.xml. */
class ActivitySplashBinding private constructor(val root: LinearLayout) {
    val bannerAdView = LayoutBannerBinding.bind(ViewCompat.requireViewById(root, R.id.bannerAdView))
    val btnStart: TextView = ViewCompat.requireViewById(root, R.id.btnStart)
    val txtActionStart: TextView = ViewCompat.requireViewById(root, R.id.txtActionStart)
    /**
     * The layout must declare a ColorProgressBar under this id so that setProgressColor is
     * available; a plain ProgressBar fails the cast.
     */
    val progressSplash: ColorProgressBar = ViewCompat.requireViewById(root, R.id.progressSplash)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null, false) as LinearLayout)
    }
}
