/*
 * Stand-in for the Google Mobile Ads SDK's rewarded interstitial ad; see ../Ads.kt. It grants
 * the reward only when a test has said, through userWatchesToEnd, that the user watched it.
 */
package com.google.android.gms.ads.rewardedinterstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAdStandIn
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.answerLoad
import com.google.android.gms.ads.rewarded.RewardItem

class RewardedInterstitialAd private constructor() : FullScreenAdStandIn() {
    /**
     * The reward is always of type "reward" and amount 1, and is given between shown and
     * dismissed. The SDK takes the type and amount from the ad unit's settings.
     */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) = show {
        if (userWatchesToEnd) listener.onUserEarnedReward(RewardItem("reward", 1))
    }

    companion object {
        /** Whether the user watches the ad to its end; false until a test sets it. */
        @JvmStatic
        var userWatchesToEnd = false

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedInterstitialAdLoadCallback) =
            answerLoad(adUnitId, callback) { RewardedInterstitialAd() }
    }
}

abstract class RewardedInterstitialAdLoadCallback : AdLoadCallback<RewardedInterstitialAd>()
