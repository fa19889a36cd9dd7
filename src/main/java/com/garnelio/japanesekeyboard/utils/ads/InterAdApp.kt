/*
 * Keeps one preloaded interstitial in mInterstitialAd. A successful load overwrites it and a
 * failed load empties it. showInterAppsFun empties it before showing and calls loadInterstitialAd
 * again once the ad closes.
 */
package com.garnelio.japanesekeyboard.utils.ads

import android.app.Activity
import com.garnelio.japanesekeyboard.utils.RemoteDataConfig
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Preloads the interstitial that showInterAppsFun shows. */
object InterAdApp {
    var mInterstitialAd: InterstitialAd? = null

    fun loadInterstitialAd(activity: Activity) {
        InterstitialAd.load(
            activity,
            RemoteDataConfig.remoteAdSettings.inter_id.value,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    mInterstitialAd = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    mInterstitialAd = null
                }
            })
    }
}
