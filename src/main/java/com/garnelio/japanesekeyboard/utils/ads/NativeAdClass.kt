/*
 * Loads one native ad with the live native_id. On success it stores the ad in nativeAdComp, swaps
 * the placeholder for the frame and calls onLoaded. On failure only onFailed runs, so visibility
 * is left to the caller. populateNativeAdView later fills a NativeAdView from an ad such as the
 * stored one.
 */
package com.garnelio.japanesekeyboard.utils.ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.garnelio.japanesekeyboard.R
import com.garnelio.japanesekeyboard.extensions.beGone
import com.garnelio.japanesekeyboard.extensions.beVisible
import com.garnelio.japanesekeyboard.utils.RemoteDataConfig
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

object NativeAdClass {
    /** The last native ad loaded, for the screen's success callback to show. */
    var nativeAdComp: NativeAd? = null

    fun loadNativeAd(activity: Activity, placeholder: View, frame: FrameLayout, onLoaded: () -> Unit, onFailed: () -> Unit) {
        AdLoader.Builder(activity, RemoteDataConfig.remoteAdSettings.native_id.value)
            .forNativeAd { ad ->
                nativeAdComp = ad
                placeholder.beGone()
                frame.beVisible()
                onLoaded()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) = onFailed()
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /**
     * adView must contain ad_headline and ad_call_to_action, or requireViewById throws. The text
     * is copied and the views are registered as headline and call-to-action. setNativeAd comes
     * last so those registered views are in place when the ad attaches.
     */
    fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        val headline: TextView = ViewCompat.requireViewById(adView, R.id.ad_headline)
        val callToAction: TextView = ViewCompat.requireViewById(adView, R.id.ad_call_to_action)
        headline.text = nativeAd.headline
        callToAction.text = nativeAd.callToAction
        adView.headlineView = headline
        adView.callToActionView = callToAction
        adView.setNativeAd(nativeAd)
    }
}
