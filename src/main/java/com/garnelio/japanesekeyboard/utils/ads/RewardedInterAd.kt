/*
 * Loads a rewarded interstitial by the given id and shows it at once over activity. onPurchase
 * runs from the reward listener, so only when the reward is earned; closing early or failing to
 * show calls neither callback. onPremium covers only a failed load.
 */
package com.garnelio.japanesekeyboard.utils.ads

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

object RewardedInterAd {
    /** Shows the rewarded ad once loaded: onPurchase runs on the reward, onPremium when it fails to load. */
    fun loadRewardedInterAd(activity: Activity, onPurchase: () -> Unit, onPremium: () -> Unit, rewardedAdId: String) {
        RewardedInterstitialAd.load(
            activity,
            rewardedAdId,
            AdRequest.Builder().build(),
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedInterstitialAd) = ad.show(activity) { onPurchase() }

                override fun onAdFailedToLoad(error: LoadAdError) = onPremium()
            })
    }
}
