/*
 * Creates the single AppOpenAdManager when the process starts; reading it earlier throws
 * UninitializedPropertyAccessException.
 */
package com.garnelio.japanesekeyboard.ui.base

import android.app.Application
import com.garnelio.japanesekeyboard.utils.ads.AppOpenAdManager

class MyApp : Application() {
    override fun onCreate() {
        super.onCreate()
        appOpenAdManager = AppOpenAdManager()
    }

    companion object {
        lateinit var appOpenAdManager: AppOpenAdManager
    }
}
