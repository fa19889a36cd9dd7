/*
 * Inflates the home layout and resolves everything at construction: the toolbar and banner
 * includes, six text tiles, and the shimmer placeholder with the native-ad frame. Any missing id
 * throws from requireViewById during inflate.
 */
package com.garnelio.japanesekeyboard.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.garnelio.japanesekeyboard.R

/** The binding that view binding would generate from res/layout/activity_home.xml. */
class ActivityHomeBinding private constructor(val root: LinearLayout) {
    /**
     * Each include is bound through its own binding's bind. That bind casts the include root to
     * the type its binding expects: LinearLayout for the toolbar, FrameLayout for the banner.
     */
    val constToolbar = LayoutToolbarBinding.bind(ViewCompat.requireViewById(root, R.id.constToolbar))
    val bannerAdView = LayoutBannerBinding.bind(ViewCompat.requireViewById(root, R.id.bannerAdView))
    val constThemesDash: TextView = ViewCompat.requireViewById(root, R.id.constThemesDash)
    val constPreviewDash: TextView = ViewCompat.requireViewById(root, R.id.constPreviewDash)
    val constSettingsDash: TextView = ViewCompat.requireViewById(root, R.id.constSettingsDash)
    val constShareDash: TextView = ViewCompat.requireViewById(root, R.id.constShareDash)
    val constRateUsDash: TextView = ViewCompat.requireViewById(root, R.id.constRateUsDash)
    val constPrivacyDash: TextView = ViewCompat.requireViewById(root, R.id.constPrivacyDash)
    /**
     * NativeAdClass.loadNativeAd swaps this pair once an ad arrives: it hides the placeholder and
     * shows the frame.
     */
    val shimmerDash: TextView = ViewCompat.requireViewById(root, R.id.shimmerDash)
    val frameDash: FrameLayout = ViewCompat.requireViewById(root, R.id.frameDash)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityHomeBinding(inflater.inflate(R.layout.activity_home, null, false) as LinearLayout)
    }
}
