/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here
 * serves in a usable version. Only the members that the app calls. No ad network is asked:
 * a load answers on the main thread, failing when the ad unit id is blank and otherwise
 * succeeding with a blank ad; a full-screen ad reports shown, then dismissed.
 */
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
}

/** Shared by the stand-in's full-screen ads: showing one reports shown, then dismissed. */
open class FullScreenAdStandIn {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * The activity is ignored. The SDK shows the ad in its own activity and reports dismissal only
     * when the user closes it, whereas here both callbacks run before show returns.
     */
    fun show(activity: Activity) = show { }

    internal fun show(whileShown: () -> Unit) {
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        whileShown()
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }
}

internal val NO_FILL = LoadAdError(3, "No fill: the ad unit id is blank")

/** Answers a load on the main thread: a failure for a blank ad unit id, else a blank ad. */
internal fun <AdT> answerLoad(adUnitId: String, callback: AdLoadCallback<AdT>, blankAd: () -> AdT) {
    Handler(Looper.getMainLooper()).post {
        if (adUnitId.isBlank()) callback.onAdFailedToLoad(NO_FILL) else callback.onAdLoaded(blankAd())
    }
}

class AdSize private constructor() {
    companion object {
        @JvmField
        val BANNER = AdSize()
    }
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId = ""
    var adListener: AdListener? = null

    /**
     * The size is ignored here. The SDK's AdView throws from loadAd unless both the size and the
     * ad unit id were set; this stub never requires the size.
     */
    fun setAdSize(adSize: AdSize) {}

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            if (adUnitId.isBlank()) adListener?.onAdFailedToLoad(NO_FILL) else adListener?.onAdLoaded()
        }
    }
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: com.google.android.gms.ads.rewarded.RewardItem)
}

class AdLoader private constructor(
    private val adUnitId: String,
    private val onLoaded: com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener?,
    private val listener: AdListener?
) {
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            if (adUnitId.isBlank()) listener?.onAdFailedToLoad(NO_FILL)
            else onLoaded?.onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd())
        }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onLoaded: com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener? = null
        private var listener: AdListener? = null

        fun forNativeAd(onLoaded: com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener) =
            apply { this.onLoaded = onLoaded }

        fun withAdListener(listener: AdListener) = apply { this.listener = listener }

        fun build() = AdLoader(adUnitId, onLoaded, listener)
    }
}
