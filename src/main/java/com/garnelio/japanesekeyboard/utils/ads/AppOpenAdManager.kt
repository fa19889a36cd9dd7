/*
 * Reads the app-open id from the live remoteAdSettings at each call, so a call made before the
 * settings arrive uses the default id. A failed load does nothing further.
 */
package com.garnelio.japanesekeyboard.utils.ads

import android.app.Activity
import com.garnelio.japanesekeyboard.utils.RemoteDataConfig
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

/** Loads the app-open ad and shows it over the given activity once it has loaded. */
class AppOpenAdManager {
    fun loadAd(activity: Activity) {
        AppOpenAd.load(
            activity,
            RemoteDataConfig.remoteAdSettings.app_open_id.value,
            AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) = ad.show(activity)
            })
    }
}
