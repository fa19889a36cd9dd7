/* Stand-in for the Google Mobile Ads SDK's interstitial ad; see ../Ads.kt. */
package com.google.android.gms.ads.interstitial

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAdStandIn
import com.google.android.gms.ads.answerLoad

class InterstitialAd private constructor() : FullScreenAdStandIn() {
    companion object {
        /**
         * The context and request are ignored, whereas the SDK uses both.
         */
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            answerLoad(adUnitId, callback) { InterstitialAd() }
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
