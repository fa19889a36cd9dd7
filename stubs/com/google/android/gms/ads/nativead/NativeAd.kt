/* Stand-in for the Google Mobile Ads SDK's native ad and its view; see ../Ads.kt. */
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** A blank native ad: no network fills its texts. */
class NativeAd internal constructor() {
    val headline = ""
    val callToAction = ""

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var callToActionView: View? = null

    /** The SDK would register the ad's views for clicks here; the blank ad takes none. */
    fun setNativeAd(ad: NativeAd) {}
}
