/*
 * Shared screen helpers: visibility shortcuts, a click listener that drops repeat taps, and the ad
 * flows. Interstitials come two ways. showInterAppsFun takes the ad InterAdApp preloaded and
 * starts the next preload once it closes, while loadInterSplash loads a fresh ad on the spot. Both
 * end in the caller's onPremium, whether an ad showed, failed or was skipped. The banner is one
 * AdView shared by every screen and moved into whichever container asks for it.
 */
package com.garnelio.japanesekeyboard.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import com.garnelio.japanesekeyboard.R
import com.garnelio.japanesekeyboard.databinding.LayoutToolbarBinding
import com.garnelio.japanesekeyboard.ui.activities.RewardedAdActivity
import com.garnelio.japanesekeyboard.utils.SharedPrefs
import com.garnelio.japanesekeyboard.utils.ads.InterAdApp
import com.garnelio.japanesekeyboard.utils.ads.SmartBannerAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

fun View.beGone() {
    visibility = View.GONE
}

fun View.beVisible() {
    visibility = View.VISIBLE
}

fun View.beInVisible() {
    visibility = View.INVISIBLE
}

/** Lets one click through per second, so a double tap does not open a screen twice. */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    // Starting one interval back lets the very first click pass, because elapsedRealtime is never
    // negative. Each listener keeps its own time. Example: with clicks at 5000 and 5600 ms, the
    // second is dropped (600 < 1000), and a click at 6000 passes.
    var lastClickTime = -SAFE_CLICK_INTERVAL
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= SAFE_CLICK_INTERVAL) {
            lastClickTime = now
            onSafeClick(it)
        }
    }
}

private const val SAFE_CLICK_INTERVAL = 1000L

/** Runs then when a full-screen ad closes or cannot show. */
private fun afterAd(then: () -> Unit) = object : FullScreenContentCallback() {
    // Both outcomes run then, so the caller carries on even when show fails.
    override fun onAdDismissedFullScreenContent() = then()
    override fun onAdFailedToShowFullScreenContent(error: AdError) = then()
}

/**
 * Shows the preloaded interstitial when adValue is "on" and no rewarded ad has paid out, then
 * preloads the next one; onPremium runs once the ad closes, or at once when none is shown.
 */
fun Activity.showInterAppsFun(context: Context, activity: Activity = this, adValue: String, onPremium: () -> Unit) {
    val ad = InterAdApp.mInterstitialAd
    // The flag is compared exactly, so "On" or "ON" counts as off. Once a rewarded ad has paid out
    // (isAdShowed), every interstitial is skipped.
    if (adValue != "on" || ad == null || SharedPrefs(context).isAdShowed()) {
        onPremium()
        return
    }
    // The slot is emptied before show, so a second call cannot show the same ad; the reload in the
    // callback refills it.
    InterAdApp.mInterstitialAd = null
    ad.fullScreenContentCallback = afterAd {
        InterAdApp.loadInterstitialAd(activity)
        onPremium()
    }
    ad.show(activity)
}

/** Loads the interstitial with the given id and shows it; onPremium runs after it closes or fails. */
fun loadInterSplash(context: Context, activity: Activity, adValue: String, interAdId: String, onPremium: () -> Unit) {
    if (adValue != "on") {
        onPremium()
        return
    }
    // This path never touches InterAdApp's slot; the ad is loaded, shown and dropped here.
    InterstitialAd.load(context, interAdId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            ad.fullScreenContentCallback = afterAd(onPremium)
            ad.show(activity)
        }

        override fun onAdFailedToLoad(error: LoadAdError) = onPremium()
    })
}

/** The Premium button: opens the rewarded-ad screen. */
fun Activity.premiumFun(activity: Activity = this) {
    activity.startActivity(Intent(activity, RewardedAdActivity::class.java))
}

/** Shows layout, titling its toolbar include: back finishes the screen, Premium opens the rewarded-ad screen. */
fun Activity.setContentWithToolbar(layout: Int, title: String) {
    setContentView(layout)
    // The layout must contain constToolbar with a LinearLayout root, or this throws.
    LayoutToolbarBinding.bind(ActivityCompat.requireViewById(this, R.id.constToolbar)).apply {
        txtName.text = title
        imgMenu.setSafeOnClickListener { finish() }
        btnPremium.setSafeOnClickListener { premiumFun() }
    }
}

/** Moves the shared banner view into container, or hides container while there is none. */
fun showSmartBanner(container: ViewGroup, activity: Activity) {
    val banner = SmartBannerAd.bannerAdView
    if (banner == null) {
        container.beGone()
        return
    }
    (banner.parent as? ViewGroup)?.removeView(banner)
    container.addView(banner)
    container.beVisible()
}
