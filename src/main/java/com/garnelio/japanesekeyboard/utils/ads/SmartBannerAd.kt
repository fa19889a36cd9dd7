/*
 * Builds a fresh banner-size AdView per call and publishes it in bannerAdView only after it loads,
 * so screens never receive a view that has not loaded. A flag other than exactly "on" goes
 * straight to adFailedCallback. A failed load leaves any earlier banner in place.
 */
package com.garnelio.japanesekeyboard.utils.ads

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/** Loads the banner; the loaded view is kept in bannerAdView, which the screens move into their containers. */
object SmartBannerAd {
    var bannerAdView: AdView? = null

    fun loadSmartBannerAd(
        activity: Activity,
        container: FrameLayout,
        adId: String,
        adOn: String,
        adLoadedCallback: () -> Unit,
        adFailedCallback: () -> Unit
    ) {
        if (adOn != "on") {
            adFailedCallback()
            return
        }
        val adView = AdView(activity)
        // Size and unit id are both set before loadAd.
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = adId
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                bannerAdView = adView
                adLoadedCallback()
            }

            override fun onAdFailedToLoad(error: LoadAdError) = adFailedCallback()
        }
        adView.loadAd(AdRequest.Builder().build())
    }
}
