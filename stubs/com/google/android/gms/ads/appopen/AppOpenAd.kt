/* Stand-in for the Google Mobile Ads SDK's app-open ad; see ../Ads.kt. */
package com.google.android.gms.ads.appopen

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAdStandIn
import com.google.android.gms.ads.answerLoad

class AppOpenAd private constructor() : FullScreenAdStandIn() {
    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        /**
         * The context and request are ignored here, unlike in the SDK.
         */
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) =
            answerLoad(adUnitId, callback) { AppOpenAd() }
    }
}
